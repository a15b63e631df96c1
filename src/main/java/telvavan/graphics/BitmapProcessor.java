/*
 * Static helpers that read image bytes from app assets, raw resources, caller streams or app files
 * through Utilities.desencriptaIsToBa with a key, then turn them into Bitmaps or size records.
 * Sized decoding runs in two passes. A bounds-only pass fills the options, calculateInSampleSize
 * picks a power-of-two reduction, and a second pass decodes and scales to the exact requested
 * size. Each loader takes a negative reqWidth as a request for the full-size image, and returns
 * null when any exception occurs.
 */
package telvavan.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import telvavan.util.Utilities;

public class BitmapProcessor
{
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Only an image larger than the request on either side is reduced; otherwise 1 is
		// returned, meaning no subsampling.
		if (height > reqHeight || width > reqWidth)
		{
			// Halving first keeps the reduced image at or above the request on both sides. For
			// example, 2000x1500 requested at 400x300 gives halves 1000 and 750. At factor 1,
			// 1000>400 and 750>300, so the factor doubles to 2. Then 500>400 and 375>300, so it
			// doubles to 4. Then 250 is not above 400, so 4 is returned and the decode yields
			// 500x375.
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Loads one image twice, as asset fileName and as raw resource resId, both with a null key,
	 * and prints both byte lengths to standard output; an IOException is only printed.
	 */
	public static void comparaByteArrays(Resources res, String fileName, int resId)
	{
		try
		{
	        byte [] ba1 = Utilities.desencriptaIsToBa(res.getAssets().open(fileName), null);
	        byte [] ba2 = Utilities.desencriptaIsToBa(res.openRawResource(resId), null);
	        System.out.println("-------------" + ba1.length + " - " + ba2.length);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	} // comparaByteArrays()

	/**
	 * reqWidth and reqHeight must be positive, since the last step scales to exactly that size and
	 * stretches when the aspect ratios differ.
	 */
	public static Bitmap decodeSampledBitmapFromByteArray(byte[] BMPbytes, int reqWidth, int reqHeight)
	{
		// Obtenemos el tamaño original de la imagen
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeByteArray only fills outWidth and outHeight and
		// allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(BMPbytes, 0, BMPbytes.length, options);
		
		// Calcular inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;

	    // This pass decodes each side at about 1/inSampleSize, still no smaller than requested,
	    // which keeps memory low before the exact scale.
	    Bitmap bitmap = BitmapFactory.decodeByteArray(BMPbytes, 0, BMPbytes.length, options);

	    // Ensure correct size of bitmap
	    Bitmap resizedbitmap= Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
	 
	    // Reciclar bitmap original si procede
	    if (bitmap!=null && bitmap!=resizedbitmap && !bitmap.isRecycled())
	    {
	    	// createScaledBitmap can return its source when the size already matches, so the
	    	// original is recycled only when a distinct bitmap was made.
	    	bitmap.recycle();
	    }
	    return resizedbitmap;
	 }

	public static TamanyoImagen decodeTamanyoImagen(byte[] BMPbytes)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(BMPbytes, 0, BMPbytes.length, options);
		return new TamanyoImagen(options.outWidth, options.outHeight);
	} // decodeTamanyoImagen()

	/**
	 * This is the full-size decode with default options, chosen by the loaders when reqWidth is
	 * negative.
	 */
	public static Bitmap decodeSampledBitmapFromByteArray(byte[] byteArray)
	{
	    return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, null);
	}

	/**
	 * When reqWidth is negative, reqHeight is not used. Any exception is printed and null is
	 * returned.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, byte[] clave, int reqWidth, int reqHeight)
	{
		Bitmap normalizedBitmap = null;
		try
		{
	        byte [] byteArray = Utilities.desencriptaIsToBa(res.openRawResource(resId), clave);
	        if (reqWidth<0)
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray);
	        }
	        else
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray, reqWidth, reqHeight);
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    return normalizedBitmap;
	} // decodeSampledBitmapFromResource()

	/**
	 * Passing -1 selects the full-size branch.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, byte[] clave)
	{
	    return decodeSampledBitmapFromResource(res, resId, clave, -1, -1);
	}

	/**
	 * Same flow as the resource loader, with bytes from asset fileName.
	 */
	public static Bitmap decodeSampledBitmapFromAssets(Resources res, String fileName, byte[] clave, int reqWidth, int reqHeight)
	{
		Bitmap normalizedBitmap = null;
		try
		{
	        byte [] byteArray = Utilities.desencriptaIsToBa(res.getAssets().open(fileName), clave);
	        if (reqWidth<0)
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray);
	        }
	        else
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray, reqWidth, reqHeight);
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    return normalizedBitmap;
	}

	public static Bitmap decodeSampledBitmapFromAssets(Resources res, String fileName, byte[] clave)
	{
	    return decodeSampledBitmapFromAssets(res, fileName, clave, -1, -1);
	}

	public static Bitmap decodeSampledBitmapFromInputStream(InputStream is, byte[] clave, int reqWidth, int reqHeight)
	{
		Bitmap normalizedBitmap = null;
		try
		{
	        byte [] byteArray = Utilities.desencriptaIsToBa(is, clave);
	        if (reqWidth<0)
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray);
	        }
	        else
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray, reqWidth, reqHeight);
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    return normalizedBitmap;
	} // decodeSampledBitmapFromInputStream()

	/**
	 * Builds the path as fileName under the internal files directory when internalStorage is true,
	 * and under the external files directory otherwise, then decodes as above.
	 */
	public static Bitmap decodeSampledBitmapFromFile(Context ctx, String fileName, byte[] clave, boolean internalStorage, int reqWidth, int reqHeight)
	{
		Bitmap normalizedBitmap = null;
		try
		{
			String path = null;
			if (internalStorage)
			{
				path = ctx.getFilesDir().getAbsolutePath() + "/" + fileName;
			}
			else
			{
				path = ctx.getExternalFilesDir(null).getAbsolutePath() + "/" + fileName;
			}
			InputStream is = new FileInputStream(path);
			byte[] byteArray = Utilities.desencriptaIsToBa(is, clave);
	        if (reqWidth<0)
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray);
	        }
	        else
	        {
	        	normalizedBitmap = decodeSampledBitmapFromByteArray(byteArray, reqWidth, reqHeight);
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return normalizedBitmap;
	}

	public static Bitmap decodeSampledBitmapFromFile(Context ctx, String fileName, byte[] clave, boolean internalStorage)
	{
	    return decodeSampledBitmapFromFile(ctx, fileName, clave, internalStorage, -1, -1);
	}

	/**
	 * Reads from assets when enAssets is true, otherwise from internal (interno) or external app
	 * files, and decodes only the bounds. It returns null if anything fails.
	 */
	public static TamanyoImagen obtenTamanyoImagen(Context ctx, String fileName, byte[] clave, boolean enAssets, boolean interno)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			byte[] byteArray = null;
			if (enAssets)
			{
				AssetManager am = ctx.getResources().getAssets();
				InputStream is = am.open(fileName);
				byteArray = Utilities.desencriptaIsToBa(is, clave);
			}
			else
			{
				String path = null;
				if (interno)
				{
					path = ctx.getFilesDir().getAbsolutePath() + "/" + fileName;
				}
				else
				{
					path = ctx.getExternalFilesDir(null).getAbsolutePath() + "/" + fileName;
				}
				InputStream is = new FileInputStream(path);
				byteArray = Utilities.desencriptaIsToBa(is, clave);
			}
			BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
			return new TamanyoImagen(options.outWidth, options.outHeight);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	} // obtenTamanyoImagen()

	/**
	 * Logs the File's path, name, total space, length, readability and hidden flag. It returns
	 * null when the file does not exist or cannot be opened.
	 */
	private static InputStream creaISDeFichero(Context ctx, String nombre, boolean interna)
	{
		File f;
		if (interna)
		{
			f = new File(ctx.getFilesDir(), nombre);
		}
		else
		{
			f = new File(ctx.getExternalFilesDir(null), nombre);
		}
		Log.i("BitmapProcessor", "absolutePath: " + f.getAbsolutePath());
		Log.i("BitmapProcessor", "name: " + f.getName());
		Log.i("BitmapProcessor", "totalSpace: " + f.getTotalSpace());
		Log.i("BitmapProcessor", "length: " + f.length());
		Log.i("BitmapProcessor", "toString: " + f.toString());
		Log.i("BitmapProcessor", "canRead: " + f.canRead());
		Log.i("BitmapProcessor", "isHidden: " + f.isHidden());
		if (f.exists())
		{
			try
			{
				return new FileInputStream(f);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
}
