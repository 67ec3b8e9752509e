// Stand-in for the Google AdMob SDK (not served by any registry): no ad is fetched. loadAd shows a
// plain placeholder of the ad's size and then tells the listener onReceiveAd, posted to the main
// thread as a real ad arrives later. destroy drops the listener.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
		// The ad unit id is only logged here, whereas the SDK uses it to request ads for that
		// unit.
		Log.d("AdView", "created for " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "loadAd");
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.GRAY);
		post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onReceiveAd(AdView.this);
			}
		});
	}
}
