/*
 * Drives one house stage through gameState values: 20 shows a countdown digit, 18 is play with a
 * pause menu, 17 tallies the score and 19 offers retry or a return to scene 3. Construction sets
 * the global spriteCount, makes a reveal timer if none exists and calls reset, which prepares,
 * fills and sorts the sprite arrays. update moves only sprites whose reveal state is 1, while draw
 * and onTouchEvent branch on the same gameState and pauseState fields. Finishing the tally saves
 * house values, sets currentLevel to 27 and hands over to scene 18.
 */
package com.braleno.game.scene.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.Images;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.scene.BombGameScene;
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
 * One house stage. Its sprite count, reveal-timer length and kill-score target all follow from
 * spriteCount, which is set to 135 here.
 */
public class Scene38 extends BombGameScene {

   public Scene38(final HudRenderer hud, final SkillManager skills, final Context ctx) {
      super(hud, skills, ctx);
      // 135 matches the slot ranges in initSprites, which end at index 134. Change both together.
      SnowmanView.spriteCount = 135.0F;
      if(timer == null) {
         // The timer is made only when none exists. An existing timer is reused even if it was
         // built for another count.
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }

      // reset runs after spriteCount is set, so the pool is built for this stage before the first
      // frame.
      this.reset();
   }

   // Fills the sprite slots, the sprite type depending on the index range.
   private final void initSprites() {
      // slotIndex is an inherited field, not a local, so after this call it holds sprites.length.
      for(slotIndex = 0; slotIndex < this.sprites.length; ++slotIndex) {
         // The branches give 35 HitSprite, 15 Creature, 30 Walker, 10 Jumper, 20 SlidingActor and
         // 25 Boss. Only the upper bounds decide, because earlier branches already took the lower
         // indices.
         if(slotIndex < 35) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new HitSprite(this);
            // sortKeys copies posY as the sprite has it just after construction. sortSprites uses
            // these keys, and sortOrder starts as the identity.
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 50 && slotIndex >= 35) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Creature(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 80 && slotIndex >= 50) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Walker(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 90 && slotIndex >= 80) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Jumper(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 110 && slotIndex >= 90) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new SlidingActor(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 135 && slotIndex >= 110) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Boss(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         }
      }

   }

   @Override
   public void draw(final Canvas c) {
      // super.draw runs first so the state overlays are drawn over the base scene.
      super.draw(c);
      if(gameState == 20) {
         // digitFrame picks the countdown bitmap and must stay a valid index into
         // countdownBitmaps.
         ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], c, 0, 0, this.paint);
      } else if(gameState == 17) {
         this.drawWinTally(c);
      } else if(gameState == 19) {
         this.drawLoseTally(c);
      }

   }

   @Override
   public void onTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);
      // Only ACTION_DOWN is handled, so each tap acts only once.
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         if(gameState == 18) {
            // In pauseState 1, item two resumes by turning input and ticking back on, and item
            // three leaves to scene 3.
            if(pauseState == 1) {
               if(this.menuItemTwoRect.contains(touchX, touchY)) {
                  pauseState = 0;
                  SoundManager.playShopSound(3);
                  this.inputEnabled = true;
                  ProgressiveRevealThread.ticking = true;
                  if(MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               } else if(this.menuItemThreeRect.contains(touchX, touchY)) {
                  pauseState = 0;
                  SoundManager.playShopSound(3);
                  MenuScreen.resetState();
                  SceneManager.scene38 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if(MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
            } else if(pauseState == 0) {
               // Outside the pause menu, only the sound and pause buttons respond, and sound
               // toggles without pausing.
               if(this.soundRect.contains(touchX, touchY)) {
                  toggleSound();
                  SoundManager.playShopSound(3);
               } else if(this.pauseRect.contains(touchX, touchY)) {
                  // Pausing stops inputEnabled and reveal ticking together, so no sprite update
                  // runs and the reveal does not advance. resume in pauseState 1 turns both back
                  // on.
                  pauseState = 1;
                  SoundManager.playShopSound(3);
                  this.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         } else if(gameState == 19) {
            // Item two calls exitToShop, rebuilds the pool with reset and then clears
            // SceneManager.scene38.
            if(this.menuItemTwoHit.contains(touchX, touchY)) {
               this.exitToShop();
               SoundManager.playShopSound(3);
               this.reset();
               SceneManager.scene38 = null;
            } else if(this.menuItemThreeHit.contains(touchX, touchY)) {
               // Leaving from state 19 puts back houseLife and houseBar saved at the last
               // stage clear, which drops this run's changes.
               HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
               HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
               MenuScreen.resetState();
               SoundManager.playShopSound(3);
               SceneManager.scene38 = null;
               SnowmanView.sceneId = 3;
               SoundManager.pauseGameMusic();
               if(MenuScreen.musicOn) {
                  MenuScreen.soundOn = true;
               }
            }
         }

      }
   }

   @Override
   public void update() {
      super.update();
      if(gameState == 20) {
         // While the countdown runs, neither skills nor sprites are updated.
         this.advanceFrame();
      } else if(gameState == 18) {
         if(this.inputEnabled) {
            this.skillManager.updateSkill();

            // sortOuter is an inherited field reused as the index, and it ends at sprites.length.
            // Only slots whose reveal state is 1 are updated.
            for(sortOuter = 0; sortOuter < this.sprites.length; ++sortOuter) {
               if(ProgressiveRevealThread.states[sortOuter] == 1) {
                  this.sprites[sortOuter].update(touchX, touchY);
               }
            }
         }

         // checkGameOver runs outside the inputEnabled test, so it still runs while paused.
         this.checkGameOver();
      } else if(gameState == 17) {
         // Stage cleared: count up the bonus step by step, then save and move on.
         if(tallyStep == 0) {
            // This takes one step per frame. With houseCount 7, bonusScore climbs 0, 10 … 70 over 7
            // frames.
            if(bonusScore < houseCount * 10) {
               bonusScore += 10;
               SoundManager.playShopSound(5);
            } else {
               tallyStep = 1;
            }
         } else if(tallyStep == 1) {
            if(killScore < SnowmanView.spriteCount * 50.0F) {
               // From zero, 135 steps of 50 reach 6750. The next update takes the else branch.
               killScore += 50;
               SoundManager.playShopSound(5);
            } else {
               tallyStep = 2;
               // This runs only once, since tallyStep leaves 1 on the same frame.
               ShopScreen.score += bonusScore + killScore;
            }
         } else if(tallyStep == 2) {
            // The post-increment compares the old value. Starting at 0, the 31st update here sees
            // 30, moves to step 3 and resets the counter.
            if(this.tallyTicks++ == 30) {
               tallyStep = 3;
               this.tallyTicks = 0;
            }
         } else if(tallyStep == 3) {
            // tallyStep stays 3, so this block repeats on any later update of this object.
            SnowmanView.currentLevel = 27;
            // These are the "house" and "houseNum" keys that the state 19 quit path reloads.
            GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
            GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
            SoundManager.pauseGameMusic();
            if(MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }

            SnowmanView.sceneId = 18;
            SceneManager.scene38 = null;
            // The constructors only build a timer when timer is null, so clearing it lets the next
            // stage make one for its own sprite count.
            timer = null;
         }
      }

   }

   @Override
   public void reset() {
      super.reset();
      // initArrays must run before initSprites, which writes into sortOrder, sprites and sortKeys.
      this.initArrays();
      this.initSprites();
      // This must follow initSprites, which fills the keys being sorted.
      this.sortSprites();
   }
}
