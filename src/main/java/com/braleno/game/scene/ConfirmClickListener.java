package com.braleno.game.scene;

import android.content.DialogInterface;

import com.braleno.game.menu.MenuScreen;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;

/**
 * Dialog confirm handler that resumes play.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final BombGameScene stage;

	ConfirmClickListener(BombGameScene Arg0) {
		super();
		stage = Arg0;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Restores input and ticking, and turns music back on only if the menu setting allows it.
		BombGameScene.inputEnabled = true;
		ProgressiveRevealThread.ticking = true;
		if (MenuScreen.musicOn) {
			SnowmanView.gameMusicPending = true;
		}
	}
}
