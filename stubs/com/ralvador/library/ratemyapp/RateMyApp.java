// Replacement for the RateMyApp rating-prompt library (not served by any registry), written from
// its caller, MainActivity.rateApp, and its R. Of the constructor's two thresholds the first counts
// the days since the first launch and the second the launches: the app passes 0 and 2, so the
// prompt shows from the second launch on, until the user rates or asks not to be shown it again.
package com.ralvador.library.ratemyapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class RateMyApp {
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Activity activity;
	private final String appTitle;
	private final int daysUntilPrompt, launchesUntilPrompt;
	private String message;
	private int textColor = Color.WHITE;
	private float textSize = 14;
	private Typeface fontStyle;

	public RateMyApp(Activity activity, String appTitle, int daysUntilPrompt, int launchesUntilPrompt) {
		this.activity = activity;
		this.appTitle = appTitle;
		this.daysUntilPrompt = daysUntilPrompt;
		this.launchesUntilPrompt = launchesUntilPrompt;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setFontStyle(Typeface fontStyle) {
		this.fontStyle = fontStyle;
	}

	/** Counts this launch and shows the prompt once both thresholds are reached. */
	public void start() {
		SharedPreferences prefs = activity.getSharedPreferences("ratemyapp", Activity.MODE_PRIVATE);
		if (prefs.getBoolean("dont_show_again", false))
			return;
		long now = System.currentTimeMillis();
		int launches = prefs.getInt("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("first_launch", now);
		prefs.edit().putInt("launch_count", launches).putLong("first_launch", firstLaunch).commit();
		if (launches >= launchesUntilPrompt && now >= firstLaunch + daysUntilPrompt * DAY)
			showDialog(prefs);
	}

	private void showDialog(final SharedPreferences prefs) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.app_title)).setText(appTitle);
		TextView text = (TextView) dialog.findViewById(R.id.message);
		text.setText(message);
		text.setTextColor(textColor);
		text.setTextSize(textSize);
		text.setTypeface(fontStyle);

		// Rating opens the app's market page; either way the prompt is not shown again.
		View.OnClickListener onClick = new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.image_rate)
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + activity.getPackageName())));
				prefs.edit().putBoolean("dont_show_again", true).commit();
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.image_rate).setOnClickListener(onClick);
		dialog.findViewById(R.id.do_not_show).setOnClickListener(onClick);
		dialog.show();
	}
}
