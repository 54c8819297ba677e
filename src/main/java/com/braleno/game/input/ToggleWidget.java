/*
 * Drives a tap tool. A press inside the play area, with rounds left and ready set, plays sound 1
 * and starts one run through swingFrames in mode 1, which pays one round and ends idle in mode 2.
 * The tool has no release run, and a lift only has the base class clear touching. Recharging at
 * charge(8f) is reached only through checkRunOut, which acts only while the skill has ammo above
 * zero.
 */
package com.braleno.game.input;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.SoundManager;

public class ToggleWidget extends Widget {

    public ToggleWidget() {
        reset();
    }

    private final void startPress() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(21);
            shadowY = touchY - scaleYInt(30);
            if (HudRenderer.clipAmmo > 0) {
                if (ready) {
                    SoundManager.playGunSound(1);
                    mode = 1;
                    // Restarting at frame 0 lets a new press cut into a run already under way.
                    frame = 0;
                }
            } else {
                SoundManager.playGunSound(11);
                active = false;
            }
        }
    }

    private final void dragTo() {
        if (inPlayArea()) {
            posX = touchX - scaleXInt(21);
            shadowY = touchY - scaleYInt(30);
        }
    }

    @Override
    public void reset() {
        super.reset();
        posX = scaleXInt(405);
        posY = scaleYInt(420);
    }

    @Override
    public void drawTouchMark(Canvas canvas) {
        super.drawTouchMark(canvas);
        if (BombGameScene.placeNormalMine != 1 && BombGameScene.placeHeavyMine != 1) {
            // The shadow sits 8 scaled units left of the sprite.
            drawBitmap(Bitmaps.shadowImage, canvas, posX - scaleXInt(8), shadowY);
        }
        switch (mode) {
            case 1:
                drawBitmap(Bitmaps.swingFrames[frame], canvas, posX, posY);
                break;
            case 2:
                drawBitmap(Bitmaps.idleImage, canvas, posX, posY);
                break;
            case 3:
                drawBitmap(Bitmaps.idleImage, canvas, posX, posY);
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
        }
    }

    @Override
    public void update() {
        super.update();
        // Switches to recharging only while the skill's ammo is positive and the rounds are gone.
        checkRunOut();
        switch (mode) {
            case 1:
                // active covers only the step from frame 1 to frame 2.
                if (frame < Bitmaps.swingFrames.length - 1) {
                    frame++;
                    if (frame == 1) {
                        active = true;
                    }
                    // One round per run, paid on frame 2 without checking the round count. slashAmmo
                    // wraps to 8 on reaching zero: 1 goes to 0 and then to 8.
                    if (frame == 2) {
                        active = false;
                        HudRenderer.clipAmmo--;
                        SkillManager.slashAmmo--;
                        if (SkillManager.slashAmmo <= 0) {
                            SkillManager.slashAmmo = 8;
                        }
                        if (SkillManager.slashAmmo <= 0) {
                            SkillManager.slashAmmo = 0;
                        }
                        // With bulletCount 8, each run takes an eighth of fullClipBar.
                        HudRenderer.clipBar -= (fullClipBar / BombGameScene.getBulletCount());
                    }
                } else {
                    // Unlike ShootWidget, the run goes idle instead of recharging, so taps can
                    // follow one another with no wait while rounds remain.
                    frame = 0;
                    mode = 2;
                }
                break;
            case 3:
                charge(8f);
                break;
        }
    }
}
