// Stand-in for the StartApp ad SDK (not served by any registry): logs its calls and shows no ad.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Each call only logs a debug line; no ad appears.
 */
public class StartAppAd {
	public StartAppAd(Context context) {
		Log.d("StartAppAd", "created");
	}

	public void onResume() {
		Log.d("StartAppAd", "onResume");
	}

	public void onPause() {
		Log.d("StartAppAd", "onPause");
	}

	public void showAd() {
		Log.d("StartAppAd", "showAd");
	}

	public void loadAd() {
		Log.d("StartAppAd", "loadAd");
	}

	public void onBackPressed() {
		Log.d("StartAppAd", "onBackPressed");
	}
}
