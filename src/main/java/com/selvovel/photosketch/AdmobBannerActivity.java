/*
 * Shows a medium-rectangle banner ad on a screen with a close image, and covers the wait with a
 * progress dialog. onCreate builds the ad view, starts the ad request and opens the dialog. The
 * dialog is dismissed when the ad arrives (onReceiveAd) or by a background thread after four
 * seconds, whichever happens first. The close image finishes the activity, and onDestroy releases
 * the ad view.
 */
package com.selvovel.photosketch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdmobBannerActivity extends Activity implements AdListener {

	ProgressDialog progress;
	/**
	 * Created in onCreate and used again in onDestroy, so onDestroy relies on onCreate having
	 * reached the AdView construction.
	 */
	AdView adView;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_advert);
		// Find the layout where you want to add the View
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		// Create the AdView
		adView = new AdView(this, AdSize.IAB_MRECT, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Add the AdView to the layout
		layout.addView(adView);
		
		AdRequest request = new AdRequest();
		
		adView.setGravity(Gravity.CENTER);
		// Registering this activity as the listener sends ad events to the callbacks below,
		// including onReceiveAd, which closes the progress dialog early.
		adView.setAdListener(this);
		adView.loadAd(request);
		
		progress = ProgressDialog.show(AdmobBannerActivity.this, "",
				"Loading, Please Wait....");
		
		// As a fallback, the dialog is dismissed after four seconds even if no ad arrives, for
		// example when loading fails and onFailedToReceiveAd only logs.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					Thread.sleep(4000);
					
					progress.dismiss();
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
		ImageView btn = (ImageView)findViewById(R.id.button_admob);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view's resources before the activity itself is torn down.
		adView.destroy();
		super.onDestroy();
	}
			
		      
			    public void onDismissScreen(Ad ad) {
			        Log.d("MY_LOG", "onDismissScreen");
			    }
			    public void onLeaveApplication(Ad ad) {
			        Log.d("MY_LOG", "onLeaveApplication");
			    }
			    public void onPresentScreen(Ad ad) {
			        Log.d("MY_LOG", "onPresentScreen");
			    }
			 
			    public void onReceiveAd(Ad ad) {
			        Log.d("MY_LOG", "Did Receive Ad");
			        progress.dismiss();
			    }
			 
			    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			        Log.d("MY_LOG", "failed to receive ad (" + error + ")");
			    }
  
			    private void runDialog(final int seconds) { 
		    	    	progress = ProgressDialog.show(this, "",
			    				"Loading, Please Wait....");
			    		
		    	    	new Thread(new Runnable() {
			    			
			    			@Override
			    			public void run() {
			    				
			    				try {
			    					Thread.sleep(seconds*1000);
			    					
			    					progress.dismiss();
			    					
			    				} catch (InterruptedException e) {
			    					e.printStackTrace();
			    				}
			    				
			    			}
			    		}).start();	            
			        }
	}
