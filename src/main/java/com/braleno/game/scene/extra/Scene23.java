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
 * House level scene with a 90-sprite pool. gameState 20 shows the countdown digit, 18 is play with a
 * pause menu, 17 runs the score tally and 19 offers replay or return to scene 3.
 */
public class Scene23 extends BombGameScene {

    public Scene23(HudRenderer hr, SkillManager sm, Context context) {
        super(hr, sm, context);
        // spriteCount must be set before the timer is built, because the timer is sized from it.
        // It also caps the kill-score tally in update.
        SnowmanView.spriteCount = 90;
        // A timer left by an earlier scene is reused as is. Update clears it when the level ends,
        // so the next level builds one sized to its own spriteCount.
        if (timer == null) {
            timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
        }
        reset();
    }

    // Fills the sprite pool; each index range gets its own sprite type.
    private final void initSprites() {
        slotIndex = 0;
        // Index ranges are 0-19 HitSprite, 20-29 Creature, 30-44 Walker, 45-59 Jumper, 60-74
        // SlidingActor and 75-89 Boss, 90 in all, matching spriteCount. sortOrder starts as the
        // identity and sortKeys copy each posY for sortSprites.
        while (slotIndex < sprites.length) {
            if (slotIndex < 20) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new HitSprite(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 30 && slotIndex >= 20) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Creature(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 45 && slotIndex >= 30) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Walker(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 60 && slotIndex >= 45) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Jumper(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 75 && slotIndex >= 60) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new SlidingActor(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            } else if (slotIndex < 90 && slotIndex >= 75) {
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Boss(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            }
            slotIndex++;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (gameState == 20) {
            // digitFrame must lie within Images.countdownBitmaps.
            ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
        } else if (gameState == 17) {
            drawWinTally(canvas);

        } else if (gameState == 19) {
            drawLoseTally(canvas);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Only ACTION_DOWN is handled, so moves and releases are ignored and a tap hits at most
        // one button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (gameState == 18) {
                // pauseState 1 means the pause menu is open. Item two resumes by restoring both
                // input and the reveal ticking; item three leaves for scene 3.
                if (pauseState == 1) {
                    if (menuItemTwoRect.contains(touchX, touchY)) {
                        pauseState = 0;
                        SoundManager.playShopSound(3);
                        inputEnabled = true;
                        ProgressiveRevealThread.ticking = true;
                        if (MenuScreen.musicOn) {
                            SnowmanView.gameMusicPending = true;
                        }
                    } else if (menuItemThreeRect.contains(touchX, touchY)) {
                        pauseState = 0;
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
                } else if (pauseState == 0) {
                    // With the menu closed, pauseRect opens it and halts input, the reveal timer
                    // and music together. Resuming must turn both input and ticking back on.
                    if (soundRect.contains(touchX, touchY)) {
                        toggleSound();
                        SoundManager.playShopSound(3);
                    } else if (pauseRect.contains(touchX, touchY)) {
                        pauseState = 1;
                        SoundManager.playShopSound(3);
                        inputEnabled = false;
                        ProgressiveRevealThread.ticking = false;
                        SoundManager.pauseGameMusic();
                    }
                }
            } else if (gameState == 19) {
                // Saves, then resets this same scene for another run.
                if (menuItemTwoHit.contains(touchX, touchY)) {
                    exitToShop();
                    SoundManager.playShopSound(3);
                    reset();
                    SceneManager.scene23 = null;
                } else if (menuItemThreeHit.contains(touchX, touchY)) {
                    // Restores houseLife and houseBar from the "houseNum" and "house" values
                    // written when a level is completed, then leaves for scene 3.
                    HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
                    HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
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
                skillManager.updateSkill();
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
            // Score tally, one step per frame. bonusScore rises by 10 until houseCount * 10, then
            // killScore by 50 until spriteCount * 50, then both are added to coins once. From zero
            // with houseCount 4, that is 4 steps to 40 and 90 steps to 4500, and coins += 4540.
            if (tallyStep == 0) {
                if (bonusScore < houseCount * 10) {
                    bonusScore += 10;
                    SoundManager.playShopSound(5);
                } else {
                    tallyStep = 1;
                }
            } else if (tallyStep == 1) {
                if (killScore < SnowmanView.spriteCount * 50) {
                    killScore += 50;
                    SoundManager.playShopSound(5);
                } else {
                    tallyStep = 2;
                    ShopScreen.score += bonusScore + killScore;
                }
            } else if (tallyStep == 2) {
                // The post-increment compares the old value, so this pause lasts 31 frames (0
                // through 30) before the final step.
                if (tallyTicks++ == 30) {
                    tallyStep = 3;
                    tallyTicks = 0;
                }
            } else if (tallyStep == 3) {
                // The final step stores the run values under "house" and "houseNum", switches to
                // scene 18 and drops the scene and timer references.
                SnowmanView.currentLevel = 18;
                GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
                GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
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
        // Order matters: sortSprites needs the sprites and sortKeys that initSprites fills.
        initArrays();
        initSprites();
        sortSprites();
    }
}
