/*
 * Fills a LinearLayout so its images sit with equal gaps, by putting a weighted Space before,
 * between and after every view. Both methods post their work to the UI thread with runOnUiThread,
 * so they may be called from any thread, and the views appear after the call returns.
 */
package telvavan.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.ArrayList;

import telvavan.graphics.GrowShrinkAnimation;

public class LinearLayoutHelper {


    /**
     *
     * @param ll LinearLayout donde se añadira las imagenes
     * @param vistas lista de vistas a colocar tiene que ser ya para ahora
     */
    public static void distributeEvenly(final Activity act, final LinearLayout ll, final ArrayList<ImageView> vistas, final boolean aniLeve){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the leading gap. Each view is then followed by another Space, so n views
                // get n+1 equal gaps; for example, 3 images make 4 spacers.
                Space spacePos=new Space(act);
                spacePos.setLayoutParams(MiLinearLayoutParams.evenlyH(1));
                ll.addView(spacePos);

                for(int i=0;i<vistas.size();i++){
                    View iv=vistas.get(i);
                    // Wrap-content views keep their own size, so only the weighted spacers absorb
                    // the spare width.
                    iv.setLayoutParams(MiLinearLayoutParams.wrap());

                    if(aniLeve){
                        Animation anima=new GrowShrinkAnimation(1500,0.95f,1,0.95f,1);
                        iv.startAnimation(anima);
                    }

                    ll.addView(iv);

                    Space space=new Space(act);
                    space.setLayoutParams(MiLinearLayoutParams.evenlyH(1));
                    ll.addView(space);
                }

                ll.invalidate();
            }
        });
    }

    public static void addOneSpace(final Activity act, final LinearLayout ll){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Space spacePos=new Space(act);
                spacePos.setLayoutParams(MiLinearLayoutParams.evenlyH(1));
                ll.addView(spacePos);

                ll.invalidate();
            }
        });
    }
}
