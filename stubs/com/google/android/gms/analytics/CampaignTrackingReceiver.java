package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Analytics, whose implementation no registry here serves: logs the install
 * referrer that Play broadcasts, instead of reporting it.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(GoogleAnalytics.TAG, "install referrer " + intent.getStringExtra("referrer"));
    }
}
