package cp.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import telvavan.util.Utilities;

// Clase para gestionar los múltiples anuncios proporcionados por el cross-promoting
public class CPManager {
	// ////////////////////////////////////////////////////////////
	// ////////////////////////// STATIC //////////////////////////
	// ////////////////////////////////////////////////////////////
	private static ArrayList<Interstitial> intersts;
	private static ArrayList<MiniAd> miniAds;
	private static ArrayList<MiniAd> miniAdsLoaded;
	private static String confFileUrl;
	private static Activity activity;
	private static int origw, origh;
	/**
	 * Starts at -1 so the first round-robin step picks index 0; until then the show calls do
	 * nothing.
	 */
	private static int lastInterstLoaded = -1;
	/**
	 * Number of mini ads already examined; the getters only look below this index.
	 */
	private static int lastMiniAdLoaded = 0;
	
	// ////////////////////////// DEBUG ///////////////////////////
	private static final boolean DEBUG=false;

	// estado del motor
	private final static int NO_INIT = 0;//           Estado inicial (no se ha llamado a init)
	private final static int ON_INIT = 1;// Está leyendo el fichero de configuración
	private final static int FINISHED_SUCCESS = 2;// Ha terminado correctamente
	private final static int FINISHED_UNSUCCESS = 3;// Ha terminado incorrectamente (error en la carga del fichero de configuración)
	private static int estadoInit = NO_INIT;

	// llamadas pendientes a interstLoad y miniAdsLoad
	private static boolean loadInterstCallPending = false;
	private static boolean loadMiniAdsCallPending = false;
	private static int nMiniAdsCallPending = 0;
	
	// miniad loadeados
	private static int nMiniAdsLoaded=0;
	private static boolean miniAdsLoadRun=false;
	// Held by each mini ad loading thread and by miniAdsRecycle, so they run one at a time.
	private static final Object miniAdsLock=new Object();


	// ////////////////////////////////////////////////////////////
	// //////////////// PUBLIC SYNCHRONIZED STATIC ////////////////
	// ////////////////////////////////////////////////////////////
	public synchronized static void init(Activity act, String _confFileUrl) {
		// Only the first call does anything; every later call returns, even after a failed read,
		// so init can't be retried.
		if (estadoInit == NO_INIT) {
			estadoInit = ON_INIT;
		} else {
			return;
		}

		if (intersts == null) {
			intersts = new ArrayList<Interstitial>();
			miniAds = new ArrayList<MiniAd>();
			activity = act;
			confFileUrl = _confFileUrl;

			// obtiene dimensiones
			DisplayMetrics metrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			origw = metrics.widthPixels;
			origh = metrics.heightPixels;

			// The configuration is read on a background thread because it does network I/O.
			Thread thread = new Thread() {
				@Override
				public void run() {
					readConfFile();
				}
			};
			thread.start();
		}
	}

	// ////////////////////////////////////////////////////////////
	// //////////////////// PRIVATE STATIC ////////////////////////
	// ////////////////////////////////////////////////////////////
	private static void readConfFile() {
		// Lines are trimmed and "#" lines skipped. A block is "pn:", then "utm:", optional "st:",
		// then one "i:", "m:", "im:" or "mi:" line with the image URL. Any other line at that
		// point also closes the block, adding nothing; other lines before it are ignored.
		URL url;
		BufferedReader in = null;
		try {
			// abre stream desde confFileUrl
			url = new URL(confFileUrl);
			in = new BufferedReader(new InputStreamReader(url.openStream()));

			// lee fichero de configuración
			String line;// linea
			String adPn = null;// package name
			String utm = null;// utm
			String searchTerms = null;// searchTerms
			while ((line = in.readLine()) != null) {
				line=line.trim();// le quita los blancos
				if (!line.startsWith("#")) {
					if (line.startsWith("pn:")) {
						adPn = line.substring("pn:".length()).trim();
					} else if (adPn != null && adPn.length() != 0) {
						if (line.startsWith("utm:")) {
							utm = line.substring("utm:".length()).trim();
						} else if (utm != null && utm.length() != 0) {
							if (line.startsWith("st:")){
								searchTerms = line.substring("st:".length()).trim();
							}else {
								if (line.startsWith("i:")||line.startsWith("im:")||line.startsWith("mi:")) {
									// añade nuevo interst
									addNewInterst(adPn, utm,(line.startsWith("i:")?line.substring("i:".length()).trim():line.substring("mi:".length()).trim()),searchTerms);
								}
								if (line.startsWith("m:")||line.startsWith("im:")||line.startsWith("mi:")) {
									// añade nuevo miniad
									addNewMiniAd(adPn, utm,(line.startsWith("m:")?line.substring("m:".length()).trim():line.substring("mi:".length()).trim()),searchTerms);
								}
								// Reset so the next ad needs its own "pn:" and "utm:" lines.
								adPn = null;
								utm = null;
								searchTerms = null;
							}
						}
					}
				}
			}
			
			// termina correctamente
			// Under the lock that interstLoad and miniAdsLoad hold, so a call made meanwhile either
			// sees success or leaves its pending flag before it is checked.
			synchronized (CPManager.class) {
				estadoInit = FINISHED_SUCCESS;
				// Calls made before the file finished are replayed here, on the reading thread.
				if (loadInterstCallPending)interstLoad();
				if (loadMiniAdsCallPending)miniAdsLoad(nMiniAdsCallPending);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Any path that didn't reach success ends as FINISHED_UNSUCCESS; pending loads are
			// then never replayed.
			if (estadoInit != FINISHED_SUCCESS)
				estadoInit = FINISHED_UNSUCCESS;
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void addNewInterst(String adPn, String utm,String imageUrl, String searchTerms) {
		if (intersts != null && activity != null) {
			intersts.add(new Interstitial(activity, origw, origh, adPn, utm, searchTerms, imageUrl));
		}
	}
	private static void addNewMiniAd(String adPn, String utm,String imageUrl, String searchTerms) {
		if (miniAds != null && activity != null) {
			miniAds.add(new MiniAd(activity, origw, origh, adPn, utm, searchTerms, imageUrl));
		}
	}

	public synchronized static void interstLoad() {
		if (estadoInit != FINISHED_SUCCESS){
			// Deferred until readConfFile finishes successfully.
			loadInterstCallPending = true;
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				if (intersts!=null && intersts.size() > 0) {
					for (int i = 0; activity!=null && i < intersts.size(); i++) {
						// Round-robin from the last chosen ad, at most one full lap, e.g. size 3
						// and last 1 tries 2, 0, 1; only one ad is loaded per call.
						lastInterstLoaded = (lastInterstLoaded + 1) % intersts.size();
						Interstitial it = intersts.get(lastInterstLoaded);
						// Ads for apps already installed are skipped.
						if (!Utilities.appYaInstaladaEnDispositivo(activity, it.adPn)){
							it.load();
							break;
						}
					}
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Reports only on the most recently chosen interstitial.
	 */
	public static boolean interstIsReady() {
		return (intersts != null && intersts.size() > 0
				&& lastInterstLoaded >= 0 && lastInterstLoaded < intersts
				.size()) ? intersts.get(lastInterstLoaded).isReady() : false;
	}

	public static void interstShow() {
		if (intersts!=null && intersts.size() > 0 && lastInterstLoaded>=0 && lastInterstLoaded<intersts.size()) {
			final Interstitial it = intersts.get(lastInterstLoaded);
			// Shown on the UI thread because it starts an activity.
			if(it.isReady() && activity!=null) {
				activity.runOnUiThread(new Runnable(){
				    @Override
				    public void run(){
				    	it.show();
				    }
				});
			}
		}
	}

	public static void interstLaunchShow() {
		if (intersts!=null && intersts.size() > 0 && lastInterstLoaded>=0 && lastInterstLoaded<intersts.size()) {
			final Interstitial it = intersts.get(lastInterstLoaded);
			if(it.isReady() && activity!=null) {
				activity.runOnUiThread(new Runnable(){
				    @Override
				    public void run(){
				    	it.showLaunch();
				    }
				});
			}
		}
	}
	
	/**
	 * Continues from lastMiniAdLoaded and counts toward a running total, so nMiniAdsToLoad is the
	 * total wanted. A second call with 3 after 3 loaded does nothing until miniAdsRecycle resets
	 * the counters.
	 */
	public synchronized static void miniAdsLoad(final int nMiniAdsToLoad) {
		if (estadoInit != FINISHED_SUCCESS){
			loadMiniAdsCallPending = true;
			// Only the count from the latest pending call is kept.
			nMiniAdsCallPending=nMiniAdsToLoad;
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				synchronized (miniAdsLock) {
					if (miniAds!=null && miniAds.size() > 0) {
						while (lastMiniAdLoaded < miniAds.size() && nMiniAdsLoaded<nMiniAdsToLoad){
							MiniAd miniAd=miniAds.get(lastMiniAdLoaded);
							if (!Utilities.appYaInstaladaEnDispositivo(activity, miniAd.adPn)){
								miniAd.load();
								nMiniAdsLoaded++;
							}
							lastMiniAdLoaded++;
						}
					}
					// Set even when there are no mini ads, so getNMiniAdsAvailable then returns 0
					// rather than -1.
					miniAdsLoadRun=true;
				}
			}
		};
		thread.start();
	}
	
	// devuelve nMiniAdsReady
	public static int getNMiniAdsReady(){
		int res=0;
		// With nothing examined yet the loop never touches miniAds and the result is 0.
		for (int i=0;i<lastMiniAdLoaded;i++){
			MiniAd miniAd=miniAds.get(i);
			if (!Utilities.appYaInstaladaEnDispositivo(activity, miniAd.adPn) && miniAd.isReady()){
				res++;
			}
		}
		return res;
	}
	
	// devuelve si todas las miniads cargada están ready
	public static boolean areAllMiniAdsReady(){
		System.out.println("areAllMiniAdsReady -> lastMiniAdLoaded: "+lastMiniAdLoaded);
		// True when nothing has been examined yet.
		for (int i=0;i<lastMiniAdLoaded;i++){
			MiniAd miniAd=miniAds.get(i);
			if (!Utilities.appYaInstaladaEnDispositivo(activity, miniAd.adPn) && !miniAd.isReady()){
				return false;
			}
		}
		return true;
	}
	
	// devuelve los próximos nMiniAds miniads (si miniads no null) que estén listos
	public static ArrayList<ImageView> getNReadyMiniAds(int nMiniAds){
		ArrayList<ImageView> res=new ArrayList<ImageView>();
		if (miniAds!=null){// evita nullpointerexcept
			// Returns ready ads in list order without checking again whether the app is installed.
			for (int i=0;i<lastMiniAdLoaded && res.size()<nMiniAds && i < miniAds.size();i++) {
				MiniAd ma=miniAds.get(i);
				if (ma.isReady()) res.add(ma.get());
			}
		}
		return res;
	}
	// devuelve todos los miniads ready
	public static ArrayList<ImageView> getAllReadyMiniAds(){
		// 999 acts as "no limit".
		return getNReadyMiniAds(999);
	}
	
	// devuelve el número de miniads disponibles, si el proceso de carga de miniads ha finalizado, si no -1
	public static int getNMiniAdsAvailable(){
		// -1 until a miniAdsLoad thread has run to the end.
		return (miniAdsLoadRun?nMiniAdsLoaded:-1);
	}
	
	// recicla
	public static void miniAdsRecycle() {
		// Frees every mini ad bitmap and resets the counters so the next miniAdsLoad starts again
		// from the first ad. A load still running finishes first.
		synchronized (miniAdsLock) {
			MiniAd.recycleAllBmps(); 
			lastMiniAdLoaded=0;
			nMiniAdsLoaded=0;
		}
	}
}
