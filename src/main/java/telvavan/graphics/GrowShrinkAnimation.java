package telvavan.graphics;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class GrowShrinkAnimation extends ScaleAnimation
{
	public GrowShrinkAnimation(float duracion, float fromx, float tox, float fromy, float toy)
	{
		super(fromx, tox, fromy, toy);
		// Each leg lasts duracion ms; with REVERSE and INFINITE it grows and shrinks forever.
		setDuration((long) duracion);
		setRepeatMode(Animation.REVERSE);
		setRepeatCount(Animation.INFINITE);
	}
}
