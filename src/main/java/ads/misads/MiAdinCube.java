/*
 * Adapts the AdinCube SDK to InterfazPubli for interstitials, banners and rewarded videos. Every
 * other format reports not ready and 0, so ManagerPubli never draws this adapter for them. The
 * constructor sets the app key and starts loading only for formats with a positive weight, and
 * each method rechecks its weight before calling the SDK. A rewarded-video completion is forwarded
 * to ManagerPubli as VIDEO_COMPLETE, which credits coins. The banner is built once and kept until
 * its Activity is destroyed.
 */
package ads.misads;

import android.app.Activity;
import android.view.View;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeRewardedEventListener;
import com.adincube.sdk.BannerView;

import telvavan.util.MiAnalyticsTracker;
import telvavan.util.MiLinearLayoutParams;

public class MiAdinCube extends InterfazPubli {
	
	private BannerView bannerView;
	
	public MiAdinCube (Activity act, ManagerPubli managerPubli, String pesos, String adinCubeKey) {
		
		super(act, managerPubli, pesos);
		
		// With all three weights at zero or below, the SDK is never given the key or called.
		if (pesoInterst > 0 || pesoBanner > 0 || pesoRewVideo > 0) {
			AdinCube.setAppKey(adinCubeKey);
			if (pesoInterst > 0) {
				cargaInterst();
			}
			if (pesoBanner > 0) {
				creaBanner();
			}
			if (pesoRewVideo > 0) {
				cargaRewardedVideo();
			}
		}
		
	}

	public boolean interstEstaListo() {
		return pesoInterst <= 0 ? false : AdinCube.Interstitial.isReady(curAct);
	}

	/**
	 * Readiness is checked against the given Activity rather than curAct, and yCarga is ignored,
	 * so nothing is reloaded after showing.
	 */
	public boolean muestraInterst(Activity act, boolean yCarga) {
		
		if (pesoInterst>0 && AdinCube.Interstitial.isReady(act)) {
			AdinCube.Interstitial.show(act);
			return true;
		} else  {
			return false;
		}
		
	}
	
	public void cargaInterst() {
		if (pesoInterst > 0) {
			AdinCube.Interstitial.init(curAct);
		}
	}

	public void refrescaInterst() {
		
	}

	public boolean moreAppsEstaListo() {
		return false;
	}

	public void cargaMoreApps() {
		
	}

	public boolean muestraMoreApps(Activity act, boolean yCarga) {
		return false;
	}

	public boolean bannerEstaListo() {
		if (pesoBanner <= 0) {
			return false;
		} else {
			
			// Sends an analytics event on every readiness check, carrying the load state or
			// "null".
			MiAnalyticsTracker.sendEvent(curAct, "AdNetwork", 
					"AdinCube-Banner-Listo: " + (bannerView==null ? "null" : (bannerView.isLoaded()+"")), "", 1L);
			
			return bannerView == null ? false : bannerView.isLoaded();
		}
	}

	public void creaBanner() {
		if (pesoBanner>0) {
			// When called from the constructor, curAct is the Activity passed in, and onDestroy
			// frees the banner only for that Activity.
			bannerView = new BannerView(curAct, AdinCube.Banner.Size.BANNER_AUTO);
			bannerView.setAutoDestroyOnDetach(false);
			
			MiAnalyticsTracker.sendEvent(curAct, "AdNetwork", 
					"AdinCube-Banner-Load: " + (bannerView==null ? "null" : ("loading")), "", 1L);
			
			if (bannerView!=null) {
				bannerView.setLayoutParams(MiLinearLayoutParams.wMatchHWrap());
				bannerView.load();
			}
		}
	}

	/**
	 * Returns the one view built by creaBanner, or null once it has been destroyed; ManagerPubli
	 * only asks after bannerEstaListo reported it loaded.
	 */
	public View getBanner() {
		
		if (pesoBanner <= 0) {
			return null;
		} else {
			
			MiAnalyticsTracker.sendEvent(curAct, "AdNetwork", 
					"AdinCube-Banner-Get", "", 1L);
			
			return bannerView;
		}
		
	}

	public void muestraBanner() {
		
	}

	public void escondeBanner() {
		
	}

	public boolean videoEstaListo() {
		return false;
	}

	public void cargaVideo() {
		
	}
	
	public boolean muestraVideo(boolean yCarga, String callerId) {
		return false;
	}

	public boolean rewardedVideoEstaListo() {
		return pesoRewVideo <= 0 ? false : AdinCube.Rewarded.isReady(curAct);
	}

	public void cargaRewardedVideo() {
		
		if (pesoRewVideo > 0) {
			AdinCube.Rewarded.fetch(curAct);
			
			// Set on each cargaRewardedVideo call; a completed view goes to
			// ManagerPubli.distribuyeMensaje, which stores the coins and notifies listeners.
			AdinCube.Rewarded.setEventListener(new AdinCubeRewardedEventListener() {
				@Override
				public void onAdCompleted() {
					managerPubli.distribuyeMensaje(Publi.VIDEO_COMPLETE, "");
				}
			});
			
		}
		
	}
	
	public boolean muestraRewardedVideo(boolean yCarga, String callerId) {
		
		if (pesoRewVideo>0 && AdinCube.Rewarded.isReady(curAct)) {
			AdinCube.Rewarded.show(curAct);
			// Fetches the next rewarded video right after showing, so readiness can come back
			// without another cargaRewardedVideo call.
			AdinCube.Rewarded.fetch(curAct);
			return true;
		} else {
			return false;
		}
		
	}

	public float getTotalRecompensaVideo() {
		return 0;
	}

	public boolean offerwallEstaListo() {
		return false;
	}

	public void cargaOfferwall() {

	}

	public boolean muestraOfferwall(Activity act, boolean yCarga, String callerId) {
		return false;
	}

	public float pideOfferwallCredits() {
		return 0;
	}

	public float getTotalRecompensaOfferwall() {
		return 0;
	}

	@Override
	public void onPause(Activity act) {
		
	}

	@Override
	public void onStop(Activity act) {
		
	}

	@Override
	public void onDestroy(Activity act) {
		// The banner is not destroyed on detach, so it is destroyed here with the activity it was
		// built on.
		if (bannerView != null && bannerView.getContext() == act) {
			bannerView.destroy();
			bannerView = null;
		}
	}

	@Override
	public boolean onBackPressed(Activity act) {
		return false;
	}

}
