package com.braleno.game.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.Images;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.sprite.Walker;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with a Walker in every sprite slot and a blinking bonus marker that follows the sprite
 * at ProgressiveRevealThread.sequence[0] until that sprite is touched.
 */
public class Scene1 extends BombGameScene {
   public static boolean bonusActive;
   private int blinkCounter = 0;
   private int bonusX;
   private int bonusY;

   public Scene1(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Starts the marker 200 scaled units off screen to the left, where it stays until update
      // first moves it onto its sprite.
      this.bonusX = -((int)ScreenDraw.scaleX(200.0f));
      this.blinkCounter = 0;
      // spriteCount is a shared static, so it must be set before the timer is built from it. The
      // tally also uses it as the kill-score target: 10 * 50 = 500.
      SnowmanView.spriteCount = 10.0f;
      // The timer is only built when absent. Finishing a level nulls it, so the next scene builds
      // one sized for its own spriteCount.
      if (timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }
      this.reset();
   }

   /**
    * Puts a Walker in every slot, seeds sortOrder with the identity order and sortKeys with each
    * posY for sortSprites.
    */
   private final void initSprites() {
      for (int i = 0; i < sprites.length; ++i) {
         sortOrder[i] = i;
         sprites[i] = new Walker(this);
         sortKeys[i] = sprites[i].posY;
      }
   }

   @Override
   public void draw(final Canvas canvas) {
      super.draw(canvas);
      if (Scene1.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
      }
      else if (Scene1.gameState == 18) {
         if (Scene1.inputEnabled && Scene1.bonusActive) {
            // Both tests increment the counter. The medal shows while it runs 0..9, then each
            // hidden frame adds two, so it stays hidden for 11 frames (10 to 31) before returning
            // to 0.
            if (this.blinkCounter++ < 10) {
               ScreenDraw.drawBitmapOffset(HudRenderer.medalIcon, canvas, ScreenDraw.scaleX(340.0f), ScreenDraw.scaleY(150.0f), paint);
            }
            else if (this.blinkCounter++ > 30) {
               this.blinkCounter = 0;
            }
            ScreenDraw.drawBitmapOffset(HudRenderer.snowCloud, canvas, this.bonusX, this.bonusY, paint);
         }
      }
      else if (Scene1.gameState == 17) {
          drawWinTally(canvas);
      }
      else if (Scene1.gameState == 19) {
          drawLoseTally(canvas);
      }
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      // Other actions do nothing here.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         if (Scene1.gameState == 18) {
            // Touching either rect of the followed sprite ends the bonus; only reset turns it on
            // again.
            if (sprites[ProgressiveRevealThread.sequence[0]].secondaryRect.contains(Scene1.touchX, Scene1.touchY) || sprites[ProgressiveRevealThread.sequence[0]].primaryRect.contains(Scene1.touchX, Scene1.touchY)) {
               Scene1.bonusActive = false;
            }
            // pauseState 0 is normal play, 1 is the open pause menu.
            if (Scene1.pauseState == 0) {
               if (soundRect.contains(Scene1.touchX, Scene1.touchY)) {
                   this.toggleSound();
                  SoundManager.playShopSound(3);
               }
               else if (pauseRect.contains(Scene1.touchX, Scene1.touchY)) {
                  Scene1.pauseState = 1;
                  // Clearing inputEnabled stops sprite updates in update; the reveal timer is
                  // halted alongside.
                  Scene1.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.playShopSound(3);
                  SoundManager.pauseGameMusic();
               }
            }
            else if (Scene1.pauseState == 1) {
               if (menuItemTwoRect.contains(Scene1.touchX, Scene1.touchY)) {
                  System.out.println("bbbbbbbbbbbbbbbbbbb");
                  Scene1.pauseState = 0;
                  Scene1.inputEnabled = true;
                  SoundManager.playShopSound(3);
                  ProgressiveRevealThread.ticking = true;
                  // Music resumes only if it is enabled in the menu.
                  if (MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               }
               else if (menuItemThreeRect.contains(Scene1.touchX, Scene1.touchY)) {
                  Scene1.pauseState = 0;
                  SoundManager.playShopSound(3);
                   MenuScreen.resetState();
                  SceneManager.scene1 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if (MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
               else if (menuItemOneRect.contains(Scene1.touchX, Scene1.touchY)) {
                  System.out.println("AAAAAAAAAAAAAAAA");
                  hintVisible = true;
               }
            }
         }
         else if (Scene1.gameState == 19) {
            if (menuItemTwoHit.contains(Scene1.touchX, Scene1.touchY)) {
               SoundManager.playShopSound(3);
               SceneManager.scene1 = null;
               HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
               HudRenderer.houseBar = ScreenDraw.scaleX(293.0f);
               SoundManager.pauseGameMusic();
               if (MenuScreen.musicOn) {
                  ShopScreen.musicPending = true;
               }
               SnowmanView.sceneId = 18;
               // Each kill is worth 50 coins here, e.g. 12 kills add 600.
               ShopScreen.score += killCount * 50;
               this.reset();
            }
            else if (menuItemThreeHit.contains(Scene1.touchX, Scene1.touchY)) {
               SoundManager.playShopSound(3);
                MenuScreen.resetState();
               HudRenderer.houseLife = (int)HudRenderer.maxHouseLife();
               HudRenderer.houseBar = ScreenDraw.scaleX(293.0f);
               SceneManager.scene1 = null;
               SnowmanView.sceneId = 3;
               SoundManager.pauseGameMusic();
               if (MenuScreen.musicOn) {
                  MenuScreen.soundOn = true;
               }
            }
         }
      }
   }

   @Override
   public void update() {
      super.update();
      if (Scene1.gameState == 20) {
         this.advanceFrame();
      }
      else if (Scene1.gameState == 18) {
         if (Scene1.inputEnabled) {
             this.skillManager.updateSkill();
            for (int i = 0; i < sprites.length; ++i) {
               if (ProgressiveRevealThread.states[i] == 1) {
                  sprites[i].update(Scene1.touchX, Scene1.touchY);
               }
            }
            // Keeps the marker 28 scaled units right of and 40 above its sprite.
            this.bonusX = (int)(sprites[ProgressiveRevealThread.sequence[0]].posX + ScreenDraw.scaleX(28.0f));
            this.bonusY = (int)(sprites[ProgressiveRevealThread.sequence[0]].posY - ScreenDraw.scaleY(40.0f));
         }
         this.checkGameOver();
      }
      else if (Scene1.gameState == 17) {
         if (tallyStep == 0) {
            // Tally phase 0: bonusScore climbs 10 per frame up to houseCount * 10, e.g. from 0 with
            // houseCount 7 it reaches 70 in 7 frames.
            if (bonusScore < houseCount * 10) {
               SoundManager.playShopSound(5);
               bonusScore += 10;
            }
            else {
               tallyStep = 1;
            }
         }
         else if (tallyStep == 1) {
            // Phase 1: killScore climbs 50 per frame up to 500 here. Coins are credited once, on
            // the switch to phase 2.
            if (killScore < SnowmanView.spriteCount * 50.0f) {
               killScore += 50;
               SoundManager.playShopSound(5);
            }
            else {
               tallyStep = 2;
               ShopScreen.score += bonusScore + killScore;
            }
         }
         else if (tallyStep == 2) {
            // Phase 2 holds for 31 frames, while tallyTicks counts 0 to 30.
            if (tallyTicks++ == 30) {
               tallyStep = 3;
               tallyTicks = 0;
            }
         }
         else if (tallyStep == 3) {
            // Unlocks level 2 and saves the HUD values that later scenes read back in their
            // menuItemThreeHit branch.
            SnowmanView.currentLevel = 2;
            GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
            GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }
            SnowmanView.sceneId = 18;
            SceneManager.scene1 = null;
             timer = null;
         }
      }
   }

   @Override
   public void reset() {
      // initSprites writes into the arrays initArrays prepares, and sortSprites reads the keys
      // initSprites writes.
      super.reset();
      this.initArrays();
      this.initSprites();
      Scene1.bonusActive = true;
      this.sortSprites();
   }
}
