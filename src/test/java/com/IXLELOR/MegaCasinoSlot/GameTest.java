package com.IXLELOR.MegaCasinoSlot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the launcher does and drives it as a player: the main looper's clock runs
 * the engine's frames, taps go to the GL view at the positions the layers give.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	/**
	 * This is null until the first launch, which is why close() checks it.
	 */
	ActivityController<? extends UnkwMainActivityDouNew> controller;

	/** The game's globals outlive a test; these are not loaded from the settings. */
	@Before
	public void resetGlobals()
	{
		Global.g_bGameEnd = false;
		Global.g_nSelectedTheme = 0;
	}

	/** The player leaves the game: the activity is closed, which ends the engine. */
	@After
	public void close()
	{
		if (controller != null)
			controller.close();
	}

	/**
	 * The "myPrefs" file is separate from the default preferences that the rating prompt uses.
	 */
	static SharedPreferences.Editor prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
	}

	/** Closes the running game, if any, and starts it anew from the launcher. */
	UnkwMainActivityDouNew launch() throws Exception
	{
		// Only one activity runs at a time, so an earlier one cannot still react to billing.
		close();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolves the launcher activity from the manifest. asSubclass below throws
		// ClassCastException if that activity is not an UnkwMainActivityDouNew.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		controller = Robolectric.buildActivity(Class.forName(name).asSubclass(UnkwMainActivityDouNew.class), intent).setup();
		return controller.get();
	}

	/** Launches and waits out the logo, so the lobby runs. */
	TitleLayer lobby() throws Exception
	{
		launch();
		// 3100 ms outlasts the logo scene.
		frames(3100);
		return (TitleLayer) layer();
	}

	/** From the lobby, taps the theme's button. */
	GameLayer game(int theme) throws Exception
	{
		lobby();
		// This matches the upper-row theme positions in TitleLayer.initMenu, so only themes 0 to 2
		// can be reached this way.
		tap(Global.iDevPixelX(110) + theme * Global.iDevPixelX(120), Global.SCREEN_HEIGHT / 2 + Global.iDevPixelY(60));
		frames(50);
		return (GameLayer) layer();
	}

	/** A grid on which no rule line has two equal cards in a row. */
	static int[][] noWins()
	{
		int[][] cards = new int[SlotEngine.ROW_][SlotEngine.COL_];
		for (int r = 0; r < cards.length; r++)
			for (int c = 0; c < cards[r].length; c++)
				cards[r][c] = (3 * c + r) % 8;
		return cards;
	}

	/** Once the reels settle after a spin, lays out the cards, then lets the result come. */
	static void settle(GameLayer game, int[][] cards)
	{
		// Waits up to 200 × 30 = 6000 ms for the compare phase with the last reel stopped, then
		// sets the cards before the result is worked out.
		for (int i = 0; i < 200 && !(game.m_bComparing && game.m_Eng.m_fMovingY[4] == 0); i++)
			frames(30);
		for (int r = 0; r < cards.length; r++)
			game.m_Eng.m_nArrCards[r] = cards[r].clone();
		frames(600);
	}

	void tapSpin()
	{
		tap(Global.iDevPixelX(433), Global.iDevPixelY(25));
	}

	static void frames(long ms)
	{
		// Advances the main looper's clock, running every frame posted within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The running scene's first layer. */
	static CCNode layer()
	{
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A finger lifted at (x, y) in the layers' coordinates (y up from the bottom). */
	void tap(float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Android's y grows downward, so y is flipped: on a 320-high screen, y 14 becomes 306.
		// Only ACTION_UP is sent.
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, Global.SCREEN_HEIGHT - y, 0);
		((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(up);
	}
}
