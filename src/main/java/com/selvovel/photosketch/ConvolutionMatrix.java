/*
 * Applies a 3x3 convolution to a bitmap. The caller fills Matrix through setAll or applyConfig,
 * sets Factor and Offset, and passes the matrix to computeConvolution3x3. That method reads the
 * pixels, sums each weighted neighbourhood in doubles, clamps each channel, and returns a new
 * ARGB_8888 bitmap; src is only read.
 */
package com.selvovel.photosketch;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * A square kernel of weights. Each colour channel of a pixel becomes the weighted sum of its
 * neighbourhood divided by Factor, plus Offset, clamped to 0..255; alpha is kept.
 */
public class ConvolutionMatrix {

	public double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		Matrix = new double[size][size];
	}

	public void setAll(double value) {
		for (double[] row : Matrix) {
			Arrays.fill(row, value);
		}
	}

	/**
	 * config needs at least as many rows as Matrix, each at least as long as Matrix's rows, or an
	 * exception is thrown; longer rows are cut.
	 */
	public void applyConfig(double[][] config) {
		for (int y = 0; y < Matrix.length; y++) {
			System.arraycopy(config[y], 0, Matrix[y], 0, Matrix[y].length);
		}
	}

	/**
	 * Only Matrix[0..2][0..2] is read, so the matrix must be at least 3x3.
	 */
	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] inPixels = new int[width * height];
		int[] outPixels = new int[width * height];
		src.getPixels(inPixels, 0, width, 0, 0, width, height);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				// Matrix[i][j] weighs the pixel i-1 rows and j-1 columns away; the edge pixels
				// stand in for the neighbours beyond the border.
				for (int i = 0; i < 3; i++) {
					int row = Math.min(Math.max(y + i - 1, 0), height - 1) * width;
					for (int j = 0; j < 3; j++) {
						int rgb = inPixels[row + Math.min(Math.max(x + j - 1, 0), width - 1)];
						double weight = matrix.Matrix[i][j];
						r += ((rgb >> 16) & 0xff) * weight;
						g += ((rgb >> 8) & 0xff) * weight;
						b += (rgb & 0xff) * weight;
					}
				}
				int index = y * width + x;
				outPixels[index] = (inPixels[index] & 0xff000000) | (clamp(r, matrix) << 16)
						| (clamp(g, matrix) << 8) | clamp(b, matrix);
			}
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(outPixels, 0, width, 0, 0, width, height);
		return result;
	}

	private static int clamp(double sum, ConvolutionMatrix matrix) {
		// The sum is divided before Offset is added and truncated toward zero before clamping. A
		// blue of 255 with weight 1, Factor 2 and Offset 100 gives 127.5+100 = 227.5, which
		// becomes 227.
		int value = (int) (sum / matrix.Factor + matrix.Offset);
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}
}
