/*
 * Defines what each ad network adapter provides to ManagerPubli: readiness checks, loading and
 * showing for interstitials, more-apps, banners, videos, rewarded videos and offerwalls, plus
 * Activity lifecycle hooks. The constructor turns a six-token weight string into one weight per
 * format. ManagerPubli reads those protected fields to decide which adapters enter each weighted
 * draw, and a weight of zero or less leaves the adapter out. The default lifecycle hooks keep
 * curAct pointing at the latest non-null Activity.
 */
package ads.misads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public abstract class InterfazPubli {

	protected String lastCallerId;
	public static final float PAGO_POR_VIDEO = 15f;

	protected int pesoInterst;
	protected int pesoMoreApps;
	protected int pesoBanner;
	protected int pesoVideo;
	protected int pesoRewVideo;
	protected int pesoOfferwall;

	protected Activity activityIni;
	/**
	 * Latest Activity seen by onCreate, onStart or onResume; activityIni keeps the one given at
	 * construction.
	 */
	protected Activity curAct;
	protected ManagerPubli managerPubli;
	protected SharedPreferences sharedPrefs;

	public InterfazPubli(Activity act, ManagerPubli managerPubli, String pesos) {
		activityIni = act;
		curAct = act;
		this.managerPubli = managerPubli;
		// Tokens are read in HacePesos order. Fewer than six tokens throw
		// ArrayIndexOutOfBoundsException and a non-integer token throws NumberFormatException, so
		// the adapter is never built.
		String[] tokensPesos = pesos.split(",");
		pesoInterst = Integer.parseInt(tokensPesos[0]);
		pesoMoreApps = Integer.parseInt(tokensPesos[1]);
		pesoBanner = Integer.parseInt(tokensPesos[2]);
		pesoVideo = Integer.parseInt(tokensPesos[3]);
		pesoRewVideo = Integer.parseInt(tokensPesos[4]);
		pesoOfferwall = Integer.parseInt(tokensPesos[5]);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(act);
	}

	public abstract boolean interstEstaListo();

	public abstract boolean muestraInterst(Activity act, boolean yCarga);
	
	public abstract void cargaInterst();

	public abstract void refrescaInterst();

	/**
	 * Null is ignored so the previous Activity stays current.
	 */
	public void onCreate(Activity act) {
		if (act != null) {
			curAct = act;
		}
	}

	public void onStart(Activity act) {
		if (act != null) {
			curAct = act;
		}
	}

	public void onResume(Activity act) {
		if (act != null) {
			curAct = act;
		}
		
	}

	public abstract void onPause(Activity act);

	public abstract void onStop(Activity act);

	public abstract void onDestroy(Activity act);

	public abstract boolean onBackPressed(Activity act);

	// true si puede y sino  false
	public abstract boolean moreAppsEstaListo();

	public abstract void cargaMoreApps();

	public abstract boolean muestraMoreApps(Activity act, boolean yCarga);
	

	// BANNERS
	public abstract boolean bannerEstaListo();

	public abstract void creaBanner();

	public abstract View getBanner();

	public abstract void muestraBanner();

	public abstract void escondeBanner();
	
	
	

	// VIDEOS

	// true si puede, false sino.
	public abstract boolean videoEstaListo();

	public abstract void cargaVideo();
	
	public abstract boolean muestraVideo(boolean yCarga, String callerId);

	// true si puede, false sino.
	public abstract boolean rewardedVideoEstaListo();

	public abstract void cargaRewardedVideo();
	
	public abstract boolean muestraRewardedVideo(boolean yCarga, String callerId);

	public abstract float getTotalRecompensaVideo();

	// OFFERWALLS

	// true si puede, false sino.
	public abstract boolean offerwallEstaListo();

	public abstract void cargaOfferwall();
	
	public abstract boolean muestraOfferwall(Activity act, boolean yCarga, String callerId);

	public abstract float pideOfferwallCredits();

	public abstract float getTotalRecompensaOfferwall();

}
