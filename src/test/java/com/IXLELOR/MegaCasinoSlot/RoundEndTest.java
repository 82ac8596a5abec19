/*
 * Plays the spin that ends a round and follows the result screens. endRound saves the coins,
 * 121.95 betted and a bet count, opens a theme's game, and spins once on one line at 0.10. It then
 * settles on a grid with no win, which reaches the target of 122. top gives a layer's last-added
 * child, where the result overlays go, and label reads a CCLabel child by its index.
 */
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
	GameLayer endRound(int theme, float coins, int betCount) throws Exception
	{
		prefs().putFloat(Global.COIN_LABEL, coins).putFloat(Global.BETTED_COIN, 121.95f).putInt(Global.AVAILABLE_BET_COUNT, betCount).commit();
		GameLayer game = game(theme);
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
		tap(Global.iDevPixelX(387), Global.iDevPixelY(302));
	}

	@Test
	public void passedRoundRaisesMaxBetAndCongratulates() throws Exception
	{
		GameLayer game = endRound(0, 1000, 4);
		assertTrue(Global.g_bGameEnd);
		CCNode result = top(game);
		assertTrue(result instanceof GameEndLayer);
		assertEquals("1", label(result, 2));
		assertEquals("Your max bet raised to 5.00", label(result, 3));
		assertEquals("100\ncoins", label(result, 4));
		// Passing with 1000 coins costs the 0.10 bet and adds a 100-coin reward: 1000 - 0.1 + 100
		// = 1099.9. The bet count goes from 4 to 5, shown as a max bet of 5.00, and themes go to
		// 3.
		assertEquals(1099.9f, Global.g_fCoin, 0.001);
		assertEquals(1, Global.getSharedPrefers(Global.END_GAME_COUNT, 0));
		assertEquals(5, Global.getSharedPrefers(Global.AVAILABLE_BET_COUNT, 0));
		assertEquals(3, Global.getSharedPrefers(Global.AVAILABLE_THEME_COUNT, 0));

		tapClose();
		// Close shows the congratulation layer. Its left button starts theme 1 and clears the
		// round-end flag.
		assertTrue(top(game) instanceof CongratulationLayer);
		tap(Global.iDevPixelX(150), Global.iDevPixelY(41));
		frames(50);
		assertTrue(layer() instanceof GameLayer);
		assertEquals(1, Global.g_nSelectedTheme);
		assertFalse(Global.g_bGameEnd);
	}

	@Test
	public void failedRoundHoldsBetCountAtSixAndReturnsToLobby() throws Exception
	{
		GameLayer game = endRound(0, 50, 6);
		CCNode result = top(game);
		assertEquals("Your max bet raised to 7.50", label(result, 3));
		assertEquals("50\ncoins", label(result, 4));
		// With 50 coins the reward is 50, giving 99.9, and the bet count stays at 6.
		assertEquals(99.9f, Global.g_fCoin, 0.001);
		assertEquals(6, Global.g_nAvailableBetCount);

		tapClose();
		frames(50);
		// After this round, close goes straight to the lobby.
		assertTrue(layer() instanceof TitleLayer);
		assertFalse(Global.g_bGameEnd);
	}

	@Test
	public void lastThemeReplaysItselfAndLobbyReturnsToTitle() throws Exception
	{
		GameLayer game = endRound(2, 1000, 4);
		tapClose();
		tap(Global.iDevPixelX(150), Global.iDevPixelY(41));
		frames(50);
		// Passing on theme 2 continues on theme 2.
		assertEquals(2, Global.g_nSelectedTheme);

		// the second round's target is 233
		Global.g_fBettedCoin = 232.95f;
		game = (GameLayer) layer();
		tapSpin();
		settle(game, noWins());
		tapClose();
		// The congratulation layer's right button returns to the lobby.
		tap(Global.iDevPixelX(330), Global.iDevPixelY(41));
		frames(50);
		assertTrue(layer() instanceof TitleLayer);
		assertFalse(Global.g_bGameEnd);
	}
}
