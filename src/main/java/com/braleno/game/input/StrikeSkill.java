package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

/**
 * Tap skill: each touch plays the push animation once. The coin is spent on the frame where the
 * hit ends, then the skill returns to idle mode 2.
 */
public class StrikeSkill extends Widget {
   public StrikeSkill() {
      this.reset();
   }

   /**
    * With no coins, a touch plays sound 11 and clears the hit flag. Otherwise the skill starts
    * only when ready.
    */
   private final void triggerStrike() {
      if(this.inPlayArea()) {
         Widget.posX = StrikeSkill.touchX - Widget.scaleInt(31);
         Widget.itemY = StrikeSkill.touchY - Widget.unscaleInt(30);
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

   @Override
   public void drawTouchMark(Canvas canvas) {
      super.drawTouchMark(canvas);
      if(BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
         drawBitmap(Bitmaps.shadowImage, canvas, Widget.posX, Widget.itemY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.pushFrames[Widget.frame], canvas, Widget.posX, Widget.posY);
         return;
      case 2:
         drawBitmap(Bitmaps.kegImage, canvas, Widget.posX, Widget.posY);
         return;
      case 3:
         drawBitmap(Bitmaps.kegImage, canvas, Widget.posX, Widget.posY);
         return;
      default:
      }
   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case 0:
         this.triggerStrike();
         return;
      case 1:
      default:
         return;
      case 2:
         if(this.inPlayArea()) {
            Widget.posX = StrikeSkill.touchX - Widget.scaleInt(31);
            Widget.itemY = StrikeSkill.touchY - Widget.unscaleInt(30);
            return;
         }
      }
   }

   @Override
   public void reset() {
      super.reset();
      Widget.posX = scaleInt(396);
      Widget.posY = unscaleInt(408);
   }

   @Override
   public void update() {
      super.update();
      switch(Widget.mode) {
      case 1:
         if(Widget.frame < Bitmaps.pushFrames.length - 1) {
            ++Widget.frame;
            // Frame 1 opens the hit window and frame 2 closes it, so the hit lasts exactly one
            // tick.
            if(Widget.frame == 1) {
               Widget.active = true;
            }

            if(Widget.frame == 2) {
               Widget.active = false;
               // Spending is skipped if coins ran out mid-animation, so this step never takes the
               // coin count below 0.
               if(HudRenderer.coinCount > 0) {
                  --HudRenderer.coinCount;
                  if(SkillManager.tapAmmo > 0) {
                     --SkillManager.tapAmmo;
                  }

                  HudRenderer.tallScale -= Widget.chargeStep / BombGameScene.getBulletCount();
                  SoundManager.playGunSound(6);
               }
            }
         } else {
            Widget.frame = 0;
            Widget.mode = 2;
         }
         break;
      case 3:
         // Recharges at rate 15 per tick.
         this.charge(15.0F);
      }

      this.checkRunOut();
   }
}
