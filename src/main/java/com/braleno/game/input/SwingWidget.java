package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

/**
 * Hammer tool. Mode 1 loops hammerFrames while held, mode 68 plays one run after lifting, and
 * modes 2 and 3 show the jar image.
 */
public class SwingWidget extends Widget {

    public SwingWidget() {
        reset();
    }

    /**
     * The sprite follows the touch even when use is refused. With no rounds left it plays sound 11
     * and drops back to idle.
     */
    private final void startPress() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(32);
            shadowY = touchY - scaleYInt(28);
            if (HudRenderer.clipAmmo > 0) {
                if (ready) {
                    mode = 1;
                }
            } else {
                SoundManager.playGunSound(11);
                active = false;
                mode = 2;
            }
        }
    }

    private final void dragTo() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(32);
            shadowY = touchY - scaleYInt(28);
        }
    }

    @Override
    public void reset() {
        super.reset();
        posX = scaleXInt(394);
        posY = scaleYInt(390);
    }

    @Override
    public void drawTouchMark(Canvas canvas) {
        super.drawTouchMark(canvas);
        // The shadow is hidden while either mine is being placed.
        if (BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
            drawBitmap(Bitmaps.shadowImage, canvas, posX + scaleXInt(2), shadowY);
        }

        switch (mode) {
            case 68:
                drawBitmap(Bitmaps.hammerFrames[frame], canvas, posX, posY);
                break;
            case 1:
                drawBitmap(Bitmaps.hammerFrames[frame], canvas, posX, posY);
                break;
            case 2:
                drawBitmap(Bitmaps.jarImage, canvas, posX, posY);
                break;
            case 3:
                drawBitmap(Bitmaps.jarImage, canvas, posX, posY);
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
                // Lifting starts the release run only if the lift lands in the play area with
                // rounds left and the tool ready.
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
        // Running out of rounds switches to mode 3 before the switch below, so recharging starts in
        // this same call.
        if (HudRenderer.clipAmmo <= 0) {
            ready = false;
            active = false;
            mode = 3;
        }
        switch (mode) {
            case 1:
                // Each step before the last frame costs one round. It also removes
                // fullClipBar/bulletCount from the bar, so the bar drains with the rounds; with
                // bulletCount 10, each round takes a tenth. The frame is tested before it
                // increments, so active holds from the step at frame 2 to the step at frame 3.
                if (frame < Bitmaps.hammerFrames.length - 1) {
                    if (frame == 2) {
                        active = true;
                    }
                    if (frame == 3) {
                        active = false;
                    }
                    if (HudRenderer.clipAmmo > 0) {
                        HudRenderer.clipAmmo--;
                        if (SkillManager.burstAmmo > 0) {
                            SkillManager.burstAmmo--;
                        }
                        HudRenderer.clipBar -= (fullClipBar / BombGameScene.getBulletCount());
                    }
                    frame++;
                    SoundManager.playGunSound(8);
                } else {
                    // The loop restarts while the tool stays in mode 1.
                    frame = 0;
                }
                break;
            case 3:
                // Refills in about 20 update calls.
                charge(20f);
                break;
            case 68:
                // Every step of the release run is active and pays the same cost. At the last
                // frame the tool returns to idle.
                if (frame < Bitmaps.hammerFrames.length - 1) {
                    active = true;
                    if (HudRenderer.clipAmmo > 0) {
                        HudRenderer.clipAmmo--;
                        if (SkillManager.burstAmmo > 0) {
                            SkillManager.burstAmmo--;
                        }
                        HudRenderer.clipBar -= (fullClipBar / BombGameScene.getBulletCount());
                    }
                    frame++;
                    SoundManager.playGunSound(8);
                } else {
                    frame = 0;
                    active = false;
                    mode = 2;
                }
                break;
        }
    }
}
