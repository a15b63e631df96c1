package demo;

import ads.misads.HacePesos;
import ads.misads.Publi;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import store.BasAct;
import telvavan.util.ThreadUtil;

/**
 * The library's example: an app screen that sets up the ads, puts a banner on screen, then shows
 * an interstitial and a rewarded video and prints what comes back.
 */
public class DemoActivity extends BasAct {

    private static final String TAG = "Demo";

    private TextView salida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout pantalla = new LinearLayout(this);
        pantalla.setOrientation(LinearLayout.VERTICAL);
        salida = new TextView(this);
        pantalla.addView(salida);
        setContentView(pantalla);

        // crea answers 1 while the parameters load on their own thread, and 2 once ads are set up.
        Object[][] params = creaParams();
        while (Publi.crea(this, params) != 2) {
            ThreadUtil.threadSleep(100);
        }
        imprime("ads set up, " + Publi.payPerVideo(this) + " coins per rewarded video");

        Publi.registraCallbacker(new Publi.PubListener() {
            @Override
            public void nuevoMensaje(int e, float amount, String message) {
                int coins = PreferenceManager.getDefaultSharedPreferences(DemoActivity.this).getInt(Publi.KEY_COINS_VIDEOS, 0);
                imprime("message " + e + " (" + amount + " coins) from \"" + message + "\"; " + Publi.KEY_COINS_VIDEOS + " = " + coins);
            }
        });

        View banner = Publi.getBanner(this);
        if (banner != null) {
            pantalla.addView(banner);
        }
        imprime("banner: " + (banner == null ? "none" : banner.getClass().getName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        imprime("interstitial shown: " + Publi.muestraIntersticialForzado(this, null));
        imprime("rewarded video shown: " + Publi.muestraRewardedVideo(this, "demo", null));
    }

    /** Row 0 holds the parameters file's URL and six numbers; each other row is one ad network. */
    private Object[][] creaParams() {
        return new Object[][]{
                {Publi.PARAMS, escribeParametros(), 15, 3, 20, 1, 0, 2},
                {Publi.ADMOB, HacePesos.getCleanInstace().metePeso(HacePesos.INTERST, 1).metePeso(HacePesos.BANNER, 1).hazListaPesos(),
                        "ca-app-pub-demo/interstitial", "ca-app-pub-demo/banner"},
                {Publi.CHARTBOOST, HacePesos.getCleanInstace().metePeso(HacePesos.MOREAPPS, 1).metePeso(HacePesos.RVIDEO, 1).hazListaPesos(),
                        "demo-app-id", "demo-app-signature"},
                {Publi.ADINCUBE, HacePesos.getCleanInstace().metePeso(HacePesos.INTERST, 1).metePeso(HacePesos.BANNER, 1)
                        .metePeso(HacePesos.RVIDEO, 1).hazListaPesos(), "demo-app-key"},
                {Publi.UNITYADS, HacePesos.getCleanInstace().metePeso(HacePesos.VIDEO, 1).metePeso(HacePesos.RVIDEO, 1).hazListaPesos(),
                        "1234567"},
        };
    }

    /** The remote parameters file, here a local one: pays 10 coins per video instead of 15. */
    private String escribeParametros() {
        File f = new File(getCacheDir(), "demo-params.txt");
        try (FileWriter w = new FileWriter(f)) {
            w.write("# demo parameters\np_ppv:10\n");
        } catch (IOException e) {
            return null;
        }
        return f.toURI().toString();
    }

    private void imprime(String linea) {
        salida.append(linea + "\n");
        Log.i(TAG, linea);
    }
}
