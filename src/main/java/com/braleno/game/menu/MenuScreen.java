/*
 * Runs the main menu as a static state machine in which screen picks what is drawn and which touch
 * areas are tested: 1 main menu, 2 new-game confirm, 3 help, 4 exit confirm, 5 about, and 6, where
 * only purchaseBackArea is tested. onTouch and onKey change screen, stage, subState and
 * pendingAction. update moves the snowflakes and steps the more-button unfold and collapse
 * sequence. draw renders the current screen and also advances the start countdown, so that
 * countdown depends on draw being called every frame. When the countdown ends, draw sets
 * SnowmanView.sceneId to 34 to leave the menu.
 */
package com.braleno.game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.braleno.game.entity.Snowflake;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * 主菜单界面类
 * 管理菜单动画、触摸交互和场景切换
 */
public class MenuScreen {
    // 静态状态
    public static byte screen;
    /**
     * On screen 2, 0 shows the confirm image and 1 runs the countdown. Only the yes area sets 1,
     * and resetState puts it back to 0.
     */
    private static byte subState;
    /**
     * Swings between about -2 and 2 in steps of 0.1, so one direction takes about 40 update ticks.
     */
    private static float bobOffset;
    /**
     * 1 means bobOffset is rising and 2 means it is falling. Any other value freezes the bob.
     */
    private static byte bobDirection;
    /**
     * Flags for the three more-menu buttons, which are set in index order while unfolding and
     * cleared in reverse order while collapsing.
     */
    private static boolean[] moreShown = new boolean[3];
    /**
     * On screen 1, 0 shows the more buttons and 1 runs the countdown started by the start area.
     */
    private static byte stage;
    /**
     * -1 after a reset, 1 while unfolding, 2 while collapsing, and 3 once a collapse or a
     * countdown has finished. update acts only on 1 and 2, so 3 and -1 both leave the menu idle.
     */
    private static byte pendingAction;
    /**
     * Counts update ticks since the unfold began. It is zeroed only by the third collapse tick or
     * by resetState.
     */
    private static int unfoldTicks;
    /**
     * Counts the ticks the menu has stayed fully unfolded. Reaching 40 starts the automatic
     * collapse.
     */
    private static int holdFrames;
    public static boolean soundOn = true;
    /**
     * Picks the music icon, and whether a finished countdown sets SnowmanView.gameMusicPending.
     */
    public static boolean musicOn = true;
    /**
     * Static, so every instance's setAreas writes the same rect and the last one built wins.
     */
    public static Rect purchaseBackArea = new Rect();

    // 实例字段
    private Paint paint = new Paint();
    /**
     * Each instance owns its 20 flakes. They are created in the constructor, and drawEffects and
     * update call every element.
     */
    public Snowflake[] snowflakes = new Snowflake[20];
    private int touchX;
    private int touchY;
    private final Rect startArea = new Rect();
    private final Rect moreArea = new Rect();
    private final Rect musicArea = new Rect();
    private final Rect newGameArea = new Rect();
    private final Rect helpArea = new Rect();
    private final Rect exitArea = new Rect();
    private final Rect aboutArea = new Rect();
    private final Rect aboutBackArea = new Rect();
    private final Rect helpBackArea = new Rect();
    private final Rect yesArea = new Rect();
    private final Rect noArea = new Rect();
    private final Rect exitYesArea = new Rect();
    private final Rect exitNoArea = new Rect();
    private final Rect gemsArea = new Rect();
    private final Rect topHelpArea = new Rect();
    /**
     * Index into countdownBitmaps, counted down to 0. Only the countdown start and the countdown
     * end set it back to the last index.
     */
    private byte frameIndex;
    /**
     * Counts draw calls from 0 to 2, so each countdown bitmap above index 0 is shown for three
     * frames. With four bitmaps, indexes 3, 2 and 1 take 9 draws and index 0 appears once, so the
     * countdown lasts 10 draws.
     */
    private byte frameTick;
    /**
     * Counts update ticks of the collapse. It is zeroed whenever pendingAction is set to 2.
     */
    private int foldTicks;

    public MenuScreen(Context ctx) {
        // The length of countdownBitmaps is read before loadBitmaps runs, so that array must already
        // exist here. Both countdowns start from its last index.
        this.frameIndex = (byte) (Images.countdownBitmaps.length - 1);
        this.frameTick = 0;
        this.foldTicks = 0;
        Images.loadBitmaps(ctx);
        this.setAreas();
        // resetState runs after setAreas, and since it only touches static fields it also resets
        // the menu for any other live MenuScreen.
        resetState();
        // Every slot must be filled before the first draw or update, because both call each flake
        // without a null check.
        for (int i = 0; i < this.snowflakes.length; i++) {
            this.snowflakes[i] = new Snowflake();
        }
    }

    // 重置菜单状态
    public static void resetState() {
        // All menu state is static, so this resets it for every MenuScreen instance. The instance
        // fields frameIndex, frameTick and foldTicks are left as they are.
        screen = 1;
        holdFrames = 0;
        unfoldTicks = 0;
        pendingAction = -1;
        bobDirection = 1;
        moreShown[0] = false;
        moreShown[1] = false;
        moreShown[2] = false;
        stage = 0;
        subState = 0;
        bobOffset = -2.0F;
    }

    // 绘制雪花特效
    private final void drawEffects(Canvas canvas) {
        int i;
        for (i = 0; i < this.snowflakes.length; i++) {
            this.snowflakes[i].drawSmall(canvas);
        }
        for (i = 0; i < this.snowflakes.length; i++) {
            this.snowflakes[i].drawLarge(canvas);
        }
    }

    // 初始化按钮热区
    private void setAreas() {
        // Coordinates are in the unscaled layout and converted by scaleWidth/scaleHeight.
        // The new game and exit yes/no areas share rects because they are tested on different
        // screens.
        this.startArea.set(Images.scaleWidth(396), Images.scaleHeight(386), Images.scaleWidth(499), Images.scaleHeight(429));
        this.moreArea.set(Images.scaleWidth(404), Images.scaleHeight(439), Images.scaleWidth(485), Images.scaleHeight(474));
        this.newGameArea.set(Images.scaleWidth(488), Images.scaleHeight(439), Images.scaleWidth(573), Images.scaleHeight(474));
        this.helpArea.set(Images.scaleWidth(589), Images.scaleHeight(439), Images.scaleWidth(674), Images.scaleHeight(474));
        this.exitArea.set(Images.scaleWidth(690), Images.scaleHeight(397), Images.scaleWidth(775), Images.scaleHeight(474));
        this.helpBackArea.set(Images.scaleWidth(736), Images.scaleHeight(400), Images.scaleWidth(854), Images.scaleHeight(480));
        this.yesArea.set(Images.scaleWidth(343), Images.scaleHeight(228), Images.scaleWidth(511), Images.scaleHeight(287));
        this.noArea.set(Images.scaleWidth(343), Images.scaleHeight(335), Images.scaleWidth(511), Images.scaleHeight(389));
        this.exitYesArea.set(Images.scaleWidth(343), Images.scaleHeight(228), Images.scaleWidth(511), Images.scaleHeight(287));
        this.exitNoArea.set(Images.scaleWidth(343), Images.scaleHeight(335), Images.scaleWidth(511), Images.scaleHeight(389));
        this.aboutArea.set(Images.scaleWidth(290), Images.scaleHeight(439), Images.scaleWidth(371), Images.scaleHeight(474));
        this.aboutBackArea.set(Images.scaleWidth(760), 0, Images.scaleWidth(854), Images.scaleHeight(100));
        this.gemsArea.set(Images.scaleWidth(650), Images.scaleHeight(0), Images.scaleWidth(731), Images.scaleHeight(174));
        purchaseBackArea.set(Images.scaleWidth(752), Images.scaleHeight(0), Images.scaleWidth(854), Images.scaleHeight(58));
        this.topHelpArea.set(Images.scaleWidth(660), Images.scaleHeight(0), Images.scaleWidth(788), Images.scaleHeight(174));
        this.musicArea.set(Images.scaleWidth(791), 0, Images.scaleWidth(850), Images.scaleHeight(208));
    }

    // 更新上下浮动效果
    private final void updateBob() {
        // The direction flips on the tick the bound is passed, and no step is taken on that tick.
        // Because 0.1F is not exact in binary, the turning points drift slightly from -2 and 2.
        if (bobDirection == 1) {
            if (bobOffset < 2.0F) {
                bobOffset += 0.1F;
            } else {
                bobDirection = 2;
            }
        } else if (bobDirection == 2) {
            if (bobOffset > -2.0F) {
                bobOffset -= 0.1F;
            } else {
                bobDirection = 1;
            }
        }
    }

    // 处理物理按键
    public void onKey(int keyCode, KeyEvent event) {
        // Back opens screen 4 once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // This runs on every screen, even mid-countdown or on screen 4 itself. It plays no
            // click sound, and it leaves stage and subState alone until a later resetState.
            screen = 4;
            SoundManager.pauseMenuMusic();
        }
    }

    // 绘制菜单界面
    public void draw(Canvas canvas) {
        // The background and the music icon are drawn first on every screen, so screens 2 to 5
        // paint over them.
        ScreenDraw.drawBitmapOffset(Images.menuBitmap, canvas, 0.0F, 0.0F, this.paint);
        if (musicOn) {
            ScreenDraw.drawBitmapOffset(Images.musicOnBitmap, canvas, ScreenDraw.scaleX(800.0F), ScreenDraw.scaleY(13.0F), this.paint);
        } else {
            ScreenDraw.drawBitmapOffset(Images.musicOffBitmap, canvas, ScreenDraw.scaleX(800.0F), ScreenDraw.scaleY(13.0F), this.paint);
        }
        if (screen == 1) {
            this.drawEffects(canvas);
            if (stage == 0) {
                // More buttons 1 and 2 are only drawn when moreShown[0] is also set.
                if (moreShown[0]) {
                    ScreenDraw.drawBitmapOffset(Images.moreButtonBitmaps[0], canvas, ScreenDraw.scaleX(498.0F), ScreenDraw.scaleY(435.0F), this.paint);
                    ScreenDraw.drawBitmapOffset(Images.moreButtonBitmaps[3], canvas, ScreenDraw.scaleX(300.0F), ScreenDraw.scaleY(435.0F), this.paint);
                    if (moreShown[1]) {
                        ScreenDraw.drawBitmapOffset(Images.moreButtonBitmaps[1], canvas, ScreenDraw.scaleX(594.0F), ScreenDraw.scaleY(435.0F), this.paint);
                    }
                    if (moreShown[2]) {
                        ScreenDraw.drawBitmapOffset(Images.moreButtonBitmaps[2], canvas, ScreenDraw.scaleX(695.0F), ScreenDraw.scaleY(435.0F), this.paint);
                    }
                }
            } else if (stage == 1) {
                // The countdown advances here in draw, not in update, so its speed follows the
                // frame rate. frameTick is already 0 when index 0 is reached, because the last
                // decrement zeroed it.
                ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[this.frameIndex], canvas, 0, 0, this.paint);
                if (this.frameIndex > 0) {
                    if (this.frameTick == 2) {
                        this.frameIndex--;
                        this.frameTick = 0;
                    } else {
                        this.frameTick++;
                    }
                } else {
                    // On reaching index 0, the menu music is paused and the scene switches to 34.
                    // stage stays 1, so if this menu is drawn again the rewound countdown plays
                    // once more.
                    pendingAction = 3;
                    SoundManager.pauseMenuMusic();
                    if (musicOn) {
                        SnowmanView.gameMusicPending = true;
                    }
                    SnowmanView.sceneId = 34;
                    this.frameIndex = (byte) (Images.countdownBitmaps.length - 1);
                }
            }
        } else if (screen == 2) {
            this.drawEffects(canvas);
            if (subState == 1) {
                // Same countdown as on screen 1, driven by subState instead of stage. Both share
                // frameIndex and frameTick, which the yes area resets before it starts.
                ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[this.frameIndex], canvas, 0, 0, this.paint);
                if (this.frameIndex > 0) {
                    if (this.frameTick == 2) {
                        this.frameIndex--;
                        this.frameTick = 0;
                    } else {
                        this.frameTick++;
                    }
                } else {
                    pendingAction = 3;
                    SoundManager.pauseMenuMusic();
                    if (musicOn) {
                        SnowmanView.gameMusicPending = true;
                        SoundManager.pauseMenuMusic();
                    }
                    SnowmanView.sceneId = 34;
                    this.frameIndex = (byte) (Images.countdownBitmaps.length - 1);
                }
            } else if (subState == 0) {
                // The confirm image covers the snowflakes that drawEffects has just drawn.
                ScreenDraw.drawBitmapOffset(Images.newGameConfirmBitmap, canvas, 0.0F, 0.0F, this.paint);
            }
        } else if (screen == 3) {
            ScreenDraw.drawBitmapOffset(Images.helpBitmap, canvas, 0.0F, 0.0F, this.paint);
            this.drawEffects(canvas);
        } else if (screen == 4) {
            ScreenDraw.drawBitmapOffset(Images.exitConfirmBitmap, canvas, 0.0F, 0.0F, this.paint);
            this.drawEffects(canvas);
        } else if (screen == 5) {
            ScreenDraw.drawBitmapOffset(Images.aboutBitmap, canvas, 0.0F, 0.0F, this.paint);
        }
    }

    // 处理触摸事件
    public void onTouch(MotionEvent event) {
        // The float coordinates are truncated toward zero before the Rect tests. Rect.contains
        // excludes the right and bottom edges.
        this.touchX = (int) event.getX();
        this.touchY = (int) event.getY();
        // Only ACTION_DOWN is handled, so a move or release never triggers a button. Branch
        // order matters where areas overlap: gemsArea and topHelpArea share x 660..731, and
        // gemsArea wins there.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (screen == 1) {
                // The start area works whether or not the more buttons are shown. The countdown
                // itself begins on the next draw.
                if (this.startArea.contains(this.touchX, this.touchY)) {
                    stage = 1;
                    // A countdown cut short by Back starts again from its first bitmap.
                    this.frameIndex = (byte) (Images.countdownBitmaps.length - 1);
                    this.frameTick = 0;
                    SoundManager.playShopSound(3);
                } else if (this.moreArea.contains(this.touchX, this.touchY)) {
                    SoundManager.playShopSound(3);
                    // Tapping more while the menu is fully shown starts the collapse at once. Otherwise
                    // the first tap sets moreShown[0] and starts the unfold sequence, but leaves a
                    // running sequence (1 or 2) alone. A pendingAction of 3 is overwritten here.
                    if (moreShown[2]) {
                        pendingAction = 2;
                        this.foldTicks = 0;
                    } else if (!moreShown[0]) {
                        moreShown[0] = true;
                        if (pendingAction != 2 && pendingAction != 1) {
                            pendingAction = 1;
                        }
                    }
                } else if (this.newGameArea.contains(this.touchX, this.touchY)) {
                    // New game, help, exit and about only respond while moreShown[2] is set, which
                    // lasts from tick 2 of the unfold sequence until the first collapse tick.
                    if (moreShown[2]) {
                        screen = 2;
                        SoundManager.playShopSound(3);
                    }
                } else if (this.helpArea.contains(this.touchX, this.touchY)) {
                    if (moreShown[2]) {
                        screen = 3;
                        SoundManager.playShopSound(3);
                        SoundManager.pauseMenuMusic();
                    }
                } else if (this.exitArea.contains(this.touchX, this.touchY)) {
                    if (moreShown[2]) {
                        screen = 4;
                        SoundManager.playShopSound(3);
                    }
                } else if (this.aboutArea.contains(this.touchX, this.touchY)) {
                    if (moreShown[2]) {
                        screen = 5;
                        SoundManager.playShopSound(3);
                        SoundManager.pauseMenuMusic();
                    }
                } else if (this.musicArea.contains(this.touchX, this.touchY)) {
                    SoundManager.playShopSound(3);
                    BombGameScene.toggleSound();
                } else if (this.gemsArea.contains(this.touchX, this.touchY)) {
                    // Leaves screen at 1 and hands control to scene 33. returnSceneId 3 is stored
                    // for that scene to come back to.
                    SnowmanView.returnSceneId = 3;
                    SnowmanView.sceneId = 33;
                    SoundManager.playShopSound(3);
                } else if (this.topHelpArea.contains(this.touchX, this.touchY)) {
                    // Unlike helpArea, this route needs no moreShown[2] and does not pause the
                    // menu music.
                    screen = 3;
                    SoundManager.playShopSound(3);
                }
            } else if (screen == 2) {
                if (this.yesArea.contains(this.touchX, this.touchY)) {
                    // The save data is cleared as soon as yes is tapped, before the countdown
                    // plays, so a Back press during the countdown does not undo it.
                    GameSaveManager.clearAll();
                    GameSaveManager.resetGame();
                    subState = 1;
                    this.frameIndex = (byte) (Images.countdownBitmaps.length - 1);
                    this.frameTick = 0;
                } else if (this.noArea.contains(this.touchX, this.touchY)) {
                    // resetState also zeroes stage, subState and the more flags, so the main menu
                    // comes back collapsed with the confirm page ready for next time.
                    screen = 1;
                    resetState();
                    SoundManager.playShopSound(3);
                }
            } else if (screen == 3) {
                if (this.helpBackArea.contains(this.touchX, this.touchY)) {
                    screen = 1;
                    resetState();
                    SoundManager.playShopSound(3);
                    if (soundOn) {
                        soundOn = true;
                    }
                }
            } else if (screen == 4) {
                // No sound is played and screen is left at 4. What happens next is up to
                // SnowmanView.stopGame.
                if (this.exitYesArea.contains(this.touchX, this.touchY)) {
                    SnowmanView.stopGame();
                } else if (this.exitNoArea.contains(this.touchX, this.touchY)) {
                    screen = 1;
                    resetState();
                    SoundManager.playShopSound(3);
                }
            } else if (screen == 5) {
                if (this.aboutBackArea.contains(this.touchX, this.touchY)) {
                    screen = 1;
                    resetState();
                    SoundManager.playShopSound(3);
                    if (musicOn) {
                        soundOn = true;
                    }
                }
            } else if (screen == 6 && purchaseBackArea.contains(this.touchX, this.touchY)) {
                screen = 1;
            }
        }
    }

    // 更新动画和游戏逻辑
    public void update() {
        int i;
        // Snowflakes fall on every screen, even those such as screen 5 that do not draw them.
        for (i = 0; i < this.snowflakes.length; i++) {
            this.snowflakes[i].fallSmall();
        }
        for (i = 0; i < this.snowflakes.length; i++) {
            this.snowflakes[i].fallLarge();
        }
        if (screen == 1) {
            this.updateBob();
            // While pendingAction is 1 this runs once per update tick, not once per tap. Tick 1
            // sets moreShown[1] and tick 2 sets moreShown[2]. From tick 2 holdFrames counts up, so
            // the collapse starts on tick 41, when holdFrames reaches 40. The exact == 40 test
            // relies on holdFrames being zeroed by the collapse or by resetState.
            if (pendingAction == 1) {
                unfoldTicks++;
                if (unfoldTicks == 1) {
                    moreShown[1] = true;
                } else if (unfoldTicks == 2) {
                    moreShown[2] = true;
                }
                if (moreShown[2]) {
                    holdFrames++;
                    if (holdFrames == 40) {
                        pendingAction = 2;
                        this.foldTicks = 0;
                    }
                }
            } else if (pendingAction == 2) {
                // Ticks 1 to 3 clear the flags from index 2 down to 0. Tick 3 then zeroes both
                // unfold counters, so the next tap on more replays the unfold from tick 1.
                this.foldTicks++;
                if (this.foldTicks == 1) {
                    moreShown[2] = false;
                } else if (this.foldTicks == 2) {
                    moreShown[1] = false;
                } else if (this.foldTicks == 3) {
                    moreShown[0] = false;
                    pendingAction = 3;
                    unfoldTicks = 0;
                    holdFrames = 0;
                }
            }
        } else if (screen == 3) {
            this.updateBob();
        }
    }
}
