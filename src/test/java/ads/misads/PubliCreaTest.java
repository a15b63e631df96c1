/*
 * Walks Publi.crea through its two phases. The first call with a table seeds default globals and
 * returns 1, and later calls read the remote parameters file and return 2 once the networks are
 * built. Known keys in the file override what was seeded or stored. The test then checks which
 * networks the file switched on and that the mini ads start loading.
 */
package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cp.ads.CPManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.UsoPubli;
import telvavan.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PubliCreaTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void creaSeedsDefaultsThenReadsParametersFileThenBuildsNetworks() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
        // Stored by an earlier run: the table's default for this row does not replace it.
        sp.edit().putString(Publi.ADINCUBE, "0,0,0,0,0,0").commit();
        File root = dir.getRoot();
        String adList = "pn:com.mini.game\nutm:&r=1\nm:" + TestSupport.fileUrl(root, "m.png", TestSupport.png(20, 20)) + "\n";
        // The file mixes blank and comment lines, padded keys, a line with no colon and an unknown
        // key "url". The asserts below show that p_ct and p_nma are taken, that url is never
        // stored, and that the read stops at p_it:abc, so showLaunchInterstFromSession keeps the
        // table's 2.
        String file = "# remote parameters\n\n  p_ct : 1 \n"
                + Publi.ADMOB + ":" + PubliFixture.pesos(HacePesos.INTERST, 2) + "\n"
                + Publi.UNITYADS + ":" + PubliFixture.pesos(HacePesos.VIDEO, 1) + "\n"
                + "url:http://skipped\nno colon\np_nma:1\n"
                + "p_it:abc\np_nsli:9\n"; // a bad int ends the read

        // The row is cloned because it is a new array, so setting its file URL leaves UsoPubli's
        // own table as it was.
        Object[] row0 = UsoPubli.getParams()[0].clone(); // 15, 3, 20, 1, 4, 2
        row0[1] = TestSupport.fileUrl(root, "params.txt", file.getBytes("UTF-8"));
        Object[][] params = {
                row0,
                {Publi.ADMOB, "0,0,0,0,0,0", "int-1", "banner"},
                {Publi.ADINCUBE, "1,0,1,0,1,0", "key"},
                {Publi.UNITYADS, "0,0,0,0,0,0", "1234"},
                {Publi.CPADS, "0,0,0,0,0,0", TestSupport.fileUrl(root, "ads.txt", adList.getBytes("UTF-8"))},
        };

        // A null table is refused with -1. The first real call only starts phase one and returns
        // 1, so managerPubli stays null until creaTable polls crea up to 2.
        assertEquals(-1, Publi.crea(act, null));
        assertEquals(1, Publi.crea(act, params));
        assertEquals(15, sp.getInt("p_ppv", 0)); // phase one seeds the globals before returning
        assertNull(Publi.managerPubli);
        PubliFixture.creaTable(act, params);

        assertEquals(1, sp.getInt("p_ct", 0));
        // AdMob's weights now come from the file line that pesos(INTERST, 2) built, which replaces
        // the table's all-zero string.
        assertEquals("2,0,0,0,0,0", sp.getString(Publi.ADMOB, null));
        assertFalse(sp.contains("url"));
        assertEquals(1, Publi.nMiniAdsToLoad(act));
        assertEquals(2, Publi.showLaunchInterstFromSession(act));
        // payPerVideo stays at the table's 15 because the file sets no p_ppv.
        assertEquals(15, Publi.payPerVideo(act));

        // AdMob and Unity were switched on by the file, AdinCube stays off.
        assertTrue(Publi.muestraIntersticial(act, null));
        assertTrue(Publi.hayVideo());
        assertNull(Publi.getBanner(act));
        assertFalse(Publi.hayRewardedVideo());

        // p_nma > 0: phase two started CPManager on the CPADS row's ad list.
        CPManager.miniAdsLoad(Publi.nMiniAdsToLoad(act));
        TestSupport.waitFor(() -> CPManager.getNMiniAdsAvailable() == 1);
    }
}
