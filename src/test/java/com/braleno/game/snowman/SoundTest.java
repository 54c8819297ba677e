/*
 * Follows which music player plays as the game moves from the main menu into a level, through a
 * loss and its retry to the shop, and back to the menu. It also checks that the menu's music
 * toggle and the level's sound toggle silence music, and that the level toggle silences button
 * effects.
 */
package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

public class SoundTest extends GameTest {
    @Test
    public void musicFollowsMenuGameAndShopAndTheTogglesSilenceIt() throws InterruptedException {
        MenuScreen.musicOn = true;
        // Music is switched on before the menu appears, so the menu player is expected to start on
        // its own.
        toMainMenu();
        waitFor(() -> SoundManager.menuPlayer.isPlaying());

        tap(820, 100); // the menu's music toggle
        draw();
        waitFor(() -> !SoundManager.menuPlayer.isPlaying());
        Thread.sleep(300); // a few menu updates, which must not restart it
        assertFalse(SoundManager.menuPlayer.isPlaying());
        tap(820, 100);
        draw();
        waitFor(() -> SoundManager.menuPlayer.isPlaying());

        playFromMenu();
        assertFalse(SoundManager.menuPlayer.isPlaying()); // the start countdown stopped it
        waitFor(() -> SoundManager.gamePlayer.isPlaying());
        draw();

        tap(490, 30); // the level's sound toggle: music stops, effects go silent
        waitFor(() -> !SoundManager.gamePlayer.isPlaying());
        // The toggle tap itself plays the button sound, so its newest playback shows the effect
        // volume the toggle just set: zero while muted.
        assertEquals(0f, lastButtonSound().leftVolume, 0f);
        tap(490, 30);
        waitFor(() -> SoundManager.gamePlayer.isPlaying());
        // Turning sound back on must restore a nonzero music volume as well as the effect volume.
        assertTrue(shadowOf(SoundManager.gamePlayer).getLeftVolume() > 0);
        assertTrue(lastButtonSound().leftVolume > 0);
        draw();

        // The house falls after minutes of attacks; the lost level's retry leads to the shop.
        HudRenderer.houseLife = 0;
        // With house life at zero the level ends as a loss; state 19 is the state that loss
        // reaches, and the game music must stop there.
        waitFor(() -> BombGameScene.gameState == 19);
        assertFalse(SoundManager.gamePlayer.isPlaying());
        draw();
        // The loss screen's retry button.
        tap(426, 256);
        waitFor(() -> SnowmanView.sceneId == 18 && SoundManager.shopPlayer.isPlaying());
        draw();

        // Leaving the shop must stop its player before the menu player starts again.
        tap(300, 25); // the shop's menu button
        waitFor(() -> SnowmanView.sceneId == 3);
        assertFalse(SoundManager.shopPlayer.isPlaying());
        waitFor(() -> SoundManager.menuPlayer.isPlaying());
        draw();
    }

    /**
     * Reads Robolectric's record of button-sound playbacks from the shop's sound pool and returns
     * the newest one. An empty record makes get throw.
     */
    private static ShadowSoundPool.Playback lastButtonSound() {
        List<ShadowSoundPool.Playback> played = shadowOf(SoundManager.shopPool).getResourcePlaybacks(R.raw.buttom);
        return played.get(played.size() - 1);
    }
}
