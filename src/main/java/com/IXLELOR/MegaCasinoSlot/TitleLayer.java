/*
 * Builds the title lobby: a background, a progress bar for coins bet, labels for coins, finished
 * games and coins bet, store and settings buttons, one button per theme, and a timed bonus button.
 * onEnter subtracts the seconds spent away, measured from the timestamp onExit saved, from the
 * shared countdown Global.g_nBonusTime. It then schedules onTime once a second to count down and
 * toggle the bonus button. onExit saves the exit time and settings, then tears the layer down.
 * Picking a theme stores its index and fades to a new scene holding a GameLayer.
 */
package com.IXLELOR.MegaCasinoSlot;

import com.chartboost.sdk.Chartboost;

import java.util.Date;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class TitleLayer extends CCLayer {
	/**
	 * Progress bar sprite, cropped in onEnter to the share of the betting target reached.
	 */
	CCSprite		m_sprProgress;
	/**
	 * Uncropped texture width, captured in initImages before any crop, so onEnter must run
	 * initImages before it sets the texture rect.
	 */
	float			m_fProgressBarWidth;
	CCLabel			m_lblScore;
	CCLabel			m_lblEndedGameCount;
	CCLabel			m_lblBettedCoin;
	CCMenuItemImage	m_btnBonus;
	CCLabel			m_lblBonusTime;
		
    @Override
	public void onEnter()
	{
		super.onEnter();
		
		// Asks for an interstitial ad each time the layer is entered.
		Chartboost.sharedChartboost().showInterstitial();
		
		// With the count equal to THEME_COUNT, the disable check in initMenu matches no theme
		// index.
		Global.g_nAvailableThemeCount = Global.THEME_COUNT;
		
		long lDelta = 0;
		long millis = new Date().getTime();
		long old = Global.getSharedPrefers(Global.OUT_TIME, 0L);

	    // Elapsed milliseconds. For example, leaving at 10:00:00 and returning at 10:05:30 gives
	    // 330000.
	    lDelta = millis - old;
	    // no saved exit time yet: nothing to subtract
	    if (old == 0)
	        lDelta = 0;
	    // Integer division drops partial seconds, so 330000 ms takes 330 s off the countdown.
	    Global.g_nBonusTime -= (int)(lDelta/1000);
		
		Global.playBackground(Global._BGM_ID.B_TITLE);
		
		// Must come before the progress-bar crop below, since both progress fields are set here.
		initImages();
		initMenu();
		
		m_lblScore = CCLabel.makeLabel(String.format("%.2f",Global.g_fCoin), CGSize.make(Global.iDevPixelX(90), Global.iDevPixelY(20)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(14));
		addChild(m_lblScore,1);
		m_lblScore.setPosition(Global.iDevPixelX(100), Global.SCREEN_HEIGHT-Global.iDevPixelY(16));
		
		m_lblEndedGameCount = CCLabel.makeLabel(String.format("%d",Global.g_nEndGameCount), CGSize.make(Global.iDevPixelX(50), Global.iDevPixelY(20)), CCLabel.TextAlignment.CENTER, "BOD_B.ttf", Global.iDevPixelX(14));
		addChild(m_lblEndedGameCount,1);
		m_lblEndedGameCount.setPosition(Global.iDevPixelX(232), Global.SCREEN_HEIGHT-Global.iDevPixelY(16));
		
		m_lblBettedCoin = CCLabel.makeLabel(String.format("%.2f",Global.g_fBettedCoin), CGSize.make(Global.iDevPixelX(50), Global.iDevPixelY(20)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(9));
		addChild(m_lblBettedCoin,1);
		m_lblBettedCoin.setPosition(Global.iDevPixelX(292), Global.SCREEN_HEIGHT-Global.iDevPixelY(18));
		
		// Crop width = full width × bet / target. For example, a width of 200, 30 coins bet and a
		// target of 120 give a 50-pixel rect.
		m_sprProgress.setTextureRect(CGRect.make(0, 0, m_fProgressBarWidth * Global.g_fBettedCoin / (float)Global.calculateTargetBettedCoin(), m_sprProgress.getContentSize().getHeight()));
	
		m_btnBonus = CCMenuItemImage.item("bonus_bg.png", "bonus_bg.png", this, "onCollectBonus");
		m_btnBonus.setPosition(Global.SCREEN_WIDTH-Global.iDevPixelX(80), Global.iDevPixelY(40));
		
		// Hours, minutes, seconds. For example, 3725 s gives 3725/3600 = 1, 125/60 = 2 and 125%60
		// = 5, so the label reads "01:02:05".
		m_lblBonusTime = CCLabel.makeLabel(String.format("%02d:%02d:%02d", Global.g_nBonusTime/3600, (Global.g_nBonusTime%3600)/60, (Global.g_nBonusTime%3600)%60), "BOD_B.ttf", Global.iDevPixelX(14));
		m_lblBonusTime.setColor(ccColor3B.ccc3(191, 255, 0));
		addChild(m_lblBonusTime,1);
		// The label sits on the button's centre but is a plain child, so taps still reach the
		// button.
		m_lblBonusTime.setPosition(m_btnBonus.getPosition());
		// The offline subtraction can push the countdown below zero, so clamp it to 0 and offer
		// the bonus at once. While time remains, the button is disabled from the start.
		if (Global.g_nBonusTime <= 0) {
			Global.g_nBonusTime = 0;
			m_lblBonusTime.setString("Collect Bonus");
		}
		else
			m_btnBonus.setIsEnabled(false);
		
		// A menu at the origin keeps item positions in layer coordinates.
		CCMenu m = CCMenu.menu(m_btnBonus);
		addChild(m);
		m.setPosition(CGPoint.zero());
		
		// Scheduled last, because onTime reads m_btnBonus and m_lblBonusTime, which are set just
		// above.
		schedule("onTime", 1.0f);
	}
	
	
	void initImages()
	{
		CCSprite sprBG = CCSprite.sprite("lobby_bg.png");
		sprBG.setScaleX(Global.scaleX);
		sprBG.setScaleY(Global.scaleY);
		addChild(sprBG);
		sprBG.setPosition(Global.SCREEN_WIDTH/2.0f, Global.SCREEN_HEIGHT/2.0f);
		
		m_sprProgress = CCSprite.sprite("progress.png");
		m_sprProgress.setScaleX(Global.scaleX);
		m_sprProgress.setScaleY(Global.scaleY);
		addChild(m_sprProgress, 1);
		m_sprProgress.setAnchorPoint(0.0f, 0.5f);
		m_sprProgress.setPosition(Global.iDevPixelX(258), Global.iDevPixelY(306));
		// This width is in texture pixels, as the rect above takes it; the sprite's X scale then
		// applies to the width as drawn.
		m_fProgressBarWidth = m_sprProgress.getContentSize().getWidth();
	}
	
	void initMenu()
	{
		CCMenuItemImage btnItem = CCMenuItemImage.item("btnBuy.png", "btnBuy.png", this, "onBuy");
		btnItem.setScaleX(Global.scaleX);
		btnItem.setScaleY(Global.scaleY);
		btnItem.setPosition(Global.iDevPixelX(172), Global.SCREEN_HEIGHT-Global.iDevPixelY(15));
		
		CCMenuItemImage btnSetting = CCMenuItemImage.item("btnSetting.png", "btnSetting.png", this, "onSetting");
		btnSetting.setScaleX(Global.scaleX);
		btnSetting.setScaleY(Global.scaleY);
		btnSetting.setPosition(Global.SCREEN_WIDTH-Global.iDevPixelX(20), Global.SCREEN_HEIGHT-Global.iDevPixelY(15));
		
		CCMenu m = CCMenu.menu(btnItem, btnSetting);
		addChild(m);
		m.setPosition(CGPoint.zero());		
		
		// Theme Menu
		for (int i=0; i<Global.THEME_COUNT; i++) {
			CCMenuItemImage btnTheme;
			// The first theme reuses its normal image for the disabled state; the others show a
			// lock image when disabled.
			if (i==0)
				btnTheme = CCMenuItemImage.item(String.format("theme%d.png", i+1), String.format("theme%d.png", i+1), String.format("theme%d.png", i+1), this, "onClickTheme");
			else
				btnTheme = CCMenuItemImage.item(String.format("theme%d.png", i+1), String.format("theme%d.png", i+1), String.format("theme%d_lock.png", i+1), this, "onClickTheme");
			// The tag is the zero-based theme index that onClickTheme reads back.
			btnTheme.setTag(i);
			
			btnTheme.setScaleX(Global.scaleX);
			btnTheme.setScaleY(Global.scaleY);
			// Indexes 0–2 form an upper row 120 units apart; later ones form a lower row starting
			// at 150, 140 apart.
			if (i<3)
				btnTheme.setPosition(Global.iDevPixelX(110)+i*Global.iDevPixelX(120), Global.SCREEN_HEIGHT/2.0f+Global.iDevPixelY(60));
			else
				btnTheme.setPosition(Global.iDevPixelX(150)+(i-3)*Global.iDevPixelX(140), Global.SCREEN_HEIGHT/2.0f-Global.iDevPixelY(60));
			
			if (Global.g_nAvailableThemeCount <= i)
				btnTheme.setIsEnabled(false);
			
			// Each theme gets its own menu, reusing the local m.
			m = CCMenu.menu(btnTheme);
			addChild(m);
			m.setPosition(CGPoint.zero());
		}	
	}
	
	public void onCollectBonus(Object sender)
	{
		// Adds 50 to the shared coin balance shown by m_lblScore.
		Global.g_fCoin += 50;
		// Restarts a four-hour wait (14400 s), and disables the button at once so a second tap
		// collects nothing. The next onTime tick shows the countdown.
		Global.g_nBonusTime = Global.BONUS_TIME;
		m_btnBonus.setIsEnabled(false);
		m_lblScore.setString(String.format("%.2f",Global.g_fCoin));
	}
	
	public void onBuy(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The tag lookup stops repeated taps from stacking a second store layer.
		CCNode layer = getChildByTag(Global.STORE_LAYER_TAG);
		if (layer == null)
			this.addChild(new StoreLayer(), 1, Global.STORE_LAYER_TAG);
	}
	
	
	public void onSetting(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		CCNode layer = getChildByTag(Global.OPTION_LAYER_TAG);
		if (layer == null)
			addChild(new OptionsLayer(), 1, Global.OPTION_LAYER_TAG);
	}
	
	
	public void onClickTheme(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The sender's tag is the index set in initMenu.
		Global.g_nSelectedTheme = ((CCMenuItemImage)sender).getTag();
		
		CCScene gameScene = CCScene.node();
		gameScene.addChild(new GameLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, gameScene));
	}
	
	public void onTime(float dt)
	{
		// Runs once a second, so right after a collect the first tick shows BONUS_TIME minus 1.
		Global.g_nBonusTime--;
		
		// The isEnabled check makes this run only on the change to ready, not on every later tick.
		if (Global.g_nBonusTime <= 0 && !m_btnBonus.isEnabled()) {
			Global.g_nBonusTime = 0;
			
			m_btnBonus.setIsEnabled(true);
			m_lblBonusTime.setString("Collect Bonus");
		}
				
		// While time remains, keep the button disabled and refresh the countdown text.
		if (Global.g_nBonusTime > 0){
			if (m_btnBonus.isEnabled())
				m_btnBonus.setIsEnabled(false);
			m_lblBonusTime.setString(String.format("%02d:%02d:%02d", Global.g_nBonusTime/3600, (Global.g_nBonusTime%3600)/60, (Global.g_nBonusTime%3600)%60)); 
		}
	}
	
	@Override
	public void onExit()
	{
		// The next onEnter subtracts time from this timestamp.
		long millis = new Date().getTime();
		Global.saveSharedPrefers(Global.OUT_TIME, millis);
		Global.saveSettings();
		stopAllActions();
		// Stops onTime before the children it updates are removed.
		unscheduleAllSelectors();
		removeAllChildren(true);
		
		// Runs after the children are removed so their textures count as unused and can be freed.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}

}
