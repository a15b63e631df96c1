package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK, which no registry here serves. Once initialized with a game id
 * every placement is ready; a shown placement plays VIDEO_MS on the main looper, finishes
 * COMPLETED and is ready again. Nothing is ready while a video plays.
 */
public final class UnityAds {

    public static final long VIDEO_MS = 3000;

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT
    }

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean playing;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        initialized = gameId != null && gameId.length() > 0;
        if (!initialized) listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id missing");
    }

    public static boolean isReady(String placementId) {
        return initialized && !playing;
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) return;
        playing = true;
        listener.onUnityAdsStart(placementId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                playing = false;
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                listener.onUnityAdsReady(placementId);
            }
        }, VIDEO_MS);
    }
}
