/*
 * Lets the user load a photo from the gallery or the camera, scales it into a shared bitmap, and
 * turns it into sketch, emboss, engrave and other filtered versions shown in one image view.
 * Loading goes through onActivityResult, which sets original, clears affected, points
 * affectedBright at original and sets editable; the effect buttons only act once editable is true.
 * Each effect runs on a background AsyncTask that stores its output in affected, then on the UI
 * thread shows it and makes it the base (affectedBright) for the brightness slider. Save, share
 * and the back-key prompt read affected, and saving falls back to original when it is null. Ad,
 * offer-wall and rating components are also set up when the activity is created.
 */
package com.selvovel.photosketch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvador.library.ratemyapp.RateMyApp;
import com.ironsource.mobilcore.MobileCore;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;
import com.widdit.lockScreenShell.HomeBaseBootstrap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Random;

public class MainActivity extends Activity 
{
	/**
	 * PI and the half-circle value turn tintImage's degree into radians; RANGE is its fixed-point
	 * scale, since sin and cos are multiplied by 256 and the products divided by 256 again.
	 */
	public static final double PI = 3.14159, FULL_CIRCLE_DEGREE = 360.0, HALF_CIRCLE_DEGREE = 180.0;
	public static final double RANGE = 256.0;

	/**
	 * Scaled copy of the loaded photo that every effect starts from and that restore and save fall
	 * back to; being static, it is shared by all instances of the activity.
	 */
	static Bitmap original;
	/**
	 * affected is the latest result and is null after a load or restore, which the save and
	 * back-key paths treat as no edit; affectedBright is the base the slider brightens, so slider
	 * moves do not stack on each other.
	 */
	Bitmap tempBitmap, affected, affectedBright;
	ImageView browse, cameraCapture, saveImage,shareImage,restoreImage, detectedImage;
	Button sketch1, sketch2, sketch3, sketch4, sketch5, sketch6;
	RelativeLayout imageContainer;
	/**
	 * Becomes true only after an image has loaded; until then the effect, save, share and restore
	 * buttons just show a hint.
	 */
	boolean editable = false;
	Animation shakeAnim;
	ProgressDialog progress;
	SeekBar brightness;
	/**
	 * Display size minus margins, set in onCreate; used as the scaling limits for loaded photos
	 * and passed to PencilSketchEffect.
	 */
	int height = 0, width = 0;
	private StartAppAd startAppAd;
	private RateMyApp rate;
	/**
	 * Channel bounds used to clamp results in changeBrightness and tintImage.
	 */
	final int COLOR_MIN = 0;
	final int COLOR_MAX = 255;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main);

		final Display display = getWindowManager().getDefaultDisplay();
		final float scale = getResources().getDisplayMetrics().density;
		// Example: a 720 x 1280 display at density 2 gives a margin of (int)20.5 = 20, so width
		// 700, and height (int)(1280 - 200.5) = 1079.
		width = display.getWidth() - (int)(10 * scale + 0.5f);
		height = (int)((display.getHeight()) - (100 * scale + 0.5f));

		imageContainer = (RelativeLayout) findViewById(R.id.imageContainer);

		// The ad, search and rating components and the first-run promo are started before any view
		// is looked up.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);		
		StartAppSearch.init(this);
		startAppAd = new StartAppAd(this);
		rateApp();
		showInitialAppPromoDialog();
		new HomeBaseBootstrap(getApplicationContext());

		browse = (ImageView) findViewById(R.id.browse);
		cameraCapture = (ImageView) findViewById(R.id.camera);
		saveImage = (ImageView) findViewById(R.id.saveImage);
		shareImage = (ImageView) findViewById(R.id.shareImage);
		restoreImage = (ImageView) findViewById(R.id.restoreImage);

		sketch1 = (Button) findViewById(R.id.sketch_1);
		sketch2 = (Button) findViewById(R.id.sketch_2);
		sketch3 = (Button) findViewById(R.id.sketch_3);
		sketch4 = (Button) findViewById(R.id.sketch_4);
		sketch5 = (Button) findViewById(R.id.sketch_5);
		sketch6 = (Button) findViewById(R.id.sketch_6);

		// Played on the browse button when an effect is tapped before any image is loaded, to
		// point the user at it.
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_fast);

		//Show there fonts from assets
		((TextView) findViewById(R.id.sketch_1)).setTypeface(Typeface.createFromAsset(getAssets(),
				"sketchy.ttf"));
		((TextView) findViewById(R.id.sketch_2)).setTypeface(Typeface.createFromAsset(getAssets(),
				"sketchy.ttf"));
		((TextView) findViewById(R.id.sketch_3)).setTypeface(Typeface.createFromAsset(getAssets(),
				"sketchy.ttf"));
		((TextView) findViewById(R.id.sketch_4)).setTypeface(Typeface.createFromAsset(getAssets(),
				"sketchy.ttf"));
		((TextView) findViewById(R.id.sketch_5)).setTypeface(Typeface.createFromAsset(getAssets(),
				"sketchy.ttf"));
		((TextView) findViewById(R.id.sketch_6)).setTypeface(Typeface.createFromAsset(getAssets(),
				"sketchy.ttf"));

		// One shared listener serves every button and dispatches on the view id.
		browse.setOnClickListener(onClick);
		cameraCapture.setOnClickListener(onClick);

		sketch1.setOnClickListener(onClick);
		sketch2.setOnClickListener(onClick);
		sketch3.setOnClickListener(onClick);
		sketch4.setOnClickListener(onClick);
		sketch5.setOnClickListener(onClick);
		sketch6.setOnClickListener(onClick);

		saveImage.setOnClickListener(onClick);
		shareImage.setOnClickListener(onClick);
		restoreImage.setOnClickListener(onClick);

		// A single dialog shared by all effect tasks: shown in onPreExecute and dismissed in
		// onPostExecute.
		progress = new ProgressDialog(this);
		progress.setMessage("Processing...");

		brightness = (SeekBar)findViewById(R.id.brightness);
		// Brightness is applied only when the finger lifts, so a drag costs one full-image pass;
		// the setProgress(50) calls made after effects do not fire it.
		brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				changeBrightness(seekBar.getProgress());
			}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
		});
	}


	/**
	 * Sets the prompt's colour, size, font and message before start, so they apply to what the
	 * prompt shows.
	 */
	private void rateApp()
	{
		rate = new RateMyApp(this, "Photo Sketch", 0, 2);
		rate.setTextColor(Color.WHITE);
		rate.setTextSize(15);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"sketchy.ttf");
		rate.setFontStyle(font); 
		rate.setMessage("If you enjoy this app, Please take a moment to rate it. We will be glad if you give it a good review and click the +1 button ;)\n This will make us happy and ensure continue support for the app.");
		rate.start();
	}
	
	/**
	 * Opens the banner activity on top of this one; used by the store links and the back key.
	 */
	private void showAdmobAd()
	{
		startActivity(new Intent(MainActivity.this,AdmobBannerActivity.class));
	}

	public void showInitialAppPromoDialog()
	{
		// The flag defaults to true, so a fresh install sees the promo; it is written false right
		// after, so the promo appears once, and commit writes it synchronously.
		boolean firstrun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("firstrun", true);
		if(firstrun)
		{
			showAdPromo();
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();	
		}
	}



	private void showAdPromo()
	{
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.setContentView(R.layout.app_promo_dialog);
		dialog.setTitle("Real romantic candle light.");		

		// Not cancelable, so only the OK image closes the dialog, and it opens the store page
		// before dismissing.
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText("");

		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.candle);

		ImageView dialogButton = (ImageView) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	  
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.fingerprint.lockscanner"));
				startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows a toast, opens a store listing, then opens the banner activity on top.
	 */
	public void onAdClicked(View v)
	{
		Toast.makeText(MainActivity.this, "iPhone 5S slide to unlock!!",Toast.LENGTH_LONG).show();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.iphone5s.lockscreen"));
		startActivity(intent);
		showAdmobAd();
	}
	
	public void onTopAppsClicked(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.fingerprint.lockscanner"));
		startActivity(intent);
		showAdmobAd();
	}


	private void showMobileCoreOfferWall()
	{
		MobileCore.showOfferWall(MainActivity.this, null);
	}

	/**
	 * Resolves a picked content URI to a file path by reading the media store's DATA column from
	 * the first row; a null cursor throws here and the caller's catch handles it.
	 */
	public static String selectedImagePath( Context context, Intent data ) 
	{
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = context.getContentResolver().query(
				selectedImage, filePathColumn, null, null, null);
		String picturePath;
		try {
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
		} finally {
			// Closed in finally so the cursor is released even when reading the column fails.
			cursor.close();
		}

		return picturePath;
	}

	View.OnClickListener onClick = new View.OnClickListener() 
	{	
		public void onClick(View v) 
		{
			 // Gallery and camera work before any image is loaded; request codes 11 and 22 are
			 // matched again in onActivityResult.
			 if(v.getId() == browse.getId())
			 {
				 Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				 startActivityForResult(i, 11);
			 }
			 else if(v.getId() == cameraCapture.getId())
			 {
				 Intent intent = new Intent();
				 intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				 startActivityForResult(intent, 22);
			 }
			 else
			 {
				 if(editable)
			        {
					 	if( v.getId() == sketch1.getId())
						{
							setGrayEffect();
						}
						else  if( v.getId() == sketch2.getId())
						{
							setSketchEffect(32);
						}
						else if(v.getId() == saveImage.getId())
						{
							saveImageToSdCard(true);
						}
						else if(v.getId() == shareImage.getId())
						{
							shareImage();
						}
						else if(v.getId() == restoreImage.getId())
						{
							// Only acts once the image view exists; clearing affected makes save
							// fall back to original and lets the back key skip the prompt, and the
							// slider returns to its neutral 50.
							if(detectedImage!=null){
							   detectedImage.setImageBitmap(original);
							   affected = null;
							   affectedBright = original;
							   brightness.setProgress(50);
							   System.gc();
							}
						}
						else if( v.getId() == sketch3.getId())
						{
							setColoredEmbossEffect();
						}
						else if( v.getId() == sketch4.getId())
						{
							setEngraveEffect();
						}
						else if( v.getId() == sketch5.getId())
						{
							setEmbossEffect();
						}
						else if( v.getId() == sketch6.getId())
						{
							setMixFilter();
						}
			        }
			        else
			        {
			        	Toast.makeText(MainActivity.this, "Please first upload an image from gallery or take a photo.", Toast.LENGTH_LONG).show();
			        	browse.startAnimation(shakeAnim);
			        }
			 }
		}
	};

	@Override
	public void onResume(){
		super.onResume();
		// Lifecycle calls are forwarded to the ad object, as it expects.
		startAppAd.onResume();
	}

	private void showStartAppInterstitial()
	{
		// Shows the current interstitial, then loads the next so a later call has one ready.
		startAppAd.showAd();
		startAppAd.loadAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The banner activity opens first; with an edit present the user picks save or discard and
		// both finish, otherwise the offer wall appears and the activity stays open, because
		// returning true consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			showAdmobAd();
			if(affected != null)
			{
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
				alertBuilder.setMessage("Do you want to save the changes before exit?");
				alertBuilder.setTitle("Exit");
				alertBuilder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						saveImageToSdCard(true);
						startAppAd.onBackPressed();
						finish();
					}
				});

				alertBuilder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startAppAd.onBackPressed();
						finish();
					}
				});

				alertBuilder.create();
				alertBuilder.show();
			}
			else
			{
				showMobileCoreOfferWall();
			}
			return true;
		}
		else
		{
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Handles both gallery and camera results; a cancelled pick leaves everything as it
			// was.
			if((requestCode == 11 || requestCode == 22) && resultCode == Activity.RESULT_OK)
			{
				// A result with a content URI goes through the path lookup; a camera result without
				// one carries its photo as the "data" extra. Any failure here lands in the outer
				// catch and leaves the previous image and state as they were.
				Bitmap bm = data.getData() == null ? (Bitmap) data.getExtras().get("data") : ShrinkBitmap(selectedImagePath(getApplicationContext(), data), width, height);
				// For a wider-than-tall bitmap the target width comes from the height limit and
				// the target height from the width limit; each side takes the limit if the source
				// exceeds it, else 5/6 of it.
				if(bm.getWidth() > bm.getHeight())
				{
					original = Bitmap.createScaledBitmap(bm, bm.getHeight() > height ? height : (height*5)/6, bm.getWidth() > width ? width : (width*5)/6, true);
				}
				else
				{
					// Example with limits 700 x 1079: a 600 x 900 portrait photo fits both, so it
					// becomes 583 x 899 (700*5/6 and 1079*5/6), and small photos are enlarged this
					// way.
					original = Bitmap.createScaledBitmap(bm, bm.getWidth() > width ? width : (width*5)/6, bm.getHeight() > height ? height : (height*5)/6, true);
				}
				try
				{	
					// The image view is created and added once, then reused for every later load.
					if(detectedImage == null)
					{
						detectedImage = new ImageView(this);
						detectedImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
						imageContainer.addView(detectedImage);
						detectedImage = (ImageView) imageContainer.getChildAt(0);
					}

					detectedImage.setImageBitmap(original);
					// The previous result is recycled before its reference is dropped, and the
					// decoded source after scaling, to limit memory.
					if(affected != null)
						affected.recycle();

					affected = null;
					affectedBright = original;
					bm.recycle();
					System.gc();
				}
				catch(Exception ex){ ex.printStackTrace(); }

				// The slider stays hidden until the first image loads.
				if(brightness.getVisibility() != View.VISIBLE)
					brightness.setVisibility(View.VISIBLE);

				brightness.setProgress(50);
				editable = true;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.my_options_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{

		boolean onOptionItem = false;
		switch (item.getItemId()) 
		{
		case R.id.top_apps:
		{
			showMobileCoreOfferWall();
			onOptionItem = true;
			break;
		}
		case R.id.support:
		{
			showMobileCoreOfferWall();
			onOptionItem = true;
			break;
		}
		default:
		{
			onOptionItem = super.onOptionsItemSelected(item);
			break;
		}
		}
		return onOptionItem;
	}

	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, reads only the size, which picks
	 * a subsampling factor for the real decode.
	 */
	private Bitmap ShrinkBitmap(String file, int width, int height){

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, bmpFactoryOptions);

		// Example: a 2000 x 3000 file with limits 700 x 1079 gives ratios ceil(2.86) = 3 and
		// ceil(2.78) = 3, so inSampleSize is 3.
		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight/(float)height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth/(float)width);

		// The sample size is set only when a side exceeds its limit; otherwise the file decodes at
		// full size.
		if (heightRatio > 1 || widthRatio > 1)
		{
			if (heightRatio > widthRatio)
			{
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio; 
			}
		}

		bmpFactoryOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, bmpFactoryOptions);
	}


	/**
	 * Kernel with -2 top-left and 2 in the centre, all else zero, offset 95; classicEmboss builds
	 * the same kernel and then brightens the result.
	 */
	public Bitmap engrave()
	{
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.setAll(0);
		convMatrix.Matrix[0][0] = -2;
		convMatrix.Matrix[1][1] = 2;
		convMatrix.Factor = 1;
		convMatrix.Offset = 95;
		return ConvolutionMatrix.computeConvolution3x3(original, convMatrix);
	}

	/**
	 * Runs engrave off the UI thread; the result is stored in affected, shown, made the slider
	 * base, and the slider reset to neutral.
	 */
	void setEngraveEffect()
	{		
		new AsyncTask<Void,Void,Bitmap>()
	      {
	          @Override
	          protected void onPreExecute()
	          {
	        	  progress.show();
	          }
	          @Override
	          protected Bitmap doInBackground(Void... params)
	          {
	        	  // affected is written on the background thread and read again in onPostExecute.
	        	  affected	= engrave();
	              return affected;
	          }
	          @Override
	          protected void onPostExecute(Bitmap result)
	          {
	        	  detectedImage.setImageBitmap(result);
					affectedBright = affected;
					brightness.setProgress(50);
	        	  progress.dismiss();
	          }
	      }.execute(null,null);
	}

	   /**
	    * Kernel weights sum to zero (4 in the centre, -1 at each corner), combined with offset
	    * 127.
	    */
	   public Bitmap emboss()
	    {
	       double[][] EmbossConfig = new double[][] {
	    	      { -1 ,  0 , -1 },
	    	      {  0 ,  4 ,  0 },
	    	      { -1 ,  0 , -1 }
	    	   };
	      
	    	   ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
	    	   convMatrix.applyConfig(EmbossConfig);
	    	   convMatrix.Factor = 1;
	    	   convMatrix.Offset = 127;
	      
	    	   return ConvolutionMatrix.computeConvolution3x3(original, convMatrix);
	    }

	    /**
	     * Same task pattern as setEngraveEffect, computing emboss.
	     */
	    void setEmbossEffect()
	    {
	    	new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
		        	  affected	= emboss();
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
	    }
	    
	    /**
	     * Scales red, green and blue by brt and keeps alpha; with brt 2 a red of 100 becomes 200
	     * and 150 saturates at 255.
	     */
	    public static ColorMatrix BrightnessMatrix(float brt)
	    {
	         float[] Array={
	            brt, 0,   0,   0,   0,
	            0,   brt, 0,   0,   0,
	            0,   0,   brt, 0,   0,
	            0,   0,   0,   1,   0,
	            0,   0,   0,   0,   1
	        };
	        return new ColorMatrix(Array);
	    }

	    /**
	     * Applies the engrave kernel to the given bitmap, then doubles its colour channels through
	     * ApplyEffects.
	     */
	    public static Bitmap classicEmboss(Bitmap originalBitmap) 
	    { 
			   ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
			   convMatrix.setAll(0);
			   convMatrix.Matrix[0][0] = -2;
			   convMatrix.Matrix[1][1] = 2;
			   convMatrix.Factor = 1;
			   convMatrix.Offset = 95;
			   Bitmap newBitmap = ConvolutionMatrix.computeConvolution3x3(originalBitmap, convMatrix);
				ColorMatrix colorArray=BrightnessMatrix(2);
				newBitmap	= ApplyEffects(newBitmap,colorArray);
			   return newBitmap;
	    }
	    
	    /**
	     * Draws src through the colour-matrix filter into a new ARGB_8888 bitmap of the same size,
	     * leaving src as it was.
	     */
	    public static Bitmap ApplyEffects(Bitmap src, ColorMatrix colorMa)
	    {
	        Bitmap bmp=null;
	        ColorMatrixColorFilter colormatrixcolorfilter=new ColorMatrixColorFilter(colorMa);
	        Paint paint	=new Paint();
	        paint.setColorFilter(colormatrixcolorfilter);
	        try
	        {
	            bmp=Bitmap.createBitmap(src.getWidth(), src.getHeight(),  Bitmap.Config.ARGB_8888);
	        }
	        catch (NullPointerException e) {}
	        Canvas canvas=new Canvas(bmp);
	        canvas.drawBitmap(src, 0, 0, paint);
	        return bmp;
	    }

	    /**
	     * Same task pattern, running classicEmboss on original.
	     */
	    void setColoredEmbossEffect()
	    {
	    	new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
		        	  affected		= classicEmboss(original);
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
	    }

	    /**
	     * Writes the current result as a PNG to a PhotoSketch folder on external storage and
	     * returns its full path, or null when writing fails; the name uses the current time in
	     * milliseconds.
	     */
	    String saveImageToSdCard( boolean toasted )
	    {
	    	String root = Environment.getExternalStorageDirectory()
	    			.toString();
	    	File myDir = new File(root + "/PhotoSketch");
	    	myDir.mkdirs();

	    	String fname = "/sketch"+new Date().getTime()+".png";
	    	File file = new File(myDir, fname);
	    	if (file.exists ()) 
	    		file.delete (); 
	    	try 
	    	{
	    		FileOutputStream out = new FileOutputStream(file);
	    		try
	    		{
	    			// With no edit, affected is null, the call throws and original is written
	    			// instead.
	    			affected.compress(Bitmap.CompressFormat.PNG, 100, out);
	    		}
	    		catch(NullPointerException e)
	    		{
	    			original.compress(Bitmap.CompressFormat.PNG, 100, out);
	    		}
	    		out.flush();
	    		out.close();

	    		if( toasted )
	    			Toast.makeText(MainActivity.this, "Image Saved Successfully in SDCARD/PhotoSketch Folder", Toast.LENGTH_SHORT).show();


	    	} catch (Exception e) 
	    	{
	    		e.printStackTrace();
	    		return null;
	    	}

	    	return root + "/PhotoSketch" + fname;
	    }
	    
	    /**
	     * Shares the PNG file through a chooser.
	     */
	    void shareImage()
		{			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/png");
			// The image is saved first without a toast, and the saved file is what gets shared.
			// Nothing is shared when the save fails.
			String path = saveImageToSdCard( false );
			if( path == null )
				return;
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			startActivity(Intent.createChooser(sharingIntent, "Share image"));
		}
	    
	    /**
	     * Same task pattern, using PencilSketchEffect's full sketch of original.
	     */
	    void setGrayEffect()
	    {
			new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
		        	  affected	= new PencilSketchEffect(original,width,height).getSketchBitmapFromOriginal();
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
		}
	    
	    /**
	     * Makes a radius-10 pencil sketch and runs classicEmboss on it, so the kernel and the
	     * brightening act on the sketch rather than the photo.
	     */
	    private void setMixFilter()
	    {
	    	new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
		        	  affected		= classicEmboss(getPreliminaryImage());
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
		        	  	affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
	    }
	    
	    protected Bitmap getPreliminaryImage()
		{
			return new PencilSketchEffect(original,width,height).getSketchBitmap(10);
		}
		
	    /**
	     * Same task pattern with a caller-chosen radius; the second sketch button passes 32.
	     */
	    void setSketchEffect(final int radius)
		{
			new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
		        	  affected	= new PencilSketchEffect(original,width,height).getSketchBitmap(radius);
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
		}
	    
	    /**
	     * Shifts every channel of affectedBright by progress minus 50 and clamps to 0..255; at
	     * progress 80 the shift is +30, so a red of 240 gives 270 and clamps to 255, and alpha is
	     * kept.
	     */
	    void changeBrightness(int sliderProgress)
		{
			final int value = sliderProgress - 50;
			
			new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
						// These locals shadow the width and height fields, which hold the display
						// limits.
						int width = affectedBright.getWidth();
					    int height = affectedBright.getHeight();
					    Bitmap bmOut = Bitmap.createBitmap(width, height, affectedBright.getConfig());
					    
					    for (int x = 0; x < width; x++) 
					    {
					        for (int y = 0; y < height; y++) 
					        {
					            int pixel = affectedBright.getPixel(x, y);
					            // get ARGB from current pixel
					            int A = Color.alpha(pixel);
					            int R = Color.red(pixel);
					            int G = Color.green(pixel);
					            int B = Color.blue(pixel);
					             
					            // increase/decrease each channel
					            R += value;
					            if(R > COLOR_MAX) { R = COLOR_MAX; }
					            else if(R < COLOR_MIN) { R = COLOR_MIN; }
					 
					            G += value;
					            if(G > COLOR_MAX) { G = COLOR_MAX; }
					            if(G < COLOR_MIN) { G = COLOR_MIN; }
					 
					            B += value;
					            if(B > COLOR_MAX) { B = COLOR_MAX; }
					            else if(B < COLOR_MIN) { B = COLOR_MIN; }
					 
					            // apply new pixel color to output bitmap
					            bmOut.setPixel(x, y, Color.argb(A, R, G, B));
					        }
					    }
					    
					    // Only affected changes and affectedBright stays the base, so moving to 80
					    // and then 60 gives a net shift of +10, not +40.
					    affected = bmOut;
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  // The slider is not reset here, so it keeps showing the chosen level.
		        	  detectedImage.setImageBitmap(result);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
		}

	    /**
	     * Sketches original with radius 32, then turns each pixel opaque black when all three
	     * channels are below a random threshold, so darker pixels are blackened more often.
	     */
	    void applyBlackFilter()
		{			
			new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
							Bitmap source =	new PencilSketchEffect ( original, width, height ).getSketchBitmap( 32 );
							
					       // get image size
							int width 		= source.getWidth();
							int height 		= source.getHeight();
							int[] pixels 	= new int[width * height];
							source.getPixels(pixels, 0, width, 0, 0, width, height);

							int R,G,B,thresHold,index;
							
							Random random	= new Random();
					       
							for(int y = 0; y < height; ++y)
							{
								for(int x = 0; x < width; ++x)
								{
									index 		= y * width + x;

									// get color
									R 	    = Color.red(pixels[index]);
									G 		= Color.green(pixels[index]);
									B 		= Color.blue(pixels[index]);			            
									// The threshold runs from 0 to 254: a pixel whose largest
									// channel is 200 turns black only for 201..254, 54 of 255
									// draws, and full white never does.
									thresHold= random.nextInt(255);

									if( R < thresHold && G < thresHold && B  < thresHold)
										pixels[index] = Color.rgb(0, 0, 0);
								}
							}
							
							Bitmap bmOut =  Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

							bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
							affected = bmOut;
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
		}

	    /**
	     * Rotates each pixel's colour-difference components by 200 degrees while keeping its luma,
	     * then clamps and writes opaque pixels.
	     */
	    void tintImage()
		{
			new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
						int degree = 200;
						
				        int width = original.getWidth();
				        int height = original.getHeight();
				        
				        int[] pix = new int[width * height];
				        original.getPixels(pix, 0, width, 0, 0, width, height);

				        int RY, BY, Y;
				        // 200 degrees gives about 3.4906 rad; sin and cos scaled by 256 truncate
				        // to S = -87 and C = -240.
				        double angle = (PI * degree) / HALF_CIRCLE_DEGREE;
				        int S = (int)(RANGE * Math.sin(angle));
				        int C = (int)(RANGE * Math.cos(angle));

				        int r, g, b;
				        int index = 0;
				        int R, G, B, RYY, GYY, BYY;
				        
				        for(int y = 0; y < height; ++y)
				        {
				        	for(int x = 0; x < width; ++x)
				        	{
				        		index  = y * width + x;

				        		// get R, G, B values
				        		r 	   = (pix[index] >> 16) & 0xff;
				        		g 	   = (pix[index] >> 8) & 0xff;
				        		b 	   = pix[index] & 0xff;

				        		// RY and BY equal red and blue minus luma Y, with luma weights 30,
				        		// 59 and 11 percent.
				        		RY 	   = (70 * r - 59 * g - 11 * b) / 100;
				        		BY 	   = (-30 * r - 59 * g + 89 * b) / 100;
				        		Y  	   = (30 * r + 59 * g + 11 * b) / 100;
				        		
				        		// rotate the colour-difference components by the tint angle
				        		RYY	   = (S * BY + C * RY) / 256;
				        		BYY	   = (C * BY - S * RY) / 256;
				        		// Green's difference comes from the two rotated ones; pure red
				        		// (255,0,0) gives Y 76, RYY -141, BYY 131 and GYY 47, so
				        		// (0,123,207) after clamping.
				        		GYY	   = (-51 * RYY - 19 * BYY) / 100;
				        		
				        		R      = Y + RYY;
				        		R      = (R < COLOR_MIN) ? COLOR_MIN : ((R > COLOR_MAX) ? COLOR_MAX : R);
				        		G      = Y + GYY;
				        		G      = (G < COLOR_MIN) ? COLOR_MIN : ((G > COLOR_MAX) ? COLOR_MAX : G);
				        		B      = Y + BYY;
				        		B      = (B < COLOR_MIN) ? COLOR_MIN : ((B > COLOR_MAX) ? COLOR_MAX : B);		

				        		// Alpha is forced to 0xff, so every output pixel is opaque.
				        		pix[index]  = 0xff000000 | (R << 16) | (G << 8) | B;
				        	}
				        }
				        
						Bitmap outBitmap = Bitmap.createBitmap(width, height, original.getConfig());
						outBitmap.setPixels(pix, 0, width, 0, 0, width, height);
						pix = null;
						affected = outBitmap;
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
		}

	    /**
	     * Sketches original with radius 8 and ORs a random colour into every pixel, which can only
	     * set bits.
	     */
	    void applyFleaEffect()
		{			
			new AsyncTask<Void,Void,Bitmap>()
		      {
		          @Override
		          protected void onPreExecute()
		          {
		        	  progress.show();
		          }
		          @Override
		          protected Bitmap doInBackground(Void... params)
		          {
							Bitmap source =	new PencilSketchEffect ( original, width, height ).getSketchBitmap( 8 );
							
					       // get image size
							int width 		= source.getWidth();
							int height 		= source.getHeight();
							int[] pixels 	= new int[width * height];
							source.getPixels(pixels, 0, width, 0, 0, width, height);

							
							int index;						
							Random random	= new Random();
					       
							for(int y = 0; y < height; ++y)
							{
								for(int x = 0; x < width; ++x)
								{
									index 		 = y * width + x;
									int randColor= Color.rgb( random.nextInt(255), random.nextInt(255), random.nextInt(255) );
									// Example: a channel 0x40 ORed with 0x21 gives 0x61; Color.rgb
									// carries alpha 0xff, so the pixel also becomes opaque.
									pixels[index]|= randColor; //Set Random Color
								}
							}
							
							Bitmap bmOut =  Bitmap.createBitmap(width, height, source.getConfig());
							bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
							affected		= bmOut;
		              return affected;
		          }
		          @Override
		          protected void onPostExecute(Bitmap result)
		          {
		        	  detectedImage.setImageBitmap(result);
						affectedBright = affected;
						brightness.setProgress(50);
		        	  progress.dismiss();
		          }
		      }.execute(null,null);
		}
		
}
