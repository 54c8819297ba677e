package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

/**
 * Fire skill: holding loops hitFrames and spends a round on every frame. Releasing plays the frames
 * once more from 0 in mode 68, then the skill goes to idle mode 2.
 */
public class FireSkill extends Widget {
   public FireSkill() {
      this.reset();
   }

   private final void triggerFire() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(33);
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

   private final void trackTarget() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(33);
         shadowY = touchY - scaleYInt(30);
      }

   }

   @Override
   public void drawTouchMark(Canvas canvas) {
      super.drawTouchMark(canvas);
      if(BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
         drawBitmap(Bitmaps.shadowImage, canvas, posX + scaleXInt(4), shadowY);
      }

      switch(Widget.mode) {
      case 1:
         drawBitmap(Bitmaps.hitFrames[frame], canvas, posX, posY);
         break;
      case 2:
         drawBitmap(Bitmaps.ringImage, canvas, posX, posY);
         break;
      case 3:
         drawBitmap(Bitmaps.ringImage, canvas, posX, posY);
         break;
      case 68:
         drawBitmap(Bitmaps.hitFrames[frame], canvas, posX, posY);
         break;
      default:
      }

   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.triggerFire();
         return;
      case MotionEvent.ACTION_UP:
         // A release needs rounds, ready and the play area. The follow-through is skipped while a
         // normal or heavy mine is being placed, which leaves the frame at 0 but the mode
         // unchanged.
         if(this.inPlayArea() && HudRenderer.clipAmmo > 0 && Widget.ready) {
            frame = 0;
            if(BombGameScene.placeNormalMine == 0 && BombGameScene.placeHeavyMine == 0) {
               Widget.mode = 68;
               return;
            }
         } else if(Widget.mode == 1) {
            // Any other lift ends the held loop.
            frame = 0;
            active = false;
            Widget.mode = 2;
         }
         break;
      case MotionEvent.ACTION_MOVE:
         this.trackTarget();
      }

   }

   @Override
   public void reset() {
      super.reset();
      posX = scaleXInt(394);
      posY = scaleYInt(415);
   }

   @Override
   public void update() {
      super.update();
      // Running out of rounds forces recharge mode 3 before the switch, so a held or released shot
      // stops on the same tick.
      if(HudRenderer.clipAmmo <= 0) {
         Widget.ready = false;
         active = false;
         Widget.mode = 3;
      }

      switch(Widget.mode) {
      case 1:
         if(frame < Bitmaps.hitFrames.length - 1) {
            // These checks use the frame before the increment: the hit turns on at frame 1 and off
            // at frame 2, so only one tick hits while holding.
            if(frame == 1) {
               active = true;
            }

            if(frame == 2) {
               active = false;
            }

            if(HudRenderer.clipAmmo > 0) {
               --HudRenderer.clipAmmo;
               // fireAmmo is clamped to 0 after the decrement, so it never stays negative.
               --SkillManager.fireAmmo;
               if(SkillManager.fireAmmo <= 0) {
                  SkillManager.fireAmmo = 0;
               }

               HudRenderer.clipBar -= fullClipBar / BombGameScene.getBulletCount();
            }

            ++frame;
            SoundManager.playGunSound(2);
            return;
         }

         // Reaching the last frame wraps back to 0 and stays in mode 1 while the finger is down.
         frame = 0;
         break;
      case 3:
         this.charge(15.0F);
         break;
      case 68:
         if(frame < Bitmaps.hitFrames.length - 1) {
            // The release burst hits on every tick until the last frame.
            active = true;
            if(HudRenderer.clipAmmo > 0) {
               --HudRenderer.clipAmmo;
               --SkillManager.fireAmmo;
               if(SkillManager.fireAmmo <= 0) {
                  SkillManager.fireAmmo = 0;
               }

               HudRenderer.clipBar -= fullClipBar / BombGameScene.getBulletCount();
            }

            ++frame;
            SoundManager.playGunSound(2);
            return;
         }

         frame = 0;
         active = false;
         Widget.mode = 2;
      }

   }
}
