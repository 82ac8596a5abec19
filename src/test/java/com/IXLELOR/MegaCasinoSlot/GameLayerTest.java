/*
 * Plays theme 0's game screen by tapping the bottom bar and checks the line and bet selectors, the
 * spin with its bet deduction and payout, max lines, and the pay table, setting and store
 * overlays. tapLines and tapBet choose the minus or plus button from the sign of dx alone. Lines
 * run from 1 to 20 and the bet unit from 0.10 to 2.00, and both wrap at each end.
 */
package com.IXLELOR.MegaCasinoSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class GameLayerTest extends GameTest
{
	void tapLines(int dx)
	{
		tap(Global.iDevPixelX(dx < 0 ? 28 : 66), Global.iDevPixelY(14));
	}

	void tapBet(int dx)
	{
		tap(Global.iDevPixelX(dx < 0 ? 118 : 156), Global.iDevPixelY(14));
	}

	@Test
	public void linesAndBetWrapAndLockWhileSpinning() throws Exception
	{
		GameLayer game = game(0);
		// From 1 line, minus wraps to 20 and plus goes back to 1. In the same way, bet minus from
		// 0.10 wraps to 2.00 and plus returns to 0.10.
		tapLines(-1);
		assertEquals("20", game.m_lblLines.getString());
		tapLines(+1);
		assertEquals("1", game.m_lblLines.getString());
		tapBet(-1);
		assertEquals("2.00", game.m_lblBetUnit.getString());
		tapBet(+1);
		assertEquals("0.10", game.m_lblBetUnit.getString());
		tapLines(+1);
		// Two lines at 0.10 give a total bet of 0.20.
		assertEquals("0.20", game.m_lblTotalBet.getString());

		tapSpin();
		frames(100);
		// While the reels spin, the line and bet taps are ignored, so the count stays 2 and the
		// bet index stays 0.
		tapLines(+1);
		tapBet(+1);
		assertEquals(2, game.m_Eng.m_nRuleLineCount);
		assertEquals(0, game.m_Eng.m_nBetIndex);
	}

	@Test
	public void spinTakesBetStopsReelsInTurnAndPaysTheLine() throws Exception
	{
		GameLayer game = game(0);
		tapBet(+1);
		tapBet(+1);
		tapSpin();
		// Two plus taps set the bet to 0.50, and a one-line spin takes it from 1000, leaving
		// 999.5.
		assertEquals(999.5f, Global.g_fCoin, 0);
		assertEquals("0.50", game.m_lblBettedCoin.getString());
		frames(1500);
		// After 1500 ms the first reel has stopped while the fifth still turns, so the reels stop
		// in order.
		assertTrue(game.m_Eng.m_bStartSlot);
		assertFalse(game.m_Eng.m_bSloting[0]);
		assertTrue(game.m_Eng.m_bSloting[4]);

		int[][] cards = noWins();
		cards[2][0] = cards[2][1] = cards[2][2] = 0;
		settle(game, cards);
		assertFalse(game.m_Eng.m_bStartSlot);
		assertEquals(1024.5f, Global.g_fCoin, 0.001);
		assertEquals("25.00", game.m_lblWinCoin.getString());
		assertEquals(1, game.m_Eng.m_vecGameResult.size());
	}

	@Test
	public void maxLinesSpinsTwentyLinesUnlessCoinsAreShort() throws Exception
	{
		GameLayer game = game(0);
		Global.g_fCoin = 1.5f;
		// Max lines at 0.10 costs 20 × 0.10 = 2.00. With 1.5 coins the lines still go to 20, but
		// no spin starts, so the tick stays -1.
		tap(Global.iDevPixelX(122 + 212), Global.iDevPixelY(14));
		assertEquals("20", game.m_lblLines.getString());
		assertEquals(1.5f, Global.g_fCoin, 0);
		assertEquals(-1, game.m_nSlotTick);

		Global.g_fCoin = 5;
		tap(Global.iDevPixelX(122 + 212), Global.iDevPixelY(14));
		// With 5 coins the 2.00 is taken, leaving 3, and it is recorded as betted.
		assertEquals(3f, Global.g_fCoin, 0.0001);
		assertEquals(2f, Global.g_fBettedCoin, 0.0001);
	}

	@Test
	public void payTablePagesAndHidesTheReels() throws Exception
	{
		GameLayer game = game(0);
		float mid = Global.SCREEN_WIDTH / 2, row = Global.iDevPixelY(69);
		tap(Global.iDevPixelX(234), Global.iDevPixelY(14));
		tap(Global.iDevPixelX(234), Global.iDevPixelY(14));
		// Two taps on Pay Table still leave one overlay.
		assertEquals(1, LobbyTest.withTag(game, game.PAY_TABLE_TAG));
		PayTableLayer table = (PayTableLayer) game.getChildByTag(game.PAY_TABLE_TAG);
		tap(mid + Global.iDevPixelX(80), row);
		tap(mid + Global.iDevPixelX(80), row);
		// Two taps on the right arrow end on page 1, so paging stops there; two taps on the left
		// arrow stop at 0.
		assertEquals(1, table.m_nIndex);
		tap(mid - Global.iDevPixelX(80), row);
		tap(mid - Global.iDevPixelX(80), row);
		assertEquals(0, table.m_nIndex);

		for (CCSprite icon : game.m_sprIcons)
			icon.setPosition(CGPoint.ccp(-1, -1));
		// While the table shows, frames do not lay out the reel icons, so the moved icons keep x =
		// -1.
		frames(100);
		for (CCSprite icon : game.m_sprIcons)
			assertEquals(-1f, icon.getPosition().x, 0);

		// A tap at the table's middle closes it, and the next frames place the icons again.
		tap(mid, row);
		assertNull(game.getChildByTag(game.PAY_TABLE_TAG));
		frames(100);
		assertTrue(game.m_sprIcons[game.m_Eng.m_nArrCards[0][0]].getPosition().x > 0);
	}

	@Test
	public void settingAndBuyOpenTheirOverlaysOverTheGame() throws Exception
	{
		GameLayer game = game(0);
		// Setting and Buy open their overlays over the game as they do in the lobby, and each
		// overlay closes from its own button.
		tap(Global.SCREEN_WIDTH - Global.iDevPixelX(20), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		assertEquals(1, LobbyTest.withTag(game, Global.OPTION_LAYER_TAG));
		tap(Global.SCREEN_WIDTH / 2 + Global.iDevPixelX(40), Global.iDevPixelY(110));
		assertNull(game.getChildByTag(Global.OPTION_LAYER_TAG));

		tap(Global.iDevPixelX(172), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		assertEquals(1, LobbyTest.withTag(game, Global.STORE_LAYER_TAG));
		tap(Global.SCREEN_WIDTH / 2, Global.iDevPixelY(74));
		assertNull(game.getChildByTag(Global.STORE_LAYER_TAG));
	}
}
