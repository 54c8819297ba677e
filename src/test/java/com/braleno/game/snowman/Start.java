package com.braleno.game.snowman;

import org.junit.Test;

/**
 * The start command (see README): starts the game under Robolectric, its host here, waits for
 * loading and the opening to play out, and reports the screen reached.
 */
public class Start extends GameTest {
    @Test
    public void start() {
        waitFor(() -> SnowmanView.sceneId == 3);
        System.out.println("Snowman started: loading done, screen " + SnowmanView.sceneId + " (main menu)");
    }
}
