/*
 * Exercises Utilities: the byte-mask copy and its reversal, Play Store and share intents,
 * installed-package checks, dialogs, toasts, view helpers and the Play services check. Started
 * intents are popped in order from the activity's shadow, and toasts and dialogs are read from
 * Robolectric's latest-shown records. Work posted to the main looper is run with idleMainLooper
 * before a result is read.
 */
package telvavan.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import telvavan.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void xorCopyIsUndoneBySecondPassAcrossBufferBoundaries() throws Exception {
        // The 3000 bytes from seed 7 are the same on every run and go past the first read; as 1024
        // is not a multiple of the mask length 3, an index restarted at each read would use
        // mask[0] for byte 1024.
        byte[] plain = new byte[3000];
        new Random(7).nextBytes(plain);
        byte[] mask = {5, 17, 99};
        byte[] once = Utilities.desencriptaIsToBa(new ByteArrayInputStream(plain), mask);
        assertFalse(java.util.Arrays.equals(plain, once));
        // Byte 1024 starts the second read and must take mask index 1024 % 3 = 1.
        assertEquals((byte) (plain[1024] ^ mask[1]), once[1024]);
        // Each byte is XORed with the mask byte at its position, so a second pass, here through
        // the stream form, gives back the plain bytes.
        InputStream twice = Utilities.desencriptaIsToIs(new ByteArrayInputStream(once), mask);
        assertArrayEquals(plain, twice.readAllBytes());
        // A null mask leaves the bytes unchanged.
        assertArrayEquals(plain, Utilities.desencriptaIsToBa(new ByteArrayInputStream(plain), null));
    }

    @Test
    public void storeIntentsUseMarketSchemeAndEncodeSearches() {
        Utilities.showOnMarket(act, "com.some.game");
        // getNextStartedActivity pops the oldest started intent, so each check reads the intent
        // from the call just above it.
        assertEquals(Uri.parse("market://details?id=com.some.game"), shadowOf(act).getNextStartedActivity().getData());
        Utilities.showDeveloperOnGP(act, "Dev Team");
        // The developer name goes into the URI as given, space included, while the search words
        // are URL-encoded, with the space becoming +.
        assertEquals("market://developer?id=Dev Team", shadowOf(act).getNextStartedActivity().getDataString());
        Utilities.searchrOnGP(act, "word game");
        assertEquals("market://search?q=word+game", shadowOf(act).getNextStartedActivity().getDataString());
        Utilities.showShare(act, "Share with", "Subject", "Text");
        // showShare starts a chooser whose EXTRA_INTENT carries the send intent with the text.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeIntentFallsBackToHttpsWithoutMarketApp() {
        // With activity checks on, an intent that no activity resolves cannot be started; only the
        // https form of the store link gets a resolving browser, so showOnMarket is expected to
        // start the https form instead of the market one.
        shadowOf(act.getApplication()).checkActivities(true);
        Intent https = new Intent(Intent.ACTION_VIEW, Uri.parse(Utilities.GOOGLE_PLAY_ID_HTTP + "com.some.game"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(https, browser);
        Utilities.showOnMarket(act, "com.some.game");
        assertEquals(https.getData(), shadowOf(act).getNextStartedActivity().getData());
    }

    @Test
    public void installedAppChecks() {
        TestSupport.install(act, "com.installed.game");
        assertTrue(Utilities.appYaInstaladaEnDispositivo(act, "com.installed.game"));
        assertFalse(Utilities.appYaInstaladaEnDispositivo(act, "com.missing.game"));
        assertTrue(Utilities.checkIfAppInstalled(act, "com.installed.game"));
        assertFalse(Utilities.checkIfAppInstalled(act, "com.missing.game"));
        // A null context gives false rather than an exception.
        assertFalse(Utilities.checkIfAppInstalled(null, "com.installed.game"));
    }

    @Test
    public void dialogShowsItsButtonsAndAButtonWithoutListenerCloses() {
        // Only positive and negative texts are given, so the neutral button is expected to be
        // hidden.
        AlertDialog dialog = Utilities.creaDialogo(act, true, "Title", "Body", "Yes", "No", null, null);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // A button with no listener still closes the dialog; the dismissal runs on the main
        // looper, so the looper is idled before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastsShowTextAndCoinsTruncatedBeforeChoosingSingular() {
        Utilities.muestraToast(act, "Hello", true);
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // 1.7 with true shows 1, so the amount is truncated, not rounded, before the singular word
        // is chosen; with false, 1.5 keeps its decimals and takes the plural.
        Utilities.muestraToastCoins(act, 1.7f, true, "coin", "coins", 0xffffffff, null);
        LinearLayout view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals("1 coin", ((TextView) view.getChildAt(0)).getText().toString());
        Utilities.muestraToastCoins(act, 1.5f, false, "coin", "coins", 0xffffffff, null);
        view = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals("1.5 coins", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void viewHelpers() {
        ImageView iv = new ImageView(act);
        ColorDrawable normal = new ColorDrawable(1), pressed = new ColorDrawable(2), disabled = new ColorDrawable(3);
        Utilities.setStateListDrawable(iv, normal, pressed, disabled);
        StateListDrawable states = (StateListDrawable) iv.getDrawable();
        // The StateListDrawable's current item follows the view's state: pressed picks the pressed
        // drawable, and disabled picks the disabled one.
        iv.setPressed(true);
        assertSame(pressed, states.getCurrent());
        iv.setPressed(false);
        iv.setEnabled(false);
        assertSame(disabled, states.getCurrent());

        RelativeLayout rl = new RelativeLayout(act);
        // Arguments 10, 20, 100, 50 give a 100x50 view with top margin 20, added to rl.
        ImageView fit = Utilities.creaFitScaledImageView(act, 10, 20, 100, 50, null, rl);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fit.getLayoutParams();
        assertEquals(100, lp.width);
        assertEquals(50, lp.height);
        assertEquals(20, lp.topMargin);
        assertSame(rl, fit.getParent());

        View[] views = {new View(act), iv, fit};
        // fit is the third entry; a view absent from the array is expected to give 0.
        assertEquals(2, Utilities.getViewIndex(fit, views));
        assertEquals(0, Utilities.getViewIndex(new View(act), views));
    }

    @Test
    public void playServicesCheckShowsErrorDialogWhoseCancelReachesChecker() {
        final boolean[] cancelled = {false};
        // The one-element array lets the anonymous checker set a flag that the test can read,
        // since captured locals must be effectively final.
        boolean available = new Utilities().isGooglePlayServicesAvailableCheck(act, true, new Utilities.GPlaySChecker() {
            @Override
            public void onCancelDialog() {
                cancelled[0] = true;
            }
        });
        // The check is expected to report false here and to show an error dialog.
        assertFalse(available);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The text comes from Play services' own resources.
        assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().contains("Google Play services"));
        // Cancelling the dialog must reach onCancelDialog; the cancel is handled on the main
        // looper, so the looper is idled before the flag is read.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
    }
}
