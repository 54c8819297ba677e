/*
 * Drives the fan skill through the shared Widget.mode: a ready press sets mode 1 and a release
 * sets mode 68. update() advances two counters, frame for the spin sprite and stage for the mist
 * puffs. advancePuffs places one of the five sprayX/sprayY puffs per stage and toggles active,
 * while onTouch keeps hitRect on an 80 by 60 scaled box around the finger. Puffs parked at x =
 * -2000 are drawn off screen.
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Fan skill: holding spends one round per spin frame while five mist puffs scatter around the touch
 * point. Releasing plays the mist out in mode 68, then the skill returns to idle mode 2.
 */
public class FanShot extends Widget {
   /**
    * Loop counter shared by reset() and the mode 68 cleanup.
    */
   int index;
   private int anchorX;
   private int anchorY;

   public FanShot() {
      this.reset();
   }

   /**
    * All five puffs use the same mist frame, stage, so they animate in step; puffs still at x =
    * -2000 draw off screen.
    */
   private final void drawPuffs(Canvas canvas) {
      drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[0], sprayY[0]);
      drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[1], sprayY[1]);
      drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[2], sprayY[2]);
      drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[3], sprayY[3]);
      drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[4], sprayY[4]);
   }

   /**
    * Sets only the puff matching the current stage: 1 right of the anchor, 2 left, 3 on it, 4
    * above, 5 below, each offset being randomInt(0, 40) scaled. Any other stage places nothing, so
    * the puffs keep their last spots.
    */
   private final void placePuffs() {
      this.anchorX = touchX - scaleXInt(30);
      this.anchorY = touchY - scaleYInt(30);
      if(stage == 1) {
         sprayX[0] = (int)(this.anchorX + scaleX(ScreenDraw.randomInt(0, 40)));
         sprayY[0] = this.anchorY;
      }

      if(stage == 2) {
         sprayX[1] = (int)(this.anchorX - scaleX(ScreenDraw.randomInt(0, 40)));
         sprayY[1] = this.anchorY;
      }

      if(stage == 3) {
         sprayX[2] = this.anchorX;
         sprayY[2] = this.anchorY;
      }

      if(stage == 4) {
         sprayX[3] = this.anchorX;
         sprayY[3] = (int)(this.anchorY - scaleY(ScreenDraw.randomInt(0, 40)));
      }

      if(stage == 5) {
         sprayX[4] = this.anchorX;
         sprayY[4] = (int)(this.anchorY + scaleY(ScreenDraw.randomInt(0, 40)));
      }

   }

   /**
    * placePuffs runs before the increment, so the puff for stage n is placed on the tick that
    * moves stage from n to n + 1. Reaching stage 2 sets active and reaching 3 clears it, giving
    * one hit tick per cycle. At the last mist frame stage wraps to 0.
    */
   private final void advancePuffs() {
      this.placePuffs();
      if(stage < Bitmaps.mistFrames.length - 1) {
         ++stage;
         if(stage == 1) {
            SoundManager.playGunSound(7);
         }

         if(stage == 2) {
            active = true;
         }

         if(stage == 3) {
            active = false;
         }
      } else {
         stage = 0;
      }

   }

   /**
    * With no rounds, a touch plays sound 11 and clears the hit flag instead of starting. With
    * rounds, firing still waits for ready.
    */
   private final void startPress() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(20);
         shadowY = touchY - scaleYInt(28);
         if(HudRenderer.clipAmmo > 0) {
            if(Widget.ready) {
               Widget.mode = 1;
            }
         } else {
            SoundManager.playGunSound(11);
            active = false;
         }
      }

   }

   private final void trackPosition() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(20);
         shadowY = touchY - scaleYInt(28);
      }

   }

   @Override
   public void drawTouchMark(Canvas canvas) {
      super.drawTouchMark(canvas);
      if(BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
         drawBitmap(Bitmaps.shadowImage, canvas, posX - scaleXInt(10), shadowY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.spinFrames[frame], canvas, posX, posY);
         this.drawPuffs(canvas);
         break;
      case 2:
         drawBitmap(Bitmaps.lidImage, canvas, posX, posY);
         break;
      case 3:
         drawBitmap(Bitmaps.lidImage, canvas, posX, posY);
         break;
      case 68:
         drawBitmap(Bitmaps.lidImage, canvas, posX, posY);
         this.drawPuffs(canvas);
         break;
      default:
      }

   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.startPress();
         // hitRect is set on every press, even one outside the play area or without rounds.
         super.hitRect.set(touchX - super.scaleX(40.0F), touchY - super.scaleY(30.0F), touchX + super.scaleX(40.0F), touchY + super.scaleY(30.0F));
         return;
      case MotionEvent.ACTION_UP:
         // Mode 1 is checked so that a release outside the play area still ends a held spray.
         if(this.inPlayArea() || Widget.mode == 1) {
            // Stage restarts at 0, so mode 68 plays the whole mist sequence with the puffs left
            // where they were last placed.
            stage = 0;
            active = false;
            Widget.mode = 68;
            // move the hit area off screen
            super.hitRect.set(-200000.0F, 400000.0F, 1.0F, 1.0F);
         }
         return;
      case MotionEvent.ACTION_MOVE:
         this.trackPosition();
         super.hitRect.set(touchX - super.scaleX(40.0F), touchY - super.scaleY(30.0F), touchX + super.scaleX(40.0F), touchY + super.scaleY(30.0F));
      default:
      }
   }

   @Override
   public void reset() {
      super.reset();
      posX = scaleXInt(403);
      posY = scaleYInt(430);
      stage = 0;
      this.index = 0;

      // -2000 puts every puff off screen, so drawPuffs shows nothing until placePuffs moves them.
      while(this.index < sprayX.length) {
         sprayX[this.index] = -2000;
         ++this.index;
      }

   }

   @Override
   public void update() {
      super.update();
      this.checkRunOut();
      switch(Widget.mode) {
      case 1:
         // Each spin frame spends one round and one fanAmmo (floored at 0) and takes fullClipBar /
         // getBulletCount() off clipBar. The tick that wraps back to frame 0 spends nothing.
         this.advancePuffs();
         if(frame < Bitmaps.spinFrames.length - 1) {
            frame += 1;
            if(HudRenderer.clipAmmo > 0) {
               --HudRenderer.clipAmmo;
               if(SkillManager.fanAmmo > 0) {
                  --SkillManager.fanAmmo;
               }

               HudRenderer.clipBar -= fullClipBar / BombGameScene.getBulletCount();
            }
         } else {
            frame = 0;
         }
         break;
      case 3:
         this.charge(20.0F);
         break;
      case 68:
         // Mode 68 only advances stage, so the puffs stay in place while the mist plays out; it
         // ends in idle mode 2, not the recharge mode 3.
         if(stage < Bitmaps.mistFrames.length - 1) {
            ++stage;
         } else {
            Widget.mode = 2;

            for(this.index = 0; this.index < sprayX.length; ++this.index) {
               sprayX[this.index] = -2000;
            }
         }
      }

   }
}
