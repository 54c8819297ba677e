/*
 * Starts the game music looping at SoundManager's left and right volumes when the player exists
 * and isn't already playing; otherwise does nothing.
 */
package com.braleno.game.util;

/* ============================================
游戏背景音乐循环播放
=============================================
*/
class GameMusicTask implements Runnable {
	public void run() {
		// 如果背景音乐没播放，则开始循环播放
		if (SoundManager.gamePlayer != null && !SoundManager.gamePlayer.isPlaying()) {
				SoundManager.gamePlayer.start();
				SoundManager.gamePlayer.setLooping(true);
				SoundManager.gamePlayer.setVolume(SoundManager.leftVolume , SoundManager.rightVolume); 
		}
	}
}
