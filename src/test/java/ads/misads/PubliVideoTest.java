/*
 * Checks a plain, unrewarded Unity Ads video. It is ready after setup and cannot show while Unity
 * Ads is excluded. It stops being ready while it plays and is ready again after Unity Ads' video
 * time.
 */
package ads.misads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PubliVideoTest {

    @Test
    public void videoPlaysAndIsReadyAgainWithoutPaying() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        PubliFixture.crea(act, new Object[]{Publi.UNITYADS, "0,0,0,1,0,0", "1234"});
        PubliFixture.Mensajes mensajes = new PubliFixture.Mensajes();
        Publi.registraCallbacker(mensajes);
        assertTrue(Publi.hayVideo());
        assertFalse(Publi.muestraVideo(act, "menu", new HashSet<Class>(Arrays.asList(MiUnityAds.class))));
        assertTrue(Publi.muestraVideo(act, "menu", null));
        assertFalse(Publi.hayVideo());
        ShadowLooper.idleMainLooper(UnityAds.VIDEO_MS, TimeUnit.MILLISECONDS);
        assertTrue(Publi.hayVideo());
        // A finished plain video sends the listener nothing, unlike a rewarded one.
        assertTrue(mensajes.got.isEmpty());
    }
}
