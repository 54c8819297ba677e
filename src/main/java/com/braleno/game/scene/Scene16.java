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
import com.braleno.game.sprite.SlideSprite;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 49 pooled sprites. Once all 49 have spawned, a single SlideSprite replaces them
 * for drawing and updating.
 */
public class Scene16 extends BombGameScene {
   private SlideSprite slide;

   public Scene16(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Shared static that sizes the timer. It also sets the fuse target at 49 * 50 = 2450,
      // reached in 49 frames of +50.
      SnowmanView.spriteCount = 49.0f;
      // Only created when absent. The final tally step nulls it so the next scene sizes its own.
      if (timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }
      this.reset();
   }

   /**
    * Bands: 0-7 HitSprite, 8-14 Creature, 15-25 Hero, 26-28 Jumper, 29-38 SlidingActor, 39-48
    * Boss. Slots from 49 up keep what they held. comboCount, the loop index, ends at
    * sprites.length.
    */
   private final void initRects() {
      comboCount = 0;
      while (comboCount < sprites.length) {
         if (comboCount < 8) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new HitSprite(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 15 && comboCount >= 8) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Creature(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 26 && comboCount >= 15) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Hero(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 29 && comboCount >= 26) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Jumper(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 39 && comboCount >= 29) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new SlidingActor(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         else if (comboCount < 49 && comboCount >= 39) {
            sortOrder[comboCount] = comboCount;
            sprites[comboCount] = new Boss(this);
            sortKeys[comboCount] = sprites[comboCount].posY;
         }
         ++comboCount;
      }
      // The SlideSprite lives outside the sprites array. It is rebuilt on every reset, after the
      // pool.
      this.slide = new SlideSprite(this);
   }

   @Override
   public void draw(final Canvas canvas) {
       // Draws the layers itself instead of calling super.draw. The order is background, cursor,
       // state content, and the overlay last so it covers the rest.
       this.backgroundLayer.draw(canvas);
      this.drawCursor(canvas, paint);
      if (Scene16.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, paint);
      }
      else if (Scene16.gameState == 18) {
         // 49 is the number of pooled sprites (slots 0-48). When spawnedCount reaches it, only the
         // SlideSprite is drawn.
         if (spawnedCount < 49) {
            drawSprites(canvas);
         }
         else {
            this.slide.draw(canvas);
         }
      }
      else if (Scene16.gameState == 17) {
          drawBottomBar(canvas);
      }
      else if (Scene16.gameState == 19) {
          drawTopBar(canvas);
      }
       this.overlayLayer.draw(canvas);
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      if (event.getAction() == 0) {
         if (Scene16.gameState == 18) {
            // cursorState 1 is the open pause menu, 0 normal play.
            if (Scene16.cursorState == 1) {
               if (menuItemTwoRect.contains(Scene16.touchX, Scene16.touchY)) {
                  Scene16.cursorState = 0;
                  SoundManager.playShopSound(3);
                  Scene16.inputEnabled = true;
                  // Resume restarts input and the reveal timer together. Music resumes only if
                  // enabled in the menu.
                  ProgressiveRevealThread.ticking = true;
                  if (MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               }
               else if (menuItemThreeRect.contains(Scene16.touchX, Scene16.touchY)) {
                  Scene16.cursorState = 0;
                  SoundManager.playShopSound(3);
                   MenuScreen.resetState();
                  SceneManager.scene16 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if (MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
               else if (menuItemOneRect.contains(Scene16.touchX, Scene16.touchY)) {
                  System.out.println("AAAAAAAAAAAAAAAA");
                  hintVisible = true;
               }
            }
            else if (Scene16.cursorState == 0) {
               if (sliderRect.contains(Scene16.touchX, Scene16.touchY)) {
                   this.togglePause();
                  SoundManager.playShopSound(3);
               }
               else if (pauseRect.contains(Scene16.touchX, Scene16.touchY)) {
                  Scene16.cursorState = 1;
                  SoundManager.playShopSound(3);
                  // Clearing inputEnabled stops both the pooled sprites and the SlideSprite in
                  // update.
                  Scene16.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         }
         else if (Scene16.gameState == 19) {
            if (menuItemTwoHit.contains(Scene16.touchX, Scene16.touchY)) {
                // Runs before reset, so it sees the level's state as it stood when the button was
                // hit.
                this.saveGame();
               SoundManager.playShopSound(3);
                this.reset();
               SceneManager.scene16 = null;
            }
            else if (menuItemThreeHit.contains(Scene16.touchX, Scene16.touchY)) {
               SoundManager.playShopSound(3);
               // Restores the HUD values saved when the previous level finished.
               HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
               HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
                MenuScreen.resetState();
               SceneManager.scene16 = null;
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
      if (Scene16.gameState == 20) {
         this.advanceFrame();
      }
      else if (Scene16.gameState == 18) {
         if (Scene16.inputEnabled) {
             this.overlayLayer.updateSkill();
            // Same 49 threshold as in draw, so the pool and the SlideSprite never update in the
            // same frame.
            if (spawnedCount < 49) {
               sortOuter = 0;
               while (sortOuter < sprites.length) {
                  if (ProgressiveRevealThread.states[sortOuter] == 1) {
                     sprites[sortOuter].update(Scene16.touchX, Scene16.touchY);
                  }
                  ++sortOuter;
               }
            }
            else {
               this.slide.update(Scene16.touchX, Scene16.touchY);
            }
         }
         // Replaces the checkGameOver the other scenes use. It runs even while paused.
         this.updateGame(1);
      }
      else if (Scene16.gameState == 17) {
         if (pendingCount == 0) {
            // Phase 0: bombLevel rises 10 per frame until it reaches houseCount * 10.
            if (bombLevel < houseCount * 10) {
               bombLevel += 10;
               SoundManager.playShopSound(5);
            }
            else {
               pendingCount = 1;
            }
         }
         else if (pendingCount == 1) {
            // Phase 1 stops at 2450. Coins get bombLevel + fuseLevel once, at the switch to phase
            // 2.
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
            // Phase 2 pauses for 31 frames.
            if (shieldFlag++ == 30) {
               pendingCount = 3;
               shieldFlag = 0;
            }
         }
         else if (pendingCount == 3) {
            // Unlocks level 11 and stores the HUD values that later scenes restore from the menu.
            SnowmanView.currentLevel = 11;
            GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
            GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }
            SnowmanView.sceneId = 18;
            SceneManager.scene16 = null;
             // Nulled so the next scene's constructor builds its own timer.
             timer = null;
         }
      }
   }

   @Override
   public void reset() {
      // initArrays before initRects, which fills those arrays. sortSprites last, using the posY
      // keys.
      super.reset();
      this.initArrays();
      this.initRects();
      this.sortSprites();
   }
}
