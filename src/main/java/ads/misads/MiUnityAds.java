/*
 * Adapts the Unity Ads SDK to the InterfazPubli contract, backing only the plain video and
 * rewarded video placements. Every other ad kind (interstitial, more-apps, banner, offerwall) and
 * every lifecycle hook is a no-op or reports false, null or 0. The constructor creates a listener
 * and initializes the SDK only when one of the two video weights is positive. A show call records
 * which placement it started in the static lastVideoType, and the listener reads that value when
 * playback finishes to decide whether to add credits and send a completion message through
 * managerPubli.
 */
package ads.misads;

import android.app.Activity;
import android.view.View;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MiUnityAds extends InterfazPubli {
    /**
     * Placement id passed to isReady and show for the rewarded path; the listener compares
     * lastVideoType with it to decide whether a finish earns credits.
     */
    private static final String RVIDEO = "rvideo";
    private static final String SVIDEO = "svideo";
    /**
     * SharedPreferences key under which the running total of rewarded-video credits is stored as a
     * float.
     */
    private static final String UNITY_ADS_VIDEO_CREDITS = "unity_ads_video_credits";

    /**
     * Static, so it is shared by all instances and kept across them; the empty start value never
     * equals RVIDEO, so a finish before any rewarded show credits nothing.
     */
    private static String lastVideoType = "";

    public MiUnityAds (Activity act, ManagerPubli managerPubli, String pesos, String gameId) {
        super(act, managerPubli, pesos);
        // The SDK is initialized only when at least one video weight is positive. When both are
        // zero, unityAdsListener stays null and every video method returns early, so UnityAds is
        // never called.
        if (pesoVideo > 0 || pesoRewVideo > 0) {
            unityAdsListener = new MiIUnityAdsListener();
            UnityAds.initialize(act, gameId, unityAdsListener, Publi.DEBUG);
        }
    }

    /**
     * Stays null when both video weights are zero.
     */
    private MiIUnityAdsListener unityAdsListener;

    @Override
    public boolean interstEstaListo() {
        return false;
    }

    @Override
    public boolean muestraInterst(Activity act, boolean yCarga) {
        return false;
    }

    @Override
    public void cargaInterst() {
    }

    @Override
    public void refrescaInterst() {

    }

    @Override
    public boolean moreAppsEstaListo() {
        return false;
    }

    @Override
    public void cargaMoreApps() {

    }

    @Override
    public boolean muestraMoreApps(Activity act, boolean yCarga) {
        return false;
    }

    @Override
    public boolean bannerEstaListo() {
        return false;
    }

    @Override
    public void creaBanner() {

    }

    @Override
    public View getBanner() {
        return null;
    }

    @Override
    public void muestraBanner() {

    }

    @Override
    public void escondeBanner() {

    }

    @Override
    public boolean videoEstaListo() {
        // A zero or negative weight disables this placement regardless of what the SDK reports.
        if (pesoVideo <= 0) return false;
        return UnityAds.isReady(SVIDEO);
    }

    @Override
    public void cargaVideo() {
        // Nothing is requested here; readiness is only checked through UnityAds.isReady when
        // showing.
        if (pesoVideo <= 0) return;
    }

    @Override
    public boolean muestraVideo(boolean yCarga, String origen) {
        if (pesoVideo <= 0) return false;
        // When the placement is not ready, nothing is shown and false is returned.
        if (UnityAds.isReady(SVIDEO)) {
            // Set before show so that the finish callback sees the placement that was started.
            lastVideoType = SVIDEO;
            UnityAds.show(curAct, SVIDEO);
            return true;
        }
        return false;
    }

    @Override
    public boolean rewardedVideoEstaListo() {
        if (pesoRewVideo <= 0) return false;
        return UnityAds.isReady(RVIDEO);
    }

    @Override
    public void cargaRewardedVideo() {
        if (pesoRewVideo <= 0) return;
    }

    @Override
    public boolean muestraRewardedVideo(boolean yCarga, String origen) {
        if (pesoRewVideo <= 0) return false;
        if (UnityAds.isReady(RVIDEO)) {
            lastVideoType = RVIDEO;
            UnityAds.show(curAct, RVIDEO);
            return true;
        }
        return false;
    }

    @Override
    public float getTotalRecompensaVideo() {
        // Returns 0 when the key was never stored. A completed rewarded video adds to it.
        return sharedPrefs.getFloat(UNITY_ADS_VIDEO_CREDITS, 0);
    }

    @Override
    public boolean offerwallEstaListo() {
        return false;
    }

    @Override
    public void cargaOfferwall() {
    }

    @Override
    public boolean muestraOfferwall(Activity act, boolean yCarga, String origen) {
        return false;
    }

    @Override
    public float pideOfferwallCredits() {
        return 0;
    }

    @Override
    public float getTotalRecompensaOfferwall() {
        return 0;
    }

    @Override
    public void onCreate(Activity act) {
    }

    @Override
    public void onStart(Activity act) {
    }
    @Override
    public void onResume(Activity act) {
    }
    @Override
    public void onPause(Activity act) {
    }
    @Override
    public void onStop(Activity act) {
    }
    @Override
    public void onDestroy(Activity act) {
    }
    @Override
    public boolean onBackPressed(Activity act) {
        return false;
    }

    //-- Listener
    private class MiIUnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState state) {
            if (lastVideoType.equals(RVIDEO)) {
                if (state == UnityAds.FinishState.COMPLETED) {
                    // Adds the per-video payout to the stored total, e.g. a stored 30 plus a
                    // payPerVideo of 15 gives 45; payPerVideo returns 1 when its key is absent.
                    float nuevoCred = sharedPrefs.getFloat(UNITY_ADS_VIDEO_CREDITS, 0f) + Publi.payPerVideo(curAct);
                    // commit writes synchronously, so the new total is already stored when the
                    // completion message goes out and getTotalRecompensaVideo is called.
                    sharedPrefs.edit().putFloat(UNITY_ADS_VIDEO_CREDITS, nuevoCred).commit();
                    managerPubli.distribuyeMensaje(Publi.VIDEO_COMPLETE, "");
                } else {
                    // Any finish state other than COMPLETED reports an incomplete video and adds
                    // no credits; plain SVIDEO finishes send no message at all.
                    managerPubli.distribuyeMensaje(Publi.VIDEO_UNCOMPLETE, "");
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }
}
