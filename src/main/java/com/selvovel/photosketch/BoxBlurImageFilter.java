/*
 * Blurs a bitmap with a box filter over its packed ARGB pixels. filter copies the pixels into an
 * int array and, on each iteration, calls blur once with hRadius and once with vRadius. Each call
 * writes its result transposed into the other array, so the two arrays swap roles between the
 * calls. After a whole iteration the image is upright again in inPixels, which is then written
 * into dst or a new ARGB_8888 bitmap.
 */
package com.selvovel.photosketch;

import android.graphics.Bitmap;

/**
 * Averages each pixel with its neighbours, first along rows and then along columns, and repeats
 * this; two iterations come close to a Gaussian blur. Radius 0 leaves the image as it is.
 */
public class BoxBlurImageFilter implements ImageFilter {

	/**
	 * hRadius sets the window along each row and vRadius along each column. iterations counts the
	 * row-and-column passes; 0 skips the loop and returns the pixels unchanged.
	 */
	private int hRadius, vRadius, iterations;

	public BoxBlurImageFilter(int hRadius, int vRadius, int iterations) {
		this.hRadius = hRadius;
		this.vRadius = vRadius;
		this.iterations = iterations;
	}

	public Bitmap filter(Bitmap src) {
		return filter(src, null);
	}

	/** dst may be null, for a new bitmap, or src itself, which must then be mutable. */
	public Bitmap filter(Bitmap src, Bitmap dst) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] inPixels = new int[width * height];
		int[] outPixels = new int[width * height];
		src.getPixels(inPixels, 0, width, 0, 0, width, height);

		// Each pass blurs the rows and writes them as columns, so the second pass blurs the
		// columns and turns the image back.
		for (int i = 0; i < iterations; i++) {
			blur(inPixels, outPixels, width, height, hRadius);
			blur(outPixels, inPixels, height, width, vRadius);
		}
		if (dst == null) {
			dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		dst.setPixels(inPixels, 0, width, 0, 0, width, height);
		return dst;
	}

	private static void blur(int[] in, int[] out, int width, int height, int radius) {
		// Each output is a channel sum over 2*radius+1 pixels, divided by that count with integer
		// division. For radius 1 and a lone white pixel on black, the row pass gives 255/3 = 85
		// beside the dot, and the column pass gives 85/3 = 28 on its diagonals.
		int divisor = 2 * radius + 1;
		for (int y = 0; y < height; y++) {
			int row = y * width;
			int a = 0, r = 0, g = 0, b = 0;
			// A running sum over the window; the edge pixels stand in for those beyond the border.
			for (int i = -radius; i <= radius; i++) {
				int rgb = in[row + Math.min(Math.max(i, 0), width - 1)];
				a += rgb >>> 24;
				r += (rgb >> 16) & 0xff;
				g += (rgb >> 8) & 0xff;
				b += rgb & 0xff;
			}
			for (int x = 0; x < width; x++) {
				// The output goes to row x, column y of an image that is height pixels wide, so
				// the next call swaps width and height. The window then slides one pixel: the
				// pixel entering at x+radius+1 is added and the one leaving at x-radius is taken
				// away, both clamped to the row's ends.
				out[x * height + y] = (a / divisor << 24) | (r / divisor << 16) | (g / divisor << 8) | b / divisor;
				int added = in[row + Math.min(x + radius + 1, width - 1)];
				int removed = in[row + Math.max(x - radius, 0)];
				a += (added >>> 24) - (removed >>> 24);
				r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
				g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
				b += (added & 0xff) - (removed & 0xff);
			}
		}
	}
}
