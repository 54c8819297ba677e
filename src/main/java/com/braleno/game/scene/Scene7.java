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
 * spriteCount, the count the timer is built with.
 */
public class Scene7 extends BombGameScene {
   public Scene7(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Shared static, set before the timer reads it. It also fixes the tally's fuse target at 40
      // * 50 = 2000, reached in 40 frames of +50.
      SnowmanView.spriteCount = 40.0f;
      // Built only when absent, sized by this scene's count. Finishing a level nulls it.
      if (timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }
      this.reset();
   }

   /**
    * Bands: 0-4 HitSprite, 5-9 Creature, 10-16 Hero, 17-21 Jumper, 22-29 SlidingActor, 30-39 Boss.
    * A slot from 40 up matches no band and keeps whatever it held.
    */
   private final void initRects() {
      // comboCount is used as the loop index, so it is left equal to sprites.length afterwards.
      comboCount = 0;
      while (comboCount < sprites.length) {
         if (comboCount < 5) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new HitSprite(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 10 && comboCount >= 5) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Creature(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 17 && comboCount >= 10) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Hero(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 22 && comboCount >= 17) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Jumper(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 30 && comboCount >= 22) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new SlidingActor(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 40 && comboCount >= 30) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Boss(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         ++comboCount;
      }
   }

   @Override
   public void draw(final Canvas canvas) {
      super.draw(canvas);
      if (Scene7.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, paint);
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
               if (menuItemTwoRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.cursorState = 0;
                  SoundManager.playShopSound(3);
                  Scene7.inputEnabled = true;
                  // Resuming restores sprite updates and the reveal timer together. Music returns
                  // only if enabled in the menu.
                  ProgressiveRevealThread.ticking = true;
                  if (MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               }
               else if (menuItemThreeRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.cursorState = 0;
                  SoundManager.playShopSound(3);
                   MenuScreen.resetState();
                  SceneManager.scene7 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if (MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
               else if (menuItemOneRect.contains(Scene7.touchX, Scene7.touchY)) {
                  System.out.println("AAAAAAAAAAAAAAAA");
                  hintVisible = true;
               }
            }
            else if (Scene7.cursorState == 0) {
               if (sliderRect.contains(Scene7.touchX, Scene7.touchY)) {
                   this.togglePause();
                  SoundManager.playShopSound(3);
               }
               else if (pauseRect.contains(Scene7.touchX, Scene7.touchY)) {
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
         else if (Scene7.gameState == 19) {
            if (menuItemTwoHit.contains(Scene7.touchX, Scene7.touchY)) {
               SoundManager.playShopSound(3);
                this.saveGame();
                this.reset();
               SceneManager.scene7 = null;
            }
            else if (menuItemThreeHit.contains(Scene7.touchX, Scene7.touchY)) {
               SoundManager.playShopSound(3);
               // Restores the HUD values saved when the previous level finished, dropping any
               // changes this level made to them.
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
   }

   @Override
   public void update() {
      super.update();
      if (Scene7.gameState == 20) {
         this.advanceFrame();
      }
      else if (Scene7.gameState == 18) {
         if (Scene7.inputEnabled) {
             this.overlayLayer.updateSkill();
            // sortOuter is borrowed as the loop index.
            sortOuter = 0;
            while (sortOuter < sprites.length) {
               if (ProgressiveRevealThread.states[sortOuter] == 1) {
                  sprites[sortOuter].update(Scene7.touchX, Scene7.touchY);
               }
               ++sortOuter;
            }
         }
         // Sits outside the inputEnabled check, so it runs while paused too.
         this.checkGameOver();
      }
      else if (Scene7.gameState == 17) {
         if (pendingCount == 0) {
            // Tally phase 0: bombLevel rises 10 per frame until it reaches houseCount * 10.
            if (bombLevel < houseCount * 10) {
               bombLevel += 10;
               SoundManager.playShopSound(5);
            }
            else {
               pendingCount = 1;
            }
         }
         else if (pendingCount == 1) {
            // Phase 1 stops at 2000 here. bombLevel + fuseLevel is paid into coins once, on the
            // switch to phase 2.
            if (fuseLevel < SnowmanView.spriteCount * 50.0f) {
               fuseLevel += 50;
               SoundManager.playShopSound(5);
            }
            else {
               pendingCount = 2;
               ShopScreen.score += bombLevel + fuseLevel;
            }
         }
         else if (pendingCount == 2) {
            // Phase 2 holds for 31 frames before the hand-off.
            if (shieldFlag++ == 30) {
               pendingCount = 3;
               shieldFlag = 0;
            }
         }
         else if (pendingCount == 3) {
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
             // Cleared so the next scene's constructor builds a timer for its own spriteCount.
             timer = null;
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
