package com.braleno.game.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.util.ScreenDraw;

public class ImageDrawer
{

    // draws the heart icon shifted right by half its width and lifted above the given top
    public static void drawImage(Canvas canvas, int x, int top, Paint paint) {
        // The 20-pixel lift is not passed through ScreenDraw scaling, unlike the heart offset.
        ScreenDraw.drawBitmapOffset(HudRenderer.heartIcon, canvas, x + HudRenderer.heartIcon.getWidth()/2, top - HudRenderer.heartIcon.getHeight() - 20, paint);

    }
}
