package com.braleno.game.snowman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.menu.ShopScreen;

public class PurchaseTest extends GameTest {
    private static final float[][] PACKS = {{210, 190}, {494, 190}, {690, 190}, {158, 373}, {355, 373}, {560, 373}};

    private void toMenuWithPanelShut() {
        toMainMenu();
        SnowmanView.menuOpen = SnowmanView.diamondRolling = SnowmanView.coinRolling = false;
    }

    @Test
    public void packsRewardPanelAndBack() {
        toMenuWithPanelShut();
        tap(690, 87); // the menu's purchase-screen button
        assertEquals(33, SnowmanView.sceneId);
        draw();
        tap(PACKS[0][0], PACKS[0][1]); // the 20-diamond pack: the stand-in answers unpaid
        ShadowLooper.idleMainLooper();
        assertEquals(0, SnowmanView.diamondCount);

        SnowmanView.diamondCount = 3; // diamonds come only from paid packs
        tap(758, 373); // the reward panel
        assertTrue(SnowmanView.menuOpen);
        draw();
        tap(370, 368); // a roll for 3 diamonds
        assertEquals(0, SnowmanView.diamondCount);
        draw();
        waitFor(() -> !SnowmanView.diamondRolling);
        assertEquals(SnowmanView.rewardStep, SnowmanView.diamondCount);
        draw();
        tap(497, 368); // a roll for 300 of the 500 coins
        assertEquals(200, ShopScreen.score);
        draw();
        waitFor(() -> !SnowmanView.coinRolling);
        assertEquals(200 + SnowmanView.rewardAmount, ShopScreen.score);
        draw();
        tap(670, 107); // close the panel, then back to the menu
        assertFalse(SnowmanView.menuOpen);
        tap(803, 29);
        assertEquals(3, SnowmanView.sceneId);
        draw();
    }

    @Test
    public void onlyAPaidAnswerGrantsEachPack() {
        toMenuWithPanelShut();
        tap(690, 87);
        int[][] grants = {{20, 0}, {55, 0}, {90, 0}, {0, 30000}, {120, 0}, {300, 20000}}; // diamonds, coins
        for (int pack = 0; pack < 6; pack++) {
            int diamonds = SnowmanView.diamondCount;
            int coins = ShopScreen.score;
            tap(PACKS[pack][0], PACKS[pack][1]);
            ShadowLooper.idleMainLooper(); // the stand-in's unpaid answer
            assertEquals(pack + 1, SnowmanView.purchaseIndex);
            assertEquals(diamonds, SnowmanView.diamondCount);
            assertEquals(coins, ShopScreen.score);
            GameViewActivity.iapListener.a(104, new HashMap<String, String>()); // a paid answer
            assertEquals(diamonds + grants[pack][0], SnowmanView.diamondCount);
            assertEquals(coins + grants[pack][1], ShopScreen.score);
            assertEquals(ShopScreen.score, SnowmanView.coinCount);
        }
    }

    @Test
    public void rewardRollsCostThreeDiamondsOr300CoinsAndYieldTheirBands() {
        toMenuWithPanelShut();
        SnowmanView.diamondCount = 2;
        HudRenderer.houseLife = 80; // a won level left the house hurt: repair costs 300 of the 500 coins
        SnowmanView.sceneId = 18;
        draw();
        tap(356, 440);
        assertEquals(200, ShopScreen.score);
        tap(700, 29); // the shop's way to the purchase screen, and the reward panel
        assertEquals(33, SnowmanView.sceneId);
        tap(758, 373);
        draw();
        tap(497, 368); // too few coins, then too few diamonds: the panel closes, nothing spent
        assertFalse(SnowmanView.menuOpen);
        tap(758, 373);
        tap(370, 368);
        assertFalse(SnowmanView.menuOpen);
        assertEquals(200, ShopScreen.score);
        assertEquals(2, SnowmanView.diamondCount);

        SnowmanView.tickDelay = 1; // game ticks 1 ms apart, so 20-tick rolls pass quickly
        SnowmanView.diamondCount = 3 * 20;
        ShopScreen.score = SnowmanView.coinCount = 300 * 20; // coins saved over many levels
        tap(758, 373);
        for (int i = 0; i < 20; i++) {
            int diamonds = SnowmanView.diamondCount;
            tap(370, 368);
            int r = SnowmanView.rollResult;
            waitFor(() -> !SnowmanView.diamondRolling);
            assertEquals(diamonds - 3 + (r % 5 == 0 ? 2 : r % 47 == 0 ? 4 : 1), SnowmanView.diamondCount);
            int coins = ShopScreen.score;
            tap(497, 368);
            int s = SnowmanView.rollResult;
            waitFor(() -> !SnowmanView.coinRolling);
            assertEquals(coins - 300 + (s % 3 == 0 ? 200 : s % 10 == 0 ? 300 : s % 47 == 0 ? 400 : 100), ShopScreen.score);
            assertEquals(ShopScreen.score, SnowmanView.coinCount);
        }
    }
}
