/*
 * Drives a hold-to-spray tool. A press in the play area starts mode 1, which loops while the
 * finger is down; each step that advances frame costs a round and moves one of five mist marks
 * near the finger. A lift starts a release run in mode 68 that plays out the mist frames, then
 * clears the marks. The per-instance stage counter chooses both which mark aimSpray moves and
 * which mist frame is drawn, while frame drives the sprayer's own drop animation. checkRunOut runs
 * at the top of every update, so an empty clip with skill ammo left sends the tool into recharging
 * at charge(30f).
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class SprayWidget extends Widget {
    /**
     * Loop index shared by reset and by the mode 68 branch of update.
     */
    int index;
    /**
     * The touch point shifted up and left by 30 scaled units. Each spray mark is placed relative
     * to this base point.
     */
    private int dragX;
    private int dragY;

    public SprayWidget() {
        reset();
    }

    /**
     * All five marks use the current stage's mist frame, so they animate together.
     */
    private final void drawSprayMarks(Canvas canvas) {
        drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[0], sprayY[0]);
        drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[1], sprayY[1]);
        drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[2], sprayY[2]);
        drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[3], sprayY[3]);
        drawBitmap(Bitmaps.mistFrames[stage], canvas, sprayX[4], sprayY[4]);
    }

    /**
     * Moves only the mark whose index is stage - 1, so stage 0 moves none. Marks 0 and 1 scatter
     * right and left by ScreenDraw.randomInt(0, 40) scaled units, mark 2 sits on the base point,
     * and marks 3 and 4 scatter up and down. For stage 4 and a draw of 25, mark 3 lands 25 scaled
     * units above dragY.
     */
    private final void aimSpray() {
        dragX = touchX - scaleXInt(30);
        dragY = touchY - scaleYInt(30);

        if (stage == 1) {
            sprayX[0] = (int) (dragX + scaleX(
                    ScreenDraw.randomInt(0, 40)));
            sprayY[0] = dragY;
        }
        if (stage == 2) {
            sprayX[1] = (int) (dragX - scaleX(
                    ScreenDraw.randomInt(0, 40)));
            sprayY[1] = dragY;
        }
        if (stage == 3) {
            sprayX[2] = dragX;
            sprayY[2] = dragY;
        }
        if (stage == 4) {
            sprayX[3] = dragX;
            sprayY[3] = (int) (dragY - scaleY(ScreenDraw
                    .randomInt(0, 40)));
        }
        if (stage == 5) {
            sprayX[4] = dragX;
            sprayY[4] = (int) (dragY + scaleY(ScreenDraw
                    .randomInt(0, 40)));
        }
    }

    /**
     * Moves the mark for the current stage, then steps stage, wrapping to 0 after the last mist
     * frame. active is set when stage reaches 2 and cleared when it reaches 3, so the spray hits
     * for one step per pass. Sound 9 plays each time stage reaches 1.
     */
    private final void advanceSpray() {
        aimSpray();
        if (stage < Bitmaps.mistFrames.length - 1) {
            stage++;
            if (stage == 1) {
                SoundManager.playGunSound(9);
            }
            if (stage == 2) {
                active = true;
            }
            if (stage == 3) {
                active = false;
            }
        } else {
            stage = 0;
        }
    }

    /**
     * Unlike dragSpray, a press also aims a mark, and it offsets posX by 46 instead of 20.
     */
    private final void startSpray() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(46);
            shadowY = touchY - scaleYInt(28);
            aimSpray();
            if (HudRenderer.clipAmmo > 0) {
                if (ready) {
                    mode = 1;
                }
            } else {
                active = false;
                SoundManager.playGunSound(11);
            }
        }
    }

    private final void dragSpray() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(20);
            shadowY = touchY - scaleYInt(28);
        }
    }

    @Override
    public void reset() {
        super.reset();
        posX = scaleXInt(403);
        posY = scaleYInt(430);
        stage = 0;
        for (index = 0; index < sprayX.length; index++) {
            sprayX[index] = -2000;
        }
    }

    @Override
    public void drawTouchMark(Canvas canvas) {
        super.drawTouchMark(canvas);
        if (BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
            drawBitmap(Bitmaps.shadowImage, canvas, posX + scaleXInt(16),
                    shadowY);
        }

        switch (mode) {
            case 68:
                drawBitmap(Bitmaps.capImage, canvas, posX, posY);
                drawSprayMarks(canvas);
                break;
            case 1:
                drawBitmap(Bitmaps.dropFrames[frame], canvas, posX, posY);
                drawSprayMarks(canvas);
                break;
            case 2:
                drawBitmap(Bitmaps.capImage, canvas, posX, posY);
                break;
            case 3:
                drawBitmap(Bitmaps.capImage, canvas, posX, posY);
                break;
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        super.onTouch(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startSpray();
                // hitRect becomes an 80 by 60 scaled box centred on the touch, and it is kept in
                // step on both press and drag.
                hitRect.set(touchX - scaleX(40f), touchY - scaleY(30f), touchX + scaleX(40f), touchY + scaleY(30f));
                break;
            case MotionEvent.ACTION_MOVE:
                dragSpray();
                hitRect.set(touchX - scaleX(40f), touchY - scaleY(30f), touchX + scaleX(40f), touchY + scaleY(30f));
                break;
            // Every lift starts the release run, even with no rounds or while recharging.
            case MotionEvent.ACTION_UP:
                stage = 0;
                active = false;
                mode = 68;
                // The top edge lies below the bottom edge, so the rectangle is empty and
                // RectF.contains is false for every point.
                hitRect.set(-200000, 400000, 1, 1);
                break;
        }
    }

    @Override
    public void update() {
        super.update();
        checkRunOut();
        switch (mode) {
            case 1:
                // Each step in mode 1 advances the spray and costs one round, one spray use while
                // any remain, and fullClipBar/bulletCount of the bar.
                advanceSpray();
                if (frame < Bitmaps.dropFrames.length - 1) {
                    frame++;
                    if (HudRenderer.clipAmmo > 0) {
                        HudRenderer.clipAmmo--;
                        if (SkillManager.mineAmmo > 0) {
                            SkillManager.mineAmmo--;
                        }
                        HudRenderer.clipBar -= (fullClipBar / BombGameScene.getBulletCount());
                    }
                } else {
                    frame = 0;
                }
                break;
            case 3:
                charge(30f);
                break;
            case 68:
                // The release run plays the mist frames from stage 0, which the lift set. It then
                // goes idle in mode 2 and moves every mark back to x -2000.
                if (stage < Bitmaps.mistFrames.length - 1) {
                    stage++;
                } else {
                    mode = 2;
                    for (index = 0; index < sprayX.length; index++) {
                        sprayX[index] = -2000;
                    }
                }
                break;
        }
    }
}
