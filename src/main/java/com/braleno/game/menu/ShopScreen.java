/*
 * Runs the shop screen. It draws a scrollable list of ten items four rows at a time, sells items
 * for diamonds, puts owned items into a left or right slot, repairs or upgrades the house for
 * score, and leaves to scene 3 or scene 6. onTouch sends each ACTION_DOWN to handleItemTap, or to
 * handleDialogTap while the purchase confirmation is open, and uses ACTION_MOVE to pick the first
 * visible row. The handlers share state through the inherited selection, unlock and slot arrays
 * and through the static gunBuyState and buyMode. gunBuyState carries the result of one press into
 * the dispatch and into the release that follows. update() advances the blink, marker and tween
 * counters each frame, and draw() paints in a fixed order.
 */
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

public class ShopScreen extends GameScreen {
   public static boolean musicPending;
   /**
    * Outcome of the last row press. 1 sends the press to tryPurchase, 2 lets carryLeft or
    * carryRight place an owned item, and 3 dispatches nothing. initState and noRect set 3, a
    * release over a row or coinRect turns 2 into 3, and payForItem sets 2 after a sale.
    */
   public static byte gunBuyState;
   /**
    * Chooses which slot an owned-item press fills: 1 for carryLeft, 2 for carryRight. Pressing
    * leftSlotRect or rightSlotRect sets it, and initState resets it to 1.
    */
   public static byte buyMode;
   /**
    * One flag per item index. Within this class it is only ever cleared: carryLeft zeroes every
    * entry and carryRight drops any entry that holds 1.
    */
   public static final byte[] leftEquipped = new byte[10];
   /**
    * carryRight sets this to 1 together with carriedRight at the same index and zeroes both
    * elsewhere. playRect reads the pair to pick the skill that applyItemSkill applies.
    */
   public static final byte[] rightEquipped = new byte[10];
   // 1 = 商品列表接收点击, 2 = 购买确认框接收点击
   private byte touchMode;
   /**
    * Frame counter for the stage-2 blink in update. repairHouse and upgradeHouse zero it when they
    * start that blink.
    */
   private byte blinkTick;
   /**
    * Counts finished blink cycles. The fourth one ends the blink and returns stage to 1.
    */
   private byte blinkRounds;
   /**
    * Frame counter for the slot-marker flash. update raises it every frame and wraps it after 16.
    */
   private byte flashTick;
   /**
    * Counts the 20 paused frames at the end of each tween stage. It is reset to 0 when it reaches
    * 20, so it stays within a byte.
    */
   private byte tweenWait;
   /**
    * On during the first ticks of each blink cycle and off for the rest.
    */
   private boolean blinkOn;
   /**
    * Left edge of the slot marker: 306 over the left slot and 427 over the right. It is drawn at y
    * 102.
    */
   private int cursorX;
   private boolean cursorVisible;
   private int loopIndex;
   /**
    * Whole 15-point units that a partial repair can buy, score / 15.
    */
   private int affordableUnits;
   /**
    * Full repair price, 15 per missing point of houseLife. It is refreshed every frame and again
    * when the repair button is pressed.
    */
   private int repairCost;
   /**
    * Tween state. Stage 1–5 chooses the path, phase 1 slides and phase 2 waits. Stage 6 matches no
    * branch of updateStage, so the tween stops there.
    */
   private int tweenStage;
   private int tweenPhase;
   /**
    * Tween position in scaled screen pixels, compared against scaleX and scaleY values.
    */
   private int tweenX;
   private int tweenY;
   private boolean repairNeeded;
   private final int leftSlotX = 326;
   private final int rightSlotX = 453;
   private final int slotY = 123;
   /**
    * Price of one point of house life. Both the per-frame repairCost and repairHouse use it.
    */
   private final int unitPrice = 15;
   private final byte modeList = 1;
   private final byte modeDialog = 2;
   /**
    * Kept only to build the exit AlertDialog in showExitDialog.
    */
   private Context context;

   /**
    * Building a screen also resets the static gunBuyState, buyMode and musicPending through
    * initState. A new screen therefore starts with no pending buy and with the left slot chosen.
    */
   public ShopScreen(Context context) {
      this.context = context;
      this.initState();
   }

   /**
    * Maps an equipped index to its skill: indexes 0–8 give skills 1–9 and index 9 gives 16.
    * Indexes 2–9 also copy the bullet count into HudRenderer.clipAmmo; 0 and 1 do not. Any other
    * value changes nothing.
    */
   private void applyItemSkill(int n) {
      switch(n) {
         case 0:
            SkillManager.currentSkill = 1;
            HudRenderer.clipBar = HudRenderer.fullBar;
            return;
         case 1:
            SkillManager.currentSkill = 2;
            HudRenderer.clipBar = HudRenderer.fullBar;
            return;
         case 2:
            SkillManager.currentSkill = 3;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 3:
            SkillManager.currentSkill = 4;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 4:
            SkillManager.currentSkill = 5;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 5:
            SkillManager.currentSkill = 6;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 6:
            SkillManager.currentSkill = 7;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 7:
            SkillManager.currentSkill = 8;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 8:
            SkillManager.currentSkill = 9;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            return;
         case 9:
            SkillManager.currentSkill = 16;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
         // Case 9 has no return and runs into default, which returns, so it ends the same way as
         // the other cases.
         default:
            return;
      }
   }

   private void drawConfirm(Canvas canvas) {
      // Drawn at the origin with no offset. draw calls this last, so the confirmation covers
      // everything painted before it.
      this.drawAt(canvas, 0, 0, confirmBitmap);
   }

   /**
    * Single selection across selectedItems: n gets 1 and highlighted true, and only entries that
    * held 1 are reset. tryPurchase, payForItem, carryLeft and carryRight all act on the first
    * index whose entry is 1, so they rely on this keeping one selection.
    */
   private void selectItem(int n) {
      int index = 0;

      while(index < selectedItems.length) {
         // When n is outside 0..length-1, no index matches. Every selection is then cleared and
         // nothing stays selected.
         if(index != n) {
            if(selectedItems[index] == 1) {
               selectedItems[index] = 0;
               highlighted[index] = false;
            }
         } else {
            selectedItems[index] = 1;
            highlighted[index] = true;
         }

         ++index;
      }

   }

   /**
    * Draws the first index whose carriedLeft entry is 1 at (326, 123), and nothing when no entry is.
    */
   private void drawLeftSlot(Canvas canvas) {
      if(carriedLeft[0] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[0]);
      } else if(carriedLeft[1] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[1]);
      } else if(carriedLeft[2] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[2]);
      } else if(carriedLeft[3] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[3]);
      } else if(carriedLeft[4] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[4]);
      } else if(carriedLeft[5] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[5]);
      } else if(carriedLeft[6] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[6]);
      } else if(carriedLeft[7] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[7]);
      } else if(carriedLeft[8] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[8]);
      } else if(carriedLeft[9] == 1) {
         this.drawAt(canvas, leftSlotX, slotY, itemBitmaps[9]);
      }

   }

   /**
    * Draws the first index whose carriedRight entry is 1 at (453, 123), and nothing when no entry is.
    */
   private void drawRightSlot(Canvas canvas) {
      if(carriedRight[0] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[0]);
      } else if(carriedRight[1] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[1]);
      } else if(carriedRight[2] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[2]);
      } else if(carriedRight[3] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[3]);
      } else if(carriedRight[4] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[4]);
      } else if(carriedRight[5] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[5]);
      } else if(carriedRight[6] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[6]);
      } else if(carriedRight[7] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[7]);
      } else if(carriedRight[8] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[8]);
      } else if(carriedRight[9] == 1) {
         this.drawAt(canvas, rightSlotX, slotY, itemBitmaps[9]);
      }

   }

   /**
    * Starting values: the first tween stage at (483, 399), mode 1 with the marker at 306 to match
    * leftSlotRect, and item 0 selected. gunBuyState starts at 3, so no press dispatches until a row
    * sets it.
    */
   private void initState() {
      // Tween coordinates are stored already scaled, because updateStage compares and steps them
      // with scaleX and scaleY.
      this.tweenX = scaleX(483);
      this.tweenY = scaleY(399);
      this.tweenStage = 1;
      this.tweenPhase = 1;
      buyMode = 1;
      gunBuyState = 3;
      musicPending = true;
      this.affordableUnits = 0;
      selectedItems[0] = 1;
      this.cursorX = 306;
      this.cursorVisible = false;
      this.touchMode = modeList;
      this.blinkTick = 0;
      this.blinkRounds = 0;
      this.flashTick = 0;
   }

   private void drawHud(Canvas canvas) {
      // score, which repairs and upgrades spend, is drawn at (645, 22). The diamond count, which
      // item purchases spend, is drawn at (741, 22).
      this.drawScaled(canvas, 645.0F, 22.0F, digitsBitmap, score);
      this.drawScaled(canvas, 741.0F, 22.0F, digitsBitmap, SnowmanView.diamondCount);
   }

   /**
    * Each stage slides tweenX left by scaleX(20) per frame until it is at or below that stage's
    * target, waits 20 frames, then jumps to the next start point. Where scaleX returns its
    * argument, stage 1 runs 483, 463, … 323 in eight frames. The ninth frame sees 323 ≤ 328 and
    * switches to waiting. tweenY changes only on those jumps.
    */
   private void updateStage() {
      if(this.tweenStage == 1) {
         if(this.tweenPhase == 1) {
            if(this.tweenX > scaleX(328)) {
               this.tweenX -= scaleX(20);
            } else {
               this.tweenPhase = 2;
            }
         } else if(this.tweenPhase == 2) {
            ++this.tweenWait;
            // The twentieth waiting call triggers the jump, and tweenWait is zeroed for the next
            // stage.
            if(this.tweenWait == 20) {
               this.tweenStage = 2;
               this.tweenWait = 0;
               this.tweenPhase = 1;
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
               // Stage 5 ends by restoring the initState position (483, 399) but moves to stage 6.
               // updateStage has no branch for stage 6, so the tween stays still there.
               this.tweenStage = 6;
               this.tweenWait = 0;
               this.tweenPhase = 1;
               this.tweenX = scaleX(483);
               this.tweenY = scaleY(399);
            }
         }
      }

   }

   private void drawSlotMarker(Canvas canvas) {
      // cursorVisible follows the flash counter in update, so the marker blinks even before any
      // slot is pressed.
      if(this.cursorVisible) {
         this.drawAt(canvas, this.cursorX, 102, slotMarkerBitmap);
      }

   }

   private void updateIdle() {}

   private void drawItemList(Canvas canvas) {
      // Draws rows rowOffset to rowOffset + 3, 98 pixels apart starting at y 75. The icon sits at
      // x 198. The cost, reward and unlock-threshold numbers sit at x 128, placed 21, 39 and 56
      // pixels below the row top. With rowOffset 2, item 3 is the second row and its icon goes to
      // y 173.
      for(int row = rowOffset; row < rowOffset + 4; ++row) {
         this.drawAt(canvas, 198, (row - rowOffset) * 98 + 75, iconBitmaps[row]);
         this.drawScaled(canvas, 128.0F, (row - rowOffset) * 98 + 96, digitsBitmap, costTable[row]);
         this.drawScaled(canvas, 128.0F, (row - rowOffset) * 98 + 114, digitsBitmap, rewardTable[row]);
         this.drawScaled(canvas, 128.0F, (row - rowOffset) * 98 + 131, digitsBitmap, unlockThresholds[row]);
      }

   }

   /**
    * Copies HudRenderer.houseLevel into the inherited houseLevel and sets upgradePrice to the tier
    * that upgradeHouse charges from that level. For example, level 2 shows tier2, the price of
    * going to level 3. Case 5 runs into default after its assignments.
    */
   private void setHouseLevelPrice() {
      switch(HudRenderer.houseLevel) {
         case 1:
            houseLevel = 1;
            upgradePrice = tier1;
            return;
         case 2:
            houseLevel = 2;
            upgradePrice = tier2;
            return;
         case 3:
            houseLevel = 3;
            upgradePrice = tier3;
            return;
         case 4:
            houseLevel = 4;
            upgradePrice = tier4;
            return;
         case 5:
            houseLevel = 5;
            upgradePrice = tier5;
         default:
            return;
      }
   }

   /**
    * Runs every frame from update(), so repairCost and the repair button follow houseLife.
    */
   private void updateHouseTimer() {
      // The gap is cast to int before the multiply, so any fraction is dropped; a gap of 20 costs
      // 20 * 15 = 300. When houseLife is past maxHouseLife() the price comes out negative.
      this.repairCost = (int)(HudRenderer.maxHouseLife() - HudRenderer.houseLife) * unitPrice;
      // repairNeeded is only raised here and only lowered by repairHouse and upgradeHouse, so it
      // stays true until one of those succeeds.
      if(HudRenderer.maxHouseLife() > HudRenderer.houseLife) {
         this.repairNeeded = true;
      }

   }

   /**
    * Press handler for the list screen. optionRect1–4 are the four visible rows, so rect k acts on
    * item rowOffset + k - 1. The item is selected first, then gunBuyState decides the action. A
    * value of 1 opens the purchase confirmation through tryPurchase. A value of 2 selects the
    * owned item into the left slot (buyMode 1) or the right slot (buyMode 2).
    */
   private void handleItemTap() {
      // Row one shows item rowOffset. It is the only row that can show item 0, which follows its
      // own rule below.
      if(optionRect1.contains(touchX, touchY)) {
         this.selectItem(rowOffset);
         selectedItems[rowOffset] = 1;
         System.out.println("first====" + rowOffset);
         // Item 0 never opens the purchase dialog: the unlock test below needs rowOffset > 0, and
         // tryPurchase has no branch for index 0. gunBuyState 2 sends it straight to carryLeft or
         // carryRight, which still require unlockState[0] to be 2.
         if(rowOffset == 0) {
            gunBuyState = 2;
         }

         System.out.println("CLICK_OFF==" + selectedItems[rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         // An unowned item is offered only when diamondCount reaches its unlock threshold; for
         // example, 40 diamonds against a threshold of 30 sets gunBuyState to 1. Otherwise the
         // view moves to scene 33 with 18 stored as the scene to come back to, and gunBuyState
         // keeps whatever value it had.
         if(rowOffset > 0 && unlockState[rowOffset] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset]) {
               gunBuyState = 1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset] == 2) {
            gunBuyState = 2;
         }

         // The same dispatch ends every row branch. 1 asks tryPurchase to open the dialog, 2 fills
         // the slot chosen by buyMode, and 3 does nothing.
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.carryLeft();
            } else if(buyMode == 2) {
               this.carryRight();
            }
         }
      } else if(optionRect2.contains(touchX, touchY)) {
         System.out.println("second===" + rowOffset + "1");
         // Rows two to four skip the item-0 rule, because their index is at least rowOffset + 1.
         this.selectItem(1 + rowOffset);
         selectedItems[rowOffset + 1] = 1;
         System.out.println("CLICK_OFF==" + selectedItems[1 + rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(unlockState[rowOffset + 1] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset + 1]) {
               gunBuyState = 1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset + 1] == 2) {
            gunBuyState = 2;
         }

         System.out.println("gunBuyState222222==" + gunBuyState);
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.carryLeft();
            } else if(buyMode == 2) {
               this.carryRight();
            }
         }
      } else if(optionRect3.contains(touchX, touchY)) {
         System.out.println("thiedddddddd==" + rowOffset + "2");
         this.selectItem(2 + rowOffset);
         selectedItems[rowOffset + 2] = 1;
         if(unlockState[rowOffset + 2] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset + 2]) {
               gunBuyState = 1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset + 2] == 2) {
            gunBuyState = 2;
         }

         System.out.println("CLICK_OFF==" + selectedItems[2 + rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.carryLeft();
            } else if(buyMode == 2) {
               this.carryRight();
            }
         }
      } else if(optionRect4.contains(touchX, touchY)) {
         System.out.println("four-------" + rowOffset + "3");
         // Here the flag is written before selectItem instead of after. selectItem sets the same
         // index to 1 either way, so the result matches the other rows.
         selectedItems[rowOffset + 3] = 1;
         this.selectItem(3 + rowOffset);
         if(unlockState[rowOffset + 3] != 2) {
            if(SnowmanView.diamondCount >= unlockThresholds[rowOffset + 3]) {
               gunBuyState = 1;
            } else {
               SnowmanView.returnSceneId = 18;
               SnowmanView.sceneId = 33;
            }
         } else if(unlockState[rowOffset + 3] == 2) {
            gunBuyState = 2;
         }

         System.out.println("CLICK_OFF==" + selectedItems[3 + rowOffset]);
         System.out.println("gunBuyState==" + gunBuyState);
         if(gunBuyState == 1) {
            this.tryPurchase();
         } else if(gunBuyState == 2) {
            if(buyMode == 1) {
               this.carryLeft();
            } else if(buyMode == 2) {
               this.carryRight();
            }
         }
      } else if(leftSlotRect.contains(touchX, touchY)) {
         // Choosing a slot only moves the marker and sets buyMode. The next press on an owned item
         // fills that slot.
         this.cursorX = 306;
         this.cursorVisible = true;
         buyMode = 1;
      } else if(rightSlotRect.contains(touchX, touchY)) {
         this.cursorX = 427;
         this.cursorVisible = true;
         buyMode = 2;
      } else if(repairRect.contains(touchX, touchY)) {
         // repairHouse and upgradeHouse spend score, not diamonds.
         this.repairHouse();
      } else if(upgradeRect.contains(touchX, touchY)) {
         this.upgradeHouse();
      } else if(menuRect.contains(touchX, touchY)) {
         // The shop music is paused only if it is playing. With music enabled, soundOn is raised
         // before the menu state is reset.
         SnowmanView.sceneId = 3;
         if(SoundManager.shopPlayer != null && SoundManager.shopPlayer.isPlaying()) {
            SoundManager.pauseShopMusic();
         }

         if(MenuScreen.musicOn) {
            MenuScreen.soundOn = true;
         }

         MenuScreen.resetState();
         SoundManager.playShopSound(3);
      } else if(playRect.contains(touchX, touchY)) {
         // The shop's score is copied to SnowmanView.coinCount before the switch to scene 6.
         SnowmanView.coinCount = score;

         // Applies the skill of the item that is both carried right and equipped. carryRight always
         // sets these two together and clears both on every other index, so at most one index
         // matches.
         for(int index = 0; index < 10; ++index) {
            if(carriedRight[index] == 1 && rightEquipped[index] == 1) {
               this.applyItemSkill(index);
            }
         }

         SnowmanView.sceneId = 6;
         // houseBar is saved under "house" and houseLife under "houseNum" before leaving.
         GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
         GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
         // Unlike the menu path, the music is paused without checking isPlaying. The game music
         // flag is raised only when music is enabled.
         if(SoundManager.shopPlayer != null) {
            SoundManager.pauseShopMusic();
         }

         if(MenuScreen.musicOn) {
            SnowmanView.gameMusicPending = true;
         }

         SoundManager.playShopSound(3);
      } else if(gemsRect.contains(touchX, touchY)) {
         System.out.println("moeemeememem");
         // The gems button takes the same route as a short diamond balance: scene 33, returning to
         // 18.
         SnowmanView.returnSceneId = 18;
         SnowmanView.sceneId = 33;
      }

   }

   /**
    * Puts the selected owned item in the left slot. It must have unlockState 2 and must not
    * already be carried in the right slot. carriedLeft becomes 1 at that index and 0 elsewhere, so
    * drawLeftSlot shows only this item, and all leftEquipped flags are dropped.
    */
   private void carryLeft() {
      // Branches are tested in index order and the first 1 wins. selectItem, called just before,
      // leaves only the pressed index at 1.
      if(selectedItems[0] == 1) {
         if(unlockState[0] == 2 && carriedRight[0] != 1) {
            carriedLeft[0] = 1;
            SoundManager.playShopSound(4);
            // loopIndex is a field that every loop here shares, so each branch zeroes it first,
            // and it ends at 10. The loop skips the carried index when clearing carriedLeft, so
            // that entry keeps its 1.
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 0) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[1] == 1) {
         if(unlockState[1] == 2 && carriedRight[1] != 1) {
            carriedLeft[1] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 1) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[2] == 1) {
         if(unlockState[2] == 2 && carriedRight[2] != 1) {
            carriedLeft[2] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 2) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[3] == 1) {
         if(unlockState[3] == 2 && carriedRight[3] != 1) {
            carriedLeft[3] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 3) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[4] == 1) {
         if(unlockState[4] == 2 && carriedRight[4] != 1) {
            carriedLeft[4] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 4) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[5] == 1) {
         if(unlockState[5] == 2 && carriedRight[5] != 1) {
            carriedLeft[5] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 5) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[6] == 1) {
         if(unlockState[6] == 2 && carriedRight[6] != 1) {
            carriedLeft[6] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 6) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[7] == 1) {
         if(unlockState[7] == 2 && carriedRight[7] != 1) {
            carriedLeft[7] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 7) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[8] == 1) {
         if(unlockState[8] == 2 && carriedRight[8] != 1) {
            carriedLeft[8] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               leftEquipped[this.loopIndex] = 0;
               if(this.loopIndex != 8) {
                  carriedLeft[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[9] == 1 && unlockState[9] == 2 && carriedRight[9] != 1) {
         carriedLeft[9] = 1;
         SoundManager.playShopSound(4);
         this.loopIndex = 0;

         for(; this.loopIndex < 10; ++this.loopIndex) {
            leftEquipped[this.loopIndex] = 0;
            if(this.loopIndex != 9) {
               carriedLeft[this.loopIndex] = 0;
            }
         }
      }

   }

   /**
    * Puts the selected owned item in the right slot, which is refused while it sits in the left
    * slot. carriedRight and rightEquipped become 1 there and 0 elsewhere, and leftEquipped is
    * cleared.
    * Only indexes 0–2 set SkillManager.currentSkill here. For every index, applyItemSkill also
    * applies the skill when the screen is left through playRect.
    */
   private void carryRight() {
      if(selectedItems[0] == 1) {
         // carriedLeft must not hold the item, so one item cannot fill both slots. carryLeft makes
         // the matching check against carriedRight.
         if(unlockState[0] == 2 && carriedLeft[0] != 1) {
            carriedRight[0] = 1;
            rightEquipped[0] = 1;
            SoundManager.playShopSound(4);
            // Indexes 0–2 also refill clipBar to fullBar and set clipAmmo from the bullet count
            // here, as applyItemSkill would.
            SkillManager.currentSkill = 1;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            this.loopIndex = 0;

            // Dropping only the leftEquipped entries that hold 1 ends the same as zeroing all ten.
            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 0) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[1] == 1) {
         if(unlockState[1] == 2 && carriedLeft[1] != 1) {
            carriedRight[1] = 1;
            rightEquipped[1] = 1;
            SkillManager.currentSkill = 2;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 1) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[2] == 1) {
         if(unlockState[2] == 2 && carriedLeft[2] != 1) {
            carriedRight[2] = 1;
            rightEquipped[2] = 1;
            SoundManager.playShopSound(4);
            SkillManager.currentSkill = 3;
            HudRenderer.clipBar = HudRenderer.fullBar;
            HudRenderer.clipAmmo = (int)BombGameScene.getBulletCount();
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 2) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[3] == 1) {
         if(unlockState[3] == 2 && carriedLeft[3] != 1) {
            carriedRight[3] = 1;
            rightEquipped[3] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 3) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[4] == 1) {
         if(unlockState[4] == 2 && carriedLeft[4] != 1) {
            carriedRight[4] = 1;
            rightEquipped[4] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 4) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[5] == 1) {
         if(unlockState[5] == 2 && carriedLeft[5] != 1) {
            carriedRight[5] = 1;
            rightEquipped[5] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 5) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[6] == 1) {
         if(unlockState[6] == 2 && carriedLeft[6] != 1) {
            carriedRight[6] = 1;
            rightEquipped[6] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 6) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[7] == 1) {
         if(unlockState[7] == 2 && carriedLeft[7] != 1) {
            carriedRight[7] = 1;
            rightEquipped[7] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 7) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[8] == 1) {
         if(unlockState[8] == 2 && carriedLeft[8] != 1) {
            carriedRight[8] = 1;
            rightEquipped[8] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 8) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      } else if(selectedItems[9] == 1) {
         if(unlockState[9] == 2 && carriedLeft[9] != 1) {
            carriedRight[9] = 1;
            rightEquipped[9] = 1;
            SoundManager.playShopSound(4);
            this.loopIndex = 0;

            for(; this.loopIndex < 10; ++this.loopIndex) {
               if(leftEquipped[this.loopIndex] == 1) {
                  leftEquipped[this.loopIndex] = 0;
               }

               if(this.loopIndex != 9) {
                  carriedRight[this.loopIndex] = 0;
                  rightEquipped[this.loopIndex] = 0;
               }
            }
         }
      }

   }

   /**
    * Opens the confirmation when the selected item is buyable, meaning unlockState is 1. touchMode
    * 2 routes the next press to handleDialogTap, and confirmOpen makes draw overlay confirmBitmap.
    * Item 0 has no branch, and an item in any other state opens nothing and leaves touchMode at 1.
    * handleItemTap sets gunBuyState to 1 only after its threshold test passes.
    */
   private void tryPurchase() {
      if(selectedItems[1] == 1) {
         System.out.println("buy1");
         if(unlockState[1] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[2] == 1) {
         System.out.println("buy2");
         if(unlockState[2] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[3] == 1) {
         System.out.println("buy3");
         if(unlockState[3] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[4] == 1) {
         System.out.println("buy4");
         if(unlockState[4] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[5] == 1) {
         System.out.println("buy4");
         if(unlockState[5] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[6] == 1) {
         System.out.println("buy4");
         if(unlockState[6] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[7] == 1) {
         System.out.println("buy4");
         if(unlockState[7] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[8] == 1) {
         System.out.println("buy4");
         if(unlockState[8] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      } else if(selectedItems[9] == 1) {
         System.out.println("buy4");
         if(unlockState[9] == 1) {
            this.touchMode = modeDialog;
            confirmOpen = true;
         }
      }

   }

   /**
    * yesRect confirms and pays, noRect cancels, and either way control returns to the list.
    * Presses elsewhere keep the dialog open.
    */
   private void handleDialogTap() {
      if(yesRect.contains(touchX, touchY)) {
         // payForItem sets gunBuyState to 2 on a sale. A later release over a row or coinRect
         // returns it to 3.
         this.payForItem();
         this.touchMode = modeList;
         confirmOpen = false;
      } else if(noRect.contains(touchX, touchY)) {
         // A leftover 1 would open this confirm again for the next item pressed, even one the
         // player cannot afford, and payForItem does not check the price again.
         gunBuyState = 3;
         this.touchMode = modeList;
         confirmOpen = false;
         SoundManager.playShopSound(3);
      }

   }

   /**
    * Charges the selected item's diamonds and marks it owned by setting unlockState to 2 and
    * gunBuyState to 2. Items 1–9 cost 10, 30, 50, 80, 100, 150, 200, 300 and 500. An item whose
    * state is not 1 returns with no charge. For example, 120 diamonds buying item 5 leave 20. With
    * item 0 selected, the final else runs and returns at its first test, because selectItem leaves
    * selectedItems[9] at 0.
    */
   private void payForItem() {
      if(selectedItems[1] == 1) {
         if(unlockState[1] != 1 || unlockState[1] == 2) {
            return;
         }

         unlockState[1] = 2;
         gunBuyState = 2;
         SoundManager.playShopSound(1);
         SnowmanView.diamondCount -= 10;
      } else if(selectedItems[2] == 1) {
         if(unlockState[2] != 1 || unlockState[2] == 2) {
            return;
         }

         unlockState[2] = 2;
         gunBuyState = 2;
         SnowmanView.diamondCount -= 30;
         SoundManager.playShopSound(1);
      } else if(selectedItems[3] == 1) {
         if(unlockState[3] != 1 || unlockState[3] == 2) {
            return;
         }

         unlockState[3] = 2;
         gunBuyState = 2;
         SnowmanView.diamondCount -= 50;
         SoundManager.playShopSound(1);
      } else if(selectedItems[4] == 1) {
         if(unlockState[4] != 1 || unlockState[4] == 2) {
            return;
         }

         unlockState[4] = 2;
         gunBuyState = 2;
         SnowmanView.diamondCount -= 80;
         SoundManager.playShopSound(1);
      } else if(selectedItems[5] == 1) {
         if(unlockState[5] != 1 || unlockState[5] == 2) {
            return;
         }

         unlockState[5] = 2;
         gunBuyState = 2;
         SnowmanView.diamondCount -= 100;
         SoundManager.playShopSound(1);
      } else if(selectedItems[6] == 1) {
         if(unlockState[6] != 1 || unlockState[6] == 2) {
            return;
         }

         unlockState[6] = 2;
         gunBuyState = 2;
         SnowmanView.diamondCount -= 150;
         SoundManager.playShopSound(1);
      } else if(selectedItems[7] == 1) {
         // For items 7 and 8 the checks are split. The method has already returned unless the
         // state was 1, so the inner test always passes, and the sound plays after the charge as
         // it does for the others.
         if(unlockState[7] != 1) {
            return;
         }

         if(unlockState[7] != 2) {
            unlockState[7] = 2;
            gunBuyState = 2;
            SnowmanView.diamondCount -= 200;
         }

         SoundManager.playShopSound(1);
      } else if(selectedItems[8] == 1) {
         if(unlockState[8] != 1) {
            return;
         }

         if(unlockState[8] != 2) {
            unlockState[8] = 2;
            gunBuyState = 2;
            SnowmanView.diamondCount -= 300;
         }

         SoundManager.playShopSound(1);
      } else {
         if(selectedItems[9] != 1 || unlockState[9] != 1 || unlockState[9] == 2) {
            return;
         }

         unlockState[9] = 2;
         gunBuyState = 2;
         SnowmanView.diamondCount -= 500;
         SoundManager.playShopSound(1);
      }

   }

   @Override
   public void update() {
      // super.update() runs before any of this screen's counters.
      super.update();
      // musicPending is static and initState sets it, so each newly built ShopScreen starts the
      // shop music task once, on its first update.
      if(musicPending) {
         SoundManager.startShopMusicTask();
         musicPending = false;
      }

      // 钱不够时闪烁提示
      if(stage == 2) {
         // Stage 2 is set when a repair or upgrade cannot be paid, and it blinks blinkOn. The
         // first cycle is 4 frames on, 2 off and a reset frame. Later cycles are 3 on, 2 off and a
         // reset, because the reset frame increments the tick to 1. The fourth reset returns stage
         // to 1 at once, 25 frames after the blink began.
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

      // Same pattern for the mode marker: 8 frames shown, 8 highlighted, then a reset frame; later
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
      // After the counters come the repair price, then the tween while SceneManager.currentScene
      // is 2 or lower, then the upgrade price.
      this.updateHouseTimer();
      if(SceneManager.currentScene <= 2) {
         this.updateStage();
      }

      // The next upgrade price is refreshed from the current level every frame. Levels outside 1–5
      // leave houseLevel and upgradePrice as they were.
      this.setHouseLevelPrice();
      this.updateIdle();
   }

   public void onKeyEvent(int keyCode, KeyEvent event) {
      // The exit prompt opens once per back press and not again on release.
      if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
         this.showExitDialog();
         // The shop music is paused every time the prompt opens.
         SoundManager.pauseShopMusic();
      }

   }

   @Override
   public void draw(Canvas canvas) {
      // super.draw runs first, so everything below paints over it. The order sets the layering:
      // list, HUD, marker and slot icons, then the house buttons, and the confirmation last on top
      // of everything.
      super.draw(canvas);
      this.drawItemList(canvas);
      this.drawHud(canvas);
      this.drawSlotMarker(canvas);
      this.drawLeftSlot(canvas);
      this.drawRightSlot(canvas);
      // The upgrade button is hidden from level 5 up, where upgradeHouse has no branch.
      if(HudRenderer.houseLevel < 5) {
         this.drawAt(canvas, 446, 412, upgradeBitmap);
      }

      this.drawAt(canvas, 464, 271, wheelBitmap);
      // Once repairNeeded is raised, the repair button appears and doorBitmap replaces wheelBitmap
      // at (319, 271). This lasts until a repair or upgrade lowers the flag.
      if(this.repairNeeded) {
         this.drawAt(canvas, 304, 412, repairBitmap);
         this.drawAt(canvas, 319, 271, doorBitmap);
      } else {
         this.drawAt(canvas, 319, 271, wheelBitmap);
      }

      if(confirmOpen) {
         this.drawConfirm(canvas);
      }

   }

   public void onTouch(MotionEvent event) {
      this.recordTouch(event);
      // ACTION_DOWN selects or buys, ACTION_UP ends a tap on an owned item, ACTION_MOVE scrolls
      // the list.
      switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // gridY keeps the press height, and ACTION_MOVE overwrites it as the finger moves.
            gridY = (int)event.getY();
            if(this.touchMode == modeList) {
               this.handleItemTap();
            } else if(this.touchMode == modeDialog) {
               System.out.println("dialog");
               this.handleDialogTap();
            }
            break;
         // A release over any row or coinRect turns gunBuyState 2 into 3, so placing an owned item
         // lasts for one tap. A 1 set by a purchase press is not touched here.
         case MotionEvent.ACTION_UP:
            if(optionRect1.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = 3;
               }
               System.out.println("firstup==3");
            }

            if(optionRect2.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = 3;
               }
               System.out.println("secondup==3");
            }

            if(optionRect3.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = 3;
               }
               System.out.println("thirdup==3");
            }

            if(optionRect4.contains(touchX, touchY)) {
               if(gunBuyState == 2) {
                  gunBuyState = 3;
               }
               System.out.println("fourup==3");
            }

            if(coinRect.contains(touchX, touchY) && gunBuyState == 2) {
               gunBuyState = 3;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            gridY = (int)event.getY();
            // Scrolling follows the finger only inside a column from scaleX(260) to 10 units past
            // the width of scrollBitmap, and only between y 70 and 430 scaled. The first band ends
            // at 95 and the second at 120, then bands of 50 up to 420 give offsets 2–7; a y of
            // scaleY(200) gives 3. Heights from 420 to 430 leave rowOffset unchanged.
            if(touchX > scaleX(260.0F) && touchX < scaleX((float)(260 + scrollBitmap.getWidth() + 10))) {
               if(gridY > ScreenDraw.scaleY(70.0F) && gridY < ScreenDraw.scaleY(430.0F)) {
                  topY = gridY;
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

               // gridSize is refreshed on every move inside the column, even when the height is
               // outside the scrolling range.
               gridSize = gridY - gridX;
            }
      }

   }

   /**
    * Repair button. Repair costs 15 per unit of the gap between maxHouseLife() and houseLife. With a
    * score above 15 but below the full cost, only whole units are repaired. Nothing happens when
    * houseLife already reaches maxHouseLife().
    */
   public void repairHouse() {
      // score must be strictly above 15. A score of exactly 15 takes the not-enough-money path.
      if(score > unitPrice) {
         if(HudRenderer.houseLife < HudRenderer.maxHouseLife()) {
            this.repairCost = (int)(HudRenderer.maxHouseLife() - HudRenderer.houseLife) * unitPrice;
            // A full repair needs score strictly above repairCost. A score exactly equal to
            // repairCost matches neither branch, so the press does nothing.
            if(score > this.repairCost) {
               score -= this.repairCost;
               // houseLife is set to the whole-number part of maxHouseLife().
               HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
               HudRenderer.houseBar = HudRenderer.fullBar;
               if(this.repairNeeded) {
                  this.repairNeeded = false;
               }
               SoundManager.playShopSound(1);
            } else if(score < this.repairCost && score > unitPrice) {
               // 钱不够全部修复时按 15 一份修复
               this.affordableUnits = score / unitPrice;
               // Worked example: score 100 with a gap of 10 gives repairCost 150, so 6 units are
               // bought, score drops to 10 and houseLife rises by 6.
               score -= this.affordableUnits * unitPrice;
               HudRenderer.houseLife += this.affordableUnits;
               // After the subtraction, score is below 15, so score / 15 is 0 and affordableUnits
               // keeps its value for the houseBar step. In the worked example it stays 6.
               this.affordableUnits -= score / unitPrice;
               // houseBar grows by the repaired share of fullBar, units / maxHouseLife() of it,
               // matching houseLife added above.
               HudRenderer.houseBar += this.affordableUnits / HudRenderer.maxHouseLife() * HudRenderer.fullBar;
               // repairNeeded drops even after a partial repair. updateHouseTimer raises it again
               // on the next frame while a gap remains.
               if(this.repairNeeded) {
                  this.repairNeeded = false;
               }
               SoundManager.playShopSound(1);
            }
         }
      } else {
         // With a score of 15 or less, the view goes to scene 33, returning to 18. Stage 2 starts
         // the blink in update from tick 0, and sound 2 plays instead of sound 1.
         SnowmanView.returnSceneId = 18;
         SnowmanView.sceneId = 33;
         stage = 2;
         this.blinkTick = 0;
         SoundManager.playShopSound(2);
      }

   }

   /**
    * Raises the house level by one for 3000, 5000, 8000 or 10000, from levels 1–4. Success
    * restores houseLife and houseBar to full and clears repairNeeded. Too little score takes the
    * same not-enough-money path as a failed repair. At level 5 or above nothing happens, and draw
    * hides the button there.
    */
   public void upgradeHouse() {
      if(HudRenderer.houseLevel == 1) {
         // An exact balance is enough here, since the test is >=, unlike the strict tests in
         // repairHouse.
         if(score >= tier1) {
            HudRenderer.houseLevel = 2;
            score -= tier1;
            HudRenderer.houseBar = HudRenderer.fullBar;
            // Runs after level is raised, so maxHouseLife() is read with the new level in place.
            HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      } else if(HudRenderer.houseLevel == 2) {
         if(score >= tier2) {
            HudRenderer.houseLevel = 3;
            score -= tier2;
            HudRenderer.houseBar = HudRenderer.fullBar;
            HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      } else if(HudRenderer.houseLevel == 3) {
         if(score >= tier3) {
            HudRenderer.houseLevel = 4;
            score -= tier3;
            HudRenderer.houseBar = HudRenderer.fullBar;
            HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
            this.repairNeeded = false;
            SoundManager.playShopSound(1);
         } else {
            SnowmanView.returnSceneId = 18;
            SnowmanView.sceneId = 33;
            stage = 2;
            this.blinkTick = 0;
            SoundManager.playShopSound(2);
         }
      } else if(HudRenderer.houseLevel == 4) {
         if(score >= tier4) {
            HudRenderer.houseLevel = 5;
            score -= tier4;
            HudRenderer.houseBar = HudRenderer.fullBar;
            HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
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

   public void showExitDialog() {
      // The dialog is built on the stored context, and each button gets a listener that holds this
      // screen.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
      builder.setMessage("\u771f\u7684\u8981\u9000\u51fa\u6e38\u620f\u5417\uff1f").setPositiveButton("\u662f", new ConfirmDialogListener(this)).setNegativeButton("\u5426", new DismissDialogListener(this));
      builder.create().show();
   }
}
