package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

/**
 * Tap skill: each touch plays the push animation once. The round is spent on the frame where the
 * hit ends, then the skill returns to idle mode 2.
 */
public class StrikeSkill extends Widget {
   public StrikeSkill() {
      this.reset();
   }

   /**
    * With no rounds, a touch plays sound 11 and clears the hit flag. Otherwise the skill starts
    * only when ready.
    */
   private final void triggerStrike() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(31);
         shadowY = touchY - scaleYInt(30);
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

   @Override
   public void drawTouchMark(Canvas canvas) {
      super.drawTouchMark(canvas);
      if(BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
         drawBitmap(Bitmaps.shadowImage, canvas, posX, shadowY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.pushFrames[frame], canvas, posX, posY);
         return;
      case 2:
         drawBitmap(Bitmaps.kegImage, canvas, posX, posY);
         return;
      case 3:
         drawBitmap(Bitmaps.kegImage, canvas, posX, posY);
         return;
      default:
      }
   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.triggerStrike();
         return;
      case MotionEvent.ACTION_UP:
      default:
         return;
      case MotionEvent.ACTION_MOVE:
         if(this.inPlayArea()) {
            posX = touchX - scaleXInt(31);
            shadowY = touchY - scaleYInt(30);
            return;
         }
      }
   }

   @Override
   public void reset() {
      super.reset();
      posX = scaleXInt(396);
      posY = scaleYInt(408);
   }

   @Override
   public void update() {
      super.update();
      switch(Widget.mode) {
      case 1:
         if(frame < Bitmaps.pushFrames.length - 1) {
            ++frame;
            // Frame 1 opens the hit window and frame 2 closes it, so the hit lasts exactly one
            // tick.
            if(frame == 1) {
               active = true;
            }

            if(frame == 2) {
               active = false;
               // Spending is skipped if rounds ran out mid-animation, so this step never takes the
               // round count below 0.
               if(HudRenderer.clipAmmo > 0) {
                  --HudRenderer.clipAmmo;
                  if(SkillManager.tapAmmo > 0) {
                     --SkillManager.tapAmmo;
                  }

                  HudRenderer.clipBar -= fullClipBar / BombGameScene.getBulletCount();
                  SoundManager.playGunSound(6);
               }
            }
         } else {
            frame = 0;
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
