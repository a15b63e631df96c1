/*
 * Maps a virtual design space of vW x vH onto a real screen of rW x rH with one uniform scale, and
 * centers the scaled area with letterbox offsets. It also builds ImageViews placed in virtual
 * coordinates. The constructor fixes scale, vpx and vpy, and each public creaIV method passes them
 * to a private creaImageView overload. That overload decodes the image at the scaled pixel size,
 * adds the drawable to an optional collector list, and places a FIT_XY ImageView in the
 * RelativeLayout with scaled size and margins.
 */
package telvavan.graphics;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import telvavan.util.Utilities;

public class CamaraRender
{
	private float vW;
	private float vH;
	/**
	 * These are real-pixel offsets of the scaled area's top-left corner; the constructor sets at
	 * most one of them.
	 */
	private float vpx = 0;
	private float vpy = 0;
	/**
	 * Real-pixel width and height of the scaled virtual area.
	 */
	private float vpw;
	private float vph;
	private float rW;
	private float rH;
	private float vRatio;
	private float rRatio;
	/**
	 * Real pixels per virtual unit, the same on both axes.
	 */
	private float scale;

	public CamaraRender(float vW, float vH, float rW, float rH)
	{
		this.vW = vW;
		this.vH = vH;
		this.rW = rW;
		this.rH = rH;
		vRatio = this.vW / this.vH;
		rRatio = this.rW / this.rH;
		
		// Example: virtual 800x480 on a 1280x720 screen gives rRatio 1.78 > vRatio 1.67. So scale
		// = 720/480 = 1.5, the area is 1200 wide, and vpx = (1280-1200)/2 = 40.
		if (rRatio > vRatio)
		{		
			// pantalla mas ancha de lo que deberia ser
			// ergo vpy~0
			scale = this.rH / this.vH;
			// y vpx>0
			vpx = (rW - scale * vW) / 2f;
		}
		else if (rRatio < vRatio)
		{
			// Here the screen is relatively taller, so width limits the scale. For example,
			// 800x480 on 1024x768 gives scale 1.28 and vpy = (768-614.4)/2 = 76.8.
			scale = this.rW / this.vW;
			vpy = (rH - scale * vH) / 2f;
		}
		else
		{
			scale = rW / vW;
		}
		vpw = scale * vW;
		vph = scale * vH;
	} // constructor

	public ImageView creaIVCoordVirtualesBa(Activity act, int x, int y, int w, int h, byte[] byteArray, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector)
	{
		// Offsets are truncated to int here, so 76.8 becomes 76.
		return creaImageView (act, x, y, w, h, byteArray, rl, recolector, (int)vpx, (int)vpy, scale);
	}

	public ImageView creaIVCoordVirtualesIs(Activity act, int x, int y, int w, int h, InputStream inputStream, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector)
	{
		return creaImageView (act, x, y, w, h, inputStream, key, rl, recolector, (int)vpx, (int)vpy, scale);
	}

	public ImageView creaIVCoordVirtualesAssets(Activity act, int x, int y, int w, int h, String filename, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector)
	{
		return creaImageView (act, x, y, w, h, filename, key, rl, recolector, (int)vpx, (int)vpy, scale);
	}

	public ImageView creaIVCoordVirtualesAssetsUD(Activity act, int x, int y, int w, int h, String fileUp, String filePress, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector)
	{
		return creaImageView (act, x, y, w, h, fileUp, filePress, key, rl, recolector, (int)vpx, (int)vpy, scale);
	}

	public ImageView creaIVCoordVirtualesResources(Activity act, int x, int y, int w, int h, int resId, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector)
	{
		return creaImageView (act, x, y, w, h, resId, key, rl, recolector, (int)vpx, (int)vpy, scale);
	}

	public ImageView creaIVCoordVirtualesBmd(Activity act, int x, int y, int w, int h, BitmapDrawable bmd, RelativeLayout rl)
	{
		return creaImageView (act, x, y, w, h, bmd, rl, (int)vpx, (int)vpy, scale);
	}

	/**
	 * Finds the smallest size with the tamFondoW:tamFondoH ratio that covers origw x origh and
	 * centers it, in real pixels with zero offset and scale 1. The first loop shrinks in 16-pixel
	 * steps while both sides still exceed the target, and the second grows by 1 until both cover
	 * it. For example, a 1920x1080 background on 1000x800 stops shrinking at 1408x792, grows to
	 * 1423x800, and is placed at (-211, 0).
	 */
	public ImageView ajustaFondo(Activity act, int origw, int origh, int tamFondoW, int tamFondoH, String filename, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector)
	{
		int w = tamFondoW;
		int h = tamFondoH;
		while(w>origw && h>origh)
		{
			w -= 16;
			h = w * tamFondoH / tamFondoW;
		}
		while (w<origw || h<origh)
		{
			w++;
			h = w * tamFondoH / tamFondoW;
		}
		return creaImageView (act, (origw-w)/2, (origh-h)/2, w, h, filename, key, rl, recolector, 0, 0, 1f);
	}

	private ImageView creaImageView(Activity act, int x, int y, int w, int h, String filename, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector, int desdeX, int desdeY, float escala)
	{
		// Decodes at the view's real pixel size, w and h times escala, so the bitmap fits without
		// further scaling.
		BitmapDrawable bmd = new BitmapDrawable(act.getResources(), BitmapProcessor.decodeSampledBitmapFromAssets(act.getResources(), filename, key, (int)(w*escala), (int)(h*escala)));
		// When recolector is given, each drawable created here is added to it.
		if (recolector!=null)
		{
			recolector.add(bmd);
		}
		return creaImageView (act, x, y, w, h, bmd, rl, desdeX, desdeY, escala);
	}

	private ImageView creaImageView(Activity act, int x, int y, int w, int h, String fileUp, String filePress, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector, int desdeX, int desdeY, float escala)
	{
		// The normal and pressed images are decoded at the same size, and both go into recolector.
		BitmapDrawable bmdUp = new BitmapDrawable(act.getResources(), BitmapProcessor.decodeSampledBitmapFromAssets(act.getResources(), fileUp, key, (int)(w*escala), (int)(h*escala)));
		if (recolector!=null)
		{
			recolector.add(bmdUp);
		}
		BitmapDrawable bmdPress = new BitmapDrawable(act.getResources(), BitmapProcessor.decodeSampledBitmapFromAssets(act.getResources(), filePress, key, (int)(w*escala), (int)(h*escala)));
		if (recolector!=null)
		{
			recolector.add(bmdPress);
		}
		return creaImageView (act, x, y, w, h, bmdUp, bmdPress, rl, desdeX, desdeY, escala);
	}

	private ImageView creaImageView(Activity act, int x, int y, int w, int h, InputStream inputStream, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector, int desdeX, int desdeY, float escala)
	{
		BitmapDrawable bmd = new BitmapDrawable(act.getResources(), BitmapProcessor.decodeSampledBitmapFromInputStream(inputStream, key, (int)(w*escala), (int)(h*escala)));
		if (recolector!=null)
		{
			recolector.add(bmd);
		}
		return creaImageView (act, x, y, w, h, bmd, rl, desdeX, desdeY, escala);
	}

	private ImageView creaImageView(Activity act, int x, int y, int w, int h, byte[] byteArray, RelativeLayout rl, ArrayList<BitmapDrawable> recolector, int desdeX, int desdeY, float escala)
	{
		BitmapDrawable bmd = new BitmapDrawable(act.getResources(), BitmapProcessor.decodeSampledBitmapFromByteArray(byteArray, (int)(w*escala), (int)(h*escala)));
		if (recolector!=null)
		{
			recolector.add(bmd);
		}
		return creaImageView (act, x, y, w, h, bmd, rl, desdeX, desdeY, escala);
	}

	private ImageView creaImageView(Activity act, int x, int y, int w, int h, int resId, byte[] key, RelativeLayout rl, ArrayList<BitmapDrawable> recolector, int desdeX, int desdeY, float escala)
	{
		BitmapDrawable bmd = new BitmapDrawable(act.getResources(), BitmapProcessor.decodeSampledBitmapFromResource(act.getResources(), resId, key, (int)(w*escala), (int)(h*escala)));
	    if (recolector!=null)
	    {
	    	recolector.add(bmd);
	    }		
		return creaImageView (act, x, y, w, h, bmd, rl, desdeX, desdeY, escala);
	}

	/**
	 * Size and margins convert virtual units to real pixels. For example, x=100 and w=200 with
	 * scale 1.5 and vpx 40 give leftMargin 190 and width 300. A null drawable leaves the view
	 * empty, and a null layout returns the view unattached.
	 */
	private ImageView creaImageView(Activity act, int x, int y, int w, int h, BitmapDrawable bmd, RelativeLayout rl, int desdeX, int desdeY, float escala)
	{
		ImageView iv = new ImageView (act);
		iv.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(w*escala), (int)(h*escala));
		lp.leftMargin = (int)(x * escala)+desdeX;
		lp.topMargin = (int)(y * escala)+desdeY;
		if (bmd!=null)
		{
			iv.setImageDrawable(bmd);
		}
		if (rl!=null)
		{
			rl.addView(iv, lp);
		}
		return iv;
	} // creaImageView()

	private ImageView creaImageView(Activity act, int x, int y, int w, int h, BitmapDrawable bmdUp, BitmapDrawable bmdPress, RelativeLayout rl, int desdeX, int desdeY, float escala)
	{
		ImageView iv = new ImageView (act);
		iv.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (w * escala), (int) (h * escala));
		lp.leftMargin = (int) (x * escala) + desdeX;
		lp.topMargin = (int) (y * escala) + desdeY;
		// With both images, Utilities.setStateListDrawable receives up, press and up again. With
		// only the up image, it is shown as a plain image. Without an up image, the view stays
		// empty.
		if (bmdUp!=null && bmdPress!=null)
		{
			Utilities.setStateListDrawable(iv, bmdUp, bmdPress, bmdUp);
		}
		else if (bmdUp!=null)
		{
			iv.setImageDrawable(bmdUp);
		}
		if (rl!=null)
		{
			rl.addView(iv, lp);
		}
		return iv;
	} // creaImageView()
}
