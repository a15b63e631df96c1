/*
 * Checks that Publi.getBanner takes its banner from the network that can actually load one, and
 * that escondeBanner only hides that view, which the next getBanner call returns and shows again.
 */
package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubliBannerTest {

    @Test
    public void bannerComesFromTheReadyNetworkAndHides() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // AdinCube carries the heavier banner weight, 5 against AdMob's 1, yet with an empty key
        // it never loads, so the banner has to come from AdMob.
        PubliFixture.crea(act,
                new Object[]{Publi.ADINCUBE, "0,0,5,0,0,0", ""}, // no key: never loads
                new Object[]{Publi.ADMOB, "0,0,1,0,0,0", "int-1", "banner-1"});
        View banner = Publi.getBanner(act);
        assertTrue(banner instanceof AdView);
        LinearLayout screen = new LinearLayout(act);
        screen.addView(banner);
        Publi.escondeBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // getBanner hands back the very same view and makes it visible again rather than building
        // a new one.
        assertSame(banner, Publi.getBanner(act));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
