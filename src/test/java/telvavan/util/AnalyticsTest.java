/*
 * Checks what MiAnalyticsTracker and store.BasAct log under GoogleAnalytics.TAG: an install
 * referrer broadcast, events sent with and without a tracker, and activity start and stop.
 */
package telvavan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import store.BasAct;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Collects just the message text of each entry under the analytics tag, in log order.
     */
    private static List<String> logged() {
        List<String> res = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GoogleAnalytics.TAG)) res.add(item.msg);
        return res;
    }

    @Test
    public void referrerEventsAndActivityReportsReachAnalytics() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
        referrer.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        referrer.putExtra("referrer", "utm_source=friend");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        // The broadcast is delivered on the main looper, so the looper is idled before the log is
        // read; the referrer entry must then come first.
        ShadowLooper.idleMainLooper();
        assertEquals("install referrer utm_source=friend", logged().get(0));

        // Before any BasAct exists there is no tracker, so sendEvent reports false.
        assertFalse(MiAnalyticsTracker.sendEvent(null, "cat", "act", "lab", 3L)); // no tracker yet
        BasAct act = Robolectric.buildActivity(BasAct.class).setup().get();
        assertTrue(MiAnalyticsTracker.sendEvent(act, "Game", "Level", "one", 3L));
        // Once a BasAct is set up, getMiATracker(null) still yields a tracker, and a null value is
        // logged as 0.
        MiAnalyticsTracker.getMiATracker(null).sendEvent("Game", "Quit", "two", (Long) null);
        Robolectric.buildActivity(BasAct.class).setup().pause().stop();

        // Only membership is checked from here on, not the order of the entries.
        List<String> log = logged();
        assertTrue(log.contains("activity start store.BasAct"));
        assertTrue(log.contains("hit for UA-00000000-0 {category=Game, action=Level, label=one, value=3}"));
        assertTrue(log.contains("hit for UA-00000000-0 {category=Game, action=Quit, label=two, value=0}"));
        assertTrue(log.contains("activity stop store.BasAct"));
    }
}
