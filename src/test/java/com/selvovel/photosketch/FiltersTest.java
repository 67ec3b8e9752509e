/*
 * Checks the three pixel filters on 5x5 black bitmaps with one coloured pixel, which makes each
 * rule show. The blur test covers its spread and integer rounding and in-place use. The dodge test
 * covers the formula and its full-blend case. The convolution test covers weighting, division,
 * offset and clamping, read pixel by pixel or as whole arrays through the pixels helper.
 */
package com.selvovel.photosketch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the effects, where a plain-colour photo would not show a fault. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

	/** A black 5x5 bitmap with the given colour in its middle. */
	private static Bitmap dot(int color) {
		Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		bitmap.setPixel(2, 2, color);
		return bitmap;
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	@Test
	public void boxBlurSpreadsAPixelOverItsRadiusAlsoInPlace() {
		Bitmap blurred = new BoxBlurImageFilter(1, 1, 1).filter(dot(Color.WHITE));
		// The row pass gives 255/3 = 85 and the column pass 85/3 = 28 at the diagonal. Pixel (0,2)
		// is two columns from the dot, outside radius 1, so it stays black.
		assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(1, 3));
		assertEquals(Color.BLACK, blurred.getPixel(0, 2));

		Bitmap inPlace = dot(Color.WHITE);
		assertArrayEquals(pixels(blurred), pixels(new BoxBlurImageFilter(1, 1, 1).filter(inPlace, inPlace)));
		// Radius 0 divides each pixel by 1, so even two iterations leave the image as it was.
		assertArrayEquals(pixels(dot(Color.RED)), pixels(new BoxBlurImageFilter(0, 0, 2).filter(dot(Color.RED))));
	}

	@Test
	public void colorDodgeBrightensTheBaseAndGivesWhereTheBlendIsFull() {
		Bitmap base = dot(Color.rgb(50, 100, 0));
		Bitmap blend = dot(Color.rgb(155, 155, 255));

		Bitmap dodged = new ColorDodgeComposite(1f).compose(blend, base, blend);
		// Red is 50*255/100 = 127 and green is 100*255/100 = 255. Blue has a blend of 255 and so
		// gives 255 even on a base of 0.
		assertEquals(Color.rgb(127, 255, 255), dodged.getPixel(2, 2));
		assertEquals(Color.BLACK, dodged.getPixel(0, 0));
	}

	@Test
	public void convolutionWeighsEachNeighbourDividesAndClamps() {
		ConvolutionMatrix matrix = new ConvolutionMatrix(3);
		matrix.setAll(0);
		matrix.Matrix[0][0] = -1; // the neighbour up and to the left
		matrix.Matrix[1][1] = 1;
		matrix.Factor = 2;
		matrix.Offset = 100;
		Bitmap out = ConvolutionMatrix.computeConvolution3x3(dot(Color.rgb(40, 200, 255)), matrix);

		assertEquals(Color.rgb(120, 200, 227), out.getPixel(2, 2));
		// At (3,3) the dot is the up-left neighbour. Red gives -40/2+100 = 80, green -200/2+100 =
		// 0, and blue -255/2+100 = -27.5, which clamps to 0. At (0,0) every pixel is black,
		// leaving just the offset of 100.
		assertEquals(Color.rgb(80, 0, 0), out.getPixel(3, 3));
		assertEquals(Color.rgb(100, 100, 100), out.getPixel(0, 0));
	}
}
