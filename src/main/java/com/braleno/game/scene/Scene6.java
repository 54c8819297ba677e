/*
 * Runs one level of 35 sprites split into four type bands, revealed by a ProgressiveRevealThread
 * sized from spriteCount. update and draw branch on the shared gameState: 20 is the countdown, 18
 * updates skills and revealed sprites and then checks for game over, 17 steps the tally, and 19
 * shows the lose tally. Touch presses in state 18 run the pause menu, and in state 19 the two exit
 * options. Completing the tally credits coins, saves the house values, sets level 7 and clears the
 * timer for the next scene.
 */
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
 * Level scene with 35 sprites in four type bands. The band total matches spriteCount, the count
 * the timer is built with.
 */
public class Scene6 extends BombGameScene {
   public Scene6(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Shared static, set before the timer uses it. The kill-score target becomes 35 * 50 = 1750, or 35
      // frames of +50.
      SnowmanView.spriteCount = 35.0f;
      // The timer is skipped when one already exists, and only the tally's final step clears it.
      if (timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }
      this.reset();
   }

   /**
    * Bands are 0-9 Boss, 10-17 Creature, 18-24 SlidingActor and 25-34 HitSprite, so 10 + 8 + 7 +
    * 10 = 35 slots. A slot from 35 up keeps what it held. Each filled slot gets its own index in
    * sortOrder and its posY in sortKeys for sortSprites.
    */
   private final void initSprites() {
      // slotIndex doubles as the index and ends at sprites.length.
      slotIndex = 0;
      while (slotIndex < sprites.length) {
         if (slotIndex < 10) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Boss(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 18 && slotIndex >= 10) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Creature(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 25 && slotIndex >= 18) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new SlidingActor(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 35 && slotIndex >= 25) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new HitSprite(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         ++slotIndex;
      }
   }

   @Override
   public void draw(final Canvas canvas) {
      // super.draw runs first and state 18 adds nothing here; the countdown or a tally is layered
      // on top.
      super.draw(canvas);
      if (Scene6.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
      }
      else if (Scene6.gameState == 17) {
          drawWinTally(canvas);
      }
      else if (Scene6.gameState == 19) {
          drawLoseTally(canvas);
      }
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      // Only presses are handled.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         if (Scene6.gameState == 18) {
            // pauseState 1 means the pause menu is open.
            if (Scene6.pauseState == 1) {
               // Resume reverses the pause button: it restarts the reveal timer and flags game
               // music if music is enabled.
               if (menuItemTwoRect.contains(Scene6.touchX, Scene6.touchY)) {
                  Scene6.pauseState = 0;
                  SoundManager.playShopSound(3);
                  Scene6.inputEnabled = true;
                  ProgressiveRevealThread.ticking = true;
                  if (MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               }
               else if (menuItemThreeRect.contains(Scene6.touchX, Scene6.touchY)) {
                  // Quit to menu stops the reveal thread, releases this scene from SceneManager
                  // and switches to scene 3.
                  Scene6.pauseState = 0;
                  SoundManager.playShopSound(3);
                   MenuScreen.resetState();
                  SceneManager.scene6 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if (MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
               else if (menuItemOneRect.contains(Scene6.touchX, Scene6.touchY)) {
                  System.out.println("AAAAAAAAAAAAAAAA");
                  hintVisible = true;
               }
            }
            else if (Scene6.pauseState == 0) {
               if (soundRect.contains(Scene6.touchX, Scene6.touchY)) {
                   this.toggleSound();
                  SoundManager.playShopSound(3);
               }
               else if (pauseRect.contains(Scene6.touchX, Scene6.touchY)) {
                  // Pausing stops sprite updates through inputEnabled and the reveal clock through
                  // ticking.
                  Scene6.pauseState = 1;
                  SoundManager.playShopSound(3);
                  Scene6.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         }
         else if (Scene6.gameState == 19) {
            // On the lose screen, this option exits through exitToShop, rebuilds the sprites with
            // reset, then releases this scene.
            if (menuItemTwoHit.contains(Scene6.touchX, Scene6.touchY)) {
               SoundManager.playShopSound(3);
                this.exitToShop();
                this.reset();
               SceneManager.scene6 = null;
            }
            else if (menuItemThreeHit.contains(Scene6.touchX, Scene6.touchY)) {
               SoundManager.playShopSound(3);
               // Restores the house bar and life from the keys the last completed tally saved, so
               // values changed during this level are replaced by the saved ones.
               HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
               HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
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
             this.skillManager.updateSkill();
            // sortOuter serves as the loop index.
            sortOuter = 0;
            while (sortOuter < sprites.length) {
               // Only revealed slots, those with state 1 in the timer's array, are moved.
               if (ProgressiveRevealThread.states[sortOuter] == 1) {
                  sprites[sortOuter].update(Scene6.touchX, Scene6.touchY);
               }
               ++sortOuter;
            }
         }
         // Called even while paused, since it sits outside the inputEnabled check.
         this.checkGameOver();
      }
      else if (Scene6.gameState == 17) {
         if (tallyStep == 0) {
            // Example: houseCount 3 gives 10, 20 and 30 over three frames, and the fourth frame
            // moves to phase 1.
            if (bonusScore < houseCount * 10) {
               bonusScore += 10;
               SoundManager.playShopSound(5);
            }
            else {
               tallyStep = 1;
            }
         }
         else if (tallyStep == 1) {
            // Phase 1 ends at 1750. Coins receive bonusScore + killScore only once, when phase 2
            // begins.
            if (killScore < SnowmanView.spriteCount * 50.0f) {
               // Starting from 0, 35 frames reach 1750, and the next frame pays the coins and
               // starts phase 2.
               killScore += 50;
               SoundManager.playShopSound(5);
            }
            else {
               tallyStep = 2;
               ShopScreen.score += bonusScore + killScore;
            }
         }
         else if (tallyStep == 2) {
            // Waits 31 frames (tallyTicks 0..30).
            if (tallyTicks++ == 30) {
               tallyStep = 3;
               tallyTicks = 0;
            }
         }
         else if (tallyStep == 3) {
            // Level 7 becomes current, and the house bar and life are saved under the keys the
            // lose screen's quit option reads.
            SnowmanView.currentLevel = 7;
            GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
            GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }
            // Switches to scene 18 and drops this scene from SceneManager.
            SnowmanView.sceneId = 18;
            SceneManager.scene6 = null;
             // Nulled so the next constructor creates a timer sized by its own spriteCount.
             timer = null;
         }
      }
   }

   @Override
   public void reset() {
      // initArrays must run before initSprites, which fills those arrays, and sortSprites then
      // orders the sprites by the posY keys.
      super.reset();
      this.initArrays();
      this.initSprites();
      this.sortSprites();
   }
}
