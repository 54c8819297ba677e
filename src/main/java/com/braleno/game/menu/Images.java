package com.braleno.game.menu;

import android.content.Context;
import android.graphics.Bitmap;

import com.braleno.game.entity.Snowflake;
import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

/**
 * Static holder for shared bitmaps, filled by {@link #loadBitmaps(Context)}.
 */
public class Images {

    public static Bitmap titleBitmap;
    public static Bitmap buttonBitmap;
    public static Bitmap backgroundBitmap;
    public static Bitmap iconBitmap;
    public static Bitmap logoBitmap;
    public static Bitmap frameBitmap;
    public static Bitmap shadowBitmap;
    public static Bitmap tileBitmap;
    public static Bitmap panelBitmap;
    /**
     * Both arrays are sized from their resource id lists, so loadBitmaps can fill each with a loop
     * over its own length.
     */
    public static final Bitmap[] digitBitmaps = new Bitmap[ResourceIds.explosionFrames.length];
    public static final Bitmap[] symbolBitmaps = new Bitmap[ResourceIds.hudSlots.length];
    public static Bitmap cardBitmap;

    /**
     * Scales an X pixel value by the screen scale factor.
     * @param col unscaled value
     * @return scaled pixel value
     */
    public static final int scaleWidth(int col) {
        // The cast truncates toward zero, so a scaled 12.9 becomes 12.
        return (int)ScreenDraw.scaleX(col);
    }

    /**
     * Scales a Y pixel value by the screen scale factor.
     * @param row unscaled value
     * @return scaled pixel value
     */
    public static final int scaleHeight(int row) {
        return (int)ScreenDraw.scaleY(row);
    }

    /**
     * Decodes the bitmaps held here from the given context, then loads the
     * Snowflake bitmaps.
     * @param col the context to load the resources from
     */
    public static void loadBitmaps(Context col) {
        // Every field here stays null until this runs, so it must finish before anything draws
        // them.
        iconBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.timerIcon);
        logoBitmap = ScreenDraw.loadScaledBitmap(col, ResourceIds.shieldIcon);
        titleBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.bossSprite);
        backgroundBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.shopBanner);
        buttonBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.coinPile);
        frameBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.lifeIcon);
        shadowBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.scoreBadge);
        int i;
        for (i = 0; i < digitBitmaps.length; i++) {
            digitBitmaps[i] = ScreenDraw.decodeBitmap(col, ResourceIds.explosionFrames[i]);
        }
        for (i = 0; i < symbolBitmaps.length; i++) {
            symbolBitmaps[i] = ScreenDraw.decodeBitmap(col, ResourceIds.hudSlots[i]);
        }
        tileBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.hudBar);
        panelBitmap = ScreenDraw.decodeBitmap(col, ResourceIds.hudFrame);
        cardBitmap = ScreenDraw.loadScaledBitmap(col, ResourceIds.iconDown);
        // Snowflake bitmaps are loaded last, from the same context.
        Snowflake.loadBitmaps(col);
    }
}
