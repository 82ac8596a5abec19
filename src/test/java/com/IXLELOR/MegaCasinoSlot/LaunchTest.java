/*
 * Launches the game the way the launcher does and checks that the logo layer comes first and that
 * billing is set up. After 3100 ms the lobby runs with the default 1000 coins shown as 1000.00,
 * and the lobby's label texts are printed to the test output.
 */
package com.IXLELOR.MegaCasinoSlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class LaunchTest extends GameTest
{
	@Test
	public void launchShowsLogoThenLobby() throws Exception
	{
		launch();
		assertTrue(layer() instanceof LogoLayer);
		assertNotNull(Global.mBillingMgr);
		System.out.println("screen: logo");

		frames(3100);
		CCNode lobby = layer();
		assertTrue(lobby instanceof TitleLayer);
		assertEquals(1000.0f, Global.g_fCoin, 0);
		assertEquals("1000.00", ((TitleLayer) lobby).m_lblScore.getString());
		StringBuilder shown = new StringBuilder("screen: lobby");
		for (CCNode n : lobby.getChildren())
			if (n instanceof CCLabel)
				shown.append(" | ").append(((CCLabel) n).getString());
		System.out.println(shown);
	}
}
