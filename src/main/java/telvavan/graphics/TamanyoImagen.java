/*
 * Holds the width w and height h of an image.
 */
package telvavan.graphics;

public class TamanyoImagen
{
	public int w, h;
	
	public TamanyoImagen(int outWidth, int outHeight)
	{
		w = outWidth;
		h = outHeight;
	}
}
