/*
 * Holds one full-screen ad. load fetches its image bytes on the caller's thread and marks the ad
 * ready only once a positive width and height can be read from them. show and showLaunch hand the
 * bytes, size and store target to AdActivity in an intent and clear the ready flag, so each
 * successful load is shown at most once. CPManager calls load from a background thread and the
 * show methods on the UI thread.
 */
package cp.ads;

import android.app.Activity;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import telvavan.graphics.BitmapProcessor;
import telvavan.graphics.TamanyoImagen;
import telvavan.util.Utilities;

public class Interstitial extends BasicAds {
	// ////////////////////////////////////////////////////////////
	// //////////////////////// VARIABLES /////////////////////////
	// ////////////////////////////////////////////////////////////
	// indica si está lista para ser mostrada (el stream está cargado, etc.)
	private boolean isReady = false;

	// datos descargados
	private TamanyoImagen tamImg;
	/**
	 * Bytes as returned by Utilities.desencriptaIsToBa, passed unchanged to AdActivity as the
	 * image extra.
	 */
	private byte[] data;

	// ////////////////////////////////////////////////////////////
	// ////////////////////// CONSTRUCTORES ///////////////////////
	// ////////////////////////////////////////////////////////////
	public Interstitial(Activity _act, int _origw, int _origh, String _adPn,
			String _utm, String _searchTerms, String _imageUrl) {
		super(_act, _origw, _origh, _adPn, _utm, _searchTerms, _imageUrl);
	}

	// ////////////////////////////////////////////////////////////
	// ///////////////////////// LOAD /////////////////////////////
	// ////////////////////////////////////////////////////////////
	// carga las variables y datos para tener la imagen lista para ser mostrada
	public void load() {
		// Cleared first so that a failed reload leaves the ad not ready.
		isReady = false;
		URL url;
		InputStream is = null;
		try {
			// abre stream
			url = new URL(imageUrl);
			URLConnection con = url.openConnection();
			// The connection waits at most 30 s and each read at most 60 s, so a stalled server
			// ends in an IOException instead of blocking the thread.
			con.setConnectTimeout(30000);
			con.setReadTimeout(60000);
			is = con.getInputStream();
			
			// desencripta datos
			data=Utilities.desencriptaIsToBa(is, null);
			if (data==null) return;// abandona
			// obtiene tamImg a partir de data
			tamImg = BitmapProcessor.decodeTamanyoImagen(data);
			// Width and height must be positive because AdActivity divides by the width when
			// scaling; returning here still runs the finally block that closes the stream.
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
	// //////////////////////// SHOW //////////////////////////////
	// ////////////////////////////////////////////////////////////
	public void show() {
		if (isReady && act!=null){
			// Cleared before starting the activity, so further calls do nothing until load
			// succeeds again.
			isReady=false;
			
			Intent intent = new Intent(act, AdActivity.class);
			intent.putExtra("w", tamImg.w);
			intent.putExtra("h", tamImg.h);
			intent.putExtra("image", data);
			// adPn and utm are joined with no separator, so any separator has to be part of utm.
			intent.putExtra("gpurl", adPn + utm);
			if (searchTerms!=null)intent.putExtra("sterms",searchTerms);
			act.startActivity(intent);
		}
	}
	public void showLaunch() {
		if (isReady && act!=null){
			isReady=false;
			
			Intent intent = new Intent(act, AdActivity.class);
			intent.putExtra("w", tamImg.w);
			intent.putExtra("h", tamImg.h);
			intent.putExtra("image", data);
			intent.putExtra("gpurl", adPn + utm);
			if (searchTerms!=null)intent.putExtra("sterms",searchTerms);
			act.startActivity(intent);
		}
	}
}
