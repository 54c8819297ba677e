/*
 * Checks that startup shows a toast with the billing initialization prefix, and that the opening
 * then reaches the main menu.
 */
package com.braleno.game.snowman;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTest {
    @Test
    public void startShowsBillingInitThenOpeningLeadsToMainMenu() {
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化："));
        toMainMenu();
    }
}
