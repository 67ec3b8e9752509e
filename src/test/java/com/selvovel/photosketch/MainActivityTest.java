/*
 * Launches MainActivity under Robolectric and checks what it shows, starts and logs, taking the
 * stub SDKs' log lines as proof each SDK was called. Robolectric resets shared preferences for
 * each test. So the first launch in a test is the app's first run, and further launch calls count
 * as later runs. shownDialogWith finds the showing dialog that holds a given view. nextStarted
 * pops the latest started intent and reports its data or else its target class.
 */
package com.selvovel.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start, the promo and rating dialogs, the menu, the back key with nothing to save, and the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String TOP_APPS_MARKET = "market://details?id=com.example.fingerprint.lockscanner";

	private MainActivity launch() {
		// setup runs the activity through create, start and resume and makes it visible, so
		// dialogs shown at start-up are already up.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Dialog shownDialogWith(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null)
				return dialog;
		}
		return null;
	}

	private static long logged(String tag, String message) {
		// Only messages equal to the given one are counted, so a repeated call shows as a count
		// above 1.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
	}

	private static String nextStarted(MainActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// An intent with data gives its URI string. Otherwise it must name a component, or
		// getClassName is called on null.
		return intent.getData() != null ? intent.getDataString() : intent.getComponent().getClassName();
	}

	@Test
	public void startShowsMainScreenAndReachesTheSdks() {
		MainActivity activity = launch();

		for (int id : new int[] { R.id.browse, R.id.camera, R.id.saveImage, R.id.shareImage, R.id.restoreImage,
				R.id.sketch_1, R.id.sketch_2, R.id.sketch_3, R.id.sketch_4, R.id.sketch_5, R.id.sketch_6 })
			assertTrue(activity.findViewById(id).isShown());
		// The brightness slider stays hidden until a photo is loaded.
		assertEquals(View.INVISIBLE, activity.brightness.getVisibility());
		assertEquals(1, logged("MobileCore", "init PRODUCTION"));
		assertEquals(1, logged("StartAppSearch", "init"));
		assertEquals(1, logged("StartAppAd", "onResume"));
		assertEquals(1, logged("HomeBaseBootstrap", "started"));
	}

	@Test
	public void promoShowsOnFirstRunOnlyAndItsButtonOpensTheMarket() {
		MainActivity activity = launch();
		// The promo is the dialog holding dialogButtonOK, showing right after a first launch.
		Dialog promo = shownDialogWith(R.id.dialogButtonOK);

		promo.findViewById(R.id.dialogButtonOK).performClick();
		assertEquals(TOP_APPS_MARKET, nextStarted(activity));
		assertFalse(promo.isShowing());

		// A second launch in the same test is no longer a first run, so no promo shows.
		launch();
		assertNull(shownDialogWith(R.id.dialogButtonOK));
	}

	@Test
	public void ratingPromptShowsFromTheSecondLaunchAndRatingOpensTheMarket() {
		launch();
		// The first launch only sets the launch count to 1, below the prompt's threshold of 2.
		assertNull(shownDialogWith(R.id.image_rate));

		MainActivity activity = launch();
		Dialog prompt = shownDialogWith(R.id.image_rate);
		assertEquals("Photo Sketch", ((TextView) prompt.findViewById(R.id.app_title)).getText().toString());
		TextView message = prompt.findViewById(R.id.message);
		assertTrue(message.getText().toString().startsWith("If you enjoy this app"));
		assertEquals(Color.WHITE, message.getCurrentTextColor());
		// TextView.setTextSize takes sp, so a size of 15 is 15 times scaledDensity in pixels.
		assertEquals(15f * activity.getResources().getDisplayMetrics().scaledDensity, message.getTextSize(), 0.01f);

		prompt.findViewById(R.id.image_rate).performClick();
		assertEquals("market://details?id=com.selvovel.photosketch", nextStarted(activity));
		assertFalse(prompt.isShowing());
		// Rating stored dont_show_again, so a third launch shows no prompt.
		launch();
		assertNull(shownDialogWith(R.id.image_rate));
	}

	@Test
	public void ratingPromptStopsAfterDoNotShow() {
		launch();
		launch();
		// do_not_show also stores dont_show_again and dismisses the dialog.
		shownDialogWith(R.id.do_not_show).findViewById(R.id.do_not_show).performClick();
		// The prompt is gone at once, and the next launch below shows it no more.
		assertNull(shownDialogWith(R.id.do_not_show));

		launch();
		assertNull(shownDialogWith(R.id.do_not_show));
	}

	@Test
	public void menuItemsAndBackKeyWithNothingToSaveShowTheOfferWall() {
		MainActivity activity = launch();
		Menu menu = new RoboMenu(activity);
		// onCreateOptionsMenu must inflate the menu into this RoboMenu, or the findItem calls
		// below give null.
		assertTrue(activity.onCreateOptionsMenu(menu));

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.top_apps)));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.support)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(AdmobBannerActivity.class.getName(), nextStarted(activity));
		// Both menu items and the back key, pressed with no effect applied, each reach
		// showOfferWall, making three log lines. The back key also starts the ad screen.
		assertEquals(3, logged("MobileCore", "showOfferWall"));
	}

	@Test
	public void topAppsAndAdViewsOpenTheMarketThenTheAdScreen() {
		MainActivity activity = launch();
		// The top-apps view is the one with id more.
		View topApps = activity.findViewById(R.id.more);

		// The latest started activity comes first.
		topApps.performClick();
		assertEquals(AdmobBannerActivity.class.getName(), nextStarted(activity));
		assertEquals(TOP_APPS_MARKET, nextStarted(activity));

		((ViewGroup) topApps.getParent()).getChildAt(1).performClick();
		// Clicking the view after More in its parent shows a toast and then starts a market page
		// and the ad screen, which nextStarted reads back in reverse order.
		assertEquals("iPhone 5S slide to unlock!!", ShadowToast.getTextOfLatestToast());
		assertEquals(AdmobBannerActivity.class.getName(), nextStarted(activity));
		assertEquals("market://details?id=com.iphone5s.lockscreen", nextStarted(activity));
	}

	@Test
	public void adScreenClosesItsLoadingDialogWhenTheAdArrivesAndItsCloseImageFinishesIt() {
		// Starting it runs what the main thread has queued, the ad's arrival among it, long before 4 s.
		AdmobBannerActivity activity = Robolectric.buildActivity(AdmobBannerActivity.class).setup().get();

		// The loading dialog was the last dialog shown and is already closed by the ad's arrival.
		// The close image then finishes the activity.
		assertSame(activity.progress, ShadowDialog.getLatestDialog());
		assertFalse(activity.progress.isShowing());
		activity.findViewById(R.id.button_admob).performClick();
		assertTrue(activity.isFinishing());
	}
}
