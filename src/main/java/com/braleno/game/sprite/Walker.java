/*
 * Runs one enemy that walks right from the left edge until its feet touch the obstacle staircase.
 * It then attacks the house, taking one unit of HudRenderer.houseLife and a slice of houseBar per
 * attack cycle. Each update first steps the animation for the current state (1 walking, 2
 * attacking, 3 and 4 the two ending runs), then times out the flash, and finally calls
 * handleTouch, which applies mine blasts and the damage rules of SkillManager.currentSkill. draw
 * renders the frame for the state plus an effect animation. Both ending runs finish in state 5,
 * which neither method handles; reset returns the walker to state 1.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.BeamSkill;
import com.braleno.game.input.FanShot;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.SprayWidget;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.scene.Scene1;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class Walker extends BaseSprite
{
    /**
     * Copied from SkillManager.skillActive on each update; it gates the tap and skill damage in
     * handleTouch, but not the mine blasts.
     */
    private boolean inputEnabled;
    
    public Walker(final BombGameScene g) {
        super(g);
        this.stage = 1;
        // reset runs after the super constructor, so the obstacle strips are already placed when
        // the walker enters state 1.
        this.reset();
    }
    
    /**
     * Rects for states 3 and 4 are left where setState parked them, so a dying walker no longer
     * matches taps. footRect is a thin strip at the feet, used only against the obstacle strips.
     */
    private void layoutRects() {
        if (this.state != 3 && this.state != 4) {
            // The upper box spans 27 to 60 across and sits 51 to 33 above posY. The lower box
            // below it spans 22 to 60 and reaches from 33 above to 4 below posY.
            this.primaryRect.set(this.posX + ScreenDraw.scaleX(27.0f), this.posY - ScreenDraw.scaleY(51.0f), this.posX + ScreenDraw.scaleX(60.0f), this.posY - ScreenDraw.scaleY(33.0f));
        }
        if (this.state != 4 && this.state != 3) {
            this.secondaryRect.set(this.posX + ScreenDraw.scaleX(22.0f), this.posY - ScreenDraw.scaleY(33.0f), this.posX + ScreenDraw.scaleX(60.0f), this.posY + ScreenDraw.scaleY(4.0f));
        }
        // The feet strip is refreshed in every state and is 10 scaled units tall, from 4 above to
        // 6 below posY.
        this.footRect.set(this.posX + ScreenDraw.scaleX(26.0f), this.posY - ScreenDraw.scaleY(4.0f), this.posX + ScreenDraw.scaleX(58.0f), this.posY + ScreenDraw.scaleY(6.0f));
    }
    
    /**
     * Starts one sprite-width (96 scaled) left of the screen at a random depth of 300..450. A
     * random walk frame keeps several walkers out of step. health starts at the full starBig
     * width, which is a full bar.
     */
    public void reset() {
        this.hidden = false;
        // Each moving step in advance adds this many pixels to posX.
        this.speed = (int)ScreenDraw.scaleX(6.0f);
        this.frameIndex = ScreenDraw.randomInt(0, 24);
        this.hitFrame = 0;
        this.attackFrame = 0;
        this.deadFrame = 0;
        this.state = 1;
        this.posX = -(int)ScreenDraw.scaleX(96.0f);
        this.posY = (int)ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450));
        this.health = ScreenDraw.scaleX(Assets.starBig.getWidth());
    }
    
    @Override
    public void update(final float touchX, final float touchY) {
        super.update(touchX, touchY);
        // States outside 1 to 4, such as the 5 set after an ending run, skip this switch but still
        // run tickFlash and handleTouch below.
        switch (this.state) {
            case 1: {
                // The walker moves only on walk frames below 15. The rest of the cycle animates in
                // place.
                if (this.frameIndex < Assets.runFrames.length - 1) {
                    ++this.frameIndex;
                    if (this.frameIndex < 15) {
                        // advance tests footRect before layoutRects below refreshes it, so the
                        // collision check uses the feet position from the previous update.
                        this.advance();
                    }
                }
                else {
                    // The wrap to frame 0 happens on a call that does not move, so frame 0 never
                    // moves the walker either.
                    this.frameIndex = 0;
                }
                // Runs after the movement, so the boxes handleTouch tests in this same update
                // follow the new posX.
                this.layoutRects();
                break;
            }
            case 2: {
                // Nothing here leaves state 2: the attack cycle repeats, striking once per pass,
                // until handleTouch changes the state.
                if (this.attackFrame < Assets.attackFrames.length - 1) {
                    ++this.attackFrame;
                    // Frame 9 nudges the house up and hides the walker. Frame 10 restores both and
                    // applies the strike once per attack cycle.
                    if (this.attackFrame == 9) {
                        HudRenderer.houseShakeY -= ScreenDraw.scaleY(4.0f);
                        this.hidden = true;
                    }
                    else if (this.attackFrame == 10) {
                        this.hidden = false;
                        SoundManager.playEffect(4);
                        // houseLife is clamped at 0 rather than going negative.
                        if (HudRenderer.houseLife > 0) {
                            --HudRenderer.houseLife;
                        }
                        else {
                            HudRenderer.houseLife = 0;
                        }
                        // The guard avoids dividing by a zero maxHouseLife(). The gauge shrinks by
                        // its height divided by that life on each strike.
                        if (HudRenderer.maxHouseLife() > 0.0f) {
                            // getHeight() is an int but maxHouseLife() is a float, so the division
                            // is done in float: a 200-pixel gauge with a life of 10 loses 20
                            // before scaling.
                            HudRenderer.houseBar -= ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight() / HudRenderer.maxHouseLife());
                        }
                        HudRenderer.houseShakeY = 0;
                    }
                }
                else {
                    // Restarting at 0 lets the next pass reach frame 10 again and strike again.
                    this.attackFrame = 0;
                }
                this.layoutRects();
                break;
            }
            case 3: {
                if (this.hitFrame < Assets.hitFrames.length - 1) {
                    ++this.hitFrame;
                    // The banner drawn in state 3 rises 6 scaled units per hit frame from the
                    // lastY recorded while walking.
                    this.lastY -= ScreenDraw.scaleY(6.0f);
                    // The effect starts at the walker's current position on the first hit frame
                    // only; draw then animates it.
                    if (this.hitFrame == 1) {
                        this.effectX = this.posX;
                        this.effectY = this.posY;
                        this.effectActive = true;
                        SoundManager.playEffect(3);
                        break;
                    }
                    break;
                }
                else {
                    this.flashing = false;
                    // A finished state 3 run pays 60 coins and adds to game.houseCount, while a
                    // finished state 4 run pays 50 and does not.
                    ++this.game.houseCount;
                    SnowmanView.coinCount += 60;
                    // State 5 has no case in update or draw, so the walker stays put and no frame
                    // is drawn for it until reset.
                    this.state = 5;
                    break;
                }
            }
            case 4: {
                if (this.deadFrame < Assets.deathFrames.length - 1) {
                    ++this.deadFrame;
                    if (this.deadFrame == 1) {
                        this.effectX = this.posX;
                        this.effectY = this.posY;
                        this.effectActive = true;
                        SoundManager.playEffect(3);
                        break;
                    }
                    break;
                }
                else {
                    this.flashing = false;
                    SnowmanView.coinCount += 50;
                    this.state = 5;
                    break;
                }
            }
        }
        this.tickFlash();
        // Refreshed right before handleTouch, so the tap checks use this update's skillActive.
        this.inputEnabled = SkillManager.skillActive;
        this.handleTouch(touchX, touchY);
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (this.effectActive) {
            // Counting draw calls from 0, calls 1 to 4 move the effect up, down, up and down by 25
            // scaled units, back to its start. Calls 5 and 6 hold it. Calls 7 to 10 lift it 100
            // units in total, and the tenth call turns it off.
            ++this.effectFrame;
            if (this.effectFrame < 2) {
                this.effectY -= ScreenDraw.scaleX(25.0f);
            }
            else if (this.effectFrame < 3) {
                this.effectY += ScreenDraw.scaleX(25.0f);
            }
            else if (this.effectFrame < 4) {
                this.effectY -= ScreenDraw.scaleX(25.0f);
            }
            else if (this.effectFrame < 5) {
                this.effectY += ScreenDraw.scaleX(25.0f);
            }
            else if (this.effectFrame > 6) {
                this.effectY -= ScreenDraw.scaleX(25.0f);
                if (this.effectFrame == 10) {
                    this.effectActive = false;
                }
            }
            // The effect is drawn on every call while active, the tenth included, and its pace
            // follows draw calls rather than updates.
            ImageDrawer.drawImage(canvas, (int)this.effectX, (int)this.effectY, this.paint);
        }
        // Only states 1 and 2 show the health bar and record lastX and lastY; state 5 draws no
        // frame here.
        switch (this.state) {
            case 1: {
                // The frame is drawn 90 scaled units above posY, so posY acts as the feet line
                // that layoutRects measures its boxes from.
                ScreenDraw.drawBitmapOffset(Assets.runFrames[this.frameIndex], canvas, this.posX, this.posY - ScreenDraw.scaleY(90.0f), this.paint);
                // The icon is offset 10 right and 75 up and the bar 11 right and 74 up, in design
                // units that drawHealthBar scales.
                this.drawHealthBar(canvas, 10, 75, 11, 74);
                this.lastX = this.posX;
                this.lastY = (int)(this.posY - ScreenDraw.scaleY(90.0f));
                break;
            }
            case 2: {
                ScreenDraw.drawBitmapOffset(Assets.attackFrames[this.attackFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(90.0f), this.paint);
                this.drawHealthBar(canvas, 10, 75, 11, 74);
                this.lastX = this.posX;
                this.lastY = (int)(this.posY - ScreenDraw.scaleY(90.0f));
                break;
            }
            case 3: {
                ScreenDraw.drawBitmapOffset(Assets.hitFrames[this.hitFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(90.0f), this.paint);
                // lastX and lastY are only refreshed in states 1 and 2, so the banner is anchored
                // to the last walking position.
                ScreenDraw.drawBitmapOffset(Assets.pauseBanner, canvas, this.lastX, this.lastY, this.paint);
                break;
            }
            case 4: {
                ScreenDraw.drawBitmapOffset(Assets.deathFrames[this.deadFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(90.0f), this.paint);
                break;
            }
        }
    }
    
    @Override
    public void advance() {
        super.advance();
        // Touching any obstacle strip switches to attack. Because advance is only called from
        // state 1, the walker then stops moving.
        if (ScreenDraw.rectIntersects(this.footRect, this.obstacleU) || ScreenDraw.rectIntersects(this.footRect, this.obstacleU) || ScreenDraw.rectIntersects(this.footRect, this.obstacleV) || ScreenDraw.rectIntersects(this.footRect, this.obstacleW) || ScreenDraw.rectIntersects(this.footRect, this.obstacleX) || ScreenDraw.rectIntersects(this.footRect, this.obstacleY) || ScreenDraw.rectIntersects(this.footRect, this.obstacleZ) || ScreenDraw.rectIntersects(this.footRect, this.obstacleA) || ScreenDraw.rectIntersects(this.footRect, this.obstacleB) || ScreenDraw.rectIntersects(this.footRect, this.obstacleC) || ScreenDraw.rectIntersects(this.footRect, this.obstacleD) || ScreenDraw.rectIntersects(this.footRect, this.obstacleE) || ScreenDraw.rectIntersects(this.footRect, this.obstacleF) || ScreenDraw.rectIntersects(this.footRect, this.obstacleG) || ScreenDraw.rectIntersects(this.footRect, this.obstacleH) || ScreenDraw.rectIntersects(this.footRect, this.obstacleI)) {
            this.state = 2;
        }
        else {
            // At a scale of 1, speed is 6, so a walker starting at -96 reaches x 0 after 16 moving
            // steps.
            this.posX += this.speed;
        }
    }
    
    /**
     * Mine blasts skip inputEnabled and need a blast rect to contain a whole box, not just overlap
     * it. If both mines qualify in one call, setState(4) runs twice.
     */
    public void handleTouch(final float touchX, final float touchY) {
        if (BombGameScene.placeNormalMine == 3 && (BombGameScene.normalBlastRect.contains(this.primaryRect) || BombGameScene.normalBlastRect.contains(this.secondaryRect))) {
            this.setState(4);
        }
        if (BombGameScene.placeHeavyMine == 3 && (BombGameScene.heavyBlastRect.contains(this.primaryRect) || BombGameScene.heavyBlastRect.contains(this.secondaryRect))) {
            this.setState(4);
        }
        // Skills 1 to 6 and 8 test the tap point. In primaryRect with input enabled, a roll of 1
        // empties health and starts state 3, and a roll of 2 deals partial damage. A tap in
        // secondaryRect always deals partial damage. Damage is a fraction of the full bar width
        // set in reset, and it differs per skill and per box.
        if (SkillManager.currentSkill == 1) {
            // The two boxes meet at 33 scaled units above posY. RectF.contains excludes the bottom
            // edge, so a tap exactly on that line counts as the lower box.
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        // An instant kill goes to state 3, the 60-coin ending, while running out
                        // of health goes to state 4, the 50-coin ending.
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        // With a full bar of 100, each fifth leaves 80, 60, 40, 20 and about 0, so
                        // the fifth partial hit ends in state 4.
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5.0f;
                        this.flashing = true;
                        // The cast truncates, so a leftover under one unit from float rounding
                        // already counts as empty and sends the walker to state 4.
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
                // Only skill 1 ends the bonus here.
                Scene1.bonusActive = false;
            }
            else if (this.secondaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5.0f;
                    this.flashing = true;
                    if ((int)this.health <= 0) {
                        this.setState(4);
                    }
                }
                // As with the upper box, the bonus ends on any lower-box tap, even when
                // inputEnabled is false.
                Scene1.bonusActive = false;
            }
        }
        else if (SkillManager.currentSkill == 2) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 8.0f;
                        this.flashing = true;
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
            }
            else if (this.secondaryRect.contains(touchX, touchY) && this.inputEnabled) {
                // A third of a 100 bar leaves 66.67, 33.33 and then about 0, so the third
                // lower-box hit ends in state 4.
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3.0f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 3) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        // Half the bar per hit empties it on the second partial hit.
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                        this.flashing = true;
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
            }
            else if (this.secondaryRect.contains(touchX, touchY) && this.inputEnabled) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 4) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        // A full starBig width empties the bar in one hit.
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                        this.flashing = true;
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
            }
            else if (this.secondaryRect.contains(touchX, touchY) && this.inputEnabled) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 5) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        // Under skill 5 the upper box empties the bar in one hit, while the lower
                        // box takes an eighth, so eight lower hits are needed.
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                        this.flashing = true;
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
            }
            else if (this.secondaryRect.contains(touchX, touchY) && this.inputEnabled) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 8.0f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 6) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                        this.flashing = true;
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
            }
            else if (this.secondaryRect.contains(touchX, touchY) && this.inputEnabled) {
                // Under skill 6 the upper box empties the bar in one hit and the lower box needs
                // two.
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 7) {
            // Skill 7 tests overlap with FanShot.hitRect instead of a tap point and has no roll,
            // so it never takes the state 3 ending.
            if (ScreenDraw.rectIntersects(this.primaryRect,FanShot.hitRect)) {
                if (this.inputEnabled) {
                    this.flashing = true;
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                    if ((int)this.health <= 0) {
                        this.setState(4);
                    }
                }
            }
            else if (ScreenDraw.rectIntersects(this.secondaryRect,FanShot.hitRect) && this.inputEnabled) {
                // Dividing by 2.5 takes 40 from a 100 bar, leaving 60, 20 and then -20, so the
                // third hit ends in state 4.
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.5f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 8) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (this.inputEnabled) {
                    this.choice = (byte)ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        this.setState(3);
                    }
                    else if (this.choice == 2) {
                        // Dividing by 1.2 takes about 83.3 from a 100 bar, so any second hit drops
                        // health below 0.
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;
                        this.flashing = true;
                        if ((int)this.health <= 0) {
                            this.setState(4);
                        }
                    }
                }
            }
            else if (this.secondaryRect.contains(touchX, touchY) && this.inputEnabled) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 9) {
            // Skill 9 also uses overlap, this time with SprayWidget.hitRect, and takes half the
            // bar per hit from either box.
            if (ScreenDraw.rectIntersects(this.primaryRect,SprayWidget.hitRect)) {
                if (this.inputEnabled) {
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                    this.flashing = true;
                    if ((int)this.health <= 0) {
                        this.setState(4);
                    }
                }
            }
            else if (ScreenDraw.rectIntersects(this.secondaryRect,SprayWidget.hitRect) && this.inputEnabled) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if ((int)this.health <= 0) {
                    this.setState(4);
                }
            }
        }
        else if (SkillManager.currentSkill == 16 && ScreenDraw.rectIntersects(this.secondaryRect,BeamSkill.beamRect)) {
            if (this.inputEnabled) {
                this.health = 0.0f;
                this.setState(4);
            }
        }
    }
}
