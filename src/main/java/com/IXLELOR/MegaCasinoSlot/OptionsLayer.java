/*
 * Overlay layer for sound settings, made of a mask, a background panel, on/off toggles for effects
 * and music, and a back button. Each toggle starts from its stored preference, which defaults to
 * on. Each tap saves the new state and sets the matching SoundEngine volume. Back removes the
 * layer from its parent, which runs onExit to free its sprites and any unused textures. An
 * interstitial ad is requested on entry and again on back.
 */
package com.IXLELOR.MegaCasinoSlot;

import com.chartboost.sdk.Chartboost;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class OptionsLayer extends CCLayer {

	public OptionsLayer ()
	{
		
	}
	
	@Override
	public void onEnter() 
	{
		super.onEnter();
		
		Chartboost.sharedChartboost().showInterstitial();
		
		
		CCSprite sprMask = CCSprite.sprite("mask.png");
		this.addChild(sprMask);
		sprMask.setScaleX(Global.scaleX);
		sprMask.setScaleY(Global.scaleY);
		sprMask.setPosition(Global.SCREEN_WIDTH / 2.0f,Global.SCREEN_HEIGHT / 2.0f);
		
		CCSprite sprbg = CCSprite.sprite("option_bg.png");
		this.addChild(sprbg);
		sprbg.setPosition(Global.SCREEN_WIDTH/2.0f,Global.SCREEN_HEIGHT/2.0f);
		sprbg.setScaleX(Global.scaleX);
		sprbg.setScaleY(Global.scaleY);
		
		// Item index 0 is the Off image and index 1 the On image, so index 1 means enabled both in
		// this setup and in the callbacks.
		CCMenuItemToggle menuToEffect = CCMenuItemToggle.item(this,"menuEffect",CCMenuItemImage.item("btnOff.png", "btnOff.png"),CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		
		if ( true == Global.getSharedPrefers(Global.EFFECT_KEY, true))
		{
			menuToEffect.setSelectedIndex(1);
		}else menuToEffect.setSelectedIndex(0);
		
		menuToEffect.setScaleX(Global.scaleX);
		menuToEffect.setScaleY(Global.scaleY);
		// The position is given in the 480x320 layout and then converted; the music toggle sits 57
		// layout units below this one.
		menuToEffect.setPosition(Global.iDevPixelX(312.0f), Global.iDevPixelY(215.0f));
		
		CCMenuItemToggle menuToMusic = CCMenuItemToggle.item(this,"menuBGM",CCMenuItemImage.item("btnOff.png", "btnOff.png"),CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		if ( true == Global.getSharedPrefers(Global.BGM_KEY, true))
		{
			menuToMusic.setSelectedIndex(1);
		}
		else menuToMusic.setSelectedIndex(0);
		
		menuToMusic.setScaleX(Global.scaleX);
		menuToMusic.setScaleY(Global.scaleY);
		menuToMusic.setPosition(Global.iDevPixelX(312.0f), Global.iDevPixelY(158.0f));
		
		CCMenuItemImage menuToBack = CCMenuItemImage.item("btnBack.png", "btnBack.png", this,"menuBack");
		menuToBack.setScaleX(Global.scaleX);
		menuToBack.setScaleY(Global.scaleY);
		// Centred horizontally, then shifted right by 40 layout units.
		menuToBack.setPosition(Global.SCREEN_WIDTH/2.0f+Global.iDevPixelX(40.0f), Global.iDevPixelY(110.0f));
		
		
		CCMenu mainMenu = CCMenu.menu(menuToEffect,menuToMusic,menuToBack);
		// The items already have screen positions, so the menu itself sits at the origin.
		mainMenu.setPosition(CGPoint.zero());
		this.addChild(mainMenu);
	}
	
	public void menuBGM( Object o )
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Index 1 saves true and sets full volume; any other index saves false and mutes music by
		// setting the volume to zero.
		if ( ((CCMenuItemToggle)o).selectedIndex() == 1 )
		{
			Global.saveSharedPrefers(Global.BGM_KEY, true);
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
		}
		else {
			Global.saveSharedPrefers(Global.BGM_KEY, false);
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		}
	}
	
	public void menuEffect( Object o )
	{
		Global. playSystemEffect(Global._EFFECT_ID.E_CLICK);
		if ( ((CCMenuItemToggle)o).selectedIndex() == 1 )
		{
			Global.saveSharedPrefers(Global.EFFECT_KEY, true);
			SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		}
		else {
			Global.saveSharedPrefers(Global.EFFECT_KEY, false);
			SoundEngine.sharedEngine().setEffectsVolume(0.0f);
		}
	}
	
	public void menuBack(Object o)
	{
		Chartboost.sharedChartboost().showInterstitial();
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Passing true cleans up this layer's actions and schedules as it leaves; onExit then
		// frees its children.
		this.removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit()
	{
		super.onExit();
		this.removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
	}
}
