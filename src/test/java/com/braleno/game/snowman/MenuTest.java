package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;

public class MenuTest extends GameTest {
    @Test
    public void menuButtonsOpenTheirScreensAndNewGameResetsIntoModeScreen() {
        toMainMenu();
        tap(820, 100);                       // music toggle
        assertFalse(MenuScreen.musicOn);
        draw();
        tap(820, 100);
        assertTrue(MenuScreen.musicOn);
        tap(690, 80);                        // buy gems
        assertEquals(33, SnowmanView.sceneId);
        draw();
        tap(800, 30);                        // its back button
        assertEquals(3, SnowmanView.sceneId);
        fromMore(630, 3);                    // help
        tap(795, 440);
        assertEquals(1, MenuScreen.screen);
        fromMore(730, 4);                    // exit asks first; its yes saves, then System.exit
        tap(427, 360);
        assertEquals(1, MenuScreen.screen);
        back();
        assertEquals(4, MenuScreen.screen);
        draw();
        tap(427, 360);
        assertEquals(1, MenuScreen.screen);
        fromMore(530, 2);                    // new game
        SnowmanView.currentLevel = 8;        // progress, coins and an item as if after a while of play
        ShopScreen.score = 1234;
        ShopScreen.unlockState[4] = 2;
        ShopScreen.carriedLeft[4] = 1;
        GameSaveManager.saveGame();
        tap(427, 257);
        assertEquals(1, SnowmanView.currentLevel);
        assertEquals(500, ShopScreen.score);
        GameSaveManager.saveGame();          // the next exit's save, and the next start's load
        GameSaveManager.loadGame();
        assertEquals(0, ShopScreen.unlockState[4]);
        assertEquals(0, ShopScreen.carriedLeft[4]);
        waitFor(() -> {                      // the countdown advances in draw
            draw();
            return SnowmanView.sceneId == 34;
        });
        draw();
    }

    /** Opens "more", taps its button at x once it shows, and expects that menu screen. */
    private void fromMore(float x, int screen) {
        tap(444, 456);
        waitFor(() -> {
            tap(x, 456);
            return MenuScreen.screen != 1;
        });
        assertEquals(screen, MenuScreen.screen);
        draw();
    }
}
