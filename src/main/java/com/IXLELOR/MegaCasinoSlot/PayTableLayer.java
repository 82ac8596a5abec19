/*
 * Shows a pager of rule images with back, next and previous buttons along the bottom. onEnter
 * builds the rule sprites and the menu, onNext and onPrev move a clamped page index, and draw
 * renders only the sprite at that index each frame. onBack detaches the layer, and onExit frees
 * its children and any unused cached textures.
 */
package com.IXLELOR.MegaCasinoSlot;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class PayTableLayer extends CCLayer
{
	final int RULE_COUNT = 2;
	
	/**
	 * Filled in onEnter from game_rule1.png and game_rule2.png but never added as children, so
	 * only draw shows them.
	 */
	CCSprite m_sprRule[] = new CCSprite[RULE_COUNT];
	int		m_nIndex;
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		for(int i=0; i<RULE_COUNT; i++)
		{
			m_sprRule[i] =  CCSprite.sprite(String.format("game_rule%d.png", i+1));
			m_sprRule[i].setScaleX(Global.scaleX);
			m_sprRule[i].setScaleY(Global.scaleY);
		}
		
		
		CCMenuItemImage btnBack =      CCMenuItemImage.item("btnBackToGame1.png", "btnBackToGame1.png", this, "onBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		btnBack.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(69));
		CCMenuItemImage btnNext =      CCMenuItemImage.item("btnNext.png", "btnNext.png", this, "onNext");
		btnNext.setScaleX(Global.scaleX);
		btnNext.setScaleY(Global.scaleY);
		// iDevPixelX(80) puts next to the right of centre and previous to the left, on the same
		// row as back at iDevPixelY(69).
		btnNext.setPosition(Global.SCREEN_WIDTH /2  + Global.iDevPixelX(80), Global.iDevPixelY(69));
		CCMenuItemImage btnPrev = CCMenuItemImage.item("btnPrev.png", "btnPrev.png",       this, "onPrev");
		btnPrev.setScaleX(Global.scaleX);
		btnPrev.setScaleY(Global.scaleY);
		btnPrev.setPosition(Global.SCREEN_WIDTH /2 - Global.iDevPixelX(80), Global.iDevPixelY(69));

		CCMenu menu = CCMenu.menu(btnBack, btnNext, btnPrev);
		this.addChild(menu);
		menu.setPosition(CGPoint.zero());
		
		m_nIndex = 0;
	}
	
	public void onNext(Object sender)
	{
		// Clamped at RULE_COUNT-1, so pressing next on the last page leaves it there; onPrev
		// clamps the same way at 0.
		m_nIndex ++;
		if(m_nIndex > RULE_COUNT-1)
			m_nIndex = RULE_COUNT-1;
	}
	
	public void onPrev(Object sender)
	{
		m_nIndex --;
		if(m_nIndex < 0)
			m_nIndex = 0;
	}
	
	public void onBack(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		this.removeFromParentAndCleanup(true);
	}
	
	
	@Override
	public void draw(GL10 gl)
	{
		// Relies on onEnter having filled m_sprRule; the menu is a child, so it is drawn after
		// this sprite and appears on top.
		CCSprite spr = m_sprRule[m_nIndex];
		spr.setPosition( Global.SCREEN_WIDTH /2, Global.SCREEN_HEIGHT /2);
		spr.visit(gl);
	}
	
	@Override
	public void onExit() 
	{
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
	
}
