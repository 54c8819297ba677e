package com.braleno.game.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.snowman.R;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

/**
 * Base of the shop screen: draws the item rows with their state markers and the number
 * counters, and computes the unlock state of the ten items.
 */
public class GameScreen {

    public static int topY = 70;
    // first item row shown by drawRows()
    public static int rowOffset;
    // set to 1 by initLayout()
    public static int stage;
    public static int houseLevel;
    /**
     * Static counter shared by loadBitmaps and updateUnlocks, so those two must never run at the
     * same time.
     */
    private static int loopIndex;
    public static int upgradePrice;
    public static int hoverIndex;
    public int gridSize;
    public int gridX;
    public int gridY;
    public int touchX;
    public int touchY;

    // screen bitmaps
    public static Bitmap backgroundBitmap;
    public static Bitmap digitsBitmap;
    public static Bitmap confirmBitmap;
    public static Bitmap slotMarkerBitmap;

    // per-item bitmaps
    public static final Bitmap rowBitmaps[] =
            new Bitmap[ResourceIds.snowmanFrames.length];
    public static final Bitmap itemBitmaps[] =
            new Bitmap[ResourceIds.snowmanDeathFrames.length];
    public static Bitmap iconBitmaps[] =
            new Bitmap[ResourceIds.digitFrames.length];
    public static Bitmap upgradeBitmap;
    public static Bitmap wheelBitmap;
    public static Bitmap repairBitmap;
    public static Bitmap doorBitmap;
    public static Bitmap scrollBitmap;

    // row state markers drawn by drawRows()
    public static Bitmap buyBitmap;
    public static Bitmap carriedBitmap;
    public static Bitmap noCarryBitmap;

    /**
     * Each of the ten rows starts null and must be assigned before it is read.
     */
    public static int levelTable[][] = new int[10][];

    // per-item state arrays
    public static final int unlockState[] = new int[10];
    public static final int selectedItems[] = new int[10];
    public static final boolean highlighted[] = new boolean[10];
    public static final byte carriedLeft[] = new byte[10];
    public static final byte carriedRight[] = new byte[10];

    // player's total score, used by updateUnlocks()
    public static int score = 0;
    public static int scoreCap = 100;

    // paint used for all drawing
    public final Paint paint = new Paint();
    public boolean confirmOpen;

    // touch regions, set in initLayout()
    public final Rect slotRect1 = new Rect();
    public final Rect slotRect2 = new Rect();
    public final Rect slotRect3 = new Rect();
    public final Rect slotRect4 = new Rect();
    public final Rect slotRect5 = new Rect();
    public final Rect slotRect6 = new Rect();
    public final Rect slotRect7 = new Rect();
    public final Rect slotRect8 = new Rect();
    public final Rect slotRect9 = new Rect();
    public final Rect slotRect10 = new Rect();
    public final Rect coinRect = new Rect();
    public final Rect yesRect = new Rect();
    public final Rect noRect = new Rect();
    public final Rect rightSlotRect = new Rect();
    public final Rect leftSlotRect = new Rect();
    public final Rect upgradeRect = new Rect();
    public final Rect repairRect = new Rect();
    public final Rect menuRect = new Rect();
    public final Rect playRect = new Rect();
    public final Rect gemsRect = new Rect();

    public final Rect optionRect1 = new Rect();
    public final Rect optionRect2 = new Rect();
    public final Rect optionRect3 = new Rect();
    public final Rect optionRect4 = new Rect();
    public final int tier1 = 3000;
    public final int tier2 = 5000;
    public final int tier3 = 8000;
    public final int tier4 = 10000;
    public final int tier5 = 15000;
    public final int step1 = 10;
    public final int step2 = 30;
    public final int step3 = 50;
    public final int step4 = 80;
    public final int step5 = 100;
    public final int step6 = 150;
    public final int step7 = 200;
    public final int step8 = 300;
    public final int step9 = 500;

    /**
     * Loads the background, the number strip, the per-item bitmaps and the row state markers.
     */
    public static void loadBitmaps(Context context) {
        backgroundBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.soundOnIcon);
        // These two loops count to a fixed 10, so snowmanFrames and snowmanDeathFrames must each
        // hold at least ten ids. The number-icon loop follows its array length instead.
        for (loopIndex = 0; loopIndex < 10;
             loopIndex++)
            rowBitmaps[loopIndex] = ScreenDraw.decodeBitmap(context,
                    ResourceIds.snowmanFrames[loopIndex]);

        for (loopIndex = 0; loopIndex < 10;
             loopIndex++)
            itemBitmaps[loopIndex] = ScreenDraw.decodeBitmap(context,
                    ResourceIds.snowmanDeathFrames[loopIndex]);

        for (loopIndex = 0; loopIndex < iconBitmaps.length;
             loopIndex++)
            iconBitmaps[loopIndex] = ScreenDraw.decodeBitmap(context,
                    ResourceIds.digitFrames[loopIndex]);

        // digitsBitmap is used by draw() as a ten-frame digit strip, so its width should divide into
        // ten equal frames.
        digitsBitmap = ScreenDraw.loadScaledBitmap(context,
                R.drawable.sdsz);
        confirmBitmap = ScreenDraw.decodeBitmap(context,
                R.drawable.gmxw);
        slotMarkerBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.heartIcon);
        upgradeBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.gearIcon);
        wheelBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.wheelIcon);
        repairBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.ropeIcon);
        doorBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.doorIcon);
        scrollBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.ladderIcon);
        buyBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.infoIcon);
        carriedBitmap = ScreenDraw.decodeBitmap(context,
                ResourceIds.warnIcon);
        noCarryBitmap = ScreenDraw.decodeBitmap(context,
                R.drawable.nocarry);
    }

    /** item-unlock score thresholds */
    public final int unlockThresholds[] =
            {
                    0, step1, step2, step3, step4, step5, step6, step7, step8, step9
            };
    public final int bonusTable[] =
            {0, 1000, 300};
    public final int priceTable[] =
            {50, 80, 100, 150, 200, 300, 500};
    public final int costTable[] =
            {25, 30, 40, 35, 40, 35, 40, 60, 80, 100};
    public final int rewardTable[] =
            {30, 40, 60, 65, 50, 65, 70, 80, 90, 95};

    /** Lays out the touch regions and enables anti-aliasing. */
    public GameScreen() {
        // Runs on every construction, so creating a GameScreen also resets the static stage to 1
        // and loopIndex to 0.
        initLayout();
        paint.setAntiAlias(true);
    }

    /**
     * Resets the selection state and lays out the touch regions in scaled screen coordinates.
     */
    private void initLayout() {
        stage = 1;
        confirmOpen = false;
        loopIndex = 0;
        // Rects are given in unscaled layout units and converted here, so they follow whatever
        // scale factor ScreenDraw holds at construction time. Slot 1, for example, covers (72,87)
        // to (172,157) before scaling.
        slotRect1.set(scaleX(72), scaleY(87), scaleX(172), scaleY(157));
        slotRect2.set(scaleX(183), scaleY(87), scaleX(283), scaleY(157));
        slotRect3.set(scaleX(292), scaleY(87), scaleX(392), scaleY(157));
        slotRect4.set(scaleX(412), scaleY(87), scaleX(512), scaleY(157));
        slotRect5.set(scaleX(72), scaleY(192), scaleX(172), scaleY(262));
        slotRect6.set(scaleX(242), scaleY(192), scaleX(343), scaleY(262));
        slotRect7.set(scaleX(412), scaleY(192), scaleX(512), scaleY(262));
        slotRect8.set(scaleX(72), scaleY(294), scaleX(172), scaleY(364));
        slotRect9.set(scaleX(242), scaleY(294), scaleX(342), scaleY(364));
        slotRect10.set(scaleX(412), scaleY(294), scaleX(512), scaleY(364));
        coinRect.set(scaleX(644), scaleY(325),
                scaleX(745), scaleY(377));
        yesRect.set(scaleX(197), scaleY(268), scaleX(313), scaleY(318));
        noRect.set(scaleX(540), scaleY(268), scaleX(648), scaleY(318));
        leftSlotRect.set(scaleX(301), scaleY(97), scaleX(406), scaleY(207));
        rightSlotRect.set(scaleX(427), scaleY(97), scaleX(534), scaleY(207));
        upgradeRect.set(scaleX(447), scaleY(411), scaleX(578), scaleY(469));
        repairRect.set(scaleX(302), scaleY(411), scaleX(410), scaleY(469));
        menuRect.set(scaleX(256), 0, scaleX(350), scaleY(55));
        playRect.set(scaleX(700), scaleY(404), scaleX(809), scaleY(462));
        optionRect1.set(scaleX(140), scaleY(150), scaleX(240), scaleY(180));
        optionRect2.set(scaleX(140), scaleY(250), scaleX(240), scaleY(280));
        optionRect3.set(scaleX(140), scaleY(350), scaleX(240), scaleY(380));
        optionRect4.set(scaleX(140), scaleY(450), scaleX(240), scaleY(480));
        gemsRect.set(scaleX(609), 0, scaleX(1000),
                scaleY(58));
    }

    /**
     * Scales an X pixel value by the current screen scale factor.
     */
    public float scaleX(float input) {
        return ScreenDraw.scaleX(input);
    }

    /**
     * Scales an X pixel value by the current screen scale factor.
     */
    public int scaleX(int value) {
        // The cast truncates the scaled value, so touch regions can be up to one pixel smaller
        // than the float result.
        return (int) ScreenDraw.scaleX(value);
    }

    /**
     * Recomputes the item unlock states from the total score.
     */
    public void update() {
        updateUnlocks();
    }

    /**
     * Draws the background, the visible item rows, the number counters and the scroll bar.
     */
    public void draw(Canvas g) {
        // The background goes first, so the rows, counters and coin icon are painted over it.
        drawAt(g, 0, 0,
                backgroundBitmap);
        drawRows(g);
        // The same digit strip renders houseLevel, the start and maximum lives, and
        // HudRenderer.houseLife.
        drawScaled(g, 777F, 273F, digitsBitmap, houseLevel);
        drawScaled(g, 632F, 163F, digitsBitmap,
                SnowmanView.grenadeCount);
        drawScaled(g, 762F, 163F, digitsBitmap,
                SnowmanView.heavyGrenadeCount);
        // topY is passed without scaleY, so the Y here is a screen pixel value while the X is
        // scaled.
        ScreenDraw.drawBitmapOffset(scrollBitmap, g, scaleX(260F), topY, paint);
        drawScaled(g, 681F, 273F, digitsBitmap,
                HudRenderer.houseLife);
    }

    /**
     * Draws the number d at the scaled position (colx, rowy), using bmp as a strip of ten
     * equally wide digit frames.
     *
     * @param colx the unscaled X coordinate.
     * @param rowy the unscaled Y coordinate.
     * @param bmp  the digit strip.
     * @param d    the number to draw.
     */
    public void drawScaled(Canvas g, float colx, float rowy,
                           Bitmap bmp, int d) {
        // Each digit frame is one tenth of the strip width: a 300-pixel strip gives 30-pixel
        // frames. Only the position is scaled; the frame size comes from the bitmap as loaded.
        ScreenDraw.drawNumber(g, paint, bmp, scaleX(colx), scaleY(rowy), bmp.getWidth() / 10.0F,
                bmp.getHeight(), d);
    }

    /**
     * Draws the image at the scaled position (col, row).
     *
     * @param col the X coordinate, unscaled.
     * @param row the Y coordinate, unscaled.
     * @param bmp the image to draw.
     */
    public void drawAt(Canvas canvas, int col, int row, Bitmap bmp) {
        // The int coordinates are widened to float so the float overloads are used and the scaled
        // position keeps its fraction.
        ScreenDraw.drawBitmapOffset(bmp, canvas, scaleX((float) col),
                scaleY((float) row), paint);
    }

    public void recordTouch(MotionEvent event) {
        // These are raw screen pixels, truncated to int, so compare them with the scaled rects and
        // not with layout units.
        touchX = (int) event.getX();
        touchY = (int) event.getY();
    }

    /**
     * Scales a Y pixel value by the current screen scale factor.
     */
    public float scaleY(float row) {
        return ScreenDraw.scaleY(row);
    }

    public int scaleY(int value) {
        return (int) ScreenDraw.scaleY(value);
    }

    /**
     * Draws four item rows starting at rowOffset; each gets the buy marker unless its state
     * is 2, otherwise the no-carry marker or, if carried left or right, the carried marker.
     */
    public void drawRows(Canvas canvas) {
        // Draws levels rowOffset through rowOffset+3, so rowOffset must lie in 0..6 to stay inside
        // the ten-entry arrays. With rowOffset 2, item 3 is drawn at unscaled Y 182 and its
        // marker at Y 244.
        for (int item = rowOffset; item < rowOffset + 4; item++) {
            drawAt(canvas, 0, (item - rowOffset) * 100 + 82, rowBitmaps[item]);
            // Only state 2 escapes the buy marker; 0, 1 and any other value are all drawn as
            // for sale.
            if (unlockState[item] != 2) {
                drawAt(canvas, 160, (item - rowOffset) * 99 + 145,buyBitmap);
            } else if (carriedLeft[item] != 1 && carriedRight[item] != 1) {
                drawAt(canvas, 160, (item - rowOffset) * 99 + 145,noCarryBitmap);
            } else {
                drawAt(canvas, 160, (item - rowOffset) * 99 + 145,carriedBitmap);
            }
        }
    }

    /**
     * Recomputes the unlock state of the 10 items from the total score; items in state 2 are
     * left unchanged. From step9 up, every item but the first is set to 1.
     */
    public void updateUnlocks() {
        if (score >= step9) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                // Item 0 and every item already in state 2 are skipped, so this pass never
                // changes them. Every other item becomes 1.
                if (loopIndex == 0 || unlockState[loopIndex] == 2) {
                    continue;
                }
                unlockState[loopIndex] = 1;
            }

            return;
        }
        if (score >= step8 && score < step9) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex == 9) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 0;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 1;
                }
            }


        } else if (score >= step7 && score < step8) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex != 9 && loopIndex != 8) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }

        } else if (score >= step6 && score < step7) {

            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex != 9 && loopIndex != 8 && loopIndex != 7) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }
        } else if (score >= step5 && score < step6) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex != 9 && loopIndex != 8 && loopIndex != 7 && loopIndex != 6) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }
        } else if (score >= step4 && score < step5) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex != 9 && loopIndex != 8 && loopIndex != 7 && loopIndex != 6 && loopIndex != 5) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }

        } else if (score >= step3 && score < step4) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex != 9 && loopIndex != 8 && loopIndex != 7 && loopIndex != 6 && loopIndex != 5 && loopIndex != 4) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }

        } else if (score >= step2 && score < step3) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex != 9 && loopIndex != 8 && loopIndex != 7 && loopIndex != 6 && loopIndex != 5 && loopIndex != 4 && loopIndex != 3) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }

        } else if (score >= step1 && score < step2) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex == 1) {
                    if (unlockState[loopIndex] != 2) {
                        unlockState[loopIndex] = 1;
                    }
                } else if (unlockState[loopIndex] != 2) {
                    unlockState[loopIndex] = 0;
                }
            }

        } else if (score < step1) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (loopIndex == 0 || unlockState[loopIndex] == 2) {
                    continue;
                }
                unlockState[loopIndex] = 0;
            }

        }
    }
}
