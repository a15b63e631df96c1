/*
 * Adapts the Chartboost SDK to the InterfazPubli contract, so a ManagerPubli can drive
 * interstitials, more-apps pages and rewarded videos through one interface. Each supported format
 * first checks its weight from the superclass and does nothing when that weight is zero or less;
 * the banner and offerwall methods only return false, 0 or null. The constructor starts the SDK
 * and registers an inner delegate. The lifecycle methods forward activity events to the SDK, and
 * onStart pre-caches every enabled format. The delegate logs SDK callbacks, adds credits to shared
 * preferences when a video completes, and reports completion or early close to the manager for the
 * caller stored in lastCallerId.
 */
package ads.misads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.Random;

public class MiChartBoost extends InterfazPubli	
{
private static final boolean DEBUG_MODE=true;
	
	private Random rd= new Random();
	/**
	 * Set only when the constructor starts the SDK; it stays null when every weight is zero or
	 * less.
	 */
	private ChartboostDelegate delegate;
	
	/**
	 * Preferences key that didCompleteRewardedVideo increases and getTotalRecompensaVideo reads.
	 */
	private static final String CHARTBOOST_VIDEO_CREDITS="chartboost_video_credits";		// Registro local de los créditos por video

	public MiChartBoost(Activity act, ManagerPubli managerPubli, String pesos, String appId, String appSignature)
	{
		super(act, managerPubli, pesos);
		
		// Checks five weights: interstitial, more-apps, banner, video and rewarded video.
		// startWithAppId runs only here, so when all five are zero or less the SDK is never
		// started and no delegate is set.
		if(pesoInterst>0 || pesoMoreApps>0 || pesoBanner>0 || pesoVideo>0 || pesoRewVideo>0)	// Sólo hago algo si se usará CB
		{
			Chartboost.startWithAppId(act,appId,appSignature);
			delegate= new MiChartboostDelegate();
			Chartboost.setDelegate(delegate);
		}
	}
	
	@Override
	public boolean interstEstaListo()
	{
		if(pesoInterst<=0) return false;
		// Reports ready when either an interstitial or a more-apps page is cached, which matches
		// the fallback in muestraInterst.
		return (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT) || Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT));
	}
	
	@Override
	public boolean muestraInterst(Activity act, boolean yCarga)
	{
		if(pesoInterst<=0) return false;
		// Prefers a cached interstitial and otherwise hands off to muestraMoreApps. It returns
		// false only when neither is cached. yCarga is not used.
		if(Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT)) Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
		else 
		{
			if(Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT)) muestraMoreApps(act, yCarga);
			else return false;
		}
		return true;
	}
	
	@Override
	public void cargaInterst()
	{
		if(pesoInterst<=0) return;
		Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
	}
	
	/**
	 * Receives the SDK callbacks. Only the rewarded-video callbacks change state or notify the
	 * manager; the rest only log.
	 */
	class MiChartboostDelegate extends ChartboostDelegate
	{
		private static final String TAG="ChartboostDelgate";
		/**
		 * Set by didDisplayRewardedVideo and cleared by dismiss, close and complete, so each
		 * displayed video sends at most one message.
		 */
		private boolean puedeMandarMensajeVideo=false;	// Sólo se notifica el video si se llegó a mostrar
		
	/**
	 * Returning true lets the SDK request interstitials for any location; every other should*
	 * callback here also returns true, so the SDK is never blocked.
	 */
	@Override
		public boolean shouldRequestInterstitial(String location) 
		{
			Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '"+(location==null?"null":location));
			return true;
		}
		
	@Override
		public boolean shouldDisplayInterstitial(String location) 
		{
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '"+(location==null?"null":location));
			return true;
		}
	
	@Override
		public void didCacheInterstitial(String location) 
		{
			Log.i(TAG, "DID CACHE INTERSTITIAL '"+(location==null?"null":location));
		}
		
	@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{
			Log.i(TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (location==null ? "null" : location) +
				       " Error: " + error.name());
		}
		
	@Override
		public void didDismissInterstitial(String location)
		{
			Log.i(TAG, "DID DISMISS INTERSTITIAL: "+(location==null?"null":location));
		}
		
	@Override
		public void didCloseInterstitial(String location)
		{
			Log.i(TAG, "DID CLOSE INTERSTITIAL: "+(location==null?"null":location));
		}
		
	@Override
		public void didClickInterstitial(String location)
		{
			Log.i(TAG, "DID CLICK INTERSTITIAL: "+(location==null?"null":location));
		}
		
	@Override
		public void didDisplayInterstitial(String location)
		{
			Log.i(TAG, "DID DISPLAY INTERSTITIAL: "+(location==null?"null":location));
		}
		
	@Override
		public boolean shouldRequestMoreApps(String location)
		{
			Log.i(TAG, "SHOULD REQUEST MORE APPS: "+(location==null?"null":location));
			return true;
		}
		
	@Override
		public boolean shouldDisplayMoreApps(String location)
		{
			Log.i(TAG, "SHOULD DISPLAY MORE APPS: "+(location==null?"null":location));
			return true;
		}
		
	@Override
		public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error)
		{
			Log.i(TAG, "DID FAIL TO LOAD MOREAPPS "+(location==null?"null":location) + " Error: " + error.name());
		}
		
	@Override
		public void didCacheMoreApps(String location)
		{
			Log.i(TAG, "DID CACHE MORE APPS: "+(location==null?"null":location));
		}
		
	@Override
		public void didDismissMoreApps(String location)
		{
			Log.i(TAG, "DID DISMISS MORE APPS "+(location==null?"null":location));
		}
		
	@Override
		public void didCloseMoreApps(String location)
		{
			Log.i(TAG, "DID CLOSE MORE APPS: "+(location==null?"null":location));
		}
		
	@Override
		public void didClickMoreApps(String location)
		{
			Log.i(TAG, "DID CLICK MORE APPS: "+(location==null?"null":location));
		}
		
	@Override
		public void didDisplayMoreApps(String location)
		{
			Log.i(TAG, "DID DISPLAY MORE APPS: "+(location==null?"null":location));
		}
		
	@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) 
		{
			Log.i(TAG, "DID FAILED TO RECORD CLICK "+(uri==null?"null":uri)+", error: " + error.name());
		}
	
	@Override
		public boolean shouldDisplayRewardedVideo(String location)
		{
			Log.i(TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location==null?"null":location));
			return true;
		}
	
	@Override
		public void didCacheRewardedVideo(String location)
		{
			Log.i(TAG, String.format("DID CACHE REWARDED VIDEO: '%s'", location==null?"null":location));
		}
	
	@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
			Log.i(TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location==null?"null":location, error.name()));
		}
	
	@Override
		public void didDismissRewardedVideo(String location)
		{
			Log.i(TAG, String.format("DID DISMISS REWARDED VIDEO '%s'",location==null?"null":location));
			
			// Trace: display sets the flag; dismiss then sends VIDEO_UNCOMPLETE to lastCallerId
			// and clears it; a later close finds the flag false and sends nothing.
			if(puedeMandarMensajeVideo)		// El cerrar, aquí, es sólo para notificarle a mis chicos
				managerPubli.distribuyeMensaje(Publi.VIDEO_UNCOMPLETE, lastCallerId);
			puedeMandarMensajeVideo=false;
		}
	
	@Override
		public void didCloseRewardedVideo(String location)
		{
			Log.i(TAG, String.format("DID CLOSE REWARDED VIDEO '%s'",location==null?"null":location));
			if(puedeMandarMensajeVideo)		// El cerrar, aquí, es sólo para notificarle a mis chicos
				managerPubli.distribuyeMensaje(Publi.VIDEO_UNCOMPLETE, lastCallerId);
			puedeMandarMensajeVideo=false;
		}
		
	@Override
		public void didClickRewardedVideo(String location)
		{
			Log.i(TAG, String.format("DID CLICK REWARDED VIDEO '%s'",location==null?"null":location));
		}
	
	@Override
		public void didCompleteRewardedVideo(String location, int reward)
		{
			Log.i(TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location==null?"null":location, reward));
			
			// Adds Publi.payPerVideo to the stored total and ignores the SDK's reward argument,
			// which is only logged. For example, a stored 2.0 and a pay of 0.5 give 2.5. Credits
			// are added on every completion, whether or not the flag is set; only the message
			// depends on it.
			float nuevoCred=sharedPrefs.getFloat(CHARTBOOST_VIDEO_CREDITS, 0f)+(Publi.payPerVideo(curAct));	// Sumo la recompensa por video visto definida en la clase Publi
			if(sharedPrefs!=null) sharedPrefs.edit().putFloat(CHARTBOOST_VIDEO_CREDITS, nuevoCred).commit();
			
			// Because the flag is cleared here, a close that follows a completion does not also
			// send VIDEO_UNCOMPLETE.
			if(puedeMandarMensajeVideo)
				managerPubli.distribuyeMensaje(Publi.VIDEO_COMPLETE, lastCallerId);
			puedeMandarMensajeVideo=false;		// Apago y espero a que se muestre otro video
		}
		
	@Override
		public void didDisplayRewardedVideo(String location)
		{
			Log.i(TAG, String.format("DID DISPLAY REWARDED VIDEO: '%s'", location==null?"null":location));
			
			puedeMandarMensajeVideo=true;
		}
}

/**
 * Left empty, so a refresh request causes no new caching; cargaInterst is the only path that
 * caches an interstitial.
 */
@Override
	public void refrescaInterst()
	{
	}
	
@Override
	public boolean moreAppsEstaListo()
	{
		if(pesoMoreApps<=0) return false;
		return Chartboost.hasMoreApps(CBLocation.LOCATION_DEFAULT);
	}
	
@Override
	public void cargaMoreApps() 
	{
		if(pesoMoreApps<=0) return;
		Chartboost.cacheMoreApps(CBLocation.LOCATION_DEFAULT);
	}
	
@Override
	public boolean muestraMoreApps(Activity act, boolean yCarga)
	{
		if(pesoMoreApps<=0) return false;
		// Shows the page without checking hasMoreApps, and returns true whenever the weight is
		// positive.
		Chartboost.showMoreApps(CBLocation.LOCATION_DEFAULT);
		return true;
	}

@Override
	public boolean bannerEstaListo()
	{
		// Chartboost does not support BANNERS
		return false;
	}
	
@Override
	public void creaBanner()
	{
		// Chartboost does not support BANNERS
	}
	
@Override
	public View getBanner()
	{
		// Chartboost does not support BANNERS
		return null;
	}
	
@Override
	public void muestraBanner()
	{
		// Chartboost does not support BANNERS
	}
	
@Override
	public void escondeBanner()
	{
		// Chartboost does not support BANNERS
	}
	
@Override
	public boolean videoEstaListo() 
	{
		// Video and rewarded video both use the SDK's rewarded video at the default location; the
		// two readiness checks differ only in which weight they test.
		if(pesoVideo<=0) return false;
		return Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT);
	}
	
@Override
	public void cargaVideo()
	{
		if(pesoVideo<=0) return;
		// Caches the same rewarded video as cargaRewardedVideo.
		Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
	}
	
@Override
	public boolean muestraVideo(boolean yCarga, String callerId)
	{
		if(pesoVideo<=0) return false;
		// Stored before showing, so the delegate's later messages go to this caller; a second show
		// before those callbacks overwrites it. Returns true without checking that a video is
		// cached.
		lastCallerId=callerId;
		Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
		return true;
	}
	
@Override
	public boolean rewardedVideoEstaListo()
	{
		if(pesoRewVideo<=0) return false;
		return Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT);
	}
	
@Override
	public void cargaRewardedVideo()
	{
		if(pesoRewVideo<=0) return;
		Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
	}
	
@Override
	public boolean muestraRewardedVideo(boolean yCarga, String callerId)
	{
		if(pesoRewVideo<=0) return false;
		// Same flow as muestraVideo, but gated by the rewarded-video weight.
		lastCallerId=callerId;
		Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
		return true;
	}
	
@Override
	public float getTotalRecompensaVideo()
	{
		// Returns the total accumulated across all completions, with no weight check.
		return sharedPrefs.getFloat(CHARTBOOST_VIDEO_CREDITS, 0f);
	}
	
@Override
	public boolean offerwallEstaListo() 
	{
		//No soportado
		return false;
	}
	
@Override
	public void cargaOfferwall()
	{
		// No soportado
	}
	
@Override
	public boolean muestraOfferwall(Activity act, boolean yCarga, String callerId)
	{
		// No soportado
		return false;
	}
	
@Override
	public float pideOfferwallCredits() 
	{
		// No soportado
		return 0;
	}
	
@Override
	public float getTotalRecompensaOfferwall() 
	{
		// No soportado
		return 0;
	}
	
@Override
	public void onCreate(Activity act)
	{
		super.onCreate(act);
		// A null activity falls back to activityIni; each lifecycle forward below does the same.
		Chartboost.onCreate(act==null?activityIni:act);
	}
	
@Override
	public void onStart(Activity act) 
	{
		super.onStart(act);
		// Re-caches every enabled format on each start. When both video weights are positive, the
		// same rewarded video is requested twice.
		Chartboost.onStart(act==null?activityIni:act);
		
		// Pre-carga
		if(pesoInterst>0) cargaInterst();
		if(pesoMoreApps>0) cargaMoreApps();
		if(pesoVideo>0) cargaVideo();
		if(pesoRewVideo>0) cargaRewardedVideo();
	}
	
@Override
	public void onResume(Activity act)
	{
		super.onResume(act);
		Chartboost.onResume(act==null?activityIni:act);
	}
	
@Override
	public void onPause(Activity act)
	{
		Chartboost.onPause(act==null?activityIni:act);
	}
	
@Override
	public void onStop(Activity act)
	{
		Chartboost.onStop(act==null?activityIni:act);
	}
	
@Override
	public void onDestroy(Activity act)
	{
		 Chartboost.onDestroy(act==null?activityIni:act);
	}
	
@Override
	public boolean onBackPressed(Activity act)
	{
		// Forwards the back press to the SDK and returns its answer unchanged, with no weight
		// check.
		return Chartboost.onBackPressed();
	}

}
