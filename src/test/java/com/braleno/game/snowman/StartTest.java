package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {
    @Test
    public void startShowsBillingInitThenOpeningLeadsToMainMenu() {
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化："));
        assertEquals(1, SnowmanView.sceneId);
        draw();
        tap(427, 240);
        tap(427, 240);
        tap(427, 240);
        assertEquals(2, SnowmanView.sceneId);
        draw();
        waitFor(() -> SnowmanView.sceneId == 3);
        draw();
    }
}
