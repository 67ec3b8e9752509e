/*
 * Blends two bitmaps channel by channel. compose reads the blend and the base into arrays sized by
 * dst, so src must be at least as large. It replaces each base pixel with its dodged,
 * opacity-mixed value, keeps the base alpha, and writes the result into out or a new ARGB_8888
 * bitmap.
 */
package com.selvovel.photosketch;

import android.graphics.Bitmap;

/**
 * Colour dodge: each channel of the base is brightened by the blend, base*255/(255-blend) up to
 * 255, and mixed with the base by the opacity.
 */
public class ColorDodgeComposite {

	private float opacity;

	public ColorDodgeComposite(float opacity) {
		this.opacity = opacity;
	}

	public Bitmap compose(Bitmap src, Bitmap dst) {
		return compose(src, dst, null);
	}

	/** src is the blend, dst the base; out may be null, for a new bitmap, or src itself. */
	public Bitmap compose(Bitmap src, Bitmap dst, Bitmap out) {
		int width = dst.getWidth();
		int height = dst.getHeight();
		int[] blend = new int[width * height];
		int[] base = new int[width * height];
		src.getPixels(blend, 0, width, 0, 0, width, height);
		dst.getPixels(base, 0, width, 0, 0, width, height);

		for (int i = 0; i < base.length; i++) {
			// dodge masks each shifted value to its low byte itself, so no mask is needed here.
			base[i] = (base[i] & 0xff000000) | (dodge(base[i] >> 16, blend[i] >> 16) << 16)
					| (dodge(base[i] >> 8, blend[i] >> 8) << 8) | dodge(base[i], blend[i]);
		}
		if (out == null) {
			out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		out.setPixels(base, 0, width, 0, 0, width, height);
		return out;
	}

	private int dodge(int base, int blend) {
		base &= 0xff;
		blend &= 0xff;
		// A blend of 255 would divide by zero, so it gives 255 at once. For example, base 50 with
		// blend 155 gives 50*255/100 = 127, and with opacity 1 that value is kept.
		int dodged = blend == 255 ? 255 : Math.min(255, base * 255 / (255 - blend));
		return (int) (base + (dodged - base) * opacity);
	}
}
