/*
 * Runs Publi inside BasAct's lifecycle. Chartboost's interstitial becomes showable only once the
 * activity starts, and the back key closes it. The AdMob banner survives the destruction of
 * another BasAct but goes with the activity that created it.
 */
package store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.misads.Publi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import telvavan.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BasActLifecycleTest {

    @Test
    public void lifecycleReachesTheNetworksAndBackKeyClosesAnOpenAd() throws Exception {
        ActivityController<BasAct> controller = Robolectric.buildActivity(BasAct.class).create();
        final BasAct act = controller.get();
        final Object[][] params = {
                {Publi.PARAMS, null, 7, 1, 0, 0, 0, 2},
                {Publi.ADMOB, "0,0,1,0,0,0", "int-1", "banner-1"},
                {Publi.CHARTBOOST, "1,0,0,0,0,0", "app", "signature"},
        };
        // crea is polled until it returns 2 because the first call only starts loading the
        // parameters.
        TestSupport.waitFor(() -> Publi.crea(act, params) == 2);

        // The activity is created but not started, so Chartboost has nothing cached and the
        // interstitial is refused.
        assertFalse(Publi.muestraIntersticial(act, null));
        controller.start().resume(); // Chartboost caches when the activity starts
        assertTrue(Publi.muestraIntersticial(act, null));
        assertTrue(Publi.onBackPressed(act));
        assertFalse(Publi.onBackPressed(act));

        // The banner goes only with the activity that created it.
        Robolectric.buildActivity(BasAct.class).setup().pause().stop().destroy();
        assertNotNull(Publi.getBanner(act));
        controller.pause().stop().destroy();
        assertNull(Publi.getBanner(act));
    }
}
