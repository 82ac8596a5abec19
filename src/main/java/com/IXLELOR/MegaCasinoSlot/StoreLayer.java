/*
 * Presents a store overlay: a centred mask image behind a column of six coin-pack purchase buttons
 * and a back button. Each buy handler plays the click sound and hands off to the shared billing
 * manager. The activity built that manager with its handler mH, whose state-change case adds
 * coins. onBack detaches the layer, and onExit releases the children and unused textures before
 * the base exit runs.
 */
package com.IXLELOR.MegaCasinoSlot;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class StoreLayer extends CCLayer 
{

	@Override
	public void onEnter()
	{
		super.onEnter();
		
		CCSprite sprMask =  CCSprite.sprite("mask.png");
		sprMask.setScaleX(Global.scaleX);
		sprMask.setScaleY(Global.scaleY);
		// Added before the menu, so at equal z it draws beneath the buttons.
		this.addChild(sprMask);
		sprMask.setPosition( Global.SCREEN_WIDTH /2, Global.SCREEN_HEIGHT /2);
		
		
		CCMenuItemImage btnBuy900000 =      CCMenuItemImage.item("btnBuy900000.png", "btnBuy900000.png", this, "onBuy900000");
		btnBuy900000.setScaleX(Global.scaleX);
		btnBuy900000.setScaleY(Global.scaleY);
		// Buy buttons stack downward from y 249 in steps of 27 design units (249, 222, 195, 168,
		// 141, 114), each converted by Global.iDevPixelY; the back button sits lower, at 74.
		btnBuy900000.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(249));
		CCMenuItemImage btnBuy300000 =      CCMenuItemImage.item("btnBuy300000.png", "btnBuy300000.png", this, "onBuy300000");
		btnBuy300000.setScaleX(Global.scaleX);
		btnBuy300000.setScaleY(Global.scaleY);
		btnBuy300000.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(222));
		CCMenuItemImage btnBuy90000 =      CCMenuItemImage.item("btnBuy90000.png", "btnBuy90000.png", this, "onBuy90000");
		btnBuy90000.setScaleX(Global.scaleX);
		btnBuy90000.setScaleY(Global.scaleY);
		btnBuy90000.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(195));
		CCMenuItemImage btnBuy24000 =      CCMenuItemImage.item("btnBuy24000.png", "btnBuy24000.png", this, "onBuy24000");
		btnBuy24000.setScaleX(Global.scaleX);
		btnBuy24000.setScaleY(Global.scaleY);
		btnBuy24000.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(168));
		
		CCMenuItemImage btnBuy10000 =      CCMenuItemImage.item("btnBuy10000.png", "btnBuy10000.png", this, "onBuy10000");
		btnBuy10000.setScaleX(Global.scaleX);
		btnBuy10000.setScaleY(Global.scaleY);
		btnBuy10000.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(141));
		CCMenuItemImage btnBuy3000 =      CCMenuItemImage.item("btnBuy3000.png", "btnBuy3000.png", this, "onBuy3000");
		btnBuy3000.setScaleX(Global.scaleX);
		btnBuy3000.setScaleY(Global.scaleY);
		btnBuy3000.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(114));
		CCMenuItemImage btnBack =      CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "onBack");
		btnBack.setScaleX(Global.scaleX);
		btnBack.setScaleY(Global.scaleY);
		btnBack.setPosition(Global.SCREEN_WIDTH /2, Global.iDevPixelY(74));

		
		// Argument order only sets the menu's child order, since each item's position was set
		// above; moving the menu to the origin makes those positions layer coordinates.
		CCMenu menu = CCMenu.menu(btnBack,
				btnBuy10000, btnBuy24000,btnBuy3000,
				btnBuy300000, btnBuy90000, btnBuy900000);
		this.addChild(menu);
		menu.setPosition(CGPoint.zero());
		
	}
	
	public void onBuy900000(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Nothing here credits coins; the credit is made when the activity's handler receives a
		// PURCHASED state change.
		Global.mBillingMgr.Purchase("");
	}
	
	public void onBuy300000(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase("");
	}
	
	public void onBuy90000(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase("");
	}
	
	public void onBuy24000(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase("");
	}
	
	public void onBuy10000(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase("");
	}
	
	public void onBuy3000(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.mBillingMgr.Purchase("");
	}
	
	public void onBack(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		this.removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit() 
	{
		// Children are removed first, then the cache drops textures no longer in use, then the
		// base class exit runs.
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
}
