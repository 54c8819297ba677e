package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

/**
 * Thrust skill: each touch plays the spray animation once from frame 0. It hits for one tick,
 * spends one coin, then returns to idle mode 2.
 */
public class ThrustSkill extends Widget {
   public ThrustSkill() {
      this.reset();
   }

   /**
    * Unlike the other skills, the trigger restarts the animation at frame 0 and plays sound 3
    * immediately. Without coins it plays sound 11 and clears the hit flag.
    */
   private final void triggerThrust() {
      if(this.inPlayArea()) {
         Widget.posX = ThrustSkill.touchX - Widget.scaleInt(16);
         Widget.itemY = ThrustSkill.touchY - Widget.unscaleInt(30);
         if(HudRenderer.coinCount > 0) {
            if(Widget.ready) {
               Widget.mode = 1;
               Widget.frame = 0;
               SoundManager.playGunSound(3);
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
         drawBitmap(Bitmaps.shadowImage, canvas, Widget.posX - Widget.scaleInt(12), Widget.itemY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.sprayFrames[Widget.frame], canvas, Widget.posX, Widget.posY);
         return;
      case 2:
         drawBitmap(Bitmaps.barrelImage, canvas, Widget.posX, Widget.posY);
         return;
      case 3:
         drawBitmap(Bitmaps.barrelImage, canvas, Widget.posX, Widget.posY);
         return;
      default:
      }
   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case 0:
         this.triggerThrust();
         return;
      case 2:
         if(this.inPlayArea()) {
            Widget.posX = ThrustSkill.touchX - Widget.scaleInt(16);
            Widget.itemY = ThrustSkill.touchY - Widget.unscaleInt(30);
            return;
         }
      // A move outside the play area falls through to here and does nothing.
      case 1:
      default:
      }
   }

   @Override
   public void reset() {
      super.reset();
      Widget.posX = scaleInt(409);
      Widget.posY = unscaleInt(398);
   }

   @Override
   public void update() {
      super.update();
      this.checkRunOut();
      switch(Widget.mode) {
      case 1:
         if(Widget.frame < Bitmaps.sprayFrames.length - 1) {
            ++Widget.frame;
            if(Widget.frame == 1) {
               Widget.active = true;
            }

            // Frame 2 closes the one-tick hit window opened at frame 1 and spends the coin. The
            // spend is skipped if no coins are left.
            if(Widget.frame == 2) {
               Widget.active = false;
               if(HudRenderer.coinCount > 0) {
                  --HudRenderer.coinCount;
                  if(SkillManager.thrustAmmo > 0) {
                     --SkillManager.thrustAmmo;
                  }

                  HudRenderer.tallScale -= Widget.chargeStep / BombGameScene.getBulletCount();
               }
            }
         } else {
            Widget.frame = 0;
            Widget.mode = 2;
         }
         break;
      case 3:
         // Recharges at rate 10 per tick.
         this.charge(10.0F);
      }

   }
}
