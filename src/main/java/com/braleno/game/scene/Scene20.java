/*
 * Runs one bomb-game level with 81 sprites, driven by the base scene's gameState: 20 shows a
 * countdown frame, 18 is play, 17 is the win tally and 19 the lose menu. The constructor sets the
 * shared SnowmanView.spriteCount, creates the reveal thread if timer is null, and resets, which
 * builds and sorts the sprites. In play, touches drive the pause menu through pauseState and the
 * static inputEnabled and ticking flags. A win credits ShopScreen.score, saves the house values
 * and switches to scene 18; quitting returns to scene 3.
 */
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
import com.braleno.game.sprite.Boss;
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Walker;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class Scene20 extends BombGameScene {

	/**
	 * The base constructor runs before spriteCount becomes 81, so it sees the previous scene's
	 * value; reset comes last, once spriteCount and timer are set.
	 */
	public Scene20(HudRenderer hud, SkillManager sm, Context ctx) {
		super(hud, sm, ctx);
		// Static. It sizes the reveal thread and is the kill-score target: 81 * 50 = 4050, reached
		// in 81 steps of 50 from 0.
		SnowmanView.spriteCount = 81.0f;
		// Within this class timer is cleared only at the end of the win tally, so after a quit an
		// existing thread is kept rather than rebuilt.
		if (timer == null) {
			timer = new ProgressiveRevealThread(
					(int) SnowmanView.spriteCount);
		}
		this.reset();
	}

	/**
	 * Slots 0–14 get HitSprite, 15–24 Creature, 25–39 Walker, 40–54 Jumper, 55–64 SlidingActor and
	 * 65–80 Boss; slots from 81 on are not assigned.
	 */
	private final void initSprites() {
		spriteIndex = 0;
		while (spriteIndex < this.sprites.length) {
			if (spriteIndex < 15) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new HitSprite(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 25 && spriteIndex >= 15) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Creature(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 40 && spriteIndex >= 25) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Walker(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 55 && spriteIndex >= 40) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Jumper(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 65 && spriteIndex >= 55) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new SlidingActor(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 81 && spriteIndex >= 65) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Boss(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			}
			++spriteIndex;
		}
	}

	@Override
	public void draw(Canvas cvs) {
		// The base scene draws first, so the countdown frame and tallies are painted over it; play
		// state 18 adds nothing here.
		super.draw(cvs);
		if (gameState == 20) {
			ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], cvs,
					0, 0, paint);
		} else if (gameState == 17) {
			this.drawWinTally(cvs);
		} else if (gameState == 19) {
			this.drawLoseTally(cvs);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent evt) {
		super.onTouchEvent(evt);
		// Only presses are handled.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			if (gameState == 18) {
				// pauseState 1 means the pause menu is open: option two resumes, option three
				// quits to scene 3 and option one sets hintVisible.
				if (pauseState == 1) {
					if (menuItemTwoRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						// Restoring inputEnabled and ticking restarts sprite updates and reveal
						// ticking; music returns only through gameMusicPending, and only when
						// musicOn is set.
						BombGameScene.inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						SceneManager.scene20 = null;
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
				} else if (pauseState == 0) {
					if (soundRect.contains(touchX, touchY)) {
						this.toggleSound();
						SoundManager.playShopSound(3);
					} else if (pauseRect.contains(touchX, touchY)) {
						// Clearing inputEnabled makes update skip skills and sprites, and ticking
						// false halts the reveal thread until option two resumes.
						pauseState = 1;
						SoundManager.playShopSound(3);
						BombGameScene.inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// The retry path goes through exitToShop, rebuilds every sprite with reset,
					// then drops this instance from SceneManager.
					exitToShop();
					this.reset();
					SceneManager.scene20 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Rolls the house values back to those the win tally last saved under the same
					// keys.
					HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene20 = null;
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
			this.advanceFrame();
		} else if (this.gameState == 18) {
			if (BombGameScene.inputEnabled) {
				this.skillManager.updateSkill();
				sortOuter = 0;
				while (sortOuter < this.sprites.length) {
					// A slot moves only once the reveal thread has set its state to 1, so
					// unrevealed sprites stay still.
					if (ProgressiveRevealThread.states[this.sortOuter] == 1) {
						this.sprites[this.sortOuter].update(this.touchX,
								this.touchY);
					}
					++sortOuter;
				}
			}
			// checkGameOver sits outside the inputEnabled check, so it also runs while the pause
			// menu is open.
			this.checkGameOver();
		} else if (this.gameState == 17) {
			// One tally step per update: bonus in 10s to houseCount*10, kill score in 50s to 4050, a
			// 31-update wait, then save and exit.
			if (this.tallyStep == 0) {
				// From 0 with houseCount 3, bonusScore reads 10, 20 and 30 on three updates, and
				// the fourth moves to step 1.
				if (this.bonusScore < this.houseCount * 10) {
					this.bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					this.tallyStep = 1;
				}
			} else if (this.tallyStep == 1) {
				// killScore is compared with a float product; the update after it reaches 4050
				// moves to step 2 and credits the shop score once.
				if (this.killScore < (SnowmanView.spriteCount * 50.0f)) {
					this.killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					this.tallyStep = 2;
					ShopScreen.score += (this.bonusScore + this.killScore);
				}
			} else if (this.tallyStep == 2) {
				if (this.tallyTicks++ == 30) {
					this.tallyStep = 3;
					this.tallyTicks = 0;
				}
			} else if (this.tallyStep == 3) {
				// Records level 15, saves the house values later used by the lose-menu rollback,
				// hands music to the shop through musicPending, and clears timer so the next
				// level's constructor builds its own thread.
				SnowmanView.currentLevel = 15;
				GameSaveManager.saveGameFloat("house",
						HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum",
						HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene20 = null;
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		// Runs from the constructor and the lose-menu retry; each call replaces slots 0–80 with
		// new sprite objects.
		super.reset();
		// initSprites fills the arrays before sortSprites orders them by the posY keys it wrote.
		initArrays();
		initSprites();
		sortSprites();
	}
}
