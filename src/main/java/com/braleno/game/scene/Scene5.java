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
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Walker;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 30 sprite slots, plus four frost clouds that blink over sprites 0–3 while in
 * gameState 18.
 */
public class Scene5 extends BombGameScene {
	/**
	 * Index i of cloudFlags and cloudTimers belongs to sprites[i].
	 */
	private boolean[] cloudFlags = new boolean[4];
	private int[] cloudTimers = new int[4];

	public Scene5(HudRenderer hud, SkillManager manager, Context context) {
		super(hud, manager, context);
		// spriteCount is static. It sizes the reveal thread below and sets the kill-score target
		// in update, so it must stay 30 while this level runs.
		SnowmanView.spriteCount = 30.0f;
		// An existing reveal thread is reused. update nulls it when the level completes, so the
		// next level builds one with its own count.
		if (timer == null) {
			timer = new ProgressiveRevealThread(
					(int) SnowmanView.spriteCount);
		}
		this.reset();
	}

	/**
	 * Draws the cloud 25 scaled units right of and 100 above sprites 0–3. A cloud shows only while
	 * its flag is on and that sprite's state is not 5.
	 */
	private void drawClouds(Canvas canvas) {
		if (this.cloudFlags[0] && this.sprites[0].state != 5) {
			ScreenDraw.drawBitmapOffset(HudRenderer.frostCloud, canvas,
					this.sprites[0].posX + ScreenDraw.scaleX(25.0f),
					this.sprites[0].posY - ScreenDraw.scaleY(100.0f), this.paint);
		}
		if (this.cloudFlags[1] && this.sprites[1].state != 5) {
			ScreenDraw.drawBitmapOffset(HudRenderer.frostCloud, canvas,
					this.sprites[1].posX + ScreenDraw.scaleX(25.0f),
					this.sprites[1].posY - ScreenDraw.scaleY(100.0f), this.paint);
		}
		if (this.cloudFlags[2] && this.sprites[2].state != 5) {
			ScreenDraw.drawBitmapOffset(HudRenderer.frostCloud, canvas,
					this.sprites[2].posX + ScreenDraw.scaleX(25.0f),
					this.sprites[2].posY - ScreenDraw.scaleY(100.0f), this.paint);
		}
		if (this.cloudFlags[3] && this.sprites[3].state != 5) {
			ScreenDraw.drawBitmapOffset(HudRenderer.frostCloud, canvas,
					this.sprites[3].posX + ScreenDraw.scaleX(25.0f),
					this.sprites[3].posY - ScreenDraw.scaleY(100.0f), this.paint);
		}
	}

	/**
	 * Slots 0–3 get HitSprite, 4–14 SlidingActor, 15–24 Walker and 25–29 Jumper; slots from 30 on
	 * are not assigned. sortOrder starts as identity, and sortKeys takes each new sprite's posY
	 * for sortSprites.
	 */
	private final void initSprites() {
		this.spriteIndex = 0;
		while (this.spriteIndex < this.sprites.length) {
			if (this.spriteIndex < 4) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new HitSprite(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			} else if (this.spriteIndex < 15 && this.spriteIndex >= 4) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new SlidingActor(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			} else if (this.spriteIndex < 25 && this.spriteIndex >= 15) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new Walker(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			} else if (this.spriteIndex < 30 && this.spriteIndex >= 25) {
				this.sortOrder[this.spriteIndex] = this.spriteIndex;
				this.sprites[this.spriteIndex] = new Jumper(this);
				this.sortKeys[this.spriteIndex] = this.sprites[this.spriteIndex].posY;
			}
			this.spriteIndex += 1;
		}
	}

	// Toggles each cloud flag on its own timer cycle.
	private void updateCloudBlink() {
		// Every comparison uses ++, so one call can advance a timer up to three times. Timer 0
		// keeps its flag on for the first 50 calls. It then steps 50, 53, ..., 98 with the flag
		// off (17 calls), and at 101 both tests fail and it resets to 0, which is one more off
		// call: a 68-call cycle. Timers 1–3 follow the same pattern with their own bounds.
		if (this.cloudTimers[0]++ < 50) {
			this.cloudFlags[0] = true;
		} else if (this.cloudTimers[0]++ < 100 && this.cloudTimers[0]++ > 50) {
			this.cloudFlags[0] = false;
		} else {
			this.cloudTimers[0] = 0;
		}
		if (this.cloudTimers[1]++ < 60) {
			this.cloudFlags[1] = true;
		} else if (this.cloudTimers[1]++ < 120 && this.cloudTimers[1]++ > 60) {
			this.cloudFlags[1] = false;
		} else {
			this.cloudTimers[1] = 0;
		}
		if (this.cloudTimers[2]++ < 70) {
			this.cloudFlags[2] = true;
		} else if (this.cloudTimers[2]++ < 120 && this.cloudTimers[2]++ > 70) {
			this.cloudFlags[2] = false;
		} else {
			this.cloudTimers[2] = 0;
		}
		if (this.cloudTimers[3]++ < 80) {
			this.cloudFlags[3] = true;
		} else if (this.cloudTimers[3]++ < 130 && this.cloudTimers[3]++ > 80) {
			this.cloudFlags[3] = false;
		} else {
			this.cloudTimers[3] = 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (this.gameState == 20) {
			ScreenDraw.drawBitmapAtCell(
					Images.countdownBitmaps[this.digitFrame], canvas, 0, 0,
					this.paint);
		} else if (this.gameState == 18) {
			this.drawClouds(canvas);
		} else if (this.gameState == 17) {
			this.drawWinTally(canvas);
		} else if (this.gameState == 19) {
			this.drawLoseTally(canvas);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Only ACTION_DOWN is handled, so these branches react once per press, not to
		// moves or lifts.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.gameState == 18) {
				// pauseState 1 is the pause menu opened through pauseRect. While it is open,
				// sprite updates and reveal ticking are off.
				if (this.pauseState == 1) {
					if (this.menuItemTwoRect.contains(this.touchX,
							this.touchY)) {
						this.pauseState = 0;
						SoundManager.playShopSound(3);
						BombGameScene.inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (this.menuItemThreeRect.contains(
							this.touchX, this.touchY)) {
						this.pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// Dropping scene5 makes the next entry build a fresh Scene5.
						SceneManager.scene5 = null;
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
						BombGameScene.inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (this.gameState == 19) {
				if (this.menuItemTwoHit.contains(this.touchX,
						this.touchY)) {
					SoundManager.playShopSound(3);
					exitToShop();
					this.reset();
					SceneManager.scene5 = null;
				} else if (this.menuItemThreeHit.contains(this.touchX,
						this.touchY)) {
					SoundManager.playShopSound(3);
					// houseLife and houseBar roll back to the last saved "houseNum"/"house"
					// values before leaving, so changes since that save are lost.
					HudRenderer.houseLife = GameSaveManager
							.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager
							.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene5 = null;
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
			// A sprite updates only while input is on and its reveal slot is 1. states is indexed
			// by sprite slot, so it needs at least sprites.length entries.
			if (BombGameScene.inputEnabled) {
				this.skillManager.updateSkill();
				this.updateCloudBlink();
				this.sortOuter = 0;
				while (this.sortOuter < this.sprites.length) {
					if (ProgressiveRevealThread.states[this.sortOuter] == 1) {
						this.sprites[this.sortOuter].update(this.touchX,
								this.touchY);
					}
					this.sortOuter += 1;
				}
			}
			// Runs every frame in state 18, even while paused.
			this.checkGameOver();
		} else if (this.gameState == 17) {
			// The tally takes one step per update. Step 0 raises bonusScore by 10 up to
			// houseCount*10, and step 1 raises killScore by 50 up to spriteCount*50 (1500 here, 30
			// steps from 0). Step 2 waits, and step 3 saves and leaves.
			if (this.tallyStep == 0) {
				if (this.bonusScore < this.houseCount * 10) {
					this.bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					this.tallyStep = 1;
				}
			} else if (this.tallyStep == 1) {
				if (this.killScore < SnowmanView.spriteCount * 50.0f) {
					this.killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					this.tallyStep = 2;
					// Coins are credited only once, on the update that moves tallyStep to 2.
					ShopScreen.score += this.bonusScore
							+ this.killScore;
				}
			} else if (this.tallyStep == 2) {
				// The old value is compared before incrementing, so from 0 this waits 31 updates
				// (0..30). It then leaves tallyTicks at 0 for the next tally.
				if (this.tallyTicks++ == 30) {
					this.tallyStep = 3;
					this.tallyTicks = 0;
				}
			} else if (this.tallyStep == 3) {
				SnowmanView.currentLevel = 6;
				GameSaveManager.saveGameFloat("house",
						HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum",
						HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene5 = null;
				// With timer cleared, the next level's constructor creates a thread sized
				// by its own spriteCount.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.initArrays();
		this.initSprites();
		this.sortSprites();
		// Only the flags are reset. cloudTimers keep their counts across reset, so each blink
		// cycle resumes where it stopped.
		int flagIndex = 0;
		while (flagIndex < this.cloudFlags.length) {
			this.cloudFlags[flagIndex] = true;
			flagIndex += 1;
		}
	}
}
