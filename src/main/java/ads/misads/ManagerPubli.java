/*
 * Holds one adapter per ad network and, for each format, picks which one shows an ad. It collects
 * the adapters that have a positive weight and report ready, draws a random number below their
 * weight total and walks the running sum. When the chosen adapter fails it retries with a fresh
 * draw, up to five times. Interstitials are further gated by a call counter and a minimum
 * interval. The single instance is built by the first getManagerPublicidades call with arguments;
 * adapters are added through the mete methods, and lifecycle calls are fanned out to them in
 * insertion order.
 */
package ads.misads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class ManagerPubli {

	/**
	 * Adapters in the order they were added; that order sets both the draw ranges and the
	 * lifecycle fan-out order.
	 */
	private ArrayList<InterfazPubli> lista;

	/**
	 * Time of the last shown interstitial in ms; it starts at 0 so the first interval check
	 * passes.
	 */
	private long timeLastInterst;

	/**
	 * Number of muestraIntersticial calls required before a show is attempted; curTriesInterst
	 * counts them and resets to 0 after a show.
	 */
	private int cadaXTriesInterst = 0;
	private int curTriesInterst = 0;
	private Random rd = new Random();

	private long minTimeBetwInterst;

	/**
	 * Activity passed to Publi.payPerVideo when crediting coins; each non-null onResume replaces
	 * it.
	 */
	private Activity act;

	private SharedPreferences sp;

	/**
	 * An initTriesInterst below 0 keeps the counter at 0, while a higher start brings the first
	 * interstitial sooner, e.g. 2 with cadaTriesInterst 3 lets the very first call pass the
	 * counter gate.
	 */
	private ManagerPubli(Activity act, int cadaTriesInterst, int minMilisInBetweenInterst, int initTriesInterst, int minMilisInBetweenVideos) {
		this.act = act;
		cadaXTriesInterst = cadaTriesInterst;
		minTimeBetwInterst = minMilisInBetweenInterst;
		if (initTriesInterst >= 0) {
			curTriesInterst = initTriesInterst;
		}
		lista = new ArrayList<>();
		this.sp = PreferenceManager.getDefaultSharedPreferences(act);
	}

	private static ManagerPubli managerPubli = null;
	
	/**
	 * Only the first call builds the instance, converting seconds to ms; later calls ignore their
	 * arguments and return it. The no-argument overload also returns it, and gives null before
	 * that first call.
	 */
	public static ManagerPubli getManagerPublicidades(Activity act, int cadaTriesInterst, int minSecondsInBetweenInterst, int initTriesInterst) {
		if (managerPubli == null) {
			managerPubli = new ManagerPubli(act, cadaTriesInterst, minSecondsInBetweenInterst * 1000, initTriesInterst, -1);
		}
		return managerPubli;
	}
	
	public static ManagerPubli getManagerPublicidades() {
		return managerPubli;
	}	

	public void meteAdmob(Activity act, String pesos, String[] keyInters, String keyBanner, String hashKey) {
		lista.add(new MiAdmob(act, this, pesos, keyInters, keyBanner, hashKey));
	}

	public void meteTappx(Activity act, String pesos, String tappxKey) {
	}
	
	public void meteChartBoost(Activity act, String pesos, String appId, String appSignature) {
		lista.add(new MiChartBoost(act, this, pesos, appId, appSignature));
	}

	public void meteCpAds(Activity act, String pesos, String cpAdsKey) {
		lista.add(new MiCpAds(act, this, pesos, cpAdsKey));
	}
	
	public void meteAdinCube(Activity act, String pesos, String adinCubeKey) {
		lista.add(new MiAdinCube(act, this, pesos, adinCubeKey));
	}
	
	public void meteAlphaGravel(Activity act, String pesos, String sdkKey) {
	}
	
	public void meteUnityAds(Activity act, String pesos, String gameId) {
		lista.add(new MiUnityAds(act, this, pesos, gameId));
	}

	/**
	 * Counts an interstitial opportunity without trying to show one, which moves the next attempt
	 * closer.
	 */
	public void aumentaIntentosIntersticial() {
		curTriesInterst++;
	}

	/**
	 * Maxes the counter and zeroes the last-show time so both gates pass; the exclusion set and ad
	 * readiness still apply.
	 */
	public boolean muestraIntersticialForzado(Activity act, HashSet<Class> no) {
		curTriesInterst = 999999999;
		timeLastInterst = 0;
		return muestraIntersticial(act, no);
	}

	public boolean muestraIntersticial(Activity act, HashSet<Class> no) {

		boolean res = false;

		try {

			// Counted before the gates, so calls rejected by the interval still advance the
			// counter.
			curTriesInterst++;

			if ((System.currentTimeMillis() - timeLastInterst) < minTimeBetwInterst) {
				return false;
			}

			// With cadaXTriesInterst 3 and a fresh counter, calls 1 and 2 return false and call 3
			// tries to show. After a failed show the counter stays high, so the next call tries
			// again.
			if (curTriesInterst < cadaXTriesInterst) {
				return false;
			}

			res = innerMuestraIntersticial(act, no);

			if (res) {
				curTriesInterst = 0;
				timeLastInterst = System.currentTimeMillis();
			}

		} catch (Exception exc) {
			// An exception from an adapter is printed and the call reports false.
			exc.printStackTrace();
		}

		return res;
	}

	private boolean innerMuestraIntersticial(Activity act, HashSet<Class> no) {

		if (lista == null || lista.size() == 0) {
			return false;
		}

		boolean res = false;

		// seleccion por pesos entre las redes listas
		int i = 0;

		int[] listos = new int[lista.size()];
		int alllistos = 0;
		int totalP = 0;
		for (i = 0; i < lista.size(); i++) {
			
			// Adapters whose exact runtime class is in no are left out of this draw.
			if (no!=null && no.contains(lista.get(i).getClass())) {
				continue;
			}
			
			// Only a positive weight and a ready ad enter the draw, so totalP is positive below
			// and nextInt accepts it.
			if (lista.get(i).pesoInterst > 0) {
				if (lista.get(i).interstEstaListo()) {
					listos[alllistos++] = i;
					totalP += lista.get(i).pesoInterst;
				}
			}
		}

		if (alllistos == 0) {
			return false;
		}

		// intentos.
		int j = 0;
		int k = 0;
		for (k = 0; k < 5; k++) {
			// Each adapter owns a slice of [0, totalP) as wide as its weight. With weights 3 then
			// 5, totalP is 8; a draw of 4 passes the first (0+3<=4, acum 3) and lands on the
			// second (3+5>4).
			int porcent = rd.nextInt(totalP);
			int acum = 0;
			for (i = 0; i < alllistos; i++) {

				j = listos[i];

				if ((acum + lista.get(j).pesoInterst) <= porcent) {
					acum += lista.get(j).pesoInterst;
				} else {

					res = lista.get(j).muestraInterst(act, true);
					if (res) {
						return true;
					} else {
						// A failed show ends this draw and starts a new one. The same adapter can
						// be drawn again, and after five failed draws res is false.
						break;
					}
				}

			}

		}

		return res;

	}

	public boolean muestraMoreApps(Activity act) {
		return innerMuestraMoreApps(act);
	}

	/**
	 * Same weighted draw as for interstitials, on pesoMoreApps, with no exclusion set and no
	 * gates.
	 */
	private boolean innerMuestraMoreApps(Activity act) {

		if (lista == null || lista.size() == 0) {
			return false;
		}

		boolean res = false;

		// seleccion por pesos entre las redes listas
		int i = 0;

		int[] listos = new int[lista.size()];
		int alllistos = 0;
		int totalP = 0;
		for (i = 0; i < lista.size(); i++) {
			if (lista.get(i).pesoMoreApps > 0) {
				if (lista.get(i).moreAppsEstaListo()) {
					listos[alllistos++] = i;
					totalP += lista.get(i).pesoMoreApps;
				}
			}
		}

		if (alllistos == 0) {
			return false;
		}

		// intentos.
		int j = 0;
		int k = 0;
		for (k = 0; k < 5; k++) {
			int porcent = rd.nextInt(totalP);
			int acum = 0;
			for (i = 0; i < alllistos; i++) {

				j = listos[i];

				if ((acum + lista.get(j).pesoMoreApps) <= porcent) {
					acum += lista.get(j).pesoMoreApps;
				} else {
					res = lista.get(j).muestraMoreApps(act, true);
					if (res) {
						return true;
					} else {
						break;
					}
				}

			}

		}

		return res;

	}

	/**
	 * Weighted pick among ready banners. Because the draw is below the sum of the listed weights,
	 * the first draw always lands on an adapter and its view is returned without a retry. Returns
	 * null when no banner is ready.
	 */
	public View getBanner(Activity act) {

		if (lista == null || lista.size() == 0) {
			return null;
		}

		// seleccion por pesos entre las redes listas
		int i = 0;

		int[] listos = new int[lista.size()];
		int alllistos = 0;
		int totalP = 0;
		for (i = 0; i < lista.size(); i++) {
			if (lista.get(i).pesoBanner > 0) {
				if (lista.get(i).bannerEstaListo()) {
					listos[alllistos++] = i;
					totalP += lista.get(i).pesoBanner;
				}
			}
		}

		if (alllistos == 0) {
			return null;
		}

		// intentos.
		int j = 0;
		int k = 0;
		for (k = 0; k < 5; k++) {
			int porcent = rd.nextInt(totalP);
			int acum = 0;
			for (i = 0; i < alllistos; i++) {

				j = listos[i];

				if ((acum + lista.get(j).pesoBanner) <= porcent) {
					acum += lista.get(j).pesoBanner;
				} else {
					return lista.get(j).getBanner();
				}

			}

		}

		return null;

	}

	/**
	 * Tells every adapter to hide its banner, whatever its weight.
	 */
	public void escondeBanner() {

		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).escondeBanner();
		}

	}
	
	

	/**
	 * True when any adapter reports a plain video ready; weight and exclusions are not checked
	 * here, unlike in the draw of innerMuestraVideo.
	 */
	public boolean hayVideo() {
		
		if (lista == null || lista.size() == 0) {
			return false;
		}
		
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i).videoEstaListo()) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean muestraVideo(String callerId, HashSet<Class> no) {
		return innerMuestraVideo(callerId, no);
	}
	
	/**
	 * Weighted draw on pesoVideo with exclusions, five draws at most; callerId is handed to the
	 * chosen adapter.
	 */
	public boolean innerMuestraVideo(String callerId, HashSet<Class> no) {

		if (lista == null || lista.size() == 0) {
			return false;
		}

		boolean res = false;

		// seleccion por pesos entre las redes listas
		int i = 0;

		int[] listos = new int[lista.size()];
		int alllistos = 0;
		int totalP = 0;
		for (i = 0; i < lista.size(); i++) {
			
			if (no!=null && no.contains(lista.get(i).getClass())) {
				continue;
			}
			
			if (lista.get(i).pesoVideo > 0) {
				if (lista.get(i).videoEstaListo()) {
					listos[alllistos++] = i;
					totalP += lista.get(i).pesoVideo;
				}
			}
		}

		if (alllistos == 0) {
			return false;
		}

		// intentos.
		int j = 0;
		int k = 0;
		for (k = 0; k < 5; k++) {
			int porcent = rd.nextInt(totalP);
			int acum = 0;
			for (i = 0; i < alllistos; i++) {

				j = listos[i];

				if ((acum + lista.get(j).pesoVideo) <= porcent) {
					acum += lista.get(j).pesoVideo;
				} else {

					res = lista.get(j).muestraVideo(true, callerId);
					if (res) {
						return true;
					} else {
						break;
					}
				}

			}

		}

		return res;

	}
	
	
	
	/**
	 * Checks weight as well as readiness, matching the adapters that innerMuestraRewardedVideo can
	 * draw when no exclusions are given.
	 */
	public boolean hayRewardedVideo() {
		
		if (lista == null || lista.size() == 0) {
			return false;
		}
		
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i).pesoRewVideo > 0 && lista.get(i).rewardedVideoEstaListo()) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean muestraRewardedVideo(String callerId, HashSet<Class> no) {
		return innerMuestraRewardedVideo(callerId, no);
	}
	
	/**
	 * Weighted draw on pesoRewVideo. For MiAdinCube, the coin credit comes later from its
	 * completion listener via distribuyeMensaje; true here only means a show started.
	 */
	public boolean innerMuestraRewardedVideo(String callerId, HashSet<Class> no) {

		if (lista == null || lista.size() == 0) {
			return false;
		}

		boolean res = false;

		// seleccion por pesos entre las redes listas
		int i = 0;

		int[] listos = new int[lista.size()];
		int alllistos = 0;
		int totalP = 0;
		for (i = 0; i < lista.size(); i++) {
			
			if (no!=null && no.contains(lista.get(i).getClass())) {
				continue;
			}
			
			if (lista.get(i).pesoRewVideo > 0) {
				if (lista.get(i).rewardedVideoEstaListo()) {
					listos[alllistos++] = i;
					totalP += lista.get(i).pesoRewVideo;
				}
			}
		}

		if (alllistos == 0) {
			return false;
		}

		// intentos.
		int j = 0;
		int k = 0;
		for (k = 0; k < 5; k++) {
			int porcent = rd.nextInt(totalP);
			int acum = 0;
			for (i = 0; i < alllistos; i++) {

				j = listos[i];

				if ((acum + lista.get(j).pesoRewVideo) <= porcent) {
					acum += lista.get(j).pesoRewVideo;
				} else {

					res = lista.get(j).muestraRewardedVideo(true, callerId);
					if (res) {
						return true;
					} else {
						break;
					}
				}

			}

		}

		return res;

	}
	
	

	/**
	 * Sums the total each adapter reports; 0 when there are no adapters.
	 */
	public float getTotalRecompensaVideo() {

		if (lista == null || lista.size() == 0) {
			return 0f;
		}

		float res = 0f;

		for (int i = 0; i < lista.size(); i++) {
			res += lista.get(i).getTotalRecompensaVideo();
		}

		return res;
	}

	/**
	 * Weighted draw on pesoOfferwall, passing act and callerId to the chosen adapter.
	 */
	public boolean muestraOfferwall(Activity act, String callerId) {

		if (lista == null || lista.size() == 0) {
			return false;
		}

		boolean res = false;

		// seleccion por pesos entre las redes listas
		int i = 0;

		int[] listos = new int[lista.size()];
		int alllistos = 0;
		int totalP = 0;
		for (i = 0; i < lista.size(); i++) {
			if (lista.get(i).pesoOfferwall > 0) {
				if (lista.get(i).offerwallEstaListo()) {
					listos[alllistos++] = i;
					totalP += lista.get(i).pesoOfferwall;
				}
			}
		}

		if (alllistos == 0) {
			return false;
		}

		// intentos.
		int j = 0;
		int k = 0;
		for (k = 0; k < 5; k++) {
			int porcent = rd.nextInt(totalP);
			int acum = 0;
			for (i = 0; i < alllistos; i++) {

				j = listos[i];

				if ((acum + lista.get(j).pesoOfferwall) <= porcent) {
					acum += lista.get(j).pesoOfferwall;
				} else {

					res = lista.get(j).muestraOfferwall(act, true, callerId);
					if (res) {
						return true;
					} else {
						break;
					}
				}

			}

		}

		return res;

	}

	public float getTotalRecompensaOfferwall() {

		if (lista == null || lista.size() == 0) {
			return 0f;
		}

		float res = 0f;

		for (int i = 0; i < lista.size(); i++) {
			res += lista.get(i).getTotalRecompensaOfferwall();
		}

		return res;
	}

	/**
	 * Asks every adapter to fetch credits and discards the amounts; true only means at least one
	 * adapter exists.
	 */
	public boolean pideOfferwallCredits() {

		if (lista == null || lista.size() == 0) {
			return false;
		}

		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).pideOfferwallCredits();
		}

		return true;
	}

	public void onCreate(Activity act) {
		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).onCreate(act);
		}
	}

	public void onStart(Activity act) {
		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).onStart(act);
		}
	}

	/**
	 * Also updates the Activity used for coin payouts.
	 */
	public void onResume(Activity act) {
		if (act != null) {
			this.act = act;
		}
		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).onResume(act);
		}
	}

	public void onPause(Activity act) {
		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).onPause(act);
		}
	}

	public void onStop(Activity act) {
		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).onStop(act);
		}
	}

	public void onDestroy(Activity act) {
		for (int i = 0; i < lista.size(); i++) {
			lista.get(i).onDestroy(act);
		}
	}

	/**
	 * Stops at the first adapter that consumes the back press, so later adapters are not asked.
	 */
	public boolean onBackPressed(Activity act) {
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i).onBackPressed(act)) {
				return true;
			}
		}
		return false;
	}

	// codigo 0: video recompensado visto completo
	public void distribuyeMensaje(int codigo, String detalle) {
		// commit() stores the coin total synchronously before listeners are notified. Every code
		// reaches the listener; only code 0 pays.
		if (codigo == Publi.VIDEO_COMPLETE) {
			if (sp != null) {
				// Adds Publi.payPerVideo(act) to the stored coin count, starting from 0 when the
				// key is absent.
				sp.edit().putInt(Publi.KEY_COINS_VIDEOS, sp.getInt(Publi.KEY_COINS_VIDEOS, 0) + Publi.payPerVideo(act)).commit();
			}
		}
		Publi.distribuyeMensaje(codigo, codigo == Publi.VIDEO_COMPLETE ? Publi.payPerVideo(act) : 0, detalle);
	}

}
