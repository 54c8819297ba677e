/*
 * Runs one 45-sprite stage of the bomb game as a state machine stepped each frame on gameState.
 * State 20 shows countdown digits and advances them; state 18 moves revealed sprites, updates
 * skills and checks for game over; state 17 counts up the scores, saves house values and switches
 * scene; state 19 offers retry or quit. Construction sets the shared sprite count, creates a
 * reveal timer when none exists and calls reset, which builds and sorts the slots. Leaving by any
 * route clears SceneManager.scene8 so the next visit constructs a new scene.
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
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class Scene8 extends BombGameScene {

	public Scene8(HudRenderer hud, SkillManager manager, Context context) {
		super(hud, manager, context);
		// Must come before the timer is built, which is sized from it; the tally also uses it as
		// the kill-score ceiling.
		SnowmanView.spriteCount = 45;
		// A timer left from before is reused; the last tally step sets it to null so the next
		// stage builds its own.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	/**
	 * Fills slots by index band: 0-7 HitSprite, 8-14 Creature, 15-22 Walker, 23-27 Jumper, 28-32
	 * SlidingActor, 33-44 Boss. Slots from 45 on get no sprite. Each slot's sort key is its posY.
	 */
	private final void initSprites() {
		for (slotIndex = 0; slotIndex < sprites.length; ++slotIndex) {
			if (slotIndex < 8) {
				// sortOrder begins as slot i at position i, and sortSprites reorders it afterwards
				// by the posY values in sortKeys.
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new HitSprite(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if ((slotIndex < 15) && (slotIndex >= 8)) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Creature(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if ((slotIndex < 23) && (slotIndex >= 15)) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Walker(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if ((slotIndex < 28) && (slotIndex >= 23)) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Jumper(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if ((slotIndex < 33) && (slotIndex >= 28)) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new SlidingActor(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if ((slotIndex < 45) && (slotIndex >= 33)) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Boss(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			}
		}

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Drawn after the superclass so the overlay sits on top; digitFrame picks the countdown
		// bitmap and update advances it.
		if (gameState == 20)
			ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[digitFrame],
					canvas, 0, 0, paint);
		else if (gameState == 17)
			drawWinTally(canvas);
		else if (gameState == 19)
			drawLoseTally(canvas);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Only finger-down events act, so a single touch cannot trigger a button again while
		// moving or lifting.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return;
		}
		if (gameState == 18) {
			// pauseState 1 means the pause menu is open.
			if (pauseState == 1) {
				if (menuItemTwoRect.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Leaving the pause menu turns input and ticking back on and flags music to
					// restart only when it is enabled.
					pauseState = 0;
					inputEnabled = true;
					ProgressiveRevealThread.ticking = true;
					if (MenuScreen.musicOn) {
						SnowmanView.gameMusicPending = true;
					}
				} else if (menuItemThreeRect.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Quit stops the reveal thread and drops this scene before switching sceneId,
					// so no state of this run carries over.
					pauseState = 0;
					MenuScreen.resetState();
					SceneManager.scene8 = null;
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
					// Pausing disables input and reveal ticking and pauses music; the resume
					// branch above undoes each of these.
					pauseState = 1;
					inputEnabled = false;
					ProgressiveRevealThread.ticking = false;
					SoundManager.pauseGameMusic();
					SoundManager.playShopSound(3);
				}
			}
		} else if (gameState == 19) {
			// Retry resets the slots but also clears the scene reference, so the next entry
			// constructs the stage anew.
			if (menuItemTwoHit.contains(touchX, touchY)) {
				SoundManager.playShopSound(3);
				exitToShop();
				reset();
				SceneManager.scene8 = null;
			} else if (menuItemThreeHit.contains(touchX, touchY)) {
				// Quitting from this state reloads the saved house values, so this run's houseLife
				// and houseBar are dropped.
				HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
				HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
				MenuScreen.resetState();
				SoundManager.playShopSound(3);
				SceneManager.scene8 = null;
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
			// Skills and sprites freeze while paused, but checkGameOver is still called every
			// frame.
			if (inputEnabled) {
				skillManager.updateSkill();
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					// Only slots the reveal thread has marked 1 are updated; states follows the
					// same slot numbering as sprites.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			// Count the score up step by step, then save and leave the stage
			if (tallyStep == 0) {
				// Steps of 10 per frame; with houseCount 2 the bonus reaches 20 after two frames
				// and the third frame moves to step 1.
				if (bonusScore < houseCount * 10) {
					bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 1;
				}
			} else if (tallyStep == 1) {
				// Climbs by 50 per frame to 45 * 50 = 2250, which takes 45 frames and one more to
				// switch.
				if (killScore < SnowmanView.spriteCount * 50) {
					killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 2;
					// Runs a single time because tallyStep advances here as well, so
					// ShopScreen.score is credited once.
					ShopScreen.score += bonusScore + killScore;
				}
			} else if (tallyStep == 2) {
				// The old value is compared before incrementing, so tallyTicks counts 0 to 30 and
				// step 3 starts on the 31st frame.
				if (tallyTicks++ == 30) {
					tallyStep = 3;
					tallyTicks = 0;
				}
			} else if (tallyStep == 3) {
				// The house values saved below are what a later state-19 quit reads back.
				SnowmanView.currentLevel = 9;
				GameSaveManager.saveGameFloat("house",
						HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum",
						HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene8 = null;
				// Clearing the timer makes the next constructor build one sized for its own sprite
				// count.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Order matters: the arrays must exist before initSprites fills them, and sortSprites needs
		// the filled sortKeys.
		initArrays();
		initSprites();
		sortSprites();
	}
}
