/*
 * Runs the slot-machine screen: on entry it builds the background, reel icons, buttons and labels,
 * then a 0.03 s onTime tick drives the engine, stops the reel columns one by one and refreshes the
 * coin labels and bet progress bar. The line and bet handlers change the line count and bet index
 * held in m_Eng only while no spin is running, and onSpin moves the stake from Global's coin total
 * into its betted total. Once every column has stopped, compareCards runs once after a 0.5 s delay
 * to score the spin, save settings and end the game when the betted total reaches its target. draw
 * renders the reels by hand every frame, followed by the pay lines or the outlines of the winning
 * cards.
 */
package com.IXLELOR.MegaCasinoSlot;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer{
	SlotEngine m_Eng;
	float CARD_BETWEEN_Y;
	boolean m_bDrawRuleLine;
	/**
	 * Reel stop timer: -1 means idle, onSpin resets it to 0, and runSlot counts it up once per
	 * tick.
	 */
	int m_nSlotTick;
	
	/**
	 * One sprite per card type, never added as a child; draw moves and visits the same sprite for
	 * every cell showing that type.
	 */
	CCSprite[] m_sprIcons = new CCSprite[SlotEngine.CARD_COUNT];
	
	final float CARD_START_X = Global.iDevPixelX(84);
	final float CARD_START_Y = Global.iDevPixelY(251);
	final float CARD_BETWEEN_X = Global.iDevPixelX(79);
	int m_nSpinCount;
	int m_nThemeIndex;
	@Override
	public void onEnter()
	{

		// The order matters: initLabels reads m_Eng, so initVariables must run first, and onTime
		// writes to the labels, so it is scheduled only after they exist.
		super.onEnter();
		initVariables();
		initImages();
		initButtons();
		initLabels();
		schedule("onTime", 0.03f); 
	}
	void initVariables()
	{
		// This is set here rather than at declaration so the same value can be handed to the
		// engine on the next lines.
		CARD_BETWEEN_Y = Global.iDevPixelY(74);
		m_Eng = new SlotEngine();
		m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
		m_bDrawRuleLine = true;
		m_nSlotTick = -1;
	}
	CCSprite m_sprProgress ;
	float m_fProgressBarWidth ;
	public void initImages()
	{
		CCSprite sprBG = CCSprite.sprite("game_bg.png");
		addChild(sprBG, -1);
		sprBG.setScaleX(Global.scaleX);
		sprBG.setScaleY(Global.scaleY);		
		sprBG.setPosition(Global.SCREEN_WIDTH  /2.0f,Global.SCREEN_HEIGHT /2.0f);
		
		CCSprite sprBar = CCSprite.sprite("game_bar.png");
		addChild(sprBar, 1);
		sprBar.setScaleX(Global.scaleX);
		sprBar.setScaleY(Global.scaleY);		
		sprBar.setPosition(Global.SCREEN_WIDTH  /2.0f,Global.SCREEN_HEIGHT /2.0f);
		
		for (int i = 0; i < SlotEngine.CARD_COUNT; i++) {
			// Theme and card numbers are 1-based in file names; for example, theme 0 and card 2
			// give "icon1_3.png".
			String iconName = String.format("icon%d_%d.png", Global.g_nSelectedTheme +1, i+1);
			m_sprIcons[i] = CCSprite.sprite(iconName);
			m_sprIcons[i].setScaleX(Global.scaleX);
			m_sprIcons[i].setScaleY(Global.scaleY);
		}

		CCSprite sprButtonBackground1 = CCSprite.sprite("button_bg.png");
		sprButtonBackground1.setScaleX(Global.scaleX);
		sprButtonBackground1.setScaleY(Global.scaleY);	
		addChild(sprButtonBackground1, 1);
		sprButtonBackground1.setPosition(Global.iDevPixelX(47),Global.iDevPixelY(14));

		CCSprite sprButtonBackground2 = CCSprite.sprite("button_bg.png");
		sprButtonBackground2.setScaleX(Global.scaleX);
		sprButtonBackground2.setScaleY(Global.scaleY);	
		addChild(sprButtonBackground2, 1);
		sprButtonBackground2.setPosition(Global.iDevPixelX(136),Global.iDevPixelY(14));
		
		m_sprProgress = CCSprite.sprite("progress.png");
		m_sprProgress.setScaleX(Global.scaleX);
		m_sprProgress.setScaleY(Global.scaleY);
		addChild(m_sprProgress, 1);
		// With the anchor on the left edge, narrowing the texture rect in displayBettedProgress
		// shortens the bar from the right while its left end stays put.
		m_sprProgress.setAnchorPoint(0, 0.5f);
		m_sprProgress.setPosition(Global.iDevPixelX(fProgressLeft),Global.iDevPixelY(fProgressY));
		// This is the full bar width in texture pixels, reduced by a factor of 1.2; the sprite's
		// X scale applies when drawn. displayBettedProgress scales it by betted/target.
		m_fProgressBarWidth = m_sprProgress.getContentSize().getWidth() / 1.2f;
	}

	static final float fProgressLeft = 258;
	static final float fProgressY = 306;
	public void initButtons()
	{
		CCMenuItemImage btnBuy = CCMenuItemImage.item("btnBuy.png", "btnBuy.png",this,"onBuy");
		btnBuy.setScaleX(Global.scaleX);
		btnBuy.setScaleY(Global.scaleY);
		btnBuy.setPosition(Global.iDevPixelX(172), Global.SCREEN_HEIGHT - Global.iDevPixelY(15));
		
		CCMenuItemImage btnLobby = CCMenuItemImage.item("btnLobby.png", "btnLobby.png",this,"onLobby");
		btnLobby.setScaleX(Global.scaleX);
		btnLobby.setScaleY(Global.scaleY);
		btnLobby.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(70),Global.SCREEN_HEIGHT - Global.iDevPixelY(14));
		
		CCMenuItemImage btnSetting = CCMenuItemImage.item("btnSetting.png", "btnSetting.png",this,"onSetting");
		btnSetting.setScaleX(Global.scaleX);
		btnSetting.setScaleY(Global.scaleY);
		btnSetting.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(20),Global.SCREEN_HEIGHT - Global.iDevPixelY(15));

		CCMenuItemImage btnLineDecrease = CCMenuItemImage.item("btnMinus.png", "btnMinus.png",this,"onLineDecrease");
		btnLineDecrease.setScaleX(Global.scaleX);
		btnLineDecrease.setScaleY(Global.scaleY);		
		btnLineDecrease.setPosition(Global.iDevPixelX(28),Global.iDevPixelY(14));

		CCMenuItemImage btnLineIncrease = CCMenuItemImage.item("btnPlus.png", "btnPlus.png",this,"onLineIncrease");
		btnLineIncrease.setScaleX(Global.scaleX);
		btnLineIncrease.setScaleY(Global.scaleY);		
		btnLineIncrease.setPosition(Global.iDevPixelX(66),Global.iDevPixelY(14));

		CCMenuItemImage btnBetDecrease = CCMenuItemImage.item("btnMinus.png", "btnMinus.png",this,"onBetDecrease");
		btnBetDecrease.setScaleX(Global.scaleX);
		btnBetDecrease.setScaleY(Global.scaleY);		
		btnBetDecrease.setPosition(Global.iDevPixelX(118),Global.iDevPixelY(14));

		CCMenuItemImage btnBetIncrease = CCMenuItemImage.item("btnPlus.png", "btnPlus.png",this,"onBetIncrease");
		btnBetIncrease.setScaleX(Global.scaleX);
		btnBetIncrease.setScaleY(Global.scaleY);		
		btnBetIncrease.setPosition(Global.iDevPixelX(156),Global.iDevPixelY(14));	
		
		CCMenuItemImage btnPayTable = CCMenuItemImage.item("btnPayTable.png", "btnPayTable.png",this,"onPayTable");
		btnPayTable.setScaleX(Global.scaleX);
		btnPayTable.setScaleY(Global.scaleY);
		btnPayTable.setPosition(Global.iDevPixelX(234),Global.iDevPixelY(14));
		
		CCMenuItemImage btnMaxLines = CCMenuItemImage.item("btnMaxLine.png", "btnMaxLine.png",this,"onMaxLines");
		btnMaxLines.setScaleX(Global.scaleX);
		btnMaxLines.setScaleY(Global.scaleY);
		btnMaxLines.setPosition(Global.iDevPixelX(122 + 212),Global.iDevPixelY(14));
		
		CCMenuItemImage btnSpin = CCMenuItemImage.item("btnSpin.png", "btnSpin.png",this,"onSpin");
		btnSpin.setScaleX(Global.scaleX);
		btnSpin.setScaleY(Global.scaleY);		
		btnSpin.setPosition(Global.iDevPixelX(433),Global.iDevPixelY(25));
		
		// All buttons share one menu at the origin, so each item's position is in layer
		// coordinates; z 2 keeps them above the background and bar.
		CCMenu menu = CCMenu.menu(btnBuy, btnLobby, btnSetting, btnLineDecrease, btnLineIncrease, btnBetDecrease, btnBetIncrease, btnPayTable, btnMaxLines, btnSpin);
		addChild(menu, 2);
		menu.setPosition(CGPoint.zero());
	}

	public void initLabels()
	{
		m_lblScore = CCLabel.makeLabel("0", CGSize.make(Global.iDevPixelX(90), Global.iDevPixelY(20)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(14));
		addChild(m_lblScore, 1);
		m_lblScore.setPosition(Global.iDevPixelX(100), Global.SCREEN_HEIGHT - Global.iDevPixelY(16));

		m_lblEndedGameCount = CCLabel.makeLabel(String.format("%d", Global.g_nEndGameCount), CGSize.make(Global.iDevPixelX(50), Global.iDevPixelY(20)), CCLabel.TextAlignment.CENTER, "BOD_B.ttf", Global.iDevPixelX(14));
		addChild(m_lblEndedGameCount, 1);
		m_lblEndedGameCount.setPosition(Global.iDevPixelX(232), Global.SCREEN_HEIGHT - Global.iDevPixelY(16));

		m_lblBettedCoin = CCLabel.makeLabel(String.format("%.2f", Global.g_fBettedCoin), CGSize.make(Global.iDevPixelX(50), Global.iDevPixelY(20)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(9));
		addChild(m_lblBettedCoin, 1);
		m_lblBettedCoin.setPosition(Global.iDevPixelX(292), Global.SCREEN_HEIGHT - Global.iDevPixelY(18));
		
		// These three labels read m_nRuleLineCount and m_nBetIndex straight from the engine, so
		// they match its initial state; the handlers below rewrite them whenever either value
		// changes.
		m_lblLines = CCLabel.makeLabel(String.format("%d", m_Eng.m_nRuleLineCount), "BOD_B.ttf", Global.iDevPixelX(16));
		addChild(m_lblLines, 1);
		m_lblLines.setPosition(Global.iDevPixelX(68), Global.iDevPixelY(37));			
		
		m_lblBetUnit = CCLabel.makeLabel(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]), "BOD_B.ttf", Global.iDevPixelX(16));
		addChild(m_lblBetUnit, 1);
		m_lblBetUnit.setPosition(Global.iDevPixelX(151), Global.iDevPixelY(37));
		
		m_lblTotalBet = CCLabel.makeLabel(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount), "BOD_B.ttf", Global.iDevPixelX(16));
		addChild(m_lblTotalBet, 1);
		m_lblTotalBet.setPosition(Global.iDevPixelX(258), Global.iDevPixelY(37));
		
		m_lblWinCoin = CCLabel.makeLabel("0", "BOD_B.ttf", Global.iDevPixelX(16));
		addChild(m_lblWinCoin, 1);
		m_lblWinCoin.setPosition(Global.iDevPixelX(346), Global.iDevPixelY(37));
	}

	public void onBuy(Object sender)
	{
		//Common effect sound
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// The tag lookup stops repeated taps from stacking more than one store layer.
		CCNode pStoreLayer = this.getChildByTag(Global.STORE_LAYER_TAG);
		if(pStoreLayer == null)
		{
			addChild(new StoreLayer(), 2, Global.STORE_LAYER_TAG);
		}
	}
	
	public void onLobby(Object sender)
	{
		//Common effect sound
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		// Replacing the scene fires this layer's onExit, which stops the tick and frees children.
		CCScene pScene = CCScene.node();
		pScene.addChild(new TitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, pScene));
	}

	public void onSetting(Object sender)
	{
		//Common effect sound
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		
		CCNode pOptionLayer = this.getChildByTag(Global.OPTION_LAYER_TAG);
		
		if(pOptionLayer == null)
		{
			addChild(new OptionsLayer(), 2, Global.OPTION_LAYER_TAG);			
		}
	}
	
	public void onLineDecrease(Object sender)
	{
		// m_bStartSlot is true while a spin is in progress, so line and bet changes are ignored
		// until compareCards has scored it.
		if(!m_Eng.m_bStartSlot)
		{
			//Common effect sound
			Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
			
			m_bDrawRuleLine = true;
			// The line count wraps around within 1..20. 20 matches the number of entries in
			// nRuleLinePointCount, ptRuleLinePos and fRuleLineClr.
			m_Eng.m_nRuleLineCount--;
			
			if(m_Eng.m_nRuleLineCount < 1)
				m_Eng.m_nRuleLineCount = SlotEngine.RULE_LINE_COUNT;
			
			m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
			m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
		}
	}
	
	public void onLineIncrease(Object sender)
	{
		if(!m_Eng.m_bStartSlot)
		{
			//Common effect sound
			Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
			
			m_bDrawRuleLine = true;
			m_Eng.m_nRuleLineCount++;
			
			if(m_Eng.m_nRuleLineCount > SlotEngine.RULE_LINE_COUNT)
				m_Eng.m_nRuleLineCount = 1;
			
			m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
			m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
		}
	}
	
	public void onBetDecrease(Object sender)
	{
		if(!m_Eng.m_bStartSlot)
		{
			//Common effect sound
			Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
			
			m_Eng.m_nBetIndex--;
			
			// The bet index wraps within 0..g_nAvailableBetCount inclusive; going below 0 jumps to
			// the top value.
			if(m_Eng.m_nBetIndex < 0)
				m_Eng.m_nBetIndex = Global.g_nAvailableBetCount;
			
			
			m_lblBetUnit.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]));
			m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
		}
	}
	
	public void onBetIncrease(Object sender)
	{
		if(!m_Eng.m_bStartSlot)
		{
			//Common effect sound
			Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
			
			m_Eng.m_nBetIndex++;
			
			if(m_Eng.m_nBetIndex > Global.g_nAvailableBetCount)						
				m_Eng.m_nBetIndex = 0;
			
			m_lblBetUnit.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]));
			m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
		}
	}
	
	final int PAY_TABLE_TAG = 1091;
	public void onPayTable(Object sender)
	{
		if(!m_Eng.m_bStartSlot)
		{
			// The pay-table tag also makes draw skip the reels and lines while that layer is open.
			CCNode pPayTableLayer = this.getChildByTag(PAY_TABLE_TAG);
			if(pPayTableLayer == null)
			{
				//Common effect sound
				Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
				addChild(new PayTableLayer(), 1, PAY_TABLE_TAG);
			}
		}
	}
	
	public void onMaxLines(Object sender)
	{
		if(!m_Eng.m_bStartSlot)
		{
			//Common effect sound
			Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
			
			// Jumps straight to the maximum line count and then spins; onSpin still refuses when
			// the coins cannot cover the larger stake.
			m_Eng.m_nRuleLineCount = SlotEngine.RULE_LINE_COUNT;
			
			m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
			m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex] * m_Eng.m_nRuleLineCount));
			
			onSpin();
		}
	}
	
	/**
	 * Menu selectors pass a sender; this overload forwards to the no-argument spin so onMaxLines
	 * can reuse it.
	 */
	public void onSpin(Object sender)
	{
		onSpin();
	}
	
	void onSpin()
	{
		// Repeated taps during a spin do nothing, since nothing is charged twice.
		if(m_Eng.m_bStartSlot)
			return;
		
		// Check can bet 
		if(m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex] > Global.g_fCoin)
		{
			// Can't Bet
			return;
		}
		
		// Cleared so runSlot may schedule compareCards again once this spin's reels stop.
		m_bComparing = false;
		//Enjoy Sound
		Global.playSystemEffect(Global._EFFECT_ID.E_SLOTTING);

		m_Eng.m_fWinningCoin = 0.0f;		
		m_nSlotTick = 0;
		
		// Emptying the results removes last spin's win outlines in draw.
		m_Eng.m_vecGameResult.clear();
		
		// Pay lines stay hidden from here until a line handler sets this flag again.
		m_bDrawRuleLine = false;
		
		//Set States
		for(int i = 0; i < SlotEngine.COL_; i++)
			m_Eng.m_bSloting[i] = true;
		
		//Set Bet Coin
		Global.g_fCoin -= m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex];		
		// Example: 20 lines at a bet of 0.5 takes 10 from g_fCoin and adds 10 to g_fBettedCoin.
		Global.g_fBettedCoin += m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex];		
		// The betted total is capped at the target; for example, target 100, betted 95 and a stake
		// of 10 gives 105, clamped to 100, which compareCards then treats as game end.
		if(Global.g_fBettedCoin > m_nTargetBettedCoin)
		{
			Global.g_fBettedCoin = m_nTargetBettedCoin;
		}
		
		m_lblBettedCoin.setString(String.format("%.2f", Global.g_fBettedCoin));
	}
	
	/**
	 * Refreshed every tick from Global.calculateTargetBettedCoin; the int cast drops the fraction,
	 * so 123.9 becomes 123.
	 */
	int m_nTargetBettedCoin;
	CCLabel m_lblScore;
	CCLabel m_lblLines;
	CCLabel m_lblBetUnit;
	CCLabel m_lblTotalBet;
	CCLabel m_lblWinCoin;
	CCLabel m_lblBettedCoin;
	CCLabel m_lblEndedGameCount;
	public void onTime(float delta)
	{
		// Once the game has ended nothing is refreshed, so the labels, reels and progress bar stay
		// frozen.
		if(Global.g_bGameEnd)
		{
			
		}else
		{
			//Calculate Target Betted Coin
			m_nTargetBettedCoin = (int)Global.calculateTargetBettedCoin();
			
			//set Labels
			m_lblScore.setString(String.format("%.2f", Global.g_fCoin));
			m_lblWinCoin.setString(String.format("%.2f", m_Eng.m_fWinningCoin));
			m_lblEndedGameCount.setString(String.format("%d", Global.g_nEndGameCount));
			
			//Run Slot Engine
			runSlot();
			
			//Display Betted Progress
			displayBettedProgress();
		}
	}
	
	/**
	 * Each call advances the engine one step, flags a running spin, and triggers scoring once
	 * every column has stopped.
	 */
	void runSlot()
	{
		m_Eng.ProcessSlot();
		
		// m_bStartSlot becomes true on the first tick when a column is still spinning, so the
		// scoring branch only runs for a spin that has actually started.
		if(m_Eng.isStopAllSlots())
		{
			if(m_Eng.m_bStartSlot)
			{
				if(!m_bComparing)
				{
					// m_bComparing keeps this from being scheduled again on each tick during the
					// 0.5 s wait before compareCards unschedules itself.
					schedule("compareCards", 0.5f); 
					m_bComparing = true;	
				}
			}
		}else
		{	
			m_Eng.m_bStartSlot = true;
		}

		if(m_nSlotTick > -1)
		{
			m_nSlotTick++;
			if(m_nSlotTick > 20)
			{
				// Columns stop on ticks that are multiples of 10 above 20: tick 30 gives nCols 1
				// and stops column 0, then 40, 60, 80 and 100 stop columns 1 to 4; ticks 50, 70,
				// 90 and 110 repeat a column already stopped, and tick 120 (nCols 6) returns the
				// timer to idle.
				int nCols = m_nSlotTick / 20;
				
				if(m_nSlotTick % 10 == 0)
				{
					if(nCols < 6)
					{
						m_Eng.m_bSloting[nCols- 1] = false;
					}else
					{
						m_nSlotTick = -1;
					}
				}
			}
		}
	}
	
	/**
	 * Runs once per spin, 0.5 s after all columns stop; it unschedules itself first so it does not
	 * repeat.
	 */
	public void compareCards(float delta)
	{
		unschedule("compareCards");
		m_Eng.CompareCards();
		
		// Saving after CompareCards means the stored values include this spin's result.
		Global.saveSettings();
		
		// The clamp in onSpin lets g_fBettedCoin reach the target exactly, so this comparison ends
		// the game.
		if(m_nTargetBettedCoin <= Global.g_fBettedCoin)
		{
			Global.g_bGameEnd = true;
			addChild(new GameEndLayer(), 10);
		}
		
		// Every third scored spin shows an interstitial from each ad library, then the count
		// starts over.
		m_nSpinCount++;
		if(m_nSpinCount == 3)
		{
			
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
			Chartboost.sharedChartboost().showInterstitial();
			m_nSpinCount = 0;
		}
	}
	
	void displayBettedProgress()
	{
		// The shown width is the bar width times betted over target; for example, a width of 200
		// with 25 of 100 betted shows a 50-pixel-wide rect.
		m_sprProgress.setTextureRect(CGRect.make(0, 0, m_fProgressBarWidth * Global.g_fBettedCoin / m_nTargetBettedCoin, m_sprProgress.getContentSize().getHeight()));
	}
	
	/**
	 * Entry i is how many points of ptRuleLinePos[i] line i uses, so draw joins count minus one
	 * segments; for example, 5 points give 4 segments. Row i of this table, ptRuleLinePos and
	 * fRuleLineClr all describe the same pay line.
	 */
	int nRuleLinePointCount[] = {
			2,2,2,	
			5,5,5,5,6,6,6,6,
			4,4,6,6,7,7,
			5,5,7
	};
	
	// rule line position
	CGPoint ptRuleLinePos[][] = {
			{
				Global.MyCCP(34, 181), Global.MyCCP(446, 181)
			},{
					Global.MyCCP(34, 252), Global.MyCCP(446, 252)
			},{
					Global.MyCCP(34, 85), Global.MyCCP(446, 85)
			},{
					Global.MyCCP(34, 275), Global.MyCCP(58, 275), Global.MyCCP(243, 86), Global.MyCCP(418, 263), Global.MyCCP(434, 263)
			},{
					Global.MyCCP(34, 64), Global.MyCCP(69, 63), Global.MyCCP(243, 239), Global.MyCCP(418, 68), Global.MyCCP(434, 68)
			},{
					Global.MyCCP(34, 230), Global.MyCCP(175, 230), Global.MyCCP(243, 163), Global.MyCCP(323, 241), Global.MyCCP(434, 241)
			},{
					Global.MyCCP(34, 109), Global.MyCCP(181, 109), Global.MyCCP(244, 174), Global.MyCCP(322, 96), Global.MyCCP(434, 96)
			},{
					Global.MyCCP(34, 202), Global.MyCCP(115, 202), Global.MyCCP(173, 260), Global.MyCCP(324, 260), Global.MyCCP(395, 191), Global.MyCCP(434, 191)
			},{
					Global.MyCCP(34, 159), Global.MyCCP(98, 159), Global.MyCCP(164, 92), Global.MyCCP(320, 92), Global.MyCCP(398, 167), Global.MyCCP(434, 167)
			},{
					Global.MyCCP(34, 134), Global.MyCCP(111, 134), Global.MyCCP(153, 91), Global.MyCCP(317, 258), Global.MyCCP(389, 187), Global.MyCCP(434, 187)
			},{
					Global.MyCCP(450, 204), Global.MyCCP(425, 204), Global.MyCCP(316, 96), Global.MyCCP(170, 241), Global.MyCCP(121, 193), Global.MyCCP(50, 193)
			},{
					Global.MyCCP(450, 108), Global.MyCCP(316, 108), Global.MyCCP(186, 239), Global.MyCCP(50, 239)
			},{
					Global.MyCCP(450, 275), Global.MyCCP(342, 275), Global.MyCCP(160, 96), Global.MyCCP(50, 96)
			},{
					Global.MyCCP(450, 64), Global.MyCCP(429, 63), Global.MyCCP(302, 192), Global.MyCCP(176, 192), Global.MyCCP(92, 115), Global.MyCCP(50, 115)
			},{
					Global.MyCCP(450, 252), Global.MyCCP(416, 252), Global.MyCCP(316, 152), Global.MyCCP(168, 152), Global.MyCCP(86, 234), Global.MyCCP(50, 234)
			},{
					Global.MyCCP(450, 86), Global.MyCCP(403, 86), Global.MyCCP(316, 170), Global.MyCCP(243, 100), Global.MyCCP(167, 172), Global.MyCCP(95, 102), Global.MyCCP(50, 102)
			},{
					Global.MyCCP(450, 230), Global.MyCCP(380, 230), Global.MyCCP(323, 174), Global.MyCCP(243, 255), Global.MyCCP(160, 174), Global.MyCCP(88, 244), Global.MyCCP(50, 244)
			},{
					Global.MyCCP(450,156), Global.MyCCP(336, 156), Global.MyCCP(242, 248), Global.MyCCP(163,167), Global.MyCCP(50, 167)
			},{
					Global.MyCCP(450, 180), Global.MyCCP(320, 180), Global.MyCCP(243, 105), Global.MyCCP(171, 173), Global.MyCCP(50, 173)
			},{
					Global.MyCCP(450, 133), Global.MyCCP(430, 133), Global.MyCCP(325, 235), Global.MyCCP(243, 157), Global.MyCCP(169, 227), Global.MyCCP(86, 148), Global.MyCCP(50, 148)
			}
	};
	

	/**
	 * RGB components on a 0..255 scale; draw divides each by 255 for glColor4f.
	 */
	float fRuleLineClr[][] = {
			{ 204, 255, 12},//1
			{ 59, 98, 0},// 2
			{ 255,75,157},//3
			{ 232,255,128},//4
			{ 215,7,0},// 5
			{ 230,255,129},//6
			{ 223,118,56},// 7
			{ 204,255,15},//8
			{ 60,99,0},// 9
			{ 204,53,43},//10
			{ 196,70,59},// 11
			{ 247,207,102},//12
			{ 61,103,0},// 13
			{ 240,123,60},//14
			{ 255,202,0},// 15
			
			{255,75,161},// 16
			{ 92,232,140},//17
			{ 232,255,127},// 18
			{ 255,226,108},//19
			{79,255,157}// 20
	};
	
	/**
	 * Set when compareCards has been scheduled for the current spin and cleared by onSpin.
	 */
	boolean m_bComparing = false;
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
		gl.glLineWidth(4.0f);
		
		// While the pay table is open, only the layer's children are drawn; reels, lines and
		// outlines are skipped.
		CCNode pPayTableLayer = this.getChildByTag(PAY_TABLE_TAG);
		if(pPayTableLayer != null)
			return;
		
		for(int i = 0; i < SlotEngine.ROW_; i++)
		{
			for(int j = 0; j < SlotEngine.COL_; j++)
			{	
				int nCardType = m_Eng.m_nArrCards[i][j];
				
				// The card value is used directly as an index into m_sprIcons, so it must lie in
				// 0..CARD_COUNT-1.
				CCSprite spr = m_sprIcons[nCardType];
				
				// Row 1 sits at CARD_START_Y, row 0 one step above it and row 2 one step below;
				// the column's m_fMovingY shifts the whole column down while it spins.
				CGPoint ptPos = CGPoint.ccp(CARD_START_X + j * CARD_BETWEEN_X, CARD_START_Y - (i-1) * CARD_BETWEEN_Y  - m_Eng.m_fMovingY[j] );
				
				spr.setPosition(ptPos);
				
				// visit draws the sprite at once at its current position, which is why one sprite
				// can be moved and drawn again for another cell in the same frame.
				spr.visit(gl);
				
			}
		}
		
		if(m_bDrawRuleLine)
		{
			for(int i = 0; i < m_Eng.m_nRuleLineCount; i++)
			{
				gl.glColor4f(fRuleLineClr[i][0] / 255.0f, fRuleLineClr[i][1] / 255.0f, fRuleLineClr[i][2] / 255.0f, 255);
				for(int j = 0; j < nRuleLinePointCount[i] - 1 ; j++)
				{
					CCDrawingPrimitives.ccDrawLine(gl, ptRuleLinePos[i][j], ptRuleLinePos[i][j+1]);
				}
			}			
		}

		// Win outlines are drawn only when the reels are at rest, so they use the card positions
		// without any moving offset.
		if(m_Eng.isStopAllSlots())
		{
			if(m_Eng.m_vecGameResult.size() > 0)
			{					
				for(int i = 0; i < m_Eng.m_vecGameResult.size(); i++)
				{
					int nRuleIndex = m_Eng.m_vecGameResult.elementAt(i).nRuleLineIndex;
					int nEqualCount = m_Eng.m_vecGameResult.elementAt(i).nEqualCount;						
					
					gl.glColor4f(fRuleLineClr[nRuleIndex][0] / 255.0f, fRuleLineClr[nRuleIndex][1] / 255.0f, fRuleLineClr[nRuleIndex][2] / 255.0f, 255);
					
					// outline each matching card of the winning line
					for(int j = 0; j < nEqualCount; j++)
					{
						// nArrRules gives the row and column of each card on the winning line, and
						// the first nEqualCount cards along it are outlined.
						CGPoint ptCardPos = CGPoint.ccp(CARD_START_X + SlotEngine.nArrRules[nRuleIndex][j][1] * CARD_BETWEEN_X, CARD_START_Y - (SlotEngine.nArrRules[nRuleIndex][j][0] - 1) * CARD_BETWEEN_Y  );
						
						// Half the square's side: each outline runs 30 design pixels, as converted
						// by iDevPixelX, out from the card center in all four directions.
						float fRadius = Global.iDevPixelX(30);
						CGPoint pt[] = {
							CGPoint.ccp(ptCardPos.x - fRadius, ptCardPos.y - fRadius),
							CGPoint.ccp(ptCardPos.x + fRadius, ptCardPos.y - fRadius),
							CGPoint.ccp(ptCardPos.x + fRadius, ptCardPos.y + fRadius),
							CGPoint.ccp(ptCardPos.x - fRadius, ptCardPos.y + fRadius)
						};
						// The true flag closes the polygon, joining the fourth corner back to the
						// first.
						CCDrawingPrimitives.ccDrawPoly(gl, pt, 4, true);
					}
				}
			}
		}
	}
	
	@Override
	public void onExit()
	{
		// Unscheduling stops onTime and any pending compareCards before the children they touch
		// are removed.
		this.stopAllActions();
		this.unscheduleAllSelectors();
		this.removeAllChildren(true);
		// Frees cached textures that nothing still uses once this scene's sprites are gone.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
