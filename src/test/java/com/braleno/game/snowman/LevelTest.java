package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.RectF;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.Widget;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.sprite.BaseSprite;
import com.braleno.game.sprite.Creature;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;

public class LevelTest extends GameTest {
    /** From the main menu, shows the level number (screen 6) as stage select does; it builds the level. */
    static void enterLevel(GameTest test, int level) {
        test.toMainMenu();
        SnowmanView.currentLevel = level;
        SnowmanView.sceneId = 6;
        play(test, () -> SnowmanView.sceneId == 4 && scene() != null && BombGameScene.gameState == 18);
    }

    /** The level that SceneManager plays, from its slot sceneNN. */
    static BombGameScene scene() {
        try {
            return (BombGameScene) SceneManager.class.getField("scene" + SceneManager.currentScene).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws a frame about every 1/60 s, as the draw thread does on a device, until the condition holds. */
    static void play(GameTest test, BooleanSupplier condition) {
        test.waitFor(() -> {
            test.draw();
            LockSupport.parkNanos(16_000_000);
            return condition.getAsBoolean();
        });
    }

    /** A revealed enemy walking in the middle of the field, or null. */
    static BaseSprite walker() {
        BombGameScene scene = scene();
        for (int i = 0; i < scene.sprites.length; i++) {
            BaseSprite s = scene.sprites[i];
            if (ProgressiveRevealThread.states[i] == 1 && s.state == 1
                    && s.posX > ScreenDraw.scaleX(60) && s.posX < ScreenDraw.scaleX(500)) {
                return s;
            }
        }
        return null;
    }

    /** Taps the middle of a rect given in screen pixels. */
    static void tapPixels(GameTest test, RectF r) {
        test.tap(r.centerX() / ScreenDraw.scaleX(1f), r.centerY() / ScreenDraw.scaleY(1f));
    }

    /** Fires at a walking enemy if there is one and the weapon is ready. */
    private void fireAtWalker() {
        BaseSprite target = walker();
        if (target != null && Widget.mode != 1 && Widget.ready) {
            tapPixels(this, target.primaryRect);
        }
    }

    private void playFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        play(this, () -> System.currentTimeMillis() > until);
    }

    @Test
    public void levelOneWavesPauseFireKillBackQuit() {
        enterLevel(this, 1);
        int clip = HudRenderer.clipAmmo;
        int stock = SkillManager.slashAmmo;
        int coins = SnowmanView.coinCount;
        play(this, () -> walker() != null);

        // Paused, no enemy walks or comes (for longer than the reveal interval); resumed, both go on.
        BaseSprite enemy = walker();
        tap(780, 30);
        assertEquals(1, BombGameScene.pauseState);
        playFor(100);
        int x = enemy.posX;
        int revealed = ProgressiveRevealThread.cursor;
        playFor(3000);
        assertEquals(x, enemy.posX);
        assertEquals(revealed, ProgressiveRevealThread.cursor);
        tap(426, 256);
        assertEquals(0, BombGameScene.pauseState);
        play(this, () -> enemy.posX != x && ProgressiveRevealThread.cursor > revealed);

        play(this, () -> walker() != null);
        tapPixels(this, walker().primaryRect);
        play(this, () -> HudRenderer.clipAmmo == clip - 1);
        // Fire on until an enemy falls; its death animation ends in a coin reward.
        play(this, () -> {
            fireAtWalker();
            return HudRenderer.killCount > 0;
        });
        assertTrue(SkillManager.slashAmmo < stock);
        play(this, () -> SnowmanView.coinCount > coins);

        boolean music = MenuScreen.musicOn;
        tap(490, 30);
        assertEquals(!music, MenuScreen.musicOn);
        tap(490, 30);
        assertEquals(music, MenuScreen.musicOn);
        back();
        assertFalse(ProgressiveRevealThread.ticking);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ProgressiveRevealThread.ticking);
        assertTrue(BombGameScene.inputEnabled);

        tap(780, 30);
        tap(426, 355);
        assertEquals(3, SnowmanView.sceneId);
        draw();
        // Leaving stops the reveal thread; left spinning, it would also reveal into the next level.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof ProgressiveRevealThread));
    }

    @Test
    public void lateLevelWithManySpritesStartsAndRuns() {
        // Level 29 has 150 enemies of every kind; reaching it by play would take hours.
        enterLevel(this, 29);
        BaseSprite[] sprites = scene().sprites;
        int[] startX = new int[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            startX[i] = sprites[i].posX;
        }
        play(this, () -> {
            int moved = 0;
            for (int i = 0; i < sprites.length; i++) {
                moved += sprites[i].posX != startX[i] ? 1 : 0;
            }
            return moved >= 3;
        });
    }

    @Test
    public void creaturesTrapHurtsTheHouseNotTheKillCount() {
        enterLevel(this, 10);                // level 10 sends creatures, which throw traps at the house
        SnowmanView.tickDelay = 5;          // fast ticks: creatures walk in, then hold their throw 40 ticks
        for (int i = 8; i < 15; i++) {
            ProgressiveRevealThread.states[i] = 1;   // the wave of its creatures (slots 8-14)
        }
        play(this, () -> attackingCreature() != null);
        int life = HudRenderer.houseLife;
        HudRenderer.killCount = 5;              // kills so far; no touch here kills another
        play(this, () -> HudRenderer.houseLife < life);
        assertEquals(5, HudRenderer.killCount);
    }

    private static Creature attackingCreature() {
        BombGameScene scene = scene();
        for (int i = 0; i < scene.sprites.length; i++) {
            if (ProgressiveRevealThread.states[i] == 1 && scene.sprites[i] instanceof Creature
                    && scene.sprites[i].state == 2) {
                return (Creature) scene.sprites[i];
            }
        }
        return null;
    }

    @Test
    public void clipRunsOutThenReloads() {
        enterLevel(this, 1);
        int clip = HudRenderer.clipAmmo;
        int stock = SkillManager.slashAmmo;
        for (int shot = 1; shot < clip; shot++) {
            int left = clip - shot;
            tap(427, 300);
            play(this, () -> HudRenderer.clipAmmo == left && Widget.mode == 2);
        }
        // The last shot empties the clip, which then recharges by itself from the stock.
        tap(427, 300);
        play(this, () -> SkillManager.slashAmmo == stock - clip
                && HudRenderer.clipAmmo == clip && Widget.ready);
        tap(427, 300);
        play(this, () -> HudRenderer.clipAmmo == clip - 1);
        assertEquals(stock - clip - 1, SkillManager.slashAmmo);
    }
}
