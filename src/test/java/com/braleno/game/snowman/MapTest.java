package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.braleno.game.entity.HudRenderer;

public class MapTest extends GameTest {
    @Test
    public void modeAndMapsLeadIntoTheLevelOfProgress() {
        SnowmanView.currentLevel = 8;        // progress into map 1 (levels 7-12), as after seven wins
        toMainMenu();
        tap(447, 407);                       // start
        waitFor(() -> {                      // the countdown advances in draw
            draw();
            return SnowmanView.sceneId == 34;
        });
        tap(200, 240);                       // the two modes, then "go to map"
        assertEquals(0, SnowmanView.gameMode);
        tap(600, 240);
        assertEquals(1, SnowmanView.gameMode);
        draw();
        tap(815, 270);
        assertEquals(17, SnowmanView.sceneId);
        // From map 1, browse all five: maps 2-4 are locked, and the next map's lock shows too.
        boolean[] locked = {false, false, true, true, true};
        for (int i = 1; i <= 5; i++) {
            int map = i % 5;
            assertEquals(map, SnowmanView.mapIndex);
            waitFor(() -> (locked[map] ? !SnowmanView.mapUnlocked : HudRenderer.frameIndex == map)
                    && SnowmanView.nextMapUnlocked != locked[(map + 1) % 5]);
            draw();
            if (i < 5) {
                tap(700, 240);
            }
        }
        tap(40, 30);                         // back to the mode screen, and to the map again
        assertEquals(34, SnowmanView.sceneId);
        tap(815, 270);
        tap(780, 430);                       // enter
        assertEquals(35, SnowmanView.sceneId);
        draw();
        tap(427, 240);
        assertEquals(6, SnowmanView.sceneId);
        draw();
        waitFor(() -> SnowmanView.sceneId == 4 && SceneManager.scene8 != null);
        assertEquals(8, SceneManager.currentScene);
        draw();
    }

    @Test
    public void progressOpensMaps() {
        // Progress is set directly: reaching level 30 takes hours of play.
        for (int level = 1; level <= 30; level++) {
            SnowmanView.currentLevel = level;
            for (int map = 0; map < 5; map++) {
                SnowmanView.mapIndex = map;
                view.updateUnlocks();
                assertEquals(map == 0 || level > 6 * map, SnowmanView.mapUnlocked);
                assertEquals(map == 4 || level > 6 * map + 6, SnowmanView.nextMapUnlocked);
            }
        }
    }
}
