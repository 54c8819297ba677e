/*
 * Checks that pausing the controller moves any screen to scene 32 and stops its music. While
 * paused, the reveal thread's cursor and an enemy's position must not change. After resume, a tap
 * brings back the screen that was showing, and in a level the same scene object carries on with
 * its music.
 */
package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.braleno.game.menu.MenuScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.sprite.BaseSprite;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.SoundManager;

public class PauseTest extends GameTest {
    @Test
    public void leavingStopsTheGameAndATapResumesTheSameScreen() throws InterruptedException {
        MenuScreen.musicOn = true;
        toMainMenu();
        // The main menu (scene 3) is paused first, so the test covers the menu player as well as
        // the level player.
        controller.pause();
        assertEquals(32, SnowmanView.sceneId);
        assertFalse(SoundManager.menuPlayer.isPlaying());
        draw();
        controller.resume();
        // Resume alone leaves the paused screen up; the tap at the middle of the 854 by 480 layout
        // returns to the saved scene.
        tap(427, 240);
        assertEquals(3, SnowmanView.sceneId);
        waitFor(() -> SoundManager.menuPlayer.isPlaying());

        playFromMenu();
        waitFor(() -> ProgressiveRevealThread.cursor > 0 && SoundManager.gamePlayer.isPlaying());
        draw();
        BombGameScene level = SceneManager.scene1;
        BaseSprite enemy = level.sprites[ProgressiveRevealThread.sequence[0]];

        controller.pause();
        assertEquals(32, SnowmanView.sceneId);
        assertFalse(SoundManager.gamePlayer.isPlaying());
        draw();
        // Lets any update already under way finish, so the baselines read next change only if
        // paused code still runs.
        Thread.sleep(100);
        int revealed = ProgressiveRevealThread.cursor;
        int x = enemy.posX;
        Thread.sleep(2500); // longer than the reveal delay
        assertEquals(revealed, ProgressiveRevealThread.cursor);
        assertEquals(x, enemy.posX);

        controller.resume();
        tap(427, 240);
        assertEquals(4, SnowmanView.sceneId);
        // The same object shows that resuming kept level one's scene rather than building a new
        // one.
        assertSame(level, SceneManager.scene1);
        // All three conditions must hold together, proving both the reveal thread and enemy
        // movement resumed along with the music.
        waitFor(() -> ProgressiveRevealThread.cursor > revealed && enemy.posX != x
                && SoundManager.gamePlayer.isPlaying());
        draw();
    }
}
