/*
 * Runs a 20-sprite bomb-game level with 10 Walker, 5 Creature and 5 Boss slots, moving through
 * gameState 20 for a countdown, 18 for play, 17 for a win tally and 19 for a lose screen. The
 * constructor writes 20 into SnowmanView.spriteCount, builds the reveal timer when none exists and
 * calls reset to build and sort the sprites. During play a sprite updates only when the timer
 * marks its slot as 1, and the pause menu switches input and the timer's ticking together. A win
 * adds bonus and kill scores once to ShopScreen.score, saves the house values and sets sceneId to
 * 18; a loss offers the shop or a return to scene 3.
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
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.sprite.Boss;
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.Walker;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class Scene3 extends BombGameScene {

	/**
	 * The sprite count 20 is also stored in SnowmanView.spriteCount, which sizes the reveal timer
	 * and sets the kill-score target.
	 */
	public Scene3(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 20;
		// The win phase nulls timer, so this check creates a new one sized to 20 afterwards.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initSprites() {
		// Indices 0-9 are Walker, 10-14 Creature and 15-19 Boss. This loop does not fill slot 20 or
		// above.
		for (slotIndex = 0; slotIndex < sprites.length; ++slotIndex) {
			if (slotIndex < 10) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Walker(this);
				// Each slot starts in identity order with its sprite's posY as key; reset then
				// calls sortSprites on these arrays.
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 15 && slotIndex >= 10) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Creature(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 20 && slotIndex >= 15) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Boss(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (gameState == 20) {
			// digitFrame is advanced by advanceFrame in update during state 20 and picks the
			// countdown bitmap.
			ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
		} else if (gameState == 17) {
			drawWinTally(canvas);
		} else if (gameState == 19) {
			drawLoseTally(canvas);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Only ACTION_DOWN is handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (gameState == 18) {
				if (pauseState == 1) {
					if (menuItemTwoRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						// Resume switches input and the timer's ticking back on and asks for the
						// game music only if music is on.
						inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// Quitting drops this scene from SceneManager and clears
						// ProgressiveRevealThread.running, then sets sceneId to 3.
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
				} else if (pauseState == 0) {
					if (soundRect.contains(touchX, touchY)) {
						toggleSound();
						SoundManager.playShopSound(3);
					} else if (pauseRect.contains(touchX, touchY)) {
						// Pausing turns off input, the timer's ticking and the game music; the
						// resume item restores all three.
						pauseState = 1;
						inputEnabled = false;
						SoundManager.playShopSound(3);
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					// The shop exit calls reset to rebuild the 20 sprites before the SceneManager
					// reference is dropped.
					exitToShop();
					SoundManager.playShopSound(3);
					reset();
					SceneManager.scene3 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Back to scene 3 with houseLife and houseBar reloaded from the values a win
					// last saved.
					HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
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
				// Skill and sprite updates stop while paused; checkGameOver below still runs every
				// frame of play.
				skillManager.updateSkill();
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					// A sprite whose slot the timer has not yet marked 1 is skipped.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			if (tallyStep == 0) {
				// Bonus rises 10 per frame to houseCount * 10; houseCount 3 reaches 30 in three
				// frames and moves on in the fourth.
				if (bonusScore < houseCount * 10) {
					bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 1;
				}
			} else if (tallyStep == 1) {
				// Kill target is 20 * 50 = 1000, reached from 0 in 20 frames of +50.
				if (killScore < SnowmanView.spriteCount * 50) {
					killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 2;
					// Payment happens in the branch that ends phase 1, so the score is added once.
					ShopScreen.score += bonusScore + killScore;
				}
			} else if (tallyStep == 2) {
				// The old value is compared before increment, so phase 2 lasts 31 frames before
				// tallyTicks is zeroed.
				if ((tallyTicks++) == 30) {
					tallyStep = 3;
					tallyTicks = 0;
				}
			} else if (tallyStep == 3) {
				// The win records 4 as currentLevel and saves the house values under the keys the
				// lose screen reads back.
				SnowmanView.currentLevel = 4;
				GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene3 = null;
				// Clearing the SceneManager reference and timer makes the next visit build a fresh
				// scene and timer.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// This order matters: initSprites writes the arrays that sortSprites then orders.
		initArrays();
		initSprites();
		sortSprites();
	}
}
