package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;

/**
 * Stand-in for the Chartboost SDK, which no registry here serves. Caching fills at once when the
 * app id and signature were given, and a cached format stays cached after it is shown, as the SDK
 * refills by itself. One impression is on screen at a time: an interstitial or more-apps page
 * stays open until onBackPressed closes it; a rewarded video plays VIDEO_MS on the main looper,
 * then completes and closes, unless the back key closes it first, unfinished.
 */
public final class Chartboost {

    public static final long VIDEO_MS = 3000;
    /** What the real SDK would take from the app's dashboard. */
    private static final int VIDEO_REWARD = 1;

    private static final String INTERSTITIAL = "interstitial:";
    private static final String MORE_APPS = "moreApps:";
    private static final String REWARDED_VIDEO = "rewardedVideo:";

    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static final HashSet<String> cached = new HashSet<>();
    private static String openFormat;
    private static String openLocation;
    private static Handler handler;
    private static Runnable videoEnd;

    private Chartboost() {
    }

    public static void startWithAppId(Activity act, String id, String signature) {
        appId = id;
        appSignature = signature;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    private static boolean cache(String format, String location) {
        if (appId == null || appId.length() == 0 || appSignature == null || appSignature.length() == 0) {
            return false;
        }
        cached.add(format + location);
        return true;
    }

    /** Puts the format on screen unless another impression is there already. */
    private static boolean open(String format, String location) {
        if (openFormat != null || !cached.contains(format + location)) return false;
        openFormat = format;
        openLocation = location;
        return true;
    }

    public static void cacheInterstitial(String location) {
        if (!delegate.shouldRequestInterstitial(location)) return;
        if (cache(INTERSTITIAL, location)) delegate.didCacheInterstitial(location);
        else delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(INTERSTITIAL + location);
    }

    public static void showInterstitial(String location) {
        if (delegate.shouldDisplayInterstitial(location) && open(INTERSTITIAL, location)) {
            delegate.didDisplayInterstitial(location);
        }
    }

    public static void cacheMoreApps(String location) {
        if (!delegate.shouldRequestMoreApps(location)) return;
        if (cache(MORE_APPS, location)) delegate.didCacheMoreApps(location);
        else delegate.didFailToLoadMoreApps(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
    }

    public static boolean hasMoreApps(String location) {
        return cached.contains(MORE_APPS + location);
    }

    public static void showMoreApps(String location) {
        if (delegate.shouldDisplayMoreApps(location) && open(MORE_APPS, location)) {
            delegate.didDisplayMoreApps(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
        if (cache(REWARDED_VIDEO, location)) delegate.didCacheRewardedVideo(location);
        else delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(REWARDED_VIDEO + location);
    }

    public static void showRewardedVideo(final String location) {
        if (!delegate.shouldDisplayRewardedVideo(location) || !open(REWARDED_VIDEO, location)) return;
        delegate.didDisplayRewardedVideo(location);
        videoEnd = new Runnable() {
            @Override
            public void run() {
                openFormat = null;
                delegate.didCompleteRewardedVideo(location, VIDEO_REWARD);
                delegate.didCloseRewardedVideo(location);
                delegate.didDismissRewardedVideo(location);
            }
        };
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(videoEnd, VIDEO_MS);
    }

    /** Closes the impression on screen, a video unfinished, and says whether there was one. */
    public static boolean onBackPressed() {
        if (openFormat == null) return false;
        String format = openFormat;
        openFormat = null;
        if (format.equals(INTERSTITIAL)) {
            delegate.didCloseInterstitial(openLocation);
            delegate.didDismissInterstitial(openLocation);
        } else if (format.equals(MORE_APPS)) {
            delegate.didCloseMoreApps(openLocation);
            delegate.didDismissMoreApps(openLocation);
        } else {
            handler.removeCallbacks(videoEnd);
            delegate.didCloseRewardedVideo(openLocation);
            delegate.didDismissRewardedVideo(openLocation);
        }
        return true;
    }

    // The real SDK follows the host activity through these; the stand-in has nothing to follow.
    public static void onCreate(Activity act) {
    }

    public static void onStart(Activity act) {
    }

    public static void onResume(Activity act) {
    }

    public static void onPause(Activity act) {
    }

    public static void onStop(Activity act) {
    }

    public static void onDestroy(Activity act) {
    }
}
