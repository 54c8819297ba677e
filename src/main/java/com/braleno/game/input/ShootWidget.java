/*
 * Drives a press-to-fire tool. A touch inside the play area moves the sprite, and if the clip has
 * rounds and the shared ready flag is set, it starts one shot run in mode 1. update steps through
 * the shoot frames, pays the cost at READY_FRAME and then drops into recharging (mode 3). From an
 * empty bar, charge(5f) refills it in about five calls. Lifting the finger does not change mode
 * here, so a run started by a press always plays to its end.
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

public class ShootWidget extends Widget {
    /**
     * Rounds and shoot uses spent per shot.
     */
    private static final int DEPLOY_RATE = 2;

    public ShootWidget() {
        reset();
    }

    /**
     * posX and shadowY follow the touch even when the shot is refused. With an empty clip it plays
     * sound 11 and calls checkRunOut, which switches to recharging only while the skill still has
     * ammo; otherwise mode stays as it was.
     */
    private final void startPress() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(63);
            shadowY = touchY - scaleYInt(30);
            if (HudRenderer.clipAmmo > 0) {
                if (ready) {
                    mode = 1;
                    SoundManager.playGunSound(4);
                }
            } else {
                SoundManager.playGunSound(11);
                active = false;
                checkRunOut();
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        posX = scaleXInt(363);
        posY = scaleYInt(398);
    }

    @Override
    public void drawTouchMark(Canvas canvas) {
        super.drawTouchMark(canvas);
        // The shadow is hidden while either mine placement flag equals 1.
        if (BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
            drawBitmap(Bitmaps.shadowImage, canvas, posX + scaleXInt(34), shadowY);
        }

        // Mode 68 draws nothing here, and modes 2 and 3 both show pinImage.
        switch (mode) {
            case 1:
                drawBitmap(Bitmaps.shootFrames[frame], canvas, posX, posY);
                break;
            case 2:
                drawBitmap(Bitmaps.pinImage, canvas, posX, posY);
                break;
            case 3:
                drawBitmap(Bitmaps.pinImage, canvas, posX, posY);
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
                if (inPlayArea()) {
                    posX = touchX - scaleXInt(63);
                    shadowY = touchY - scaleYInt(30);
                }
                break;
        }
    }

    private static final int READY_FRAME = 2;

    @Override
    public void update() {
        super.update();
        // Mode 3 is entered when a run ends, or when a press meets an empty clip (startPress).
        switch (mode) {
            case 1:
                if (frame < Bitmaps.shootFrames.length - 1) {
                    frame++;
                    // active is true only from the step that reaches frame 1 to the step that
                    // reaches frame 2; with READY_FRAME at 2, that is one update.
                    if (frame == 1) {
                        active = true;
                    }
                    // The whole cost is taken once per run: two rounds and the whole fullClipBar,
                    // which empties the bar in one shot. With one round left, the count stops at 0.
                    if (frame == READY_FRAME) {
                        active = false;
                        if (HudRenderer.clipAmmo > 0) {
                            HudRenderer.clipAmmo = Math.max(0, HudRenderer.clipAmmo - DEPLOY_RATE);
                            if (SkillManager.dartAmmo > 0) {
                                SkillManager.dartAmmo = Math.max(0, SkillManager.dartAmmo - DEPLOY_RATE);
                            }
                            HudRenderer.clipBar -= fullClipBar;
                        }
                    }
                } else {
                    // Recharging follows every run, whatever rounds remain.
                    frame = 0;
                    ready = false;
                    mode = 3;
                }
                break;
            case 3:
                charge(5f);
                break;
        }
    }
}
