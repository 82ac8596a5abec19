/*
 * Tests SlotEngine.CompareCards directly, with no activity running. engine() puts the active rule
 * line count and the card grid on a fresh engine, and won() searches m_vecGameResult for a line
 * index with a given run length.
 */
package com.IXLELOR.MegaCasinoSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EngineRulesTest
{
	static SlotEngine engine(int lines, int[][] cards)
	{
		SlotEngine eng = new SlotEngine();
		eng.m_nRuleLineCount = lines;
		eng.m_nArrCards = cards;
		return eng;
	}

	static boolean won(SlotEngine eng, int line, int count)
	{
		for (GAMERESULT_ r : eng.m_vecGameResult)
			if (r.nRuleLineIndex == line && r.nEqualCount == count)
				return true;
		return false;
	}

	@Test
	public void threeOfAKindPaysScoreTimesBet()
	{
		int[][] cards = GameTest.noWins();
		cards[2][0] = cards[2][1] = cards[2][2] = 0;
		SlotEngine eng = engine(1, cards);
		eng.m_nBetIndex = 2;
		Global.g_fCoin = 100;
		eng.CompareCards();
		assertEquals(25f, eng.m_fWinningCoin, 0.0001);
		assertEquals(125f, Global.g_fCoin, 0.0001);
		assertTrue(won(eng, 0, 3));
	}

	@Test
	public void brokenRunsAndZeroScoresPayNothing()
	{
		int[][] cards = GameTest.noWins();
		// The type-1 card ends row 2's run after one card, so the later matches on that row do not
		// count.
		cards[2] = new int[] { 0, 1, 0, 0, 0 };
		cards[3][0] = cards[3][1] = 4; // two of type 4 score 0
		SlotEngine eng = engine(3, cards);
		eng.CompareCards();
		assertEquals(0f, eng.m_fWinningCoin, 0);
		assertEquals(0, eng.m_vecGameResult.size());
	}

	@Test
	public void drawnLinesTwoAndFourteenPayFiveOfAKind()
	{
		int[][] cards = GameTest.noWins();
		cards[1] = new int[] { 5, 5, 5, 5, 5 };
		cards[3][4] = cards[2][3] = cards[2][2] = cards[2][1] = cards[3][0] = 7;
		SlotEngine eng = engine(20, cards);
		eng.CompareCards();
		assertTrue(won(eng, 1, 5));
		assertTrue(won(eng, 13, 5));
	}
}
