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
      // Shared static, set before the timer reads it. It also fixes the tally's kill-score target at 40
      // * 50 = 2000, reached in 40 frames of +50.
      SnowmanView.spriteCount = 40.0f;
      // Built only when absent, sized by this scene's count. Finishing a level nulls it.
      if (timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }
      this.reset();
   }

   /**
    * Bands: 0-4 HitSprite, 5-9 Creature, 10-16 Walker, 17-21 Jumper, 22-29 SlidingActor, 30-39 Boss.
    * A slot from 40 up matches no band and keeps whatever it held.
    */
   private final void initSprites() {
      // slotIndex is used as the loop index, so it is left equal to sprites.length afterwards.
      slotIndex = 0;
      while (slotIndex < sprites.length) {
         if (slotIndex < 5) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new HitSprite(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 10 && slotIndex >= 5) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Creature(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 17 && slotIndex >= 10) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Walker(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 22 && slotIndex >= 17) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Jumper(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 30 && slotIndex >= 22) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new SlidingActor(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         else if (slotIndex < 40 && slotIndex >= 30) {
            sortOrder[slotIndex] = slotIndex;
            sprites[slotIndex] = new Boss(this);
            sortKeys[slotIndex] = sprites[slotIndex].posY;
         }
         ++slotIndex;
      }
   }

   @Override
   public void draw(final Canvas canvas) {
      super.draw(canvas);
      if (Scene7.gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
      }
      else if (Scene7.gameState == 17) {
          drawWinTally(canvas);
      }
      else if (Scene7.gameState == 19) {
          drawLoseTally(canvas);
      }
   }

   @Override
   public void onTouchEvent(final MotionEvent event) {
      super.onTouchEvent(event);
      // Only presses are handled.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         if (Scene7.gameState == 18) {
            // pauseState 1 is the open pause menu, 0 normal play.
            if (Scene7.pauseState == 1) {
               if (menuItemTwoRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.pauseState = 0;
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
                  Scene7.pauseState = 0;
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
            else if (Scene7.pauseState == 0) {
               if (soundRect.contains(Scene7.touchX, Scene7.touchY)) {
                   this.toggleSound();
                  SoundManager.playShopSound(3);
               }
               else if (pauseRect.contains(Scene7.touchX, Scene7.touchY)) {
                  Scene7.pauseState = 1;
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
                this.exitToShop();
                this.reset();
               SceneManager.scene7 = null;
            }
            else if (menuItemThreeHit.contains(Scene7.touchX, Scene7.touchY)) {
               SoundManager.playShopSound(3);
               // Restores the HUD values saved when the previous level finished, dropping any
               // changes this level made to them.
               HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
               HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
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
             this.skillManager.updateSkill();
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
         if (tallyStep == 0) {
            // Tally phase 0: bonusScore rises 10 per frame until it reaches houseCount * 10.
            if (bonusScore < houseCount * 10) {
               bonusScore += 10;
               SoundManager.playShopSound(5);
            }
            else {
               tallyStep = 1;
            }
         }
         else if (tallyStep == 1) {
            // Phase 1 stops at 2000 here. bonusScore + killScore is paid into coins once, on the
            // switch to phase 2.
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
            // Phase 2 holds for 31 frames before the hand-off.
            if (tallyTicks++ == 30) {
               tallyStep = 3;
               tallyTicks = 0;
            }
         }
         else if (tallyStep == 3) {
            // Unlocks level 8 and saves the HUD values that menuItemThreeHit in later scenes
            // restores.
            SnowmanView.currentLevel = 8;
            GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
            GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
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
      // initArrays must precede initSprites, which fills those arrays. sortSprites then orders them
      // by the posY keys.
      super.reset();
      this.initArrays();
      this.initSprites();
      this.sortSprites();
   }
}
