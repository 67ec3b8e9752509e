/*
 * Applies a per-pixel color function to a whole bitmap. filter reads every pixel into one array,
 * replaces each with the subclass's filterRGB result, and writes the array into dst, creating a
 * new ARGB_8888 bitmap when dst is null.
 */
package com.selvovel.photosketch;

import android.graphics.Bitmap;

public abstract class PointImageFilter implements ImageFilter {
	
    public Bitmap filter(Bitmap src) {
    	return filter(src, null);
    }

	public Bitmap filter(Bitmap src, Bitmap dst) {
		int width = src.getWidth();
		int height = src.getHeight();
		
		int[] inPixels = new int[width*height];
		src.getPixels(inPixels, 0, width, 0, 0, width, height);
		
		int index = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				inPixels[index] = filterRGB(0, 0, inPixels[index]);
				index++;
			}
		}
		if (dst == null) {
			dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		dst.setPixels(inPixels, 0, width, 0, 0, width, height);
		return dst;
	}

	abstract protected int filterRGB(int x, int y, int rgb);

}
