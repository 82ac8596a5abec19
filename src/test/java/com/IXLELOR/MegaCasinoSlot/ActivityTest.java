/*
 * Drives the launched activity through GameTest and checks what it does besides the slot screens.
 * It covers store purchases and restores through the billing stub, the rating prompt counted
 * across launches, and settings written on pause and read back on the next launch. It also covers
 * the Facebook login, post and profile flow through the Facebook stub, and what pause, resume and
 * destroy do to sound, the bonus clock and the engine. Each launch closes the previous activity,
 * while globals and saved preferences carry over between launches within one test.
 */
package com.IXLELOR.MegaCasinoSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.PopupMenu;

import net.robotmedia.billing.BillingController;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityTest extends GameTest
{
	/**
	 * The rating prompt keeps its voter counter and voted flag in the default preferences, not in
	 * the myPrefs file that GameTest.prefs() edits.
	 */
	static SharedPreferences rating()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void storePurchaseCreditsOnlyWhenPaidAndRestoreRunsOnce() throws Exception
	{
		// a relaunch: the closed activity must no longer hear billing
		launch();
		lobby();
		Global.mBillingMgr.RestoreTransactions();
		Global.mBillingMgr.RestoreTransactions();
		// Two restore calls give one toast, so the second call must not start another restore.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Restoring transactions", ShadowToast.getTextOfLatestToast());

		// The first tap opens the store from the lobby's Buy button. The second requests a pack,
		// which the stub reports as cancelled, so the coins stay at 1000.
		tap(Global.iDevPixelX(172), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		tap(Global.SCREEN_WIDTH / 2, Global.iDevPixelY(114));
		frames(50);
		assertEquals(1000f, Global.g_fCoin, 0);

		// Only the next request is paid. The stub reports it PURCHASED, and the pack adds 10000
		// coins, taking 1000 to 11000.
		BillingController.payNextPurchase();
		tap(Global.SCREEN_WIDTH / 2, Global.iDevPixelY(114));
		frames(50);
		assertEquals(11000f, Global.g_fCoin, 0);
	}

	@Test
	public void ratePromptFromThirdLaunchVoteOpensMarket() throws Exception
	{
		launch();
		launch();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// Each launch raises voter by one, and at 2 no prompt has shown yet.
		assertEquals(2, rating().getInt("voter", 0));

		UnkwMainActivityDouNew activity = launch();
		// The third launch shows the prompt. Its positive button opens the store page and sets
		// voted.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(10);
		assertEquals("market://details?id=com.megaslot", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(rating().getBoolean("voted", false));
		launch();
		// Once voted is set, a further launch adds no prompt, so the count of shown dialogs stays
		// at 1.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void cancelCountsThenStopsThePromptFromCountFour() throws Exception
	{
		// Starting the counter at 3 makes the first launch here prompt at once.
		rating().edit().putInt("voter", 3).commit();
		launch();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(10);
		// After this launch and cancel the counter reads 4, and voted is still unset, so the
		// prompt stays due.
		assertEquals(4, rating().getInt("voter", 0));
		assertFalse(rating().getBoolean("voted", false));
		launch();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(10);
		// A cancel at count 4 sets voted, which ends the prompt: the next launch adds no dialog,
		// leaving 2.
		assertTrue(rating().getBoolean("voted", false));
		launch();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void settingsSavedOnPauseComeBackOnNextLaunch() throws Exception
	{
		launch();
		Global.g_fCoin = 1234.5f;
		Global.g_fBettedCoin = 12.5f;
		Global.g_nEndGameCount = 3;
		Global.g_nAvailableThemeCount = 2;
		Global.g_nAvailableBetCount = 6;
		Global.g_nBonusTime = 777;
		controller.pause();
		// pause() has written the globals to the settings. Zeroing them proves that the next
		// launch reads them back rather than keeping them in memory.
		Global.g_fCoin = Global.g_fBettedCoin = Global.g_nEndGameCount = Global.g_nAvailableThemeCount = Global.g_nAvailableBetCount = Global.g_nBonusTime = 0;

		launch();
		assertEquals(1234.5f, Global.g_fCoin, 0);
		assertEquals(12.5f, Global.g_fBettedCoin, 0);
		assertEquals(3, Global.g_nEndGameCount);
		assertEquals(2, Global.g_nAvailableThemeCount);
		assertEquals(6, Global.g_nAvailableBetCount);
		assertEquals(777, Global.g_nBonusTime);
	}

	@Test
	public void facebookLogsInThenPostsAndShowsProfile() throws Exception
	{
		UnkwMainActivityDouNew activity = launch();
		// Before login there is no session, so the stub's profile request fails and no toast
		// shows.
		new Global().getProfileInformation();
		assertEquals(0, ShadowToast.shownToastCount());

		// Posting SHOW_FACEBOOK_DLG to the handler runs the login. The stub authorizes at once, so
		// the success and Complete toasts appear within ten frames.
		activity.mH.sendMessage(activity.mH.obtainMessage(UnkwMainActivityDouNew.SHOW_FACEBOOK_DLG));
		frames(10);
		assertTrue(ShadowToast.showedToast("Facebook Login Success"));
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());
		Global.submitScoreToFacebook(2500);
		assertEquals(3, ShadowToast.shownToastCount());
		// The login flow posts a score of 0 to the wall before the submitted 2500, both through
		// the stub's feed dialog.
		assertEquals("My top score: 0", Global.m_facebook.getWall().get(0).getString("description"));
		assertEquals("My top score: 2500", Global.m_facebook.getWall().get(1).getString("description"));

		new Global().getProfileInformation();
		// With a session, the stub answers the "me" request, and the name and email show in a
		// toast.
		assertEquals("Name: Local Player\nEmail: player@localhost", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lifecyclePausesResumesAndEndsSoundAndEngine() throws Exception
	{
		UnkwMainActivityDouNew activity = launch();
		// The Panorama stub connects during launch and calls back at once.
		assertTrue(activity.mClient.isConnected());
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));

		TitleLayer lobby = lobby();
		controller.pause();
		// While paused, the sound engine pauses, the coins are saved, and the bonus clock label
		// stays fixed through 2100 ms of frames.
		assertTrue(SoundEngine.sharedEngine().isPaused());
		assertEquals(1000f, Global.getSharedPrefers(Global.COIN_LABEL, 0f), 0);
		String clock = lobby.m_lblBonusTime.getString();
		frames(2100);
		assertEquals(clock, lobby.m_lblBonusTime.getString());

		controller.resume();
		assertFalse(SoundEngine.sharedEngine().isPaused());
		frames(1010);
		// After resume, just over a second of frames moves the clock on.
		assertFalse(clock.equals(lobby.m_lblBonusTime.getString()));

		controller.pause().stop().destroy();
		// Destroy ends the running scene and unloads the background music.
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertFalse(SoundEngine.sharedEngine().isLoaded(R.raw.bgm));
	}
}
