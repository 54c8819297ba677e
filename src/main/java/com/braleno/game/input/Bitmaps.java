/*
 * Decodes the game bitmaps once, through ScreenDraw.decodeBitmap, into public static fields that
 * the tool widgets read when they draw. The single images hold a tool's still pose, and each frame
 * array holds one animation whose index is a widget's frame or stage. loadAll must finish before
 * any widget draws, because until then every image field is null and every array slot is null.
 */
package com.braleno.game.input;

import android.content.Context;
import android.graphics.Bitmap;

import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

public class Bitmaps {

    public static Bitmap shadowImage;
    public static Bitmap ringImage;
    public static Bitmap barrelImage;
    public static Bitmap kegImage;
    public static Bitmap bladeImage;
    public static Bitmap lidImage;
    public static Bitmap jarImage;
    public static Bitmap capImage;
    public static Bitmap pinImage;
    public static Bitmap hatImage;
    public static Bitmap idleImage;

    /**
     * Each frame array is sized from its matching ResourceIds array when the class initializes, so
     * loadAll fills slot i from entry i of that same array. A widget's last frame is length - 1;
     * with 6 resource ids, for example, a run shows frames 0 to 5.
     */
    public static final Bitmap[] swingFrames = new Bitmap[ResourceIds.shopFrames.length];
    public static final Bitmap[] hitFrames = new Bitmap[ResourceIds.slotFrames.length];
    public static final Bitmap[] sprayFrames = new Bitmap[ResourceIds.badgeFrames.length];
    public static final Bitmap[] shootFrames = new Bitmap[ResourceIds.inventoryFrames.length];
    public static final Bitmap[] throwFrames = new Bitmap[ResourceIds.slotFrameSet.length];
    public static final Bitmap[] pushFrames = new Bitmap[ResourceIds.lockFrames.length];
    public static final Bitmap[] spinFrames = new Bitmap[ResourceIds.tileFrames.length];
    public static final Bitmap[] hammerFrames = new Bitmap[ResourceIds.hotFrames.length];
    public static final Bitmap[] dropFrames = new Bitmap[ResourceIds.poisonFrames.length];
    public static final Bitmap[] bellFrames = new Bitmap[ResourceIds.heartFrames.length];
    public static final Bitmap[] mistFrames = new Bitmap[ResourceIds.crateFrames.length];
    public static final Bitmap[] splashFrames = new Bitmap[ResourceIds.digitsBig.length];

    /**
     * Loop bound and cursor shared by every loop in loadAll. Each loop resets both before it
     * starts, so they carry nothing from one loop to the next or between calls.
     */
    private static int loadCount;
    private static int loadIndex;

    /**
     * Decodes in a fixed order, each tool's single image followed by its frame set. Calling it
     * again replaces every field and slot with whatever decodeBitmap returns this time.
     */
    public static final void loadAll(Context context) {
        // shadowImage is the ground shadow that each of the five tool widgets draws under its
        // sprite while neither mine placement flag equals 1.
        shadowImage = ScreenDraw.decodeBitmap(context, ResourceIds.xpBar);
        idleImage = ScreenDraw.decodeBitmap(context, ResourceIds.shopIcon);

        loadCount = swingFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            swingFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.shopFrames[loadIndex]);
        }

        ringImage = ScreenDraw.decodeBitmap(context, ResourceIds.shopSlot);
        loadCount = hitFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            hitFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.slotFrames[loadIndex]);
        }

        barrelImage = ScreenDraw.decodeBitmap(context, ResourceIds.newBadge);
        loadCount = sprayFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            sprayFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.badgeFrames[loadIndex]);
        }

        pinImage = ScreenDraw.decodeBitmap(context, ResourceIds.saleBadge);
        loadCount = shootFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            shootFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.inventoryFrames[loadIndex]);
        }

        hatImage = ScreenDraw.decodeBitmap(context, ResourceIds.coinSlot);
        loadCount = throwFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            throwFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.slotFrameSet[loadIndex]);
        }

        kegImage = ScreenDraw.decodeBitmap(context, ResourceIds.unlockIcon);
        loadCount = pushFrames.length;
        for (loadIndex = 0; loadIndex < pushFrames.length; loadIndex++) {
            pushFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.lockFrames[loadIndex]);
        }

        lidImage = ScreenDraw.decodeBitmap(context, ResourceIds.lockedIcon);
        loadCount = spinFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            spinFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.tileFrames[loadIndex]);
        }

        jarImage = ScreenDraw.decodeBitmap(context, ResourceIds.hotIcon);
        loadCount = hammerFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            hammerFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.hotFrames[loadIndex]);
        }

        capImage = ScreenDraw.decodeBitmap(context, ResourceIds.fireIcon);
        loadCount = dropFrames.length;
        for (loadIndex = 0; loadIndex < dropFrames.length; loadIndex++) {
            dropFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.poisonFrames[loadIndex]);
        }

        bladeImage = ScreenDraw.decodeBitmap(context, ResourceIds.iceIcon);
        loadCount = bellFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            bellFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.heartFrames[loadIndex]);
        }

        // The mist frames have no single image of their own. SprayWidget draws them at its five
        // spray points and indexes them by stage rather than by frame.
        loadCount = mistFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            mistFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.crateFrames[loadIndex]);
        }

        // splashFrames is filled from ResourceIds.digitsBig, so its length follows that array.
        loadCount = splashFrames.length;
        for (loadIndex = 0; loadIndex < loadCount; loadIndex++) {
            splashFrames[loadIndex] = ScreenDraw.decodeBitmap(context, ResourceIds.digitsBig[loadIndex]);
        }
    }
}
