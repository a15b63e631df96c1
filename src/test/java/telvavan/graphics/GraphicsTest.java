/*
 * Checks BitmapProcessor's sample size choice and its decoding of PNGs made by TestSupport from
 * bytes, masked streams, app files and resources. It also checks how CamaraRender maps a virtual
 * canvas onto a real screen area. The activity built for each test supplies the context, files
 * directory and resources these helpers need.
 */
package telvavan.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telvavan.TestSupport;
import telvavan.util.Utilities;
import telvavan.util.zlibutil.R;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2000;
        options.outHeight = 1500;
        // Each expected value is the largest power of two that keeps both divided sides at least
        // the request: for 500x500, 2 gives 1000x750 but 4 gives only 375 in height; for 200x200,
        // 4 gives 500x375 while 8 gives 187 in height; a request equal to the full size leaves 1.
        assertEquals(2, BitmapProcessor.calculateInSampleSize(options, 500, 500));
        assertEquals(4, BitmapProcessor.calculateInSampleSize(options, 200, 200));
        assertEquals(1, BitmapProcessor.calculateInSampleSize(options, 2000, 1500));
    }

    @Test
    public void decodesAtRequestedSizeFromBytesStreamFileAndResource() throws Exception {
        byte[] png = TestSupport.png(200, 100);
        TamanyoImagen bounds = BitmapProcessor.decodeTamanyoImagen(png);
        assertEquals(200, bounds.w);
        assertEquals(100, bounds.h);
        // The 50x40 request does not keep the 200:100 ratio, so this expected size shows the
        // decode is scaled to exactly the requested width and height, not only sampled down.
        Bitmap fromBytes = BitmapProcessor.decodeSampledBitmapFromByteArray(png, 50, 40);
        assertEquals(50, fromBytes.getWidth());
        assertEquals(40, fromBytes.getHeight());

        byte[] mask = {42, 7};
        // The PNG is masked here, and decodeSampledBitmapFromInputStream gets the same mask, so it
        // must undo the mask before decoding; applying the mask twice restores the bytes, as
        // UtilitiesTest checks.
        byte[] hidden = Utilities.desencriptaIsToBa(new ByteArrayInputStream(png), mask);
        Bitmap fromStream = BitmapProcessor.decodeSampledBitmapFromInputStream(new ByteArrayInputStream(hidden), mask, 30, 20);
        assertEquals(30, fromStream.getWidth());

        Files.write(new File(act.getFilesDir(), "img.png").toPath(), png);
        // The bare name is found in the activity's files directory, where the line above wrote it,
        // and the full 200 px width comes back.
        assertEquals(200, BitmapProcessor.decodeSampledBitmapFromFile(act, "img.png", null, true).getWidth());
        TamanyoImagen size = BitmapProcessor.obtenTamanyoImagen(act, "img.png", null, false, true);
        assertEquals(200, size.w);
        assertEquals(100, size.h);
        // A name with no file behind it gives null rather than an exception.
        assertNull(BitmapProcessor.obtenTamanyoImagen(act, "missing.png", null, false, true));

        // Only the height is checked against the 24 px request.
        Bitmap closex = BitmapProcessor.decodeSampledBitmapFromResource(act.getResources(), R.drawable.closex, null, 24, 24);
        assertEquals(24, closex.getHeight());
    }

    @Test
    public void camaraRenderMapsVirtualCanvasIntoCenteredViewport() throws Exception {
        // 800x480 on 1280x720: scale 1.5 and a 40 px band on each side.
        CamaraRender cr = new CamaraRender(800, 480, 1280, 720);
        RelativeLayout rl = new RelativeLayout(act);
        ArrayList<BitmapDrawable> bmps = new ArrayList<>();
        // Virtual rectangle x 100, y 10, 200 by 100: its size times 1.5 gives 300x150; left is the
        // 40 px band plus 100 x 1.5 = 190; top is 10 x 1.5 = 15, as there is no vertical band. The
        // scaled drawable goes into bmps, hence 300 px wide and not 40.
        ImageView iv = cr.creaIVCoordVirtualesBa(act, 100, 10, 200, 100, TestSupport.png(40, 20), null, rl, bmps);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        assertEquals(300, lp.width);
        assertEquals(150, lp.height);
        assertEquals(190, lp.leftMargin);
        assertEquals(15, lp.topMargin);
        assertSame(rl, iv.getParent());
        assertEquals(300, bmps.get(0).getBitmap().getWidth());

        // Narrower real area: width fitted, canvas centred vertically.
        ImageView tall = new CamaraRender(800, 480, 400, 480).creaIVCoordVirtualesBmd(act, 0, 0, 800, 480, null, rl);
        // Scale is min(400/800, 480/480) = 0.5, so the 480 px canvas height becomes 240 and the
        // free (480 - 240) / 2 = 120 px go above it.
        assertEquals(240, ((RelativeLayout.LayoutParams) tall.getLayoutParams()).height);
        assertEquals(120, ((RelativeLayout.LayoutParams) tall.getLayoutParams()).topMargin);
    }

    @Test
    public void ajustaFondoCoversScreenKeepingRatio() {
        // No none.png file exists, yet the view's size comes from the 1024x768 given here: the
        // cover scale is max(800/1024, 480/768) = 0.78125, giving 800x600, and the 120 px overflow
        // is split so the top margin is -60.
        ImageView bg = new CamaraRender(800, 480, 800, 480).ajustaFondo(act, 800, 480, 1024, 768, "none.png", null, new RelativeLayout(act), null);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bg.getLayoutParams();
        assertEquals(800, lp.width);
        assertEquals(600, lp.height);
        assertEquals(0, lp.leftMargin);
        assertEquals(-60, lp.topMargin);
    }
}
