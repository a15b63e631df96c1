package com.adincube.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdinCube SDK, which no registry here serves. Requests fill at once when the app
 * key was given. An interstitial stays ready after it is shown, as the SDK loads the next one by
 * itself; a rewarded video is used up when shown, plays VIDEO_MS on the main looper and then
 * completes.
 */
public final class AdinCube {

    public static final long VIDEO_MS = 3000;

    private static String appKey;

    private AdinCube() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    static boolean hasAppKey() {
        return appKey != null && appKey.length() > 0;
    }

    public static final class Interstitial {

        private static boolean ready;

        public static void init(Context context) {
            ready = hasAppKey();
        }

        public static boolean isReady(Context context) {
            return ready;
        }

        public static void show(Context context) {
        }
    }

    public static final class Rewarded {

        private static boolean ready;
        private static AdinCubeRewardedEventListener listener;

        public static void fetch(Context context) {
            ready = hasAppKey();
        }

        public static boolean isReady(Context context) {
            return ready;
        }

        public static void setEventListener(AdinCubeRewardedEventListener eventListener) {
            listener = eventListener;
        }

        public static void show(Context context) {
            if (!ready) return;
            ready = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdCompleted();
                }
            }, VIDEO_MS);
        }
    }

    public static final class Banner {

        public enum Size {
            BANNER_AUTO
        }
    }
}
