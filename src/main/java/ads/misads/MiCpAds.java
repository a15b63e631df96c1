package ads.misads;

import android.app.Activity;
import android.view.View;

import cp.ads.CPManager;

/**
 * CPManager adapter that offers interstitials only. Every other format reports not ready and does
 * nothing.
 */
public class MiCpAds extends InterfazPubli
{
	public MiCpAds(Activity act, ManagerPubli managerPubli, String pesos, String cpAdsKey)
	{
		super(act, managerPubli, pesos);
		
		// Initialisation and the first interstitial request happen only when the interstitial
		// weight is positive.
		if(pesoInterst>0)	// Sólo hago algo si se usará CP
		{
			CPManager.init(act, cpAdsKey);
			CPManager.interstLoad();
		}	
	}
	
	@Override
	public boolean interstEstaListo()
	{
		if(pesoInterst<=0) return false;
		return (CPManager.interstIsReady());
	}
	
	@Override
	public boolean muestraInterst(Activity act, boolean yCarga)
	{
		// Shows only when CPManager reports a ready interstitial. It then requests the next one,
		// so a later call can find one ready.
		if(pesoInterst<=0 || !CPManager.interstIsReady()) return false;
		else
		{
			CPManager.interstShow();
			CPManager.interstLoad();
			return true;
		}
	}
	
	@Override
	public void cargaInterst()
	{
		if(pesoInterst<=0) return;
		CPManager.interstLoad();
	}
	
	@Override
	public void refrescaInterst()
	{
	}
	
	@Override
	public boolean moreAppsEstaListo()
	{
		// CPAds does not support moreApps
		return false;
	}
	
	@Override
	public void cargaMoreApps()
	{
		// CPAds does not support moreApps
	}
	
	@Override
	public boolean muestraMoreApps(Activity act, boolean yCarga)
	{
		// CPAds does not support moreApps
		return false;
	}
	
	@Override
	public boolean bannerEstaListo()
	{
		// CPAds does not support BANNERS
		return false;
	}
	
	@Override
	public void creaBanner()
	{
		// CPAds does not support BANNERS
	}
	
	@Override
	public View getBanner()
	{
		// CPAds does not support BANNERS
		return null;
	}
	
	@Override
	public void muestraBanner()
	{
		// CPAds does not support BANNERS
	}
	
	@Override
	public void escondeBanner()
	{
		// CPAds does not support BANNERS
	}
	
	@Override
	public boolean videoEstaListo() 
	{
		// CPAds does not support VIDEOS
		return false;
	}
	
	@Override
	public void cargaVideo()
	{
		// CPAds does not support VIDEOS
	}
	
	@Override
	public boolean muestraVideo(boolean yCarga, String callerId)
	{
		// CPAds does not support VIDEOS
		return false;
	}
	
	@Override
	public boolean rewardedVideoEstaListo()
	{
		// CPAds does not support VIDEOS
		return false;
	}
	
	@Override
	public void cargaRewardedVideo()
	{
		// CPAds does not support VIDEOS
	}
	
	@Override
	public boolean muestraRewardedVideo(boolean yCarga, String callerId) 
	{
		// CPAds does not support VIDEOS
		return false;
	}
	
	@Override
	public float getTotalRecompensaVideo() 
	{
		// CPAds does not support VIDEOS
		return 0;
	}
	
	@Override
	public boolean offerwallEstaListo()
	{
		// CPAds does not support OFFERWALL
		return false;
	}
	
	@Override
	public void cargaOfferwall()
	{
		// CPAds does not support OFFERWALL
	}
	
	@Override
	public boolean muestraOfferwall(Activity act, boolean yCarga, String callerId)
	{
		// CPAds does not support OFFERWALL
		return false;
	}
	
	@Override
	public float pideOfferwallCredits()
	{
		// CPAds does not support OFFERWALL
		return 0;
	}
	
	@Override
	public float getTotalRecompensaOfferwall() 
	{
		// CPAds does not support OFFERWALL
		return 0;
	}
	
	/**
	 * No lifecycle calls are passed on to CPManager.
	 */
	@Override
	public void onPause(Activity act) 
	{}
	
	@Override
	public void onStop(Activity act)
	{}
	
	@Override
	public void onDestroy(Activity act)
	{}
	
	@Override
	public boolean onBackPressed(Activity act)
	{
		// CPAds does not have BB
		return false;
	}

}
