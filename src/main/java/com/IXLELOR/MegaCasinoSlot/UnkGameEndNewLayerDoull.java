package com.IXLELOR.MegaCasinoSlot;

import com.chartboost.sdk.Chartboost;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * End-of-round screen: awards a bonus, unlocks a theme when the coin target is met, and raises the
 * max bet.
 */
public class UnkGameEndNewLayerDoull extends CCLayer 
{
	boolean m_bLevelPassed;

	public void onEnter()
	{
		super.onEnter();

		Chartboost.sharedChartboost().showInterstitial();

		CCSprite sprBg = CCSprite.sprite("game_result_bg.png");
		addChild(sprBg);
		sprBg.setScaleX(UnkNewGlobalNww.scaleX);
		sprBg.setScaleY(UnkNewGlobalNww.scaleY);
		sprBg.setPosition(UnkNewGlobalNww.SCREEN_WIDTH / 2.0f, UnkNewGlobalNww.SCREEN_HEIGHT / 2.0f);

		CCMenuItemImage btnClose = CCMenuItemImage.item("btnClose.png", "btnClose.png", this, "onClose");
		btnClose.setScaleX(UnkNewGlobalNww.scaleX);
		btnClose.setScaleY(UnkNewGlobalNww.scaleY);
		btnClose.setPosition(UnkNewGlobalNww.iDevPixelX(387), UnkNewGlobalNww.iDevPixelY(302));

		CCMenu menu = CCMenu.menu(btnClose);
		addChild(menu);
		menu.setPosition(CGPoint.zero());

		// Shows the level just finished; g_nEndGameCount is raised later in this method, so +1
		// shows the number being ended.
		CCLabel lblLevel = CCLabel.makeLabel(String.format("%d", UnkNewGlobalNww.g_nEndGameCount + 1), "BOD_B.ttf", UnkNewGlobalNww.iDevPixelX(38));
		addChild(lblLevel);
		lblLevel.setPosition(UnkNewGlobalNww.SCREEN_WIDTH / 2.0f, UnkNewGlobalNww.iDevPixelY(204));
		lblLevel.setColor(ccColor3B.ccc3(255, 162, 0));

		// The bet count is raised below (held at 6), so the label reads fBets at the raised index.
		CCLabel lblBet = CCLabel.makeLabel(String.format("Your max bet raised to %.2f", UnkNewGlobalNww.fBets[Math.min(UnkNewGlobalNww.g_nAvailableBetCount + 1, 6)]), "BOD_B.ttf", UnkNewGlobalNww.iDevPixelX(18));
		addChild(lblBet);
		lblBet.setPosition(UnkNewGlobalNww.SCREEN_WIDTH / 2.0f, UnkNewGlobalNww.iDevPixelY(148));
		lblBet.setColor(ccColor3B.ccc3(255, 204, 0));

		m_bLevelPassed = false;
		int nBonus = 50;
		int nTargetCoin = (int)UnkNewGlobalNww.calculateTargetGameCoin();
		// Level passes when coins reach the target; the bonus becomes 100 instead of 50.
		if ((float)nTargetCoin <= UnkNewGlobalNww.g_fCoin)
		{
			nBonus = 100;
			m_bLevelPassed = true;
			UnkNewGlobalNww.g_nAvailalbeThemeCount++;

			// Theme count is clamped to THEME_COUNT, so the check in onClose is always true after
			// a pass.
			if(UnkNewGlobalNww.g_nAvailalbeThemeCount > UnkNewGlobalNww.THEME_COUNT)
			{
				UnkNewGlobalNww.g_nAvailalbeThemeCount = UnkNewGlobalNww.THEME_COUNT;
			}

			UnkNewGlobalNww.saveSettings();
		}

		CCLabel lblBonus = CCLabel.makeLabel(String.format("%d\ncoins", nBonus), "BOD_B.ttf", UnkNewGlobalNww.iDevPixelX(26));
		addChild(lblBonus);
		lblBonus.setPosition(UnkNewGlobalNww.SCREEN_WIDTH / 2.0f, UnkNewGlobalNww.iDevPixelY(62));
		// Bonus is added after the pass test, so it never counts toward reaching the target.
		UnkNewGlobalNww.g_fCoin += nBonus;
		UnkNewGlobalNww.g_nEndGameCount++;
		UnkNewGlobalNww.g_nAvailableBetCount++;

		// Bet index is held at 6, keeping it inside fBets on later reads.
		if(UnkNewGlobalNww.g_nAvailableBetCount >= 7)
		{
			UnkNewGlobalNww.g_nAvailableBetCount = 6;
		}

		UnkNewGlobalNww.saveSettings();
	}

	public void onClose(Object sender)
	{
		UnkNewGlobalNww.playSystemEffect(UnkNewGlobalNww._EFFECT_ID.E_CLICK);

		// On a pass the congratulation layer replaces this one inside the same scene at z 10;
		// otherwise it returns to the title.
		if(m_bLevelPassed && UnkNewGlobalNww.g_nAvailalbeThemeCount <= UnkNewGlobalNww.THEME_COUNT)
		{
			UnkDoublCongratulationnwLayerNw cl = new UnkDoublCongratulationnwLayerNw();
			parent_.addChild(cl, 10);

			removeFromParentAndCleanup(true);
		}
		else
		{
			UnkNewGlobalNww.g_bGameEnd = false;

			CCScene scene = CCScene.node_2();
			UnkwnTitleLayerDoubleNw tl = new UnkwnTitleLayerDoubleNw();
			scene.addChild(tl, -1);
			CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
		}
	}

	public void onExit()
	{
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
