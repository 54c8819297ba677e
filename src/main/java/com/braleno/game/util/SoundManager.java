/*
 * Loads and plays audio through Android's SoundPool for short effects and MediaPlayer for music,
 * all held in static fields shared across the app. loadSounds must run before any play method,
 * because it creates the pools and players and fills the id arrays those methods index into;
 * menuPlayer itself is created inside loadShopSounds. The indexed play methods map a 1-based
 * argument onto a 0-based id slot. releaseMusic frees the four music players but leaves the sound
 * pools in place.
 */
package com.braleno.game.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.braleno.game.snowman.R;

public class SoundManager {
	//声音池
	public static SoundPool shopPool;
	public static SoundPool gunPool;
	public static SoundPool hitPool;
	public static SoundPool ballPool;
	public static SoundPool bossPool;
	public static SoundPool bulletPool;
	public static SoundPool snowmanPool;
	//声音播放
	public static MediaPlayer menuPlayer;
	public static MediaPlayer gamePlayer;
	public static MediaPlayer winPlayer;
	public static MediaPlayer shopPlayer;
	//声音播放时左右声道所占用的比例                                                                      
	public static float leftVolume = 2f;
	public static float rightVolume = 2f;
	//加载到声音池中的声音顺序
	private static int[] gunSoundIds = new int[11];
	private static int[] shopSoundIds = new int[5];
	/**
	 * Slots 0–4 are played by playEffect(1) to playEffect(5), and slot 5 by playSnowHit. A
	 * SoundPool id only plays on the pool that loaded it, so each slot must stay paired with its
	 * own pool.
	 */
	private static int[] effectSoundIds = new int[6];

	public static void playSnowHit() {
		hitPool.play(effectSoundIds[5], leftVolume, rightVolume, 0, 0, 1);
	}
	
	/**
	 * Indices 3 and 4 both use snowmanPool, created with 10 streams; the other indices go to pools
	 * of 1 or 3 streams. An index outside 1–5 plays nothing.
	 */
	public static void playEffect(int index)
	{
		switch (index)
		{
		case 1:
			ballPool.play(effectSoundIds[0], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 2:
			bulletPool.play(effectSoundIds[1], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 3:
			snowmanPool.play(effectSoundIds[2], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 4:
			snowmanPool.play(effectSoundIds[3], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 5:
			bossPool.play(effectSoundIds[4], leftVolume, rightVolume, 0, 0, 1);
			break;
		}
		
	}
	
	/**
	 * loadShopSounds and loadGunSounds run before the effect pools are built. SoundPool.load
	 * returns before decoding finishes, so a play call made right after loading may be silent
	 * until the sample is ready.
	 */
	public static void loadSounds(Context context) {
		
		//初始化播放器
		gamePlayer = MediaPlayer.create(context, R.raw.game);
		shopPlayer = MediaPlayer.create(context, R.raw.shop);
		winPlayer = MediaPlayer.create(context, R.raw.sl);
		
		loadShopSounds(context);
		loadGunSounds(context);
		
		//创建新的效果声池
		hitPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		ballPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		bossPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		bulletPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		snowmanPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		effectSoundIds[5] = hitPool.load(context, R.raw.sb2, 1);
		effectSoundIds[0] = ballPool.load(context, R.raw.ball, 0);
		effectSoundIds[1] = bulletPool.load(context, R.raw.bullet, 0);
		effectSoundIds[2] = snowmanPool.load(context, R.raw.snowdie, 0);
		effectSoundIds[3] = snowmanPool.load(context, R.raw.attacknpc, 0);
		effectSoundIds[4] = bossPool.load(context, R.raw.boss_die, 0);
	}

	public static final void
	playMenuMusic() {
		// Starts only when the player exists and is not already playing, so repeated calls do not
		// restart it. It also rewrites the shared volumes that later effects use.
		if(menuPlayer != null && !menuPlayer.isPlaying()) {
			leftVolume = 0.8f;
			rightVolume = 1.0f;
			menuPlayer.start();
			menuPlayer.setLooping(true);
		}
	}
	
	/**
	 * Case n plays shopSoundIds[n - 1], following the load order in loadShopSounds: 1 buy, 2
	 * nomoney, 3 buttom, 4 xiedai, 5 num. Other values play nothing.
	 */
	public static void playShopSound(int index)
	{
		switch (index)
		{
		case 1:
			shopPool.play(shopSoundIds[0], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 2:
			shopPool.play(shopSoundIds[1], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 3:
			shopPool.play(shopSoundIds[2], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 4:
			shopPool.play(shopSoundIds[3], leftVolume, rightVolume, 0, 0, 1);
			break;
		case 5:
			shopPool.play(shopSoundIds[4], leftVolume, rightVolume, 0, 0, 1);
			break;
		}
		
	}
	
	/**
	 * Replaces shopPool and menuPlayer each time it runs. loadSounds calls it after creating the
	 * other three music players.
	 */
	public static void loadShopSounds(Context context) {
		shopPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		menuPlayer = MediaPlayer.create(context, R.raw.menu);
		shopSoundIds[0] = shopPool.load(context, R.raw.buy, 0);
		shopSoundIds[1] = shopPool.load(context, R.raw.nomoney, 0);
		shopSoundIds[2] = shopPool.load(context, R.raw.buttom, 0);
		shopSoundIds[3] = shopPool.load(context, R.raw.xiedai, 0);
		shopSoundIds[4] = shopPool.load(context, R.raw.num, 0);
	}

	public static final void
	pauseMenuMusic() {
		if(menuPlayer != null && menuPlayer.isPlaying()) {
			menuPlayer.pause();
		}
	}
	

	/**
	 * gunID n plays gunSoundIds[n - 1], so 11 plays nobullet and any value outside 1–11 plays
	 * nothing. gunPool allows 3 streams at once.
	 */
	public static void
	playGunSound(int gunID) {
		
		switch(gunID){
			case 1:	gunPool.play(gunSoundIds[0], leftVolume, rightVolume, 0, 0, 1); break;
			case 2:	gunPool.play(gunSoundIds[1], leftVolume, rightVolume, 0, 0, 1); break;
			case 3:	gunPool.play(gunSoundIds[2], leftVolume, rightVolume, 0, 0, 1); break;
			case 4:	gunPool.play(gunSoundIds[3], leftVolume, rightVolume, 0, 0, 1); break;
			case 5:	gunPool.play(gunSoundIds[4], leftVolume, rightVolume, 0, 0, 1); break;
			case 6:	gunPool.play(gunSoundIds[5], leftVolume, rightVolume, 0, 0, 1); break;
			case 7:	gunPool.play(gunSoundIds[6], leftVolume, rightVolume, 0, 0, 1); break;
			case 8:	gunPool.play(gunSoundIds[7], leftVolume, rightVolume, 0, 0, 1); break;
			case 9:	gunPool.play(gunSoundIds[8], leftVolume, rightVolume, 0, 0, 1); break;
			case 10: gunPool.play(gunSoundIds[9], leftVolume, rightVolume, 0, 0, 1); break;
			case 11: gunPool.play(gunSoundIds[10], leftVolume, rightVolume, 0, 0, 1); break;
		}
		
	}
	
	
	private static void
	loadGunSounds(Context context) {
				
		gunPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		gunSoundIds[0] =  gunPool.load(context, R.raw.gun1, 1);
		gunSoundIds[1] =  gunPool.load(context, R.raw.gun2, 1);
		gunSoundIds[2] =  gunPool.load(context, R.raw.gun3, 1);
		gunSoundIds[3] =  gunPool.load(context, R.raw.gun4, 1);
		gunSoundIds[4] =  gunPool.load(context, R.raw.gun5, 1);
		gunSoundIds[5] =  gunPool.load(context, R.raw.gun6, 1);
		gunSoundIds[6] =  gunPool.load(context, R.raw.gun7, 1);
		gunSoundIds[7] =  gunPool.load(context, R.raw.gun8, 1);
		gunSoundIds[8] =  gunPool.load(context, R.raw.gun9, 1);
		gunSoundIds[9] =  gunPool.load(context, R.raw.gun10, 1);
		gunSoundIds[10] =  gunPool.load(context, R.raw.nobullet, 1);
	}

	/**
	 * Each call starts a new thread that runs GameMusicTask.
	 */
	public static final void
	startGameMusicTask() {
		//使用音乐
		new Thread(new GameMusicTask()).start();
	}

	public static final void
	pauseGameMusic() {
		if(gamePlayer != null && gamePlayer.isPlaying()) {
			gamePlayer.pause();
		}
	}

	/**
	 * Skipped while the player is already playing. Otherwise the current shared volumes are
	 * applied before starting.
	 */
	public static final void playWinMusic() {
		if(winPlayer != null && !winPlayer.isPlaying()) {
			winPlayer.setVolume(leftVolume, rightVolume);
			winPlayer.start();
		}
	}
	
	public static final void 
	startShopMusicTask() {
		new Thread(new ShopMusicTask()).start();
	}

	public static final void pauseShopMusic() {
		if(shopPlayer != null && shopPlayer.isPlaying()) {
			shopPlayer.pause();
		}
	}

	/**
	 * Setting the fields to null makes pauseGameMusic, playMenuMusic, pauseShopMusic and
	 * playWinMusic skip the released players. loadSounds must run again before these players
	 * can play.
	 */
	public static final void releaseMusic() {
		// Each player is stopped, released and set to null in turn. The null checks make a second
		// call do nothing.
		if(gamePlayer != null) {
			gamePlayer.stop();
			gamePlayer.release();
			gamePlayer = null;
		}
		
		if(menuPlayer != null) {
			menuPlayer.stop();
			menuPlayer.release();
			menuPlayer = null;
		}
		
		if(shopPlayer != null) {
			shopPlayer.stop();
			shopPlayer.release();
			shopPlayer = null;
		}

		if(winPlayer != null) {
			winPlayer.stop();
			winPlayer.release();
			winPlayer = null;
		}
		
	}

}
