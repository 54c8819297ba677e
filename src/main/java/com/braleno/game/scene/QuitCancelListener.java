/*
 * Resumes play when the quit confirmation is cancelled, undoing what a pause sets through shared
 * static flags.
 */
package com.braleno.game.scene;

import android.content.DialogInterface;

import com.braleno.game.menu.MenuScreen;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;

/**
 * Negative button of the quit confirmation dialog shown by
 * {@link BombGameScene#confirmQuit()}; resumes play.
 */
class QuitCancelListener implements DialogInterface.OnClickListener {
	final BombGameScene stage;

	QuitCancelListener(BombGameScene scene) {
		super();
		stage = scene;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Input and reveal ticking restart at once, but music is only flagged to restart, and only
		// while music is enabled.
		BombGameScene.inputEnabled = true;
		ProgressiveRevealThread.ticking = true;
		if (MenuScreen.musicOn) {
			SnowmanView.gameMusicPending = true;
		}
	}
}
