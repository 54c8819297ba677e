package com.braleno.game.snowman;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.braleno.game.save.GameSaveManager;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;

/**
 * Starts GameViewActivity as Android does, with its own SnowmanView, threads and GameInitTask,
 * waits for loading, and drives it with a player's touches and keys at design coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class GameTest {
    protected ActivityController<GameViewActivity> controller;
    protected GameViewActivity activity;
    protected SnowmanView view;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));

    @Before
    public void startGame() {
        // The host's part: MediaPlayer.create returns null under Robolectric without media info.
        // Long tracks: a short looping one floods the main looper with completion messages.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        SnowmanView.gamePlaying = false;
        controller = Robolectric.buildActivity(GameViewActivity.class).setup();
        activity = controller.get();
        view = (SnowmanView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> SnowmanView.gamePlaying);
    }

    @After
    public void stopGame() throws InterruptedException {
        SnowmanView.running = false;
        ProgressiveRevealThread.running = false;
        Thread.sleep(300);
        // Statics outlive a test: the next one begins as a new process would, with no level built.
        SnowmanView.tickDelay = 70;
        GameSaveManager.resetGame();
    }

    /** Waits, letting the game's own threads run, until the condition holds (20 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Real time for the game's threads; the main looper's clock keeps pace with it.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** A finger down and up at a point of the 854x480 design space, scaled as ScreenDraw does. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, ScreenDraw.scaleX(x), ScreenDraw.scaleY(y), 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    protected void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Draws the current screen as the draw thread would; fails if an image it needs is missing. */
    protected void draw() {
        view.drawCurrentScene(canvas);
    }

    /**
     * Skips the opening with taps (each skips a phase; slow loading may let it move on by itself)
     * and waits for the main menu, drawing each screen on the way.
     */
    protected void toMainMenu() {
        for (int phase = 0; phase < 3 && SnowmanView.sceneId == 1; phase++) {
            draw();
            tap(427, 240);
        }
        assertNotEquals(1, SnowmanView.sceneId);
        draw();
        waitFor(() -> SnowmanView.sceneId == 3);
        draw();
    }

    /** From the main menu: start, the mode screen, the map's enter, stage select; waits for the level. */
    protected void playFromMenu() {
        tap(447, 407);
        // The menu's countdown advances as it draws.
        waitFor(() -> {
            draw();
            return SnowmanView.sceneId == 34;
        });
        tap(800, 240);
        draw();
        tap(780, 430);
        draw();
        tap(427, 240);
        waitFor(() -> SnowmanView.sceneId == 4 && BombGameScene.gameState == 18);
        draw();
    }
}
