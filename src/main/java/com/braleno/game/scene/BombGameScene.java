/*
 * Runs one level of a grenade-throwing scene. It tracks a state code (20 after reset, 18 once
 * advanceFrame finishes the countdown, 17 after a win, 19 after a loss), hit-tests touches against
 * HUD rectangles, and draws the HUD, depth-sorted sprites, skill overlay, pause bitmap and help
 * overlay. Most shared state is static, so the dialog listeners and other screens read and write
 * it directly. The HudRenderer bitmaps must be loaded before construction, because initRects
 * measures them. initArrays must run before sortSprites or drawSprites.
 */
package com.braleno.game.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.Widget;
import com.braleno.game.menu.Images;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.snowman.GameViewActivity;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.sprite.BaseSprite;
import com.braleno.game.sprite.ImageDrawer;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class BombGameScene {

	/**
	 * Holds 20 after reset, 18 during play (the only state in which onTouchEvent handles taps), 17
	 * after the win delay and 19 after the loss delay.
	 */
	public static byte gameState;
	private int pauseMenuY;
	private int pauseMenuX;
	public static int placedY;
	public static int placedX;
	/**
	 * Last touch position in screen pixels, stored by onTouchEvent before any other check and read
	 * by handleTap and update.
	 */
	public static int touchY;
	public static int touchX;
	public int tallyStep;
	public static int heavyPlacedX;
	public static int heavyPlacedY;
	/**
	 * Holds 0 when idle and 1 while the player aims after tapping buyNormalRect with grenades in
	 * stock. A release below the HUD strip sets 3 and spends one grenade; a release above it sets
	 * 0 again.
	 */
	public static int placeNormalMine;
	public static int placeHeavyMine;
	/**
	 * While 1, drawPauseMenu shows the pause bitmap and onTouchEvent stops passing touches to the
	 * skill manager.
	 */
	public static int pauseState;
	/**
	 * Cleared while a dialog is open or a loss is playing out, and set again by the dialog
	 * buttons, by reset and by closing the help overlay.
	 */
	public static boolean inputEnabled;
	public int spriteIndex;
	/**
	 * Compared with SnowmanView.spriteCount to detect a win; exitToShop turns it into coins and
	 * drawLoseTally into points.
	 */
	public int killCount;
	public byte digitFrame;
	public byte houseCount;
	public int bonusScore;
	/**
	 * Shared frame counter: advanceFrame uses it to pace the countdown, and updateGame and
	 * checkGameOver use it to time the win music and the switch to state 17.
	 */
	public byte stateTicks;
	/**
	 * Loop indexes and swap value of sortSprites, kept in fields rather than locals.
	 */
	private int sortInner;
	public int sortOuter;
	public int swapTemp;
	public int shotCount;
	/**
	 * Area covered by a normal grenade, rebuilt by update on every frame while placeNormalMine is
	 * 1.
	 */
	public static final RectF normalBlastRect = new RectF();
	public static final RectF heavyBlastRect = new RectF();
	public final RectF soundRect;
	public final RectF pauseRect;
	public static final RectF buyClipRect = new RectF();
	public static final RectF buyNormalRect = new RectF();
	public static final RectF buyHeavyRect = new RectF();
	public static final RectF shopExitRect = new RectF();
	public static final RectF rowTwoRect = new RectF();
	public static final RectF rowOneRect = new RectF();
	public final RectF menuItemOneRect;
	public final RectF menuItemTwoHit;
	public final RectF menuItemThreeHit;
	public final RectF menuItemTwoRect;
	public final RectF menuItemThreeRect;
	public final Paint paint;
	/**
	 * Counts loss frames; the third call with no house life left sets state 19.
	 */
	private byte exitTicks;
	public final int bulletLimit;
	public final int spawnLimit;
	/**
	 * While true, drawHint covers the screen with the help bitmap; a tap inside hintRect closes it
	 * and resumes play.
	 */
	public boolean hintVisible;
	private final Rect hintRect;
	public int killScore;
	private Context context;
	public int slotIndex;
	/**
	 * Left edge in pixels of the banner drawn by drawAlert; scrollWarning moves it.
	 */
	public int warningX;
	/**
	 * Set once the banner reaches the panel edge, which starts the gem blinking.
	 */
	public boolean warningShown;
	/**
	 * Cleared by a tap on row one; drawAlert draws the banner only while it is true.
	 */
	public boolean titleVisible;
	public byte warningBlinkCount;
	/**
	 * Indexed through sortOrder: sortOrder[i] names the sprite whose depth key is sortKeys[i].
	 */
	public BaseSprite[] sprites;
	public ImageDrawer[] effects;
	public int[] sortOrder;
	public int[] sortKeys;
	public HudRenderer hudRenderer;
	public SkillManager skillManager;
	public ProgressiveRevealThread timer;
	public byte tallyTicks;
	public float scale;

	public BombGameScene(HudRenderer hudRenderer, SkillManager skillManager, Context context) {
		this.soundRect = new RectF();
		this.pauseRect = new RectF();
		this.menuItemOneRect = new RectF();
		this.menuItemTwoRect = new RectF();
		this.menuItemThreeRect = new RectF();
		this.menuItemTwoHit = new RectF();
		this.menuItemThreeHit = new RectF();
		this.paint = new Paint();
		this.spriteIndex = 0;
		this.digitFrame = 0;
		this.sortOuter = 0;
		this.swapTemp = 0;
		this.shotCount = 0;
		this.bulletLimit = 50;
		this.spawnLimit = 10;
		this.hintVisible = false;
		// Starts 98 design units right of the panel. scrollWarning then slides it left until it
		// meets the panel's edge.
		this.warningX = (int) ScreenDraw.scaleX(
				HudRenderer.panelFront.getWidth() + 98);
		this.warningShown = false;
		this.hintRect = new Rect();
		this.titleVisible = true;
		this.scale = 1.0F;
		this.context = context;
		this.hudRenderer = hudRenderer;
		this.skillManager = skillManager;
		// The delay is static, so every ProgressiveRevealThread user gets 2200 ms once a scene is
		// built.
		ProgressiveRevealThread.delayMs = 2200L;
		this.initRects();
		// Measured with Images.scaleWidth/scaleHeight, from design point (378, 413) to (480, 465),
		// unlike the ScreenDraw-scaled rects.
		this.hintRect.set(Images.scaleWidth(378), Images.scaleHeight(413),
				Images.scaleWidth(480), Images.scaleHeight(465));
	}

	/**
	 * The dialog is built on GameViewActivity.instance. The positive button buys item opt (1
	 * normal grenade, 2 heavy grenade, 3 clip) and the negative button cancels; both set
	 * inputEnabled again, so callers clear it first.
	 */
	public static void showConfirm(String message, int opt) {
		(new AlertDialog.Builder(GameViewActivity.instance)).setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", new PurchaseClickListener(opt))
				.setNegativeButton("取消", new CancelClickListener()).show();
	}

	private void drawHint(Canvas canvas, Paint paint) {
		if (this.hintVisible) {
			ScreenDraw.drawBitmapOffset(Images.helpBitmap, canvas, 0.0F, 0.0F,
					paint);
		}

	}

	// The first slot that is pending or equipped decides the skill.
	public static final void selectSkill() {
		// Slot 0 gives skill 1, slots 1 to 8 give skills 2 to 9, and slot 9 gives 16, checking the
		// left and right groups together. For example, if only leftEquipped[3] is 1, the skill
		// becomes 4. If no slot is equipped, currentSkill keeps its old value.
		if (ShopScreen.leftEquipped[0] != 1 && ShopScreen.rightEquipped[0] != 1) {
			if (ShopScreen.leftEquipped[1] == 1
					|| ShopScreen.rightEquipped[1] == 1) {
				SkillManager.currentSkill = 2;
			} else if (ShopScreen.leftEquipped[2] == 1
					|| ShopScreen.rightEquipped[2] == 1) {
				SkillManager.currentSkill = 3;
			} else if (ShopScreen.leftEquipped[3] == 1
					|| ShopScreen.rightEquipped[3] == 1) {
				SkillManager.currentSkill = 4;
			} else if (ShopScreen.leftEquipped[4] == 1
					|| ShopScreen.rightEquipped[4] == 1) {
				SkillManager.currentSkill = 5;
			} else if (ShopScreen.leftEquipped[5] == 1
					|| ShopScreen.rightEquipped[5] == 1) {
				SkillManager.currentSkill = 6;
			} else if (ShopScreen.leftEquipped[6] == 1
					|| ShopScreen.rightEquipped[6] == 1) {
				SkillManager.currentSkill = 7;
			} else if (ShopScreen.leftEquipped[7] == 1
					|| ShopScreen.rightEquipped[7] == 1) {
				SkillManager.currentSkill = 8;
			} else if (ShopScreen.leftEquipped[8] == 1
					|| ShopScreen.rightEquipped[8] == 1) {
				SkillManager.currentSkill = 9;
			} else if (ShopScreen.leftEquipped[9] == 1
					|| ShopScreen.rightEquipped[9] == 1) {
				SkillManager.currentSkill = 16;
			}

		} else {
			SkillManager.currentSkill = 1;
		}
	}

	public static void toggleSound() {
		// Turning sound off pauses all three tracks and zeroes both volumes. Turning it on restores
		// the flags and the volumes playMenuMusic sets; each screen's open method resumes its track.
		if (MenuScreen.musicOn) {
			MenuScreen.musicOn = false;
			SnowmanView.gameMusicPending = false;
			ShopScreen.musicPending = false;
			MenuScreen.soundOn = false;
			SoundManager.pauseGameMusic();
			SoundManager.pauseMenuMusic();
			SoundManager.pauseShopMusic();
			SoundManager.leftVolume = 0.0F;
			SoundManager.rightVolume = 0.0F;
		} else if (!MenuScreen.musicOn) {
			MenuScreen.musicOn = true;
			SnowmanView.gameMusicPending = true;
			ShopScreen.musicPending = true;
			MenuScreen.soundOn = true;
			SoundManager.leftVolume = 0.8F;
			SoundManager.rightVolume = 1.0F;
		}

	}

	/**
	 * Maps the current skill to its magazine size. Skill 1 and any unlisted value fall back to 8;
	 * for example, skill 4 gives 2. reset uses it to cap clipAmmo.
	 */
	public static final float getBulletCount() {
		float bulletCount = 8.0F;

		switch(SkillManager.currentSkill) {
			case 2:
				bulletCount = 40.0F;
				break;
			case 3:
				bulletCount = 16.0F;
				break;
			case 4:
				bulletCount = 2.0F;
				break;
			case 5:
				bulletCount = 80.0F;
				break;
			case 6:
				bulletCount = 5.0F;
				break;
			case 7:
				bulletCount = 320.0F;
				break;
			case 8:
				bulletCount = 150.0F;
				break;
			case 9:
				bulletCount = 560.0F;
				break;
			case 16:
				bulletCount = 1.0F;
		}

		return bulletCount;
	}

	/**
	 * Each rect is given in design units and converted to pixels with ScreenDraw.scaleX/scaleY.
	 * The top bar rects span design heights 0 to 60.
	 */
	private final void initRects() {
		pauseState = 0;
		this.pauseMenuY = this.pauseMenuX = 0;
		this.pauseRect.set(
				ScreenDraw.scaleX(757.0F),
				0.0F,
				ScreenDraw.scaleX(757 + HudRenderer.menuIcon.getWidth() + 30),
				ScreenDraw.scaleY(60.0F));
		this.soundRect.set(ScreenDraw.scaleX(460.0F), 0.0F,
				ScreenDraw.scaleX(460.0F + 60.0F),
				ScreenDraw.scaleY(60.0F));
		this.menuItemOneRect.set(ScreenDraw.scaleX(341.0F),
				ScreenDraw.scaleY(129.0F), ScreenDraw.scaleX(341.0F + 170.0F),
				ScreenDraw.scaleY(129.0F + 57.0F));
		this.menuItemTwoRect.set(ScreenDraw.scaleX(341.0F),
				ScreenDraw.scaleY(228.0F), ScreenDraw.scaleX(341.0F + 170.0F),
				ScreenDraw.scaleY(228.0F + 57.0F));
		this.menuItemThreeRect.set(ScreenDraw.scaleX(341.0F),
				ScreenDraw.scaleY(327.0F), ScreenDraw.scaleX(341.0F + 170.0F),
				ScreenDraw.scaleY(327.0F + 56.0F));
		this.menuItemTwoHit.set(ScreenDraw.scaleX(341.0F),
				ScreenDraw.scaleY(228.0F), ScreenDraw.scaleX(341.0F + 170.0F),
				ScreenDraw.scaleY(228.0F + 57.0F));
		this.menuItemThreeHit.set(ScreenDraw.scaleX(341.0F),
				ScreenDraw.scaleY(327.0F), ScreenDraw.scaleX(341.0F + 170.0F),
				ScreenDraw.scaleY(327.0F + 56.0F));
		rowOneRect.set(ScreenDraw.scaleX(123.0F), ScreenDraw.scaleY(60.0F),
				ScreenDraw.scaleX(123.0F + 88.0F),
				ScreenDraw.scaleY(60.0F + 62.0F));
		rowTwoRect.set(ScreenDraw.scaleX(221.0F), ScreenDraw.scaleY(60.0F),
				ScreenDraw.scaleX(221.0F + 88.0F),
				ScreenDraw.scaleY(60.0F + 62.0F));
		// Starts 196 units past panelFront's width, 98 beyond where the banner starts.
		// buyHeavyRect begins 40 units after this rect's right edge. For example, with a 100-wide
		// panel and a 70-wide slot frame, this rect spans 296 to 366 and the heavy one starts at
		// 406.
		buyNormalRect.set(
				ScreenDraw.scaleX(HudRenderer.panelFront.getWidth() + 98
						+ 98),
				ScreenDraw.scaleY(60.0F),
				ScreenDraw
						.scaleX(HudRenderer.panelFront.getWidth() + 98
								+ 98 + HudRenderer.slotFrame.getWidth()),
				ScreenDraw.scaleY(60 + HudRenderer.slotFrame
						.getHeight()));
		buyHeavyRect
				.set(ScreenDraw
								.scaleX(HudRenderer.panelFront
										.getWidth() + 98 + 98
										+ HudRenderer.slotFrame.getWidth() + 40),
						ScreenDraw.scaleY(60.0F),
						ScreenDraw
								.scaleX(HudRenderer.panelFront
										.getWidth()
										+ 98
										+ 98
										+ HudRenderer.slotFrame.getWidth()
										+ 40 + HudRenderer.slotFrameAlt
										.getWidth()),
						ScreenDraw.scaleY(60 + HudRenderer.slotFrameAlt
								.getHeight()));
		buyClipRect.set(ScreenDraw.scaleX(554.0F),
				ScreenDraw.scaleY(71.0F), ScreenDraw.scaleX(554.0F + 61.0F),
				ScreenDraw.scaleY(71.0F + 53.0F));
		shopExitRect
				.set(ScreenDraw.scaleX(731.0F), ScreenDraw.scaleY(70.0F),
						ScreenDraw.scaleX(731 + HudRenderer.rankIcon.getWidth()),
						ScreenDraw.scaleY(70 + HudRenderer.rankIcon
								.getHeight()));
	}

	/**
	 * Tests the rects in a fixed order and acts only on the first hit; a tap that hits none sets
	 * Widget.touching.
	 */
	private void handleTap() {
		if (rowOneRect.contains(touchX, touchY)) {
			if (this.titleVisible) {
				this.titleVisible = false;
			}

			int loopIdx;
			// Equips every item carried in the right slot and clears all leftEquipped flags, so the
			// right and left equipped groups never hold items at once.
			for (loopIdx = 0; loopIdx < 10; ++loopIdx) {
				if (ShopScreen.carriedRight[loopIdx] == 1
						&& ShopScreen.rightEquipped[loopIdx] == 0) {
					ShopScreen.rightEquipped[loopIdx] = 1;

					for (int innerIdx = 0; innerIdx < 10; ++innerIdx) {
						if (ShopScreen.leftEquipped[innerIdx] == 1) {
							ShopScreen.leftEquipped[innerIdx] = 0;
						}
					}
				}
			}

			selectSkill();
			// Resets the clip bar to the same 293-unit width reset uses.
			HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
			// Saves the current count into rowTwoClipAmmo and loads rowOneClipAmmo. Row two does the reverse, so
			// each row keeps its own count.
			HudRenderer.rowTwoClipAmmo = HudRenderer.clipAmmo;
			HudRenderer.clipAmmo = HudRenderer.rowOneClipAmmo;
		} else if (rowTwoRect.contains(touchX, touchY)) {
			for (int loopIdx = 0; loopIdx < 10; ++loopIdx) {
				if (ShopScreen.carriedLeft[loopIdx] == 1
						&& ShopScreen.leftEquipped[loopIdx] == 0) {
					ShopScreen.leftEquipped[loopIdx] = 1;

					for (int i = 0; i < 10; ++i) {
						if (ShopScreen.rightEquipped[i] == 1) {
							ShopScreen.rightEquipped[i] = 0;
						}
					}
				}
			}

			selectSkill();
			HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
			HudRenderer.rowOneClipAmmo = HudRenderer.clipAmmo;
			HudRenderer.clipAmmo = HudRenderer.rowTwoClipAmmo;
		} else if (buyNormalRect.contains(touchX,
				touchY)) {
			// With grenades in stock the tap starts aiming; otherwise input is paused and the
			// purchase dialog opens with option 1.
			if (SnowmanView.grenadeCount > 0) {
				placeNormalMine = 1;
			} else {
				inputEnabled = false;
				showConfirm("花费500金购买普通手雷", 1);
			}
		} else if (buyHeavyRect.contains(touchX,
				touchY)) {
			if (SnowmanView.heavyGrenadeCount > 0) {
				placeHeavyMine = 1;
			} else {
				inputEnabled = false;
				showConfirm("花费1000金购买高爆手雷", 2);
			}
		} else if (buyClipRect.contains(touchX,
				touchY)) {
			inputEnabled = false;
			showConfirm("花费500金购买1个弹夹", 3);
		} else if (shopExitRect.contains(touchX,
				touchY)) {
			// Switches to scene 33 with 4 as the scene to return to, the same pair
			// PurchaseClickListener sets when coins are short.
			SnowmanView.sceneId = 33;
			SnowmanView.returnSceneId = 4;
		} else {
			Widget.touching = true;
		}

	}

	/**
	 * Must run before drawSprites or sortSprites. All four arrays share the length (int)
	 * spriteCount.
	 */
	public void initArrays() {
		// New arrays replace any previous sprites, effects and sort order.
		this.sprites = new BaseSprite[(int) SnowmanView.spriteCount];
		this.effects = new ImageDrawer[(int) SnowmanView.spriteCount];
		this.sortOrder = new int[(int) SnowmanView.spriteCount];
		this.sortKeys = new int[(int) SnowmanView.spriteCount];
	}

	/**
	 * A win needs killCount of at least spriteCount + extra; for example, 10 sprites with extra 2
	 * need 12 kills. On a win, tick 1 switches to the win music and tick 50 sets state 17 and
	 * stops the thread. Otherwise, with no house life left, every call pauses input and music and
	 * plays the hit sound, and the third call sets state 19. The win test runs first, so a frame
	 * that meets both conditions counts as a win.
	 */
	public void updateGame(int extra) {
		if (this.killCount >= SnowmanView.spriteCount + extra) {
			if (this.stateTicks == 1) {
				if (SoundManager.gamePlayer != null) {
					SoundManager.pauseGameMusic();
				}

				SoundManager.playWinMusic();
			} else if (this.stateTicks == 50) {
				gameState = 17;
				this.stateTicks = 0;
				ProgressiveRevealThread.running = false;
			}

			++this.stateTicks;
		} else if (HudRenderer.houseLife <= 0) {
			inputEnabled = false;
			if (SoundManager.gamePlayer != null) {
				SoundManager.pauseGameMusic();
			}

			SoundManager.playSnowHit();
			if (this.exitTicks++ == 2) {
				gameState = 19;
				ProgressiveRevealThread.running = false;
				this.exitTicks = 0;
			}
		}

	}

	/**
	 * Only the back key is handled; other keys are ignored.
	 */
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Ticking and music stop before the quit dialog opens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			inputEnabled = false;
			ProgressiveRevealThread.ticking = false;
			SoundManager.pauseGameMusic();
			this.confirmQuit();
		}

	}

	/**
	 * Layers are drawn back to front: HUD, sprites, skill overlay, pause bitmap, then the help
	 * overlay on top.
	 */
	public void draw(Canvas canvas) {
		this.hudRenderer.draw(canvas);
		this.drawSprites(canvas);
		this.skillManager.draw(canvas);
		this.drawPauseMenu(canvas, this.paint);
		this.drawHint(canvas, this.paint);
	}

	public void drawPauseMenu(Canvas canvas, Paint paint) {
		if (pauseState == 1) {
			// pauseMenuX and pauseMenuY are only ever set to 0 in this class, so the bitmap sits
			// at the top-left corner.
			ScreenDraw.drawBitmapOffset(HudRenderer.chipIcon, canvas,
					this.pauseMenuX, this.pauseMenuY, paint);
		}

	}

	public void onTouchEvent(MotionEvent event) {
		touchX = (int) event.getX();
		touchY = (int) event.getY();
		// Taps, releases and skill touches are handled only in state 18; the help-overlay check
		// below runs in every state.
		if (gameState == 18) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.handleTap();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// A release lower than 126 design units, below the HUD strip, commits the grenade
				// (3) and spends one. A release on the strip cancels aiming and spends nothing.
				if (placeNormalMine > 0) {
					if (touchY > ScreenDraw.scaleY(126.0F)) {
						placeNormalMine = 3;
						SnowmanView.grenadeCount--;
					} else {
						placeNormalMine = 0;
					}
				}

				if (placeHeavyMine > 0) {
					if (touchY > ScreenDraw.scaleY(126.0F)) {
						placeHeavyMine = 3;
						SnowmanView.heavyGrenadeCount--;
					} else {
						placeHeavyMine = 0;
					}
				}
			}

			// The skill manager gets touches only while the pause menu is closed.
			if (pauseState == 0) {
				this.skillManager.onTouch(event);
			}
		}

		// Closing the overlay also closes the pause menu, re-enables input and resumes ticking. It
		// flags the game music to restart only if music is on.
		if (this.hintVisible
				&& this.hintRect.contains(touchX, touchY)) {
			this.hintVisible = false;
			pauseState = 0;
			inputEnabled = true;
			SoundManager.playShopSound(3);
			ProgressiveRevealThread.ticking = true;
			if (MenuScreen.musicOn) {
				SnowmanView.gameMusicPending = true;
			}
		}

	}

	public void update() {
		if (gameState == 19) {
			ProgressiveRevealThread.running = false;
		}

		this.hudRenderer.update();
		// While aiming, the blast rect follows the finger: its top is 50 units above the touch and
		// its size is flashImage's, scaled.
		if (placeNormalMine == 1) {
			normalBlastRect.set(touchX,
					touchY - ScreenDraw.scaleY(50.0F),
					touchX + ScreenDraw
							.scaleX(HudRenderer.flashImage.getWidth()),
					touchY + ScreenDraw
							.scaleY(HudRenderer.flashImage.getHeight()));
			placedX = touchX;
			placedY = touchY;
		}

		// The heavy grenade's rect is 50 design units larger each way.
		if (placeHeavyMine == 1) {
			heavyBlastRect.set(touchX, touchY
							- ScreenDraw.scaleY(50.0F),
					touchX + ScreenDraw.scaleX(HudRenderer.flashImage
							.getWidth() + 50), touchY + ScreenDraw
							.scaleY(HudRenderer.flashImage.getHeight() + 50));
			heavyPlacedX = touchX;
			heavyPlacedY = touchY;
		}

	}

	public void drawAlert(Canvas canvas) {
		// Draws nothing and stops the scroll unless an item is carried in the left slot.
		if (ShopScreen.carriedLeft[0] == 1 || ShopScreen.carriedLeft[1] == 1
				|| ShopScreen.carriedLeft[2] == 1
				|| ShopScreen.carriedLeft[3] == 1
				|| ShopScreen.carriedLeft[4] == 1
				|| ShopScreen.carriedLeft[5] == 1
				|| ShopScreen.carriedLeft[6] == 1
				|| ShopScreen.carriedLeft[7] == 1
				|| ShopScreen.carriedLeft[8] == 1
				|| ShopScreen.carriedLeft[9] == 1) {
			if (this.titleVisible) {
				ScreenDraw.drawBitmapOffset(HudRenderer.snowCloud, canvas,
						this.warningX, ScreenDraw.scaleY(60.0F), this.paint);
				if (this.warningShown) {
					// The gem shows while the counter is under 15. After that both tests advance
					// it, by two per frame, until it passes 30 and resets to 0, so the gem is on
					// for 15 frames and off for 9.
					if (this.warningBlinkCount++ < 15) {
						ScreenDraw.drawBitmapOffset(HudRenderer.gemIcon, canvas,
								ScreenDraw.scaleX(40.0F),
								ScreenDraw.scaleY(122.0F), this.paint);
					} else if (this.warningBlinkCount++ > 30) {
						this.warningBlinkCount = 0;
					}
				}
			}

			this.scrollWarning();
		}

	}

	/**
	 * Each digit frame lasts three calls (stateTicks 0, 1, 2). Once the last frame is reached, the
	 * next call sets state 18 and rewinds. For example, with 4 countdown bitmaps, frame 3 is
	 * reached after 9 calls and the 10th call starts play.
	 */
	public void advanceFrame() {
		if (this.digitFrame < Images.countdownBitmaps.length - 1) {
			if (this.stateTicks == 2) {
				++this.digitFrame;
				this.stateTicks = 0;
			} else {
				++this.stateTicks;
			}
		} else {
			gameState = 18;
			this.digitFrame = 0;
		}

	}

	/**
	 * Walks sortOrder from its last entry to its first, skipping null slots. Because sortSprites
	 * orders keys from high to low, the sprite with the smallest key is drawn first and the
	 * largest key ends up on top.
	 */
	public void drawSprites(Canvas canvas) {
		this.spriteIndex = this.sprites.length - 1;

		while (this.spriteIndex >= 0) {
			if (this.sprites[this.sortOrder[this.spriteIndex]] != null) {
				this.sprites[this.sortOrder[this.spriteIndex]].draw(canvas);
			}

			--this.spriteIndex;
		}

	}

	/**
	 * Zeroes the round counters, restarts the thread and leaves the scene in state 20.
	 */
	public void reset() {
		this.stateTicks = 0;
		this.shotCount = 0;
		ProgressiveRevealThread.reset();
		ProgressiveRevealThread.running = true;
		ProgressiveRevealThread.ticking = true;
		this.tallyTicks = 0;
		this.digitFrame = 0;
		pauseState = 0;
		this.pauseMenuY = this.pauseMenuX = 0;
		HudRenderer.killCount = 0;
		HudRenderer.progress = 0.0F;
		this.houseCount = 0;
		this.bonusScore = 0;
		inputEnabled = true;
		Widget.ready = true;
		Widget.mode = 2;
		this.killScore = 0;
		this.tallyStep = 0;
		this.stateTicks = 0;
		this.killCount = 0;
		gameState = 20;
		System.out.println("子弹数量==" + (int) getBulletCount());
		HudRenderer.clipBar = ScreenDraw.scaleX(293.0F);
		// The clip gets the smaller of the stored ammo and the magazine size. For example, skill 2
		// has a 40-round magazine, so 25 rounds in reserve give clipAmmo 25.
		if (SkillManager.currentAmmo() > (int) getBulletCount()) {
			HudRenderer.clipAmmo = (int) getBulletCount();
		} else {
			HudRenderer.clipAmmo = SkillManager.currentAmmo();
		}

	}

	/**
	 * glowIcon is used as a strip of ten digit glyphs, hence width / 10. The rows at design y 240,
	 * 294 and 348 show the bonus, the kill score and the shop score; a score of 0 or less is
	 * printed as 0 at y 350.
	 */
	public void drawWinTally(Canvas canvas) {
		ScreenDraw.drawBitmapOffset(HudRenderer.coinIcon, canvas, 0.0F, 0.0F,
				this.paint);
		ScreenDraw.drawNumber(canvas, this.paint, HudRenderer.glowIcon,
				ScreenDraw.scaleX(369.0F), ScreenDraw.scaleY(240.0F),
				HudRenderer.glowIcon.getWidth() / 10.0F,
				HudRenderer.glowIcon.getHeight(), this.bonusScore);
		ScreenDraw.drawNumber(canvas, this.paint, HudRenderer.glowIcon,
				ScreenDraw.scaleX(369.0F), ScreenDraw.scaleY(294.0F),
				HudRenderer.glowIcon.getWidth() / 10.0F,
				HudRenderer.glowIcon.getHeight(), this.killScore);
		if (ShopScreen.score > 0) {
			ScreenDraw.drawNumber(canvas, this.paint, HudRenderer.glowIcon,
					ScreenDraw.scaleX(369.0F), ScreenDraw.scaleY(348.0F),
					HudRenderer.glowIcon.getWidth() / 10.0F,
					HudRenderer.glowIcon.getHeight(), ShopScreen.score);
		} else {
			ScreenDraw.drawNumber(canvas, this.paint, HudRenderer.glowIcon,
					ScreenDraw.scaleX(369.0F), ScreenDraw.scaleY(350.0F),
					HudRenderer.glowIcon.getWidth() / 10.0F,
					HudRenderer.glowIcon.getHeight(), 0);
		}

	}

	/**
	 * Moves the banner 5 design units left per call and clamps it at panelFront's right edge,
	 * which also sets warningShown. Starting 98 units out, it arrives after roughly 20 calls.
	 */
	public void scrollWarning() {
		if (this.warningX - ScreenDraw.scaleX(5.0F) < ScreenDraw
				.scaleX(HudRenderer.panelFront.getWidth())) {
			this.warningX = (int) ScreenDraw
					.scaleX(HudRenderer.panelFront.getWidth());
			this.warningShown = true;
		} else {
			this.warningX = (int) (this.warningX - ScreenDraw
					.scaleX(5.0F));
		}

	}

	public void drawLoseTally(Canvas canvas) {
		ScreenDraw.drawBitmapOffset(HudRenderer.boostIcon, canvas, 0.0F, 0.0F,
				this.paint);
		// Shows 50 points per kill, so 7 kills show 350; zero or fewer kills show 0.
		if (this.killCount > 0) {
			ScreenDraw.drawNumber(canvas, this.paint, HudRenderer.glowIcon,
					ScreenDraw.scaleX(404.0F), ScreenDraw.scaleY(188.0F),
					HudRenderer.glowIcon.getWidth() / 10.0F,
					HudRenderer.glowIcon.getHeight(), this.killCount * 50);
		} else {
			ScreenDraw.drawNumber(canvas, this.paint, HudRenderer.glowIcon,
					ScreenDraw.scaleX(404.0F), ScreenDraw.scaleY(188.0F),
					HudRenderer.glowIcon.getWidth() / 10.0F,
					HudRenderer.glowIcon.getHeight(), 0);
		}

	}

	/**
	 * Bubble sort by sortKeys from high to low. Each swap moves sortOrder in step, so entry i of
	 * both arrays still refers to the same sprite. Equal keys keep their order. Callers must fill
	 * both arrays first.
	 */
	public void sortSprites() {
		for (this.sortOuter = 0; this.sortOuter < this.sprites.length; ++this.sortOuter) {
			for (this.sortInner = 0; this.sortInner < this.sprites.length
					- this.sortOuter - 1; ++this.sortInner) {
				if (this.sortKeys[this.sortInner] < this.sortKeys[this.sortInner + 1]) {
					this.swapTemp = this.sortKeys[this.sortInner];
					this.sortKeys[this.sortInner] = this.sortKeys[this.sortInner + 1];
					this.sortKeys[this.sortInner + 1] = this.swapTemp;
					this.swapTemp = this.sortOrder[this.sortInner];
					this.sortOrder[this.sortInner] = this.sortOrder[this.sortInner + 1];
					this.sortOrder[this.sortInner + 1] = this.swapTemp;
				}
			}
		}

	}

	/**
	 * Same as updateGame with no extra kills, except the music changes at tick 2 instead of 1.
	 */
	public void checkGameOver() {
		if (this.killCount >= SnowmanView.spriteCount) {
			if (this.stateTicks == 2) {
				if (SoundManager.gamePlayer != null) {
					SoundManager.pauseGameMusic();
				}

				SoundManager.playWinMusic();
			} else if (this.stateTicks == 50) {
				gameState = 17;
				this.stateTicks = 0;
				ProgressiveRevealThread.running = false;
			}

			++this.stateTicks;
		} else if (HudRenderer.houseLife <= 0) {
			inputEnabled = false;
			if (SoundManager.gamePlayer != null) {
				SoundManager.pauseGameMusic();
			}

			SoundManager.playSnowHit();
			if (this.exitTicks++ == 2) {
				gameState = 19;
				ProgressiveRevealThread.running = false;
				this.exitTicks = 0;
			}
		}

	}

	public void exitToShop() {
		SoundManager.pauseGameMusic();
		if (MenuScreen.musicOn) {
			ShopScreen.musicPending = true;
		}

		// Reloads house life and bar from the save, so damage taken in the level is not kept;
		// scene 18 then opens.
		HudRenderer.houseLife = GameSaveManager.readPassInt("houseNum");
		HudRenderer.houseBar = GameSaveManager.readGameFloat("house");
		SnowmanView.sceneId = 18;
		// Awards 25 coins per kill, so 12 kills add 300.
		ShopScreen.score += this.killCount * 25;
	}

	/**
	 * Built on the context passed to the constructor, unlike showConfirm. The listeners get this
	 * scene.
	 */
	public void confirmQuit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setMessage("真的要退出游戏吗？")
				.setPositiveButton("是", new QuitConfirmListener(this))
				.setNegativeButton("否", new QuitCancelListener(this));
		builder.create().show();
	}
}
