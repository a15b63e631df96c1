package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics, whose implementation no registry here serves: one tracking id,
 * whose hits are logged instead of sent.
 */
public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    // What the real tracker reports on its own, and when its session ends, concern the server only.
    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void setSessionTimeout(long seconds) {
    }

    public void send(Map<String, String> hit) {
        Log.i(GoogleAnalytics.TAG, "hit for " + trackingId + " " + hit);
    }
}
