/*
 * Draws the in-game HUD each frame from public static values held here and in SnowmanView,
 * BombGameScene, SkillManager and ShopScreen. The static loadBitmaps decodes the HUD bitmaps and
 * many SnowmanView images, and it must run before any draw call because every draw method
 * dereferences them. An instance owns a Paint, two scrolling footer panels, a blink counter and 20
 * Snowflake objects. update advances the panels, the flakes, the low-life blink and clipCount.
 * draw then paints fixed layers in order, each over the last: backdrop and panels, snow and house
 * gauge, weapon slots, top and bottom counters, ammo counter, and last the mine flashes.
 */
package com.braleno.game.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.braleno.game.input.SkillManager;
import com.braleno.game.input.Widget;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

/**
 * Only the panel positions and states, the blink state, the Paint and the flakes belong to an
 * instance; every bitmap and every displayed value is static and shared.
 */
public class HudRenderer {
	private Paint paint;
	/**
	 * reset runs before the flakes are built, so the first footer panel starts at x 0 and the
	 * second starts parked at scaled 854.
	 */
	public HudRenderer(Context context) {
		paint = new Paint();
		reset();
		// The flakes field initializer runs before this constructor body, so the array already
		// holds 20 empty slots here. Each Snowflake reads SnowmanView.screenWidth as it is built.
		for(int i=0; i < flakes.length; i++) {
			flakes[i] = new Snowflake();
		}
	}
	public static int frameIndex = 0;
	public static Bitmap shieldIcon;
	public static Bitmap[] mapBackdrops;
	public static Bitmap[] houseFrames;
	/**
	 * These static finals get their one allowed assignment in the static block. drawSlots indexes
	 * them by slot 0-9.
	 */
	public static final Bitmap[] tileFrames;
	public static final Bitmap[] tileFramesAlt;
	public static Bitmap roundIcon;
	public static Bitmap dropBitmapAlt;
	public static Bitmap dropBitmapB;
	public static Bitmap arrowIcon;
	public static Bitmap arrowIconAlt;
	public static Bitmap barIcon;
	public static Bitmap crystalIcon;
	public static Bitmap chipIcon;
	public static Bitmap countSheet;
	public static Bitmap boostIcon ;
	public static Bitmap coinIcon ;
	public static Bitmap gemIcon ;
	public static Bitmap medalIcon ;
	public static Bitmap snowCloud ;
	public static Bitmap glowIcon ;
	public static Bitmap iceCloud ;
	public static Bitmap frostCloud ;
	public static Bitmap frameIcon;
	public static Bitmap frameIconAlt;
	public static Bitmap starIcon;
	public static Bitmap speedBadge;
	public static Bitmap background;
	public static Bitmap leftBadge;
	public static Bitmap scoreIcon;
	public static Bitmap slotFrame;
	public static Bitmap flashSheet;
	public static Bitmap flashImage;
	public static Bitmap slotFrameAlt;
	public static Bitmap timeIcon;
	/**
	 * loadBitmaps fills all 13 entries from comboFrames, but getSeasonIcon reads only indexes 0-9.
	 */
	public static Bitmap[] seasonIcons = new Bitmap[13];
	public static Bitmap rankIcon ;
	public static Bitmap panelFront;
	public static Bitmap labelBar;
	public static Bitmap menuIcon;
	public static Bitmap pauseIcon;
	public static Bitmap panelBack;
	public static Bitmap panelFrontAlt;
	public static Bitmap panelBackAlt;
	public static Bitmap pillIcon ;
	public static Bitmap speedLabel ;
	public static Bitmap divider;
	public static Bitmap lockIcon ;
	public static Bitmap gaugeFrame ;
	public static Bitmap symbolIcon ;
	public static Bitmap digitSheet ;
	public static Bitmap digitSheetAlt ;
	public static Bitmap trophyIcon ;
	public static Bitmap heartIcon ;
    /**
     * These static counters are shared by every loading loop in loadBitmaps. Each loop sets
     * loadIndex back to 0 before it starts.
     */
    private static int loadIndex;
    private static int loadCount;
    /**
     * Full house life per house level: level 1 gives 100, rising by 10 up to level 5 at 140. Any other
     * level gives 0. updateBlink divides this by 3, so level 3 gives a threshold of 40.
     */
    public static final float maxHouseLife()
	{
		switch(houseLevel)
		{
		case 1:
			return 100;
		case 2:
			return 110;
		case 3:
			return 120;
		case 4:
			return 130;
		case 5:
			return 140;
		default:
			return 0;	
		}
	}
	/**
	 * Runs once at class initialization and fixes the sizes that loadBitmaps fills: 5 backdrops, 5
	 * house frames and 10 frames in each tile array.
	 */
	static
	{
		houseFrames = new Bitmap[5];
		mapBackdrops = new Bitmap[5];		
		tileFrames=new Bitmap[10];
		tileFramesAlt=new Bitmap[10];
	}

	/**
	 * Each loop is bounded by the length of the target array, so the ResourceIds arrays it reads
	 * must be at least that long: starFrames and rankFrames at least 5, snowmanDeathFrames at
	 * least 10, comboFrames at least 13. A shorter one throws ArrayIndexOutOfBoundsException
	 * partway through, leaving later bitmaps null.
	 */
	public static void loadBitmaps(Context context)
	{
		shieldIcon = ScreenDraw.decodeBitmap(context,ResourceIds.gameOverBanner);
		
		for(int i = 0; i < mapBackdrops.length; i++) {
			mapBackdrops[i] = ScreenDraw.decodeBitmap(context, ResourceIds.starFrames[i]);
		}
		loadCount=houseFrames.length;
		for(loadIndex=0;loadIndex<loadCount;loadIndex++)
		{
			houseFrames[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.rankFrames[loadIndex]);
		}
		loadCount=tileFrames.length;
		for(loadIndex=0;loadIndex<loadCount;loadIndex++)
		{
			tileFrames[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.snowmanDeathFrames[loadIndex]);
		}
		loadCount=tileFramesAlt.length;
		for(loadIndex=0;loadIndex<loadCount;loadIndex++)
		{
			tileFramesAlt[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.snowmanDeathFrames[loadIndex]);
		}

		roundIcon= ScreenDraw.decodeBitmap(context,ResourceIds.speedIcon);
		dropBitmapAlt= ScreenDraw.decodeBitmap(context,ResourceIds.magnetIcon);
		dropBitmapB= ScreenDraw.decodeBitmap(context,ResourceIds.bossHealthBar);

		arrowIcon=ScreenDraw.decodeBitmap(context,ResourceIds.weaponIconTwo);
		arrowIconAlt=ScreenDraw.decodeBitmap(context,ResourceIds.weaponIconThree);
		barIcon=ScreenDraw.decodeBitmap(context,ResourceIds.weaponIconOne);
	
		crystalIcon=ScreenDraw.loadScaledBitmap(context,ResourceIds.hpBar);
		chipIcon=ScreenDraw.decodeBitmap(context,ResourceIds.soundOffIcon);
		countSheet=ScreenDraw.loadScaledBitmap(context,ResourceIds.mpBar);
				
		coinIcon=ScreenDraw.decodeBitmap(context,ResourceIds.resumeIcon);
		boostIcon=ScreenDraw.decodeBitmap(context,ResourceIds.pauseIcon);
		gemIcon=ScreenDraw.decodeBitmap(context,ResourceIds.titleButtonPressed);
		medalIcon=ScreenDraw.decodeBitmap(context,ResourceIds.titleButton);
		snowCloud=ScreenDraw.decodeBitmap(context,ResourceIds.titleLogo);
		glowIcon=ScreenDraw.loadScaledBitmap(context,ResourceIds.iconUp);
		iceCloud=ScreenDraw.decodeBitmap(context,ResourceIds.iconRight);
		frostCloud=ScreenDraw.decodeBitmap(context,ResourceIds.iconLeft);
		frameIcon=ScreenDraw.decodeBitmap(context,ResourceIds.footerBar);
		// Both names point at the same Bitmap object, so the two footer panels show one image.
		frameIconAlt = frameIcon;
		starIcon=ScreenDraw.decodeBitmap(context,ResourceIds.muteIcon);
		speedBadge=ScreenDraw.decodeBitmap(context,ResourceIds.rewindIcon);
		background=ScreenDraw.decodeBitmap(context,ResourceIds.reloadIcon);
		leftBadge=ScreenDraw.decodeBitmap(context,ResourceIds.miscIcon);
		scoreIcon=ScreenDraw.decodeBitmap(context,ResourceIds.keyIcon);
		slotFrame=ScreenDraw.decodeBitmap(context,ResourceIds.levelBadge);
		
		flashSheet=ScreenDraw.decodeBitmap(context,ResourceIds.levelBanner);
		flashImage=ScreenDraw.decodeBitmap(context,ResourceIds.helpIcon);
					
		slotFrameAlt=ScreenDraw.decodeBitmap(context,ResourceIds.rewardIcon);
		timeIcon=ScreenDraw.decodeBitmap(context,ResourceIds.bombIcon);
				
		
		for(loadIndex=0;loadIndex<seasonIcons.length;loadIndex++)
		{
			seasonIcons[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.comboFrames[loadIndex]);
		}
		rankIcon=ScreenDraw.decodeBitmap(context,ResourceIds.chestIcon);
		panelFront=ScreenDraw.decodeBitmap(context,ResourceIds.chestOpen);
		labelBar=ScreenDraw.decodeBitmap(context,ResourceIds.bagIcon);
		menuIcon=ScreenDraw.decodeBitmap(context,ResourceIds.gemIcon);
		pauseIcon=ScreenDraw.decodeBitmap(context,ResourceIds.rockIcon);
		panelBack=ScreenDraw.decodeBitmap(context,ResourceIds.treeIcon);
		panelFrontAlt=ScreenDraw.decodeBitmap(context,ResourceIds.stopIcon);
		panelBackAlt=ScreenDraw.decodeBitmap(context,ResourceIds.pauseButtonIcon);
		pillIcon=ScreenDraw.decodeBitmap(context,ResourceIds.cloudIcon);
		speedLabel=ScreenDraw.decodeBitmap(context,ResourceIds.snowIcon);
		
		divider=ScreenDraw.decodeBitmap(context,ResourceIds.flagIcon);
		lockIcon =ScreenDraw.decodeBitmap(context,ResourceIds.signIcon);				
		gaugeFrame =ScreenDraw.decodeBitmap(context,ResourceIds.arrowLeft);
		symbolIcon =ScreenDraw.decodeBitmap(context,ResourceIds.arrowRight);
				
		SnowmanView.modeBackground=ScreenDraw.decodeBitmap(context,ResourceIds.crateIcon);
		SnowmanView.leftModeOn=ScreenDraw.decodeBitmap(context,ResourceIds.fenceIcon);
		
		
		SnowmanView.rightModeOn=ScreenDraw.decodeBitmap(context,ResourceIds.pillarIcon);
		
		SnowmanView.leftModeOff=ScreenDraw.decodeBitmap(context,ResourceIds.wallIcon);
		SnowmanView.rightModeOff=ScreenDraw.decodeBitmap(context,ResourceIds.roofIcon);
		SnowmanView.frameOverlay=ScreenDraw.decodeBitmap(context,ResourceIds.boxIcon);
		
		SnowmanView.enterButton=ScreenDraw.decodeBitmap(context,ResourceIds.pinIcon);
		
		SnowmanView.leftFrame=ScreenDraw.decodeBitmap(context,ResourceIds.mapIcon);
		
		SnowmanView.signBoard=ScreenDraw.decodeBitmap(context,ResourceIds.flameIcon);
		
		SnowmanView.leftScenery=ScreenDraw.decodeBitmap(context,ResourceIds.progressBarBack);
		
		SnowmanView.bottomScenery=ScreenDraw.decodeBitmap(context,ResourceIds.checkboxOff);
		SnowmanView.topScenery=ScreenDraw.decodeBitmap(context,ResourceIds.radioOn);
		SnowmanView.levelSlot=ScreenDraw.decodeBitmap(context,ResourceIds.radioOff);
		SnowmanView.snowmanSprite=ScreenDraw.decodeBitmap(context,ResourceIds.checkboxOn);		
		SnowmanView.numberSheet=ScreenDraw.decodeBitmap(context,ResourceIds.toggleIcon);
		
		SnowmanView.stageButton=ScreenDraw.decodeBitmap(context,ResourceIds.progressBarFill);
		
		SnowmanView.lockOverlay=ScreenDraw.decodeBitmap(context,ResourceIds.playIcon);
		heartIcon=ScreenDraw.decodeBitmap(context,ResourceIds.pointIcon);
		SnowmanView.buttonFrame=ScreenDraw.decodeBitmap(context,ResourceIds.closeIcon);
		
		SnowmanView.coinFrame=ScreenDraw.decodeBitmap(context,ResourceIds.cancelButton);
		
		SnowmanView.starIcon=ScreenDraw.decodeBitmap(context,ResourceIds.dialogBox);
		SnowmanView.infoPanel=ScreenDraw.decodeBitmap(context,ResourceIds.okButton);
		
		SnowmanView.bonusCoin=ScreenDraw.decodeBitmap(context,ResourceIds.settingsIcon);
		
		SnowmanView.resultOverlay=ScreenDraw.decodeBitmap(context,ResourceIds.ammoIcon);

				
		digitSheet =ScreenDraw.decodeBitmap(context,ResourceIds.prevIcon);
		digitSheetAlt =ScreenDraw.decodeBitmap(context,ResourceIds.fastForwardIcon);
		// These bounds come from the SnowmanView arrays' lengths, so those arrays must be
		// allocated before this call, and dialogFrames, iceFrames, snowFrames and windFrames must
		// each be at least as long.
		for(loadIndex=0;loadIndex<SnowmanView.glowFrames.length;loadIndex++)
		{
			SnowmanView.glowFrames[loadIndex]= ScreenDraw.decodeBitmap(context,ResourceIds.dialogFrames[loadIndex]);		
		}
		
		trophyIcon =ScreenDraw.decodeBitmap(context,ResourceIds.nextIcon);
		for(loadIndex=0;loadIndex<SnowmanView.nextMapButtons.length;loadIndex++)
		{
			SnowmanView.nextMapButtons[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.iceFrames[loadIndex]);			
		}
		for(loadIndex=0;loadIndex<SnowmanView.mapPictures.length;loadIndex++)
		{
			SnowmanView.mapPictures[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.snowFrames[loadIndex]);			
		}
		for(loadIndex=0;loadIndex<SnowmanView.frameSprites.length;loadIndex++)
		{
			SnowmanView.frameSprites[loadIndex]=ScreenDraw.decodeBitmap(context,ResourceIds.windFrames[loadIndex]);
		}
		
	}

	/**
	 * Later calls paint over earlier ones, so background covers the map backdrop and both footers
	 * wherever it is opaque. frameIndex (the map) must stay within 0..4 for mapBackdrops.
	 */
	private void drawHud(Canvas canvas) {

		// The shake offset is read once so the backdrop and the house move by the same amount
		// within one frame.
		final int shakeY = houseShakeY;

		// Only the backdrop and the house take shakeY; every panel and icon stays at a fixed
		// height.
		ScreenDraw.drawBitmapOffset(mapBackdrops[frameIndex], canvas, 0, shakeY, paint);
		// The x positions come from update, which scrolls the two footer panels.
		ScreenDraw.drawBitmapOffset(frameIcon, canvas, firstPanelX, 0, paint);
		ScreenDraw.drawBitmapOffset(frameIconAlt, canvas, secondPanelX, 0, paint);

		ScreenDraw.drawBitmapOffset(background, canvas, 0, 0, paint);

		// gameMode 0 picks the first panel pair; any other value picks the alternate pair.
		if (SnowmanView.gameMode == 0) {
			ScreenDraw.drawBitmapOffset(panelFront, canvas, 0, 0, paint);
			ScreenDraw.drawBitmapOffset(panelBack, canvas, ScreenDraw.scaleX(19.0f), ScreenDraw.scaleY(85.0f), paint);
		} else {
			ScreenDraw.drawBitmapOffset(panelBackAlt, canvas, 0, 0, paint);
			ScreenDraw.drawBitmapOffset(panelFrontAlt, canvas, ScreenDraw.scaleX(19.0f), ScreenDraw.scaleY(85.0f), paint);
		}

		ScreenDraw.drawBitmapOffset(leftBadge, canvas, ScreenDraw.scaleX(116.0f), ScreenDraw.scaleY(17.0f), paint);
		// season icon - 178, 15
		ScreenDraw.drawBitmapOffset(getSeasonIcon(), canvas, ScreenDraw.scaleX(178.0f), ScreenDraw.scaleY(15.0f), paint);
		ScreenDraw.drawBitmapOffset(rankIcon, canvas, ScreenDraw.scaleX(731.0f), ScreenDraw.scaleY(70.0f), paint);
		ScreenDraw.drawBitmapOffset(menuIcon, canvas, ScreenDraw.scaleX(787.0f), ScreenDraw.scaleY(14.0f), paint);

		// House levels 1-5 map to houseFrames index houseLevel-1; any other level draws no house.
		if (houseLevel == 1) {
			ScreenDraw.drawBitmapOffset(houseFrames[0], canvas, ScreenDraw.scaleX(594.0f), shakeY, paint);
		} else if (houseLevel == 2) {
			ScreenDraw.drawBitmapOffset(houseFrames[1], canvas, ScreenDraw.scaleX(594.0f), shakeY, paint);
		} else if (houseLevel == 3) {
			ScreenDraw.drawBitmapOffset(houseFrames[2], canvas, ScreenDraw.scaleX(594.0f), shakeY, paint);
		} else if (houseLevel == 4) {
			ScreenDraw.drawBitmapOffset(houseFrames[3], canvas, ScreenDraw.scaleX(594.0f), shakeY, paint);
		} else if (houseLevel == 5) {
			ScreenDraw.drawBitmapOffset(houseFrames[4], canvas, ScreenDraw.scaleX(594.0f), shakeY, paint);
		}
	}
	/**
	 * Read by maxHouseLife, drawHud and updateBlink.
	 */
	public static int houseLevel;
	/**
	 * Puts the HUD back in its starting state. It zeroes combo, shake and progress, makes the
	 * first footer panel active at x 0 and parks the second at scaled 854 in the idle state. It
	 * also re-aliases frameIconAlt to frameIcon, which is still null if loadBitmaps has not run.
	 */
	private void reset()
	{
		combo = 0;
		houseShakeY = 0;
		firstPanelX=0;		
		frameIconAlt=frameIcon;
		secondPanelX=(int)ScreenDraw.scaleX(854.0F);
		// Panel states: 0 is idle. In 1 the panel moves left until it passes -578 and hands off.
		// In 2 it keeps moving to -1432 and then goes idle. Starting the first panel at 1 starts
		// the hand-off cycle in update.
		firstPanelState=1;
		secondPanelState=0;		
		progress=0f;
	}
	public static int combo;
	public static int houseShakeY;
	private int firstPanelX;
	private int secondPanelX;
	private int firstPanelState;
	private int secondPanelState;
	/**
	 * labelBar sits at (407, 17). The killCount value starts at labelBar's right edge, and both
	 * numbers use digitSheet with a cell one tenth of its width.
	 */
	private void drawTopBar(Canvas canvas)
	{
		ScreenDraw.drawBitmapOffset(labelBar, canvas, ScreenDraw.scaleX(407.0F), ScreenDraw.scaleY(17.0F), paint);
		final int cx = 521;
		final int cy = 14;
		// A spriteCount of 0 hides the number. Any other value is truncated before drawing, so 0.7
		// still shows as 0.
		if (SnowmanView.spriteCount != 0.0F) {
			ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(cx), ScreenDraw.scaleY(cy), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), (int) SnowmanView.spriteCount);
		}
		ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(labelBar.getWidth() + 407), ScreenDraw.scaleY(cy), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), killCount);
		// The symbol sits one digit cell plus 20 past the start of the killCount value, leaving room
		// for a single digit.
		ScreenDraw.drawBitmapOffset(symbolIcon, canvas, ScreenDraw.scaleX(labelBar.getWidth() + 407 + digitSheet.getWidth() / 10.0F + 20.0F), ScreenDraw.scaleY(cy), paint);
	}

	/**
	 * Integer division: current ammo of 45 with a bullet count of 10.0 gives 4. The bullet
	 * count is truncated to int first, so any value below 1 makes the divisor 0 and throws
	 * ArithmeticException.
	 */
	private void refreshStat()
	{
		// Runs once per update, so clipCount follows the current ammo every frame.
		SnowmanView.clipCount=SkillManager.currentAmmo()/(int)BombGameScene.getBulletCount();
	}

	/**
	 * The coin count uses digitSheet after scoreIcon at x 250, and the diamond count uses
	 * digitSheetAlt after timeIcon at x 340. Each number starts at its icon's right edge.
	 */
	private void drawBottomBar(Canvas canvas)
	{
		ScreenDraw.drawBitmapOffset(scoreIcon, canvas, ScreenDraw.scaleX(250.0f), ScreenDraw.scaleY(14.0f), paint);
		ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(scoreIcon.getWidth() + 250), ScreenDraw.scaleY(14.0f), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), SnowmanView.coinCount);

		ScreenDraw.drawBitmapOffset(timeIcon, canvas, ScreenDraw.scaleX(340), ScreenDraw.scaleY(14), paint);
		ScreenDraw.drawNumber(canvas, paint, digitSheetAlt, ScreenDraw.scaleX(timeIcon.getWidth() + 340), ScreenDraw.scaleY(14), digitSheetAlt.getWidth() / 10.0F, digitSheetAlt.getHeight(), SnowmanView.diamondCount);
	}
	private int blinkCounter;
	/**
	 * blinkOn changes only inside updateBlink. Once houseLife reaches the threshold, updates stop
	 * and blinkOn keeps whatever value it last had.
	 */
	private boolean blinkOn;
	private void updateBlink()
	{
		// Blinks only while houseLife is under a third of maxHouseLife(); at house level 2 that is below
		// 36 (110/3 by integer division). Counter 0-4 sets blinkOn and 6-9 clears it. At 5 and 10
		// it is left as is, and above 10 the counter wraps to 0, then increments to 1.
		if (houseLife < (int) maxHouseLife()/3)
		{			
			if (blinkCounter < 5)
				blinkOn = true;
			else if (blinkCounter > 5 && blinkCounter < 10)
				blinkOn = false;
			else if (blinkCounter > 10)
				blinkCounter = 0;
			blinkCounter++;
		}
			
	}
	/**
	 * Compared with a third of maxHouseLife for blinking, and printed under the house gauge by
	 * drawPanels.
	 */
	public static int houseLife;
	public static float progress;
	public static int killCount;
	public static int rowTwoClipAmmo;
	public static int rowOneClipAmmo;
	/**
	 * Passed to drawFrameSlice as the fill amount for the second gauge frame.
	 */
	public static float houseBar;
	public static float fullBar;
	public static float clipBar;
	/**
	 * All small flakes are drawn before any large one, so large flakes always cover small ones.
	 * The houseLife number sits one digit cell left of the gauge at x 826, directly below it at
	 * 113 plus the gauge height.
	 */
	private void drawPanels(Canvas canvas)
	{
		for(int i=0; i < flakes.length; i++) {
			flakes[i].drawSmall(canvas);
		}
		for(int i=0; i < flakes.length; i++) {
			flakes[i].drawLarge(canvas);
		}
		// gaugeFrame holds two frames side by side. Frame 0 is drawn whole; frame 1 goes through
		// drawFrameSlice with houseBar.
		ScreenDraw.drawFrameClipped(canvas, paint, gaugeFrame, ScreenDraw.scaleX(826.0f), ScreenDraw.scaleY(113.0f), ScreenDraw.scaleX(gaugeFrame.getWidth()/2), ScreenDraw.scaleY(gaugeFrame.getHeight()), 0, 0);		

		ScreenDraw.drawFrameSlice(canvas, paint, gaugeFrame, ScreenDraw.scaleX(826.0f), ScreenDraw.scaleY(113.0f), ScreenDraw.scaleX(gaugeFrame.getWidth()/2), ScreenDraw.scaleY(gaugeFrame.getHeight()), 0, 1, houseBar);
		//drawNumber(Canvas, Paint, sourceBitmap, destX, destY, width, height, value)
		ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(826 - digitSheet.getWidth()/10.0f), ScreenDraw.scaleY(gaugeFrame.getHeight() + 113), digitSheet.getWidth()/10.0f, digitSheet.getHeight(), houseLife);
	}
	/**
	 * A slot shows only when its carried flag is 1. Its equipped flag picks tileFrames for 1 or
	 * tileFramesAlt for 0. The grenade counters after the two columns are chained by widths: with
	 * panelFront 100 wide, the columns sit at 100 and 198 and slotFrame at 296.
	 */
	private void drawSlots(Canvas canvas)
	{

	  // Every owned slot draws at the same position, so with several owned the highest index ends
	  // on top. rightEquipped values other than 0 and 1 draw nothing.
	  for (int slot = 0; slot < 10; slot++) {
	    if (ShopScreen.carriedRight[slot] == 1)
	    {
	      if (ShopScreen.rightEquipped[slot] == 1)
	      {
	    	  ScreenDraw.drawBitmapOffset(tileFrames[slot], canvas, ScreenDraw.scaleX(panelFront.getWidth()), ScreenDraw.scaleY(60.0f), paint);
	      }
	      else if (ShopScreen.rightEquipped[slot] == 0)
	      {
	    	  ScreenDraw.drawBitmapOffset(tileFramesAlt[slot], canvas, ScreenDraw.scaleX(panelFront.getWidth()), ScreenDraw.scaleY(60.0f), paint);
	      }
	    }
	  }
	  // The right column sits 98 units further right and reads leftEquipped instead of
	  // rightEquipped.
	  for (int rightSlot = 0; rightSlot < 10; rightSlot++) {
		  if (ShopScreen.carriedLeft[rightSlot] == 1)
		    {
		      if (ShopScreen.leftEquipped[rightSlot] == 1)
		      {
		    	  ScreenDraw.drawBitmapOffset(tileFrames[rightSlot], canvas, ScreenDraw.scaleX(panelFront.getWidth() + 98), ScreenDraw.scaleY(60.0f), paint);
		      }
		      else if (ShopScreen.leftEquipped[rightSlot] == 0)
		      {
		    	  ScreenDraw.drawBitmapOffset(tileFramesAlt[rightSlot], canvas, ScreenDraw.scaleX(panelFront.getWidth() + 98), ScreenDraw.scaleY(60.0f), paint);
		      }
		    }
	  }

		  
	  // The divider overlaps slotFrame by 20 units and is bottom-aligned with it at 60 + slotFrame
	  // height - divider height. The count starts right after the divider.
	  ScreenDraw.drawBitmapOffset(slotFrame, canvas, ScreenDraw.scaleX(panelFront.getWidth() + 98 + 98), ScreenDraw.scaleY(60.0f), paint);
	  ScreenDraw.drawBitmapOffset(divider, canvas, ScreenDraw.scaleX(panelFront.getWidth() + 98 + 98 + slotFrame.getWidth() - 20), ScreenDraw.scaleY(slotFrame.getHeight() + 60 - divider.getHeight()), paint);
	  ScreenDraw.drawNumber(canvas, paint, countSheet, ScreenDraw.scaleX(panelFront.getWidth() + 98 + 98 + slotFrame.getWidth() - 20 + divider.getWidth()), ScreenDraw.scaleY(slotFrame.getHeight() + 60 - divider.getHeight()), countSheet.getWidth() / 10.0F, countSheet.getHeight(), SnowmanView.grenadeCount);

	  // The second frame starts 40 units past the end of the first frame, and its divider and
	  // heavy grenade count follow the same layout as the first.
	  ScreenDraw.drawBitmapOffset(slotFrameAlt, canvas, ScreenDraw.scaleX(panelFront.getWidth() + 98 + 98 + slotFrame.getWidth() + 40), ScreenDraw.scaleY(60.0f), paint);
	  ScreenDraw.drawBitmapOffset(divider, canvas, ScreenDraw.scaleX(panelFront.getWidth() + 98 + 98 + slotFrame.getWidth() + 40 + slotFrameAlt.getWidth() - 20), ScreenDraw.scaleY(slotFrameAlt.getHeight() + 60 - divider.getHeight()), paint);
	  ScreenDraw.drawNumber(canvas, paint, countSheet, ScreenDraw.scaleX(panelFront.getWidth() + 98 + 98 + slotFrame.getWidth() + 40 + slotFrameAlt.getWidth() - 20 + divider.getWidth()), ScreenDraw.scaleY(slotFrameAlt.getHeight() + 60 - divider.getHeight()), countSheet.getWidth() / 10.0F, countSheet.getHeight(), SnowmanView.heavyGrenadeCount);
	}
	/**
	 * Each active panel moves left by scaled 10 per call, and the cast truncates to int. At scale
	 * 1 the first panel goes from 0 to -580 in 58 calls and hands off on the 59th. That parks the
	 * other panel at 854 and sets it to state 1. The outgoing panel needs 86 more calls to reach
	 * -1432, while the incoming one needs 144 to pass -578.
	 */
	public void update()
	{
	  // the two footer panels scroll left in turn
	  if (this.firstPanelState == 1)
	  {
	    if (this.firstPanelX > -ScreenDraw.scaleX(578.0F)) {
	      this.firstPanelX = ((int)(this.firstPanelX - ScreenDraw.scaleX(10.0F)));
	    }
	    else
	    {
	      this.firstPanelState = 2;
	      this.secondPanelState = 1;

	      this.secondPanelX = ((int)ScreenDraw.scaleX(854.0F));
	    }
	  }
	  else if (this.firstPanelState == 2)
	  {
	    if (this.firstPanelX > -ScreenDraw.scaleX(1432.0F))
	      this.firstPanelX = ((int)(this.firstPanelX - ScreenDraw.scaleX(10.0F)));
	    else {
	      this.firstPanelState = 0;
	    }
	  }
	  // This block runs after the first, so a second panel handed state 1 above already moves this
	  // call (854 becomes 844 at scale 1). A first panel handed state 1 here waits until the next
	  // call.
	  if (this.secondPanelState == 1)
	  {
	    if (this.secondPanelX > -ScreenDraw.scaleX(578.0F)) {
	      this.secondPanelX = ((int)(this.secondPanelX - ScreenDraw.scaleX(10.0F)));
	    }
	    else
	    {
	      this.secondPanelState = 2;
	      this.firstPanelState = 1;

	      this.firstPanelX = ((int)ScreenDraw.scaleX(854.0F));
	    }
	  }
	  else if (this.secondPanelState == 2)
	  {
	    if (this.secondPanelX > -ScreenDraw.scaleX(1432.0F))
	      this.secondPanelX = ((int)(this.secondPanelX - ScreenDraw.scaleX(10.0F)));
	    else {
	      this.secondPanelState = 0;
	    }
	  }
	  

	  // Small and large flakes move independently; each respawns on its own when it passes the
	  // bottom.
	  for(int i=0; i < flakes.length; i++) {
			flakes[i].fallSmall();
		}
	  for(int i=0; i < flakes.length; i++) {
			flakes[i].fallLarge();
		}
	  
	  
	  
	  // Blink state and clipCount refresh once per update, after the panels and flakes move.
	  updateBlink();
	  refreshStat();
	}
	/**
	 * Each band of three levels picks the next icon, so level 14 gives index 4 and levels 27-29
	 * give index 9. Levels below 3, negatives included, give index 0, and level 30 or higher
	 * returns seasonIcons[5].
	 */
	public Bitmap getSeasonIcon()
	{
	  return SnowmanView.currentLevel < 3 ? seasonIcons[0] : SnowmanView.currentLevel < 6 ? seasonIcons[1] : SnowmanView.currentLevel < 9 ? seasonIcons[2] : SnowmanView.currentLevel < 12 ? seasonIcons[3] : SnowmanView.currentLevel < 15 ? seasonIcons[4] : SnowmanView.currentLevel < 18 ? seasonIcons[5] : SnowmanView.currentLevel < 21 ? seasonIcons[6] : SnowmanView.currentLevel < 24 ? seasonIcons[7] : SnowmanView.currentLevel < 27 ? seasonIcons[8] : SnowmanView.currentLevel < 30 ? seasonIcons[9] : seasonIcons[5];
	}

  /**
   * The call order is the z-order, so drawHud forms the base layer and drawFlash paints the mine
   * effects over everything else. loadBitmaps must have run first.
   */
  public void draw(Canvas canvas)
  {
    drawHud(canvas);
    
    drawPanels(canvas);
    drawSlots(canvas);
    drawTopBar(canvas);
    
    drawBottomBar(canvas);

    drawCounter(canvas);
    drawFlash(canvas);
  }
  /**
   * The plain names animate the normal mine and the 2-suffixed pair the heavy mine. They are
   * static, so every instance shares them.
   */
  public static int flashFrame;
  public static int flashFrame2;
  public static int flashTick2;
  public static int flashTick;

  /**
   * State 1 previews flashImage at the touch point. In state 3 the tick is incremented before use,
   * so the frame steps on ticks 4, 8 … 24 and wraps after 6. That shows frames 0-6 across ticks
   * 1-24. Tick 25 draws nothing. Tick 26 returns the state to 0, clears both counters and clamps
   * grenadeCount to at least 0.
   */
  public void drawFlash(Canvas canvas) {
    // Only states 1 and 3 are handled; any other value draws nothing. State 3 leaves only at tick
    // 26, which sets the state back to 0.
    if (BombGameScene.placeNormalMine == 1)
      ScreenDraw.drawBitmapOffset(flashImage, canvas, BombGameScene.touchX, BombGameScene.touchY, paint);
    else if (BombGameScene.placeNormalMine == 3) {
      flashTick += 1;
      if (flashTick % 4 == 0) {
        flashFrame += 1;
        if (flashFrame > 6) {
          flashFrame = 0;
        }
      }
      if (flashTick <= 24) {
        ScreenDraw.drawFrameClipped(canvas, paint, flashSheet, BombGameScene.placedX, BombGameScene.placedY - ScreenDraw.scaleY(50.0F), ScreenDraw.scaleX(97.0F), ScreenDraw.scaleY(flashSheet.getHeight()), 0, flashFrame);
        ScreenDraw.drawFrameClipped(canvas, paint, flashSheet, BombGameScene.placedX + ScreenDraw.scaleX(20.0F), BombGameScene.placedY - ScreenDraw.scaleY(50.0F), ScreenDraw.scaleX(97.0F), ScreenDraw.scaleY(flashSheet.getHeight()), 0, flashFrame);
      }
      else if (flashTick == 26) {
        BombGameScene.placeNormalMine = 0;
        flashFrame = 0;
        flashTick = 0;
        if (SnowmanView.grenadeCount <= 0)
          SnowmanView.grenadeCount = 0;
      }
    }
    // Follows the normal-mine path with its own counters, but draws three copies around
    // heavyPlacedX/Y. The +20/+10 and -25/+25 offsets are added as given, and the shared 50-unit
    // lift goes through scaleY.
    if (BombGameScene.placeHeavyMine == 1)
      ScreenDraw.drawBitmapOffset(flashImage, canvas, BombGameScene.touchX, BombGameScene.touchY, paint);
    else if (BombGameScene.placeHeavyMine == 3) {
      flashTick2 += 1;
      if (flashTick2 % 4 == 0) {
        flashFrame2 += 1;
        if (flashFrame2 > 6) {
          flashFrame2 = 0;
        }
      }
      if (flashTick2 <= 24) {
        ScreenDraw.drawFrameClipped(canvas, paint, flashSheet, BombGameScene.heavyPlacedX, BombGameScene.heavyPlacedY - ScreenDraw.scaleY(50.0F), ScreenDraw.scaleX(97.0F), ScreenDraw.scaleY(flashSheet.getHeight()), 0, flashFrame2);
        ScreenDraw.drawFrameClipped(canvas, paint, flashSheet, BombGameScene.heavyPlacedX + 20, BombGameScene.heavyPlacedY + 10 - ScreenDraw.scaleY(50.0F), ScreenDraw.scaleX(97.0F), ScreenDraw.scaleY(flashSheet.getHeight()), 0, flashFrame2);
        ScreenDraw.drawFrameClipped(canvas, paint, flashSheet, BombGameScene.heavyPlacedX - 25, BombGameScene.heavyPlacedY + 25 - ScreenDraw.scaleY(50.0F), ScreenDraw.scaleX(97.0F), ScreenDraw.scaleY(flashSheet.getHeight()), 0, flashFrame2);
      }
      else if (flashTick2 == 26) {
        BombGameScene.placeHeavyMine = 0;
        flashFrame2 = 0;
        flashTick2 = 0;
        if (SnowmanView.heavyGrenadeCount <= 0)
          SnowmanView.heavyGrenadeCount = 0;
      }
    }
  }

  /**
   * roundIcons holds the last count from getRoundIconCount. refillIcons grows during the mode 3
   * refill animation in drawCounter.
   */
  public static int roundIcons;
  public static int refillIcons;

  /**
   * Icon count from clipAmmo per skill, by integer division: 250 rounds with skill 5 give 25, with
   * skill 9 give 3. Counts below the divisor give 0, and the result is not clamped.
   */
  public int getRoundIconCount()
    {
    	// Skills 1, 4, 6 and 16 show one icon per round, so for those skills a clipAmmo of 7 draws
    	// 7 icons. Skill 3 with 15 rounds gives 7.
    	switch(SkillManager.currentSkill)
    	{
    	case 1:
    		roundIcons=clipAmmo;
    		break;
    	case 2:
    		roundIcons=clipAmmo/5;
    		break;
    	case 3:
    		roundIcons=clipAmmo/2;
    		break;
    	case 4:
    		roundIcons=clipAmmo;
    		break;
    	case 5:
    		roundIcons=clipAmmo/10;
    		break;
    	case 6:
    		roundIcons=clipAmmo;
    		break;
    	case 7:
    		roundIcons=clipAmmo/40;
    		break;
    	case 8:
    		roundIcons=clipAmmo/20;
    		break;
    	case 9:
    		roundIcons=clipAmmo/70;
    		break;
    	case 16:
    		roundIcons=clipAmmo;
    		break;
    	default:
    		// the fallback limit leaves roundIcons untouched
    		return 8;
    	}
     return roundIcons;
    }
    public static int clipAmmo;
    /**
     * Round icons start at x 570 and step by the icon's width. The clipAmmo number, the symbol and
     * the bullet count start 8 icon widths in, leaving room for 8 icons. With no ammo and skill 1,
     * only the reward row at the bottom is drawn.
     */
    public void drawCounter(Canvas canvas)
    {

	  if (SkillManager.currentAmmo() > 0) {
	    if (Widget.mode != 3) {
	      // Outside mode 3 the row shows getRoundIconCount icons, and refillIcons resets to 0 whenever at
	      // least one icon is drawn.
	      roundIcons = getRoundIconCount();

	      for (int slot = 0; slot < roundIcons; slot++) {
	        ScreenDraw.drawBitmapOffset(roundIcon, canvas, ScreenDraw.scaleX(570 + roundIcon.getWidth() * slot), ScreenDraw.scaleY(10.0F), paint);
	        refillIcons = 0;
	      }
	    }
	    else {
	      // The count goes up before drawing and is capped at 7 after, so successive calls draw 1,
	      // 2 … 8 icons and then 8 on every later call.
	      refillIcons += 1;
	      for (int i = 0; i < refillIcons; i++) {
	        ScreenDraw.drawBitmapOffset(roundIcon, canvas, ScreenDraw.scaleX(570 + roundIcon.getWidth() * i), ScreenDraw.scaleY(10.0F), paint);
	      }
	      if (refillIcons >= 8) {
	        refillIcons = 7;
	      }
	    }
	    // From 100 up, clipAmmo gets three digit cells before the symbol plus 15 units; below 100
	    // it gets two cells minus 5. With 20-unit cells the symbol lands at 570 + 8 icon widths +
	    // 75, or + 35.
	    if (clipAmmo >= 100) {
	    	ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(570 + roundIcon.getWidth() * 8), ScreenDraw.scaleY(14.0F), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), clipAmmo);
	    	ScreenDraw.drawBitmapOffset(symbolIcon, canvas, ScreenDraw.scaleX(570 + roundIcon.getWidth() * 8 + digitSheet.getWidth() / 10.0F * 3.0F + 15.0F), ScreenDraw.scaleY(14.0F), paint);
	    	ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(570 + roundIcon.getWidth() * 8 + digitSheet.getWidth() / 10.0F * 3.0F + symbolIcon.getWidth() + 15.0F), ScreenDraw.scaleY(14.0F), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), (int)BombGameScene.getBulletCount());
	    } else if (clipAmmo < 100) {
	    	ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(570 + roundIcon.getWidth() * 8), ScreenDraw.scaleY(14.0F), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), clipAmmo);
	    	ScreenDraw.drawBitmapOffset(symbolIcon, canvas, ScreenDraw.scaleX(570 + roundIcon.getWidth() * 8 + digitSheet.getWidth() / 10.0F * 2.0F - 5.0F), ScreenDraw.scaleY(14.0F), paint);
	    	ScreenDraw.drawNumber(canvas, paint, digitSheet, ScreenDraw.scaleX(570 + roundIcon.getWidth() * 8 + digitSheet.getWidth() / 10.0F * 2.0F + symbolIcon.getWidth()), ScreenDraw.scaleY(14.0F), digitSheet.getWidth() / 10.0F, digitSheet.getHeight(), (int)BombGameScene.getBulletCount());
	    }
	  }
	  else if (SkillManager.currentSkill != 1)
	  {
	    // With no ammo left and a skill other than 1, the badge blinks on wall-clock time:
	    // visible for the first 200 ms of every 400 ms.
	    if (System.currentTimeMillis() % 400L < 200L) {
	      ScreenDraw.drawBitmapOffset(speedBadge, canvas, ScreenDraw.scaleX(555.0F), ScreenDraw.scaleY(81 - speedBadge.getHeight()), paint);
	    }

	  }

	  // The reward label, divider and clipCount are drawn regardless of skill state.
	  ScreenDraw.drawBitmapOffset(speedLabel, canvas, ScreenDraw.scaleX(555.0F), ScreenDraw.scaleY(71.0F), paint);
	  ScreenDraw.drawBitmapOffset(divider, canvas, ScreenDraw.scaleX(speedLabel.getWidth() + 555), ScreenDraw.scaleY(speedLabel.getHeight() + 71 - divider.getHeight()), paint);
	  ScreenDraw.drawNumber(canvas, paint, countSheet, ScreenDraw.scaleX(speedLabel.getWidth() + 555 + divider.getWidth()), ScreenDraw.scaleY(speedLabel.getHeight() + 71 - divider.getHeight()), countSheet.getWidth() / 10.0F, countSheet.getHeight(), SnowmanView.clipCount);
    }
    /**
     * Each entry animates one small and one large flake, so the 20 entries give 40 flakes.
     */
    public Snowflake[] flakes = new Snowflake[20];
}
