package com.braleno.game.menu;

import android.content.DialogInterface;

/**
 * Sets the shop's pending-music flag when music is switched on in the menu.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final ShopScreen owner;

    DismissDialogListener(ShopScreen owner) {
        this.owner = owner;
    }

    /**
     * When music is off the flag is left as it was, so a pending value set earlier stays set.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MenuScreen.musicOn) {
            ShopScreen.musicPending = true;
        }
    }
}
