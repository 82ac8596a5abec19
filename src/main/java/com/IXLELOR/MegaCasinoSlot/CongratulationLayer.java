/*
 * Shows the congratulation screen over the game scene with two buttons, both switching scenes
 * through a half-second fade. One starts a new GameLayer on the next theme and the other returns
 * to the TitleLayer. Leaving the layer clears Global.g_bGameEnd and frees textures that are no
 * longer used.
 */
package com.IXLELOR.MegaCasinoSlot;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class CongratulationLayer extends CCLayer 
{
	public void onEnter()
	{
		super.onEnter();

		CCSprite spr = CCSprite.sprite("congratulation_bg.png");
		addChild(spr);

		spr.setScaleX(Global.scaleX);
		spr.setScaleY(Global.scaleY);
		spr.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);

		// Button positions are given in design pixels and converted by Global.iDevPixelX/Y, with
		// the same scale as the background.
		CCMenuItemImage btnBackToGame = CCMenuItemImage.item("btnBackToGame.png", "btnBackToGame.png", this, "onBackToGame");
		btnBackToGame.setScaleX(Global.scaleX);
		btnBackToGame.setScaleY(Global.scaleY);
		btnBackToGame.setPosition(Global.iDevPixelX(150), Global.iDevPixelY(41));

		CCMenuItemImage btnBackToLobby = CCMenuItemImage.item("btnBackToLobby.png", "btnBackToLobby.png", this, "onBackToLobby");
		btnBackToLobby.setScaleX(Global.scaleX);
		btnBackToLobby.setScaleY(Global.scaleY);
		btnBackToLobby.setPosition(Global.iDevPixelX(330), Global.iDevPixelY(41));

		CCMenu menu = CCMenu.menu(btnBackToGame, btnBackToLobby);
		addChild(menu);
		menu.setPosition(CGPoint.zero());
	}

	public void onBackToGame(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);

		// Moves to the next theme, and past the last index it restarts at 2. For example, with
		// THEME_COUNT 5, theme 3 goes to 4 and theme 4 goes to 2.
		Global.g_nSelectedTheme++;
		if (Global.g_nSelectedTheme >= Global.THEME_COUNT) {
			Global.g_nSelectedTheme = 2;
		}

		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	public void onBackToLobby(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);

		CCScene scene = CCScene.node();
		scene.addChild(new TitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}

	public void onExit()
	{
		// Clearing g_bGameEnd here covers both buttons, since each replaces the scene and so exits
		// this layer.
		Global.g_bGameEnd = false;

		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
