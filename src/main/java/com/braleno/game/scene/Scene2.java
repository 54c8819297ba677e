/*
 * Runs a 15-sprite bomb-game level whose first 10 slots are Walker and the rest Creature, using
 * gameState 20 for a countdown, 18 for play, 17 for a win tally and 19 for a lose screen. The
 * constructor records 15 in SnowmanView.spriteCount, creates the reveal timer if none exists and
 * calls reset to build and sort the sprites. While playing, a sprite is updated only when
 * ProgressiveRevealThread.states marks its slot as 1, and pausing turns off input and the timer's
 * ticking together. The win tally pays bonus and kill scores once into ShopScreen.score, saves the
 * house values and sets sceneId to 18.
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
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.Walker;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/** 关卡场景：前 10 个精灵为 Walker，其余为 Creature。 */
public class Scene2 extends BombGameScene {

	/**
	 * The sprite count 15 is also stored in spriteCount for the timer size and the kill-score target.
	 */
	public Scene2(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 15;
		// The win phase sets timer to null, so this check creates a new timer once that has
		// happened.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initSprites() {
		// Indices below 10 become Walker. Every other slot becomes Creature, whatever the length of
		// sprites.
		for (slotIndex = 0; slotIndex < sprites.length; ++slotIndex) {
			if (slotIndex < 10) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Walker(this);
				// sortKeys takes the sprite's posY here, ready for sortSprites, which reset calls
				// after this loop.
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Creature(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (gameState == 20) {
			ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame], canvas, 0, 0, paint);
		} else if (gameState == 18) {
			// This level also draws the alert over play in state 18, on top of what super.draw
			// renders.
			drawAlert(canvas);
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
						// Resume undoes the pause: input, the timer's ticking and, when music is
						// on, a request for the game music.
						inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// Quit releases the scene from SceneManager and clears
						// ProgressiveRevealThread.running before switching sceneId to 3.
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
				} else if (pauseState == 0) {
					if (soundRect.contains(touchX, touchY)) {
						toggleSound();
						SoundManager.playShopSound(3);
					} else if (pauseRect.contains(touchX, touchY)) {
						pauseState = 1;
						SoundManager.playShopSound(3);
						inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					// The shop exit rebuilds the sprites with reset, then drops the SceneManager
					// reference.
					exitToShop();
					SoundManager.playShopSound(3);
					reset();
					SceneManager.scene2 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Houses are restored from the values last saved under "houseNum" and "house"
					// by a win.
					HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene2 = null;
					// A gameState of -1 matches none of the branches in draw, update or
					// onTouchEvent, so this scene stops drawing overlays and handling taps.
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
				// Skills and sprites update only while input is on; checkGameOver below runs every
				// play frame regardless.
				skillManager.updateSkill();
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			if (tallyStep == 0) {
				// Bonus rises 10 per frame to houseCount * 10; houseCount 5 reaches 50 after five
				// frames and switches on the sixth.
				if (bonusScore < houseCount * 10) {
					bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 1;
				}
			} else if (tallyStep == 1) {
				// Kill target is 15 * 50 = 750, which takes 15 frames of +50 from 0.
				if (killScore < SnowmanView.spriteCount * 50) {
					killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					// Coins are added in the same branch that ends phase 1, so they are paid once
					// per settlement.
					ShopScreen.score += bonusScore + killScore;
					tallyStep = 2;
				}
			} else if (tallyStep == 2) {
				// Because of the post-increment, ticks 0 to 30 hold this phase for 31 frames.
				if ((tallyTicks++) == 30) {
					tallyStep = 3;
					tallyTicks = 0;
				}
			} else if (tallyStep == 3) {
				// The win stores 3 as currentLevel, saves the house values and sets sceneId to 18,
				// then clears the scene and timer so both are rebuilt next time.
				SnowmanView.currentLevel = 3;
				GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene2 = null;
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// initSprites writes the arrays that sortSprites reads, so it runs after initArrays and
		// before sortSprites.
		initArrays();
		initSprites();
		sortSprites();
	}
}
