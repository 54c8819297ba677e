package com.braleno.game.scene;

import android.content.DialogInterface;

import com.braleno.game.snowman.SnowmanView;

/**
 * Positive button of the quit confirmation dialog shown by
 * {@link BombGameScene#confirmQuit()}.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {

    final BombGameScene scene;

    QuitConfirmListener(BombGameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ends the game at once. The dialog is not dismissed here and the scene is not used.
        SnowmanView.stopGame();
    }
}
