package demo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the example under Robolectric, which plays Android's part: it starts DemoActivity, lets the
 * main looper run while the rewarded video plays, and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class RunDemo {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(DemoActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}
