/*
 * Checks that with only AdMob and Chartboost, both weighted for the offerwall, no offerwall shows
 * and the offerwall reward total stays zero.
 */
package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubliOfferwallTest {

    @Test
    public void noNetworkHereOffersAnOfferwall() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Before crea has run, pideOfferwallCredits answers false. After setup it answers true
        // even though no offerwall can show.
        assertFalse(Publi.pideOfferwallCredits());
        PubliFixture.crea(act,
                new Object[]{Publi.ADMOB, "1,0,0,0,0,1", "int-1", "banner"},
                new Object[]{Publi.CHARTBOOST, "1,0,0,0,0,1", "app", "signature"});
        assertFalse(Publi.muestraOfferwall(act, "store"));
        assertTrue(Publi.pideOfferwallCredits());
        assertEquals(0f, Publi.getTotalRecompensaOfferwall(), 0f);
    }
}
