/*
 * Checks that rewarded-video messages reach only the listener registered at the time. A video cut
 * short by the back key reports code 1 with no coins, a watched one reports code 0 with 7 coins,
 * and removing a listener that was never registered changes nothing.
 */
package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.chartboost.sdk.Chartboost;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PubliListenerTest {

    /**
     * Shows a Chartboost rewarded video, then runs the main looper for Chartboost's video time so
     * that the completion is delivered before returning.
     */
    private static void watch(Activity act) {
        assertTrue(Publi.muestraRewardedVideo(act, "level", null));
        ShadowLooper.idleMainLooper(Chartboost.VIDEO_MS, TimeUnit.MILLISECONDS);
    }

    @Test
    public void onlyTheRegisteredListenerHearsEveryMessageUntilRemoved() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PubliFixture.crea(act, new Object[]{Publi.CHARTBOOST, "0,0,0,0,1,0", "app", "signature"});
        Publi.onStart(act);
        PubliFixture.Mensajes first = new PubliFixture.Mensajes();
        PubliFixture.Mensajes second = new PubliFixture.Mensajes();

        // A video closed with the back key before its end reaches the listener unpaid.
        Publi.registraCallbacker(first);
        assertTrue(Publi.muestraRewardedVideo(act, "level", null));
        assertTrue(Publi.onBackPressed(act));
        assertEquals(Collections.singletonList("1 0.0 level"), first.got);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(act).getInt(Publi.KEY_COINS_VIDEOS, 0));

        Publi.quitaCallbacker(second); // not registered: changes nothing
        watch(act);
        assertEquals(Arrays.asList("1 0.0 level", "0 7.0 level"), first.got);

        Publi.quitaCallbacker(first);
        // No listener is registered here, yet this video still pays: the final 21 counts three
        // completed videos at 7 coins each, and the back-key video added 0.
        watch(act);
        assertEquals(2, first.got.size());

        Publi.registraCallbacker(second);
        watch(act);
        assertEquals(Collections.singletonList("0 7.0 level"), second.got);
        assertEquals(21, PreferenceManager.getDefaultSharedPreferences(act).getInt(Publi.KEY_COINS_VIDEOS, 0));
    }
}
