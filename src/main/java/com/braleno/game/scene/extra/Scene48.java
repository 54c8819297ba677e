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
import com.braleno.game.sprite.ShooterEnemy;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * The last house stage. Once all 130 sprites have spawned, play moves to a single end sprite, and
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

   public Scene48(final HudRenderer hudInit, final SkillManager uinput, final Context context) {
      super(hudInit, uinput, context);
      // 130 matches the slot ranges in initRects, which end at index 129, and the spawnedCount
      // checks in draw and update.
      SnowmanView.spriteCount = 130.0F;
      // The timer is static and is built only when none exists.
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
         } else if(comboCount < 90 && comboCount >= 45) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Hero(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 100 && comboCount >= 90) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Jumper(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 110 && comboCount >= 100) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new SlidingActor(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         } else if(comboCount < 130 && comboCount >= 110) {
            this.sortOrder[comboCount] = comboCount;
            this.sprites[comboCount] = new Boss(this);
            this.sortKeys[comboCount] = this.sprites[comboCount].posY;
         }
      }

      this.endSprite = new ShooterEnemy(this);
   }

   @Override
   public void draw(final Canvas canvas) {
      // This draws the layers itself rather than calling super.draw, so that the sprites can be
      // swapped for endSprite.
      this.backgroundLayer.draw(canvas);
      this.drawCursor(canvas, this.paint);
      if(gameState == 20) {
         ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, this.paint);
      } else if(gameState == 18) {
         // The check is against the sprite count. Once spawnedCount reaches 130, only endSprite is
         // drawn.
         if(spawnedCount < 130) {
            this.drawSprites(canvas);
         } else {
            this.endSprite.draw(canvas);
         }
      } else if(gameState == 17) {
         if(this.phase == 1) {
            this.drawBottomBar(canvas);
         } else if(this.phase == 2) {
            ScreenDraw.drawBitmapOffset(HudRenderer.shieldIcon, canvas, 0.0F, 0.0F, this.paint);
         }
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
                  SceneManager.scene48 = null;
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
               SceneManager.scene48 = null;
            } else if(this.menuItemThreeHit.contains(touchX, touchY)) {
               // Leaving from state 19 puts back the distance and pulseScale saved at the last
               // stage clear.
               HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
               HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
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
            this.overlayLayer.updateSkill();
            // This uses the same 130 boundary as draw, so the drawn and updated sprites stay the
            // same.
            if(spawnedCount < 130) {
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
            // The int is compared as a float. Starting from 0, it takes 130 steps of 50 to reach
            // 6500.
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
               // From here on, draw shows the shield picture instead of the tally bar.
               this.phase = 2;
            }
         } else if(pendingCount == 3) {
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
      // This must follow initRects, which fills the keys being sorted.
      this.initRects();
      this.sortSprites();
   }
}
