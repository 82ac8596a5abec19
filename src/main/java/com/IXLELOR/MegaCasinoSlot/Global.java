/*
 * Global holds the game's shared static state and helpers: screen factors that map a 480x320
 * layout onto the real screen, the player's coins, bets, themes and bonus timer, and the saving of
 * those values in a private preferences file named "myPrefs". setContext must run before any
 * preference or sound helper, since each one uses the stored application context. loadSettings and
 * saveSettings move the game fields to and from preferences through the typed get and save
 * overloads. The Facebook helpers post a score to the feed. When no valid session exists they
 * first log in through LoginDialogListener, which posts the score once login completes.
 */
package com.IXLELOR.MegaCasinoSlot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class Global {

	/**
	 * Reference size that the layers divide the live screen size by, giving scaleX = SCREEN_WIDTH
	 * / BASE_WIDTH and scaleY = SCREEN_HEIGHT / BASE_HEIGHT.
	 */
	public static final int BASE_WIDTH = 1024;

	public static final int BASE_HEIGHT = 768;

	/**
	 * These hold defaults until a layer overwrites them with the director's window size; IPHONE_X
	 * and IPHONE_Y below read these defaults only once, at class initialisation.
	 */
	public static float SCREEN_WIDTH = 480;

	public static float SCREEN_HEIGHT = 320;

	public static float scaleX = 1.0f;

	public static float scaleY = 1.0f;

	/**
	 * Set from scaleX and IPHONE_X once the screen size is known; until then 1.0 leaves
	 * coordinates unchanged.
	 */
	public static float convertX = 1.0f;
	public static float convertY = 1.0f;
	
	public static boolean isPaused = false;
	
	/**
	 * Computed once from the default 480x320 size, 1024/480 ≈ 2.133 and 768/320 = 2.4, and not
	 * recomputed later. So convertX = (SCREEN_WIDTH/1024)*(1024/480) reduces to SCREEN_WIDTH/480:
	 * on an 800x480 screen convertX ≈ 1.667 and convertY = 1.5.
	 */
	static float IPHONE_X = BASE_WIDTH/SCREEN_WIDTH;
	static float IPHONE_Y = BASE_HEIGHT/SCREEN_HEIGHT;
	
	/**
	 * Converts an x coordinate given in the 480-wide layout into screen pixels; with convertX ≈
	 * 1.667, 312 becomes 520.
	 */
	public static float iDevPixelX ( float fX )
	{
		return (convertX*fX);
	}
	public static float iDevPixelY ( float fY )
	{
		return (convertY*fY);
	}
	
	
	public static Activity g_Context;
	public static String FIRST_RUN = "first_run";
	public static final String AVAILABLE_BET_COUNT = "availablebetcount";
	public static final String AVAILABLE_THEME_COUNT = "available_theme_count";
	public static int THEME_COUNT = 3;
	public static final String COIN_LABEL = "coin_label";
	public static final String BETTED_COIN = "bettedcoin";
	public static final String BGM_KEY = "bgm";
	public static final String EFFECT_KEY = "effect";
	public static final String BONUS_TIME_LABEL = "bonus_time_label";
	public static final String OUT_TIME = "out_time";
	public static final String END_GAME_COUNT = "end_game_count";
	public static int STORE_LAYER_TAG = 529;
	public static int OPTION_LAYER_TAG = 530;

	public static int g_nSelectedTheme = 0;
	/**
	 * Starting balance before loadSettings runs; loadSettings replaces it with the stored value,
	 * or with 1000 when none is stored.
	 */
	public static float g_fCoin = 500;
	public static float g_fBettedCoin = 0;
	public static int g_nEndGameCount = 0;
	/**
	 * Saved under AVAILABLE_BET_COUNT; 4 is also the default that loadSettings uses.
	 */
	public static int g_nAvailableBetCount = 4;

	public static final int BET_COUNT = 7;

	/**
	 * Seven bet amounts in ascending order, matching BET_COUNT.
	 */
	public static float fBets[] ={	0.1f,
									0.25f,
									0.5f,
									1.0f,
									2.0f,
									5.0f,
									7.5f };

	
	/**
	 * Grows with the number of finished games: n=0 gives 122, n=1 gives 1+110+122 = 233, and n=2
	 * gives about 4.6+220+122 = 346.6.
	 */
	public static double calculateTargetBettedCoin()
	{
		return Math.pow(g_nEndGameCount, 2.2)+110*g_nEndGameCount+122;
	}
	
	/**
	 * Same shape with a steeper power: n=0 gives 111, n=1 gives 153, and n=2 gives about
	 * 5.66+82+111 = 198.7.
	 */
	public static double calculateTargetGameCoin()
	{
		return Math.pow(g_nEndGameCount, 2.5)+41*g_nEndGameCount+111;
	}

	public static boolean g_bGameEnd = false;

	public static final float NINJA_MOVING_TIME = 1.0f;
	
	//IAP (In-App Purchase) //
	public static BillingManager mBillingMgr;

	public static final String str900000coins = "";
	public static final String str300000coins = "";
	public static final String str90000coins = "";
	public static final String str24000coins = "";
	public static final String str10000coins = "";
	public static final String str3000coins = "";
	
	public static String IAP_BUY900000 = "";
	public static String IAP_BUY300000 = "";
	public static String IAP_BUY90000 = "";
	public static String IAP_BUY24000 = "";
	public static String IAP_BUY10000 = "";
	public static String IAP_BUY3000 = "";
	
	public static int g_nAvailableThemeCount = 1;
	
	/**
	 * Default and reset value for g_nBonusTime, which is saved under BONUS_TIME_LABEL.
	 */
	public static final int BONUS_TIME = 14400;//seconds = 4hours
	public static int g_nBonusTime = BONUS_TIME;
	
	/**
	 * Sound IDs passed to playBackground and playSystemEffect; each constant maps to one raw
	 * resource in their switches.
	 */
	enum _BGM_ID
	{
		B_TITLE,
	}
	
	enum _EFFECT_ID
	{
		E_CLICK,
		E_SLOTTING,
	}
	
	/**
	 * Null until setContext runs, so any preference helper called before that throws a
	 * NullPointerException.
	 */
	static Context mContext;
	
	public static void setContext ( Context cont )
	{
		// Keeping the application context rather than the Activity passed in stops this static
		// field from holding on to one Activity.
		mContext = cont.getApplicationContext();
		
	}
	
	/**
	 * Each save overload opens the same "myPrefs" file and writes one value with commit, which
	 * writes synchronously; the boolean commit returns is ignored. Java picks the overload from
	 * the argument's static type, so an int field is stored as an int entry and a float field as a
	 * float entry.
	 */
	public static void saveSharedPrefers ( String key, boolean value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
	}

	public static void saveSharedPrefers ( String key, long value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putLong(key, value);
        prefsEditor.commit();
	}
	
	public static void saveSharedPrefers ( String key, int value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
	}

	public static void saveSharedPrefers ( String key, float value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putFloat(key, value);
        prefsEditor.commit();
	}

	
	
	/**
	 * Each get overload returns the stored value or the given default. The default's type picks
	 * the overload, and it must match the type the key was saved with, since SharedPreferences
	 * throws ClassCastException on a mismatch.
	 */
	public static boolean getSharedPrefers ( String  key , boolean value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		return myPrefs.getBoolean(key, value);
	}
	
	public static long getSharedPrefers ( String  key , long value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		return myPrefs.getLong(key, value);
	}
	
	public static int getSharedPrefers ( String  key , int value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		return myPrefs.getInt(key, value);
	}
	
	public static float getSharedPrefers ( String  key , float value )
	{
		SharedPreferences myPrefs = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
		return myPrefs.getFloat(key, value);
	}
	
	//GLOBAL METHOD FOR MY COMPUTE SCREEN SIZE BY TRUE POSITION
	public static CGPoint MyCCP ( float x , float y )
	{
		// Builds a point from layout coordinates by scaling each axis, the same as iDevPixelX and
		// iDevPixelY together.
		return CGPoint.ccp(convertX * x, convertY * y);
	}
	
	public static void playBackground ( _BGM_ID bID )
	{
		switch ( bID )
		{
			case B_TITLE:
				// The track is preloaded before playSound, and the true flag makes it loop.
				SoundEngine.sharedEngine().preloadSound(mContext, R.raw.bgm);
				SoundEngine.sharedEngine().playSound(mContext, R.raw.bgm, true);
				break;
		}
	}
	
	public static void playSystemEffect ( _EFFECT_ID eID )
	{
		
		switch ( eID )
		{
			case E_CLICK:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.click);
				break;
			case E_SLOTTING:
				SoundEngine.sharedEngine().playEffect(mContext, R.raw.slotting);
				break;
		}
	}
	
	public static void loadSettings ()
	{
		// Defaults match the field initialisers except coins, which default to 1000 here. The int
		// and float defaults select the overloads that match the types saveSettings writes.
		g_nAvailableBetCount = Global.getSharedPrefers(Global.AVAILABLE_BET_COUNT, 4);
        g_fBettedCoin = Global.getSharedPrefers(Global.BETTED_COIN, 0.0f);
        g_fCoin = Global.getSharedPrefers(Global.COIN_LABEL, 1000.0f);
        g_nEndGameCount = Global.getSharedPrefers(Global.END_GAME_COUNT, 0);
        g_nAvailableThemeCount = Global.getSharedPrefers(Global.AVAILABLE_THEME_COUNT, 1);
        g_nBonusTime = Global.getSharedPrefers(Global.BONUS_TIME_LABEL, Global.BONUS_TIME);

      
	}
	
	public static void saveSettings ()
	{
		// Each value goes out in its own commit, so the six keys are written one after another
		// rather than as a single batch.
		Global.saveSharedPrefers(Global.AVAILABLE_BET_COUNT, g_nAvailableBetCount);
        Global.saveSharedPrefers(Global.BETTED_COIN, g_fBettedCoin);
        Global.saveSharedPrefers(Global.COIN_LABEL, g_fCoin);
        Global.saveSharedPrefers(Global.END_GAME_COUNT, g_nEndGameCount);
        Global.saveSharedPrefers(Global.AVAILABLE_THEME_COUNT, g_nAvailableThemeCount);
        Global.saveSharedPrefers(Global.BONUS_TIME_LABEL, g_nBonusTime);
	}
	
	//Facebook INFORMATION
	public static String fAPP_ID = "YOUR_FACEBOOK_APP_ID";
	public static Facebook m_facebook;
	public static AsyncFacebookRunner mAsyncRunner;

	
	public static void submitScoreToFacebook (int topScoreValue)
	{
		// m_facebook must be created before this runs. With a valid session the score is posted at
		// once; otherwise the login dialog opens, and LoginDialogListener carries the score so
		// that the post happens after login completes.
		if (m_facebook.isSessionValid()) 
	        {     
	        	postToWall(topScoreValue);
	        }else
	        	{
	        		String[] permissions = {"email", "publish_stream"};
	        		m_facebook.authorize(CCDirector.sharedDirector().getActivity(), permissions, new LoginDialogListener(topScoreValue));
	        	}
		
	}
	private static void postToWall(int topScoreValue) 
	{
		// Opens the feed dialog with the score as its description and shows a toast on error or on
		// completion; cancel does nothing.
		Bundle params = new Bundle();
		params.putString("description", "My top score: " + topScoreValue);
		m_facebook.dialog(CCDirector.sharedDirector().getActivity(), "feed", params, new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e)
			{
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "FacebookError", Toast.LENGTH_LONG).show();
				
			}

			@Override
			public void onError(DialogError e) 
			{
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "Error", Toast.LENGTH_LONG).show();
				
			}

			@Override
			public void onComplete(Bundle values)
			{
				Toast.makeText(CCDirector.sharedDirector().getActivity(), "Complete", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel()
			{
				
			}
		});
	}
	
	
	
	/**
	 * Login result handler. Only onComplete goes on to post the score it was given to the wall.
	 */
	public static class LoginDialogListener implements Facebook.DialogListener 
	{
		/**
		 * Score captured when login starts and posted by onComplete.
		 */
		int m_nTopScore;
		
		public LoginDialogListener(int topScoreValue)
		{
			m_nTopScore = topScoreValue;
		}
		
        @Override
        public void onComplete(Bundle values) 
        {
            SessionEvents.onLoginSuccess();
            Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Success", Toast.LENGTH_SHORT).show();
            postToWall(m_nTopScore);
        }

        @Override
        public void onFacebookError(FacebookError error) 
        {
            SessionEvents.onLoginError(error.getMessage());
            Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onError(DialogError error) 
        {  
            SessionEvents.onLoginError(error.getMessage());
            Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() 
        {
            // A cancelled login is reported to SessionEvents as a login error with a fixed
            // message.
            SessionEvents.onLoginError("Action Canceled");
            Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Cancel", Toast.LENGTH_SHORT).show();
        }
    }

	
	
	
	/**
	 * Unlike the other helpers this is an instance method. It requests the "me" profile through
	 * mAsyncRunner and reads name and email from the response. getString throws JSONException when
	 * either key is absent; that is caught and only printed, so no toast appears. The toast goes
	 * through runOnUiThread, so it runs on the UI thread whatever thread delivers the response.
	 */
	public void getProfileInformation() 
	{
	    mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
	        @Override
	        public void onComplete(String response, Object state) 
	        {
	            Log.d("Profile", response);
	            try
	            {
	                JSONObject profile = new JSONObject(response);
	                // getting name of the user
	                final String name = profile.getString("name");
	                // getting email of the user
	                final String email = profile.getString("email");

	                CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() 
	                {
	                    @Override
	                    public void run() {
	                    
	                    	
	                        Toast.makeText(CCDirector.sharedDirector().getActivity(), "Name: " + name + "\nEmail: " + email, Toast.LENGTH_LONG).show();
	                        
	                    
	                    }

						
	                });
	            }
	            catch (JSONException e) 
	            {
	                e.printStackTrace();
	            }
	        }

	        // The handlers for request failures are empty, so a failed request shows nothing.
	        @Override
	        public void onIOException(IOException e, Object state) {
	        }

	        @Override
	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
	        }

	        @Override
	        public void onMalformedURLException(MalformedURLException e, Object state) {
	        }

	        @Override
	        public void onFacebookError(FacebookError e, Object state) {
	        }
	    });
	}
	
}
