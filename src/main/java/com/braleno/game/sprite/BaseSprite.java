/*
 * Holds the state every walking sprite shares: position, frame counters, health width, flash timer
 * and the rectangles used for hits and collisions. The constructor lays out a fixed staircase of
 * obstacle strips. setState parks the hit rectangles off-screen and updates both kill counts.
 * drawHealthBar draws an icon and a clipped bar while flashing, and tickFlash ends the flash after
 * a fixed number of calls. update, draw and advance are empty hooks that subclasses override and
 * call through super.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;

/**
 * Shared state for a walking sprite: position, per-animation frame counters, the hurt-bar width in
 * health, and the hit and collision rectangles that subclasses test against.
 */
public class BaseSprite {
    public BombGameScene game;
    public int posX, posY, lastY, lastX;
    public int frameIndex, attackFrame, hitFrame, deadFrame,spinFrame;
    public int effectFrame;
    public float effectX, effectY;
    public int speed;
    /**
     * Health is measured in screen pixels of bar width: drawHealthBar passes it as the drawn width
     * of starBig, so 0 gives an empty bar.
     */
    public float health;
    public int state;
    public boolean hidden,flashing;
    public RectF primaryRect,secondaryRect,footRect,obstacleU,obstacleV,obstacleW,obstacleX,
            obstacleY,obstacleZ,obstacleA,obstacleB,obstacleC,obstacleD,obstacleE,obstacleF,
            obstacleG,obstacleH,obstacleI,bodyRect;
    public boolean effectActive;
    Paint paint;
    /**
     * Counts tickFlash calls while flashing; it is private, so only tickFlash resets it.
     */
    private int flashTimer;
    /**
     * Starts at -1 until a subclass stores the roll of a tap in it.
     */
    public byte choice;
    public int stage;

    public BaseSprite(BombGameScene g) {
        flashTimer = 0;
        choice = -1;
        stage = -10;
        paint = new Paint();
        primaryRect = new RectF();
        secondaryRect = new RectF();
        footRect = new RectF();
        // Every rectangle is allocated once here; later code moves them with set() instead of
        // creating new ones.
        obstacleU = new RectF();
        obstacleV = new RectF();
        obstacleW = new RectF();
        obstacleX = new RectF();
        obstacleY = new RectF();
        obstacleZ = new RectF();
        obstacleA = new RectF();
        obstacleB = new RectF();
        obstacleC = new RectF();
        obstacleD = new RectF();
        obstacleE = new RectF();
        obstacleF = new RectF();
        obstacleG = new RectF();
        obstacleH = new RectF();
        obstacleI = new RectF();
        bodyRect = new RectF();
        game = g;
        // The strip coordinates are scaled once at construction and are not recomputed afterwards.
        obstacleU.set(ScreenDraw.scaleX(647), ScreenDraw.scaleY(236), ScreenDraw.scaleX(835), ScreenDraw.scaleY(251));
        obstacleV.set(ScreenDraw.scaleX(667), ScreenDraw.scaleY(251), ScreenDraw.scaleX(835), ScreenDraw.scaleY(266));
        obstacleW.set(ScreenDraw.scaleX(676), ScreenDraw.scaleY(266), ScreenDraw.scaleX(835), ScreenDraw.scaleY(281));
        obstacleX.set(ScreenDraw.scaleX(685), ScreenDraw.scaleY(281), ScreenDraw.scaleX(835), ScreenDraw.scaleY(296));
        obstacleY.set(ScreenDraw.scaleX(697), ScreenDraw.scaleY(296), ScreenDraw.scaleX(835), ScreenDraw.scaleY(311));
        obstacleZ.set(ScreenDraw.scaleX(709), ScreenDraw.scaleY(311), ScreenDraw.scaleX(835), ScreenDraw.scaleY(326));
        obstacleA.set(ScreenDraw.scaleX(718), ScreenDraw.scaleY(326), ScreenDraw.scaleX(835), ScreenDraw.scaleY(341));
        obstacleB.set(ScreenDraw.scaleX(728), ScreenDraw.scaleY(341), ScreenDraw.scaleX(835), ScreenDraw.scaleY(356));
        obstacleC.set(ScreenDraw.scaleX(738), ScreenDraw.scaleY(356), ScreenDraw.scaleX(835), ScreenDraw.scaleY(371));
        obstacleD.set(ScreenDraw.scaleX(757), ScreenDraw.scaleY(371), ScreenDraw.scaleX(835), ScreenDraw.scaleY(386));
        obstacleE.set(ScreenDraw.scaleX(766), ScreenDraw.scaleY(386), ScreenDraw.scaleX(835), ScreenDraw.scaleY(401));
        obstacleF.set(ScreenDraw.scaleX(779), ScreenDraw.scaleY(401), ScreenDraw.scaleX(835), ScreenDraw.scaleY(416));
        obstacleG.set(ScreenDraw.scaleX(785), ScreenDraw.scaleY(416), ScreenDraw.scaleX(835), ScreenDraw.scaleY(431));
        obstacleH.set(ScreenDraw.scaleX(801), ScreenDraw.scaleY(431), ScreenDraw.scaleX(835), ScreenDraw.scaleY(446));
        obstacleI.set(ScreenDraw.scaleX(810), ScreenDraw.scaleY(446), ScreenDraw.scaleX(835), ScreenDraw.scaleY(461));
        this.flashing = false;
    }

    /**
     * Empty hook; subclasses override it and call super.
     */
    public void update(final float touchX, final float touchY) {
    }

    /**
     * Every call also raises killCount, capped at SnowmanView.spriteCount, and bumps killCount, so
     * calling this twice counts twice.
     */
    public void setState(final int s) {
        this.state = s;
        this.hidden = false;
        // Each parked rectangle has its left edge above its right edge, so RectF treats it as
        // empty and contains(x, y) rejects every point. The sprite stops matching taps until
        // something calls set() on these again.
        this.bodyRect.set(200000.0f, -20000.0f, 1.0f, 1.0f);
        this.secondaryRect.set(200000.0f, -20000.0f, 1.0f, 1.0f);
        this.primaryRect.set(200000.0f, -20000.0f, 1.0f, 1.0f);
        // HudRenderer.killCount stops at SnowmanView.spriteCount, while game.killCount below has
        // no cap.
        if (HudRenderer.killCount < SnowmanView.spriteCount) {
            HudRenderer.killCount++;
        }
        this.game.killCount++;
    }

    public void draw(final Canvas canvas) {
    }

    // Draws the icon and the remaining-width bar while the sprite is flashing after a hit
    public void drawHealthBar(final Canvas canvas, final int iconX, final int iconY, final int barX, final int barY) {
        if (this.flashing) {
            // Both offsets are scaled and measured from the sprite position; the icon sits iconY
            // scaled units above posY.
            ScreenDraw.drawBitmapOffset(Assets.starSmall, canvas, this.posX + ScreenDraw.scaleX(iconX), this.posY - ScreenDraw.scaleY(iconY), this.paint);
            // health is passed as the drawn width and the full starBig height is kept, so the
            // bar's width follows the remaining health.
            ScreenDraw.drawFrameClipped(canvas, this.paint, Assets.starBig, ScreenDraw.scaleX(barX) + this.posX, this.posY - ScreenDraw.scaleY(barY), this.health, ScreenDraw.scaleY(Assets.starBig.getHeight()), 0, 0);
        }
    }

    public void advance() {
    }

    public void tickFlash() {
        if (this.flashing) {
            // The post-increment compares the old value, so flashing lasts 16 calls, the ones that
            // see 0 through 15. The last of these clears the flag and resets the timer for the
            // next hit.
            if (this.flashTimer++ == 15) {
                this.flashing = false;
                this.flashTimer = 0;
            }
        }
    }
}
