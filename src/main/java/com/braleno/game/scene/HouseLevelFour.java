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
import com.braleno.game.sprite.Hero;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.snowman.SceneManager;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Level scene with 52 sprite slots.
 */
public class HouseLevelFour extends BombGameScene {

	public HouseLevelFour(HudRenderer hud, SkillManager sm, Context ctx) {
		super(hud, sm, ctx);
		// Static. It sizes the reveal thread and sets the fuse target: 52 * 50 = 2600, or 52 steps
		// of 50 from 0.
		SnowmanView.spriteCount = 52.0f;
		// Reused if present. It is rebuilt with this level's count only after a level has cleared
		// it.
		if (timer == null) {
			timer = new ProgressiveRevealThread(
					(int) SnowmanView.spriteCount);
		}
		this.reset();
	}

	/**
	 * Slots 0–7 get HitSprite, 8–14 Creature, 15–22 Hero, 23–27 Jumper, 28–37 SlidingActor and
	 * 38–51 Boss; slots from 52 on are not assigned.
	 */
	private final void initRects() {
		spriteIndex = 0;
		while (spriteIndex < this.sprites.length) {
			if (spriteIndex < 8) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new HitSprite(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 15 && spriteIndex >= 8) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Creature(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 23 && spriteIndex >= 15) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Hero(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 28 && spriteIndex >= 23) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Jumper(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 38 && spriteIndex >= 28) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new SlidingActor(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			} else if (spriteIndex < 52 && spriteIndex >= 38) {
				sortOrder[spriteIndex] = spriteIndex;
				sprites[spriteIndex] = new Boss(this);
				sortKeys[spriteIndex] = sprites[spriteIndex].posY;
			}
			++spriteIndex;
		}
	}

	@Override
	public void draw(Canvas cvs) {
		super.draw(cvs);
		if (gameState == 20) {
			ScreenDraw.drawBitmapAtCell(Images.digitBitmaps[waveIndex], cvs,
					0, 0, paint);
		} else if (gameState == 17) {
			this.drawBottomBar(cvs);
		} else if (gameState == 19) {
			this.drawTopBar(cvs);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent evt) {
		super.onTouchEvent(evt);
		// 0 is MotionEvent.ACTION_DOWN, so only presses are handled.
		if (evt.getAction() == 0) {
			if (gameState == 18) {
				if (cursorState == 1) {
					if (menuItemTwoRect.contains(touchX, touchY)) {
						cursorState = 0;
						SoundManager.playShopSound(3);
						BombGameScene.inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						cursorState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// scene9 holds this level; nulling it forces a new instance on re-entry.
						SceneManager.scene9 = null;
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
						this.togglePause();
						SoundManager.playShopSound(3);
					} else if (pauseRect.contains(touchX, touchY)) {
						// Opens the pause menu and stops sprite updates, reveal ticking and game
						// music.
						cursorState = 1;
						SoundManager.playShopSound(3);
						BombGameScene.inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					saveGame();
					this.reset();
					SceneManager.scene9 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Restores distance and pulseScale from the last save, discarding later
					// changes.
					HudRenderer.distance = GameSaveManager.readPassInt("houseNum");
					HudRenderer.pulseScale = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene9 = null;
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
				this.overlayLayer.updateSkill();
				sortOuter = 0;
				while (sortOuter < this.sprites.length) {
					// A sprite updates only after the reveal thread has set its slot to 1.
					if (ProgressiveRevealThread.states[this.sortOuter] == 1) {
						this.sprites[this.sortOuter].update(this.touchX,
								this.touchY);
					}
					++sortOuter;
				}
			}
			// Runs every frame in state 18, paused or not.
			this.checkGameOver();
		} else if (this.gameState == 17) {
			// One tally step per update: bombs in 10s to houseCount*10, fuse in 50s to 2600, a
			// 31-update wait, then save and switch to scene 18.
			if (this.pendingCount == 0) {
				if (this.bombLevel < this.houseCount * 10) {
					this.bombLevel += 10;
					SoundManager.playShopSound(5);
				} else {
					this.pendingCount = 1;
				}
			} else if (this.pendingCount == 1) {
				if (this.fuseLevel < (SnowmanView.spriteCount * 50.0f)) {
					this.fuseLevel += 50;
					SoundManager.playShopSound(5);
				} else {
					this.pendingCount = 2;
					// Credited only once, when pendingCount moves to 2.
					ShopScreen.score += (this.bombLevel + this.fuseLevel);
				}
			} else if (this.pendingCount == 2) {
				// Post-increment: the wait is 31 updates from 0, and shieldFlag ends at 0.
				if (this.shieldFlag++ == 30) {
					this.pendingCount = 3;
					this.shieldFlag = 0;
				}
			} else if (this.pendingCount == 3) {
				SnowmanView.currentLevel = 10;
				GameSaveManager.saveGameFloat("house",
						HudRenderer.pulseScale);
				GameSaveManager.savePassInt("houseNum",
						HudRenderer.distance);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene9 = null;
				// Cleared so the next level sizes a new reveal thread itself.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// initRects must follow initArrays and precede sortSprites, which orders by the posY keys
		// it writes.
		initArrays();
		initRects();
		sortSprites();
	}
}
