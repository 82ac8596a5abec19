package com.IXLELOR.MegaCasinoSlot;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;

//logo
public class UnknLogoNewDou extends CCLayer {
	public static CCScene scene() {
		CCScene s = CCScene.node();
		UnknLogoNewDou m = new UnknLogoNewDou();
		s.addChild(m);
		return s;
	}

	/**
	 * Must be built before any layer uses iDevPixelX/Y, MyCCP or scaleX/scaleY, because it
	 * replaces the static defaults with the real window size.
	 */
	public UnknLogoNewDou() {

		UnkNewGlobalNww.SCREEN_WIDTH = CCDirector.sharedDirector().winSize().width;
		UnkNewGlobalNww.SCREEN_HEIGHT = CCDirector.sharedDirector().winSize().height;
		
		UnkNewGlobalNww.scaleY = UnkNewGlobalNww.SCREEN_HEIGHT /UnkNewGlobalNww. BASE_HEIGHT;
		UnkNewGlobalNww.scaleX = UnkNewGlobalNww.SCREEN_WIDTH / UnkNewGlobalNww.BASE_WIDTH;
		// scaleX * IPHONE_X reduces to SCREEN_WIDTH/480, so positions are given in 480x320 units.
		UnkNewGlobalNww.convertX = UnkNewGlobalNww.scaleX * UnkNewGlobalNww.IPHONE_X;
		UnkNewGlobalNww.convertY = UnkNewGlobalNww.scaleY * UnkNewGlobalNww.IPHONE_Y;
		
	}

	@Override
	public void onEnter() {
		super.onEnter();
		
		CCSprite logo = CCSprite.sprite("logo.png");
		logo.setPosition(UnkNewGlobalNww.SCREEN_WIDTH/2.0f, UnkNewGlobalNww.SCREEN_HEIGHT/2.0f);
		this.addChild(logo);
		logo.setScaleX(UnkNewGlobalNww.scaleX);
		logo.setScaleY(UnkNewGlobalNww.scaleY);
		// Shows the logo for 3 seconds before the title scene.
		schedule("logoTimer",3.0f);
		
	}

		public void logoTimer(float dt) {
			// Unscheduled first so the scene switch happens only once.
			unschedule("logoTimer");
			CCScene s = CCScene.node();
			s.addChild(new UnkwnTitleLayerDoubleNw(), -1);
			CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, s));
		}

		
		
	@Override
	public void onExit()
	{
		// Children are released before the cache purge so their textures count as unused.
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
