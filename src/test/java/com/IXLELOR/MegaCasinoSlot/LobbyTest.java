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
		prefs().putFloat(UnkNewGlobalNww.COIN_LABEL, 250f).putFloat(UnkNewGlobalNww.BETTED_COIN, 61f).putInt(UnkNewGlobalNww.END_GAME_COUNT, 1).commit();
		UnkwnTitleLayerDoubleNw lobby = lobby();
		assertEquals("250.00", lobby.m_lblScore.getString());
		assertEquals("1", lobby.m_lblEndedGameCount.getString());
		assertEquals("61.00", lobby.m_lblBettedCoin.getString());
		// target for one ended game is 1 + 110 + 122 = 233
		assertEquals(lobby.m_fProgressBarWidth * 61 / 233, lobby.m_sprProgress.getTextureRect().size.width, 0.001);
	}

	@Test
	public void bonusClockCountsDownThenCollects() throws Exception
	{
		// set after the launch, whose first start in a JVM can take seconds of real time
		launch();
		UnkNewGlobalNww.g_nBonusTime = 3;
		prefs().putLong(UnkNewGlobalNww.OUT_TIME, System.currentTimeMillis() - 1500).commit();
		frames(3100);
		UnkwnTitleLayerDoubleNw lobby = (UnkwnTitleLayerDoubleNw) layer();
		assertEquals("00:00:02", lobby.m_lblBonusTime.getString());
		tap(UnkNewGlobalNww.SCREEN_WIDTH - UnkNewGlobalNww.iDevPixelX(80), UnkNewGlobalNww.iDevPixelY(40));
		assertEquals(1000f, UnkNewGlobalNww.g_fCoin, 0);
		frames(1010);
		assertEquals("00:00:01", lobby.m_lblBonusTime.getString());
		assertFalse(lobby.m_btnBonus.isEnabled());
		frames(1010);
		assertEquals("Collect Bonus", lobby.m_lblBonusTime.getString());
		assertTrue(lobby.m_btnBonus.isEnabled());

		tap(UnkNewGlobalNww.SCREEN_WIDTH - UnkNewGlobalNww.iDevPixelX(80), UnkNewGlobalNww.iDevPixelY(40));
		assertEquals(1050f, UnkNewGlobalNww.g_fCoin, 0);
		assertEquals("1050.00", lobby.m_lblScore.getString());
		tap(UnkNewGlobalNww.SCREEN_WIDTH - UnkNewGlobalNww.iDevPixelX(80), UnkNewGlobalNww.iDevPixelY(40));
		assertEquals(1050f, UnkNewGlobalNww.g_fCoin, 0);
		frames(1010);
		assertFalse(lobby.m_btnBonus.isEnabled());
		assertEquals("03:59:59", lobby.m_lblBonusTime.getString());
	}

	@Test
	public void themeButtonOpensThatThemesGame() throws Exception
	{
		lobby();
		tap(UnkNewGlobalNww.iDevPixelX(110) + 2 * UnkNewGlobalNww.iDevPixelX(120), UnkNewGlobalNww.SCREEN_HEIGHT / 2 + UnkNewGlobalNww.iDevPixelY(60));
		frames(50);
		assertEquals(2, UnkNewGlobalNww.g_nSelectedTheme);
		assertTrue(layer() instanceof UnkkGameLayerNewDouble);
	}

	@Test
	public void optionsSaveAndApplySound() throws Exception
	{
		UnkwnTitleLayerDoubleNw lobby = lobby();
		float settingX = UnkNewGlobalNww.SCREEN_WIDTH - UnkNewGlobalNww.iDevPixelX(20);
		tap(settingX, UnkNewGlobalNww.SCREEN_HEIGHT - UnkNewGlobalNww.iDevPixelY(15));
		tap(settingX, UnkNewGlobalNww.SCREEN_HEIGHT - UnkNewGlobalNww.iDevPixelY(15));
		assertEquals(1, withTag(lobby, UnkNewGlobalNww.OPTION_LAYER_TAG));

		tap(UnkNewGlobalNww.iDevPixelX(312), UnkNewGlobalNww.iDevPixelY(158));
		tap(UnkNewGlobalNww.iDevPixelX(312), UnkNewGlobalNww.iDevPixelY(215));
		assertFalse(UnkNewGlobalNww.getSharedPrefers(UnkNewGlobalNww.BGM_KEY, true));
		assertFalse(UnkNewGlobalNww.getSharedPrefers(UnkNewGlobalNww.EFFECT_KEY, true));
		assertEquals(0f, SoundEngine.sharedEngine().getSoundVolume(), 0);
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);

		tap(UnkNewGlobalNww.SCREEN_WIDTH / 2 + UnkNewGlobalNww.iDevPixelX(40), UnkNewGlobalNww.iDevPixelY(110));
		assertNull(lobby.getChildByTag(UnkNewGlobalNww.OPTION_LAYER_TAG));

		tap(settingX, UnkNewGlobalNww.SCREEN_HEIGHT - UnkNewGlobalNww.iDevPixelY(15));
		CCNode menu = lobby.getChildByTag(UnkNewGlobalNww.OPTION_LAYER_TAG).getChildren().get(2);
		assertEquals(0, ((CCMenuItemToggle) menu.getChildren().get(0)).selectedIndex());
		assertEquals(0, ((CCMenuItemToggle) menu.getChildren().get(1)).selectedIndex());
		tap(UnkNewGlobalNww.iDevPixelX(312), UnkNewGlobalNww.iDevPixelY(158));
		assertTrue(UnkNewGlobalNww.getSharedPrefers(UnkNewGlobalNww.BGM_KEY, false));
		assertEquals(1f, SoundEngine.sharedEngine().getSoundVolume(), 0);
	}

	@Test
	public void buyOpensStoreOnceAndBackClosesIt() throws Exception
	{
		UnkwnTitleLayerDoubleNw lobby = lobby();
		tap(UnkNewGlobalNww.iDevPixelX(172), UnkNewGlobalNww.SCREEN_HEIGHT - UnkNewGlobalNww.iDevPixelY(15));
		tap(UnkNewGlobalNww.iDevPixelX(172), UnkNewGlobalNww.SCREEN_HEIGHT - UnkNewGlobalNww.iDevPixelY(15));
		assertEquals(1, withTag(lobby, UnkNewGlobalNww.STORE_LAYER_TAG));
		tap(UnkNewGlobalNww.SCREEN_WIDTH / 2, UnkNewGlobalNww.iDevPixelY(74));
		assertNull(lobby.getChildByTag(UnkNewGlobalNww.STORE_LAYER_TAG));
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
