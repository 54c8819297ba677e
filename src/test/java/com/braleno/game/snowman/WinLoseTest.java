package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Test;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.ShooterEnemy;
import com.braleno.game.util.SoundManager;

public class WinLoseTest extends GameTest {
    /** A new game at the given progress, from the main menu: start, mode, map, stage select, play. */
    private BombGameScene enterLevel(int progress, int tickMs) {
        // The title's loading ribbon at 1 ms ticks, then the game at the given tick (it runs at 70).
        SnowmanView.tickDelay = 1;
        toMainMenu();
        SnowmanView.tickDelay = tickMs;
        SnowmanView.currentLevel = progress;
        playFromMenu();
        return startedLevel();
    }

    /** Waits through level number 6 and the level's countdown; returns the level being played. */
    private BombGameScene startedLevel() {
        waitFor(() -> SnowmanView.sceneId == 4 && LevelTest.scene() != null && BombGameScene.gameState == 18);
        draw();
        return LevelTest.scene();
    }

    private void toShop() {
        waitFor(() -> SnowmanView.sceneId == 18 && SnowmanView.storeScreen != null);
        draw();
    }

    private void tallyToShop() {
        waitFor(() -> BombGameScene.gameState == 17);
        draw();
        toShop();
    }

    private void loseLevel() {
        // As if the enemies had worn the house down.
        HudRenderer.houseLife = 0;
        waitFor(() -> BombGameScene.gameState == 19);
        draw();
    }

    @Test
    public void winCreditsCoinsMovesOnAndOpensShopLossRetriesOrQuits() {
        BombGameScene level = enterLevel(1, 70);
        assertEquals(1, SceneManager.currentScene);
        int coins = ShopScreen.score;
        // As if all ten enemies had come and been beaten, to spare a minute of play.
        level.killCount = 10;
        tallyToShop();
        // The win's music plays at the volume the sound setting gives.
        assertEquals(SoundManager.leftVolume, shadowOf(SoundManager.winPlayer).getLeftVolume(), 0f);
        assertEquals(coins + 10 * 50, ShopScreen.score);
        assertEquals(2, SnowmanView.currentLevel);
        assertNull(SceneManager.scene1);
        int houseLife = HudRenderer.houseLife;

        tap(754, 433); // the shop's start
        startedLevel();
        assertEquals(2, SceneManager.currentScene);
        loseLevel();
        // Retry: to the shop, with the house life saved at the last win, to play level 2 again.
        tap(427, 250);
        toShop();
        assertEquals(houseLife, HudRenderer.houseLife);
        assertEquals(2, SnowmanView.currentLevel);
        assertNull(SceneManager.scene2);

        tap(754, 433);
        startedLevel();
        loseLevel();
        // Quit: to the main menu, still at level 2.
        tap(427, 350);
        assertEquals(3, SnowmanView.sceneId);
        draw();
        assertEquals(2, SnowmanView.currentLevel);
        assertNull(SceneManager.scene2);
    }

    @Test
    public void levelSevenEndMenuAnswersAPressNotAMove() {
        enterLevel(7, 70);
        loseLevel();
        touch(MotionEvent.ACTION_MOVE, 427, 350);
        assertEquals(4, SnowmanView.sceneId);
        touch(MotionEvent.ACTION_DOWN, 427, 350); // quit
        assertEquals(3, SnowmanView.sceneId);
    }

    @Test
    public void eachLevelBuildsItsSceneAndItsWinLeadsToTheNext() {
        // Ticks of 1 ms instead of 70: the same updates, to play 29 levels in seconds.
        BombGameScene level = enterLevel(1, 1);
        for (int l = 1; l < 30; l++) {
            assertEquals(l / 10 * 16 + l % 10, SceneManager.currentScene);
            if (l == 22) {
                // Its slots 25-44 hold the walking Creatures, after 25 HitSprites.
                assertTrue(level.sprites[30] instanceof Creature);
            }
            // As if every enemy, and a level's end boss, had come and been beaten.
            level.killCount = (int) SnowmanView.spriteCount + 1;
            tallyToShop();
            assertEquals(l + 1, SnowmanView.currentLevel);
            // The slot is emptied, so playing the level again builds a fresh one.
            assertNull(LevelTest.scene());
            // The house repaired, as in the shop: at these ticks the enemies would wear it down.
            HudRenderer.houseLife = (int) HudRenderer.maxHouseLife();
            tap(754, 433);
            level = startedLevel();
        }
        assertEquals(48, SceneManager.currentScene);
        assertNotNull(SceneManager.scene48);
    }

    @Test
    public void levelThirtyEndBossWinEndsGameWithoutSavedProgress() throws ReflectiveOperationException {
        // Ticks of 10 ms: the end boss's walk and the long tally in a few seconds.
        BombGameScene level = enterLevel(30, 10);
        // A run saved at level 30, hours into the game.
        GameSaveManager.saveGame();
        assertEquals(48, SceneManager.currentScene);
        // As if all 130 enemies had come and been beaten: the end boss comes on.
        level.killCount = 130;
        Field field = level.getClass().getDeclaredField("endSprite");
        field.setAccessible(true);
        ShooterEnemy boss = (ShooterEnemy) field.get(level);
        waitFor(() -> boss.state == 2);
        draw();
        // Its health down to one hit, to spare some 200 taps.
        boss.health = 1;
        tap(boss.secondaryRect.centerX() * 854 / SnowmanView.screenWidth,
                boss.secondaryRect.centerY() * 480 / SnowmanView.screenHeight);
        waitFor(() -> BombGameScene.gameState == 17);
        draw();
        waitFor(() -> SnowmanView.sceneId == 3);
        draw();
        assertTrue(activity.getSharedPreferences("GamePass", 0).getAll().isEmpty());
        assertTrue(activity.getSharedPreferences("game", 0).getAll().isEmpty());
        GameSaveManager.saveGame();          // what the menu's exit saves before it quits
        GameSaveManager.loadGame();
        assertEquals(1, SnowmanView.currentLevel);
    }
}
