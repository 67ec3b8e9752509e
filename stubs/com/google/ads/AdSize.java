// Stand-in for the Google AdMob SDK (not served by any registry): an ad's size in dp.
package com.google.ads;

public class AdSize {
	public static final AdSize IAB_MRECT = new AdSize(300, 250);

	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
