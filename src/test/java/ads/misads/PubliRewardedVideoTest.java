/*
 * Shows one rewarded video from each of Chartboost, AdinCube and Unity Ads by excluding the other
 * two. It then checks that every completion adds the fixture's 7 coins to the stored total and
 * reaches the listener.
 */
package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PubliRewardedVideoTest {

    /**
     * Builds the exclusion set from all three rewarded networks minus keep, so that Publi can
     * choose only keep.
     */
    private static HashSet<Class> except(Class keep) {
        HashSet<Class> no = new HashSet<>(Arrays.asList(MiChartBoost.class, MiAdinCube.class, MiUnityAds.class));
        no.remove(keep);
        return no;
    }

    @Test
    public void completedRewardedVideosPayCoinsAndTellTheListener() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PubliFixture.crea(act,
                new Object[]{Publi.CHARTBOOST, "0,0,0,0,1,0", "app", "signature"},
                new Object[]{Publi.ADINCUBE, "0,0,0,0,1,0", "key"},
                new Object[]{Publi.UNITYADS, "0,0,0,0,1,0", "1234"});
        PubliFixture.Mensajes mensajes = new PubliFixture.Mensajes();
        Publi.registraCallbacker(mensajes);
        Publi.onStart(act);
        assertTrue(Publi.hayRewardedVideo());

        for (Class network : new Class[]{MiChartBoost.class, MiAdinCube.class, MiUnityAds.class}) {
            assertTrue(network.getSimpleName(), Publi.muestraRewardedVideo(act, "shop", except(network)));
            // Three seconds of main-looper time let each video run to completion before the next
            // one is asked for.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        }
        // Only Chartboost's message carries the placement "shop"; AdinCube's and Unity Ads'
        // messages arrive empty.
        assertEquals(Arrays.asList("0 7.0 shop", "0 7.0 ", "0 7.0 "), mensajes.got);
        // The total of 21 is three completed videos at 7 coins each, while the networks' own
        // credit total of 14 counts only the two that keep credits.
        assertEquals(21, PreferenceManager.getDefaultSharedPreferences(act).getInt(Publi.KEY_COINS_VIDEOS, 0));
        // Chartboost and Unity Ads keep their own credits; AdinCube keeps none.
        assertEquals(14f, Publi.getTotalRecompensaVideos(), 0f);
    }
}
