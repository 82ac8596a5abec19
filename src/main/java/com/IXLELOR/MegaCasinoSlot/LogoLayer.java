/*
 * Shows a centred logo for three seconds, then fades to the title screen. The constructor also
 * computes Global's scale and conversion factors from the director's window size, so it must be
 * built before layers that use them.
 */
package com.IXLELOR.MegaCasinoSlot;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;

//logo
public class LogoLayer extends CCLayer {
	public static CCScene scene() {
		CCScene s = CCScene.node();
		s.addChild(new LogoLayer());
		return s;
	}

	public LogoLayer() {

		Global.SCREEN_WIDTH = CCDirector.sharedDirector().winSize().width;
		Global.SCREEN_HEIGHT = CCDirector.sharedDirector().winSize().height;
		
		Global.scaleY = Global.SCREEN_HEIGHT /Global. BASE_HEIGHT;
		Global.scaleX = Global.SCREEN_WIDTH / Global.BASE_WIDTH;
		// This ends up as SCREEN_WIDTH/480 because IPHONE_X was fixed from the default width.
		Global.convertX = Global.scaleX * Global.IPHONE_X;
		Global.convertY = Global.scaleY * Global.IPHONE_Y;
		
	}

	@Override
	public void onEnter() {
		super.onEnter();
		
		CCSprite logo = CCSprite.sprite("logo.png");
		logo.setPosition(Global.SCREEN_WIDTH/2.0f, Global.SCREEN_HEIGHT/2.0f);
		this.addChild(logo);
		logo.setScaleX(Global.scaleX);
		logo.setScaleY(Global.scaleY);
		// Schedules logoTimer at a 3-second interval; logoTimer unschedules itself, so it runs
		// only once.
		schedule("logoTimer",3.0f);
		
	}

		public void logoTimer(float dt) {
			unschedule("logoTimer");
			CCScene s = CCScene.node();
			s.addChild(new TitleLayer(), -1);
			CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, s));
		}

		
		
	@Override
	public void onExit()
	{
		// Frees this layer's children before the texture cache drops textures that nothing uses,
		// so the logo texture can be released.
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
