/*
 * Shows the end-of-round result screen and settles the round as soon as it enters. It compares
 * Global.g_fCoin with the target, pays a bonus, advances the level and bet counters, and saves
 * settings. Closing it shows CongratulationLayer when the level was passed, and otherwise returns
 * to the title scene.
 */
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

public class GameEndLayer extends CCLayer 
{
	/**
	 * Set in onEnter and read in onClose to choose between the congratulation screen and the
	 * title.
	 */
	boolean m_bLevelPassed;

	public void onEnter()
	{
		super.onEnter();

		Chartboost.sharedChartboost().showInterstitial();

		CCSprite sprBg = CCSprite.sprite("game_result_bg.png");
		addChild(sprBg);
		sprBg.setScaleX(Global.scaleX);
		sprBg.setScaleY(Global.scaleY);
		sprBg.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);

		CCMenuItemImage btnClose = CCMenuItemImage.item("btnClose.png", "btnClose.png", this, "onClose");
		btnClose.setScaleX(Global.scaleX);
		btnClose.setScaleY(Global.scaleY);
		btnClose.setPosition(Global.iDevPixelX(387), Global.iDevPixelY(302));

		CCMenu menu = CCMenu.menu(btnClose);
		addChild(menu);
		menu.setPosition(CGPoint.zero());

		// Shows the level number before g_nEndGameCount is incremented below, so a count of 0
		// displays 1.
		CCLabel lblLevel = CCLabel.makeLabel(String.format("%d", Global.g_nEndGameCount + 1), "BOD_B.ttf", Global.iDevPixelX(38));
		addChild(lblLevel);
		lblLevel.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(204));
		lblLevel.setColor(ccColor3B.ccc3(255, 162, 0));

		// The bet count is raised below (held at 6), so the label reads fBets at the raised index.
		CCLabel lblBet = CCLabel.makeLabel(String.format("Your max bet raised to %.2f", Global.fBets[Math.min(Global.g_nAvailableBetCount + 1, 6)]), "BOD_B.ttf", Global.iDevPixelX(18));
		addChild(lblBet);
		lblBet.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(148));
		lblBet.setColor(ccColor3B.ccc3(255, 204, 0));

		m_bLevelPassed = false;
		int nBonus = 50;
		int nTargetCoin = (int)Global.calculateTargetGameCoin();
		// Passing means having at least the target in coins. With a target of 1000 and 1200 coins,
		// the bonus is 100, a theme is unlocked up to THEME_COUNT, and coins become 1300. Below
		// the target the bonus is 50.
		if (nTargetCoin <= Global.g_fCoin)
		{
			nBonus = 100;
			m_bLevelPassed = true;
			Global.g_nAvailableThemeCount++;

			if(Global.g_nAvailableThemeCount > Global.THEME_COUNT)
			{
				Global.g_nAvailableThemeCount = Global.THEME_COUNT;
			}

			Global.saveSettings();
		}

		CCLabel lblBonus = CCLabel.makeLabel(String.format("%d\ncoins", nBonus), "BOD_B.ttf", Global.iDevPixelX(26));
		addChild(lblBonus);
		lblBonus.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(62));
		Global.g_fCoin += nBonus;
		Global.g_nEndGameCount++;
		Global.g_nAvailableBetCount++;

		// Once the count reaches BET_COUNT it is set to 6, the same limit the bet label uses.
		if(Global.g_nAvailableBetCount >= Global.BET_COUNT)
		{
			Global.g_nAvailableBetCount = 6;
		}

		Global.saveSettings();
	}

	public void onClose(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);

		if(m_bLevelPassed && Global.g_nAvailableThemeCount <= Global.THEME_COUNT)
		{
			// The congratulation layer is added to this layer's parent at z 10 before this layer
			// removes itself, so the game scene stays underneath.
			parent_.addChild(new CongratulationLayer(), 10);

			removeFromParentAndCleanup(true);
		}
		else
		{
			Global.g_bGameEnd = false;

			CCScene scene = CCScene.node();
			scene.addChild(new TitleLayer(), -1);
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
