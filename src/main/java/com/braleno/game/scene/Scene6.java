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
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 35 sprites in four type bands. The band total matches scaleFactor, the count
 * the timer is built with.
 */
public class Scene6 extends BombGameScene {
   public Scene6(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Shared static, set before the timer uses it. The fuse target becomes 35 * 50 = 1750, or 35
      // frames of +50.
      SnowmanView.scaleFactor = 35.0f;
      // Only built when absent. The end-of-level step nulls it for the next scene.
      if (Scene6.timer == null) {
         Scene6.timer = new ProgressiveRevealThread((int)SnowmanView.scaleFactor);
      }
      this.reset();
   }

   /**
    * Bands: 0-9 Boss, 10-17 Creature, 18-24 SlidingActor, 25-34 HitSprite. Slots from 35 up are
    * left untouched. Each slot gets its index in sortOrder and its posY in sortKeys.
    */
   private final void initRects() {
      // The shared static comboCount doubles as the index and ends at sprites.length.
      Scene6.comboCount = 0;
      while (Scene6.comboCount < Scene6.sprites.length) {
         if (Scene6.comboCount < 10) {
            Scene6.sortOrder[Scene6.comboCount] = Scene6.comboCount;
            Scene6.sprites[Scene6.comboCount] = new Boss(this);
            Scene6.sortKeys[Scene6.comboCount] = Scene6.sprites[Scene6.comboCount].posY;
         }
         else if (Scene6.comboCount < 18 && Scene6.comboCount >= 10) {
            Scene6.sortOrder[Scene6.comboCount] = Scene6.comboCount;
            Scene6.sprites[Scene6.comboCount] = new Creature(this);
            Scene6.sortKeys[Scene6.comboCount] = Scene6.sprites[Scene6.comboCount].posY;
         }
         else if (Scene6.comboCount < 25 && Scene6.comboCount >= 18) {
            Scene6.sortOrder[Scene6.comboCount] = Scene6.comboCount;
            Scene6.sprites[Scene6.comboCount] = new SlidingActor(this);
            Scene6.sortKeys[Scene6.comboCount] = Scene6.sprites[Scene6.comboCount].posY;
         }
         else if (Scene6.comboCount < 35 && Scene6.comboCount >= 25) {
            Scene6.sortOrder[Scene6.comboCount] = Scene6.comboCount;
            Scene6.sprites[Scene6.comboCount] = new HitSprite(this);
            Scene6.sortKeys[Scene6.comboCount] = Scene6.sprites[Scene6.comboCount].posY;
         }
         ++Scene6.comboCount;
      }
   }

   @Override
   public void draw(final Canvas canvas) {
      super.draw(canvas);
      if (Scene6.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[BombGameScene.waveIndex], canvas, 0, 0, BombGameScene.paint);
      }
      else if (Scene6.gameState == 17) {
          drawBottomBar(canvas);
      }
      else if (Scene6.gameState == 19) {
          drawTopBar(canvas);
      }
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      // 0 is MotionEvent.ACTION_DOWN.
      if (event.getAction() == 0) {
         if (Scene6.gameState == 18) {
            // cursorState 1 means the pause menu is open.
            if (Scene6.cursorState == 1) {
               if (Scene6.menuItemTwoRect.contains(Scene6.touchX, Scene6.touchY)) {
                  Scene6.cursorState = 0;
                  SoundManager.playShopSound(3);
                  Scene6.inputEnabled = true;
                  // Resume restarts the reveal timer together with input. Music comes back only if
                  // enabled in the menu.
                  ProgressiveRevealThread.ticking = true;
                  if (MenuScreen.musicOn) {
                     SnowmanView.musicOn = true;
                  }
               }
               else if (Scene6.menuItemThreeRect.contains(Scene6.touchX, Scene6.touchY)) {
                  Scene6.cursorState = 0;
                  SoundManager.playShopSound(3);
                   MenuScreen.resetState();
                  SceneManager.scene6 = null;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if (MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
               else if (Scene6.menuItemOneRect.contains(Scene6.touchX, Scene6.touchY)) {
                  System.out.println("AAAAAAAAAAAAAAAA");
                  Scene6.hintVisible = true;
               }
            }
            else if (Scene6.cursorState == 0) {
               if (Scene6.sliderRect.contains(Scene6.touchX, Scene6.touchY)) {
                   this.togglePause();
                  SoundManager.playShopSound(3);
               }
               else if (Scene6.pauseRect.contains(Scene6.touchX, Scene6.touchY)) {
                  Scene6.cursorState = 1;
                  SoundManager.playShopSound(3);
                  // With inputEnabled false, update skips all sprite updates, and the timer stops
                  // too.
                  Scene6.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         }
         else if (Scene6.gameState == 19) {
            if (Scene6.menuItemTwoHit.contains(Scene6.touchX, Scene6.touchY)) {
               SoundManager.playShopSound(3);
                this.saveGame();
                this.reset();
               SceneManager.scene6 = null;
            }
            else if (Scene6.menuItemThreeHit.contains(Scene6.touchX, Scene6.touchY)) {
               SoundManager.playShopSound(3);
               // Reads back the HUD values stored by the previous level's final tally step.
               HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
               HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
                MenuScreen.resetState();
               SceneManager.scene6 = null;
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
      if (Scene6.gameState == 20) {
         this.advanceFrame();
      }
      else if (Scene6.gameState == 18) {
         if (Scene6.inputEnabled) {
             this.overlayLayer.update();
            // sortInner, a shared static, serves as the loop index.
            Scene6.sortInner = 0;
            while (Scene6.sortInner < Scene6.sprites.length) {
               if (ProgressiveRevealThread.states[Scene6.sortInner] == 1) {
                  Scene6.sprites[Scene6.sortInner].update(Scene6.touchX, Scene6.touchY);
               }
               ++Scene6.sortInner;
            }
         }
         // Runs every frame of state 18, paused or not.
         this.checkGameOver();
      }
      else if (Scene6.gameState == 17) {
         if (Scene6.pendingCount == 0) {
            // Phase 0: +10 per frame up to houseCount * 10, e.g. from 0 with houseCount 5 it takes
            // 5 frames to reach 50.
            if (Scene6.bombLevel < Scene6.houseCount * 10) {
               Scene6.bombLevel += 10;
               SoundManager.playShopSound(5);
            }
            else {
               Scene6.pendingCount = 1;
            }
         }
         else if (Scene6.pendingCount == 1) {
            // Phase 1 ends at 1750. Coins receive bombLevel + fuseLevel only once, when phase 2
            // begins.
            if (Scene6.fuseLevel < SnowmanView.scaleFactor * 50.0f) {
               Scene6.fuseLevel += 50;
               SoundManager.playShopSound(5);
            }
            else {
               Scene6.pendingCount = 2;
               ShopScreen.coins += Scene6.bombLevel + Scene6.fuseLevel;
            }
         }
         else if (Scene6.pendingCount == 2) {
            // Waits 31 frames (shieldFlag 0..30).
            if (Scene6.shieldFlag++ == 30) {
               Scene6.pendingCount = 3;
               Scene6.shieldFlag = 0;
            }
         }
         else if (Scene6.pendingCount == 3) {
            // Unlocks level 7 and stores the HUD values for later scenes' menuItemThreeHit to
            // restore.
            SnowmanView.currentLevel = 7;
            GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
            GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }
            SnowmanView.sceneId = 18;
            SceneManager.scene6 = null;
             // Nulled so the next constructor creates a timer sized by its own scaleFactor.
             BombGameScene.timer = null;
         }
      }
   }

   @Override
   public void reset() {
      // Arrays come first, then the sprites that fill them, then sorting by their posY keys.
      super.reset();
      this.initArrays();
      this.initRects();
      this.sortSprites();
   }
}
