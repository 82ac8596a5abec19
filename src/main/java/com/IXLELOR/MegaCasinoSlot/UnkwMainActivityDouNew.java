/*
 * Hosts the game. onCreate sets up a full-screen OpenGL view that keeps the screen on, loads
 * global settings, creates the billing manager with handler mH, starts the ad SDKs and the
 * Facebook runner, runs the rating prompt and checks Play Services. onStart attaches the cocos2d
 * director to the view and runs the logo scene, but only on a start that did not follow a pause.
 * onPause saves settings and pauses sound and the director, onResume undoes that, and onDestroy
 * releases sound, billing and the director. Handler mH turns billing state changes and app
 * messages into coin credits, a name dialog or a score post.
 */
package com.IXLELOR.MegaCasinoSlot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.panorama.PanoramaClient;

import java.util.Map;

import net.robotmedia.billing.model.Transaction;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

@SuppressLint("HandlerLeak") public class UnkwMainActivityDouNew extends Activity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener
{

	/**
	 * Assigned in onCreate, so it holds the most recently created instance.
	 */
	public static UnkwMainActivityDouNew m_instance = null;

	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Set in onPause, cleared in onResume, and read by onStart to skip rebuilding the scene.
	 * Android calls onPause before onStop, so a restart after leaving the app finds it true, while
	 * the very first start finds it false.
	 */
	private boolean m_bPaused = false;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().setFlags(
		
				 WindowManager.LayoutParams.FLAG_FULLSCREEN,

				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
     
		mGLSurfaceView = new CCGLSurfaceView(this);

		setContentView(mGLSurfaceView);

		Global.setContext(this);
		Global.loadSettings();
		
		m_instance = this;

		// The handler passed here is the one whose BM_MSG_STATE_CHANGE case credits coins; as a
		// field initialiser it already exists at this point.
		Global.mBillingMgr = new BillingManager(this, mH);
		Global.mBillingMgr.Init();

		Chartboost cb = Chartboost.sharedChartboost();
		cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
		cb.startSession();
		cb.showInterstitial();
		
		AppLovinSdk.initializeSdk(this);
		AppLovinInterstitialAd.show(this);



        // Share application object with my activity
        Global.g_Context = this;
        // Create facebook runner
        Global.m_facebook = new Facebook(Global.fAPP_ID);
        Global.mAsyncRunner = new AsyncFacebookRunner(Global.m_facebook);

        rateapp();

		// mClient stays null when Play Services is unavailable, so onStart and onDisconnected
		// repeat this check before touching it.
		if (checkPlayServices()) {
			mClient = new PanoramaClient(this,this,this);
		}
        
	}

	private boolean checkPlayServices() 
	{
	    // Any result other than SUCCESS shows the library's error dialog and returns false, and
	    // callers use that result to guard mClient.
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) 
	    {
            GooglePlayServicesUtil.getErrorDialog(resultCode,this,1122).show();
            return false;
	    }
	    return true;
	}
	
	
    /**
     * Counts launches under "voter" in the default shared preferences and stops prompting once
     * "voted" is set. Traced from a fresh install: stored counts 0 and 1 just increment; at 2 the
     * dialog appears and Cancel stores 3; at 3 Cancel stores 4; at 4 Cancel sets voted. Vote opens
     * the store page and sets voted at once. Closing the dialog any other way writes nothing, so
     * the same count prompts again on the next launch.
     */
    public void rateapp(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Final so both button listeners can still write through it after this method has
        // returned.
        final SharedPreferences.Editor editor = prefs.edit();
        boolean voted = prefs.getBoolean("voted", false);
        final int launchCount = prefs.getInt("voter", 0);

        // launchCount is the count before this launch, so the prompt first appears when the stored
        // count is at least 2.
        if(voted==false && launchCount>=2){
               
                String title = "Rate me in market";
                String message = "Dear users, If you like our app, please give us 5 stars. Your support is the source of our improvement.";

              
                AlertDialog.Builder bld = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Vote", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.megaslot")));
                                editor.putBoolean("voted", true);
                                editor.commit();
                                dialog.dismiss(); // dismisses the alert dialog
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // launchCount is the value read when the dialog was built, not
                                // re-read on click.
                                if (launchCount >= 4) {
                                    editor.putBoolean("voted", true);
                                    editor.commit();
                                } else {
                                    editor.putInt("voter", launchCount + 1);
                                    editor.commit();
                                }
                                dialog.dismiss(); // dismisses the alert dialog
                            }
                        });

                AlertDialog alert = bld.create();
                alert.show();

        }else {
                editor.putInt("voter", launchCount + 1);
                editor.commit();
        }

    }
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		Chartboost.sharedChartboost().onStart(this);
		
		// Keeps a return from the background from re-attaching the director or restarting at the
		// logo scene.
		if (m_bPaused == false)
		{
			
			if (checkPlayServices())
				mClient.connect();

			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			CCDirector.sharedDirector().setDeviceOrientation(2);
			CCDirector.sharedDirector().setDisplayFPS(false);
			// Requests one frame every 1/60 s, about 16.7 ms.
			CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
			
			CCScene scene = LogoLayer.scene();

			CCDirector.sharedDirector().runWithScene(scene);
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saved on every pause, so settings persist even if the process is killed while in the
		// background.
		Global.saveSettings();

		SoundEngine.sharedEngine().pauseSound();
		CCDirector.sharedDirector().onPause();
		m_bPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_bPaused = false;
		CCDirector.sharedDirector().onResume();
		SoundEngine.sharedEngine().resumeSound();
	}

	@Override
	protected void onDestroy() {
		// Sound and billing are released before super.onDestroy, and the director is ended after
		// it.
		SoundEngine.sharedEngine().realesAllSounds();
		Global.mBillingMgr.DeInit();
		super.onDestroy();

		CCDirector.sharedDirector().end();
		mGLSurfaceView.destroyDrawingCache();
	}
	
	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	public static final int DLG_INPUTNAME = 0;
	
	public static final int SHOW_INPUT_NAME_DLG = 10;
	public static final int SHOW_FACEBOOK_DLG = 11;
		
	/**
	 * Created on the main thread when the activity is constructed, so its messages are handled on
	 * the main thread even when posted from elsewhere.
	 */
	public Handler mH = new Handler()
	{
		public void handleMessage(Message m)
		{
			// A billing state change carries a map with "item_id" and "state". Coins are credited
			// only when the state is PURCHASED.
			switch (m.what) {
			case BillingManager.BM_MSG_STATE_CHANGE: 
					// Unchecked casts: the sender must put a Map with these keys and value types
					// in obj, or a ClassCastException is thrown here.
					Map<String, Object> obj = (Map<String, Object>) m.obj;
					String item_id = (String)obj.get("item_id");
					Transaction.PurchaseState state = (Transaction.PurchaseState)obj.get("state");
					if (state == Transaction.PurchaseState.PURCHASED)
					{
						if (item_id == "")
							Global.g_fCoin += 10000;
						else if (item_id == "")
							Global.g_fCoin += 24000;
						else if (item_id == "")
							Global.g_fCoin += 300000;
						else if (item_id == "")
							Global.g_fCoin += 3000;
						else if (item_id == "")
							Global.g_fCoin += 900000;
						else if (item_id == "")
							Global.g_fCoin += 90000;
					}
				break;
			case UnkwMainActivityDouNew.SHOW_INPUT_NAME_DLG:
			{	
				// Goes through the Activity's managed-dialog mechanism with id DLG_INPUTNAME.
				UnkwMainActivityDouNew.this.showDialog(UnkwMainActivityDouNew.DLG_INPUTNAME);
			}
				break;
			case UnkwMainActivityDouNew.SHOW_FACEBOOK_DLG:
			{
				Global.submitScoreToFacebook(0);
				break;
			}
			}
		}
	}; 
	
	
	/**
	 * Created in onCreate only when Play Services is available, and null otherwise.
	 */
	PanoramaClient mClient;

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
	}

	@Override
	public void onDisconnected() {
		if (checkPlayServices())
			mClient.disconnect();
	}
}
