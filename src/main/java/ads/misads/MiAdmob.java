package ads.misads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob adapter with one medium-rectangle banner and a ring of interstitials, one per ad unit key.
 * Each public method first checks the weight for its format, so a format with weight zero or less
 * does nothing and reports not ready.
 */
public class MiAdmob extends InterfazPubli
{
	private static final boolean DEBUG=false;
	
	private boolean bannerReady=false;
	private AdView banner= null;
	private String keyBanner;
	private Object avCreator=null;	// Es el objeto que "crea" el AdView; por él se valida la operación "onDestroy()" (cuando es el mismo u otro)
	
	private InterstitialAd interst[]= null;
	private String keyInterst[]= null;	
	private int indexACargar= 0;			// Índice en el que se hallará el interst[] que se cargue, y será sobreescrito con el antiguo vector con este índice	
	private int lastIndexLoaded;
	
	private String hashKey;
	private static final String HASH_MI_SAMSUNG_S6= "60E3CA5ECCAFA56E118787DC13152599";
	private static final String HASH_NEXUS_4="7E1B478823D72F1C5E24B4A8D03110B1";
	private static final String HASH_NEXUS_5="CD876634FE70B7DF22F0E90E47F3381C";
	private static final String HASH_SAMSUNG_S3="E73715AE371E1135CC47125A901D602A";
	private static final String HASH_SAMSUNG_S5="FCB732A0C9BBD1CEF80FEA48A7C32FE9";
	private static final String HASH_LENOVO="63EDBE1A913DF4FF4B6412AB610E7BFD";
	private static final String HASH_SAMSUNG_MINI="ED54A397201A68F432538E2F43DD2F5A";
	private static final String HASH_TABLET_SAMSUNG="05092B8E11E28E402B5A684905C6939F";
	private static final String HASH_SONORA="3352594924F5673B53527DFB2C980AA9";
	private static final String HASH_SONY="566608AFD299A341A9C44199827F6E28";
	private static final String CURRENT_HASH= HASH_MI_SAMSUNG_S6;
	
	/**
	 * A null hash builds a plain request. Any other value is added to the request as a test
	 * device.
	 */
	private AdRequest getAdRequest(String hash)
	{
		if(hash==null) return new AdRequest.Builder().build();
		return new AdRequest.Builder().addTestDevice(hash).build();
	}
	
public MiAdmob(Activity act, ManagerPubli managerPubli, String pesos, String[]keyInters, String keyBanner, String hashKey)
{
	super(act, managerPubli, pesos);
	
	// This early return leaves keyBanner, keyInterst and interst null.
	if(pesoInterst<= 0 && pesoBanner<=0) return;		// Sólo hago algo si se usará AdMob
		
	this.hashKey=hashKey;	
	if(keyBanner!=null && pesoBanner>0)
	{
		this.keyBanner=keyBanner;	
		creaBanner();
	}
		
	if(keyInters!=null && pesoInterst>0)
	{
		this.keyInterst=keyInters;
		
		// There is one slot per key, and slot i is always loaded with keyInterst[i].
		interst= new InterstitialAd[keyInterst.length];
		
		// Requests the first interstitial, which goes into slot 0.
		cargaInterst();
	}	
}

/**
 * The banner is built only once. Later calls return the existing view and ignore creator and
 * carga. The creator is stored so that onDestroy tears the banner down only for that same object.
 * With carga false the view is configured but no request is sent.
 */
public AdView creaBanner(Object creator, boolean carga)
{
	if(banner==null)
	{
		avCreator=creator;
		
		banner = new AdView(activityIni);
		
		banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
		
		banner.setAdUnitId(keyBanner);
		
		banner.setBackgroundColor(Color.BLACK);
		
		banner.setVisibility(View.VISIBLE);
		
		// bannerReady reflects the last load result: true after a fill, false after a failure.
		banner.setAdListener(new AdListener() {	
			@Override
			public void onAdOpened() {}
			
			@Override
			public void onAdLoaded() 
			{
				bannerReady= true;
			}
			
			@Override
			public void onAdLeftApplication() {}
			
			@Override
			public void onAdClosed() {}
			
			@Override
			public void onAdFailedToLoad(int error) 
			{
				bannerReady= false;
			}
		});
		
		if(carga)
			banner.loadAd(getAdRequest(hashKey));
	}
	
	return banner;
}

@Override
public boolean interstEstaListo() 
{
	if(pesoInterst<=0 || interst==null) return false;
	// Only the most recently requested slot is checked.
	return (interst[lastIndexLoaded].isLoaded());
}

@Override
public boolean muestraInterst(Activity act, boolean yCarga) 
{
	if(pesoInterst<=0 || interst==null || !interst[lastIndexLoaded].isLoaded()) return false;
	
	// Shows the most recently requested slot once it has loaded and then requests the next slot in
	// the ring. Returns false, showing nothing, while that slot has not loaded.
	interst[lastIndexLoaded].show();
	cargaInterst();
	return true;
}

@Override
public void cargaInterst()
{
	if(pesoInterst<=0 || interst==null) return;
	
	AdRequest ad= getAdRequest(hashKey);
	// A new InterstitialAd replaces whatever this slot held before.
	interst[indexACargar]= new InterstitialAd(curAct);
	interst[indexACargar].setAdListener(new AdListener() {
		@Override
		public void onAdLoaded() {}
		
		@Override
		public void onAdFailedToLoad(int error) {}
		
		@Override
		public void onAdOpened() {}
		
		@Override
		public void onAdClosed() {}
		
		@Override
		public void onAdLeftApplication() {}
	});
	interst[indexACargar].setAdUnitId(keyInterst[indexACargar]);
	interst[indexACargar].loadAd(ad);
	// Marks the slot just requested, not one known to have finished loading.
	lastIndexLoaded= indexACargar;
	
	// Increments first, then wraps to 0. With 3 keys the slots go 0, 1, 2, 0, ...
	indexACargar= (++indexACargar==interst.length)?0:indexACargar;
}

@Override
public void refrescaInterst() 
{
	cargaInterst();
}

@Override
public boolean moreAppsEstaListo() 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public void cargaMoreApps() 
{
	// Warning: Admob does not support it
	
}

@Override
public boolean muestraMoreApps(Activity act, boolean yCarga) 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public boolean bannerEstaListo() 		
{
	if(pesoBanner<=0) return false;
	return bannerReady;
}

@Override
public void creaBanner() 
{
	if(pesoBanner<=0) return;
	creaBanner(curAct, true);		// Es aquí donde se invoca a los ajustes/carga del banner	
}

@Override
public View getBanner() 
{
	if(pesoBanner<=0) return null;
	// Asking for the banner also makes it visible.
	if(banner!=null) muestraBanner();
	return banner;
}

@Override
public void muestraBanner() 
{
	if(pesoBanner<=0 || banner==null) return;
	banner.setVisibility(View.VISIBLE);
}

@Override
public void escondeBanner()
{
	if(pesoBanner<=0 || banner==null) return;
	banner.setVisibility(View.GONE); //Invisible no oculta el AdView, visibility=gone sí
}

@Override
public boolean videoEstaListo() 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public void cargaVideo() 
{
	// Warning: Admob does not support it
}

@Override
public boolean muestraVideo(boolean yCarga, String callerId) 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public boolean rewardedVideoEstaListo() 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public void cargaRewardedVideo() 
{
	// Warning: Admob does not support it
}

@Override
public boolean muestraRewardedVideo(boolean yCarga, String callerId) 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public float getTotalRecompensaVideo() 
{
	// Warning: Admob does not support it
	return 0;
}

@Override
public boolean offerwallEstaListo() 
{
	// Warning: Admob does not support it
	return false;
}

@Override
public void cargaOfferwall() 
{
	// Warning: Admob does not support it	
}

@Override
public boolean muestraOfferwall(Activity act, boolean yCarga, String callerId)
{
	// Warning: Admob does not support it
	return false;
}

@Override
public float pideOfferwallCredits() 
{
	// Warning: Admob does not support it
	return 0;
}

@Override
public float getTotalRecompensaOfferwall() 
{
	// Warning: Admob does not support it
	return 0;			
}

@Override
public void onResume(Activity act) 
{
	super.onResume(act);
	
	if(banner!=null)  banner.resume();
}

@Override
public void onPause(Activity act) 
{
	if(banner!=null)  banner.pause();
}

@Override
public void onStop(Activity act) 
{}

@Override
public void onDestroy(Activity act) 
{
	// Only the object that created the banner can destroy it. Another activity's onDestroy leaves
	// it alive. Clearing the fields lets the next creaBanner build a new view.
	if(act==avCreator && banner!=null)
	{
		banner.destroy();
		banner=null;
		bannerReady=false;
		avCreator=null;
	}	
}

@Override
public boolean onBackPressed(Activity act) 
{
	// Warning AdMob no tiene BB
	return false;
}
}
