/*
 * Starts the shop music looping at SoundManager's left and right volumes if the player exists and
 * isn't playing, so repeated runs never restart music already playing.
 */
package com.braleno.game.util;

/**
 * ============================================
 * 
 * 商店音乐循环播放
 * 
 **********************************************
 * <p/>
 */
class ShopMusicTask implements Runnable {
        public void run() {
                // 如果商店音乐没播放，则开始循环播放
                if (SoundManager.shopPlayer != null && !SoundManager.shopPlayer.isPlaying()) {
                        SoundManager.shopPlayer.start();
                        SoundManager.shopPlayer.setLooping(true);
                        SoundManager.shopPlayer.setVolume(SoundManager.leftVolume , SoundManager.rightVolume);  
                }
        }
}
