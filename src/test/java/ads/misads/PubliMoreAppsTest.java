/*
 * Checks that the more-apps screen shows only after Chartboost has cached it on start, and that
 * one back press closes it while a second finds nothing open.
 */
package ads.misads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubliMoreAppsTest {

    @Test
    public void moreAppsShowsOnceCachedAndBackKeyClosesIt() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PubliFixture.crea(act,
                new Object[]{Publi.CHARTBOOST, "0,2,0,0,0,0", "app", "signature"}, // more-apps alone starts the SDK
                new Object[]{Publi.ADMOB, "1,3,0,0,0,0", "int-1", "banner"}); // AdMob has no more-apps
        // Before onStart nothing is cached, so the request fails even though two rows give
        // more-apps a weight.
        assertFalse(Publi.muestraMoreApps(act));
        Publi.onStart(act);
        assertTrue(Publi.muestraMoreApps(act));
        assertTrue(Publi.onBackPressed(act));
        assertFalse(Publi.onBackPressed(act));
    }
}
