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

    public static Bitmap menuBitmap;
    public static Bitmap exitConfirmBitmap;
    public static Bitmap helpBitmap;
    public static Bitmap iconBitmap;
    public static Bitmap digitsBitmap;
    public static Bitmap newGameConfirmBitmap;
    public static Bitmap aboutBitmap;
    public static Bitmap musicOnBitmap;
    public static Bitmap musicOffBitmap;
    /**
     * Both arrays are sized from their resource id lists, so loadBitmaps can fill each with a loop
     * over its own length.
     */
    public static final Bitmap[] countdownBitmaps = new Bitmap[ResourceIds.explosionFrames.length];
    public static final Bitmap[] moreButtonBitmaps = new Bitmap[ResourceIds.hudSlots.length];
    public static Bitmap cardBitmap;

    /**
     * Scales an X pixel value by the screen scale factor.
     * @param x unscaled value
     * @return scaled pixel value
     */
    public static final int scaleWidth(int x) {
        // The cast truncates toward zero, so a scaled 12.9 becomes 12.
        return (int)ScreenDraw.scaleX(x);
    }

    /**
     * Scales a Y pixel value by the screen scale factor.
     * @param y unscaled value
     * @return scaled pixel value
     */
    public static final int scaleHeight(int y) {
        return (int)ScreenDraw.scaleY(y);
    }

    /**
     * Decodes the bitmaps held here from the given context, then loads the
     * Snowflake bitmaps.
     * @param context the context to load the resources from
     */
    public static void loadBitmaps(Context context) {
        // Every field here stays null until this runs, so it must finish before anything draws
        // them.
        iconBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.timerIcon);
        digitsBitmap = ScreenDraw.loadScaledBitmap(context, ResourceIds.shieldIcon);
        menuBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.bossSprite);
        helpBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.shopBanner);
        exitConfirmBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.coinPile);
        newGameConfirmBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.lifeIcon);
        aboutBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.scoreBadge);
        int i;
        for (i = 0; i < countdownBitmaps.length; i++) {
            countdownBitmaps[i] = ScreenDraw.decodeBitmap(context, ResourceIds.explosionFrames[i]);
        }
        for (i = 0; i < moreButtonBitmaps.length; i++) {
            moreButtonBitmaps[i] = ScreenDraw.decodeBitmap(context, ResourceIds.hudSlots[i]);
        }
        musicOnBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.hudBar);
        musicOffBitmap = ScreenDraw.decodeBitmap(context, ResourceIds.hudFrame);
        cardBitmap = ScreenDraw.loadScaledBitmap(context, ResourceIds.iconDown);
        // Snowflake bitmaps are loaded last, from the same context.
        Snowflake.loadBitmaps(context);
    }
}
