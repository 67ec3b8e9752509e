/*
 * Contract for a transformation that takes one bitmap and returns another.
 */
package com.selvovel.photosketch;

import android.graphics.Bitmap;

public interface ImageFilter {

	public Bitmap filter(Bitmap image);
	
}
