/*
 * Drives a throw tool with two runs over the same throwFrames. A press in the play area, with
 * rounds left and ready set, starts a held run in mode 1 that loops until the finger lifts; a lift
 * in the play area starts a single release run in mode 68. Every advancing step plays sound 5 and
 * costs a round, so rounds drain while the throw is held. update first forces recharging (mode 3)
 * whenever the clip is empty, and charge(50f) then needs about fifty calls to refill an empty bar.
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

public class ThrowWidget extends Widget {

    public ThrowWidget() {
        reset();
    }

    /**
     * With no rounds it plays sound 11 and clears active, but it leaves mode unchanged.
     */
    private final void startPress() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(30);
            shadowY = touchY - scaleYInt(28);
            if (HudRenderer.clipAmmo > 0) {
                if (ready) {
                    mode = 1;
                }
            } else {
                SoundManager.playGunSound(11);
                active = false;
            }
        }
    }

    private final void dragTo() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(30);
            shadowY = touchY - scaleYInt(28);
        }
    }

    @Override
    public void reset() {
        super.reset();
        posX = scaleXInt(396);
        posY = scaleYInt(422);
    }

    @Override
    public void drawTouchMark(Canvas canvas) {
        super.drawTouchMark(canvas);
        if (BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
            drawBitmap(Bitmaps.shadowImage, canvas, posX, shadowY);
        }

        // Modes 68 and 1 both draw the current throw frame; idle and recharging both show
        // hatImage.
        switch (mode) {
            case 68:
                drawBitmap(Bitmaps.throwFrames[frame], canvas, posX, posY);
                break;
            case 1:
                drawBitmap(Bitmaps.throwFrames[frame], canvas, posX, posY);
                break;
            case 2:
                drawBitmap(Bitmaps.hatImage, canvas, posX, posY);
                break;
            case 3:
                drawBitmap(Bitmaps.hatImage, canvas, posX, posY);
                break;
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        super.onTouch(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPress();
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo();
                break;
            case MotionEvent.ACTION_UP:
                // A qualifying lift starts the release run from frame 0 whatever mode it
                // interrupts, including idle mode 2. It never interrupts recharging, because ready
                // stays false until charge completes.
                if (inPlayArea() && HudRenderer.clipAmmo > 0 && ready) {
                    frame = 0;
                    mode = 68;
                } else if (mode == 1) {
                    // Any other lift ends the held loop.
                    frame = 0;
                    active = false;
                    mode = 2;
                }
                break;
        }
    }

    @Override
    public void update() {
        super.update();
        // Running out of rounds forces recharging before the mode switch below.
        if (HudRenderer.clipAmmo <= 0) {
            ready = false;
            active = false;
            mode = 3;
        }
        switch (mode) {
            case 1:
                // The frame increments before the tests, so active turns on as the frame becomes 1
                // and off as it becomes 2. Each step costs one round, one throw use while any
                // remain, and fullClipBar/bulletCount of the bar.
                if (frame < Bitmaps.throwFrames.length - 1) {
                    frame++;
                    SoundManager.playGunSound(5);
                    if (frame == 1) {
                        active = true;
                    }
                    if (frame == 2) {
                        active = false;
                    }
                    if (HudRenderer.clipAmmo > 0) {
                        HudRenderer.clipAmmo--;
                        if (SkillManager.chargeAmmo > 0) {
                            SkillManager.chargeAmmo--;
                        }
                        HudRenderer.clipBar -= (fullClipBar / BombGameScene.getBulletCount());
                    }
                } else {
                    // Wrapping to frame 0 keeps mode 1 looping for as long as the finger stays
                    // down.
                    frame = 0;
                }
                break;
            case 3:
                charge(50f);
                break;
            // The release run keeps active set on every advancing step and clears it only when it
            // ends in idle mode 2. With 5 throw frames, that is four paid steps before the step
            // that goes idle.
            case 68:
                if (frame < Bitmaps.throwFrames.length - 1) {
                    frame++;
                    SoundManager.playGunSound(5);
                    active = true;
                    if (HudRenderer.clipAmmo > 0) {
                        HudRenderer.clipAmmo--;
                        if (SkillManager.chargeAmmo > 0) {
                            SkillManager.chargeAmmo--;
                        }
                        HudRenderer.clipBar -= (fullClipBar / BombGameScene.getBulletCount());
                    }
                } else {
                    active = false;
                    frame = 0;
                    mode = 2;
                }
                break;
        }
    }
}
