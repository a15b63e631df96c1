/*
 * Shows one downloaded ad image full screen, scaled to the screen width and centred vertically on
 * black, with a small close button at the top left. The intent carries the image bytes, their
 * pixel width and height, a store target and optional search terms, as Interstitial.show builds
 * them. A tap on the image or background opens the search when terms were given, else the store
 * page, and then finishes; the close button only finishes. Bitmaps made for both views are
 * gathered in allBmps and recycled in onDestroy.
 */
package cp.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import telvavan.graphics.CamaraRender;
import telvavan.util.Utilities;
import telvavan.util.zlibutil.R;

public class AdActivity extends Activity {
	private RelativeLayout layout;
	private ArrayList<BitmapDrawable> allBmps=new ArrayList<BitmapDrawable>();
	protected ArrayList<View> allViews=new ArrayList<View>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Obtiene dimensiones
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int origw = metrics.widthPixels;
		final int origh = metrics.heightPixels;

		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		
		if (allBmps!=null)allBmps = new ArrayList<BitmapDrawable>();else allBmps.clear();
		
		Bundle extras = getIntent().getExtras();
		final int w = extras.getInt("w");
		final int h = extras.getInt("h");
		final byte[] data = extras.getByteArray("image");
		final String gpurl = extras.getString("gpurl");
		String auxSearchTerms = null;
		if (extras.containsKey("sterms")) {
			auxSearchTerms = extras.getString("sterms");
		}
		final String searchTerms = auxSearchTerms;

		final CamaraRender cr = new CamaraRender(origw, origh, origw, origh);
		int wAd = origw;
		// Height follows the image's aspect ratio, so the extra w must be non-zero: on a screen
		// 1080 wide with a 600x400 image, hAd is 1080*400/600 = 720.
		int hAd = origw * h / w; // mantiene ratio

		// The top edge centres the ad: on a screen 1920 high, that 720-pixel ad starts at
		// (1920-720)/2 = 600.
		final ImageView iv = cr.creaIVCoordVirtualesBa(this, 0,
				(origh - hAd) / 2, wAd, hAd, data, null, layout, allBmps);
		// The close button's offset and side are 2% and 6% of the screen width, so 21 and 64
		// pixels on a screen 1080 wide.
		final ImageView closex = cr.creaIVCoordVirtualesResources(this, origw * 2
				/ 100, origw * 2 / 100, origw * 6 / 100, origw * 6 / 100,
				R.drawable.closex, null, layout, allBmps);

		// If either view could not be made, the activity closes without setting any content.
		if (iv != null && closex != null) {
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (searchTerms != null) {
						Utilities.searchrOnGP(AdActivity.this, searchTerms);
					} else {
						Utilities.showOnMarket(AdActivity.this, gpurl);
					}
					finish();
				}
			});
			layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (searchTerms != null) {
						Utilities.searchrOnGP(AdActivity.this, searchTerms);
					} else {
						Utilities.showOnMarket(AdActivity.this, gpurl);
					}
					finish();
				}
			});
			closex.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			setContentView(layout);
		} else {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		  reciclaBmps();
		  super.onDestroy();
	}
	
	 /**
	  * Null entries are skipped and errors are caught per entry, so one failing bitmap does not
	  * stop the rest; the list is emptied afterwards.
	  */
	 protected void reciclaBmps() {
		 int len=allBmps.size();
		 for (int i=0;i<len;i++) {
			 try {
				 if (allBmps.get(i)!=null && allBmps.get(i).getBitmap()!=null) {
					 allBmps.get(i).getBitmap().recycle();
				 }
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }
	     allBmps.clear();
	 }
}
