package com.braleno.game.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.util.ScreenDraw;

public class ImageDrawer
{

    // draws the heart icon shifted right by half its width and lifted above the given top
    public static void drawImage(Canvas canvas, int right, int top, Paint paint) {
        int randX;

        randX = right;
        int randY = top;

        // The 20-pixel lift is not passed through ScreenDraw scaling, unlike the heart offset.
        ScreenDraw.drawBitmapOffset(HudRenderer.heartIcon, canvas, (float) (randX + HudRenderer.heartIcon.getWidth()/2), (float) (randY - HudRenderer.heartIcon.getHeight() - 20), paint);

    }
}
