// Stand-in for the MobileCore ad SDK (not served by any registry): logs its calls and shows no offers.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
		Log.d("MobileCore", "init " + logType);
	}

	/** The callback is the SDK's; the app passes null. */
	public static void showOfferWall(Activity activity, Object callback) {
		Log.d("MobileCore", "showOfferWall");
	}
}
