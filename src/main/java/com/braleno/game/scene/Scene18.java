/*
 * Runs one bomb-game level with 67 sprites on top of BombGameScene, driven by gameState in update,
 * draw and onTouchEvent: 20 shows a countdown, 18 is play, 17 tallies a win and 19 shows the lose
 * screen. The constructor stores the count in SnowmanView.spriteCount, builds the reveal timer if
 * none exists and calls reset, which fills the sprite slots and sorts them. In state 18 only
 * sprites whose ProgressiveRevealThread.states entry is 1 are updated, and the pause menu switches
 * inputEnabled and the timer's ticking flag together. State 17 counts scores up frame by frame,
 * pays them into ShopScreen.score once, saves the house values and sets sceneId to 18; state 19
 * offers the shop or a return to scene 3.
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
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/** 关卡场景：创建 67 个精灵，处理暂停、结算与重玩。 */
public class Scene18 extends BombGameScene {

	/**
	 * The sprite count 67 is also stored in spriteCount. That value sizes the reveal timer and
	 * sets the kill-score target.
	 */
	public Scene18(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 67;
		// The timer is built only while none exists; the win phase in update sets timer to null,
		// so this check passes again afterwards.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initSprites() {
		// Slots are 0-12 HitSprite, 13-22 Creature, 23-32 Walker, 33-42 Jumper, 43-52 SlidingActor
		// and 53-66 Boss. Nothing is assigned from 67 up.
		for (slotIndex = 0; slotIndex < sprites.length; ++slotIndex) {
			if (slotIndex < 13) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new HitSprite(this);
				// reset calls sortSprites straight after this fill, so sortOrder and sortKeys must
				// be complete for every slot by then.
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 23 && slotIndex >= 13) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Creature(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 33 && slotIndex >= 23) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Walker(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 43 && slotIndex >= 33) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Jumper(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 53 && slotIndex >= 43) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new SlidingActor(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 67 && slotIndex >= 53) {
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
			// digitFrame indexes Images.countdownBitmaps and is moved on by advanceFrame, which
			// update calls during the same state 20.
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
		// Only ACTION_DOWN is handled, so each tap acts once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (gameState == 18) {
				// pauseState 1 is the open pause menu. Both the resume and quit items return it
				// to 0.
				if (pauseState == 1) {
					if (menuItemTwoRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						inputEnabled = true;
						// Resuming restores inputEnabled and the reveal timer's ticking flag
						// together, undoing what the pause button set.
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// Quitting drops this scene from SceneManager and clears
						// ProgressiveRevealThread.running before sceneId is set to 3.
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
				} else if (pauseState == 0) {
					if (soundRect.contains(touchX, touchY)) {
						toggleSound();
						SoundManager.playShopSound(3);
					} else if (pauseRect.contains(touchX, touchY)) {
						pauseState = 1;
						inputEnabled = false;
						SoundManager.playShopSound(3);
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					// The shop exit calls reset, rebuilding all 67 sprites, before the
					// SceneManager reference is dropped.
					exitToShop();
					SoundManager.playShopSound(3);
					reset();
					SceneManager.scene18 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Going back to scene 3 reloads houseLife and houseBar from the "houseNum" and
					// "house" keys that the win phase writes, so changes made during this attempt
					// are discarded.
					HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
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
			// In this scene the skill manager ticks on every frame of state 18, even while the pause
			// menu has input disabled.
			skillManager.updateSkill();
			if (inputEnabled) {
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					// Slot i updates only while states[i] is 1, so states needs an entry for every
					// slot of sprites; the timer is sized by spriteCount, 67.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			// checkGameOver runs on every frame of state 18, whether or not the game is paused.
			checkGameOver();
		} else if (gameState == 17) {
			if (tallyStep == 0) {
				// Bonus climbs by 10 per frame up to houseCount * 10; with houseCount 4 it reaches
				// 40 after four frames and the fifth frame moves to phase 1.
				if (bonusScore < houseCount * 10) {
					bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 1;
				}
			} else if (tallyStep == 1) {
				// The kill target here is 67 * 50 = 3350, reached from 0 in 67 frames of +50.
				if (killScore < SnowmanView.spriteCount * 50) {
					killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 2;
					// This branch also sets tallyStep to 2, so the coins are added to
					// ShopScreen.score only once per settlement.
					ShopScreen.score += bonusScore + killScore;
				}
			} else if (tallyStep == 2) {
				// The post-increment compares the old value, so ticks 0 to 30 give a 31-frame
				// pause before phase 3, and tallyTicks is zeroed for the next settlement.
				if ((tallyTicks++) == 30) {
					tallyStep = 3;
					tallyTicks = 0;
				}
			} else if (tallyStep == 3) {
				// Phase 3 records level 13, saves the house values under the keys the lose screen
				// reads back, and hands control to sceneId 18.
				SnowmanView.currentLevel = 13;
				GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene18 = null;
				// Clearing timer lets the constructor's null check create a new reveal timer the
				// next time.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// initSprites fills sortOrder and sortKeys, so it sits between initArrays and sortSprites.
		initArrays();
		initSprites();
		sortSprites();
	}
}
