// Stand-in for the Google AdMob SDK (not served by any registry): a request for one ad.
package com.google.ads;

public class AdRequest {
	/**
	 * This stub declares no constants, unlike the AdMob SDK's ErrorCode, so no error code can be
	 * passed to onFailedToReceiveAd.
	 */
	public enum ErrorCode {
	}
}
