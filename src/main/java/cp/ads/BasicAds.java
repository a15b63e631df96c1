package cp.ads;

import android.app.Activity;

/**
 * Data shared by every ad: target package name, tracking suffix, optional store search terms and
 * image URL.
 */
public abstract class BasicAds {
	// ////////////////////////////////////////////////////////////
	// /////////////////////// BASIC INFO /////////////////////////
	// ////////////////////////////////////////////////////////////
	protected Activity act;
	/**
	 * Screen size in pixels, as read by CPManager.init.
	 */
	protected int origw, origh;
	protected String adPn; // package name del juego a promocionar
	protected String utm; // utm tracking Google Play
	/**
	 * Null means clicks open the package's store page instead of a search.
	 */
	protected String searchTerms; // search terms for Google Play
	protected String imageUrl; // url imagen
	protected static final String GP_URL = "";

	// ////////////////////////////////////////////////////////////
	// ////////////////////// CONSTRUCTORES ///////////////////////
	// ////////////////////////////////////////////////////////////
	// searchTerms==null si no tiene que usar GP **search terms**
	public BasicAds(Activity _act, int _origw, int _origh, String _adPn,
			String _utm, String _searchTerms, String _imageUrl) {
		act = _act;
		origw = _origw;
		origh = _origh;
		adPn = _adPn;
		utm = _utm;
		searchTerms = _searchTerms;
		imageUrl = _imageUrl;
	}
}
