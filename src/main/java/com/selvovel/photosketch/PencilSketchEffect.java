/*
 * Produces a pencil-sketch look by turning an image gray, inverting it, box-blurring the inverted
 * copy and color-dodging the blur onto the gray image. Interactive previews run on a copy shrunk
 * to fit the canvas. The gray and inverted bitmaps are cached after the first call, so later
 * radius changes only redo the blur and the blend. The last radius used is remembered so the
 * full-size render can repeat it.
 */
package com.selvovel.photosketch;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PencilSketchEffect {
	
public static final int DEFAULT_RADIUS = 4;
	
	private int canvasH, canvasW;
	private Bitmap originalBitmap, scaledBitmap;
	
	private Bitmap grayScaledBitmap, invertedBitmap;
	/**
	 * Starts at DEFAULT_RADIUS, is updated by every getSketchBitmap call, and is read by
	 * getSketchBitmapFromOriginal.
	 */
	private int lastRadius;

	public PencilSketchEffect(Bitmap in, int canvasW, int canvasH) {
		this.canvasH = canvasH;
		this.canvasW = canvasW;
		originalBitmap = in;
		scaledBitmap = rescale(in);
		lastRadius = DEFAULT_RADIUS;
	}
	
	private Bitmap rescale(Bitmap in) {
		// The longest side is capped at the smaller canvas side and at 500, keeping the aspect
		// ratio; for example, 1000x600 on a 720x1280 canvas gives targetMax 500 and a result of
		// 500x300.
		int targetMax = 
				Math.min(Math.min(canvasH, canvasW), 500);
		int w = in.getWidth();
		int h = in.getHeight();
		if (w > targetMax || h > targetMax) {
			if (w > h) {
				in = Bitmap.createScaledBitmap(in, targetMax, targetMax * h / w , true); 
			} else {
				in = Bitmap.createScaledBitmap(in, targetMax * w / h, targetMax, true);
			}
		}
		return in;
	}
	
	public Bitmap getSketchBitmap(int radius) {
		// Clamps the radius to 0..100 before it is stored or used.
		if (radius < 0) radius = 0;
		else if (radius > 100) radius = 100;
		lastRadius = radius;
		ImageFilter toGauss, toGray, toInvert;
		ColorDodgeComposite composite;
		Bitmap result;
		//works with consistent context
		toGauss = new BoxBlurImageFilter(radius, radius, 2);
		composite = new ColorDodgeComposite(1f);
		
		// The gray and inverted bitmaps depend only on the scaled image, so they are built once
		// and reused on later calls.
		if (invertedBitmap == null) {
			toGray = new GrayScaleImageFilter();
			toInvert = new InvertColorsImageFilter();
			grayScaledBitmap = toGray.filter(scaledBitmap);
			invertedBitmap = toInvert.filter(grayScaledBitmap);
			Bitmap blurred = toGauss.filter(invertedBitmap);
			
			result = composite.compose(blurred, grayScaledBitmap);
			
			
		} else {
			Bitmap blurred = toGauss.filter(invertedBitmap);
			
			result = composite.compose(blurred, grayScaledBitmap);
		}

		return result; 

	
	}
	
	/*
	 * Works on the original, full-size image instead of the rescaled one.
	 */
	public Bitmap getSketchBitmapFromOriginal() {

				
				ImageFilter toGray = new GrayScaleImageFilter();
				ImageFilter toInvert = new InvertColorsImageFilter();
				BoxBlurImageFilter toGauss = new BoxBlurImageFilter(lastRadius, lastRadius, 2);
				ColorDodgeComposite composite = new ColorDodgeComposite(1f);

				Bitmap grayed = toGray.filter(originalBitmap);
				Bitmap invertedAndBlurred = toInvert.filter(grayed);
				invertedAndBlurred = toGauss.filter(invertedAndBlurred, invertedAndBlurred);
				Bitmap result = composite.compose(invertedAndBlurred, grayed, invertedAndBlurred);
				return result;

	}
	
	public Bitmap blur(Bitmap src, float radius) {
		
		 BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER);
		 Paint paint = new Paint();
		 paint.setMaskFilter(blurMaskFilter);
		 paint.setColor(0xFFFFFFFF);
		 Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		 
		 Bitmap blurringLayer = bitmap.extractAlpha(paint,new int[2]);
		 blurringLayer = blurringLayer.copy(Bitmap.Config.ARGB_8888, true);

		 Canvas canvas = new Canvas(blurringLayer);

		 canvas.drawBitmap(bitmap, 0f, 0f, null);
		 return blurringLayer;
		}
	
}
