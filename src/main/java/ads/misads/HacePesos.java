/*
 * Builds the weight string that InterfazPubli's constructor parses. getCleanInstace wipes the
 * shared map, chained metePeso calls set one weight per ad format, and hazListaPesos renders all
 * six.
 */
package ads.misads;

import java.util.HashMap;

public class HacePesos {

	public static final int INTERST = 0;
	public static final int MOREAPPS = 1;
	public static final int BANNER = 2;
	public static final int VIDEO = 3;
	public static final int RVIDEO = 4;
	public static final int OFFERWALL = 5;

	private static HacePesos instance = null;
	private HashMap<Integer,Integer> pesos = new HashMap<>();

	/**
	 * Fixes the output order so it matches the order of the tokens InterfazPubli reads.
	 */
	private static final int[] TIPOS = new int[] { INTERST, MOREAPPS, BANNER, VIDEO, RVIDEO, OFFERWALL };

	public static HacePesos getCleanInstace() {
		if (instance == null) {
			instance = new HacePesos();
		}
		
		instance.pesos.clear();
		return instance;
	}
	
	public HacePesos metePeso(int tipo, int peso) {
		instance.pesos.put(tipo, peso);
		return instance;
	}
	
	/**
	 * A format without a weight renders as 0; for example, a single metePeso(BANNER, 7) yields
	 * "0,0,7,0,0,0".
	 */
	public String hazListaPesos() {
		String res = "";
		int i = 0;
		for (i = 0; i < TIPOS.length; i++) {
			if (instance.pesos.containsKey(TIPOS[i])) {
				res += (i == 0 ? instance.pesos.get(TIPOS[i]) : ("," + instance.pesos.get(TIPOS[i])));
			} else {
				res += (i == 0 ? "0" : (",0"));
			}
		}
		return res;
	}
	
	private HacePesos() {

	}
}
