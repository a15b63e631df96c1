/*
 * Static entry point that loads ad parameters and builds the single ManagerPubli that the app's
 * calls are routed to. crea is called repeatedly: the first call stores the preferences, writes
 * defaults from compParams and starts a background thread that reads key:value lines from the URL
 * in compParams[0][1] into the same preferences and then may initialize CPManager. Until that
 * thread sets pesosInicializado, crea returns 1; a later call builds the manager from the stored
 * per-network weight strings and returns 2. Every delegating method answers false, null or 0 until
 * the manager exists. Ad messages reach only the most recently registered PubListener.
 */
package ads.misads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import cp.ads.CPManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;

public class Publi {

    //-- Flags & constantes
    public static final boolean DEBUG = false;
    /**
     * Message codes; MiUnityAds passes VIDEO_COMPLETE and VIDEO_UNCOMPLETE to
     * managerPubli.distribuyeMensaje.
     */
    public static final int VIDEO_COMPLETE = 0;
    public static final int VIDEO_UNCOMPLETE = 1;
    public static final int OFFERWALL_TOTAL_CREDITS = 2;
    public static final int OFFERWALL_CREDITS_FAIL = 3;
    public static final int OFFERWALL_SHOW_FAIL = 4;

    //-- KEYS
    private static final String P_PPV = "p_ppv";
    private static final String P_CT = "p_ct";
    private static final String P_MSIB = "p_msib";
    private static final String P_IT = "p_it";
    private static final String P_NMA = "p_nma";
    private static final String P_NSLI = "p_nsli";

    /**
     * The order matters: innerInitDirectParams maps ALL_PARAMS[j] to compParams[0][j+2], so
     * compParams[0][2] feeds P_PPV and compParams[0][7] feeds P_NSLI. Remote lines with these keys
     * are stored as ints, all other keys as strings.
     */
    private static final String[] ALL_PARAMS = {P_PPV, P_CT, P_MSIB, P_IT, P_NMA, P_NSLI};

    public static final String PARAMS = "PARAMS";
    public static final String KEY_COINS_VIDEOS = "KEY_COINS_VIDEOS";

    /**
     * Network codes, matched against compParams[i][0] and also used as the preference keys that
     * hold each network's weight string.
     */
    public static final String ADMOB = "wAm";
    public static final String ADCOLONY = "wAc";
    public static final String LEADBOLT = "wLb";
    public static final String STARTAPP = "wSa";
    public static final String AIRPUSH = "wAp";
    public static final String CHARTBOOST = "wCb";
    public static final String APPLOVIN = "wAl";
    public static final String VUNGLE = "wVu";
    public static final String MOBILECORE = "wMc";
    public static final String MMEDIA = "wMm";
    public static final String APPODEAL = "wAo";
    public static final String SSONIC = "wSs";
    public static final String TAPPX = "wTa";
    public static final String INMOBI = "wIm";
    public static final String CPADS = "wCp";
    public static final String HEYZAP = "wHz";
    public static final String ADINCUBE = "wAd";
    public static final String ALPHAGRAVEL = "wAg";
    public static final String MOPUB = "wMp";
    public static final String UNITYADS = "wUa";

    private static final String[] ALL_WS = {MOBILECORE, STARTAPP, AIRPUSH, LEADBOLT, CHARTBOOST, UNITYADS, APPLOVIN, ADMOB, VUNGLE, ADCOLONY, MMEDIA, MOPUB, SSONIC, TAPPX, APPODEAL, INMOBI, CPADS, HEYZAP, ADINCUBE, ALPHAGRAVEL};
    private static final HashMap<String, String> allWs = new HashMap<>();

    /**
     * Weight string that marks a network as off; innerCrea also uses it as the default when a
     * network has no stored weights, and skips any network whose weights equal it.
     */
    private static final String TODO_ZEROS = "0,0,0,0,0,0";
    private static Activity firstAct = null;
    public static ManagerPubli managerPubli = null;
    private static SharedPreferences sp = null;
    /**
     * volatile because the background thread sets it while crea reads it on the calling thread.
     */
    private static volatile boolean pesosInicializado = false;
    /**
     * Nothing resets this flag once it is set, so every initParams call after the first returns at
     * once.
     */
    private static boolean ejecutandoPesos = false;
    private static boolean initFinalizado = false;
    private static Activity actVideo = null;
    public static int pagoPorVideo = 15;

    /**
     * The defaults are written on the calling thread before the thread starts, so the remote
     * values loaded afterwards overwrite them. CPManager is set up after the remote load so that
     * it sees the remote P_NMA.
     */
    public synchronized static void initParams(final Activity act, final String wrf, final Object[][] compParams) {
        if (ejecutandoPesos) return;
        ejecutandoPesos = true;
        if (pesosInicializado) return;
        pesosInicializado = false;
        innerInitDirectParams(compParams);
        Thread t = new Thread() {
            public void run() {
                innerInitRemoteParams(wrf);
                innerInitCPManager(act, compParams);
                // Set only after both steps; until then crea keeps returning 1.
                pesosInicializado = true;
            }
        };
        t.start();
    }

    private static void innerInitCPManager(Activity act, Object[][] compParams) {
        // CPManager starts only when P_NMA is positive. Row 0 holds the global parameters, so the
        // scan starts at 1, and only the first CPADS row's key in column 2 is used.
        if (sp.getInt(Publi.P_NMA, 0) <= 0) return;
        for (int i=1; i<compParams.length; i++) {
            String  auxName = (String) compParams[i][0];
            if (auxName.equals(Publi.CPADS)) {
                String cpKey = (String) compParams[i][2];
                CPManager.init(act, cpKey);
                break;
            }
        }
    }

    /**
     * Writes a network's weight string only when its key is absent, so values already stored,
     * including remote ones from earlier runs, are kept. The six ints are written only while P_PPV
     * is absent, and each compParams[0][j+2] must be an Integer for the (int) cast to succeed.
     */
    private static void innerInitDirectParams (Object[][] compParams) {
        SharedPreferences.Editor editor = sp.edit();
        for (int i=1; (compParams != null) && (i<compParams.length); i++) {
            String auxName = (String) compParams[i][0];
            String ptosStr = (String) compParams[i][1];
            if(!sp.contains(auxName)) {
                editor.putString(auxName, ptosStr);
                editor.commit();
            }
        }
        if(!sp.contains(P_PPV)) {
            for (int j=0; j<ALL_PARAMS.length; j++) {
                editor.putInt(ALL_PARAMS[j], (int) compParams[0][j+2]);
            }
        }
        editor.commit();
    }

    private static boolean belongsToAllParams(String param) {
        for (int a=0; a<ALL_PARAMS.length; a++) {
            if (ALL_PARAMS[a].equalsIgnoreCase(param)) return true;
        }
        return false;
    }

    /**
     * Each line is committed as soon as it is parsed, so lines before a failure stay stored. An
     * Integer.parseInt failure lands in the generic catch and stops the read there. Lines that
     * split into anything other than exactly two parts, such as a value containing ':', are
     * ignored. For example "p_ppv: 20" is stored as int 20 and "wAm:5,0,3,0,0,0" as a string.
     */
    private static void innerInitRemoteParams(String wrf) {
        if (wrf == null) return;
        SharedPreferences.Editor editor = sp.edit();
        BufferedReader in = null;
        try{
            URL url = new URL(wrf);
            URLConnection con = url.openConnection();

            // Connect timeout of 15 s and read timeout of 25 s, in milliseconds.
            con.setConnectTimeout(15000);
            con.setReadTimeout(25000);
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            // Each line is "key:value"; blank lines and lines starting with '#' are skipped
            String linea;
            while ((linea = in.readLine()) != null) {
                linea = linea.trim();
                if (linea.length() != 0 && !linea.startsWith("#")) {
                    String[] partes = linea.split(":");
                    if (partes.length == 2) {
                        String auxKey = partes[0].trim();
                        String auxValue = partes[1].trim();
                        if (belongsToAllParams(auxKey)) {
                            editor.putInt(auxKey, Integer.parseInt(auxValue));
                        } else {
                            editor.putString(auxKey, auxValue);
                        }
                        editor.commit();
                    }
                }
            }

        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally { //finally block used to close resources
            try {
                if (in != null)
                    in.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        editor.commit();
    }

    /**
     * Returns -1 when compParams is null, 1 while the parameters are still loading, and 2 once
     * they are loaded (the manager is built on the first such call).
     */
    public static int crea(Activity act, Object[][] compParams) {
        if (compParams == null) return -1; //No hay Array: fallo.
        // sp must be set before initParams, because innerInitDirectParams and the thread both read
        // and write it.
        if (sp == null) sp = PreferenceManager.getDefaultSharedPreferences(act);
        if (!pesosInicializado) {
            initParams(act, (String) compParams[0][1], compParams);
            return 1;
        }
        if (managerPubli == null) {
            initFinalizado = false;
            innerCrea(act, compParams);
            initFinalizado = true;
        }
        return 2;
    }

    /**
     * Reads P_CT, P_MSIB and P_IT with the defaults 3, 20 and 1. For each network row with
     * non-zero weights it calls the matching mete method. ADMOB takes comma-separated interstitial
     * keys in column 2, a banner key in column 3 and an optional video key in column 4. Codes
     * without a branch here are skipped even when they have weights. The manager is filled in a
     * local variable and published last, so the static methods see null until every network has
     * been added.
     */
    private static void innerCrea(Activity act, Object[][] compParams) {
        if (managerPubli != null) return;
        firstAct = act;
        int cadaTries = sp.getInt(P_CT, 3);
        int minSecsInBetween = sp.getInt(P_MSIB, 20);
        int initTries = sp.getInt(P_IT, 1);

        ManagerPubli auxManagerPubli = ManagerPubli.getManagerPublicidades(act, cadaTries, minSecsInBetween, initTries);
        for (int i=1; i<compParams.length; i++) {
            String  auxName = (String) compParams[i][0];
            String auxPesos = sp.getString(auxName, TODO_ZEROS);
            if (auxPesos.equals(TODO_ZEROS)) continue;
            if (auxName.equals(ADMOB)) {
                String[] interstKeys = ((String) compParams[i][2]).split(",");
                String bannerKey = (String) compParams[i][3];
                String videokey = null;
                if (compParams[i].length > 4) videokey = (String) compParams[i][4];
                auxManagerPubli.meteAdmob(act, auxPesos, interstKeys, bannerKey, videokey);
            } else if (auxName.equals(TAPPX)) {
                String tappxKey = (String) compParams[i][2];
                auxManagerPubli.meteTappx(act, auxPesos, tappxKey);
            } else if (auxName.equals(CHARTBOOST)) {
                String appId = (String) compParams[i][2];
                String appSignature = (String) compParams[i][3];
                auxManagerPubli.meteChartBoost(act, auxPesos, appId, appSignature);
            } else if (auxName.equals(CPADS)) {
                String cpAdsKey = (String) compParams[i][2];
                auxManagerPubli.meteCpAds(act, auxPesos, cpAdsKey);
            } else if (auxName.equals(ADINCUBE)) {
                String adsInCubeKey = (String) compParams[i][2];
                auxManagerPubli.meteAdinCube(act, auxPesos, adsInCubeKey);
            } else if (auxName.equals(ALPHAGRAVEL)) {
                String gravelKey = (String) compParams[i][2];
                auxManagerPubli.meteAlphaGravel(act, auxPesos, gravelKey);
            } else if (auxName.equals(UNITYADS)) {
                String unityKey = (String) compParams[i][2];
                auxManagerPubli.meteUnityAds(act, auxPesos, unityKey);
            }
        }
        managerPubli = auxManagerPubli;
    }

    //-- Pidiendo Parametros
    public static int nMiniAdsToLoad(Activity act) {
        if (sp == null) sp = PreferenceManager.getDefaultSharedPreferences(act);
        return sp.getInt(Publi.P_NMA, 0);
    }

    public static int showLaunchInterstFromSession(Activity act){
        if (sp == null) sp = PreferenceManager.getDefaultSharedPreferences(act);
        // 99999 is used when the key was never stored.
        return sp.getInt(Publi.P_NSLI, 99999);
    }

    /**
     * Returns 1 when there are neither preferences nor an Activity to create them from; MiUnityAds
     * calls this with its current Activity.
     */
    public static int payPerVideo(Activity act) {
        if (sp == null) {
            if (act != null) sp = PreferenceManager.getDefaultSharedPreferences(act);
            else return 1;
        }
        return sp.getInt(Publi.P_PPV, 1);
    }

    //-- Metodos que delegan en manager
    public static void aumentaIntentosIntersticial(Activity act) {
        if (managerPubli != null) managerPubli.aumentaIntentosIntersticial();
    }

    public static boolean muestraIntersticial(Activity act, HashSet<Class> clasesContadoras) {
        if (managerPubli != null) return managerPubli.muestraIntersticial(act, clasesContadoras);
        return false;
    }

    public static boolean muestraIntersticialForzado(Activity act, HashSet<Class> clasesContadoras) {
        if (managerPubli != null) return managerPubli.muestraIntersticialForzado(act, clasesContadoras);
        return false;
    }

    public static boolean muestraMoreApps(Activity act) {
        if (managerPubli != null) return managerPubli.muestraMoreApps(act);
        return false;
    }

    public static View getBanner(Activity act) {
        if (managerPubli != null) return managerPubli.getBanner(act);
        return null;
    }

    public static void escondeBanner() {
        if (managerPubli != null) managerPubli.escondeBanner();
    }

    public static boolean muestraVideo(Activity act, String origenVideo, HashSet<Class> clasesContadoras) {
        // Recorded even when there is no manager yet.
        actVideo = act;
        if (managerPubli == null) return false;
        return managerPubli.muestraVideo(origenVideo, clasesContadoras);
    }

    public static boolean muestraRewardedVideo(Activity act, String origenVideo, HashSet<Class> clasesContadoras) {
        if (managerPubli != null) return managerPubli.muestraRewardedVideo(origenVideo, clasesContadoras);
        return false;
    }

    public static float getTotalRecompensaVideos() {
        if (managerPubli != null) return managerPubli.getTotalRecompensaVideo();
        return 0;
    }

    public static boolean hayVideo() {
        return (managerPubli != null) && managerPubli.hayVideo();
    }

    public static boolean hayRewardedVideo() {
        return (managerPubli != null) && managerPubli.hayRewardedVideo();
    }

    public static boolean muestraOfferwall(Activity act, String origenVideo) {
        if (managerPubli != null) return managerPubli.muestraOfferwall(act, origenVideo);
        return false;
    }

    public static boolean pideOfferwallCredits() {
        if (managerPubli != null) return managerPubli.pideOfferwallCredits();
        return false;
    }

    public static float getTotalRecompensaOfferwall() {
        if (managerPubli != null) return managerPubli.getTotalRecompensaOfferwall();
        return 0;
    }


    //-- Metodos callbacker

    //-- Mensajes surgidos de herramientas publicitarias
    private static final HashSet<PubListener> callbackers = new HashSet<>();
    /**
     * Only one listener is kept; registering a new one replaces the previous one.
     */
    private static PubListener lastCallBacker = null;

    public interface PubListener {
        void nuevoMensaje(int e, float amount, String message);
    }

    public static void registraCallbacker(PubListener pl) {
        lastCallBacker = pl;
    }

    public static void quitaCallbacker(PubListener pl) {
        // Clears the listener only if it is the same instance, so an older listener removing
        // itself does not drop a newer one.
        if (lastCallBacker == pl) lastCallBacker = null;
    }

    public static void distribuyeMensaje(int codigo, float amount, String message) {
        // Delivered synchronously on the caller's thread; dropped when no listener is registered.
        if (lastCallBacker != null) lastCallBacker.nuevoMensaje(codigo, amount, message);
    }

    //-- Actividad

    public static void onCreate(Activity act){
        if (managerPubli != null) managerPubli.onCreate(act);
    }
    public static void onStart(Activity act){
        if (managerPubli != null) managerPubli.onStart(act);
    }
    public static void onResume(Activity act){
        if (managerPubli != null) managerPubli.onResume(act);
    }
    public static void onPause(Activity act){
        if (managerPubli != null) managerPubli.onPause(act);
    }
    public static void onStop(Activity act){
        if (managerPubli != null) managerPubli.onStop(act);
    }
    public static void onDestroy(Activity act){
        if (managerPubli != null) managerPubli.onDestroy(act);
    }

    public static boolean onBackPressed(Activity act) {
        // Reports the back press as not handled when there is no manager.
        if (managerPubli != null) return managerPubli.onBackPressed(act);
        return false;
    }

}
