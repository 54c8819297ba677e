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
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * House level scene with a 90-sprite pool. gameState 20 shows the wave digit, 18 is play with a
 * pause menu, 17 runs the score tally and 19 offers replay or return to scene 3.
 */
public class Scene23 extends BombGameScene {

    public Scene23(HudRenderer hr, SkillManager sm, Context context) {
        super(hr, sm, context);
        // spriteCount must be set before the timer is built, because the timer is sized from it.
        // It also caps the fuse tally in update.
        SnowmanView.spriteCount = 90;
        // A timer left by an earlier scene is reused as is. Update clears it when the level ends,
        // so the next level builds one sized to its own spriteCount.
        if (timer == null) {
            timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
        }
        reset();
    }

    // Fills the sprite pool; each index range gets its own sprite type.
    private final void initRects() {
        comboCount = 0;
        // Index ranges are 0-19 HitSprite, 20-29 Creature, 30-44 Hero, 45-59 Jumper, 60-74
        // SlidingActor and 75-89 Boss, 90 in all, matching spriteCount. sortOrder starts as the
        // identity and sortKeys copy each posY for sortSprites.
        while (comboCount < sprites.length) {
            if (comboCount < 20) {
                sortOrder[comboCount] = comboCount;
                sprites[comboCount] = new HitSprite(this);
                sortKeys[comboCount] = sprites[comboCount].posY;
            } else if (comboCount < 30 && comboCount >= 20) {
                sortOrder[comboCount] = comboCount;
                sprites[comboCount] = new Creature(this);
                sortKeys[comboCount] = sprites[comboCount].posY;
            } else if (comboCount < 45 && comboCount >= 30) {
                sortOrder[comboCount] = comboCount;
                sprites[comboCount] = new Hero(this);
                sortKeys[comboCount] = sprites[comboCount].posY;
            } else if (comboCount < 60 && comboCount >= 45) {
                sortOrder[comboCount] = comboCount;
                sprites[comboCount] = new Jumper(this);
                sortKeys[comboCount] = sprites[comboCount].posY;
            } else if (comboCount < 75 && comboCount >= 60) {
                sortOrder[comboCount] = comboCount;
                sprites[comboCount] = new SlidingActor(this);
                sortKeys[comboCount] = sprites[comboCount].posY;
            } else if (comboCount < 90 && comboCount >= 75) {
                sortOrder[comboCount] = comboCount;
                sprites[comboCount] = new Boss(this);
                sortKeys[comboCount] = sprites[comboCount].posY;
            }
            comboCount++;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (gameState == 20) {
            // waveIndex must lie within Images.digitBitmaps.
            ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, paint);
        } else if (gameState == 17) {
            drawBottomBar(canvas);

        } else if (gameState == 19) {
            drawTopBar(canvas);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Action 0 is ACTION_DOWN, so moves and releases are ignored and a tap hits at most one
        // button.
        if (event.getAction() == 0) {
            if (gameState == 18) {
                // cursorState 1 means the pause menu is open. Item two resumes by restoring both
                // input and the reveal ticking; item three leaves for scene 3.
                if (cursorState == 1) {
                    if (menuItemTwoRect.contains(touchX, touchY)) {
                        cursorState = 0;
                        SoundManager.playShopSound(3);
                        inputEnabled = true;
                        ProgressiveRevealThread.ticking = true;
                        if (MenuScreen.musicOn) {
                            SnowmanView.gameMusicPending = true;
                        }
                    } else if (menuItemThreeRect.contains(touchX, touchY)) {
                        cursorState = 0;
                        SoundManager.playShopSound(3);
                        MenuScreen.resetState();
                        SceneManager.scene23 = null;
                        ProgressiveRevealThread.running = false;
                        SnowmanView.sceneId = 3;
                        SoundManager.pauseGameMusic();
                        if (MenuScreen.musicOn) {
                            MenuScreen.soundOn = true;
                        }
                    }
                } else if (cursorState == 0) {
                    // With the menu closed, pauseRect opens it and halts input, the reveal timer
                    // and music together. Resuming must turn both input and ticking back on.
                    if (sliderRect.contains(touchX, touchY)) {
                        togglePause();
                        SoundManager.playShopSound(3);
                    } else if (pauseRect.contains(touchX, touchY)) {
                        cursorState = 1;
                        SoundManager.playShopSound(3);
                        inputEnabled = false;
                        ProgressiveRevealThread.ticking = false;
                        SoundManager.pauseGameMusic();
                    }
                }
            } else if (gameState == 19) {
                // Saves, then resets this same scene for another run.
                if (menuItemTwoHit.contains(touchX, touchY)) {
                    saveGame();
                    SoundManager.playShopSound(3);
                    reset();
                    SceneManager.scene23 = null;
                } else if (menuItemThreeHit.contains(touchX, touchY)) {
                    // Restores distance and pulseScale from the "houseNum" and "house" values
                    // written when a level is completed, then leaves for scene 3.
                    HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
                    HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
                    MenuScreen.resetState();
                    SoundManager.playShopSound(3);
                    SceneManager.scene23 = null;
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
        if (gameState == 20) {
            advanceFrame();
        } else if (gameState == 18) {
            // inputEnabled is false while the pause menu is open, so sprites freeze, but
            // checkGameOver still runs every frame.
            if (inputEnabled) {
                overlayLayer.updateSkill();
                sortOuter = 0;
                while (sortOuter < sprites.length) {
                    // Only sprites whose entry in ProgressiveRevealThread.states is 1 are updated.
                    // That array is indexed like sprites.
                    if (ProgressiveRevealThread.states[sortOuter] == 1) {
                        sprites[sortOuter].update(touchX, touchY);
                    }
                    sortOuter++;
                }
            }
            checkGameOver();
        } else if (gameState == 17) {
            // Score tally, one step per frame. bombLevel rises by 10 until houseCount * 10, then
            // fuseLevel by 50 until spriteCount * 50, then both are added to coins once. From zero
            // with houseCount 4, that is 4 steps to 40 and 90 steps to 4500, and coins += 4540.
            if (pendingCount == 0) {
                if (bombLevel < houseCount * 10) {
                    bombLevel += 10;
                    SoundManager.playShopSound(5);
                } else {
                    pendingCount = 1;
                }
            } else if (pendingCount == 1) {
                if (fuseLevel < SnowmanView.spriteCount * 50) {
                    fuseLevel += 50;
                    SoundManager.playShopSound(5);
                } else {
                    pendingCount = 2;
                    ShopScreen.score += bombLevel + fuseLevel;
                }
            } else if (pendingCount == 2) {
                // The post-increment compares the old value, so this pause lasts 31 frames (0
                // through 30) before the final step.
                if (shieldFlag++ == 30) {
                    pendingCount = 3;
                    shieldFlag = 0;
                }
            } else if (pendingCount == 3) {
                // The final step stores the run values under "house" and "houseNum", switches to
                // scene 18 and drops the scene and timer references.
                SnowmanView.currentLevel = 18;
                GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
                GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
                SoundManager.pauseGameMusic();
                if (MenuScreen.musicOn) {
                    ShopScreen.musicPending = true;
                }
                SnowmanView.sceneId = 18;
                SceneManager.scene23 = null;
                timer = null;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Order matters: sortSprites needs the sprites and sortKeys that initRects fills.
        initArrays();
        initRects();
        sortSprites();
    }
}
