/*
 * Drives CPManager's cross-promotion interstitial from an ad list file. The first load takes the
 * first block and the second skips the block whose package is installed. Each show starts
 * AdActivity with the store link, image width and search terms as intent extras. The test then
 * builds AdActivity from those intents to check the image scaling, the close button and where each
 * click leads.
 */
package cp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvavan.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CPInterstitialTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The ad's layout is the first child of the content frame, with the ad image as its child 0
     * and the close button as child 1.
     */
    private static RelativeLayout layoutOf(Activity ad) {
        return (RelativeLayout) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void interstitialsRoundRobinPastInstalledAppsAndShowInAdActivity() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.install(act, "com.installed.game");
        File root = dir.getRoot();
        // Each block pairs a package (pn) with a suffix (utm) for the store link, optional search
        // terms (st) and an image line. The padded third block still matches its package and
        // search terms, and the last block has no image.
        String list = "# cross promotion\n"
                + "pn:com.first.game\nutm:&referrer=cp\ni:" + TestSupport.fileUrl(root, "a.png", TestSupport.png(600, 400)) + "\n"
                + "pn:com.installed.game\nutm:&r=2\nim:" + TestSupport.fileUrl(root, "b.png", TestSupport.png(10, 10)) + "\n"
                + "  pn:com.third.game  \nutm:&r=3\nst:word game\nmi:" + TestSupport.fileUrl(root, "c.png", TestSupport.png(300, 300)) + "\n"
                + "pn:com.broken\nutm:&r=4\nx:closes the block\n";
        CPManager.init(act, TestSupport.fileUrl(root, "ads.txt", list.getBytes("UTF-8")));
        CPManager.interstLoad();
        TestSupport.waitFor(CPManager::interstIsReady);

        CPManager.interstShow();
        // Showing uses up the loaded ad, so another interstLoad is needed before the next show.
        assertFalse(CPManager.interstIsReady());
        Intent shown = shadowOf(act).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // gpurl is the package followed directly by the utm suffix, w is the image's 600-pixel
        // width, and the first block has no search terms.
        assertEquals("com.first.game&referrer=cp", shown.getStringExtra("gpurl"));
        assertEquals(600, shown.getIntExtra("w", 0));
        assertNull(shown.getStringExtra("sterms"));

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        RelativeLayout layout = layoutOf(ad);
        int screenW = ad.getResources().getDisplayMetrics().widthPixels;
        ImageView image = (ImageView) layout.getChildAt(0);
        ImageView closex = (ImageView) layout.getChildAt(1);
        assertEquals(screenW, image.getLayoutParams().width);
        // The image fills the screen width and keeps its 600×400 shape, so on a 1080-pixel-wide
        // screen its height is 1080*400/600 = 720. The close button is 6% of the width there:
        // 1080*6/100 = 64 after integer division.
        assertEquals(screenW * 400 / 600, image.getLayoutParams().height);
        assertEquals(screenW * 6 / 100, closex.getLayoutParams().width);
        assertNotNull(((BitmapDrawable) closex.getDrawable()).getBitmap());
        image.performClick();
        assertEquals("market://details?id=com.first.game&referrer=cp", shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());

        // The next load skips the installed app and takes the third ad, which has search terms.
        CPManager.interstLoad();
        TestSupport.waitFor(CPManager::interstIsReady);
        CPManager.interstLaunchShow();
        shown = shadowOf(act).getNextStartedActivity();
        assertEquals("word game", shown.getStringExtra("sterms"));
        AdActivity searchAd = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        // With search terms, a click on the layout opens a store search instead, with the space
        // encoded as '+'.
        layoutOf(searchAd).performClick();
        assertEquals("market://search?q=word+game", shadowOf(searchAd).getNextStartedActivity().getDataString());

        // A fresh AdActivity from the same intent shows that the close button only finishes and
        // starts nothing.
        AdActivity closed = Robolectric.buildActivity(AdActivity.class, shown).setup().get();
        layoutOf(closed).getChildAt(1).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }
}
