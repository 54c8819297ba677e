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
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Same flow as the small house, with 87 slots, level 16 and scene21.
 */
public class LargeHouseStage extends BombGameScene {

	/**
	 * The timer is built only once; it is reused across resets until the finish step drops it.
	 */
	public LargeHouseStage(HudRenderer arg0, SkillManager arg1, Context arg2) {
		super(arg0, arg1, arg2);
		// 87 sizes the timer and sets the coin count-up target (87 * 50 = 4350).
		SnowmanView.spriteCount = 87;
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	/**
	 * Fills slots by index band: 0-14 HitSprite, 15-29 Creature, 30-39 Hero, 40-54 Jumper, 55-69
	 * SlidingActor, 70-86 Boss. Slots from 87 on get no sprite. Each slot's sort key is its posY.
	 */
	private final void initRects() {
		for (comboCount = 0; comboCount < sprites.length; ++comboCount) {
			if (comboCount < 15) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new HitSprite(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if ((comboCount < 30) && (comboCount >= 15)) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Creature(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if ((comboCount < 40) && (comboCount >= 30)) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Hero(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if ((comboCount < 55) && (comboCount >= 40)) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Jumper(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if ((comboCount < 70) && (comboCount >= 55)) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new SlidingActor(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			} else if ((comboCount < 87) && (comboCount >= 70)) {
				sortOrder[comboCount] = comboCount;
				sprites[comboCount] = new Boss(this);
				sortKeys[comboCount] = sprites[comboCount].posY;
			}
		}

	}

	@Override
	public void draw(Canvas arg1) {
		super.draw(arg1);
		if (gameState == 20)
			ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex],
					arg1, 0, 0, paint);
		else if (gameState == 17)
			drawBottomBar(arg1);
		else if (gameState == 19)
			drawTopBar(arg1);
	}

	@Override
	public void onTouchEvent(MotionEvent arg0) {
		super.onTouchEvent(arg0);
		// The superclass sees every event; stage buttons react only to ACTION_DOWN.
		if (arg0.getAction() != MotionEvent.ACTION_DOWN) {
			return;
		}
		if (gameState == 18) {
			// cursorState 1 means the pause menu is open.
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
					SceneManager.scene21 = null;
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
					// Opening the pause menu stops input, reveal ticking and music together;
					// resume restores all three.
					cursorState = 1;
					inputEnabled = false;
					ProgressiveRevealThread.ticking = false;
					SoundManager.pauseGameMusic();
					SoundManager.playShopSound(3);
				}
			}
		} else if (gameState == 19) {
			if (menuItemTwoHit.contains(touchX, touchY)) {
				SoundManager.playShopSound(3);
				saveGame();
				reset();
				SceneManager.scene21 = null;
			} else if (menuItemThreeHit.contains(touchX, touchY)) {
				SoundManager.playShopSound(3);
				// Quitting from this state reloads the saved house values, so this run's distance
				// and pulseScale are dropped.
				HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
				HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
				MenuScreen.resetState();
				SceneManager.scene21 = null;
				SnowmanView.sceneId = 3;
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					MenuScreen.soundOn = true;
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
					// Only sprites whose reveal state is 1 update. states is indexed by sprite
					// slot, so it must be at least as long as sprites.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			// Count the score up step by step, then save and leave the stage
			if (pendingCount == 0) {
				// Counts up 10 per frame; the check runs before adding, so with houseCount 3 it
				// takes 3 frames to reach 30.
				if (bombLevel < houseCount * 10) {
					bombLevel += 10;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 1;
				}
			} else if (pendingCount == 1) {
				// Counts up 50 per frame to 87 * 50 = 4350, which takes 87 frames.
				if (fuseLevel < SnowmanView.spriteCount * 50) {
					fuseLevel += 50;
					SoundManager.playShopSound(5);
				} else {
					pendingCount = 2;
					// Coins are added once, on the frame the second count finishes.
					ShopScreen.score += bombLevel + fuseLevel;
				}
			} else if (pendingCount == 2) {
				// Post-increment makes this wait 31 frames (0 through 30).
				if (shieldFlag++ == 30) {
					pendingCount = 3;
					shieldFlag = 0;
				}
			} else if (pendingCount == 3) {
				// This is the final step. Clearing scene21 and timer makes the next entry build a
				// fresh stage and timer.
				SnowmanView.currentLevel = 16;
				GameSaveManager.saveGameFloat("house",
						HudRenderer.pulseScale);
				GameSaveManager.savePassInt("houseNum",
						HudRenderer.distance);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene21 = null;
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Order matters: the arrays must exist before initRects fills them, and sortSprites needs
		// the filled sortKeys.
		initArrays();
		initRects();
		sortSprites();
	}
}
