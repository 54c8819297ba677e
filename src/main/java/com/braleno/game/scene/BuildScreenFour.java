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
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.Hero;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/** 关卡场景：前 10 个精灵为 Hero，其余为 Creature。 */
public class BuildScreenFour extends BombGameScene {

	/**
	 * The sprite count 15 is also stored in spriteCount for the timer size and the fuse target.
	 */
	public BuildScreenFour(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 15;
		// A timer is built only when none exists. Settlement nulls it when leaving.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initRects() {
		// Indices below 10 become Hero. Every other slot becomes Creature, whatever the length of
		// sprites.
		for (comboCount = 0; comboCount < sprites.length; ++comboCount) {
			if (comboCount < 10) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Hero(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Creature(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (gameState == 20) {
			ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], canvas, 0, 0, paint);
		} else if (gameState == 18) {
			drawAlert(canvas);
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
						SceneManager.scene2 = null;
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
						// Opening the pause menu disables input and stops the reveal timer and
						// music.
						cursorState = 1;
						SoundManager.playShopSound(3);
						inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					saveGame();
					SoundManager.playShopSound(3);
					reset();
					SceneManager.scene2 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// This restores the HUD from the keys settlement writes before returning to
					// the menu.
					HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
					HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene2 = null;
					// -1 matches none of this class's state branches, so the scene stops reacting
					// before the switch.
					gameState = -1;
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
					// Only sprites with reveal state 1 update.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			if (pendingCount == 0) {
				// There is one settlement step per frame. From 0, houseCount 2 reaches 20 after 2
				// frames.
				if (bombLevel < houseCount * 10) {
					bombLevel += 10;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 1;
				}
			} else if (pendingCount == 1) {
				// 15 * 50 = 750, which is 15 frames of +50 from 0.
				if (fuseLevel < SnowmanView.spriteCount * 50) {
					fuseLevel += 50;
					SoundManager.playShopSound(5);
				} else {
					// Coins are credited on the single frame that ends this phase.
					ShopScreen.score += bombLevel + fuseLevel;
					pendingCount = 2;
				}
			} else if (pendingCount == 2) {
				// This holds for 31 frames, then clears the counter for later use.
				if ((shieldFlag++) == 30) {
					pendingCount = 3;
					shieldFlag = 0;
				}
			} else if (pendingCount == 3) {
				SnowmanView.currentLevel = 3;
				GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
				GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene2 = null;
				// Clearing the timer lets the next scene's constructor create one with its own
				// count.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		initArrays();
		initRects();
		sortSprites();
	}
}
