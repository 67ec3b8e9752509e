// Stand-in for the StartApp search SDK (not served by any registry): logs its call.
package com.searchboxsdk.android;

import android.app.Activity;
import android.util.Log;

/**
 * Init only writes a debug log line.
 */
public class StartAppSearch {
	public static void init(Activity activity) {
		Log.d("StartAppSearch", "init");
	}
}
