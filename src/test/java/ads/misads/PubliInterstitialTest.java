package ads.misads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubliInterstitialTest {

    @Test
    public void interstitialGatesWeightedChoiceAndExclusions() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Object[][] params = {
                {Publi.PARAMS, null, 7, 3, 1, 0, 0, 2},
                {Publi.ADMOB, "3,0,0,0,0,0", "int-1,int-2", "banner"},
                {Publi.CHARTBOOST, "1,0,0,0,0,0", "app", "signature"},
                {Publi.ADINCUBE, "5,0,0,0,0,0", ""}, // no key: never ready, never chosen
        };
        PubliFixture.creaTable(act, params);
        Publi.onStart(act); // Chartboost caches on start

        // Every third try, and not within 1 s of the last one shown.
        assertFalse(Publi.muestraIntersticial(act, null));
        assertFalse(Publi.muestraIntersticial(act, null));
        assertTrue(Publi.muestraIntersticial(act, null));
        Publi.onBackPressed(act);
        Publi.aumentaIntentosIntersticial(act);
        Publi.aumentaIntentosIntersticial(act);
        assertFalse(Publi.muestraIntersticial(act, null));
        Thread.sleep(1100);
        assertTrue(Publi.muestraIntersticial(act, null));
        Publi.onBackPressed(act);

        // Excluding AdMob leaves Chartboost, whose interstitial stays open until the back key.
        HashSet<Class> sinAdmob = new HashSet<>(Arrays.asList(MiAdmob.class));
        assertTrue(Publi.muestraIntersticialForzado(act, sinAdmob));
        assertTrue(Publi.onBackPressed(act));
        assertFalse(Publi.onBackPressed(act));
        sinAdmob.add(MiChartBoost.class);
        assertFalse(Publi.muestraIntersticialForzado(act, sinAdmob));

        // Weights 3 (AdMob) to 1 (Chartboost): about a quarter of the shows are Chartboost's.
        int chartboost = 0;
        for (int i = 0; i < 400; i++) {
            assertTrue(Publi.muestraIntersticialForzado(act, null));
            if (Publi.onBackPressed(act)) chartboost++;
        }
        assertTrue("Chartboost showed " + chartboost, chartboost > 60 && chartboost < 140);
    }
}
