package com.IXLELOR.MegaCasinoSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class RoundEndTest extends GameTest
{
	/** Plays the spin that brings the betted coins to the first round's target of 122. */
	UnkkGameLayerNewDouble endRound(int theme, float coins, int betCount) throws Exception
	{
		prefs().putFloat(UnkNewGlobalNww.COIN_LABEL, coins).putFloat(UnkNewGlobalNww.BETTED_COIN, 121.95f).putInt(UnkNewGlobalNww.AVAILABLE_BET_COUNT, betCount).commit();
		UnkkGameLayerNewDouble game = game(theme);
		tapSpin();
		settle(game, noWins());
		return game;
	}

	static CCNode top(CCNode layer)
	{
		List<CCNode> children = layer.getChildren();
		return children.get(children.size() - 1);
	}

	static String label(CCNode layer, int index)
	{
		return ((CCLabel) layer.getChildren().get(index)).getString();
	}

	void tapClose()
	{
		tap(UnkNewGlobalNww.iDevPixelX(387), UnkNewGlobalNww.iDevPixelY(302));
	}

	@Test
	public void passedRoundRaisesMaxBetAndCongratulates() throws Exception
	{
		UnkkGameLayerNewDouble game = endRound(0, 1000, 4);
		assertTrue(UnkNewGlobalNww.g_bGameEnd);
		CCNode result = top(game);
		assertTrue(result instanceof UnkGameEndNewLayerDoull);
		assertEquals("1", label(result, 2));
		assertEquals("Your max bet raised to 5.00", label(result, 3));
		assertEquals("100\ncoins", label(result, 4));
		assertEquals(1099.9f, UnkNewGlobalNww.g_fCoin, 0.001);
		assertEquals(1, UnkNewGlobalNww.getSharedPrefers(UnkNewGlobalNww.END_GAME_COUNT, 0));
		assertEquals(5, UnkNewGlobalNww.getSharedPrefers(UnkNewGlobalNww.AVAILABLE_BET_COUNT, 0));
		assertEquals(3, UnkNewGlobalNww.getSharedPrefers(UnkNewGlobalNww.AVAILABLE_THEME_COUNT, 0));

		tapClose();
		assertTrue(top(game) instanceof UnkDoublCongratulationnwLayerNw);
		tap(UnkNewGlobalNww.iDevPixelX(150), UnkNewGlobalNww.iDevPixelY(41));
		frames(50);
		assertTrue(layer() instanceof UnkkGameLayerNewDouble);
		assertEquals(1, UnkNewGlobalNww.g_nSelectedTheme);
		assertFalse(UnkNewGlobalNww.g_bGameEnd);
	}

	@Test
	public void failedRoundHoldsBetCountAtSixAndReturnsToLobby() throws Exception
	{
		UnkkGameLayerNewDouble game = endRound(0, 50, 6);
		CCNode result = top(game);
		assertEquals("Your max bet raised to 7.50", label(result, 3));
		assertEquals("50\ncoins", label(result, 4));
		assertEquals(99.9f, UnkNewGlobalNww.g_fCoin, 0.001);
		assertEquals(6, UnkNewGlobalNww.g_nAvailableBetCount);

		tapClose();
		frames(50);
		assertTrue(layer() instanceof UnkwnTitleLayerDoubleNw);
		assertFalse(UnkNewGlobalNww.g_bGameEnd);
	}

	@Test
	public void lastThemeReplaysItselfAndLobbyReturnsToTitle() throws Exception
	{
		UnkkGameLayerNewDouble game = endRound(2, 1000, 4);
		tapClose();
		tap(UnkNewGlobalNww.iDevPixelX(150), UnkNewGlobalNww.iDevPixelY(41));
		frames(50);
		assertEquals(2, UnkNewGlobalNww.g_nSelectedTheme);

		// the second round's target is 233
		UnkNewGlobalNww.g_fBettedCoin = 232.95f;
		game = (UnkkGameLayerNewDouble) layer();
		tapSpin();
		settle(game, noWins());
		tapClose();
		tap(UnkNewGlobalNww.iDevPixelX(330), UnkNewGlobalNww.iDevPixelY(41));
		frames(50);
		assertTrue(layer() instanceof UnkwnTitleLayerDoubleNw);
		assertFalse(UnkNewGlobalNww.g_bGameEnd);
	}
}
