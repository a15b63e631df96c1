/*
 * Checks how LinearLayoutHelper spaces views evenly with Space children, the rules set by the
 * MiRelativeLayoutParams factory methods, and how ThreadUtil.threadSleep reports an interruption.
 */
package telvavan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvavan.graphics.GrowShrinkAnimation;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void distributeEvenlyPutsEqualGapsAroundEveryView() {
        LinearLayout ll = new LinearLayout(act);
        ArrayList<ImageView> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) views.add(new ImageView(act));
        LinearLayoutHelper.distributeEvenly(act, ll, views, true);
        // Three views give seven children, with a Space before, between and after them, so the
        // views sit at odd indices and views.get(1) sits at 3.
        assertEquals(7, ll.getChildCount());
        // Each Space has width 0 and weight 1, so the free width is split equally among the four
        // gaps.
        for (int i = 0; i < 7; i += 2) {
            LinearLayout.LayoutParams gap = (LinearLayout.LayoutParams) ll.getChildAt(i).getLayoutParams();
            assertTrue(ll.getChildAt(i) instanceof Space);
            assertEquals(0, gap.width);
            assertEquals(1f, gap.weight, 0f);
        }
        assertSame(views.get(1), ll.getChildAt(3));
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, views.get(1).getLayoutParams().width);
        // The true argument gives the views a GrowShrinkAnimation that repeats forever and
        // reverses each time; only the first view is checked.
        Animation anim = views.get(0).getAnimation();
        assertTrue(anim instanceof GrowShrinkAnimation);
        assertEquals(Animation.INFINITE, anim.getRepeatCount());
        assertEquals(Animation.REVERSE, anim.getRepeatMode());

        LinearLayoutHelper.addOneSpace(act, ll);
        // addOneSpace adds one child, raising the count from 7 to 8.
        assertEquals(8, ll.getChildCount());
    }

    @Test
    public void layoutParamsCarryTheirRules() {
        // getRules is indexed by the rule verb, and a rule that is set holds RelativeLayout.TRUE.
        int[] rules = MiRelativeLayoutParams.createBottomCenterLayoutParams().getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        rules = MiRelativeLayoutParams.createEsquinaWrapLayoutParams().getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, MiRelativeLayoutParams.createCenterFillLayoutParams().getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void threadSleepReportsAnInterrupt() {
        // An uninterrupted sleep returns null.
        assertNull(ThreadUtil.threadSleep(1));
        Thread.currentThread().interrupt();
        // With the interrupt flag already set, Thread.sleep throws at once, so the 10 s sleep does
        // not wait and a non-null result is expected.
        assertNotNull(ThreadUtil.threadSleep(10000));
    }
}
