package telvavan.graphics;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class GrowShrinkAnimation extends ScaleAnimation
{
	public GrowShrinkAnimation(float duracion, float fromx, float tox, float fromy, float toy)
	{
		super(fromx, tox, fromy, toy);
		// Each leg lasts 1500 ms; with REVERSE and INFINITE it grows and shrinks forever.
		setDuration(1500);
		setRepeatMode(Animation.REVERSE);
		setRepeatCount(Animation.INFINITE);
	}
}
