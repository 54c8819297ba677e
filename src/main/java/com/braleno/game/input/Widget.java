package com.braleno.game.input;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ScreenDraw;

/**
 * Base for the tool widgets. mode, ready, touching and hitRect are static, so every widget
 * instance shares them; posX, shadowY and frame are per instance.
 */
public class Widget {
    public boolean active;
    public int touchX;
    public int stage;
    public int touchY;
    public Paint paint = new Paint();
    public static RectF hitRect = new RectF();
    public static boolean ready;
    private static final int IDLE_FRAME = 0;

    /**
     * Maps a horizontal design value through ScreenDraw.scaleX.
     */
    public float scaleX(float value) {
        return ScreenDraw.scaleX(value);
    }

    /**
     * Maps a vertical design value through ScreenDraw.scaleY.
     */
    public float scaleY(float value) {
        return ScreenDraw.scaleY(value);
    }

    public int scaleXInt(int value) {
        return (int) ScreenDraw.scaleX(value);
    }

    public int scaleYInt(int value) {
        return (int) ScreenDraw.scaleY(value);
    }

    /**
     * Leaves the widget idle (mode 2) and ready. fullClipBar is the full clip bar that charge()
     * fills clipBar up to.
     */
    public void reset() {
        touching = false;
        frame = IDLE_FRAME;
        shadowY = scaleYInt(200);
        ready = true;
        active = false;
        mode = 2;
        fullClipBar = scaleX(293f);
    }

    public void drawBitmap(Bitmap bitmap, Canvas canvas, int x, int y) {
        ScreenDraw.drawBitmapOffset(bitmap, canvas, x, y, paint);
    }

    public void drawTouchMark(Canvas canvas) {
        if (touching) {
            ScreenDraw.drawBitmapOffset(HudRenderer.iceCloud, canvas,
                    touchX - scaleX(50f), touchY - scaleY(50f), null);
        }
    }

    public void onTouch(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger stops drawTouchMark from drawing the touch mark.
            touching = false;
        }
    }

    public void update() {
    }

    /**
     * Acts only while SkillManager.currentAmmo() is positive and the rounds are gone. It blocks
     * use and switches to recharging until charge() completes.
     */
    public void checkRunOut() {
        if (SkillManager.currentAmmo() > 0 && HudRenderer.clipAmmo <= 0) {
            ready = false;
            active = false;
            mode = 3;
        }
    }

    /**
     * Does nothing while ready. Each call adds fullClipBar/divisor, so a full bar takes about
     * divisor calls; divisor 20 fills in 20. On the step that would pass fullClipBar, the bar is
     * clamped to fullClipBar, rounds refill to the smaller of the skill's ammo and the bullet count,
     * and use is allowed again.
     */
    public void charge(float divisor) {
        if (!ready) {
            if ((HudRenderer.clipBar + (fullClipBar / divisor)) > fullClipBar) {
                HudRenderer.clipBar = fullClipBar;
                if (SkillManager.currentAmmo() > (int) BombGameScene.getBulletCount()) {
                    HudRenderer.clipAmmo = (int) BombGameScene.getBulletCount();
                } else {
                    HudRenderer.clipAmmo = SkillManager.currentAmmo();
                }
                ready = true;
                frame = IDLE_FRAME;
            } else {
                HudRenderer.clipBar += (fullClipBar / divisor);
            }
        }
    }

    /**
     * False for touches on the two rows, the three buy buttons, or the top band above
     * scaleYInt(50). Such touches neither move nor fire a tool.
     */
    public boolean inPlayArea() {
        return !(BombGameScene.rowOneRect.contains(touchX, touchY)
                || BombGameScene.rowTwoRect.contains(touchX, touchY)
                || (touchY < scaleYInt(50))
                || BombGameScene.buyNormalRect.contains(touchX, touchY)
                || BombGameScene.buyHeavyRect.contains(touchX, touchY)
                || BombGameScene.buyClipRect.contains(touchX, touchY));
    }

    // 1 = in use, 2 = idle, 3 = recharging, 68 = release animation
    public static int mode;
    public static boolean touching;
    public int posX;
    public int posY;
    public int shadowY;
    public int frame;
    public float fullClipBar;
    public int[] sprayX = new int[5];
    public int[] sprayY = new int[5];
}
