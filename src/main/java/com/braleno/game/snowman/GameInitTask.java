/*
 * Runs the one-time startup load on whatever thread executes it: sounds first, then every bitmap
 * set and the view's button rectangles, then the save, then the house gauge values and the shop,
 * scene and menu screens. It works through static fields of SnowmanView and the loader classes,
 * plus the view's menuScreen field, and uses SnowmanView.activity as the context for every load.
 * SnowmanView.gamePlaying is set true only as the very last step, after all three screens exist.
 */
package com.braleno.game.snowman;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.Bitmaps;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.sprite.Assets;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

class GameInitTask implements Runnable {
        final SnowmanView gameView;

        GameInitTask(SnowmanView gameView) {
                this.gameView = gameView;
        }

        /**
         * Function Name : run
         * <p>
         * Function Description : 载入游戏中所有声音和图片,读取存档并创建各个界面
         */
        public void run() {

                // 声音设置
                SoundManager.loadSounds(SnowmanView.activity);

                // 图片设置
                Bitmaps.loadAll(SnowmanView.activity);
                gameView.initButtonRects();
                HudRenderer.loadBitmaps(SnowmanView.activity);
                ShopScreen.loadBitmaps(SnowmanView.activity);
                Assets.loadBasicFrames(SnowmanView.activity);
                Assets.loadActionFrames(SnowmanView.activity);
                Assets.loadMovementFrames(SnowmanView.activity);
                Assets.loadBossFrames(SnowmanView.activity);
                Assets.loadBossDeathAndKidFrames(SnowmanView.activity);
                Assets.loadEnemyFrames(SnowmanView.activity);
                Assets.loadCreatureFrames(SnowmanView.activity);
                Assets.loadEffectFrames(SnowmanView.activity);
                Assets.loadParticleFrames(SnowmanView.activity);
                HudRenderer.fullBar = ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight());
                // The save is loaded before houseLife is set below, so maxHouseLife() runs after
                // the saved state is in place.
                GameSaveManager.loadGame();

                // 状态值设定
                HudRenderer.houseLife = (int) HudRenderer.maxHouseLife();
                // The house bar starts full.
                HudRenderer.houseBar = HudRenderer.fullBar;
                // 创建各个界面
                SnowmanView.storeScreen = new ShopScreen(SnowmanView.activity);
                // The screens are built only after every bitmap and sound load above has returned.
                SnowmanView.gameScreen = new SceneManager(SnowmanView.activity);
                gameView.menuScreen = new MenuScreen(SnowmanView.activity);
                // 标记初始化完成
                SnowmanView.gamePlaying = true;
        }
    }
