package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

/**
 * Thrust skill: each touch plays the spray animation once from frame 0. It hits for one tick,
 * spends one round, then returns to idle mode 2.
 */
public class ThrustSkill extends Widget {
   public ThrustSkill() {
      this.reset();
   }

   /**
    * Unlike the other skills, the trigger restarts the animation at frame 0 and plays sound 3
    * immediately. Without rounds it plays sound 11 and clears the hit flag.
    */
   private final void triggerThrust() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(16);
         shadowY = touchY - scaleYInt(30);
         if(HudRenderer.clipAmmo > 0) {
            if(Widget.ready) {
               Widget.mode = 1;
               frame = 0;
               SoundManager.playGunSound(3);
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
         drawBitmap(Bitmaps.shadowImage, canvas, posX - scaleXInt(12), shadowY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.sprayFrames[frame], canvas, posX, posY);
         return;
      case 2:
         drawBitmap(Bitmaps.barrelImage, canvas, posX, posY);
         return;
      case 3:
         drawBitmap(Bitmaps.barrelImage, canvas, posX, posY);
         return;
      default:
      }
   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.triggerThrust();
         return;
      case MotionEvent.ACTION_MOVE:
         if(this.inPlayArea()) {
            posX = touchX - scaleXInt(16);
            shadowY = touchY - scaleYInt(30);
            return;
         }
      // A move outside the play area falls through to here and does nothing.
      case MotionEvent.ACTION_UP:
      default:
      }
   }

   @Override
   public void reset() {
      super.reset();
      posX = scaleXInt(409);
      posY = scaleYInt(398);
   }

   @Override
   public void update() {
      super.update();
      this.checkRunOut();
      switch(Widget.mode) {
      case 1:
         if(frame < Bitmaps.sprayFrames.length - 1) {
            ++frame;
            if(frame == 1) {
               active = true;
            }

            // Frame 2 closes the one-tick hit window opened at frame 1 and spends the round. The
            // spend is skipped if no rounds are left.
            if(frame == 2) {
               active = false;
               if(HudRenderer.clipAmmo > 0) {
                  --HudRenderer.clipAmmo;
                  if(SkillManager.thrustAmmo > 0) {
                     --SkillManager.thrustAmmo;
                  }

                  HudRenderer.clipBar -= fullClipBar / BombGameScene.getBulletCount();
               }
            }
         } else {
            frame = 0;
            Widget.mode = 2;
         }
         break;
      case 3:
         // Recharges at rate 10 per tick.
         this.charge(10.0F);
      }

   }
}
