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

/**
 * Screen shown after a passed level, offering the next theme or a return to the lobby.
 */
public class UnkDoublCongratulationnwLayerNw extends CCLayer 
{
	public void onEnter()
	{
		super.onEnter();

		CCSprite spr = CCSprite.sprite("congratulation_bg.png");
		addChild(spr);

		spr.setScaleX(UnkNewGlobalNww.scaleX);
		spr.setScaleY(UnkNewGlobalNww.scaleY);
		spr.setPosition(UnkNewGlobalNww.SCREEN_WIDTH / 2.0f, UnkNewGlobalNww.SCREEN_HEIGHT / 2.0f);

		// The selector names "onBackToGame" and "onBackToLobby" must match the method names below,
		// since the menu finds them by name.
		CCMenuItemImage btnBackToGame = CCMenuItemImage.item("btnBackToGame.png", "btnBackToGame.png", this, "onBackToGame");
		btnBackToGame.setScaleX(UnkNewGlobalNww.scaleX);
		btnBackToGame.setScaleY(UnkNewGlobalNww.scaleY);
		btnBackToGame.setPosition(UnkNewGlobalNww.iDevPixelX(150), UnkNewGlobalNww.iDevPixelY(41));

		CCMenuItemImage btnBackToLobby = CCMenuItemImage.item("btnBackToLobby.png", "btnBackToLobby.png", this, "onBackToLobby");
		btnBackToLobby.setScaleX(UnkNewGlobalNww.scaleX);
		btnBackToLobby.setScaleY(UnkNewGlobalNww.scaleY);
		btnBackToLobby.setPosition(UnkNewGlobalNww.iDevPixelX(330), UnkNewGlobalNww.iDevPixelY(41));

		CCMenu menu = CCMenu.menu(btnBackToGame, btnBackToLobby);
		addChild(menu);
		// Menu at the origin so the item positions set above are screen coordinates.
		menu.setPosition(CGPoint.zero());
	}

	public void onBackToGame(Object sender)
	{
		UnkNewGlobalNww.playSystemEffect(UnkNewGlobalNww._EFFECT_ID.E_CLICK);

		// Advances to the next theme but clamps at 2, so from the last theme the same theme is
		// replayed.
		UnkNewGlobalNww.g_nSelectedTheme++;
		if (UnkNewGlobalNww.g_nSelectedTheme >= 3) {
			UnkNewGlobalNww.g_nSelectedTheme = 2;
		}

		CCScene scene = CCScene.node_2();
		UnkkGameLayerNewDouble gl = new UnkkGameLayerNewDouble();
		// Layer goes at z -1 so anything added to the scene later draws over it.
		scene.addChild(gl, -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}
	public void onBackToLobby(Object sender)
	{
		UnkNewGlobalNww.playSystemEffect(UnkNewGlobalNww._EFFECT_ID.E_CLICK);

		CCScene scene = CCScene.node_2();
		UnkwnTitleLayerDoubleNw tl = new UnkwnTitleLayerDoubleNw();
		scene.addChild(tl, -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
	}

	public void onExit()
	{
		// Clears the end flag whenever this layer leaves, whichever button was pressed.
		UnkNewGlobalNww.g_bGameEnd = false;

		// Children are removed first so their textures count as unused and are freed by the cache.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
