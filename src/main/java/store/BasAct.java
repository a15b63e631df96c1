/*
 * Activity base class that passes onStart, onResume, onPause, onStop and onDestroy to the ad
 * helper Publi, and start and stop also to MiAnalyticsTracker, before each superclass call.
 */
package store;

import ads.misads.Publi;

import android.app.Activity;

import telvavan.util.MiAnalyticsTracker;

public class BasAct extends Activity{

    @Override
    protected void onStart() {
        MiAnalyticsTracker.reportOnStart(this);
        Publi.onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        Publi.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Publi.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The tracker is told before Publi, the same order as in onStart.
        MiAnalyticsTracker.reportOnStop(this);
        Publi.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Publi.onDestroy(this);
        super.onDestroy();
    }
}
