/*
 * Converts each pixel to gray with weighted channel sums and keeps alpha, so pure white maps to
 * (77+151+28)*255>>8 = 255.
 */
package com.selvovel.photosketch;

public class GrayScaleImageFilter extends PointImageFilter {

	@Override
	protected int filterRGB(int x, int y, int rgb) {
		
			int a = rgb&0xff000000;
		    int r = (rgb >> 16) & 0xff;
		    int g = (rgb >> 8) & 0xff;
		    int b = rgb & 0xff;
		    // Use approximate NTSC conversion.
		    rgb = (r * 77 + g * 151 + b * 28) >> 8;
		    return a | (rgb << 16) | (rgb << 8) | rgb;
		}
	
	
}
