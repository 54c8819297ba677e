package com.braleno.game.scene;

import android.content.DialogInterface;

/**
 * Negative button of the purchase dialog shown by
 * {@link BombGameScene#showConfirm(String, int)}; cancels the purchase.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Input was disabled when the dialog opened, so it is restored here.
        BombGameScene.inputEnabled = true;
    }
}
