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
import com.braleno.game.sprite.ShooterEnemy;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * The last house stage. Once all 130 sprites are killed, play moves to a single end sprite, and
 * clearing the stage wipes the save instead of advancing.
 */
public class Scene48 extends BombGameScene {
   /**
    * Counts frames after the tally. The exit happens on the frame it reaches 30.
    */
   private int endTimer;
   private ShooterEnemy endSprite;
   /**
    * 1 shows the tally bar and 2 shows the shield picture. The switch is made in update.
    */
   private int phase = 1;

   public Scene48(final HudRenderer hud, final SkillManager skills, final Context context) {
      super(hud, skills, context);
      // 130 matches the slot ranges in initSprites, which end at index 129, and the killCount
      // checks in draw and update.
      SnowmanView.spriteCount = 130.0F;
      // The timer is static and is built only when none exists.
      if(timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }

      this.reset();
   }

   // Fills the sprite slots, the sprite type depending on the index range.
   private final void initSprites() {
      // slotIndex is an inherited field, not a local, so after this call it holds sprites.length.
      for(slotIndex = 0; slotIndex < this.sprites.length; ++slotIndex) {
         if(slotIndex < 25) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new HitSprite(this);
            // Each slot's sort key is its starting posY, and sortSprites in reset orders by these
            // keys.
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 45 && slotIndex >= 25) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Creature(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 90 && slotIndex >= 45) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Walker(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 100 && slotIndex >= 90) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Jumper(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 110 && slotIndex >= 100) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new SlidingActor(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         } else if(slotIndex < 130 && slotIndex >= 110) {
            this.sortOrder[slotIndex] = slotIndex;
            this.sprites[slotIndex] = new Boss(this);
            this.sortKeys[slotIndex] = this.sprites[slotIndex].posY;
         }
      }

      this.endSprite = new ShooterEnemy(this);
   }

   @Override
   public void draw(final Canvas canvas) {
      // This draws the layers itself rather than calling super.draw, so that the sprites can be
      // swapped for endSprite.
      this.hudRenderer.draw(canvas);
      this.drawPauseMenu(canvas, this.paint);
      if(gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, this.paint);
      } else if(gameState == 18) {
         // The check is against the sprite count. Once killCount reaches 130, only endSprite is
         // drawn.
         if(killCount < 130) {
            this.drawSprites(canvas);
         } else {
            this.endSprite.draw(canvas);
         }
      } else if(gameState == 17) {
         if(this.phase == 1) {
            this.drawWinTally(canvas);
         } else if(this.phase == 2) {
            ScreenDraw.drawBitmapOffset(HudRenderer.shieldIcon, canvas, 0.0F, 0.0F, this.paint);
         }
      } else if(gameState == 19) {
         this.drawLoseTally(canvas);
      }

      // Drawn last so the overlay sits above everything else.
      this.skillManager.draw(canvas);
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
                  SceneManager.scene48 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if(MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
            } else if(pauseState == 0) {
               if(this.soundRect.contains(touchX, touchY)) {
                  toggleSound();
                  SoundManager.playShopSound(3);
               } else if(this.pauseRect.contains(touchX, touchY)) {
                  // Pausing stops both sprite updates and the reveal timer, so resuming has to
                  // restore both.
                  pauseState = 1;
                  SoundManager.playShopSound(3);
                  this.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         } else if(gameState == 19) {
            if(this.menuItemTwoHit.contains(touchX, touchY)) {
               this.exitToShop();
               SoundManager.playShopSound(3);
               this.reset();
               SceneManager.scene48 = null;
            } else if(this.menuItemThreeHit.contains(touchX, touchY)) {
               // Leaving from state 19 puts back houseLife and houseBar saved at the last
               // stage clear.
               HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
               HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
               MenuScreen.resetState();
               SoundManager.playShopSound(3);
               SceneManager.scene48 = null;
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
         this.advanceFrame();
      } else if(gameState == 18) {
         if(this.inputEnabled) {
            this.skillManager.updateSkill();
            // This uses the same 130 boundary as draw, so the drawn and updated sprites stay the
            // same.
            if(killCount < 130) {
               for(sortOuter = 0; sortOuter < this.sprites.length; ++sortOuter) {
                  if(ProgressiveRevealThread.states[sortOuter] == 1) {
                     this.sprites[sortOuter].update(touchX, touchY);
                  }
               }
            } else {
               this.endSprite.update(touchX, touchY);
            }
         }

         this.updateGame(1);
      } else if(gameState == 17) {
         // Last stage cleared: count up the bonus, show the end picture, then clear the save.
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
            // The int is compared as a float. Starting from 0, it takes 130 steps of 50 to reach
            // 6500.
            if(killScore < SnowmanView.spriteCount * 50.0F) {
               killScore += 50;
               SoundManager.playShopSound(5);
            } else {
               tallyStep = 2;
               // This runs only once, since tallyStep leaves 1 on the same frame.
               ShopScreen.score += bonusScore + killScore;
            }
         } else if(tallyStep == 2) {
            // The post-increment compares the old value, so starting from 0 the pause lasts 31
            // frames.
            if(this.tallyTicks++ == 30) {
               tallyStep = 3;
               this.tallyTicks = 0;
               // From here on, draw shows the shield picture instead of the tally bar.
               this.phase = 2;
            }
         } else if(tallyStep == 3) {
            ++this.endTimer;
            // The check is for equality, so this exit block runs on exactly one frame.
            if(this.endTimer == 30) {
               // Ending the last stage erases every saved value and starts a new game, so a later
               // save, such as the menu's exit, has none of this run's progress to write back.
               GameSaveManager.clearAll();
               GameSaveManager.resetGame();
               MenuScreen.resetState();
               SnowmanView.sceneId = 3;
               SceneManager.scene48 = null;
               SoundManager.pauseGameMusic();
               if(MenuScreen.musicOn) {
                  MenuScreen.soundOn = true;
               }
            }
         }
      }

   }

   @Override
   public void reset() {
      super.reset();
      this.initArrays();
      this.initSprites();
      // This must follow initSprites, which fills the keys being sorted.
      this.sortSprites();
   }
}
