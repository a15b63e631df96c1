/*
 * Wraps Google Analytics in two roles. As a broadcast receiver it forwards install-referrer
 * intents to CampaignTrackingReceiver. As a lazily created singleton it holds one Tracker for
 * sending events: getMiATracker builds it from the first non-null Activity, whose constructor
 * creates and configures the Tracker, and the static sendEvent goes through it. reportOnStart and
 * reportOnStop pass activity start and stop to GoogleAnalytics directly, without the singleton.
 */
package telvavan.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import telvavan.util.zlibutil.R;

public class MiAnalyticsTracker extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent){
        // Only the install-referrer broadcast is handled; other actions are ignored. Failures in
        // the forwarded receiver are printed and not rethrown.
        if((intent != null) && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")){
            try{
                CampaignTrackingReceiver cTracker=new CampaignTrackingReceiver();
                cTracker.onReceive(context,intent);
            }catch(Exception ex){
                ex.printStackTrace();
            }


        }
    }
    private static MiAnalyticsTracker miATracker;
    private Tracker mTracker;

    public static MiAnalyticsTracker getMiATracker(Activity act){
        // Once created, the singleton is returned for any act, even null; before that, a null act
        // yields null.
        if(null==miATracker && act !=null){
            miATracker=new MiAnalyticsTracker(act);
        }

        return miATracker;
    }

    /**
     * Returns false, sending nothing, only when no singleton exists yet and act is null.
     */
    public static boolean sendEvent(Activity act,String category,String action, String label, long value){
        boolean res=false;
        if(getMiATracker(act)!=null){
            res=true;
            getMiATracker(act).sendEvent(category,action,label,value);
        }

        return res;
    }

    public void sendEvent(String category,
                             String action,
                             String label,
                             Long value){
        // A null boxed value is sent as 0.
        long v=0;
        if(value!=null){
            v=value;
        }

        sendEvent(category,action,label,v);
    }

    public void sendEvent(String category,
                          String action,
                          String label,
                          long value){
        if(mTracker!=null){
            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .setValue(value)
                            .build()
            );
        }
    }

    public static void reportOnStart(Activity act){
        GoogleAnalytics ga=GoogleAnalytics.getInstance(act);
        if(ga!=null){
            ga.reportActivityStart(act);
        }

    }

    public static void reportOnStop(Activity act){
        GoogleAnalytics ga=GoogleAnalytics.getInstance(act);
        if(ga!=null){
            ga.reportActivityStop(act);
        }
    }

    private MiAnalyticsTracker(Activity act){
        getTracker(act);
    }

    /**
     * Android creates the receiver declared in the manifest through this one.
     */
    public MiAnalyticsTracker(){
    }

    private synchronized Tracker getTracker(Activity act) {
        // The method is synchronized around this null check, so concurrent callers on the same
        // instance create the Tracker at most once. The tracking id is read from a string
        // resource.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(act);
            mTracker = analytics.newTracker(act.getString(R.string.zga_trackingId));
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);
            mTracker.setSessionTimeout(-1);

        }
        return mTracker;
    }
}
