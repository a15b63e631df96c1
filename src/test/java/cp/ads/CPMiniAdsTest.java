/*
 * Checks that mini ads asked for before CPManager's ad list arrives are loaded once it does. A
 * local HTTP server holds the list back behind a latch, so miniAdsLoad(5) runs while the count is
 * still -1. After release, only the two blocks with a mini image and an uninstalled package count,
 * and their images are scaled to a square a tenth of the screen height. Clicks open store links,
 * and recycling frees the bitmaps before a smaller reload.
 */
package cp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvavan.TestSupport;
import telvavan.util.LinearLayoutHelper;

@RunWith(RobolectricTestRunner.class)
public class CPMiniAdsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void miniAdsAskedForBeforeTheListArrivesLoadOnceItDoes() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.install(act, "com.installed.game");
        File root = dir.getRoot();
        // Of the four blocks, b is installed and d has only an interstitial image (i), leaving a
        // (m) and c (mi, with search terms) as the mini ads.
        final byte[] list = ("pn:com.a.game\nutm:&r=a\nm:" + TestSupport.fileUrl(root, "a.png", TestSupport.png(50, 50)) + "\n"
                + "pn:com.installed.game\nutm:&r=b\nm:" + TestSupport.fileUrl(root, "b.png", TestSupport.png(50, 50)) + "\n"
                + "pn:com.c.game\nutm:&r=c\nst:puzzle\nmi:" + TestSupport.fileUrl(root, "c.png", TestSupport.png(60, 30)) + "\n"
                + "pn:com.d.game\nutm:&r=d\ni:" + TestSupport.fileUrl(root, "d.png", TestSupport.png(50, 50)) + "\n").getBytes("UTF-8");

        // The ad list is held back until the test lets it go, so miniAdsLoad comes first.
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler blocks each request on the latch, so the list fetch that init starts cannot
        // finish before release.countDown().
        server.createContext("/ads.txt", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        try {
            CPManager.init(act, "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.txt");
            CPManager.miniAdsLoad(5);
            // The count is -1 while the list is still held back, not 0.
            assertEquals(-1, CPManager.getNMiniAdsAvailable());
            release.countDown();
            TestSupport.waitFor(() -> CPManager.getNMiniAdsAvailable() != -1);
        } finally {
            // The server is stopped in finally so that a failed wait does not leave its port open.
            server.stop(0);
        }
        assertEquals(2, CPManager.getNMiniAdsAvailable());
        TestSupport.waitFor(CPManager::areAllMiniAdsReady);
        assertEquals(2, CPManager.getNMiniAdsReady());
        // Asking for one ready ad returns just one even though two are ready.
        assertEquals(1, CPManager.getNReadyMiniAds(1).size());

        ArrayList<ImageView> views = CPManager.getAllReadyMiniAds();
        assertEquals(2, views.size());
        int side = act.getResources().getDisplayMetrics().heightPixels / 10;
        // c's 60×30 image comes back as a side×side square, for example 192×192 on a
        // 1920-pixel-high screen.
        assertEquals(side, ((BitmapDrawable) views.get(1).getDrawable()).getBitmap().getWidth());
        assertEquals(side, ((BitmapDrawable) views.get(1).getDrawable()).getBitmap().getHeight());
        LinearLayout bar = new LinearLayout(act);
        LinearLayoutHelper.distributeEvenly(act, bar, views, false);
        assertEquals(5, bar.getChildCount());
        views.get(0).performClick();
        assertEquals("market://details?id=com.a.game&r=a", shadowOf(act).getNextStartedActivity().getDataString());
        views.get(1).performClick();
        assertEquals("market://search?q=puzzle", shadowOf(act).getNextStartedActivity().getDataString());

        CPManager.miniAdsRecycle();
        // miniAdsRecycle recycles the bitmaps inside views already handed out, so those ImageViews
        // cannot be drawn again.
        assertTrue(((BitmapDrawable) views.get(0).getDrawable()).getBitmap().isRecycled());
        assertEquals(0, CPManager.getNMiniAdsReady());
        // The available count is capped by both the request and the list: asking for 5 gave 2, and
        // asking for 1 gives 1.
        CPManager.miniAdsLoad(1);
        TestSupport.waitFor(() -> CPManager.getNMiniAdsAvailable() == 1);
        TestSupport.waitFor(() -> CPManager.getNMiniAdsReady() == 1);
        assertFalse(CPManager.getAllReadyMiniAds().isEmpty());
    }
}
