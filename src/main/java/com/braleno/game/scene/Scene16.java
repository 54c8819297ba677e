/*
 * Runs one level whose 49 pooled sprites are revealed by a ProgressiveRevealThread built from
 * spriteCount. Once killCount reaches 49, a single SlideSprite is drawn and updated in place of
 * the pool. update branches on the shared gameState, and draw mirrors the same branches: 20
 * advances the countdown, 18 updates skills and revealed sprites and then calls updateGame, and 17
 * steps the score tally. Touch presses in state 18 drive the pause menu, and in state 19 the two
 * exit options. Finishing the tally credits coins, saves the house values and clears the timer so
 * the next scene builds its own.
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
import com.braleno.game.sprite.Walker;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.sprite.SlideSprite;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 49 pooled sprites. Once all 49 are killed, a single SlideSprite replaces them
 * for drawing and updating.
 */
public class Scene16 extends BombGameScene {
   /**
    * Created anew by each initSprites call, and used instead of the pool once killCount reaches
    * 49.
    */
   private SlideSprite slide;

   public Scene16(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // Shared static that sizes the timer. It also sets the kill-score target at 49 * 50 = 2450,
      // reached in 49 frames of +50.
      SnowmanView.spriteCount = 49.0f;
      // The tally's last step nulls the timer, so a level started afterwards builds a new one
      // sized by its own spriteCount.
      if (timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }
      this.reset();
   }

   /**
    * Bands: 0-7 HitSprite, 8-14 Creature, 15-25 Walker, 26-28 Jumper, 29-38 SlidingActor, 39-48
    * Boss. Slots from 49 up keep what they held. slotIndex, the loop index, ends at
    * sprites.length.
    */
   private final void initSprites() {
      slotIndex = 0;
      while (slotIndex < sprites.length) {
         if (slotIndex < 8) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new HitSprite(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 15 && slotIndex >= 8) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Creature(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 26 && slotIndex >= 15) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Walker(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 29 && slotIndex >= 26) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Jumper(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 39 && slotIndex >= 29) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new SlidingActor(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 49 && slotIndex >= 39) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Boss(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         ++slotIndex;
      }
      // Made after the pool, so every reset replaces the previous SlideSprite along with the
      // sprites.
      this.slide = new SlideSprite(this);
   }

   @Override
   public void draw(final Canvas canvas) {
       // Draws the layers itself instead of calling super.draw. The order is HUD, pause menu,
       // state content, and the skills last so they cover the rest.
       this.hudRenderer.draw(canvas);
      this.drawPauseMenu(canvas, paint);
      // State 20 shows the countdown digit chosen by digitFrame, which advanceFrame moves in
      // update.
      if (Scene16.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
      }
      else if (Scene16.gameState == 18) {
         // 49 is the number of pooled sprites (slots 0-48). When killCount reaches it, only the
         // SlideSprite is drawn.
         if (killCount < 49) {
            drawSprites(canvas);
         }
         else {
            this.slide.draw(canvas);
         }
      }
      else if (Scene16.gameState == 17) {
          drawWinTally(canvas);
      }
      else if (Scene16.gameState == 19) {
          drawLoseTally(canvas);
      }
       this.skillManager.draw(canvas);
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         if (Scene16.gameState == 18) {
            // pauseState 1 is the open pause menu, 0 normal play.
            if (Scene16.pauseState == 1) {
               // Resume reverses what the pause button did: it restarts the reveal timer and, if
               // music is enabled, flags game music to restart.
               if (menuItemTwoRect.contains(Scene16.touchX, Scene16.touchY)) {
                  Scene16.pauseState = 0;
                  SoundManager.playShopSound(3);
                  Scene16.inputEnabled = true;
                  ProgressiveRevealThread.ticking = true;
                  if (MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               }
               else if (menuItemThreeRect.contains(Scene16.touchX, Scene16.touchY)) {
                  // Quit to menu stops the reveal thread, drops this scene from SceneManager and
                  // switches to scene 3.
                  Scene16.pauseState = 0;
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
            else if (Scene16.pauseState == 0) {
               if (soundRect.contains(Scene16.touchX, Scene16.touchY)) {
                   this.toggleSound();
                  SoundManager.playShopSound(3);
               }
               else if (pauseRect.contains(Scene16.touchX, Scene16.touchY)) {
                  // Pausing freezes sprite updates through inputEnabled and the reveal timer
                  // through ticking.
                  Scene16.pauseState = 1;
                  SoundManager.playShopSound(3);
                  Scene16.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         }
         else if (Scene16.gameState == 19) {
            // On the lose screen, this option leaves through exitToShop and rebuilds the sprites
            // with reset before the scene is released.
            if (menuItemTwoHit.contains(Scene16.touchX, Scene16.touchY)) {
                this.exitToShop();
               SoundManager.playShopSound(3);
                this.reset();
               SceneManager.scene16 = null;
            }
            else if (menuItemThreeHit.contains(Scene16.touchX, Scene16.touchY)) {
               SoundManager.playShopSound(3);
               // Restores the house bar and life from the keys that step 3 of a completed tally
               // writes, replacing the values this level changed.
               HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
               HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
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
             this.skillManager.updateSkill();
            // Uses the same 49 threshold as draw, so the pool and the SlideSprite hand over on the
            // same kill.
            if (killCount < 49) {
               // The shared sortOuter field is reused as the loop index and is left equal to
               // sprites.length.
               sortOuter = 0;
               while (sortOuter < sprites.length) {
                  // Only slots whose reveal state is 1 move, and the states array comes from the
                  // timer.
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
         // Runs even while paused, since it sits outside the inputEnabled check.
         this.updateGame(1);
      }
      else if (Scene16.gameState == 17) {
         if (tallyStep == 0) {
            // Phase 0: bonusScore rises 10 per frame until it reaches houseCount * 10.
            if (bonusScore < houseCount * 10) {
               // Example: houseCount 4 gives 10, 20, 30 and 40 over four frames, and the fifth
               // frame moves to phase 1.
               bonusScore += 10;
               SoundManager.playShopSound(5);
            }
            else {
               tallyStep = 1;
            }
         }
         else if (tallyStep == 1) {
            // Phase 1 stops at 2450. Coins get bonusScore + killScore once, at the switch to phase
            // 2.
            if (killScore < SnowmanView.spriteCount * 50.0f) {
               // Starting from 0, 49 frames reach 2450, and the 50th frame pays the coins and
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
            // The increment is a post-increment, so the check sees 0 through 30 and phase 2 lasts
            // 31 frames. tallyTicks is then zeroed for the next tally.
            if (tallyTicks++ == 30) {
               tallyStep = 3;
               tallyTicks = 0;
            }
         }
         else if (tallyStep == 3) {
            // Records level 11 as current and saves the house bar and life, which a lose screen's
            // quit option reads back.
            SnowmanView.currentLevel = 11;
            GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
            GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
            SoundManager.pauseGameMusic();
            if (MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }
            // Hands control to scene 18 and releases this scene. Nulling the timer lets the next
            // level build one sized for itself.
            SnowmanView.sceneId = 18;
            SceneManager.scene16 = null;
             timer = null;
         }
      }
   }

   @Override
   public void reset() {
      // initArrays before initSprites, which fills those arrays. sortSprites last, using the posY
      // keys.
      super.reset();
      this.initArrays();
      this.initSprites();
      this.sortSprites();
   }
}
