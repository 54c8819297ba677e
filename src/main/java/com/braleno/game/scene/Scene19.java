/*
 * Runs one bomb-game level with 75 sprites of six kinds, using gameState 20 for the countdown, 18
 * for play, 17 for the win tally and 19 for the lose screen. The constructor records 75 in
 * SnowmanView.spriteCount, builds the reveal timer only when none exists and calls reset to create
 * and sort the sprites. During play, skill and sprite updates run only while inputEnabled is true,
 * and a sprite is updated only when the timer marks its slot as revealed. Winning pays bonus and
 * kill scores into ShopScreen.score, saves the house values and sets sceneId to 18, while the lose
 * screen leads to the shop or back to scene 3 with saved values restored.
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
import com.braleno.game.sprite.HitSprite;
import com.braleno.game.sprite.Walker;
import com.braleno.game.sprite.Jumper;
import com.braleno.game.sprite.SlidingActor;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/** 关卡场景：创建 75 个精灵，处理暂停、结算与重玩。 */
public class Scene19 extends BombGameScene {

	/**
	 * The sprite count 75 is also stored in SnowmanView.spriteCount. That value sizes the reveal
	 * timer and sets the kill-score target in settlement.
	 */
	public Scene19(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		super(hudRenderer, skillManager, context);
		SnowmanView.spriteCount = 75;
		// timer is set to null when a win settles, so this check builds a new timer sized to 75
		// the next time the scene is built.
		if (timer == null) {
			timer = new ProgressiveRevealThread((int) SnowmanView.spriteCount);
		}
		reset();
	}

	private final void initSprites() {
		// Slots by index are 0-12 HitSprite, 13-22 Creature, 23-32 Walker, 33-44 Jumper, 45-59
		// SlidingActor and 60-74 Boss. This loop assigns nothing to slot 75 or above.
		for (slotIndex = 0; slotIndex < sprites.length; ++slotIndex) {
			if (slotIndex < 13) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new HitSprite(this);
				// Each sort key starts as the new sprite's posY, and sortOrder starts as the
				// identity order that sortSprites rearranges in reset.
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 23 && slotIndex >= 13) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Creature(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 33 && slotIndex >= 23) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Walker(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 45 && slotIndex >= 33) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new Jumper(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 60 && slotIndex >= 45) {
				sortOrder[slotIndex] = slotIndex;
				sprites[slotIndex] = new SlidingActor(this);
				sortKeys[slotIndex] = sprites[slotIndex].posY;
			} else if (slotIndex < 75 && slotIndex >= 60) {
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
			// advanceFrame in update steps digitFrame through Images.countdownBitmaps while state
			// 20 lasts.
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
		// Only ACTION_DOWN is handled, so a tap is handled once and not again on move or
		// up.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (gameState == 18) {
				// pauseState 1 means the pause menu is open. pauseRect sets it, and the resume
				// and quit items clear it.
				if (pauseState == 1) {
					if (menuItemTwoRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						// Resume restores input and the timer's ticking flag, and asks for the
						// game music again only when music is on.
						inputEnabled = true;
						ProgressiveRevealThread.ticking = true;
						if (MenuScreen.musicOn) {
							SnowmanView.gameMusicPending = true;
						}
					} else if (menuItemThreeRect.contains(touchX, touchY)) {
						pauseState = 0;
						SoundManager.playShopSound(3);
						MenuScreen.resetState();
						// Quit drops the SceneManager reference and clears
						// ProgressiveRevealThread.running, then sets sceneId to 3.
						SceneManager.scene19 = null;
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
						// Pausing stops input, the reveal timer's ticking and the game music in
						// one tap; the resume item above undoes all three.
						pauseState = 1;
						SoundManager.playShopSound(3);
						inputEnabled = false;
						ProgressiveRevealThread.ticking = false;
						SoundManager.pauseGameMusic();
					}
				}
			} else if (gameState == 19) {
				if (menuItemTwoHit.contains(touchX, touchY)) {
					// The shop exit resets the scene, which rebuilds all 75 sprites, and then
					// releases this scene from SceneManager.
					exitToShop();
					SoundManager.playShopSound(3);
					reset();
					SceneManager.scene19 = null;
				} else if (menuItemThreeHit.contains(touchX, touchY)) {
					SoundManager.playShopSound(3);
					// Returning to scene 3 restores houseLife and houseBar from the last values
					// the win phase saved under "houseNum" and "house".
					HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
					HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
					MenuScreen.resetState();
					SceneManager.scene19 = null;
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
			// Here skill updates stop along with sprite updates while the pause menu has input
			// off, but checkGameOver below still runs each frame.
			if (inputEnabled) {
				skillManager.updateSkill();
				for (sortOuter = 0; sortOuter < sprites.length; ++sortOuter) {
					// states is indexed by sprite slot, so a sprite stays idle until the timer
					// marks its slot with 1.
					if (ProgressiveRevealThread.states[sortOuter] == 1) {
						sprites[sortOuter].update(touchX, touchY);
					}
				}
			}
			checkGameOver();
		} else if (gameState == 17) {
			if (tallyStep == 0) {
				// Bonus rises by 10 per frame to houseCount * 10; houseCount 2 gives 20 after two
				// frames, and the third frame moves to phase 1.
				if (bonusScore < houseCount * 10) {
					bonusScore += 10;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 1;
				}
			} else if (tallyStep == 1) {
				// The kill-score target is 75 * 100 = 7500, which takes 150 frames of +50 from 0. Coins
				// are added once, on the frame this phase ends.
				if (killScore < SnowmanView.spriteCount * 100) {
					killScore += 50;
					SoundManager.playShopSound(5);
				} else {
					tallyStep = 2;
					// The score is paid in the same branch that sets tallyStep to 2, so it is
					// added once.
					ShopScreen.score += bonusScore + killScore;
				}
			} else if (tallyStep == 2) {
				// The old value is compared before the increment, so ticks 0 to 30 hold phase 2
				// for 31 frames; tallyTicks is then zeroed.
				if ((tallyTicks++) == 30) {
					tallyStep = 3;
					tallyTicks = 0;
				}
			} else if (tallyStep == 3) {
				// The finished level stores 14 as currentLevel and saves the house values that the
				// lose screen later reads back.
				SnowmanView.currentLevel = 14;
				GameSaveManager.saveGameFloat("house", HudRenderer.houseBar);
				GameSaveManager.savePassInt("houseNum", HudRenderer.houseLife);
				SoundManager.pauseGameMusic();
				if (MenuScreen.musicOn) {
					ShopScreen.musicPending = true;
				}
				SnowmanView.sceneId = 18;
				SceneManager.scene19 = null;
				// The SceneManager reference and timer are both cleared, so the next visit builds
				// a new scene with a new timer.
				timer = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// initSprites needs its arrays in place and sortSprites needs the keys that initSprites
		// writes, which fixes this order.
		initArrays();
		initSprites();
		sortSprites();
	}
}
