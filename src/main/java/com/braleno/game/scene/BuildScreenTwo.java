package com.braleno.game.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.menu.Images;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.sprite.Boss;
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.Hero;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class BuildScreenTwo extends BombGameScene {

	/**
	 * The sprite count 20 is also stored in SnowmanView.spriteCount, which sizes the reveal timer
	 * and sets the fuse target.
	 */
	public BuildScreenTwo(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 20;
		// A timer is built only when none exists. Settlement clears it when leaving.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initRects() {
		// Indices 0-9 are Hero, 10-14 Creature and 15-19 Boss. This loop does not fill slot 20 or
		// above.
		for (comboCount = 0; comboCount < sprites.length; ++comboCount) {
			if (comboCount < 10) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Hero(this);
				// posY must be stored here before sortSprites runs in reset.
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 15 && comboCount >= 10) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Creature(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 20 && comboCount >= 15) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Boss(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (gameState == 20) {
			ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, paint);
		} else if (gameState == 17) {
			drawBottomBar(canvas);
		} else if (gameState == 19) {
			drawTopBar(canvas);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Only ACTION_DOWN (action 0) is handled.
		if (event.getAction() == 0) {
			if (gameState == 18) {
				if (cursorState == 1) {
					if (menuItemTwoRect.contains(touchX, touchY)) {
						cursorState = 0;
						SoundManager.playShopSound(3);
						inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						cursorState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						SceneManager.scene3 = null;
						ProgressiveRevealThread.running = false;
						SnowmanView.sceneId = 3;
						SoundManager.pauseGameMusic();
						if (MenuScreen.musicOn) {
							MenuScreen.soundOn = true;
						}
					} else if (menuItemOneRect.contains(touchX, touchY)) {
						System.out.println("AAAAAAAAAAAAAAAA");
						hintVisible = true;
					}
				} else if (cursorState == 0) {
					if (sliderRect.contains(touchX, touchY)) {
						togglePause();
						SoundManager.playShopSound(3);
					} else if (pauseRect.contains(touchX, touchY)) {
						// Pausing stops both sprite input and the reveal timer.
						cursorState = 1;
						inputEnabled = false;
						SoundManager.playShopSound(3);
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					saveGame();
					SoundManager.playShopSound(3);
					reset();
					SceneManager.scene3 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// This restores the HUD from the keys settlement saves, dropping changes made
					// during this run.
					HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
					HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene3 = null;
					SnowmanView.sceneId = 3;
					SoundManager.pauseGameMusic();
					if (MenuScreen.musicOn) {
						MenuScreen.soundOn = true;
					}
				}
			}
		}
	}

	@Override
	public void update() {
		super.update();
		if (gameState == 20) {
			advanceFrame();
		} else if (gameState == 18) {
			if (inputEnabled) {
				overlayLayer.updateSkill();
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					// Only sprites with reveal state 1 move.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			if (pendingCount == 0) {
				// Settlement runs one step per frame. From 0, houseCount 3 reaches 30 after 3
				// frames.
				if (bombLevel < houseCount * 10) {
					bombLevel += 10;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 1;
				}
			} else if (pendingCount == 1) {
				// The target is 20 * 50 = 1000, so 20 frames of +50 from 0. Coins are credited
				// once, as this phase ends.
				if (fuseLevel < SnowmanView.spriteCount * 50) {
					fuseLevel += 50;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 2;
					ShopScreen.score += bombLevel + fuseLevel;
				}
			} else if (pendingCount == 2) {
				// This waits 31 frames, then resets the counter so a later settlement starts from
				// 0.
				if ((shieldFlag++) == 30) {
					pendingCount = 3;
					shieldFlag = 0;
				}
			} else if (pendingCount == 3) {
				SnowmanView.currentLevel = 4;
				GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
				GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene3 = null;
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		initArrays();
		// The sprites and sort keys must exist before sortSprites reads them.
		initRects();
		sortSprites();
	}
}
