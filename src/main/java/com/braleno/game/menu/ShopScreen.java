package com.braleno.game.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Shop screen with ten items shown four at a time, two slots for owned items, house repair and
 * upgrade, and the exit prompt. Much of its state is static or inherited, so it is shared beyond
 * this instance.
 */
public class ShopScreen extends GameScreen {
   public static boolean musicPending;
   /**
    * 1 means the item can be bought, 2 means an owned item was pressed, 3 means idle.
    * handleItemTap only dispatches on 1 and 2.
    */
   public static byte gunBuyState;
   /**
    * 1 sends owned items to the left slot and 2 to the right slot.
    */
   public static byte buyMode;
   /**
    * Static and shared by every ShopScreen, with one entry per item; the contents survive when the
    * screen is rebuilt.
    */
   public static final byte[] pendingBuy = new byte[10];
   public static final byte[] equippedItems = new byte[10];
   // 1 = 商品列表接收点击, 2 = 购买确认框接收点击
   private byte touchMode;
   private byte blinkTick;
   private byte blinkRounds;
   private byte flashTick;
   private byte tweenWait;
   private boolean blinkOn;
   private int cursorX;
   private boolean cursorVisible;
   private int loopIndex;
   private int affordableUnits;
   private int repairCost;
   private int tweenStage;
   private int tweenPhase;
   private int tweenX;
   private int tweenY;
   private boolean repairNeeded;
   private final int leftSlotX = 326;
   private final int rightSlotX = 453;
   private final int slotY = 123;
   private final int unitPrice = 15;
   private final byte modeList = 1;
   private final byte modeDialog = 2;
   private Context context;

   public ShopScreen(Context context) {
      this.context = context;
      this.initState();
   }

   /**
    * Maps an equipped index to its skill: indexes 0–8 give skills 1–9 and index 9 gives 16.
    * Indexes 2–9 also copy the bullet count into HudRenderer.coinCount; 0 and 1 do not. Any other
    * value changes nothing.
    */
   private void setBuyLevel(int n) {
      switch(n) {
         case 0:
            SkillManager.currentSkill = 1;
            HudRenderer.tallScale = HudRenderer.wideScale;
            return;
         case 1:
            SkillManager.currentSkill = 2;
            HudRenderer.tallScale = HudRenderer.wideScale;
            return;
         case 2:
            SkillManager.currentSkill = 3;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 3:
            SkillManager.currentSkill = 4;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 4:
            SkillManager.currentSkill = 5;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 5:
            SkillManager.currentSkill = 6;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 6:
            SkillManager.currentSkill = 7;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 7:
            SkillManager.currentSkill = 8;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 8:
            SkillManager.currentSkill = 9;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            return;
         case 9:
            SkillManager.currentSkill = 16;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
         default:
            return;
      }
   }

   private void drawBackground(Canvas canvas) {
      this.drawAt(canvas, 0, 0, titleBitmap);
   }

   /**
    * Single selection across unlockCount: n gets 1 and hidden true, and only entries that held 1
    * are reset. tryPurchase, payForItem, selectOwnedItem and equipOwnedItem all act on the first
    * index whose entry is 1, so they rely on this keeping one selection.
    */
   private void selectItem(int n) {
      int index = 0;

      while(index < unlockCount.length) {
         if(index != n) {
            if(unlockCount[index] == 1) {
               unlockCount[index] = 0;
               hidden[index] = false;
            }
         } else {
            unlockCount[index] = 1;
            hidden[index] = true;
         }

         ++index;
      }

   }

   /**
    * Draws the first index whose cleared entry is 1 at (326, 123), and nothing when no entry is.
    */
   private void drawLeftSlot(Canvas canvas) {
      if(cleared[0] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[0]);
      } else if(cleared[1] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[1]);
      } else if(cleared[2] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[2]);
      } else if(cleared[3] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[3]);
      } else if(cleared[4] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[4]);
      } else if(cleared[5] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[5]);
      } else if(cleared[6] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[6]);
      } else if(cleared[7] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[7]);
      } else if(cleared[8] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[8]);
      } else if(cleared[9] == 1) {
         this.drawAt(canvas, 326, 123, levelBitmaps[9]);
      }

   }

   /**
    * Draws the first index whose starred entry is 1 at (453, 123), and nothing when no entry is.
    */
   private void drawRightSlot(Canvas canvas) {
      if(starred[0] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[0]);
      } else if(starred[1] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[1]);
      } else if(starred[2] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[2]);
      } else if(starred[3] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[3]);
      } else if(starred[4] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[4]);
      } else if(starred[5] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[5]);
      } else if(starred[6] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[6]);
      } else if(starred[7] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[7]);
      } else if(starred[8] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[8]);
      } else if(starred[9] == 1) {
         this.drawAt(canvas, 453, 123, levelBitmaps[9]);
      }

   }

   /**
    * Starting values: the first tween stage at (483, 399), mode 1 with the marker at 306 to match
    * startRect, and item 0 selected. gunBuyState starts at 3, so no press dispatches until a row
    * sets it.
    */
   private void initState() {
      this.tweenX = scaleX(483);
      this.tweenY = scaleY(399);
      this.tweenStage = 1;
      this.tweenPhase = 1;
      buyMode = (byte)1;
      gunBuyState = (byte)3;
      musicPending = true;
      this.affordableUnits = 0;
      unlockCount[0] = 1;
      this.cursorX = 306;
      this.cursorVisible = false;
      this.touchMode = (byte)1;
      this.blinkTick = (byte)0;
      this.blinkRounds = (byte)0;
      this.flashTick = (byte)0;
   }

   private void drawHud(Canvas canvas) {
      this.drawScaled(canvas, 645.0F, 22.0F, menuBitmap, score);
      this.drawScaled(canvas, 741.0F, 22.0F, menuBitmap, SnowmanView.diamondCount);
   }

   /**
    * Five-stage slide, run from update() while SceneManager.currentScene is 2 or less. Each stage
    * moves tweenX left by scaleX(20) per frame until it reaches its stop, holds for 20 frames,
    * then jumps to the next start. Stage 6 has no branch, so after stage 5 the values rest at
    * scaleX(483), scaleY(399).
    */
   private void updateStage() {
      if(this.tweenStage == 1) {
         if(this.tweenPhase == 1) {
            // The step can pass the stop: in design units 483 takes 8 steps of 20 to reach 323,
            // which is 5 past 328.
            if(this.tweenX > scaleX(328)) {
               this.tweenX -= scaleX(20);
            } else {
               this.tweenPhase = 2;
            }
         } else if(this.tweenPhase == 2) {
            ++this.tweenWait;
            if(this.tweenWait == 20) {
               this.tweenStage = 2;
               this.tweenWait = 0;
               this.tweenPhase = 1;
               // Stage 2 keeps tweenY from stage 1; only later stages reset it.
               this.tweenX = scaleX(278);
            }
         }
      } else if(this.tweenStage == 2) {
         if(this.tweenPhase == 1) {
            if(this.tweenX > scaleX(72)) {
               this.tweenX -= scaleX(20);
            } else {
               this.tweenPhase = 2;
            }
         } else if(this.tweenPhase == 2) {
            ++this.tweenWait;
            if(this.tweenWait == 20) {
               this.tweenStage = 3;
               this.tweenWait = 0;
               this.tweenPhase = 1;
               this.tweenX = scaleX(334);
               this.tweenY = scaleY(111);
            }
         }
      } else if(this.tweenStage == 3) {
         if(this.tweenPhase == 1) {
            if(this.tweenX > scaleX(206)) {
               this.tweenX -= scaleX(20);
            } else {
               this.tweenPhase = 2;
            }
         } else if(this.tweenPhase == 2) {
            ++this.tweenWait;
            if(this.tweenWait == 20) {
               this.tweenStage = 4;
               this.tweenWait = 0;
               this.tweenPhase = 1;
               this.tweenX = scaleX(757);
               this.tweenY = scaleY(111);
            }
         }
      } else if(this.tweenStage == 4) {
         if(this.tweenPhase == 1) {
            if(this.tweenX > scaleX(603)) {
               this.tweenX -= scaleX(20);
            } else {
               this.tweenPhase = 2;
            }
         } else if(this.tweenPhase == 2) {
            ++this.tweenWait;
            if(this.tweenWait == 20) {
               this.tweenStage = 5;
               this.tweenWait = 0;
               this.tweenPhase = 1;
               this.tweenX = scaleX(807);
               this.tweenY = scaleY(339);
            }
         }
      } else if(this.tweenStage == 5) {
         if(this.tweenPhase == 1) {
            if(this.tweenX > scaleX(677)) {
               this.tweenX -= scaleX(20);
            } else {
               this.tweenPhase = 2;
            }
         } else if(this.tweenPhase == 2) {
            ++this.tweenWait;
            if(this.tweenWait == 20) {
               this.tweenStage = 6;
               this.tweenWait = 0;
               this.tweenPhase = 1;
               this.tweenX = scaleX(483);
               this.tweenY = scaleY(399);
            }
         }
      }

   }

   private void drawDialog(Canvas canvas) {
      if(this.cursorVisible) {
         this.drawAt(canvas, this.cursorX, 102, helpBitmap);
      }

   }

   private void updateIdle() {}

   /**
    * Draws four rows from rowOffset, 98 pixels apart. Visible row k has its icon at y 75 + 98k and
    * its three values at 96, 114 and 131 plus 98k, so row 2 puts its icon at 271. rowOffset + 3
    * must be a valid index in all four arrays.
    */
   private void drawItemList(Canvas canvas) {
      for(int row = rowOffset; row < rowOffset + 4; ++row) {
         this.drawAt(canvas, 198, (row - rowOffset) * 98 + 75, iconBitmaps[row]);
         this.drawScaled(canvas, 128.0F, (float)((row - rowOffset) * 98 + 96), menuBitmap, costTable[row]);
         this.drawScaled(canvas, 128.0F, (float)((row - rowOffset) * 98 + 114), menuBitmap, rewardTable[row]);
         this.drawScaled(canvas, 128.0F, (float)((row - rowOffset) * 98 + 131), menuBitmap, unlockThresholds[row]);
      }

   }

   /**
    * Price table for the next house upgrade. Levels 1–4 give 3000, 5000, 8000 and 10000, the same
    * amounts upgradeHouse charges. Level 5 gives 15000, though upgradeHouse has no step from level
    * 5.
    */
   private void setHouseLevelPrice() {
      switch(HudRenderer.level) {
         case 1:
            selectedIndex = 1;
            highlightX = 3000;
            return;
         case 2:
            selectedIndex = 2;
            highlightX = 5000;
            return;
         case 3:
            selectedIndex = 3;
            highlightX = 8000;
            return;
         case 4:
            selectedIndex = 4;
            highlightX = 10000;
            return;
         case 5:
            selectedIndex = 5;
            highlightX = 15000;
         default:
            return;
      }
   }

   /**
    * Runs every frame from update(), so repairCost and the repair button follow distance.
    */
   private void updateHouseTimer() {
      // The gap is cast to int before the multiply, so any fraction is dropped; a gap of 20 costs
      // 20 * 15 = 300. When distance is past levelSpeed() the price comes out negative.
      this.repairCost = (int)(HudRenderer.levelSpeed() - HudRenderer.distance) * 15;
      // repairNeeded is only raised here and only lowered by initLayout and upgradeHouse, so it
      // stays true until one of those succeeds.
      if(HudRenderer.levelSpeed() > HudRenderer.distance) {
         this.repairNeeded = true;
      }

   }

   /**
    * Press handler for the list screen. optionRect1–4 are the four visible rows, so rect k acts on
    * item rowOffset + k - 1. The item is selected first, then gunBuyState decides the action. A
    * value of 1 opens the purchase confirmation through tryPurchase. A value of 2 selects the
    * owned item (buyMode 1) or equips it (buyMode 2).
    */
   private void handleItemTap() {
      if(optionRect1.contains(touchX, touchY)) {
         this.selectItem(rowOffset);
         unlockCount[rowOffset] = 1;
         System.out.println("first====" + rowOffset);
         // Item 0 in the top row is always treated as owned and is never priced.
         if(rowOffset == 0) {
            gunBuyState = (byte)2;
         }

         System.out.println("CLICK_OFF==" + unlockCount[rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(rowOffset > 0 && unlockState[rowOffset] != 2) {
            // Coins are only compared with the threshold here. The amount payForItem later takes
            // is fixed per item and separate from unlockThresholds. When coins are short,
            // gunBuyState keeps its previous value and the screen switches to scene 33 with 18 as
            // the return scene.
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset]) {
               gunBuyState = (byte)1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset] == 2) {
            gunBuyState = (byte)2;
         }

         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.selectOwnedItem();
            } else if(buyMode == 2) {
               this.equipOwnedItem();
            }
         }
      } else if(optionRect2.contains(touchX, touchY)) {
         System.out.println("second===" + rowOffset + "1");
         this.selectItem(1 + rowOffset);
         unlockCount[rowOffset + 1] = 1;
         System.out.println("CLICK_OFF==" + unlockCount[1 + rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(unlockState[rowOffset + 1] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset + 1]) {
               gunBuyState = (byte)1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset + 1] == 2) {
            gunBuyState = (byte)2;
         }

         System.out.println("gunBuyState222222==" + gunBuyState);
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.selectOwnedItem();
            } else if(buyMode == 2) {
               this.equipOwnedItem();
            }
         }
      } else if(optionRect3.contains(touchX, touchY)) {
         System.out.println("thiedddddddd==" + rowOffset + "2");
         this.selectItem(2 + rowOffset);
         unlockCount[rowOffset + 2] = 1;
         if(unlockState[rowOffset + 2] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset + 2]) {
               gunBuyState = (byte)1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset + 2] == 2) {
            gunBuyState = (byte)2;
         }

         System.out.println("CLICK_OFF==" + unlockCount[2 + rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.selectOwnedItem();
            } else if(buyMode == 2) {
               this.equipOwnedItem();
            }
         }
      } else if(optionRect4.contains(touchX, touchY)) {
         System.out.println("four-------" + rowOffset + "3");
         unlockCount[rowOffset + 3] = 1;
         this.selectItem(3 + rowOffset);
         if(unlockState[rowOffset + 3] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset + 3]) {
               gunBuyState = (byte)1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset + 3] == 2) {
            gunBuyState = (byte)2;
         }

         System.out.println("CLICK_OFF==" + unlockCount[3 + rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.selectOwnedItem();
            } else if(buyMode == 2) {
               this.equipOwnedItem();
            }
         }
      } else if(startRect.contains(touchX, touchY)) {
         // The two mode buttons move the marker to x 306 or 427. They also choose whether owned
         // items go to the left slot (buyMode 1) or the right slot (buyMode 2).
         this.cursorX = 306;
         this.cursorVisible = true;
         buyMode = (byte)1;
      } else if(soundRect.contains(touchX, touchY)) {
         this.cursorX = 427;
         this.cursorVisible = true;
         buyMode = (byte)2;
      } else if(resumeRect.contains(touchX, touchY)) {
         this.initLayout();
      } else if(exitRect.contains(touchX, touchY)) {
         this.upgradeHouse();
      } else if(menuRect.contains(touchX, touchY)) {
         SnowmanView.sceneId = 3;
         // Music is paused here only while it is playing; the share path below pauses whenever the
         // player exists.
         if(SoundManager.shopPlayer != null && SoundManager.shopPlayer.isPlaying()) {
            SoundManager.pauseShopMusic();
         }

         if(MenuScreen.musicOn) {
            MenuScreen.soundOn = true;
         }

         MenuScreen.resetState();
         SoundManager.playShopSound(3);
      } else if(shareRect.contains(touchX, touchY)) {
         SnowmanView.coinCount = score;

         // Applies the skill of the item that is both starred and equipped. equipOwnedItem always
         // sets these two together and clears both on every other index, so at most one index
         // matches.
         for(int index = 0; index < 10; ++index) {
            if(starred[index] == 1 && equippedItems[index] == 1) {
               this.setBuyLevel(index);
            }
         }

         SnowmanView.sceneId = 6;
         // pulseScale is saved under "house" and distance under "houseNum" before leaving.
         GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
         GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
         if(SoundManager.shopPlayer != null) {
            SoundManager.pauseShopMusic();
         }

         if(MenuScreen.musicOn) {
            SnowmanView.gameMusicPending = true;
         }

         SoundManager.playShopSound(3);
      } else if(pauseRect.contains(touchX, touchY)) {
         System.out.println("moeemeememem");
         SnowmanView.returnSceneId = 18;
         SnowmanView.sceneId = 33;
      }

   }

   /**
    * Puts the selected owned item in the left slot. It must have unlockState 2 and must not
    * already be starred for the right slot. cleared becomes 1 at that index and 0 elsewhere, so
    * drawLeftSlot shows only this item, and all pending buys are dropped.
    */
   private void selectOwnedItem() {
      if(unlockCount[0] == 1) {
         if(unlockState[0] == 2 && starred[0] != 1) {
            cleared[0] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 0) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[1] == 1) {
         if(unlockState[1] == 2 && starred[1] != 1) {
            cleared[1] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 1) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[2] == 1) {
         if(unlockState[2] == 2 && starred[2] != 1) {
            cleared[2] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 2) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[3] == 1) {
         if(unlockState[3] == 2 && starred[3] != 1) {
            cleared[3] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 3) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[4] == 1) {
         if(unlockState[4] == 2 && starred[4] != 1) {
            cleared[4] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 4) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[5] == 1) {
         if(unlockState[5] == 2 && starred[5] != 1) {
            cleared[5] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 5) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[6] == 1) {
         if(unlockState[6] == 2 && starred[6] != 1) {
            cleared[6] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 6) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[7] == 1) {
         if(unlockState[7] == 2 && starred[7] != 1) {
            cleared[7] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 7) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[8] == 1) {
         if(unlockState[8] == 2 && starred[8] != 1) {
            cleared[8] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               pendingBuy[this.loopIndex] = 0;
               if(this.loopIndex != 8) {
                  cleared[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[9] == 1 && unlockState[9] == 2 && starred[9] != 1) {
         cleared[9] = 1;
         SoundManager.playShopSound(4);
         this.loopIndex = 0;

         for(; this.loopIndex < 10; ++this.loopIndex) {
            pendingBuy[this.loopIndex] = 0;
            if(this.loopIndex != 9) {
               cleared[this.loopIndex] = 0;
            }
         }
      }

   }

   /**
    * Puts the selected owned item in the right slot, which is refused while it sits in the left
    * slot. starred and equippedItems become 1 there and 0 elsewhere, and pending buys are cleared.
    * Only indexes 0–2 set SkillManager.currentSkill here. For every index, setBuyLevel also
    * applies the skill when the screen is left through shareRect.
    */
   private void equipOwnedItem() {
      if(unlockCount[0] == 1) {
         if(unlockState[0] == 2 && cleared[0] != 1) {
            starred[0] = 1;
            equippedItems[0] = 1;
            SoundManager.playShopSound(4);
            SkillManager.currentSkill = 1;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 0) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[1] == 1) {
         if(unlockState[1] == 2 && cleared[1] != 1) {
            starred[1] = 1;
            equippedItems[1] = 1;
            SkillManager.currentSkill = 2;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 1) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[2] == 1) {
         if(unlockState[2] == 2 && cleared[2] != 1) {
            starred[2] = 1;
            equippedItems[2] = 1;
            SoundManager.playShopSound(4);
            SkillManager.currentSkill = 3;
            HudRenderer.tallScale = HudRenderer.wideScale;
            HudRenderer.coinCount = (int)BombGameScene.getBulletCount();
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 2) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[3] == 1) {
         if(unlockState[3] == 2 && cleared[3] != 1) {
            starred[3] = 1;
            equippedItems[3] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 3) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[4] == 1) {
         if(unlockState[4] == 2 && cleared[4] != 1) {
            starred[4] = 1;
            equippedItems[4] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 4) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[5] == 1) {
         if(unlockState[5] == 2 && cleared[5] != 1) {
            starred[5] = 1;
            equippedItems[5] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 5) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[6] == 1) {
         if(unlockState[6] == 2 && cleared[6] != 1) {
            starred[6] = 1;
            equippedItems[6] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 6) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[7] == 1) {
         if(unlockState[7] == 2 && cleared[7] != 1) {
            starred[7] = 1;
            equippedItems[7] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 7) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[8] == 1) {
         if(unlockState[8] == 2 && cleared[8] != 1) {
            starred[8] = 1;
            equippedItems[8] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 8) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      } else if(unlockCount[9] == 1) {
         if(unlockState[9] == 2 && cleared[9] != 1) {
            starred[9] = 1;
            equippedItems[9] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(pendingBuy[this.loopIndex] == 1) {
                  pendingBuy[this.loopIndex] = 0;
               }

               if(this.loopIndex != 9) {
                  starred[this.loopIndex] = 0;
                  equippedItems[this.loopIndex] = 0;
               }
            }
         }
      }

   }

   /**
    * Opens the purchase confirmation for the selected item when its unlockState is 1. Index 0 is
    * not checked, so selecting item 0 never opens the dialog. Any other state leaves touchMode at
    * 1.
    */
   private void tryPurchase() {
      if(unlockCount[1] == 1) {
         System.out.println("buy1");
         if(unlockState[1] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[2] == 1) {
         System.out.println("buy2");
         if(unlockState[2] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[3] == 1) {
         System.out.println("buy3");
         if(unlockState[3] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[4] == 1) {
         System.out.println("buy4");
         if(unlockState[4] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[5] == 1) {
         System.out.println("buy4");
         if(unlockState[5] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[6] == 1) {
         System.out.println("buy4");
         if(unlockState[6] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[7] == 1) {
         System.out.println("buy4");
         if(unlockState[7] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[8] == 1) {
         System.out.println("buy4");
         if(unlockState[8] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      } else if(unlockCount[9] == 1) {
         System.out.println("buy4");
         if(unlockState[9] == 1) {
            this.touchMode = (byte)2;
            started = true;
         }
      }

   }

   /**
    * titleRect confirms and pays, helpRect cancels, and either way control returns to the list.
    * Presses elsewhere keep the dialog open.
    */
   private void handleDialogTap() {
      if(titleRect.contains(touchX, touchY)) {
         this.payForItem();
         this.touchMode = (byte)1;
         started = false;
      } else if(helpRect.contains(touchX, touchY)) {
         // A leftover 1 would open this confirm again for the next item pressed, even one the
         // player cannot afford, and payForItem does not check the price again.
         gunBuyState = (byte)3;
         this.touchMode = (byte)1;
         started = false;
         SoundManager.playShopSound(3);
      }

   }

   /**
    * Charges the selected item and marks it owned with unlockState 2. Prices for indexes 1–9 are
    * 10, 30, 50, 80, 100, 150, 200, 300 and 500. Coins are not checked again here. An item whose
    * state is not 1 is left unchanged.
    */
   private void payForItem() {
      if(unlockCount[1] == 1) {
         if(unlockState[1] != 1 || unlockState[1] == 2) {
            return;
         }

         unlockState[1] = 2;
         gunBuyState = (byte)2;
         SoundManager.playShopSound(1);
         SnowmanView.diamondCount -= 10;
      } else if(unlockCount[2] == 1) {
         if(unlockState[2] != 1 || unlockState[2] == 2) {
            return;
         }

         unlockState[2] = 2;
         gunBuyState = (byte)2;
         SnowmanView.diamondCount -= 30;
         SoundManager.playShopSound(1);
      } else if(unlockCount[3] == 1) {
         if(unlockState[3] != 1 || unlockState[3] == 2) {
            return;
         }

         unlockState[3] = 2;
         gunBuyState = (byte)2;
         SnowmanView.diamondCount -= 50;
         SoundManager.playShopSound(1);
      } else if(unlockCount[4] == 1) {
         if(unlockState[4] != 1 || unlockState[4] == 2) {
            return;
         }

         unlockState[4] = 2;
         gunBuyState = (byte)2;
         SnowmanView.diamondCount -= 80;
         SoundManager.playShopSound(1);
      } else if(unlockCount[5] == 1) {
         if(unlockState[5] != 1 || unlockState[5] == 2) {
            return;
         }

         unlockState[5] = 2;
         gunBuyState = (byte)2;
         SnowmanView.diamondCount -= 100;
         SoundManager.playShopSound(1);
      } else if(unlockCount[6] == 1) {
         if(unlockState[6] != 1 || unlockState[6] == 2) {
            return;
         }

         unlockState[6] = 2;
         gunBuyState = (byte)2;
         SnowmanView.diamondCount -= 150;
         SoundManager.playShopSound(1);
      } else if(unlockCount[7] == 1) {
         if(unlockState[7] != 1) {
            return;
         }

         if(unlockState[7] != 2) {
            unlockState[7] = 2;
            gunBuyState = (byte)2;
            SnowmanView.diamondCount -= 200;
         }

         SoundManager.playShopSound(1);
      } else if(unlockCount[8] == 1) {
         if(unlockState[8] != 1) {
            return;
         }

         if(unlockState[8] != 2) {
            unlockState[8] = 2;
            gunBuyState = (byte)2;
            SnowmanView.diamondCount -= 300;
         }

         SoundManager.playShopSound(1);
      } else {
         if(unlockCount[9] != 1 || unlockState[9] != 1 || unlockState[9] == 2) {
            return;
         }

         unlockState[9] = 2;
         gunBuyState = (byte)2;
         SnowmanView.diamondCount -= 500;
         SoundManager.playShopSound(1);
      }

   }

   @Override
   public void update() {
      super.update();
      // musicPending is static and initState sets it, so each newly built ShopScreen starts the
      // score task once, on its first update.
      if(musicPending) {
         SoundManager.startScoreTask();
         musicPending = false;
      }

      // 钱不够时闪烁提示
      if(stage == 2) {
         // blinkTick 0–3 shows and 4–5 hides. At 6 it resets to 0 and counts a round. Because the
         // increment below follows the reset, later rounds start at 1 and last 6 frames, while the
         // first lasts 7. After 4 rounds stage returns to 1, so the whole blink takes 25 frames.
         if(this.blinkTick <= 3) {
            this.blinkOn = true;
         } else if(this.blinkTick < 6 && this.blinkTick > 3) {
            this.blinkOn = false;
         } else {
            this.blinkTick = 0;
            ++this.blinkRounds;
         }

         if(this.blinkRounds == 4) {
            stage = 1;
            this.blinkRounds = 0;
         }

         ++this.blinkTick;
      }

      // Same pattern for the mode marker: 8 frames shown, 8 hidden, then a reset frame; later
      // cycles show 7 and hide 9. This overrides any cursorVisible set by a mode tap on the very
      // next frame.
      if(this.flashTick < 8) {
         this.cursorVisible = true;
      } else if(this.flashTick >= 8 && this.flashTick < 16) {
         this.cursorVisible = false;
      } else {
         this.flashTick = 0;
      }

      ++this.flashTick;
      this.updateHouseTimer();
      if(SceneManager.currentScene <= 2) {
         this.updateStage();
      }

      // The next upgrade price is refreshed from the current level every frame. Levels outside 1–5
      // leave selectedIndex and highlightX as they were.
      this.setHouseLevelPrice();
      this.updateIdle();
   }

   public void onKeyEvent(int action, KeyEvent event) {
      // 4 is KeyEvent.KEYCODE_BACK and 0 is ACTION_DOWN, so the exit prompt opens once per back
      // press and not again on release.
      if(action == 4 && event.getAction() == 0) {
         this.showExitDialog();
         SoundManager.pauseShopMusic();
      }

   }

   /**
    * Draw order is paint order. The confirmation overlay comes last so it covers the list, the
    * slots and the buttons.
    */
   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
      this.drawItemList(canvas);
      this.drawHud(canvas);
      this.drawDialog(canvas);
      this.drawLeftSlot(canvas);
      this.drawRightSlot(canvas);
      // No upgrade is offered from level 5 on.
      if(HudRenderer.level < 5) {
         this.drawAt(canvas, 446, 412, gearBitmap);
      }

      // The mark at 464 is always off; the one at 319 turns on together with the repair button.
      this.drawAt(canvas, 464, 271, wheelBitmap);
      if(this.repairNeeded) {
         this.drawAt(canvas, 304, 412, ropeBitmap);
         this.drawAt(canvas, 319, 271, doorBitmap);
      } else {
         this.drawAt(canvas, 319, 271, wheelBitmap);
      }

      if(started) {
         this.drawBackground(canvas);
      }

   }

   public void onTouch(MotionEvent event) {
      this.recordTouch(event);
      // Action codes are MotionEvent constants: 0 ACTION_DOWN selects or buys, 1 ACTION_UP ends a
      // tap on an owned item, 2 ACTION_MOVE scrolls the list.
      switch(event.getAction()) {
         case 0:
            gridY = (int)event.getY();
            // touchMode decides which handler gets the press: the item list (1) or the purchase
            // confirmation (2). tryPurchase opens the confirmation and handleDialogTap closes it.
            if(this.touchMode == 1) {
               this.handleItemTap();
            } else if(this.touchMode == 2) {
               System.out.println("dialog");
               this.handleDialogTap();
            }
            break;
         case 1:
            if(optionRect1.contains(touchX, touchY)) {
               // Dropping gunBuyState from 2 to 3 on release matters for the next press. A press
               // on an item the player cannot afford leaves gunBuyState untouched, and a leftover
               // 2 would then send it to select or equip.
               if(gunBuyState == 2) {
                  gunBuyState = (byte)3;
               }
               System.out.println("firstup==3");
            }

            if(optionRect2.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = (byte)3;
               }
               System.out.println("secondup==3");
            }

            if(optionRect3.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = (byte)3;
               }
               System.out.println("thirdup==3");
            }

            if(optionRect4.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = (byte)3;
               }
               System.out.println("fourup==3");
            }

            if(coinRect.contains(touchX, touchY) && gunBuyState == 2) {
               gunBuyState = (byte)3;
            }
            break;
         case 2:
            gridY = (int)event.getY();
            // Scrolling only reacts inside the icon column, from scaled x 260 to 260 plus the coin
            // image width plus 10.
            if(touchX > scaleX(260.0F) && touchX < scaleX((float)(260 + coinBitmap.getWidth() + 10))) {
               if(gridY > ScreenDraw.scaleY(70.0F) && gridY < ScreenDraw.scaleY(430.0F)) {
                  topY = gridY;
                  // rowOffset comes from where the finger sits in the column, not from how far it
                  // moved. The tests run in order and the first match picks the offset, so
                  // reordering them changes the bands.
                  if(topY < ScreenDraw.scaleY(95.0F)) {
                     rowOffset = 0;
                     System.out.println("1");
                  } else if(topY < ScreenDraw.scaleY(120.0F)) {
                     rowOffset = 1;
                     System.out.println("1");
                  } else if(topY < ScreenDraw.scaleY(170.0F)) {
                     rowOffset = 2;
                     System.out.println("2");
                  } else if(topY < ScreenDraw.scaleY(220.0F)) {
                     rowOffset = 3;
                     System.out.println("3");
                  } else if(topY < ScreenDraw.scaleY(270.0F)) {
                     rowOffset = 4;
                     System.out.println("4");
                  } else if(topY < ScreenDraw.scaleY(320.0F)) {
                     rowOffset = 5;
                     System.out.println("5");
                  } else if(topY < ScreenDraw.scaleY(370.0F)) {
                     rowOffset = 6;
                     System.out.println("6");
                  } else if(topY < ScreenDraw.scaleY(420.0F)) {
                     rowOffset = 7;
                     System.out.println("7");
                  }
               }

               gridSize = gridY - gridX;
            }
      }

   }

   /**
    * Repair button. Repair costs 15 per unit of the gap between levelSpeed() and distance. With a
    * score above 15 but below the full cost, only whole units are repaired. Nothing happens when
    * distance already reaches levelSpeed().
    */
   public void initLayout() {
      // A score of 15 or less takes the not-enough-money path even when no repair is due. That
      // path switches to scene 33 with 18 as the return scene, starts the blink through stage 2
      // and plays sound 2.
      if(score > 15) {
         if(HudRenderer.distance < HudRenderer.levelSpeed()) {
            this.repairCost = (int)(HudRenderer.levelSpeed() - HudRenderer.distance) * 15;
            // Only a strictly larger score takes the full repair. A score exactly equal to
            // repairCost matches neither branch, and nothing happens.
            if(score > this.repairCost) {
               score -= this.repairCost;
               HudRenderer.distance = (int)HudRenderer.levelSpeed();
               HudRenderer.pulseScale = HudRenderer.wideScale;
               if(this.repairNeeded) {
                  this.repairNeeded = false;
               }
               SoundManager.playShopSound(1);
            } else if(score < this.repairCost && score > 15) {
               // 钱不够全部修复时按 15 一份修复
               this.affordableUnits = score / 15;
               // Worked example: score 100 with a gap of 10 gives repairCost 150, so 6 units are
               // bought, score drops to 10 and distance rises by 6.
               score -= this.affordableUnits * 15;
               HudRenderer.distance += this.affordableUnits;
               // After the deduction score is below 15, so score / 15 is 0 here and
               // affordableUnits still holds the number of units just bought.
               this.affordableUnits -= score / 15;
               // pulseScale grows by the repaired share of wideScale, units / levelSpeed() of it,
               // matching the distance added above.
               HudRenderer.pulseScale += this.affordableUnits / HudRenderer.levelSpeed() * HudRenderer.wideScale;
               if(this.repairNeeded) {
                  this.repairNeeded = false;
               }
               SoundManager.playShopSound(1);
            }
         }
      } else {
         SnowmanView.returnSceneId = 18;
         SnowmanView.sceneId = 33;
         stage = 2;
         this.blinkTick = 0;
         SoundManager.playShopSound(2);
      }

   }

   /**
    * Raises the house level by one for 3000, 5000, 8000 or 10000, from levels 1–4. Success
    * restores distance and pulseScale to full and clears repairNeeded. Too little score takes the
    * same not-enough-money path as a failed repair. At level 5 or above nothing happens, and draw
    * hides the button there.
    */
   public void upgradeHouse() {
      if(HudRenderer.level == 1) {
         if(score >= 3000) {
            HudRenderer.level = 2;
            score -= 3000;
            HudRenderer.pulseScale = HudRenderer.wideScale;
            // Runs after level is raised, so levelSpeed() is read with the new level in place.
            HudRenderer.distance = (int)HudRenderer.levelSpeed();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      } else if(HudRenderer.level == 2) {
         if(score >= 5000) {
            HudRenderer.level = 3;
            score -= 5000;
            HudRenderer.pulseScale = HudRenderer.wideScale;
            HudRenderer.distance = (int)HudRenderer.levelSpeed();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      } else if(HudRenderer.level == 3) {
         if(score >= 8000) {
            HudRenderer.level = 4;
            score -= 8000;
            HudRenderer.pulseScale = HudRenderer.wideScale;
            HudRenderer.distance = (int)HudRenderer.levelSpeed();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      } else if(HudRenderer.level == 4) {
         if(score >= 10000) {
            HudRenderer.level = 5;
            score -= 10000;
            HudRenderer.pulseScale = HudRenderer.wideScale;
            HudRenderer.distance = (int)HudRenderer.levelSpeed();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      }

   }

   /**
    * Built with the Context given to the constructor; both button listeners receive this screen.
    */
   public void showExitDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
      builder.setMessage("\u771f\u7684\u8981\u9000\u51fa\u6e38\u620f\u5417\uff1f").setPositiveButton("\u662f", new ConfirmDialogListener(this)).setNegativeButton("\u5426", new DismissDialogListener(this));
      builder.create().show();
   }
}
