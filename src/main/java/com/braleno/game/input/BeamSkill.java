/*
 * Runs the beam skill: a ready press in the play area with rounds left starts a splash above the
 * touch. Each update() then steps animFrame through applyEffect, which places the shared beamRect,
 * spends the round and opens then closes the hit window. When the splash ends, update() clears
 * ready and sets the shared mode 3, so charge() runs before the next beam.
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class BeamSkill extends Widget {
   /**
    * Shared hit area of the beam, read as a static; it is set at splash frame 1 and parked far off
    * screen at frame 4.
    */
   public static RectF beamRect = new RectF();
   private int animFrame;
   private int effectX;
   private int effectY;
   /**
    * Guards the splash: while it is true, a new press still sets mode 1 but does not reset frame
    * or move the effect point.
    */
   private boolean beamActive = false;

   public BeamSkill() {
      this.reset();
   }

   /**
    * update() calls this with animFrame before incrementing it, so it sees 0 up to
    * splashFrames.length - 2; active turns on at frame 3 and off at frame 4.
    */
   private final void applyEffect() {
      if(this.animFrame == 1) {
         // The hit rect spans 72 to 198 scaled units right of effectX and 100 to 501 units below
         // effectY. A beam costs one round and the whole fullClipBar, not a share of it.
         beamRect.set(this.effectX + super.scaleX(72.0F), this.effectY + super.scaleY(100.0F), this.effectX + super.scaleX(198.0F), this.effectY + super.scaleY(501.0F));
         if(HudRenderer.clipAmmo > 0) {
            --HudRenderer.clipAmmo;
            if(SkillManager.beamAmmo > 0) {
               --SkillManager.beamAmmo;
            }

            HudRenderer.clipBar -= fullClipBar;
         }
      }

      if(this.animFrame == 3) {
         active = true;
      }

      if(this.animFrame == 4) {
         active = false;
         // move the beam area off screen
         beamRect.set(-200000.0F, 200000.0F, 1.0F, 1.0F);
      }

   }

   private final void startEffect() {
      if(this.inPlayArea()) {
         posX = touchX - scaleXInt(30);
         shadowY = touchY - scaleYInt(28);
         if(HudRenderer.clipAmmo > 0) {
            if(Widget.ready) {
               if(!this.beamActive) {
                  frame = 0;
                  this.beamActive = true;
                  // Worked example in scaled units, ignoring rounding: with shadowY = touchY - 28,
                  // effectY is touchY - 478, so beamRect later spans touchX - 64 to touchX + 62
                  // and touchY - 378 to touchY + 23.
                  this.effectX = touchX - scaleXInt(136);
                  this.effectY = shadowY - scaleYInt(450);
                  SoundManager.playGunSound(10);
               }

               Widget.mode = 1;
            }
         } else {
            SoundManager.playGunSound(11);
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
         drawBitmap(Bitmaps.bellFrames[frame], canvas, posX, posY);
         break;
      case 2:
         drawBitmap(Bitmaps.bladeImage, canvas, posX, posY);
         break;
      case 3:
         drawBitmap(Bitmaps.bladeImage, canvas, posX, posY);
         break;
      default:
      }

      if(this.beamActive) {
         ScreenDraw.drawBitmapOffset(Bitmaps.splashFrames[this.animFrame], canvas, this.effectX, this.effectY, super.paint);
      }

   }

   @Override
   public void onTouch(MotionEvent event) {
      super.onTouch(event);
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.startEffect();
         return;
      case MotionEvent.ACTION_UP:
      default:
         return;
      case MotionEvent.ACTION_MOVE:
         if(this.inPlayArea()) {
            posX = touchX - scaleXInt(30);
            shadowY = touchY - scaleYInt(28);
            return;
         }
      }
   }

   @Override
   public void reset() {
      super.reset();
      posX = scaleXInt(394);
      posY = scaleYInt(445);
   }

   @Override
   public void update() {
      super.update();
      this.checkRunOut();
      if(Widget.mode == 1) {
         if(frame < Bitmaps.bellFrames.length - 1) {
            ++frame;
         }
      } else if(Widget.mode == 3) {
         this.charge(25.0F);
      }

      if(this.beamActive) {
         if(this.animFrame < Bitmaps.splashFrames.length - 1) {
            this.applyEffect();
            ++this.animFrame;
         } else {
            // The splash has ended: clearing ready and setting mode 3 makes update() call
            // charge(25.0F) on later ticks.
            Widget.ready = false;
            Widget.mode = 3;
            this.beamActive = false;
            this.animFrame = 0;
         }
      }

   }
}
