package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cp.ads.AdActivity;
import cp.ads.CPManager;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvavan.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PubliInterstitialTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void interstitialGatesWeightedChoiceAndExclusions() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Object[][] params = {
                {Publi.PARAMS, null, 7, 3, 1, 0, 0, 2},
                {Publi.ADMOB, "3,0,0,0,0,0", "int-1,int-2", "banner"},
                {Publi.CHARTBOOST, "1,0,0,0,0,0", "app", "signature"},
                {Publi.ADINCUBE, "5,0,0,0,0,0", ""}, // no key: never ready, never chosen
                {Publi.CPADS, "1,0,0,0,0,0", TestSupport.fileUrl(dir.getRoot(), "ads.txt", ("pn:com.cp.game\nutm:&r=1\ni:"
                        + TestSupport.fileUrl(dir.getRoot(), "i.png", TestSupport.png(40, 30)) + "\n").getBytes("UTF-8"))},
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

        // Excluding AdMob and the cross-promotion ads leaves Chartboost, whose interstitial stays
        // open until the back key; excluding Chartboost instead leaves the cross-promotion ad,
        // once its image has loaded on its own thread.
        HashSet<Class> no = new HashSet<>(Arrays.asList(MiAdmob.class, MiCpAds.class));
        assertTrue(Publi.muestraIntersticialForzado(act, no));
        assertTrue(Publi.onBackPressed(act));
        assertFalse(Publi.onBackPressed(act));
        no = new HashSet<>(Arrays.asList(MiAdmob.class, MiChartBoost.class));
        TestSupport.waitFor(CPManager::interstIsReady);
        shadowOf(act).clearNextStartedActivities();
        assertTrue(Publi.muestraIntersticialForzado(act, no));
        assertEquals(AdActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        no.add(MiCpAds.class);
        assertFalse(Publi.muestraIntersticialForzado(act, no));

        // Weights 3 (AdMob) to 1 (Chartboost): about a quarter of the shows are Chartboost's.
        HashSet<Class> sinCp = new HashSet<>(Arrays.asList(MiCpAds.class));
        int chartboost = 0;
        for (int i = 0; i < 400; i++) {
            assertTrue(Publi.muestraIntersticialForzado(act, sinCp));
            if (Publi.onBackPressed(act)) chartboost++;
        }
        assertTrue("Chartboost showed " + chartboost, chartboost > 60 && chartboost < 140);
    }

    @Test
    public void admobShowsOnlyALoadedInterstitialAndNeedsKeysForIt() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // The second key is empty, so the request made after the first show never loads.
        MiAdmob admob = new MiAdmob(act, null, "1,0,0,0,0,0", new String[]{"int-1", ""}, null, null);
        assertTrue(admob.muestraInterst(act, true));
        assertFalse(admob.interstEstaListo());
        assertFalse(admob.muestraInterst(act, true));
        MiAdmob sinKeys = new MiAdmob(act, null, "1,0,0,0,0,0", null, null, null);
        sinKeys.refrescaInterst();
        assertFalse(sinKeys.interstEstaListo());
        assertFalse(sinKeys.muestraInterst(act, true));
    }
}
