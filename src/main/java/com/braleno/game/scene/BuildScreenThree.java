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
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/** 关卡场景：创建 67 个精灵，处理暂停、结算与重玩。 */
public class BuildScreenThree extends BombGameScene {

	/**
	 * The sprite count 67 is also stored in spriteCount. That value sizes the reveal timer and
	 * sets the fuse target.
	 */
	public BuildScreenThree(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 67;
		// A timer is built only when none exists. The last settlement step sets it to null.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initRects() {
		// Slots are 0-12 HitSprite, 13-22 Creature, 23-32 Hero, 33-42 Jumper, 43-52 SlidingActor
		// and 53-66 Boss. Nothing is assigned from 67 up.
		for (comboCount = 0; comboCount < sprites.length; ++comboCount) {
			if (comboCount < 13) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new HitSprite(this);
				// Each sprite's posY is the key sortSprites orders by, so it is stored here first.
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 23 && comboCount >= 13) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Creature(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 33 && comboCount >= 23) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Hero(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 43 && comboCount >= 33) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Jumper(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 53 && comboCount >= 43) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new SlidingActor(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if (comboCount < 67 && comboCount >= 53) {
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
		// Only ACTION_DOWN (action 0) is handled, so each tap acts once.
		if (event.getAction() == 0) {
			if (gameState == 18) {
				// cursorState 1 is the open pause menu. Both the resume and quit items return it
				// to 0.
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
						SceneManager.scene18 = null;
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
					SceneManager.scene18 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// This reads back the values that settlement last saved under the same keys.
					HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
					HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene18 = null;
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
			// In this scene the overlay ticks on every frame of state 18, even while the pause
			// menu has input disabled.
			overlayLayer.updateSkill();
			if (inputEnabled) {
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					// Only sprites whose reveal state is 1 receive updates.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			if (pendingCount == 0) {
				// There is one step per frame. From 0, houseCount 5 reaches 50 after 5 frames.
				if (bombLevel < houseCount * 10) {
					bombLevel += 10;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 1;
				}
			} else if (pendingCount == 1) {
				// 67 * 50 = 3350, reached in 67 steps of 50 from 0. Coins are added once, when
				// this phase ends.
				if (fuseLevel < SnowmanView.spriteCount * 50) {
					fuseLevel += 50;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 2;
					ShopScreen.score += bombLevel + fuseLevel;
				}
			} else if (pendingCount == 2) {
				// Phase 2 lasts 31 frames, because the post-increment checks values 0 through 30.
				if ((shieldFlag++) == 30) {
					pendingCount = 3;
					shieldFlag = 0;
				}
			} else if (pendingCount == 3) {
				SnowmanView.currentLevel = 13;
				GameSaveManager.saveGameFloat("house", HudRenderer.pulseScale);
				GameSaveManager.savePassInt("houseNum", HudRenderer.distance);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene18 = null;
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		initArrays();
		// The arrays, sprites and keys must all be in place before the sort.
		initRects();
		sortSprites();
	}
}
