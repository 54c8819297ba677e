/*
 * Runs a level with 25 sprites of three kinds, switching on the base class's gameState: 20 shows a
 * countdown frame, 18 plays, 17 tallies a win and 19 shows the lose menu. Construction fixes the
 * shared spriteCount at 25, creates the reveal thread when timer is null, and resets the sprites.
 * During play, touches open and close a pause menu by flipping pauseState, inputEnabled and the
 * reveal thread's ticking flag, and update moves only revealed sprites. A win adds the tally to
 * ShopScreen.score, saves the house values and goes to scene 18; quitting goes to scene 3.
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
import com.braleno.game.sprite.Creature;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 25 sprite slots.
 */
public class Scene4 extends BombGameScene {
	/**
	 * The base constructor finishes before spriteCount is set, so anything it derives from
	 * spriteCount sees the previous scene's value.
	 */
	public Scene4(HudRenderer hud, SkillManager manager, Context context) {
		super(hud, manager, context);
		// Static. It sizes the reveal thread and sets the kill-score target (25 * 50 = 1250), so
		// it must stay 25 while this level runs.
		SnowmanView.spriteCount = 25.0f;
		// timer is cleared in this class only by the win tally, so a thread left from an earlier
		// scene is reused here.
		if (timer == null) {
			timer = new ProgressiveRevealThread(
					(int) SnowmanView.spriteCount);
		}
		this.reset();
	}

	/**
	 * Slots 0–4 get Jumper, 5–18 Creature and 19–24 SlidingActor; slots from 25 on are not
	 * assigned. Each slot starts at its own index in sortOrder, with its starting posY as the key
	 * sortSprites reads.
	 */
	private final void initSprites() {
		this.spriteIndex = 0;
		while (this.spriteIndex < this.sprites.length) {
			if (this.spriteIndex < 5) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new Jumper(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			} else if (this.spriteIndex < 19 && this.spriteIndex >= 5) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new Creature(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			} else if (this.spriteIndex < 25 && this.spriteIndex >= 19) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new SlidingActor(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			}
			this.spriteIndex += 1;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Overlays are drawn after the base scene so they sit on top; nothing extra is drawn in
		// play state 18.
		super.draw(canvas);
		if (this.gameState == 20) {
			ScreenDraw.drawBitmapAtCell(
					Images.countdownBitmaps[this.digitFrame], canvas, 0, 0,
					this.paint);
		} else if (this.gameState == 17) {
			this.drawWinTally(canvas);
		} else if (this.gameState == 19) {
			this.drawLoseTally(canvas);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Hit tests use touchX and touchY as they stand after super.onTouchEvent, not the event's
		// coordinates.
		super.onTouchEvent(event);
		// Only presses are handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.gameState == 18) {
				if (this.pauseState == 1) {
					if (this.menuItemTwoRect.contains(this.touchX,
							this.touchY)) {
						this.pauseState = 0;
						// Re-enabling input and ticking resumes sprite updates and reveal
						// progress; game music is only requested through gameMusicPending when
						// musicOn is set.
						BombGameScene.inputEnabled = true;
						SoundManager.playShopSound(3);
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (this.menuItemThreeRect.contains(
							this.touchX, this.touchY)) {
						this.pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// Nulling scene4 forces a new Scene4 on the next entry.
						SceneManager.scene4 = null;
						// Stops the reveal thread, since this quit abandons the level mid-play.
						ProgressiveRevealThread.running = false;
						SnowmanView.sceneId = 3;
						SoundManager.pauseGameMusic();
						if (MenuScreen.musicOn) {
							MenuScreen.soundOn = true;
						}
					} else if (this.menuItemOneRect.contains(
							this.touchX, this.touchY)) {
						System.out.println("AAAAAAAAAAAAAAAA");
						hintVisible = true;
					}
				} else if (this.pauseState == 0) {
					if (this.soundRect.contains(this.touchX,
							this.touchY)) {
						this.toggleSound();
						SoundManager.playShopSound(3);
					} else if (this.pauseRect.contains(this.touchX,
							this.touchY)) {
						this.pauseState = 1;
						SoundManager.playShopSound(3);
						// While inputEnabled is false, update skips skills and sprite movement,
						// and the reveal thread stops ticking until resume.
						BombGameScene.inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (this.gameState == 19) {
				if (this.menuItemTwoHit.contains(this.touchX,
						this.touchY)) {
					SoundManager.playShopSound(3);
					// Retry sends the player through exitToShop, rebuilds all sprites with reset,
					// and drops this instance so the next entry starts fresh.
					exitToShop();
					this.reset();
					SceneManager.scene4 = null;
				} else if (this.menuItemThreeHit.contains(this.touchX,
						this.touchY)) {
					SoundManager.playShopSound(3);
					// Rolls houseLife and houseBar back to their saved values before returning to
					// scene 3.
					HudRenderer.houseLife = GameSaveManager
							.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager
							.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene4 = null;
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
		if (this.gameState == 20) {
			this.advanceFrame();
		} else if (this.gameState == 18) {
			if (BombGameScene.inputEnabled) {
				this.skillManager.updateSkill();
				this.sortOuter = 0;
				while (this.sortOuter < this.sprites.length) {
					// Slots the reveal thread has not yet set to 1 are skipped, so their sprites
					// stay still.
					if (ProgressiveRevealThread.states[this.sortOuter] == 1) {
						this.sprites[this.sortOuter].update(this.touchX,
								this.touchY);
					}
					this.sortOuter += 1;
				}
			}
			// Runs every play update, including while the pause menu has input disabled.
			this.checkGameOver();
		} else if (this.gameState == 17) {
			// One tally step per update. bonusScore rises in 10s to houseCount*10, then killScore
			// rises in 50s to 1250 (25 steps from 0). A 31-update wait follows, then the save and
			// scene switch.
			if (this.tallyStep == 0) {
				// With houseCount 0 and bonusScore starting at 0, the first update moves straight
				// to step 1, so the tally spends its updates only on the kill score.
				if (this.bonusScore < this.houseCount * 10) {
					this.bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					this.tallyStep = 1;
				}
			} else if (this.tallyStep == 1) {
				// From 0, killScore reaches 1250 on the 25th update, and the 26th moves to step 2
				// and credits the shop score once.
				if (this.killScore < SnowmanView.spriteCount * 50.0f) {
					this.killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					this.tallyStep = 2;
					ShopScreen.score += this.bonusScore
							+ this.killScore;
				}
			} else if (this.tallyStep == 2) {
				// Compares before incrementing: 31 updates from 0, then tallyTicks is back at 0.
				if (this.tallyTicks++ == 30) {
					this.tallyStep = 3;
					this.tallyTicks = 0;
				}
			} else if (this.tallyStep == 3) {
				// Records level 5 and saves the house values that the lose-menu quit reads back;
				// clearing timer lets the next level's constructor size its own thread.
				SnowmanView.currentLevel = 5;
				GameSaveManager.saveGameFloat("house",
						HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum",
						HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene4 = null;
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		// Called from the constructor and from the lose-menu retry; each call replaces all 25
		// slots with new sprites.
		super.reset();
		// initSprites fills the arrays, then sortSprites orders them by the posY keys just written,
		// so this order must hold.
		this.initArrays();
		this.initSprites();
		this.sortSprites();
	}
}
