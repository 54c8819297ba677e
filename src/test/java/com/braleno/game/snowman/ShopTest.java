package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;

public class ShopTest extends GameTest {
    /** From the main menu to the shop as a won level opens it; items 1-9 unbought, none carried. */
    private void toShop(int diamonds) {
        toMainMenu();
        Arrays.fill(ShopScreen.unlockState, 1, 10, 0);
        Arrays.fill(ShopScreen.carriedLeft, (byte) 0);
        ShopScreen.rowOffset = 0;
        // Diamonds come only from paid packs, which the billing stand-in never grants.
        SnowmanView.diamondCount = diamonds;
        SnowmanView.sceneId = 18;
        waitFor(() -> ShopScreen.unlockState[3] == 1);
        draw();
    }

    @Test
    public void shopBuysCarriesRepairsUpgradesAndLeaves() {
        // Level 1 won with the house hurt, and coins saved up over many levels.
        SnowmanView.currentLevel = 2;
        ShopScreen.score = 3500;
        HudRenderer.houseLife = 80;
        toShop(25);
        tap(190, 265); // item 1, 10 diamonds: the confirm opens
        draw();
        tap(255, 293);
        assertEquals(2, ShopScreen.unlockState[1]);
        assertEquals(15, SnowmanView.diamondCount);

        tap(480, 150); // the right slot's button, then item 1 into it
        tap(190, 265);
        assertEquals(1, ShopScreen.carriedRight[1]);
        assertEquals(0, ShopScreen.carriedRight[0]);
        tap(353, 150); // the left slot's button, then item 0 into it
        tap(190, 165);
        assertEquals(1, ShopScreen.carriedLeft[0]);
        draw();

        tap(356, 440); // repair: 20 units at 15 coins
        assertEquals(100, HudRenderer.houseLife);
        assertEquals(3200, ShopScreen.score);
        tap(512, 440); // upgrade to house level 2 for 3000
        assertEquals(2, HudRenderer.houseLevel);
        assertEquals(200, ShopScreen.score);
        draw();

        tap(700, 29); // to the purchase screen and back
        assertEquals(33, SnowmanView.sceneId);
        draw();
        tap(803, 29);
        assertEquals(18, SnowmanView.sceneId);

        tap(303, 27); // to the menu
        assertEquals(3, SnowmanView.sceneId);
        draw();
        SnowmanView.sceneId = 18; // the shop again, as after the next won level
        SceneManager.currentScene = 0; // set again by the level choice, just after sceneId 4
        tap(754, 433); // next level: its number (screen 6), then the level
        draw();
        assertEquals(110, GameSaveManager.readPassInt("houseNum"));
        waitFor(() -> SnowmanView.sceneId == 4 && SceneManager.currentScene != 0);
        assertEquals(2, SceneManager.currentScene);
        assertEquals(2, SkillManager.currentSkill); // item 1 from the right slot
        draw();
    }

    @Test
    public void buyConfirmWithTooFewDiamondsBuysNothing() {
        ShopScreen.score = 250; // short of 300 coins, items 8 and 9 stay locked
        toShop(20);
        assertEquals(1, ShopScreen.unlockState[7]);
        assertEquals(0, ShopScreen.unlockState[8]);
        tap(190, 465); // item 3 costs 50: the purchase screen, no confirm
        assertEquals(33, SnowmanView.sceneId);
        tap(803, 29);
        assertEquals(18, SnowmanView.sceneId);

        tap(190, 265); // item 1 costs 10: its confirm, cancelled
        tap(594, 293);
        tap(190, 465); // item 3 again, then a tap where the confirm button is
        assertEquals(33, SnowmanView.sceneId);
        tap(803, 29);
        draw();
        tap(255, 293);
        assertEquals(1, ShopScreen.unlockState[1]);
        assertEquals(1, ShopScreen.unlockState[3]);
        assertEquals(20, SnowmanView.diamondCount);
    }
}
