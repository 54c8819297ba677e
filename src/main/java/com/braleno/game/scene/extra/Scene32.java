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
import com.braleno.game.sprite.Hero;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.RunnerEnemy;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * One house stage with 104 sprites. After they have all spawned, a single bonus sprite takes over
 * drawing and updates.
 */
public class Scene32 extends BombGameScene {
   /**
    * Rebuilt on every reset in initRects, so a retry starts with a fresh one.
    */
   private RunnerEnemy bonusSprite;

   public Scene32(final HudRenderer hudInit, final SkillManager uinput, final Context context) {
      super(hudInit, uinput, context);
      // 104 matches the slot ranges in initRects, which end at index 103, and the spawnedCount
      // checks in draw and update.
      SnowmanView.spriteCount = 104.0F;
      // The timer is static and is built only when none exists. The stage-clear path sets it back
      // to null so the next stage builds one of its own length.
      if(timer == null) {
         timer = new ProgressiveRevealThread((int)SnowmanView.spriteCount);
      }

      this.reset();
   }

   // Fills the sprite slots, the sprite type depending on the index range.
   private final void initRects() {
      // comboCount is an inherited field, not a local, so after this call it holds sprites.length.
      for(comboCount = 0; comboCount < this.sprites.length; ++comboCount) {
         if(comboCount < 25) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new HitSprite(this);
            // Each slot's sort key is its starting posY, and sortSprites in reset orders by these
            // keys.
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 45 && comboCount >= 25) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Creature(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 60 && comboCount >= 45) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Hero(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 75 && comboCount >= 60) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Jumper(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 90 && comboCount >= 75) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new SlidingActor(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 104 && comboCount >= 90) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Boss(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         }
      }

      this.bonusSprite = new RunnerEnemy(this);
   }

   @Override
   public void draw(final Canvas canvas) {
      // This draws the layers itself rather than calling super.draw, so that the sprites can be
      // swapped for bonusSprite.
      this.backgroundLayer.draw(canvas);
      this.drawCursor(canvas, this.paint);
      if(gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, this.paint);
      } else if(gameState == 18) {
         // Once spawnedCount reaches 104, the sprite count, only bonusSprite is drawn.
         if(spawnedCount < 104) {
            this.drawSprites(canvas);
         } else {
            this.bonusSprite.draw(canvas);
         }
      } else if(gameState == 17) {
         this.drawBottomBar(canvas);
      } else if(gameState == 19) {
         this.drawTopBar(canvas);
      }

      // Drawn last so the overlay sits above everything else.
      this.overlayLayer.draw(canvas);
   }

   @Override
   public void onTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);
      // 0 is MotionEvent.ACTION_DOWN, so each tap acts only once.
      if(event.getAction() == 0) {
         if(gameState == 18) {
            // In cursorState 1, item two resumes by turning input and ticking back on, and item
            // three leaves to scene 3.
            if(cursorState == 1) {
               if(this.menuItemTwoRect.contains(touchX, touchY)) {
                  cursorState = 0;
                  SoundManager.playShopSound(3);
                  this.inputEnabled = true;
                  ProgressiveRevealThread.ticking = true;
                  if(MenuScreen.musicOn) {
                     SnowmanView.gameMusicPending = true;
                  }
               } else if(this.menuItemThreeRect.contains(touchX, touchY)) {
                  cursorState = 0;
                  SoundManager.playShopSound(3);
                  MenuScreen.resetState();
                  SceneManager.scene32 = null;
                  ProgressiveRevealThread.running = false;
                  SnowmanView.sceneId = 3;
                  SoundManager.pauseGameMusic();
                  if(MenuScreen.musicOn) {
                     MenuScreen.soundOn = true;
                  }
               }
            } else if(cursorState == 0) {
               if(this.sliderRect.contains(touchX, touchY)) {
                  togglePause();
                  SoundManager.playShopSound(3);
               } else if(this.pauseRect.contains(touchX, touchY)) {
                  // Pausing stops both sprite updates and the reveal timer, so resuming has to
                  // restore both.
                  cursorState = 1;
                  SoundManager.playShopSound(3);
                  this.inputEnabled = false;
                  ProgressiveRevealThread.ticking = false;
                  SoundManager.pauseGameMusic();
               }
            }
         } else if(gameState == 19) {
            if(this.menuItemTwoHit.contains(touchX, touchY)) {
               this.saveGame();
               SoundManager.playShopSound(3);
               this.reset();
               SceneManager.scene32 = null;
            } else if(this.menuItemThreeHit.contains(touchX, touchY)) {
               // Leaving from state 19 puts back the distance and pulseScale saved at the last
               // stage clear, which drops this run's changes.
               HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
               HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
               MenuScreen.resetState();
               SoundManager.playShopSound(3);
               SceneManager.scene32 = null;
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
            this.overlayLayer.updateSkill();
            // This uses the same 104 boundary as draw, so the drawn and updated sprites stay the
            // same.
            if(spawnedCount < 104) {
               for(sortOuter = 0; sortOuter < this.sprites.length; ++sortOuter) {
                  if(ProgressiveRevealThread.states[sortOuter] == 1) {
                     this.sprites[sortOuter].update(touchX, touchY);
                  }
               }
            } else {
               this.bonusSprite.update(touchX, touchY);
            }
         }

         this.updateGame(1);
      } else if(gameState == 17) {
         // Stage cleared: count up the bonus step by step, then save and move on.
         if(pendingCount == 0) {
            // This takes one step per frame. With houseCount 7, bombLevel climbs 0, 10 … 70 over 7
            // frames.
            if(bombLevel < houseCount * 10) {
               bombLevel += 10;
               SoundManager.playShopSound(5);
            } else {
               pendingCount = 1;
            }
         } else if(pendingCount == 1) {
            // The int is compared as a float. Starting from 0, it takes 104 steps of 50 to reach
            // 5200.
            if(fuseLevel < SnowmanView.spriteCount * 50.0F) {
               fuseLevel += 50;
               SoundManager.playShopSound(5);
            } else {
               pendingCount = 2;
               // This runs only once, since pendingCount leaves 1 on the same frame.
               ShopScreen.score += bombLevel + fuseLevel;
            }
         } else if(pendingCount == 2) {
            // The post-increment compares the old value, so starting from 0 the pause lasts 31
            // frames.
            if(this.shieldFlag++ == 30) {
               pendingCount = 3;
               this.shieldFlag = 0;
            }
         } else if(pendingCount == 3) {
            SnowmanView.currentLevel = 21;
            // These are the keys read back when quitting from state 19.
            GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
            GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
            SoundManager.pauseGameMusic();
            if(MenuScreen.musicOn) {
               ShopScreen.musicPending = true;
            }

            SnowmanView.sceneId = 18;
            SceneManager.scene32 = null;
            // Cleared so the next stage's constructor builds a timer of its own length.
            timer = null;
         }
      }

   }

   @Override
   public void reset() {
      super.reset();
      this.initArrays();
      this.initRects();
      // This must follow initRects, which fills the keys being sorted.
      this.sortSprites();
   }
}
