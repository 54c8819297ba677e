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

// 第十九关游戏场景类 负责初始化游戏元素并处理游戏逻辑
public class Scene25 extends BombGameScene {

    /**
     * Draws the base scene first, then one overlay per state: the countdown digit in 20, the win tally
     * in 17 and the lose tally in 19. Other states add nothing.
     */
    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);

        // 根据当前游戏状态绘制对应的界面元素
        if (gameState == 20) {
            // digitFrame must stay within Images.countdownBitmaps, or the digit lookup throws
            // ArrayIndexOutOfBoundsException.
            // 绘制当前波次对应的数字图片
            ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
        } else if (gameState == 17) {
            drawWinTally(canvas);
        } else if (gameState == 19) {
            drawLoseTally(canvas);
        }
    }

    /**
     * Only ACTION_DOWN is handled; moves and releases change nothing here. In state 18,
     * pauseState 1 means the pause menu is open and 0 means live play.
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

                            // Resuming must undo every pause step: pauseState, inputEnabled and
                            // this static flag, which all scenes share.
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
                            SceneManager.scene25 = null;
                            ProgressiveRevealThread.running = false;
                            SnowmanView.sceneId = 3;

                            SoundManager.pauseGameMusic();

                            if (MenuScreen.musicOn) {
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

                            // gameState stays 18 while paused. update() then skips the overlay and
                            // the sprites but still calls checkGameOver().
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

                        // exitToShop() runs before reset(), so it sees the finished run rather than
                        // freshly reset fields.
                        reset();
                        SceneManager.scene25 = null;
                        // 处理结束按钮触摸
                    } else if (menuItemThreeHit.contains(touchX, touchY)) {
                        // Quitting after a loss restores houseLife and houseBar from the
                        // "houseNum" and "house" entries that the clear path in update() writes.
                        // Changes made during the failed run are discarded.
                        HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
                        HudRenderer.houseBar = GameSaveManager.readGameFloat("house");

                        MenuScreen.resetState();
                        // 播放游戏音效
                        SoundManager.playShopSound(3);

                        SceneManager.scene25 = null;

                        SnowmanView.sceneId = 3;

                        SoundManager.pauseGameMusic();

                        if (MenuScreen.musicOn) {
                            MenuScreen.soundOn = true;
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void update() {
        super.update();

        // 根据当前游戏状态更新游戏逻辑
        if (gameState == 20) {
            // 推进动画帧
            advanceFrame();
        } else if (gameState == 18) {
            // 更新游戏主界面

            // 如果暂停菜单没有显示
            if (inputEnabled) {
                // 更新覆盖层
                skillManager.updateSkill();

                sortOuter = 0;
                // 遍历并更新状态为 1 的精灵
                while (sortOuter < sprites.length) {
                    // states is indexed like sprites and must be at least sprites.length long.
                    // Only sprites whose state is 1 move.
                    if (ProgressiveRevealThread.states[sortOuter] == 1) {
                        sprites[sortOuter].update(touchX, touchY);
                    }
                    sortOuter++;
                }
            }

            // Runs on every state-18 frame, including while paused.
            checkGameOver();

        } else if (gameState == 17) {
            // 更新游戏结算界面

            // 逐步累加 bonusScore，直到 houseCount * 10
            if (tallyStep == 0) {

                // Adds 10 per call up to houseCount * 10. From 0 with 3 houses this takes 3 calls,
                // and one more call moves on.
                if (bonusScore < houseCount * 10) {
                    bonusScore += 10;
                    // 播放游戏音效
                    SoundManager.playShopSound(5);
                } else {
                    tallyStep = 1;
                }

                // 逐步累加 killScore，结束后计入金币
            } else if (tallyStep == 1) {

                // The target is 50 * spriteCount = 5000 here, reached in 100 calls of +50 from 0.
                // spriteCount is static, so building another level changes this target.
                if (killScore < 50 * SnowmanView.spriteCount) {
                    killScore += 50;
                    // 播放游戏音效
                    SoundManager.playShopSound(5);
                } else {
                    tallyStep = 2;
                    // Coins are added once, on the call that ends the count. With 3 houses and
                    // zero starts this is 30 + 5000 = 5030.
                    ShopScreen.score += bonusScore + killScore;
                }

                // 停顿
            } else if (tallyStep == 2) {

                // The post-increment compares the old value, so from 0 the pause lasts 31 calls.
                // tallyTicks is then cleared for the next tally.
                if (tallyTicks++ == 30) {
                    tallyStep = 3;
                    tallyTicks = 0;
                }

                // 跳转到商店界面
            } else if (tallyStep == 3) {

                // Progress is saved to the same keys the game-over quit reads back, then sceneId
                // 18 opens the shop.
                SnowmanView.currentLevel = 20;

                GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
                GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);

                SoundManager.pauseGameMusic();

                if (MenuScreen.musicOn) {
                    ShopScreen.musicPending = true;
                }

                SnowmanView.sceneId = 18;

                // 删除当前场景释放内存
                SceneManager.scene25 = null;
                timer = null;
            }
        }
    }

    /**
     * Order matters: the arrays are prepared, initSprites fills them, and sortSprites uses the posY
     * keys just recorded.
     */
    @Override
    public void reset() {
        super.reset();

        // 初始化游戏场景
        initArrays();
        // 创建各类精灵并记录排序键
        initSprites();
        // 根据精灵坐标对精灵进行排序
        sortSprites();
    }

    // 构造函数 - 初始化游戏场景
    public Scene25(HudRenderer hudRenderer, SkillManager skillManager, Context context) {

        super(hudRenderer, skillManager, context);

        // This must be set before the timer and reset(). Both the timer size and the tally target
        // read it, and 100 equals the number of slots initSprites fills. It overwrites any value
        // another level left.
        SnowmanView.spriteCount = 100;

        // An existing timer is kept at the size it was built with.
        if (timer == null) {
            timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
        }

        reset();
    }

    // 创建各类精灵并记录排序键
    private final void initSprites() {

        // 初始化游戏元素数据
        slotIndex = 0;

        // 按编号区间创建不同类型的精灵，并以其 Y 坐标作为排序键
        while (slotIndex < sprites.length) {

            // Slots 0-24 get HitSprite, 25-44 Creature, 45-59 Walker, 60-69 Jumper, 70-84
            // SlidingActor and 85-99 Boss. Slots from 100 up get no sprite.
            if (slotIndex < 25) {

                // Slot i starts with index i and its own posY key, so sortSprites() begins from
                // creation order.
                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new HitSprite(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 45 &&
                    slotIndex >= 25) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Creature(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 60 &&
                    slotIndex >= 45) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Walker(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 70 &&
                    slotIndex >= 60) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Jumper(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 85 &&
                    slotIndex >= 70) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new SlidingActor(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;

            } else if (slotIndex < 100 &&
                    slotIndex >= 85) {

                sortOrder[slotIndex] = slotIndex;
                sprites[slotIndex] = new Boss(this);
                sortKeys[slotIndex] = sprites[slotIndex].posY;
            }

            slotIndex++;
        }
    }

}
