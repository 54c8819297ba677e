/*
 * Runs a 2D game screen as a small scene machine: the static sceneId picks what drawCurrentScene
 * paints, and forwardTouchToScene, onTouchEvent and forwardKeyToScene route input to match. The
 * constructor loads bitmaps, sets scene 1 and starts three threads: a preload task, GameLoopThread
 * and a draw thread whose run() repaints the surface while running is true. Scene 1 plays an intro
 * driven by updateAnimation, scene 2 fills a title ribbon through updateScroll, and taps lead on
 * through the home, mode, stage-select, level-number and game scenes. Scene 33 hosts purchase
 * buttons and a reward panel whose rolls updateTimers finishes. Most state is static and shared
 * with MenuScreen, ShopScreen and SceneManager, such as ShopScreen.score, which moves in step with
 * coinCount.
 */
package com.braleno.game.snowman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.menu.Images;
import com.braleno.game.menu.MenuScreen;
import com.braleno.game.menu.ShopScreen;
import com.braleno.game.save.GameSaveManager;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * A SurfaceView whose Runnable body is the draw loop; the holder callbacks below are empty, so
 * drawing relies on lockCanvas returning null while no surface exists.
 */
public class SnowmanView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/**
	 * Gates onTouchEvent. It is volatile, so a value written through setActive on one thread is
	 * seen by the thread that next handles a touch.
	 */
	volatile boolean active = true;
	private SurfaceHolder surfaceHolder;
	private Paint paint = new Paint();
	private Paint textPaint = new Paint();
	/**
	 * When true, run() sleeps frameDelay once before the next frame and clears it; drawFrame sets
	 * it again whenever GameViewActivity.resumed is raised.
	 */
	public boolean needsRedraw = true;
	/**
	 * Counts tickSequence calls. It starts at 0, calls one to six raise it to 6, and the seventh
	 * call switches to scene 4 and resets it, so the switch happens on every seventh call.
	 */
	private byte stateCounter = 0;
	/**
	 * Created at construction with this view, but only started in startThreads.
	 */
	private final Thread loopThread = new GameLoopThread(this);
	public static Bitmap background;
	public static int tickDelay = 70;
	/**
	 * Milliseconds passed to sleepFor by run() after each resume or initial redraw request.
	 */
	public static int frameDelay = 160;
	public static Bitmap leftFrame;
	public static Bitmap frameOverlay;
	public static Bitmap signBoard;
	public static Bitmap enterButton;
	public static Bitmap leftScenery;
	public static Bitmap bottomScenery;
	public static Bitmap topScenery;
	public static Bitmap levelSlot;
	public static Bitmap snowmanSprite;
	public static Bitmap numberSheet;
	public static Bitmap stageButton;
	public static Bitmap rightModeOff;
	public static Bitmap lockOverlay;
	/**
	 * Must be true for drawGameScreen to paint, and for updateScroll to leave the title scene for
	 * the menu.
	 */
	public static boolean gamePlaying = false;
	int pendingX = 0;
	int pendingY = 0;
	/**
	 * Runs on its own new thread in startThreads, alongside the loop and draw threads.
	 */
	private Runnable preloadRunnable = new GameInitTask(this);
	/** 音乐的播放 **/
	public static boolean gameMusicPending = true;
	public static int tickSceneId = 0;
	public static int grenadeCount = 3;
	public static int heavyGrenadeCount = 3;
	public static int clipCount;
	public static float spriteCount;
	private final Rect enterRect = new Rect();

	/** 游戏场景变量 **/
	public static byte sceneId;
	/**
	 * Scene that the purchase screen's back area returns to.
	 */
	public static byte returnSceneId;
	/** 运行状态默认停止 **/
	public static volatile boolean running;
	/** 游戏屏幕宽度 */
	public static int screenWidth;
	/** 游戏屏幕高度 */
	public static int screenHeight;
	/**
	 * Set first in the constructor because every decodeBitmap call, the toast, the pay calls and
	 * the lazily built screens read it.
	 */
	public static Activity activity;

	private Bitmap logoBitmap;
	private Bitmap skyBitmap;
	private Bitmap textBitmap;
	/**
	 * Five frames indexed by mapIndex 0 to 4 on the home and stage screens, loaded from
	 * ResourceIds.leafFrames.
	 */
	private Bitmap[] rootFrames = new Bitmap[5];
	private Bitmap[] spinFrames = new Bitmap[5];
	private Bitmap[] leftArms = new Bitmap[4];
	private Bitmap[] rightArms = new Bitmap[4];
	/**
	 * Fade value for the intro: 255 is opaque and each fading update takes 15, so 17 updates reach
	 * exactly 0 and the next one resets it and moves on.
	 */
	private int alpha = 255;
	/**
	 * Intro stage 0, 1 or 2; drawLoadingScreen and updateAnimation both switch on it.
	 */
	private int phase;
	/**
	 * In phase 1 it grows by a scaled 10 per update once the banner is revealed; in phase 2 it
	 * counts updates, one per call, and times every piece of the animation.
	 */
	private int phaseCounter;
	/**
	 * Clip widths that reveal the intro text: slideX uncovers the top half and slideY the bottom
	 * half, each from left to right.
	 */
	private int slideX;
	private int slideY;
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int targetX;
	private int minX;
	private int fromX;
	private int toX;
	private int fromY;
	private int pivotX;
	/**
	 * Derived when phase 2 begins. With the values set there, stepCount = (485 - 95) / 40 = 9,
	 * halfStepCount = (670 - 95) / 40 = 14, stepY = (328 - 0) / 35 = 9 and stepX = (778 - 408) /
	 * 35 = 10, all by integer division.
	 */
	private int stepCount;
	private int stepY;
	private int stepX;
	private int stepSize;
	private int halfStepCount;

	public SnowmanView(final Activity activity, Display display) {
		super(activity);
		SnowmanView.activity = activity;
		// 设置屏幕上的一直存在
		setKeepScreenOn(true);
		// drawThread runs this view's run() method.
		drawThread = new Thread(this);
		// Must come before startThreads so the screen size, the intro bitmaps and scene 1 exist
		// before the draw thread paints.
		initScreen(display);
		// 启动线程
		startThreads();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(30.0F);

	}

	private Thread drawThread;

	/** 加载游戏资源并且启动线程 **/
	public void startThreads() {
		// Set before any thread starts so the run() loop does not see false and exit at once.
		running = true;
		new Thread(preloadRunnable).start();
		loopThread.start();
		drawThread.start();
	}

	/** 转发按键 **/
	public void forwardKeyToScene(int keyCode, KeyEvent event) {
		// Only the menu (3), game (4) and store (18) scenes take keys; each screen may still be
		// null because the open methods create them lazily.
		switch (sceneId) {
		case 3:
			if (menuScreen != null) {
				menuScreen.onKey(keyCode, event);
			}
			break;
		case 4:
			if (gameScreen != null) {
				gameScreen.onKeyEvent(keyCode, event);
			}
			break;
		case 18:
			if (storeScreen != null) {
				storeScreen.onKeyEvent(keyCode, event);
			}
			break;
		default:
			break;
		}
		// Requests a View redraw; the surface content itself comes from the draw thread.
		postInvalidate();
	}

	/**
	 * Sleeps the calling thread; on interrupt it shows a long toast and returns early without
	 * rethrowing.
	 */
	public void sleepFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Toast.makeText(activity, "线程出现问题了", Toast.LENGTH_LONG).show();
		}
	}

	protected void drawCurrentScene(Canvas canvas) {
		// Scenes 5 and 32 draw nothing, and unknown ids fall through, so those frames stay the
		// black that drawFrame filled.
		switch (sceneId) {
		case 1:
			drawLoadingScreen(canvas);
			break;
		case 2:
			drawTitleScreen(canvas);
			break;
		case 3:
			drawMenuScreen(canvas);
			break;
		case 4:
			drawGameScreen(canvas);
			break;
		case 5:
			drawBlank(canvas);
			break;
		case 6:
			drawLevelNumber(canvas);
			break;
		case 17:
			drawHomeScreen(canvas);
			break;
		case 18:
			drawStoreScreen(canvas);
			break;
		case 32:
			drawEmptyScreen(canvas);
			break;
		case 33:
			drawPurchaseScreen(canvas);
			break;
		case 34:
			drawModeScreen(canvas);
			break;
		case 35:
			drawStageSelect(canvas);
			break;
		default:
			break;
		}
	}

	/** 初始化屏幕相关 **/
	public void initScreen(Display display) {
		surfaceHolder = getHolder();
		// Registers the empty callbacks below; nothing waits on surface creation.
		surfaceHolder.addCallback(this);
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Arms the one-shot menu-music flag that openMenuScreen consumes.
		MenuScreen.soundOn = true;
		loadButtonBitmaps();
		loadMenuBitmaps();
		// The enter button's hit box: the design-pixel rectangle from (715, 387) to (854, 480),
		// converted through Images' scaling.
		enterRect.set(Images.scaleWidth(715), Images.scaleHeight(387),
				Images.scaleWidth(854), Images.scaleHeight(480));
		// Starts the intro scene that updateAnimation and drawLoadingScreen animate.
		sceneId = 1;
	}

	/**
	 * Built on the first openMenuScreen call and only updated on later ones.
	 */
	MenuScreen menuScreen;

	public void forwardTouchToScene(MotionEvent event) {
		switch (sceneId) {
		case 3:
			if (menuScreen != null) {
				menuScreen.onTouch(event);
			}
			break;
		case 4:
			if (gameScreen != null) {
				gameScreen.onTouchEvent(event);
			}
			break;
		case 18:
			if (storeScreen != null) {
				storeScreen.onTouch(event);
			}
			break;
		// Scene 32 is the tap-to-start screen handled by onStartTouch.
		case 32:
			onStartTouch(event);
			break;
		case 33:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float x = event.getX();
				float y = event.getY();

				System.out.println("提交订单");
				// While the reward panel is open it takes every tap, and the purchase buttons
				// beneath it are not tested.
				if (menuOpen) {
					onMenuTouch(x, y);
					break;
				}
				if (MenuScreen.purchaseBackArea.contains((int) x, (int) y)) {
					sceneId = returnSceneId;
				} else if (buyRect20.contains(x, y)) {
					purchaseIndex = 1;
					System.out.println("20钻");
					GameViewActivity.purchaseSdk.pay(activity, "PAYCODE_01",
							1, GameViewActivity.iapListener);
				} else if (buyRect55.contains(x, y)) {
					purchaseIndex = 2;
					System.out.println("55钻");
					GameViewActivity.purchaseSdk.pay(activity, "PAYCODE_02",
							1, GameViewActivity.iapListener);
				} else if (buyRect90.contains(x, y)) {
					purchaseIndex = 3;
					System.out.println("90钻");
					GameViewActivity.purchaseSdk.pay(activity, "PAYCODE_03",
							1, GameViewActivity.iapListener);
				} else if (buyRect30000.contains(x, y)) {
					purchaseIndex = 4;
					System.out.println("30000金币");
					GameViewActivity.purchaseSdk.pay(activity, "PAYCODE_06",
							1, GameViewActivity.iapListener);
				} else if (buyRect120.contains(x, y)) {
					purchaseIndex = 5;
					System.out.println("120钻");
					GameViewActivity.purchaseSdk.pay(activity, "PAYCODE_04",
							1, GameViewActivity.iapListener);
				} else if (buyRect300.contains(x, y)) {
					purchaseIndex = 6;
					System.out.println("300钻");
					GameViewActivity.purchaseSdk.pay(activity, "PAYCODE_05",
							1, GameViewActivity.iapListener);
				} else if (adRect.contains(x, y)) {
					// The panel shows and spends coinCount, which the shop's repair and upgrade
					// and a level's tally leave behind ShopScreen.score, the coins the player has.
					coinCount = ShopScreen.score;
					// Opens the panel that drawPurchaseScreen then draws through drawRewardScreen.
					menuOpen = true;
				} else {
					closeRect.contains(x, y);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * True from a successful spend in onMenuTouch until updateTimers has run 21 times; taps on
	 * that roll's button are ignored meanwhile.
	 */
	public static boolean diamondRolling;
	public static boolean coinRolling;

	/**
	 * Paints one frame. Since lockCanvas returns null while no valid surface exists, nothing is
	 * drawn in that case, and the loop simply tries again.
	 */
	public void drawFrame() {
		if (GameViewActivity.resumed) {
			// Converts the one-shot resume flag into a redraw request, so the next run() iteration
			// sleeps frameDelay before drawing.
			needsRedraw = true;
			GameViewActivity.resumed = false;
		}
		Canvas canvas = surfaceHolder.lockCanvas(null);
		if (canvas != null) {
			// Clears the whole frame first, because several scene painters only draw some bitmaps
			// or nothing at all.
			canvas.drawColor(Color.BLACK);
			drawCurrentScene(canvas);
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * The first call only constructs the screen; music and update start from the second call on.
	 */
	void openMenuScreen() {
		if (menuScreen != null) {
			// soundOn is a one-shot flag: the music starts once, then stays off until onStartTouch
			// re-arms it.
			if (MenuScreen.soundOn) {
				SoundManager.playMenuMusic();
				MenuScreen.soundOn = false;
			}
			menuScreen.update();
		} else {
			menuScreen = new MenuScreen(activity);
		}
	}

	/**
	 * Static so exitGame and other screens can reach it; created lazily in openStoreScreen.
	 */
	public static ShopScreen storeScreen;

	void openStoreScreen() {
		if (storeScreen != null) {
			if (ShopScreen.musicPending) {
				SoundManager.startShopMusicTask();
				ShopScreen.musicPending = false;
			}
			storeScreen.update();
		} else {
			storeScreen = new ShopScreen(activity);
		}
	}

	void drawStoreScreen(Canvas canvas) {
		if (storeScreen != null) {
			storeScreen.draw(canvas);
		}
	}

	public static SceneManager gameScreen;

	/**
	 * gameMusicPending is consumed here so the game music starts once per re-arm from onStartTouch.
	 */
	void openGameScreen() {
		if (gameScreen != null) {
			if (gameMusicPending) {
				SoundManager.startGameMusicTask();
				gameMusicPending = false;
			}
			gameScreen.updateScene();
		} else {
			gameScreen = new SceneManager(activity);
		}
	}

	void drawGameScreen(Canvas canvas) {
		// The game draws only once gamePlaying is true, even after the screen object exists.
		if (gameScreen != null && gamePlaying) {
			gameScreen.drawScene(canvas);
		}
	}

	private Bitmap ribbonBitmap;// 中间滚动的==条
	private Bitmap cardBitmap;// 中间条
	private Bitmap pressBitmap;
	private Bitmap tickBitmap;
	public static byte purchaseIndex;
	private Bitmap titleSign;

	/**
	 * Decodes the title and purchase bitmaps plus the five rootFrames, so ResourceIds.leafFrames
	 * needs at least five entries.
	 */
	private void loadMenuBitmaps() {
		titleSign = ScreenDraw.decodeBitmap(activity, ResourceIds.starIcon);
		cardBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.panelIcon);
		ribbonBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.coinIcon);
		pressBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.buttonIcon);
		tickBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.splashIcon);
		purchaseBackground = ScreenDraw.decodeBitmap(activity,
				ResourceIds.barrelIcon);
		for (int i = 0; i < rootFrames.length; i++) {
			rootFrames[i] = ScreenDraw.decodeBitmap(activity,
					ResourceIds.leafFrames[i]);
		}
	}

	/**
	 * Decodes the intro bitmaps; the loops read 5, 4 and 4 entries from the three ResourceIds
	 * frame arrays.
	 */
	private void loadButtonBitmaps() {
		skyBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.scrollIcon);
		logoBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.hintIcon);
		textBitmap = ScreenDraw.decodeBitmap(activity, ResourceIds.tipIcon);
		for (int i = 0; i < spinFrames.length; i++) {
			spinFrames[i] = ScreenDraw.decodeBitmap(activity,
					ResourceIds.numberFrames[i]);
		}
		for (int i = 0; i < leftArms.length; i++) {
			leftArms[i] = ScreenDraw.decodeBitmap(activity,
					ResourceIds.letterFrames[i]);
		}
		for (int i = 0; i < rightArms.length; i++) {
			rightArms[i] = ScreenDraw.decodeBitmap(activity,
					ResourceIds.symbolFrames[i]);
		}
	}

	public static Bitmap purchaseBackground;
	public static Bitmap resultOverlay;
	public static Bitmap buttonFrame;
	public static Bitmap infoPanel;
	public static Bitmap starIcon;
	public static Bitmap bonusCoin;
	public static Bitmap coinFrame;

	/**
	 * Indexed by mapIndex 0 to 4; nextMapButtons is indexed by pageIndex + 1, which also covers 0
	 * to 4.
	 */
	public static Bitmap[] frameSprites = new Bitmap[5];
	public static Bitmap[] mapPictures = new Bitmap[5];
	public static Bitmap[] nextMapButtons = new Bitmap[5];

	/**
	 * starFrameA and starFrameB toggle between 0 and 1, and animFrame cycles 0, 1, 2 to index the
	 * three glowFrames.
	 */
	public static int starFrameA;
	public static int starFrameB;
	public static int animFrame;
	public static int diamondRollTimer;
	public static int coinRollTimer;
	/**
	 * True while the reward panel covers scene 33; taps then go to onMenuTouch.
	 */
	public static boolean menuOpen;
	public static int diamondCount;
	public static int coinCount;
	/**
	 * Level number 1 to 30. It decides map unlocks, stage ticks, the map shown and the scene that
	 * SceneManager loads.
	 */
	public static int currentLevel;

	/**
	 * Every rectangle stays empty until initButtonRects runs, and RectF.contains is false for an
	 * empty rectangle, so taps miss them until then.
	 */
	public static RectF diamondRollRect = new RectF();
	public static RectF coinRollRect = new RectF();
	public static RectF backRect = new RectF();
	public static RectF menuBackRect = new RectF();
	public static RectF spareRect = new RectF();
	public static RectF spareRectAlt = new RectF();

	public static RectF buyRect20 = new RectF();
	public static RectF buyRect55 = new RectF();
	public static RectF buyRect90 = new RectF();
	public static RectF buyRect30000 = new RectF();
	public static RectF buyRect120 = new RectF();
	public static RectF buyRect300 = new RectF();

	public static RectF adRect = new RectF();
	public static RectF closeRect = new RectF();

	public static Bitmap[] glowFrames = new Bitmap[3];

	/**
	 * Converts design-pixel boxes through ScreenDraw.scaleX and scaleY. It must run before taps on
	 * scene 33 can hit any of these rectangles.
	 */
	final void initButtonRects() {
		buyRect20.set(ScreenDraw.scaleX(120.0F), ScreenDraw.scaleY(115.0F),
				ScreenDraw.scaleX(300.0F), ScreenDraw.scaleY(265.0F));
		buyRect55.set(ScreenDraw.scaleX(404.0F), ScreenDraw.scaleY(115.0F),
				ScreenDraw.scaleX(584.0F), ScreenDraw.scaleY(265.0F));
		buyRect90.set(ScreenDraw.scaleX(600.0F), ScreenDraw.scaleY(115.0F),
				ScreenDraw.scaleX(780.0F), ScreenDraw.scaleY(265.0F));
		buyRect30000.set(ScreenDraw.scaleX(68.0F), ScreenDraw.scaleY(298.0F),
				ScreenDraw.scaleX(248.0F), ScreenDraw.scaleY(448.0F));
		buyRect120.set(ScreenDraw.scaleX(265.0F), ScreenDraw.scaleY(298.0F),
				ScreenDraw.scaleX(445.0F), ScreenDraw.scaleY(448.0F));
		buyRect300.set(ScreenDraw.scaleX(470.0F), ScreenDraw.scaleY(298.0F),
				ScreenDraw.scaleX(650.0F), ScreenDraw.scaleY(448.0F));
		adRect.set(ScreenDraw.scaleX(668.0F), ScreenDraw.scaleY(298.0F),
				ScreenDraw.scaleX(848.0F), ScreenDraw.scaleY(448.0F));
		closeRect.set(ScreenDraw.scaleX(778.0F), ScreenDraw.scaleY(80.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(254.0F));
		diamondRollRect.set(ScreenDraw.scaleX(317.0F), ScreenDraw.scaleY(347.0F),
				ScreenDraw.scaleX(423.0F), ScreenDraw.scaleY(390.0F));
		coinRollRect.set(ScreenDraw.scaleX(444.0F), ScreenDraw.scaleY(347.0F),
				ScreenDraw.scaleX(550.0F), ScreenDraw.scaleY(390.0F));
		backRect.set(ScreenDraw.scaleX(627.0F), ScreenDraw.scaleY(78.0F),
				ScreenDraw.scaleX(712.0F), ScreenDraw.scaleY(137.0F));
		menuBackRect.set(ScreenDraw.scaleX(241.0F), ScreenDraw.scaleY(87.0F),
				ScreenDraw.scaleX(502.0F), ScreenDraw.scaleY(123.0F));
	}

	/**
	 * While true, onMenuTouch skips all buttons, and any tap with x above 0 only clears this flag.
	 */
	public static boolean resultShowing;

	/**
	 * running = false ends run() after its current frame; exitGame then saves and ends the
	 * process.
	 */
	public static void stopGame() {
		running = false;
		SoundManager.releaseMusic();
		exitGame();
	}

	/**
	 * Static handler for taps while the reward panel is open.
	 */
	public static void onMenuTouch(float x, float y) {
		if (!resultShowing) {
			if (diamondRollRect.contains(x, y)) {
				if (!diamondRolling) {
					// Reset even when the spend fails, so the panel shows the idle diamond face
					// again when next opened.
					diamondRollTimer = 0;
					// Spending 3 starts a 20-tick roll that later credits rewardStep (1-4) back to
					// diamondCount.
					if (diamondCount >= 3) {
						diamondCount -= 3;
						diamondRolling = true;
						rollDiamondReward();
					} else {
						// Without 3 diamonds the panel simply closes.
						menuOpen = false;
					}
				}
			} else if (coinRollRect.contains(x, y)) {
				if (!coinRolling) {
					coinRollTimer = 0;
					// The cost is taken from both coin counters so ShopScreen.score and
					// coinCount move together. updateTimers credits them together in the same way.
					if (coinCount >= 300) {
						ShopScreen.score -= 300;
						coinCount -= 300;
						coinRolling = true;
						rollCoinReward();
					} else {
						menuOpen = false;
					}
				}
			} else if (backRect.contains(x, y)) {
				// Both back areas close the panel and reset both timers, hiding any result
				// numbers.
				menuOpen = false;
				diamondRollTimer = 0;
				coinRollTimer = 0;
			} else if (menuBackRect.contains(x, y)) {
				menuOpen = false;
				diamondRollTimer = 0;
				coinRollTimer = 0;
			}
		} else if (x > 0) {
			resultShowing = false;
		}
	}

	/** 开始触摸事件 **/
	private final void onStartTouch(MotionEvent event) {
		// Only ACTION_DOWN counts, so one tap moves on exactly once.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// With music on, this re-arms the one-shot music flags of the game, menu, shop and
			// reveal thread, so each screen restarts its music on its next open.
			if (MenuScreen.musicOn) {
				if (!gameMusicPending) {
					gameMusicPending = true;
				}
				if (!MenuScreen.soundOn) {
					MenuScreen.soundOn = true;
				}
				if (!ShopScreen.musicPending) {
					ShopScreen.musicPending = true;
				}
				if (!ProgressiveRevealThread.ticking) {
					ProgressiveRevealThread.ticking = true;
				}
			}
			// resumeState picks the next scene: 1 goes to the menu, 2 to the store and 3 to the
			// game. Anything else goes to scene 33.
			if (GameViewActivity.resumeState == 1) {
				sceneId = 3;
			} else if (GameViewActivity.resumeState == 2) {
				sceneId = 18;
			} else if (GameViewActivity.resumeState == 3) {
				sceneId = 4;
			} else {
				sceneId = 33;
			}
		}
	}

	/** 更新界面 **/
	public static void updateTimers() {
		if (diamondRolling) {
			animFrame++;
			starFrameA++;
			if (animFrame > 2) {
				animFrame = 0;
			}
			if (starFrameA > 1) {
				starFrameA = 0;
			}
			diamondRollTimer++;
			if (diamondRollTimer == 20) {
				diamondCount += rewardStep;
			}
			if (diamondRollTimer > 20) {
				diamondRolling = false;
			}
		}
		if (coinRolling) {
			animFrame++;
			starFrameB++;
			if (animFrame > 2) {
				animFrame = 0;
			}
			if (starFrameB > 1) {
				starFrameB = 0;
			}
			coinRollTimer++;
			// The stop test comes before the credit test, but the result matches the diamond side:
			// the credit lands on call 20 and the stop on call 21.
			if (coinRollTimer > 20) {
				coinRolling = false;
			}
			if (coinRollTimer == 20) {
				// Credits rewardAmount (100 to 400) to both coin counters, matching how the 300
				// cost was taken.
				ShopScreen.score += rewardAmount;
				coinCount += rewardAmount;
			}
		}
	}

	/*** 推出游戏 ***/
	public static void exitGame() {
		// The reference is cleared before saving, then System.exit(0) ends the process, so nothing
		// after this call runs.
		if (gameScreen != null) {
			gameScreen = null;
		}
		GameSaveManager.saveGame();
		System.exit(0);
	}

	public static int mapIndex;
	public static int pageIndex;

	/** 首页 **/
	private void drawHomeScreen(Canvas canvas) {
		ScreenDraw.drawBitmapAtCell(background, canvas, 0, 0, paint);
		ScreenDraw.drawBitmapAtCell(HudRenderer.background, canvas, 0, 0, paint);
		ScreenDraw.drawBitmapAtCell(signBoard, canvas,
				428 - signBoard.getWidth() / 2, 0, paint);
		ScreenDraw.drawBitmapAtCell(enterButton, canvas, 715, 387, paint);
		ScreenDraw.drawBitmapAtCell(rootFrames[mapIndex], canvas, 200, 360,
				paint);
		// rootFrames[0]'s height places the sprite row for every map, so all root frames are laid
		// out as if equally tall.
		ScreenDraw.drawBitmapAtCell(frameSprites[mapIndex], canvas, 200,
				rootFrames[0].getHeight() + 360, paint);
		ScreenDraw.drawBitmapAtCell(mapPictures[mapIndex], canvas, 200, 110,
				paint);
		ScreenDraw.drawBitmapAtCell(nextMapButtons[pageIndex + 1], canvas, 586,
				151, paint);
		ScreenDraw.drawBitmapAtCell(leftFrame, canvas, 0, 0, paint);
		ScreenDraw.drawBitmapAtCell(frameOverlay, canvas, 0, 5, paint);
		// Map 0 counts as unlocked here even before updateUnlocks has run.
		if (mapIndex == 0) {
			mapUnlocked = true;
		}
		if (!mapUnlocked) {
			ScreenDraw.drawBitmapAtCell(lockOverlay, canvas, 200, 110, paint);
		}
		if (!nextMapUnlocked) {
			ScreenDraw.drawBitmapAtCell(HudRenderer.lockIcon, canvas, 661,
					207, paint);
		}
	}

	private void drawEmptyScreen(Canvas canvas) {
	}

	/**
	 * Levels 1 to 9 map to scenes 1 to 9, 10 to 19 to scenes 16 to 25, 20 to 29 to scenes 32 to
	 * 41, and 30 to scene 48. For example, level 14 gives scene 20. Any other value leaves
	 * SceneManager.currentScene unchanged.
	 */
	private final void applyLevelChoice() {
		// 选择加载等级
		switch (currentLevel) {
		case 1:
			SceneManager.currentScene = 1;
			break;
		case 2:
			SceneManager.currentScene = 2;
			break;
		case 3:
			SceneManager.currentScene = 3;
			break;
		case 4:
			SceneManager.currentScene = 4;
			break;
		case 5:
			SceneManager.currentScene = 5;
			break;
		case 6:
			SceneManager.currentScene = 6;
			break;
		case 7:
			SceneManager.currentScene = 7;
			break;
		case 8:
			SceneManager.currentScene = 8;
			break;
		case 9:
			SceneManager.currentScene = 9;
			break;
		case 10:
			SceneManager.currentScene = 16;
			break;
		case 11:
			SceneManager.currentScene = 17;
			break;
		case 12:
			SceneManager.currentScene = 18;
			break;
		case 13:
			SceneManager.currentScene = 19;
			break;
		case 14:
			SceneManager.currentScene = 20;
			break;
		case 15:
			SceneManager.currentScene = 21;
			break;
		case 16:
			SceneManager.currentScene = 22;
			break;
		case 17:
			SceneManager.currentScene = 23;
			break;
		case 18:
			SceneManager.currentScene = 24;
			break;
		case 19:
			SceneManager.currentScene = 25;
			break;
		case 20:
			SceneManager.currentScene = 32;
			break;
		case 21:
			SceneManager.currentScene = 33;
			break;
		case 22:
			SceneManager.currentScene = 34;
			break;
		case 23:
			SceneManager.currentScene = 35;
			break;
		case 24:
			SceneManager.currentScene = 36;
			break;
		case 25:
			SceneManager.currentScene = 37;
			break;
		case 26:
			SceneManager.currentScene = 38;
			break;
		case 27:
			SceneManager.currentScene = 39;
			break;
		case 28:
			SceneManager.currentScene = 40;
			break;
		case 29:
			SceneManager.currentScene = 41;
			break;
		case 30:
			SceneManager.currentScene = 48;
			break;
		default:
			break;
		}

	}

	/**
	 * Both roll methods write these same fields, so the most recent roll decides what each pending
	 * credit in updateTimers adds.
	 */
	public static int rollResult;
	public static int rewardAmount;
	public static int rewardStep = 1;

	/**
	 * The first matching divisor wins. For example, 30 gives 200 and step 2; 20 gives 300 and step
	 * 3 (not a multiple of 3); 94 gives 400 and step 4; 7 gives 100 and step 1; and 0, a multiple
	 * of 3, gives 200.
	 */
	private static void rollCoinReward() {
		rollResult = ScreenDraw.randomInt(0, 101);
		if (rollResult % 3 == 0) {
			rewardAmount = 200;
			rewardStep = 2;
		} else if (rollResult % 10 == 0) {
			rewardAmount = 300;
			rewardStep = 3;
		} else if (rollResult % 47 == 0) {
			rewardAmount = 400;
			rewardStep = 4;
		} else {
			rewardAmount = 100;
			rewardStep = 1;
		}
	}

	/**
	 * The divisors are tried in order. For example, 10 gives 200 and step 2, 47 gives 400 and step
	 * 4, and 7 gives 100 and step 1. A diamond roll credits rewardStep only.
	 */
	private static void rollDiamondReward() {
		rollResult = ScreenDraw.randomInt(0, 101);
		if (rollResult % 5 == 0) {
			rewardAmount = 200;
			rewardStep = 2;
		} else if (rollResult % 25 == 0) {
			rewardAmount = 300;
			rewardStep = 3;
		} else if (rollResult % 47 == 0) {
			rewardAmount = 400;
			rewardStep = 4;
		} else {
			rewardAmount = 100;
			rewardStep = 1;
		}
	}

	void drawLoadingScreen(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		// Clips pile up on this canvas for the rest of the frame with no save or restore; the next
		// frame locks a fresh canvas.
		canvas.clipRect(0, 0, screenWidth, screenHeight);
		switch (phase) {
		case 0:
			paint.setAlpha(alpha);
			// Phase 0 shows the logo centred at scaled y 142 with the text bitmap 20 below it;
			// both halves of the text are revealed by the clips that follow.
			ScreenDraw.drawBitmapOffset(logoBitmap, canvas, screenWidth / 2
					- ScreenDraw.scaleX(logoBitmap.getWidth() / 2),
					ScreenDraw.scaleY(142.0F), paint);
			ScreenDraw.drawBitmapOffset(skyBitmap, canvas,
					ScreenDraw.scaleX(779.0F), ScreenDraw.scaleY(440.0F), paint);
			canvas.clipRect(
					screenWidth / 2
							- ScreenDraw.scaleX(textBitmap.getWidth() / 2),
					ScreenDraw.scaleY(logoBitmap.getHeight() + 142 + 20),
					screenWidth / 2
							- ScreenDraw.scaleX(textBitmap.getWidth() / 2)
							+ slideX, ScreenDraw.scaleY(logoBitmap.getHeight()
							+ 142 + 20 + textBitmap.getHeight() / 2));
			ScreenDraw.drawBitmapOffset(textBitmap, canvas, screenWidth / 2
					- ScreenDraw.scaleX(textBitmap.getWidth() / 2),
					ScreenDraw.scaleY(logoBitmap.getHeight() + 142 + 20), paint);
			// 下半部分从左向右擦除
			canvas.clipRect(
					screenWidth / 2
							- ScreenDraw.scaleX(textBitmap.getWidth() / 2),
					ScreenDraw.scaleY(textBitmap.getHeight() / 2)
							+ ScreenDraw.scaleY(logoBitmap.getHeight() + 142
									+ 20),
					slideY + (screenWidth / 2
							- ScreenDraw.scaleX(textBitmap.getWidth() / 2)),
					ScreenDraw.scaleY(textBitmap.getHeight() + 20)
							+ ScreenDraw.scaleY(logoBitmap.getHeight() + 142
									+ 20), Region.Op.REVERSE_DIFFERENCE);
			ScreenDraw.drawBitmapOffset(textBitmap, canvas, screenWidth / 2
					- ScreenDraw.scaleX(textBitmap.getWidth() / 2),
					ScreenDraw.scaleY(logoBitmap.getHeight() + 142 + 20), paint);
			break;
		// Phase 1 uncovers spinFrames[3] by slideX. Once it is fully shown, frames 0 and 4 appear
		// below it, and frame 2 is added after phaseCounter passes a scaled 150.
		case 1:
			paint.setAlpha(alpha);
			ScreenDraw.drawBitmapOffset(skyBitmap, canvas,
					ScreenDraw.scaleX(79.0F), ScreenDraw.scaleY(46.0F), paint);
			ScreenDraw
					.drawBitmapOffset(spinFrames[1], canvas, screenWidth
							- ScreenDraw.scaleX(spinFrames[1].getWidth()),
							ScreenDraw.scaleY(42.0F), paint);
			if (slideX >= ScreenDraw.scaleX(spinFrames[3].getWidth())) {
				ScreenDraw.drawBitmapOffset(spinFrames[0], canvas, screenWidth
						/ 2
						- ScreenDraw.scaleX(spinFrames[0].getWidth()
								+ spinFrames[2].getWidth()) / 2.0F,
						ScreenDraw.scaleY(spinFrames[0].getHeight() + 42
								+ spinFrames[3].getHeight()), paint);
				ScreenDraw.drawBitmapOffset(spinFrames[4], canvas, screenWidth
						/ 2
						- (ScreenDraw.scaleX(spinFrames[0].getWidth()
								+ spinFrames[2].getWidth()) / 2.0F + 5.0F)
						+ ScreenDraw.scaleX(spinFrames[0].getWidth()),
						ScreenDraw.scaleY(spinFrames[0].getHeight() + 42
								+ spinFrames[3].getHeight()), paint);
				if (phaseCounter > ScreenDraw.scaleX(150.0F)) {
					ScreenDraw.drawBitmapOffset(
							spinFrames[2],
							canvas,
							screenWidth
									/ 2
									- ScreenDraw.scaleX(spinFrames[0].getWidth()
											+ spinFrames[2].getWidth()) / 2.0F
									+ ScreenDraw.scaleX(spinFrames[0]
											.getWidth()),
							ScreenDraw.scaleY(spinFrames[0].getHeight() + 42
									+ spinFrames[3].getHeight()), paint);
				}
			}
			canvas.clipRect(screenWidth / 2
					- ScreenDraw.scaleX(spinFrames[3].getWidth() / 2),
					ScreenDraw.scaleY(spinFrames[1].getHeight() + 42 + 10),
					screenWidth / 2
							- ScreenDraw.scaleX(spinFrames[3].getWidth() / 2)
							+ slideX, ScreenDraw.scaleY(spinFrames[1]
							.getHeight() + 42 + 10
							+ spinFrames[3].getHeight()));
			ScreenDraw.drawBitmapOffset(spinFrames[3], canvas, screenWidth / 2
					- ScreenDraw.scaleX(spinFrames[3].getWidth() / 2),
					ScreenDraw.scaleY(spinFrames[1].getHeight() + 42 + 10),
					paint);
			break;
		// Phase 2 is a timeline on phaseCounter. With the example counts (9, 14, 9), leftArms[3]
		// shows after 13, leftArms[1] after 14, leftArms[2] after 28 and the right pieces after
		// 32. rightArms[2] flashes on exactly 46 and 49, and rightArms[3] on 52 and 55.
		case 2:
			paint.setAlpha(alpha);
			ScreenDraw.drawBitmapOffset(leftArms[0], canvas,
					ScreenDraw.scaleX(startX), ScreenDraw.scaleY(startY), paint);
			if (phaseCounter > stepCount + 4) {
				ScreenDraw.drawBitmapOffset(leftArms[3], canvas,
						ScreenDraw.scaleX(95.0F), ScreenDraw.scaleY(38.0F),
						paint);
			}
			if (phaseCounter > stepCount + 4 + 1) {
				ScreenDraw.drawBitmapOffset(leftArms[1], canvas,
						ScreenDraw.scaleX(endX), ScreenDraw.scaleY(endY), paint);
			}
			if (phaseCounter > stepCount + 4 + 1 + halfStepCount) {
				ScreenDraw.drawBitmapOffset(leftArms[2], canvas,
						ScreenDraw.scaleX(294.0F), ScreenDraw.scaleY(endY),
						paint);
			}
			if (phaseCounter > stepCount + 4 + 1 + halfStepCount + 2 + 2) {
				// The left pieces are dropped from the array once the right pieces take over;
				// drawTitleScreen uses only rightArms.
				leftArms[0] = null;
				leftArms[1] = null;
				leftArms[3] = null;
				leftArms[2] = null;
				ScreenDraw.drawBitmapOffset(rightArms[0], canvas,
						ScreenDraw.scaleX(fromX), ScreenDraw.scaleY(29.0F),
						paint);
				ScreenDraw.drawBitmapOffset(rightArms[1], canvas,
						ScreenDraw.scaleX(toX), ScreenDraw.scaleY(59.0F), paint);
			}
			if (phaseCounter == stepCount + 4 + 1 + halfStepCount + 2 + 2 + stepY
					+ 5) {
				ScreenDraw.drawBitmapOffset(rightArms[2], canvas,
						ScreenDraw.scaleX(fromX), ScreenDraw.scaleY(29.0F),
						paint);
			}
			if (phaseCounter == stepCount + 5 + halfStepCount + 2 + 2 + stepY
					+ 8) {
				ScreenDraw.drawBitmapOffset(rightArms[2], canvas,
						ScreenDraw.scaleX(fromX), ScreenDraw.scaleY(29.0F),
						paint);
			}
			if (phaseCounter == stepCount + 5 + halfStepCount + 2 + 2 + stepY
					+ 11) {
				ScreenDraw.drawBitmapOffset(rightArms[3], canvas,
						ScreenDraw.scaleX(toX), ScreenDraw.scaleY(59.0F), paint);
			}
			if (phaseCounter == stepCount + 5 + halfStepCount + 2 + 2 + stepY
					+ 14) {
				ScreenDraw.drawBitmapOffset(rightArms[3], canvas,
						ScreenDraw.scaleX(toX), ScreenDraw.scaleY(59.0F), paint);
			}
			break;
		default:
			break;
		}
	}

	private int blinkTimer = 0;
	/**
	 * The three title ticks light one after another under updateScroll.
	 */
	private boolean[] tickFlags = new boolean[3];

	void drawMenuScreen(Canvas canvas) {
		if (menuScreen != null) {
			menuScreen.draw(canvas);
		}

	}

	void drawBlank(Canvas canvas) {

	}

	/**
	 * Maps levels into maps of six: 1 to 6 give 0, 7 to 12 give 1, and so on up to 4. For example,
	 * level 13 gives map 2. Levels above 30 leave mapIndex unchanged, and levels of 0 or below
	 * give 0.
	 */
	void getmapindex() {
		if (currentLevel <= 6) {
			mapIndex = 0;
		} else if (currentLevel <= 12) {
			mapIndex = 1;
		} else if (currentLevel <= 18) {
			mapIndex = 2;
		} else if (currentLevel <= 24) {
			mapIndex = 3;
		} else if (currentLevel <= 30) {
			mapIndex = 4;
		}
	}

	void tickSequence() {
		if (stateCounter == 6) {
			sceneId = 4;
			// Picks the game scene from currentLevel at the moment scene 4 begins.
			applyLevelChoice();
			stateCounter = 0;
		} else {
			stateCounter++;
		}
	}

	/**
	 * Paints the reward panel: the fixed costs 3 and 300, the coin and diamond balances, glow and
	 * star frames during a roll, the result numbers after it and the idle faces before it. Each
	 * digit is one tenth of its digit sheet's width.
	 */
	void drawRewardScreen(Canvas canvas) {
		ScreenDraw.drawBitmapAtCell(Images.countdownBitmaps[1], canvas, 0, 0, paint);
		ScreenDraw.drawBitmapAtCell(infoPanel, canvas, 118, 61, paint);
		ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheetAlt,
				ScreenDraw.scaleX(328.0F), ScreenDraw.scaleY(351.0F),
				HudRenderer.digitSheetAlt.getWidth() / 10.0F,
				HudRenderer.digitSheetAlt.getHeight(), 3);
		ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheet,
				ScreenDraw.scaleX(444.0F), ScreenDraw.scaleY(351.0F),
				HudRenderer.digitSheet.getWidth() / 10.0F,
				HudRenderer.digitSheet.getHeight(), 300);
		ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheet,
				ScreenDraw.scaleX(274.0F), ScreenDraw.scaleY(92.0F),
				HudRenderer.digitSheet.getWidth() / 10.0F,
				HudRenderer.digitSheet.getHeight(), coinCount);
		ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheet,
				ScreenDraw.scaleX(396.0F), ScreenDraw.scaleY(92.0F),
				HudRenderer.digitSheet.getWidth() / 10.0F,
				HudRenderer.digitSheet.getHeight(), diamondCount);
		if ((diamondRolling) || (coinRolling)) {
			ScreenDraw.drawBitmapAtCell(glowFrames[animFrame], canvas, 118, 61,
					paint);
		}
		if (diamondRolling) {
			ScreenDraw.drawFrameClipped(canvas, paint, starIcon,
					ScreenDraw.scaleX(311.0F), ScreenDraw.scaleY(207.0F),
					ScreenDraw.scaleX(starIcon.getWidth() / 2),
					ScreenDraw.scaleY(starIcon.getHeight()), 0, starFrameA);
			ScreenDraw.drawFrameClipped(canvas, paint, starIcon,
					ScreenDraw.scaleX(379.0F), ScreenDraw.scaleY(207.0F),
					ScreenDraw.scaleX(starIcon.getWidth() / 2),
					ScreenDraw.scaleY(starIcon.getHeight()), 0, starFrameA);
		}
		if (coinRolling) {
			ScreenDraw.drawFrameClipped(canvas, paint, starIcon,
					ScreenDraw.scaleX(445.0F), ScreenDraw.scaleY(207.0F),
					ScreenDraw.scaleX(starIcon.getWidth() / 2),
					ScreenDraw.scaleY(starIcon.getHeight()), 0, starFrameB);
			ScreenDraw.drawFrameClipped(canvas, paint, starIcon,
					ScreenDraw.scaleX(511.0F), ScreenDraw.scaleY(207.0F),
					ScreenDraw.scaleX(starIcon.getWidth() / 2),
					ScreenDraw.scaleY(starIcon.getHeight()), 0, starFrameB);
		}
		// The result numbers are shown only after a roll has finished. diamondRollTimer stays at 21
		// until the next spend resets it.
		if ((!diamondRolling) && (diamondRollTimer >= 20)) {
			ScreenDraw.drawBitmapAtCell(buttonFrame, canvas, 313, 236, paint);
			ScreenDraw.drawBitmapAtCell(buttonFrame, canvas, 382, 236, paint);
			ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheetAlt,
					ScreenDraw.scaleX(330.0F), ScreenDraw.scaleY(buttonFrame
							.getHeight() + 246),
					HudRenderer.digitSheetAlt.getWidth() / 10.0F,
					HudRenderer.digitSheetAlt.getHeight(), rewardStep);
			ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheetAlt,
					ScreenDraw.scaleX(395.0F), ScreenDraw.scaleY(buttonFrame
							.getHeight() + 246),
					HudRenderer.digitSheetAlt.getWidth() / 10.0F,
					HudRenderer.digitSheetAlt.getHeight(), rewardStep);
		}
		// When the timer is 0 and no roll is running, the idle half of bonusCoin is drawn. Frame 0
		// is for the diamond side and frame 1 for the coin side.
		if (diamondRollTimer == 0) {
			if (!diamondRolling) {
				ScreenDraw.drawFrameClipped(canvas, paint, bonusCoin,
						ScreenDraw.scaleX(298.0F), ScreenDraw.scaleY(195.0F),
						ScreenDraw.scaleX(bonusCoin.getWidth() / 2),
						ScreenDraw.scaleY(bonusCoin.getHeight()), 0, 0);
			}
		}
		if ((!coinRolling) && (coinRollTimer >= 20)) {
			ScreenDraw.drawBitmapAtCell(coinFrame, canvas, 448, 236, paint);
			ScreenDraw.drawBitmapAtCell(coinFrame, canvas, 508, 236, paint);
			ScreenDraw.drawNumber(canvas, paint, HudRenderer.digitSheet,
					ScreenDraw.scaleX(448.0F), ScreenDraw.scaleY(buttonFrame
							.getHeight() + 246),
					HudRenderer.digitSheet.getWidth() / 10.0F,
					HudRenderer.digitSheet.getHeight(), rewardAmount);
			ScreenDraw.drawNumber(
					canvas,
					paint,
					HudRenderer.digitSheet,
					ScreenDraw.scaleX(511.0F),
					ScreenDraw.scaleY(buttonFrame.getHeight() + 246),
					HudRenderer.digitSheet.getWidth() / 10.0F,
					HudRenderer.digitSheet.getHeight(),
					rewardAmount);
		}
		if (coinRollTimer == 0) {
			if (!coinRolling) {
				ScreenDraw.drawFrameClipped(canvas, paint, bonusCoin,
						ScreenDraw.scaleX(bonusCoin.getWidth() / 2 + 298),
						ScreenDraw.scaleY(195.0F),
						ScreenDraw.scaleX(bonusCoin.getWidth() / 2),
						ScreenDraw.scaleY(bonusCoin.getHeight()), 0, 1);
			}
		}
		if (resultShowing) {
			ScreenDraw.drawBitmapAtCell(bonusCoin, canvas, 298, 195, paint);
			ScreenDraw.drawBitmapAtCell(resultOverlay, canvas, 28, 0, paint);
		}
	}

	/** 关卡界面相关 **/
	void drawLevelNumber(Canvas canvas) {
		// Scene 6 shows currentLevel beside an icon, in the form "level N".
		ScreenDraw.drawNumber(canvas, paint, Images.digitsBitmap,
				ScreenDraw.scaleX(412.0F), ScreenDraw.scaleY(225.0F),
				Images.digitsBitmap.getWidth() / 10.0F,
				Images.digitsBitmap.getHeight(), currentLevel);
		ScreenDraw.drawBitmapAtCell(Images.iconBitmap, canvas, 347, 213, paint);
	}

	public static boolean mapUnlocked;
	public static boolean nextMapUnlocked;

	/**
	 * For map m, mapUnlocked means currentLevel > 6m and nextMapUnlocked means currentLevel >
	 * 6(m + 1). Map 4 always sets nextMapUnlocked. HudRenderer.frameIndex changes only when the
	 * map is unlocked.
	 */
	void updateUnlocks() {
		switch (mapIndex) {
		case 0:
			mapUnlocked = true;
			HudRenderer.frameIndex = 0;
			if (currentLevel <= 6) {
				nextMapUnlocked = false;
			} else {
				nextMapUnlocked = true;
			}
			break;
		case 1:
			// Example: on map 1 with currentLevel 13, mapUnlocked is true, frameIndex becomes 1
			// and nextMapUnlocked is true.
			if (currentLevel > 6) {
				mapUnlocked = true;
				HudRenderer.frameIndex = 1;
			} else {
				mapUnlocked = false;
			}
			if (currentLevel <= 12) {
				nextMapUnlocked = false;
			} else {
				nextMapUnlocked = true;
			}
			break;
		case 2:
			if (currentLevel > 12) {
				mapUnlocked = true;
				HudRenderer.frameIndex = 2;
			} else {
				mapUnlocked = false;
			}
			if (currentLevel <= 18) {
				nextMapUnlocked = false;
			} else {
				nextMapUnlocked = true;
			}
			break;
		case 3:
			if (currentLevel > 18) {
				mapUnlocked = true;
				HudRenderer.frameIndex = 3;
			} else {
				mapUnlocked = false;
			}
			if (currentLevel <= 24) {
				nextMapUnlocked = false;
			} else {
				nextMapUnlocked = true;
			}
			break;
		case 4:
			if (currentLevel > 24) {
				mapUnlocked = true;
				HudRenderer.frameIndex = 4;
			} else {
				mapUnlocked = false;
			}
			if (currentLevel <= 30) {
				nextMapUnlocked = true;
			} else {
				nextMapUnlocked = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Six level slots in two rows of three: x = 242 + 132 × column, at y 104 and 227, with their
	 * numbers at x = 289 + 130 × column.
	 */
	void drawStageSelect(Canvas canvas) {
		ScreenDraw.drawBitmapAtCell(background, canvas, 0, 0, paint);
		ScreenDraw.drawBitmapAtCell(HudRenderer.background, canvas, 0, 0, paint);
		ScreenDraw.drawBitmapAtCell(topScenery, canvas,
				427 - topScenery.getWidth(), 3, paint);
		ScreenDraw.drawBitmapAtCell(leftScenery, canvas, 0,
				240 - leftScenery.getHeight() / 2, paint);
		ScreenDraw.drawBitmapAtCell(bottomScenery, canvas, 0,
				480 - bottomScenery.getHeight(), paint);
		ScreenDraw.drawBitmapAtCell(rootFrames[mapIndex], canvas,
				leftFrame.getWidth(), 360, paint);
		ScreenDraw.drawBitmapAtCell(frameSprites[mapIndex], canvas,
				leftFrame.getWidth(), rootFrames[0].getHeight() + 360, paint);
		ScreenDraw.drawBitmapAtCell(stageButton, canvas, 720, 396, paint);
		// stageBaseLevel = mapIndex * 6, and stageFirstLevel is the first level of the map. For
		// example, map 1 labels the slots 7-12.
		switch (mapIndex) {
		case 0:
			stageBaseLevel = 0;
			stageFirstLevel = 1;
			break;
		case 1:
			stageBaseLevel = 6;
			stageFirstLevel = 7;
			break;
		case 2:
			stageBaseLevel = 12;
			stageFirstLevel = 13;
			break;
		case 3:
			stageBaseLevel = 18;
			stageFirstLevel = 19;
			break;
		case 4:
			stageBaseLevel = 24;
			stageFirstLevel = 25;
			break;
		default:
			break;
		}
		for (int a = 0; a < 6; a++) {
			if (a < 3) {
				ScreenDraw.drawBitmapAtCell(levelSlot, canvas, a * 132 + 242,
						104, paint);
			} else {
				ScreenDraw.drawBitmapAtCell(levelSlot, canvas,
						(a - 3) * 132 + 242, 227, paint);
			}
		}
		for (int a = 0; a < 6; a++) {
			if (a < 3) {
				ScreenDraw.drawNumber(canvas, paint, numberSheet,
						ScreenDraw.scaleX(a * 130 + 289),
						ScreenDraw.scaleY(139.0F),
						numberSheet.getWidth() / 10.0F,
						numberSheet.getHeight(), stageBaseLevel + (a + 1));
			} else {
				ScreenDraw.drawNumber(canvas, paint, numberSheet,
						ScreenDraw.scaleX((a - 3) * 130 + 289),
						ScreenDraw.scaleY(252.0F),
						numberSheet.getWidth() / 10.0F,
						numberSheet.getHeight(), stageBaseLevel + (a + 1));
			}
		}
		// 已通过的关卡
		for (int a = 0; a < currentLevel - stageFirstLevel; a++) {
			if (a < 3) {
				ScreenDraw.drawBitmapAtCell(snowmanSprite, canvas, a * 133
						+ 268, 121, paint);
			} else {
				ScreenDraw.drawBitmapAtCell(snowmanSprite, canvas,
						(a - 3) * 133 + 268, 242, paint);
			}
		}
	}

	public static int stageBaseLevel;
	public static int stageFirstLevel;

	/**
	 * Scene 33: the purchase background, with the reward panel over it while menuOpen is true.
	 */
	public void drawPurchaseScreen(Canvas canvas) {
		ScreenDraw.drawBitmapAtCell(purchaseBackground, canvas, 0, 0, paint);
		if (menuOpen) {
			drawRewardScreen(canvas);
		}
	}

	/** 动画更新 **/
	void updateAnimation() {
		switch (phase) {
		case 0:
			// Phase 0 reveals the top half of the text by a scaled 16 per call, then the bottom
			// half up to half the text width, then fades 15 per call until it resets into phase 1.
			if (slideX < ScreenDraw.scaleX(textBitmap.getWidth())) {
				slideX = (int) (slideX + ScreenDraw.scaleX(16.0F));
			} else {
				slideY = (int) (slideY + ScreenDraw.scaleX(16.0F));
				if (slideY > ScreenDraw.scaleX(textBitmap.getWidth() / 2)) {
					if (alpha > 0) {
						alpha -= 15;
					} else {
						slideX = 0;
						slideY = 0;
						alpha = 255;
						phase = 1;
					}
				}
			}
			break;
		case 1:
			// The banner reveal runs first; only after it ends does phaseCounter grow, so the fade
			// waits for a scaled 250 of counter.
			if (slideX < ScreenDraw.scaleX(spinFrames[3].getWidth())) {
				slideX = (int) (slideX + ScreenDraw.scaleX(16.0F));
			} else {
				phaseCounter = (int) (phaseCounter + ScreenDraw
						.scaleX(10.0F));
			}
			if (phaseCounter > ScreenDraw.scaleX(250.0F)) {
				if (alpha > 0) {
					alpha -= 15;
				} else {
					slideX = 0;
					slideY = 0;
					alpha = 255;
					// These start values and counts must stay the same as those in onTouchEvent's
					// phase 1 skip, which sets phase 2 the same way.
					startX = 95;
					startY = 38;
					endX = 670;
					endY = 254;
					fromX = 0;
					toX = 778;
					fromY = 328;
					pivotX = 408;
					stepSize = 40;
					targetX = 485;
					minX = 95;
					stepCount = (targetX - startX) / stepSize;
					halfStepCount = (endX - minX) / stepSize;
					stepY = (fromY - fromX) / (stepSize - 5);
					stepX = (toX - pivotX) / (stepSize - 5);
					phaseCounter = 0;
					phase = 2;
				}
			}
			break;
		case 2:
			phaseCounter++;
			// Calls 1 to 4 bob the first piece by 15. Calls 5 to 13 slide it right by 40, capped
			// at 485. Then endX moves left by 50 until call 27, capped at 95. The pair converges
			// by 35 until call 39. Past call 61 the scene turns to the title (example counts).
			if (phaseCounter == 1) {
				startY -= 15;
			} else if (phaseCounter == 2) {
				startY += 15;
			} else if (phaseCounter == 3) {
				startY -= 15;
			} else if (phaseCounter == 4) {
				startY += 15;
			} else if (phaseCounter <= stepCount + 4) {
				startX += stepSize;
				if (startX > targetX) {
					startX = targetX;
				}
			} else if (phaseCounter < stepCount + 4 + 1 + halfStepCount) {
				endX -= stepSize + 10;
				if (endX < minX) {
					endX = minX;
				}
			} else if (phaseCounter < stepCount + 4 + 1 + halfStepCount + 3
					+ stepY) {
				fromX += stepSize - 5;
				toX -= stepSize - 5;
				if (fromX > fromY) {
					fromX = fromY;
				}
				if (toX < pivotX) {
					toX = pivotX;
				}
			} else if (phaseCounter > stepCount + 5 + halfStepCount + 2 + 2
					+ stepY + 20) {
				sceneId = 2;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 0 or 1, chosen by tap side in scene 34.
	 */
	public static int gameMode;
	public static Bitmap modeBackground;
	public static Bitmap leftModeOn;
	public static Bitmap rightModeOn;
	public static Bitmap leftModeOff;

	public void drawModeScreen(Canvas canvas) {
		ScreenDraw.drawBitmapAtCell(modeBackground, canvas, 0, 0, paint);
		// gameMode 0 and 1 swap which toggle bitmaps go at x = 156 and x = 510.
		if (gameMode == 0) {
			ScreenDraw.drawBitmapAtCell(leftModeOn, canvas, 156, 414,
					paint);
			ScreenDraw.drawBitmapAtCell(rightModeOff, canvas, 510, 414, paint);
		} else {
			ScreenDraw.drawBitmapAtCell(rightModeOn, canvas, 510, 414, paint);
			ScreenDraw.drawBitmapAtCell(leftModeOff, canvas, 156, 414,
					paint);
		}
	}

	/** 标题屏幕 **/
	void drawTitleScreen(Canvas canvas) {
		ScreenDraw.drawBitmapOffset(rightArms[0], canvas,
				ScreenDraw.scaleX(328.0F), ScreenDraw.scaleY(29.0F), paint);
		ScreenDraw.drawBitmapOffset(rightArms[1], canvas,
				ScreenDraw.scaleX(408.0F), ScreenDraw.scaleY(59.0F), paint);
		ScreenDraw.drawBitmapOffset(cardBitmap, canvas,
				ScreenDraw.scaleX(215.0F), ScreenDraw.scaleY(362.0F), paint);
		ScreenDraw.drawFrameClipped(canvas, paint, ribbonBitmap,
				ScreenDraw.scaleX(226.0F), ScreenDraw.scaleY(372.0F),
				ribbonProgress, ScreenDraw.scaleY(ribbonBitmap.getHeight()),
				0, 0);
		ScreenDraw.drawBitmapOffset(pressBitmap, canvas,
				ScreenDraw.scaleX(301.0F), ScreenDraw.scaleY(425.0F), paint);
		if (tickFlags[0]) {
			ScreenDraw.drawBitmapOffset(tickBitmap, canvas,
					ScreenDraw.scaleX(467.0F), ScreenDraw.scaleY(435.0F), paint);
		}
		if (tickFlags[1]) {
			ScreenDraw.drawBitmapOffset(tickBitmap, canvas,
					ScreenDraw.scaleX(508.0F), ScreenDraw.scaleY(435.0F), paint);
		}
		if (tickFlags[2]) {
			ScreenDraw.drawBitmapOffset(tickBitmap, canvas,
					ScreenDraw.scaleX(549.0F), ScreenDraw.scaleY(435.0F), paint);
		}
	}

	/**
	 * Scaled pixel width of the ribbon shown, capped at the ribbon's scaled width.
	 */
	private float ribbonProgress = 0.0F;

	/**
	 * Logic to update the scroll.
	 */
	void updateScroll() {
		if (ribbonProgress < ScreenDraw.scaleX(ribbonBitmap.getWidth())) {
			ribbonProgress += ScreenDraw.scaleX(4.0F);
		} else {
			ribbonProgress = ScreenDraw.scaleX(ribbonBitmap.getWidth());
			if (gamePlaying) {
				sceneId = 3;
			}
		}
		if (blinkTimer < 4) {
			tickFlags[0] = true;
		} else if (blinkTimer >= 4 && blinkTimer < 8) {
			tickFlags[1] = true;
		} else if (blinkTimer >= 8 && blinkTimer < 12) {
			tickFlags[2] = true;
		} else if (blinkTimer >= 16 && blinkTimer < 20) {
			tickFlags[0] = false;
			tickFlags[1] = false;
			tickFlags[2] = false;
			blinkTimer = 0;
		}
		blinkTimer++;
	}

	/**
	 * Touches are handled only while active is true, which is its initial value. The scene switch
	 * runs after forwardTouchToScene, so a scene set by the forward step sees the same event again
	 * if it has a case here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (active) {
			forwardTouchToScene(event);
			final int touchX = (int) event.getX();
			final int touchY = (int) event.getY();
			switch (sceneId) {
			case 1:
				// A tap skips the current intro phase: phase 0 jumps to 1, phase 1 jumps to the
				// phase 2 start, and phase 2 jumps to the title scene.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (phase == 0) {
						slideX = 0;
						slideY = 0;
						alpha = 255;
						phase = 1;
					} else if (phase == 1) {
						slideX = 0;
						slideY = 0;
						alpha = 255;
						startX = 95;
						startY = 38;
						endX = 670;
						endY = 254;
						fromX = 0;
						toX = 778;
						fromY = 328;
						pivotX = 408;
						stepSize = 40;
						targetX = 485;
						minX = 95;
						stepCount = (targetX - startX) / stepSize;
						halfStepCount = (endX - minX) / stepSize;
						stepY = (fromY - fromX) / (stepSize - 5);
						stepX = (toX - pivotX) / (stepSize - 5);
						phaseCounter = 0;
						phase = 2;
					} else if (phase == 2) {
						sceneId = 2;
					}
				}
				break;
			case 17:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// enterRect covers the enter button drawn at (715, 387). The corner and
					// right-side tests below are scaled from design pixels like it.
					if (enterRect.contains(touchX, touchY)) {
						// getmapindex recomputes mapIndex from currentLevel, so the stage screen
						// shows the player's current map, not the one last browsed.
						sceneId = 35;
						getmapindex();
					} else if (touchX < ScreenDraw.scaleX(100.0F)
							&& touchY < ScreenDraw.scaleY(60.0F)) {
						sceneId = 34;
					} else if (touchX > ScreenDraw.scaleX(586.0F)) {
						// mapIndex runs 0-4 and pageIndex runs 0,1,2,3,-1 in step, so
						// nextMapButtons[pageIndex + 1] stays within its 5 entries and shows map
						// (mapIndex + 1) % 5.
						mapIndex++;
						pageIndex++;
						if (mapIndex > 4) {
							mapIndex = 0;
						}
						if (pageIndex > 3) {
							pageIndex = -1;
						}
					}
				}
				break;
			case 34:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					System.out.println("dwon==" + event.getX());
					// x between a scaled 397 and 781 picks mode 1, and x below 394 picks mode 0.
					// Other x values go back to home scene 17. Each tap also resyncs mapIndex and
					// pageIndex to currentLevel, for example level 13 gives 2 and 2.
					if (touchX > ScreenDraw.scaleX(397.0F)
							&& touchX < ScreenDraw.scaleX(781.0F)) {
						gameMode = 1;
					} else if (touchX < ScreenDraw.scaleX(394.0F)) {
						gameMode = 0;
					} else {
						sceneId = 17;
					}
					if (currentLevel <= 6) {
						mapIndex = 0;
						pageIndex = 0;
					} else if (currentLevel <= 12) {
						mapIndex = 1;
						pageIndex = 1;
					} else if (currentLevel <= 18) {
						mapIndex = 2;
						pageIndex = 2;
					} else if (currentLevel <= 24) {
						mapIndex = 3;
						pageIndex = 3;
					} else if (currentLevel <= 30) {
						mapIndex = 4;
						pageIndex = -1;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					System.out.println("up==" + event.getX());
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					System.out.println("meove==" + event.getX());
				}
				break;
			case 35:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Any tap on stage select moves to the level number scene 6.
					sceneId = 6;
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public void run() {
		// Repeats until stopGame clears running. Apart from the one sleep after a redraw request,
		// frames follow one another with no delay here.
		while (running) {
			if (needsRedraw) {
				sleepFor(frameDelay);
				needsRedraw = false;
			}
			drawFrame();
		}
	}

	/**
	 * The touch gate read by onTouchEvent; false makes every touch be consumed and ignored.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
}
