package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Fan skill: holding spends one coin per spin frame while five mist puffs scatter around the touch
 * point. Releasing plays the mist out in mode 68, then the skill returns to idle mode 2.
 */
public class FanShot extends Widget {
   int index;
   private int anchorX;
   private int anchorY;

   public FanShot() {
      this.reset();
   }

   /**
    * Needs sprayX and sprayY to hold at least five entries. All five puffs share the current mist
    * frame, and puffs still at x = -2000 from reset() are drawn off screen.
    */
   private final void drawArrows(Canvas canvas) {
      drawBitmap(Bitmaps.mistFrames[Widget.stage], canvas, Widget.sprayX[0], Widget.sprayY[0]);
      drawBitmap(Bitmaps.mistFrames[Widget.stage], canvas, Widget.sprayX[1], Widget.sprayY[1]);
      drawBitmap(Bitmaps.mistFrames[Widget.stage], canvas, Widget.sprayX[2], Widget.sprayY[2]);
      drawBitmap(Bitmaps.mistFrames[Widget.stage], canvas, Widget.sprayX[3], Widget.sprayY[3]);
      drawBitmap(Bitmaps.mistFrames[Widget.stage], canvas, Widget.sprayX[4], Widget.sprayY[4]);
   }

   /**
    * Only the puff matching the current stage gets a new position, so each puff is re-placed once
    * per mist cycle across stages 1 to 5. Scaled offsets from randomInt(0, 40) push puffs 0 and 1
    * right and left, and puffs 3 and 4 up and down.
    */
   private final void placeArrows() {
      this.anchorX = FanShot.touchX - Widget.scaleInt(30);
      this.anchorY = FanShot.touchY - Widget.unscaleInt(30);
      if(Widget.stage == 1) {
         Widget.sprayX[0] = (int)(this.anchorX + Widget.scale((float)ScreenDraw.randomInt(0, 40)));
         Widget.sprayY[0] = this.anchorY;
      }

      if(Widget.stage == 2) {
         Widget.sprayX[1] = (int)(this.anchorX - Widget.scale((float)ScreenDraw.randomInt(0, 40)));
         Widget.sprayY[1] = this.anchorY;
      }

      if(Widget.stage == 3) {
         Widget.sprayX[2] = this.anchorX;
         Widget.sprayY[2] = this.anchorY;
      }

      if(Widget.stage == 4) {
         Widget.sprayX[3] = this.anchorX;
         Widget.sprayY[3] = (int)(this.anchorY - Widget.unscale((float)ScreenDraw.randomInt(0, 40)));
      }

      if(Widget.stage == 5) {
         Widget.sprayX[4] = this.anchorX;
         Widget.sprayY[4] = (int)(this.anchorY + Widget.unscale((float)ScreenDraw.randomInt(0, 40)));
      }

   }

   /**
    * Places the puffs for the current stage before advancing it. The stage wraps to 0 after the
    * last mist frame. The skill only hits while the stage is 2, which is one tick per cycle.
    */
   private final void advanceArrow() {
      this.placeArrows();
      if(Widget.stage < Bitmaps.mistFrames.length - 1) {
         ++Widget.stage;
         if(Widget.stage == 1) {
            SoundManager.playGunSound(7);
         }

         if(Widget.stage == 2) {
            Widget.active = true;
         }

         if(Widget.stage == 3) {
            Widget.active = false;
         }
      } else {
         Widget.stage = 0;
      }

   }

   /**
    * With no coins, a touch plays sound 11 and clears the hit flag instead of starting. With
    * coins, firing still waits for ready.
    */
   private final void startCharge() {
      if(this.inPlayArea()) {
         Widget.posX = FanShot.touchX - Widget.scaleInt(20);
         Widget.itemY = FanShot.touchY - Widget.unscaleInt(28);
         if(HudRenderer.coinCount > 0) {
            if(Widget.ready) {
               Widget.mode = 1;
            }
         } else {
            SoundManager.playGunSound(11);
            Widget.active = false;
         }
      }

   }

   private final void trackPosition() {
      if(this.inPlayArea()) {
         Widget.posX = FanShot.touchX - Widget.scaleInt(20);
         Widget.itemY = FanShot.touchY - Widget.unscaleInt(28);
      }

   }

   @Override
   public void drawTouchMark(Canvas canvas) {
      super.drawTouchMark(canvas);
      if(BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
         drawBitmap(Bitmaps.shadowImage, canvas, Widget.posX - Widget.scaleInt(10), Widget.itemY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.spinFrames[Widget.frame], canvas, Widget.posX, Widget.posY);
         this.drawArrows(canvas);
         break;
      case 2:
         drawBitmap(Bitmaps.lidImage, canvas, Widget.posX, Widget.posY);
         break;
      case 3:
         drawBitmap(Bitmaps.lidImage, canvas, Widget.posX, Widget.posY);
         break;
      case 68:
         drawBitmap(Bitmaps.lidImage, canvas, Widget.posX, Widget.posY);
         this.drawArrows(canvas);
         break;
      default:
      }

   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case 0:
         this.startCharge();
         // The hit box spans 40 scaled units either side of the touch horizontally and 30 units
         // vertically.
         super.hitRect.set(FanShot.touchX - super.scale(40.0F), FanShot.touchY - super.unscale(30.0F), FanShot.touchX + super.scale(40.0F), FanShot.touchY + super.unscale(30.0F));
         return;
      case 1:
         if(this.inPlayArea()) {
            // On release the mist restarts from stage 0, so mode 68 in update() plays the whole
            // fade.
            Widget.stage = 0;
            Widget.active = false;
            Widget.mode = 68;
            // move the hit area off screen
            super.hitRect.set(-200000.0F, 400000.0F, 1.0F, 1.0F);
         }
         return;
      case 2:
         this.trackPosition();
         super.hitRect.set(FanShot.touchX - super.scale(40.0F), FanShot.touchY - super.unscale(30.0F), FanShot.touchX + super.scale(40.0F), FanShot.touchY + super.unscale(30.0F));
      default:
      }
   }

   @Override
   public void reset() {
      super.reset();
      Widget.posX = scaleInt(403);
      Widget.posY = unscaleInt(430);
      Widget.stage = 0;
      this.index = 0;

      while(this.index < Widget.sprayX.length) {
         Widget.sprayX[this.index] = -2000;
         ++this.index;
      }

   }

   @Override
   public void update() {
      super.update();
      this.checkRunOut();
      switch(Widget.mode) {
      case 1:
         // Each spin frame spends one coin and one fanAmmo (floored at 0) and takes chargeStep /
         // getBulletCount() off tallScale. The tick that wraps back to frame 0 spends nothing.
         this.advanceArrow();
         if(Widget.frame < Bitmaps.spinFrames.length - 1) {
            Widget.frame += 1;
            if(HudRenderer.coinCount > 0) {
               --HudRenderer.coinCount;
               if(SkillManager.fanAmmo > 0) {
                  --SkillManager.fanAmmo;
               }

               HudRenderer.tallScale -= Widget.chargeStep / BombGameScene.getBulletCount();
            }
         } else {
            Widget.frame = 0;
         }
         break;
      case 3:
         this.charge(20.0F);
         break;
      case 68:
         if(Widget.stage < Bitmaps.mistFrames.length - 1) {
            ++Widget.stage;
         } else {
            // When the mist is finished the skill goes back to idle and every puff moves off
            // screen.
            Widget.mode = 2;

            for(this.index = 0; this.index < Widget.sprayX.length; ++this.index) {
               Widget.sprayX[this.index] = -2000;
            }
         }
      }

   }
}
