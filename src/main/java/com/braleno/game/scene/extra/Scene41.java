/*
 * Runs one 150-sprite bomb stage on top of BombGameScene, which keeps the shared state fields such
 * as gameState, tallyStep and pauseState. The base class draws, handles touches and updates first,
 * and this class then adds the parts for each state. In state 20 the countdown advances, in 18 the
 * live sprites update, in 17 a win tally counts up, and in 19 the lose buttons are checked. The
 * win tally saves the house values and hands off to scene 18, while the lose menu's exit reloads
 * those same saved values.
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

public class Scene41 extends BombGameScene {

    /**
     * Draws the base scene first, then the countdown digit in state 20, the win tally in 17 and the
     * lose tally in 19.
     */
    @Override
    public void draw(Canvas canvas) {

        // The base scene is drawn first so the countdown digit and tallies paint over it.
        super.draw(canvas);

        if (gameState == 20) {
            // digitFrame must stay within Images.countdownBitmaps, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
        } else if (gameState == 17) {
            drawWinTally(canvas);
        } else if (gameState == 19) {
            drawLoseTally(canvas);
        }
    }

    /**
     * Only ACTION_DOWN is handled. In state 18, pauseState 1 is the pause menu and 0 is live
     * play; state 19 checks the game-over buttons.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (gameState == 18) {

                    if (pauseState == 1) {
                        // 处理继续游戏按钮触摸
                        if (menuItemTwoRect.contains(touchX, touchY)) {
                            pauseState = 0;
                            // 播放游戏音效
                            SoundManager.playShopSound(3);
                            // 启用游戏场景输入
                            inputEnabled = true;

                            // Turning ticking back on together with inputEnabled resumes both the
                            // timer and the sprite loop in update.
                            ProgressiveRevealThread.ticking = true;
                            // 如果音乐开启，继续播放游戏音乐
                            if (MenuScreen.musicOn) {
                                SnowmanView.gameMusicPending = true;
                            }
                            // 处理返回主菜单按钮触摸
                        } else if (menuItemThreeRect.contains(touchX, touchY)) {
                            pauseState = 0;
                            // 播放游戏音效
                            SoundManager.playShopSound(3);
                            // 重置菜单状态并返回主菜单
                            MenuScreen.resetState();
                            // Clearing the cached scene means the next entry to this stage builds
                            // a new one.
                            SceneManager.scene41 = null;
                            ProgressiveRevealThread.running = false;
                            SnowmanView.sceneId = 3;

                            SoundManager.pauseGameMusic();

                            if (MenuScreen.musicOn) {
                                // soundOn is set only when music is on, so a player who muted
                                // music stays muted on the menu.
                                MenuScreen.soundOn = true;
                            }
                        }
                    } else if (pauseState == 0) {
                        // 处理游戏进行中的触摸

                        if (soundRect.contains(touchX, touchY)) {
                            toggleSound();
                            // 播放游戏音效
                            SoundManager.playShopSound(3);
                        } else if (pauseRect.contains(touchX, touchY)) {
                            // 显示暂停菜单
                            pauseState = 1;
                            // 播放游戏音效
                            SoundManager.playShopSound(3);
                            // 禁用游戏场景输入
                            inputEnabled = false;

                            // With ticking off and inputEnabled false, sprites and skills freeze,
                            // but update still calls checkGameOver every frame.
                            ProgressiveRevealThread.ticking = false;

                            SoundManager.pauseGameMusic();
                        }
                    }

                } else if (gameState == 19) {
                    // 游戏结束菜单
                    // 处理重试按钮触摸
                    if (menuItemTwoHit.contains(touchX, touchY)) {
                        // 保存游戏
                        exitToShop();
                        // 播放游戏音效
                        SoundManager.playShopSound(3);

                        // exitToShop() runs first, so it sees the finished run rather than reset
                        // fields.
                        reset();
                        // This runs after reset, so the scene this object rebuilt is still dropped
                        // from the cache.
                        SceneManager.scene41 = null;
                        // 处理结束按钮触摸
                    } else if (menuItemThreeHit.contains(touchX, touchY)) {
                        // Restores the house values stored at tally step 3, so damage from this
                        // lost run is discarded.
                        HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
                        HudRenderer.houseBar = GameSaveManager.readGameFloat("house");

                        MenuScreen.resetState();
                        // 播放游戏音效
                        SoundManager.playShopSound(3);

                        SceneManager.scene41 = null;

                        SnowmanView.sceneId = 3;

                        SoundManager.pauseGameMusic();

                        if (MenuScreen.musicOn) {
                            MenuScreen.soundOn = true;
                        }
                    }
                }

                // Every action other than ACTION_DOWN skips all branches and does nothing here.
                break;
        }
    }

    @Override
    public void update() {
        // The base update runs before the state-specific work on every frame.
        super.update();

        if (gameState == 20) {

            // Each frame in the countdown steps digitFrame, the index the draw reads.
            advanceFrame();
        } else if (gameState == 18) {

            if (inputEnabled) {

                skillManager.updateSkill();

                // sortOuter is an inherited field reused here as the loop counter.
                sortOuter = 0;

                while (sortOuter < sprites.length) {
                    // states is indexed by sprite slot, so it needs at least sprites.length
                    // entries; the timer is built with spriteCount 150.
                    if (ProgressiveRevealThread.states[sortOuter] == 1) {
                        sprites[sortOuter].update(touchX, touchY);
                    }
                    sortOuter++;
                }
            }

            checkGameOver();

        } else if (gameState == 17) {

            if (tallyStep == 0) {

                // One step per frame. With houseCount 3 the target is 30, bonusScore goes 0, 10,
                // 20, 30 over three frames, and the fourth frame moves on to tallyStep 1.
                if (bonusScore < houseCount * 10) {
                    bonusScore += 10;
                    SoundManager.playShopSound(5);
                } else {
                    tallyStep = 1;
                }

            } else if (tallyStep == 1) {

                // The target is 50 * 150 = 7500, reached in 150 calls of +50 from 0. spriteCount
                // is static, so another level's constructor changes it.
                if (killScore < 50 * SnowmanView.spriteCount) {
                    killScore += 50;
                    SoundManager.playShopSound(5);
                } else {
                    tallyStep = 2;
                    // This runs once, since tallyStep leaves 1 on the same frame.
                    ShopScreen.score += bonusScore + killScore;
                }

            } else if (tallyStep == 2) {

                // The post-increment compares the old value, so the match comes on the 31st call,
                // when tallyTicks is 30. It is then reset to 0 for the next tally.
                if (tallyTicks++ == 30) {
                    tallyStep = 3;
                    tallyTicks = 0;
                }

            } else if (tallyStep == 3) {

                SnowmanView.currentLevel = 30;

                // These keys are the ones the lose menu reads back, so a cleared stage becomes the
                // restore point.
                GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
                GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);

                SoundManager.pauseGameMusic();

                if (MenuScreen.musicOn) {
                    ShopScreen.musicPending = true;
                }

                SnowmanView.sceneId = 18;

                // Dropping the timer lets a constructor's null check create a new one the next
                // time the stage is built.
                SceneManager.scene41 = null;
                timer = null;
            }
        }
    }

    /**
     * Order matters: the arrays are prepared, initSprites fills them, then sortSprites orders by the
     * recorded posY keys.
     */
    @Override
    public void reset() {
        super.reset();

        // initArrays must run before initSprites, which writes into those arrays.
        initArrays();

        initSprites();

        sortSprites();
    }

    public Scene41(HudRenderer hudRenderer, SkillManager skillManager, Context context) {

        super(hudRenderer, skillManager, context);

        // This must be set before the timer and reset(), since both the timer size and the tally
        // target read it. 150 equals the number of slots initSprites fills.
        SnowmanView.spriteCount = 150;

        if (timer == null) {
            // spriteCount is cast to int here, so the timer holds 150 states, one for each sprite
            // slot.
            timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
        }

        // reset builds the sprites, so a newly built scene is ready to play.
        reset();
    }

    /**
     * slotIndex is an inherited field, not a local, and holds sprites.length when this returns.
     * Each filled slot records itself in sortOrder and its posY in sortKeys for sortSprites.
     */
    private final void initSprites() {

        slotIndex = 0;

        // 按编号区间创建不同类型的精灵，并以其 Y 坐标作为排序键
        while (slotIndex < sprites.length) {

            // Slots 0-34 get HitSprite, 35-49 Creature, 50-89 Walker, 90-99 Jumper, 100-124
            // SlidingActor and 125-149 Boss. Slots from 150 up get nothing.
            if (slotIndex < 35) {

                // sortOrder starts as the identity mapping, which sortSprites then reorders by
                // sortKeys.
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new HitSprite(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 50 &&
                    slotIndex >= 35) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Creature(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 90 &&
                    slotIndex >= 50) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Walker(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 100 &&
                    slotIndex >= 90) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Jumper(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 125 &&
                    slotIndex >= 100) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new SlidingActor(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 150 &&
                    slotIndex >= 125) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Boss(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            }

            // The increment sits outside every branch, so slots that match no range still advance
            // the loop.
            slotIndex++;
        }
    }

}
