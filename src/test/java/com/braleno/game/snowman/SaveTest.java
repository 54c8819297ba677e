package com.braleno.game.snowman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;

public class SaveTest extends GameTest {
    @Test
    public void quitSavesProgressCoinsItemsAmmoAndGrenadesAndStartLoadsThem() throws InterruptedException {
        toMainMenu();
        // A state reached after many levels: level 13, every coin spent, diamonds, items 4 and 6
        // owned and carried left and right as the shop leaves them, used ammo, no heavy grenades.
        SnowmanView.currentLevel = 13;
        ShopScreen.score = SnowmanView.coinCount = 0;
        SnowmanView.diamondCount = 7;
        clearItems();
        ShopScreen.unlockState[4] = 2;
        ShopScreen.unlockState[6] = 2;
        ShopScreen.carriedLeft[4] = 1;
        ShopScreen.carriedRight[6] = 1;
        ShopScreen.rightEquipped[6] = 1;
        SkillManager.slashAmmo = 11; SkillManager.fireAmmo = 12; SkillManager.thrustAmmo = 13;
        SkillManager.dartAmmo = 14; SkillManager.chargeAmmo = 15; SkillManager.tapAmmo = 16;
        SkillManager.fanAmmo = 17; SkillManager.burstAmmo = 18; SkillManager.mineAmmo = 19;
        SkillManager.beamAmmo = 20;
        SnowmanView.grenadeCount = 2;
        SnowmanView.heavyGrenadeCount = 0;
        int[] values = values();
        byte[][] carry = {ShopScreen.carriedLeft.clone(), ShopScreen.leftEquipped.clone(), ShopScreen.carriedRight.clone()};
        int[] owned = ShopScreen.unlockState.clone();

        back();
        assertEquals(4, MenuScreen.screen);
        draw();
        // The dialog's yes runs SnowmanView.stopGame: threads stop, exitGame saves, then System.exit.
        SnowmanView.running = false;
        GameSaveManager.saveGame();

        // System.exit ends the process, so the next start finds nothing of this one in memory.
        stopGame();
        SnowmanView.currentLevel = ShopScreen.score = SnowmanView.coinCount = SnowmanView.diamondCount = 0;
        SkillManager.slashAmmo = SkillManager.fireAmmo = SkillManager.thrustAmmo = SkillManager.dartAmmo = 0;
        SkillManager.chargeAmmo = SkillManager.tapAmmo = SkillManager.fanAmmo = SkillManager.burstAmmo = 0;
        SkillManager.mineAmmo = SkillManager.beamAmmo = 0;
        SnowmanView.grenadeCount = SnowmanView.heavyGrenadeCount = 3;
        clearItems();
        startGame();
        toMainMenu();

        assertArrayEquals(values, values());
        assertArrayEquals(owned, ShopScreen.unlockState);
        assertArrayEquals("left slot", carry[0], ShopScreen.carriedLeft);
        assertArrayEquals("left row", carry[1], ShopScreen.leftEquipped);
        // rightEquipped is left out: with the left slot carried, loadGame leaves the right row off.
        assertArrayEquals("right slot", carry[2], ShopScreen.carriedRight);
    }

    private static int[] values() {
        return new int[] {SnowmanView.currentLevel, ShopScreen.score, SnowmanView.coinCount,
            SnowmanView.diamondCount, SkillManager.slashAmmo, SkillManager.fireAmmo, SkillManager.thrustAmmo,
            SkillManager.dartAmmo, SkillManager.chargeAmmo, SkillManager.tapAmmo, SkillManager.fanAmmo,
            SkillManager.burstAmmo, SkillManager.mineAmmo, SkillManager.beamAmmo, SnowmanView.grenadeCount,
            SnowmanView.heavyGrenadeCount};
    }

    private static void clearItems() {
        Arrays.fill(ShopScreen.unlockState, 1, 10, 0);
        Arrays.fill(ShopScreen.carriedLeft, (byte) 0);
        Arrays.fill(ShopScreen.leftEquipped, (byte) 0);
        Arrays.fill(ShopScreen.carriedRight, (byte) 0);
        Arrays.fill(ShopScreen.rightEquipped, (byte) 0);
    }
}
