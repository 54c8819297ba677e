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
import com.braleno.game.sprite.Boss;
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Hero;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 40 sprites of mixed types in fixed index bands. The band sizes add up to
 * scaleFactor, the count the timer is built with.
 */
public class Scene7 extends BombGameScene {
   public Scene7(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Shared static, set before the timer reads it. It also fixes the tally's fuse target at 40
      // * 50 = 2000, reached in 40 frames of +50.
      SnowmanView.scaleFactor = 40.0f;
      // Built only when absent. Finishing a level nulls it, so this scene's count applies only if
      // arriving from a finished level.
      if (Scene7.timer == null) {
         Scene7.timer = new ProgressiveRevealThread((int)SnowmanView.scaleFactor);
      }
      this.reset();
   }

   /**
    * Bands: 0-4 HitSprite, 5-9 Creature, 10-16 Hero, 17-21 Jumper, 22-29 SlidingActor, 30-39 Boss.
    * A slot from 40 up matches no band and keeps whatever it held.
    */
   private final void initRects() {
      // comboCount is a shared static used as the loop index, so it is left equal to
      // sprites.length afterwards.
      Scene7.comboCount = 0;
      while (Scene7.comboCount < Scene7.sprites.length) {
         if (Scene7.comboCount < 5) {
            Scene7.sortOrder[Scene7.comboCount] = Scene7.comboCount;
            Scene7.sprites[Scene7.comboCount] = new HitSprite(this);
            Scene7.sortKeys[Scene7.comboCount] = Scene7.sprites[Scene7.comboCount].posY;
         }
         else if (Scene7.comboCount < 10 && Scene7.comboCount >= 5) {
            Scene7.sortOrder[Scene7.comboCount] = Scene7.comboCount;
            Scene7.sprites[Scene7.comboCount] = new Creature(this);
            Scene7.sortKeys[Scene7.comboCount] = Scene7.sprites[Scene7.comboCount].posY;
         }
         else if (Scene7.comboCount < 17 && Scene7.comboCount >= 10) {
            Scene7.sortOrder[Scene7.comboCount] = Scene7.comboCount;
            Scene7.sprites[Scene7.comboCount] = new Hero(this);
            Scene7.sortKeys[Scene7.comboCount] = Scene7.sprites[Scene7.comboCount].posY;
         }
         else if (Scene7.comboCount < 22 && Scene7.comboCount >= 17) {
            Scene7.sortOrder[Scene7.comboCount] = Scene7.comboCount;
            Scene7.sprites[Scene7.comboCount] = new Jumper(this);
            Scene7.sortKeys[Scene7.comboCount] = Scene7.sprites[Scene7.comboCount].posY;
         }
         else if (Scene7.comboCount < 30 && Scene7.comboCount >= 22) {
            Scene7.sortOrder[Scene7.comboCount] = Scene7.comboCount;
            Scene7.sprites[Scene7.comboCount] = new SlidingActor(this);
            Scene7.sortKeys[Scene7.comboCount] = Scene7.sprites[Scene7.comboCount].posY;
         }
         else if (Scene7.comboCount < 40 && Scene7.comboCount >= 30) {
            Scene7.sortOrder[Scene7.comboCount] = Scene7.comboCount;
            Scene7.sprites[Scene7.comboCount] = new Boss(this);
            Scene7.sortKeys[Scene7.comboCount] = Scene7.sprites[Scene7.comboCount].posY;
         }
         ++Scene7.comboCount;
      }
   }

   @Override
   public void draw(final Canvas canvas) {
      super.draw(canvas);
      if (Scene7.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[BombGameScene.waveIndex], canvas, 0, 0, BombGameScene.paint);
      }
      else if (Scene7.gameState == 17) {
          drawBottomBar(canvas);
      }
      else if (Scene7.gameState == 19) {
          drawTopBar(canvas);
      }
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      // 0 is MotionEvent.ACTION_DOWN.
      if (event.getAction() == 0) {
         if (Scene7.gameState == 18) {
            // cursorState 1 is the open pause menu, 0 normal play.
            if (Scene7.cursorState == 1) {
               if (Scene7.menuItemTwoRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.cursorState = 0;
                  SoundManager.playShopSound(3);
                  Scene7.inputEnabled = true;
                  // Resuming restores sprite updates and the reveal timer together. Music returns
                  // only if enabled in the menu.
                  ProgressiveRevealThread.ticking = true;
                  if (MenuScreen.musicOn) {
                     SnowmanView.musicOn = true;
                  }
               }
               else if (Scene7.menuItemThreeRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.cursorState = 0;
                  SoundManager.playShopSound(3);
                   MenuScreen.resetState();
                  SceneManager.scene7 = null;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if (MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
               else if (Scene7.menuItemOneRect.contains(Scene7.touchX, Scene7.touchY)) {
                  System.out.println("AAAAAAAAAAAAAAAA");
                  Scene7.hintVisible = true;
               }
            }
            else if (Scene7.cursorState == 0) {
               if (Scene7.sliderRect.contains(Scene7.touchX, Scene7.touchY)) {
                   this.togglePause();
                  SoundManager.playShopSound(3);
               }
               else if (Scene7.pauseRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.cursorState = 1;
                  SoundManager.playShopSound(3);
                  // Clearing inputEnabled stops sprite updates in update, and the reveal timer
                  // halts with it.
                  Scene7.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         }
      }
      else if (Scene7.gameState == 19) {
         if (Scene7.menuItemTwoHit.contains(Scene7.touchX, Scene7.touchY)) {
            SoundManager.playShopSound(3);
             this.saveGame();
             this.reset();
            SceneManager.scene7 = null;
         }
         else if (Scene7.menuItemThreeHit.contains(Scene7.touchX, Scene7.touchY)) {
            SoundManager.playShopSound(3);
            // Restores the HUD values saved when the previous level finished, dropping any changes
            // this level made to them.
            HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
            HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
             MenuScreen.resetState();
            SceneManager.scene7 = null;
            SnowmanView.sceneId = 3;
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               MenuScreen.soundOn = true;
            }
         }
      }
   }

   @Override
   public void update() {
      super.update();
      if (Scene7.gameState == 20) {
         this.advanceFrame();
      }
      else if (Scene7.gameState == 18) {
         if (Scene7.inputEnabled) {
             this.overlayLayer.update();
            // sortInner is another shared static borrowed as a loop index.
            Scene7.sortInner = 0;
            while (Scene7.sortInner < Scene7.sprites.length) {
               if (ProgressiveRevealThread.states[Scene7.sortInner] == 1) {
                  Scene7.sprites[Scene7.sortInner].update(Scene7.touchX, Scene7.touchY);
               }
               ++Scene7.sortInner;
            }
         }
         // Sits outside the inputEnabled check, so it runs while paused too.
         this.checkGameOver();
      }
      else if (Scene7.gameState == 17) {
         if (Scene7.pendingCount == 0) {
            // Tally phase 0: bombLevel rises 10 per frame until it reaches houseCount * 10.
            if (Scene7.bombLevel < Scene7.houseCount * 10) {
               Scene7.bombLevel += 10;
               SoundManager.playShopSound(5);
            }
            else {
               Scene7.pendingCount = 1;
            }
         }
         else if (Scene7.pendingCount == 1) {
            // Phase 1 stops at 2000 here. bombLevel + fuseLevel is paid into coins once, on the
            // switch to phase 2.
            if (Scene7.fuseLevel < SnowmanView.scaleFactor * 50.0f) {
               Scene7.fuseLevel += 50;
               SoundManager.playShopSound(5);
            }
            else {
               Scene7.pendingCount = 2;
               ShopScreen.coins += Scene7.bombLevel + Scene7.fuseLevel;
            }
         }
         else if (Scene7.pendingCount == 2) {
            // Phase 2 holds for 31 frames before the hand-off.
            if (Scene7.shieldFlag++ == 30) {
               Scene7.pendingCount = 3;
               Scene7.shieldFlag = 0;
            }
         }
         else if (Scene7.pendingCount == 3) {
            // Unlocks level 8 and saves the HUD values that menuItemThreeHit in later scenes
            // restores.
            SnowmanView.currentLevel = 8;
            GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
            GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }
            SnowmanView.sceneId = 18;
            SceneManager.scene7 = null;
             // Cleared so the next scene's constructor builds a timer for its own scaleFactor.
             BombGameScene.timer = null;
         }
      }
   }

   @Override
   public void reset() {
      // initArrays must precede initRects, which fills those arrays. sortSprites then orders them
      // by the posY keys.
      super.reset();
      this.initArrays();
      this.initRects();
      this.sortSprites();
   }
}
