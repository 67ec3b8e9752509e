/*
 * Drives MainActivity through a loaded photo under Robolectric. Setup writes a plain-colour PNG to
 * the cache directory and registers MediaProvider as the media store, so any picked content URI
 * resolves to that file. It also makes AsyncTask background work run at once. pickPhoto clicks a
 * button, checks the started intent and feeds back a result, while click idles the main looper so
 * a finished effect is shown. shown and assertShown read the bitmap in imageContainer's first
 * child and check its size and centre pixel.
 */
package com.selvovel.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The jobs on a photo, driven through MainActivity's views. The photo is one plain colour, so each
 * effect's result is known: engrave and emboss give their offsets, the pencil sketches white. On
 * this 480x800 screen the loaded photo is 582x391 and the pencil sketch's rescaled copy 470x315.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PhotoJobsTest {

	private static final int PHOTO_COLOR = Color.rgb(200, 120, 40);
	private static final int WHITE = Color.WHITE, ENGRAVED = Color.rgb(95, 95, 95);

	/** Answers a query for a picture with the photo's path, as the device's media store does. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static, so the provider instance Robolectric creates reads the path that setup stores
		 * before the activity starts.
		 */
		static String path;

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row holds one value, so a query must ask for exactly one column, the file path.
			// MatrixCursor rejects a row whose length differs from the column count.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private MainActivity activity;
	/**
	 * Shadow of the activity, used to read the intents it starts and to feed results back.
	 */
	private ShadowActivity shadow;

	@Before
	public void startWithPhotoInMediaStore() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap plain = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		plain.eraseColor(PHOTO_COLOR);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			plain.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaProvider.path = photo.getPath();
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// Effects run their background work at once; their results wait for the main thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The activity starts only after the provider and executor are in place, so its start-up
		// already sees both.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadow = shadowOf(activity);
	}

	private void pickPhoto(int button, String action, int requestCode) {
		click(button);
		// The activity must have started a request for a result, or request is null and the checks
		// throw.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		assertEquals(requestCode, request.requestCode);
		// receiveResult matches the request by its intent, so the activity gets the expected
		// request code back with image 7 of external media.
		shadow.receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs what was posted, the finished effect's result among it,
		// before the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap shown() {
		// The container's first child must be an ImageView holding a BitmapDrawable, or a cast
		// fails.
		return ((BitmapDrawable) ((ImageView) activity.imageContainer.getChildAt(0)).getDrawable()).getBitmap();
	}

	private void assertShown(int color, int width, int height) {
		Bitmap bitmap = shown();
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
		// Compared as hex strings so a failure shows readable colours. The centre pixel stands for
		// the whole image, since every effect here gives one colour.
		assertEquals(Integer.toHexString(color), Integer.toHexString(bitmap.getPixel(width / 2, height / 2)));
	}

	private File[] savedFiles() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoSketch").listFiles();
		// listFiles gives null when the folder does not exist, as before any save. That becomes an
		// empty array, so callers can check for length 0.
		return files == null ? new File[0] : files;
	}

	private static int savedColor(File file) {
		// decodeFile gives null for a missing or unreadable file, and then getWidth throws.
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
	}

	@Test
	public void galleryPickShowsThePhotoAndEnablesEffects() {
		// 11 is the request code for a gallery pick, and 22 is the one for the camera.
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);

		assertShown(PHOTO_COLOR, 582, 391);
		assertEquals(View.VISIBLE, activity.brightness.getVisibility());
		// The slider starts in the middle, at 50, where it shifts nothing.
		assertEquals(50, activity.brightness.getProgress());
		click(R.id.sketch_4);
		// Engraving right after the pick shows that the loaded photo enabled the effects.
		assertShown(ENGRAVED, 582, 391);
	}

	@Test
	public void cameraPhotoIsShownTheSameWay() {
		pickPhoto(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, 22);

		assertShown(PHOTO_COLOR, 582, 391);
		assertEquals(View.VISIBLE, activity.brightness.getVisibility());

		// Most cameras hand back no content URI, only the photo as the "data" extra.
		Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(Color.BLUE);
		click(R.id.camera);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", thumbnail));
		// The bitmap from the data extra is shown at the same 582x391 as a picked photo.
		assertShown(Color.BLUE, 582, 391);
	}

	@Test
	public void effectsBeforeAPhotoAskForOneAndShakeBrowse() {
		for (int id : new int[] { R.id.sketch_1, R.id.sketch_2, R.id.sketch_3, R.id.sketch_4, R.id.sketch_5,
				R.id.sketch_6, R.id.saveImage, R.id.shareImage, R.id.restoreImage }) {
			// Clearing the animation and the toasts makes each round's shake and message come from
			// this click alone.
			activity.browse.clearAnimation();
			ShadowToast.reset();
			activity.findViewById(id).performClick();
			assertEquals("Please first upload an image from gallery or take a photo.", ShadowToast.getTextOfLatestToast());
			// assertSame checks that browse runs the activity's own shakeAnim instance.
			assertSame(activity.shakeAnim, activity.browse.getAnimation());
		}
		// None of these clicks puts an image in the container.
		assertEquals(0, activity.imageContainer.getChildCount());
	}

	@Test
	public void sketchButtonsShowTheirEffects() {
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);

		click(R.id.sketch_1); // pencil sketch of the full-size photo
		assertShown(WHITE, 582, 391);
		click(R.id.sketch_2); // pencil sketch of the rescaled copy
		assertShown(WHITE, 470, 315);
		click(R.id.sketch_3); // coloured emboss: offset 95, doubled
		assertShown(Color.rgb(190, 190, 190), 582, 391);
		click(R.id.sketch_4); // engrave
		assertShown(ENGRAVED, 582, 391);
		click(R.id.sketch_5); // emboss
		assertShown(Color.rgb(127, 127, 127), 582, 391);
		click(R.id.sketch_6); // the rescaled pencil sketch, then the coloured emboss
		assertShown(Color.rgb(190, 190, 190), 470, 315);
	}

	/** Moves the slider and lifts the finger, as a user does. */
	private void releaseBrightnessAt(int progress) {
		activity.brightness.setProgress(progress);
		// setProgress does not send onStopTrackingTouch, so the listener is called by hand. The
		// looper is then idled so the reapplied effect is shown.
		shadowOf(activity.brightness).getOnSeekBarChangeListener().onStopTrackingTouch(activity.brightness);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void brightnessShiftsTheLastEffectClamped() {
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);
		click(R.id.sketch_4);

		releaseBrightnessAt(80);
		// Progress 80 is 30 above the middle, so the engraved 95 becomes 125; progress 30 gives
		// 95-20 = 75.
		assertShown(Color.rgb(125, 125, 125), 582, 391);
		releaseBrightnessAt(30);
		assertShown(Color.rgb(75, 75, 75), 582, 391);

		click(R.id.sketch_1);
		releaseBrightnessAt(100);
		// The pencil sketch is already 255 in each channel, so progress 100 stays clamped at
		// white.
		assertShown(WHITE, 582, 391);
	}

	@Test
	public void restoreShowsTheLoadedPhotoAgainAndLeavesNothingToSave() {
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);
		click(R.id.sketch_5);

		click(R.id.restoreImage);
		assertShown(PHOTO_COLOR, 582, 391);
		// With the photo restored there is nothing to save. So back shows the progress dialog and
		// reaches the offer wall once, instead of asking to save.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertSame(activity.progress, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, ShadowLog.getLogsForTag("MobileCore").stream().filter(item -> item.msg.equals("showOfferWall")).count());
	}

	@Test
	public void saveWritesThePngToExternalStorage() {
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);
		click(R.id.sketch_4);

		click(R.id.saveImage);
		assertEquals("Image Saved Successfully in SDCARD/PhotoSketch Folder", ShadowToast.getTextOfLatestToast());
		File[] saved = savedFiles();
		assertEquals(1, saved.length);
		// The name must be sketch, then digits, then .png.
		assertTrue(saved[0].getName().matches("sketch\\d+\\.png"));
		// Read back from the file, the centre pixel is still the engraved grey, so the PNG holds
		// the effect's result and not the photo.
		assertEquals(ENGRAVED, savedColor(saved[0]));
	}

	@Test
	public void shareSavesThenSendsThePath() {
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);
		click(R.id.sketch_4);

		click(R.id.shareImage);
		// Share starts a chooser that wraps an ACTION_SEND intent. Its stream is a file URI
		// pointing at the PNG that sharing saved first.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		assertEquals(ENGRAVED, savedColor(new File(stream.getPath())));
	}

	/**
	 * Loads the photo, engraves it and presses back. The back key starts the ad screen and leaves
	 * the save prompt as the latest alert dialog.
	 */
	private AlertDialog backWithAnEffect() {
		pickPhoto(R.id.browse, Intent.ACTION_PICK, 11);
		click(R.id.sketch_4);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(AdmobBannerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backWithChangesSavesOnSaveAndFinishes() {
		backWithAnEffect().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets whatever the button's handler posted run before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ENGRAVED, savedColor(savedFiles()[0]));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithChangesDiscardsOnDiscardAndFinishes() {
		AlertDialog dialog = backWithAnEffect();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Discarding writes no file at all, so the folder stays empty or missing.
		assertEquals(0, savedFiles().length);
		assertTrue(activity.isFinishing());
	}
}
