/*
 * Carries out a confirmed purchase. Option 1 buys a normal grenade for 500 coins, 2 a heavy
 * grenade for 1000 and 3 a clip for 500 through SkillManager.upgradeAndGet. Each price comes off
 * both SnowmanView.coinCount and ShopScreen.score. If coins are short, scene 33 opens with 4 as
 * the scene to return to.
 */
package com.braleno.game.scene;

import android.content.DialogInterface;

import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.snowman.SnowmanView;

/**
 * Positive button of the purchase dialog shown by
 * {@link BombGameScene#showConfirm(String, int)}.
 * Buys the selected item, or opens the shop when coins are short.
 */
class PurchaseClickListener implements DialogInterface.OnClickListener {

    /**
     * Any value other than 1, 2 or 3 only dismisses the dialog and re-enables input.
     */
    private final int option;

    PurchaseClickListener(int option) {
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Input comes back before the purchase runs, including when the shop is opened instead.
        BombGameScene.inputEnabled = true;

        switch (option) {
            case 1:
                // Exactly 500 coins is enough and leaves 0.
                if (SnowmanView.coinCount >= 500) {
                    SnowmanView.grenadeCount++;
                    SnowmanView.coinCount -= 500;
                    ShopScreen.score -= 500;
                } else {
                    SnowmanView.returnSceneId = 4;
                    SnowmanView.sceneId = 33;
                }
                break;

            case 2:
                if (SnowmanView.coinCount >= 1000) {
                    SnowmanView.heavyGrenadeCount++;
                    SnowmanView.coinCount -= 1000;
                    ShopScreen.score -= 1000;
                } else {
                    SnowmanView.returnSceneId = 4;
                    SnowmanView.sceneId = 33;
                }
                break;

            case 3:
                if (SnowmanView.coinCount >= 500) {
                    SkillManager.upgradeAndGet();
                    SnowmanView.coinCount -= 500;
                    ShopScreen.score -= 500;
                } else {
                    SnowmanView.returnSceneId = 4;
                    SnowmanView.sceneId = 33;
                }
                break;
        }
    }
}
