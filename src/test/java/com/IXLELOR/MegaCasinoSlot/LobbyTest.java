/*
 * Checks the lobby that GameTest.lobby reaches: totals and the progress bar read from saved
 * settings, the bonus countdown and its collect button, a theme button opening its game, the
 * option toggles with their saved sound settings, and the store overlay. Settings go in through
 * prefs() before the launch so the launch loads them. withTag counts a parent's children with a
 * tag, which shows that a repeated tap did not stack a second overlay.
 */
package com.IXLELOR.MegaCasinoSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class LobbyTest extends GameTest
{
	@Test
	public void lobbyShowsTotalsAndProgress() throws Exception
	{
		prefs().putFloat(Global.COIN_LABEL, 250f).putFloat(Global.BETTED_COIN, 61f).putInt(Global.END_GAME_COUNT, 1).commit();
		TitleLayer lobby = lobby();
		assertEquals("250.00", lobby.m_lblScore.getString());
		assertEquals("1", lobby.m_lblEndedGameCount.getString());
		// The progress bar's width is its full width times the betted coins over the round target.
		assertEquals("61.00", lobby.m_lblBettedCoin.getString());
		// target for one ended game is 1 + 110 + 122 = 233
		assertEquals(lobby.m_fProgressBarWidth * 61 / 233, lobby.m_sprProgress.getTextureRect().size.width, 0.001);
	}

	@Test
	public void bonusClockCountsDownThenCollects() throws Exception
	{
		// set after the launch, whose first start in a JVM can take seconds of real time
		launch();
		Global.g_nBonusTime = 3;
		// A 3-second bonus wait, with the app left 1.5 s earlier, shows as 00:00:02 once the lobby
		// runs.
		prefs().putLong(Global.OUT_TIME, System.currentTimeMillis() - 1500).commit();
		frames(3100);
		TitleLayer lobby = (TitleLayer) layer();
		assertEquals("00:00:02", lobby.m_lblBonusTime.getString());
		tap(Global.SCREEN_WIDTH - Global.iDevPixelX(80), Global.iDevPixelY(40));
		// Tapping the bonus button before the clock ends adds nothing.
		assertEquals(1000f, Global.g_fCoin, 0);
		frames(1010);
		assertEquals("00:00:01", lobby.m_lblBonusTime.getString());
		assertFalse(lobby.m_btnBonus.isEnabled());
		frames(1010);
		// At zero the label turns to Collect Bonus and the button is enabled.
		assertEquals("Collect Bonus", lobby.m_lblBonusTime.getString());
		assertTrue(lobby.m_btnBonus.isEnabled());

		tap(Global.SCREEN_WIDTH - Global.iDevPixelX(80), Global.iDevPixelY(40));
		// Collecting adds 50 coins and updates the score label.
		assertEquals(1050f, Global.g_fCoin, 0);
		assertEquals("1050.00", lobby.m_lblScore.getString());
		tap(Global.SCREEN_WIDTH - Global.iDevPixelX(80), Global.iDevPixelY(40));
		// A second tap pays nothing. The clock restarts at four hours, shows 03:59:59 one second
		// later, and the button is disabled.
		assertEquals(1050f, Global.g_fCoin, 0);
		frames(1010);
		assertFalse(lobby.m_btnBonus.isEnabled());
		assertEquals("03:59:59", lobby.m_lblBonusTime.getString());
	}

	@Test
	public void themeButtonOpensThatThemesGame() throws Exception
	{
		lobby();
		// Theme buttons sit 120 design pixels apart, so this taps the third one, which selects
		// theme 2 and opens its game.
		tap(Global.iDevPixelX(110) + 2 * Global.iDevPixelX(120), Global.SCREEN_HEIGHT / 2 + Global.iDevPixelY(60));
		frames(50);
		assertEquals(2, Global.g_nSelectedTheme);
		assertTrue(layer() instanceof GameLayer);
	}

	@Test
	public void optionsSaveAndApplySound() throws Exception
	{
		TitleLayer lobby = lobby();
		float settingX = Global.SCREEN_WIDTH - Global.iDevPixelX(20);
		tap(settingX, Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		tap(settingX, Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		// Two taps on Setting still leave one option overlay.
		assertEquals(1, withTag(lobby, Global.OPTION_LAYER_TAG));

		// The toggles at y 158 and 215 turn music and effects off, which saves false for each and
		// sets both volumes to 0.
		tap(Global.iDevPixelX(312), Global.iDevPixelY(158));
		tap(Global.iDevPixelX(312), Global.iDevPixelY(215));
		assertFalse(Global.getSharedPrefers(Global.BGM_KEY, true));
		assertFalse(Global.getSharedPrefers(Global.EFFECT_KEY, true));
		assertEquals(0f, SoundEngine.sharedEngine().getSoundVolume(), 0);
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);

		// The button right of center closes the overlay.
		tap(Global.SCREEN_WIDTH / 2 + Global.iDevPixelX(40), Global.iDevPixelY(110));
		assertNull(lobby.getChildByTag(Global.OPTION_LAYER_TAG));

		tap(settingX, Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		// In the reopened overlay, the menu is the third child. Both toggles show index 0, read
		// back from the saved off state.
		CCNode menu = lobby.getChildByTag(Global.OPTION_LAYER_TAG).getChildren().get(2);
		assertEquals(0, ((CCMenuItemToggle) menu.getChildren().get(0)).selectedIndex());
		assertEquals(0, ((CCMenuItemToggle) menu.getChildren().get(1)).selectedIndex());
		// Turning music back on saves true and restores volume 1.
		tap(Global.iDevPixelX(312), Global.iDevPixelY(158));
		assertTrue(Global.getSharedPrefers(Global.BGM_KEY, false));
		assertEquals(1f, SoundEngine.sharedEngine().getSoundVolume(), 0);
	}

	@Test
	public void buyOpensStoreOnceAndBackClosesIt() throws Exception
	{
		TitleLayer lobby = lobby();
		tap(Global.iDevPixelX(172), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		tap(Global.iDevPixelX(172), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		// Two taps on Buy open one store overlay, and the tap lower in the center closes it.
		assertEquals(1, withTag(lobby, Global.STORE_LAYER_TAG));
		tap(Global.SCREEN_WIDTH / 2, Global.iDevPixelY(74));
		assertNull(lobby.getChildByTag(Global.STORE_LAYER_TAG));
	}

	static int withTag(CCNode parent, int tag)
	{
		int n = 0;
		for (CCNode child : parent.getChildren())
			if (child.getTag() == tag)
				n++;
		return n;
	}
}
