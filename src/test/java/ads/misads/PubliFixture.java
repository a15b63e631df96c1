package ads.misads;

import android.app.Activity;

import telvavan.TestSupport;

/** Builds Publi as an app does: a params table, then crea until it returns 2. */
final class PubliFixture {

    /** Row 0: pay per video 7, every try, no time gate, no remote file, no mini ads. */
    static Object[][] crea(final Activity act, Object[]... rows) throws InterruptedException {
        final Object[][] params = new Object[rows.length + 1][];
        params[0] = new Object[]{Publi.PARAMS, null, 7, 1, 0, 0, 0, 2};
        System.arraycopy(rows, 0, params, 1, rows.length);
        creaTable(act, params);
        return params;
    }

    static void creaTable(final Activity act, final Object[][] params) throws InterruptedException {
        TestSupport.waitFor(() -> Publi.crea(act, params) == 2);
    }

    static String pesos(int tipo, int peso) {
        return HacePesos.getCleanInstace().metePeso(tipo, peso).hazListaPesos();
    }

    /** A listener that writes down each message as "code amount message". */
    static final class Mensajes implements Publi.PubListener {
        final java.util.ArrayList<String> got = new java.util.ArrayList<>();

        @Override
        public void nuevoMensaje(int e, float amount, String message) {
            got.add(e + " " + amount + " " + message);
        }
    }

    private PubliFixture() {
    }
}
