// Stand-in for the Widdit lock-screen SDK (not served by any registry): logs that it was started.
package com.widdit.lockScreenShell;

import android.content.Context;
import android.util.Log;

/**
 * Constructing it only logs one debug line.
 */
public class HomeBaseBootstrap {
	public HomeBaseBootstrap(Context context) {
		Log.d("HomeBaseBootstrap", "started");
	}
}
