/*
 * Holds one small ad icon. load downloads its image bytes on the caller's thread and marks the ad
 * ready only when a positive width and height can be read from them. get then builds the clickable
 * ImageView on its first call and returns that same view afterwards. Bitmaps made for the icons go
 * into the static ALL_BMPS list, which recycleAllBmps frees in one pass; CPManager.miniAdsRecycle
 * calls it while holding the lock that its loading thread also holds.
 */
package cp.ads;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import telvavan.graphics.BitmapProcessor;
import telvavan.graphics.CamaraRender;
import telvavan.graphics.TamanyoImagen;
import telvavan.util.Utilities;

public class MiniAd extends BasicAds {
	// ////////////////////////////////////////////////////////////
	// //////////////////////// VARIABLES /////////////////////////
	// ////////////////////////////////////////////////////////////
	// indica si está lista para ser usada (el stream está cargado, etc.)
	private boolean isReady = false;

	// datos descargados
	private TamanyoImagen tamImg;
	private byte[] data;

	// image view
	private ImageView iv = null;

	// cr
	private CamaraRender cr;
	
	// bmpDrwb
	private final static ArrayList<BitmapDrawable> ALL_BMPS=new ArrayList<BitmapDrawable>();
	
	/**
	 * Shared by every instance: null entries are skipped and errors are caught per entry, so one
	 * failing bitmap does not stop the others before the list is cleared.
	 */
	protected static void recycleAllBmps() {
		 int len=ALL_BMPS.size();
		 for (int i=0;i<len;i++) {
			 try {
				 if (ALL_BMPS.get(i)!=null && ALL_BMPS.get(i).getBitmap()!=null) {
					 ALL_BMPS.get(i).getBitmap().recycle();
				 }
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
	     ALL_BMPS.clear();
	 }

	// ////////////////////////////////////////////////////////////
	// ////////////////////// CONSTRUCTORES ///////////////////////
	// ////////////////////////////////////////////////////////////
	public MiniAd(Activity _act, int _origw, int _origh, String _adPn,
			String _utm, String _searchTerms, String _imageUrl) {
		super(_act, _origw, _origh, _adPn, _utm, _searchTerms, _imageUrl);
		cr = new CamaraRender(origw, origh, origw, origh);
	}

	// ////////////////////////////////////////////////////////////
	// ///////////////////////// LOAD /////////////////////////////
	// ////////////////////////////////////////////////////////////
	// carga las variables y datos para tener la imagen lista para ser usada
	public void load() {
		// Reset first so that a failed reload reports not ready.
		isReady = false;
		URL url;
		InputStream is=null;
		try {
			url = new URL(imageUrl);
			is=url.openStream();

			// desencripta datos
			data=Utilities.desencriptaIsToBa(is, null);
			if (data==null) return;// abandona
			// obtiene tamImg a partir de data
			tamImg = BitmapProcessor.decodeTamanyoImagen(data);
			// Returning here leaves isReady false, and the finally block still closes the stream.
			if (tamImg==null || tamImg.w<=0 ||tamImg.h<=0) return;// abandona
			
			isReady = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean isReady(){
		return isReady;
	}

	// ////////////////////////////////////////////////////////////
	// ///////////////////////// GET //////////////////////////////
	// ////////////////////////////////////////////////////////////
	public ImageView get() {
		// The view is made once and reused, so its size and click behaviour are fixed at the first
		// call.
		if (iv != null) {
			return iv;
		} else {
			// A square icon whose side is a tenth of the screen height, for example 192 by 192
			// pixels on a screen 1920 high.
			int wAd = origh / 10;
			int hAd = wAd;// ratio 1:1
			// No parent layout is passed here, unlike in AdActivity; ALL_BMPS is passed so that
			// bitmaps placed there can later be freed by recycleAllBmps.
			iv = cr.creaIVCoordVirtualesBa(act, 0, 0, wAd, hAd, data,
					null, null, ALL_BMPS);
			// With search terms, a tap goes to Utilities.searchrOnGP; otherwise it opens the store
			// target. Unlike in AdActivity, nothing is finished and the view stays.
			if (searchTerms != null) {
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utilities.searchrOnGP(act, searchTerms);
					}
				});
			} else {
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the same target as Interstitial: the package name with its tracking string.
						Utilities.showOnMarket(act, adPn + utm);
					}
				});
			}
			return iv;
		}
	}
}
