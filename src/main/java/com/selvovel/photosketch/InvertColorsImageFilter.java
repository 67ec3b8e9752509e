/*
 * Inverts each pixel's red, green and blue bits and leaves alpha unchanged.
 */
package com.selvovel.photosketch;

public class InvertColorsImageFilter extends PointImageFilter{
	@Override
	protected int filterRGB(int x, int y, int rgb) {

				int a = rgb & 0xff000000;
			    return a | (~rgb & 0x00ffffff);
			    
	}
	
}
