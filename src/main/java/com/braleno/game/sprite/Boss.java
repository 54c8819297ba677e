/*
 * Runs one enemy through its life on shared game state. reset parks it left of the screen at a
 * random height, and each update steps the animation for its state and walks it right through
 * advance until its foot box meets an obstacle. In attack it lowers HudRenderer.houseLife and
 * houseBar once per cycle. handleTouch, called at the end of update, reads the mine and skill
 * globals to cut health or start a death state. draw records lastX/lastY, which update then raises
 * for the state-3 banner, and both deaths pay into SnowmanView.coinCount.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.BeamSkill;
import com.braleno.game.input.FanShot;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.SprayWidget;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Sprite that enters from off-screen left, walks right and attacks when it reaches an obstacle.
 * state: 1 walking, 2 attacking, 3 and 4 two dying animations, 5 finished, where neither update
 * nor draw does anything. health holds remaining health in pixels.
 */
public class Boss extends BaseSprite {
    /**
     * Copy of SkillManager.skillActive taken in update right before handleTouch, so every skill
     * check in one call sees the same value.
     */
    private boolean skillActive;

    /**
     * Needs Assets.starBig already decoded, since reset reads its width.
     */
    public Boss(BombGameScene game) {
        super(game);
        reset();
        // Set after reset and not inside it, so a later reset keeps the current stage.
        this.stage = 0;
    }
    
    /**
     * Rebuilds the hit boxes around posX/posY. footRect always follows and is used for obstacle
     * contact. primaryRect (upper box) and secondaryRect (lower box) keep their last position once
     * the state is 3 or 4.
     */
    private void layoutRects() {
        // With posY as the foot line, primaryRect covers scaled 58 to 32 px above posY and
        // secondaryRect 37 px above to 3 px below, so the two boxes overlap in a 5 px band.
        if (this.state != 4 && this.state != 3) {
            this.primaryRect.set(this.posX + ScreenDraw.scaleX(10.0f), this.posY - ScreenDraw.scaleY(58.0f), this.posX + ScreenDraw.scaleX(60.0f), this.posY - ScreenDraw.scaleY(32.0f));
        }
        if (this.state != 4 && this.state != 3) {
            this.secondaryRect.set(this.posX + ScreenDraw.scaleX(12.0f), this.posY - ScreenDraw.scaleY(37.0f), this.posX + ScreenDraw.scaleX(53.0f), this.posY + ScreenDraw.scaleY(3.0f));
        }
        // footRect is a narrow strip near posY, x 24 to 54 and from 7 px above to 3 px below, so
        // only that strip is tested against obstacles.
        this.footRect.set(this.posX + ScreenDraw.scaleX(24.0f), this.posY - ScreenDraw.scaleY(7.0f), this.posX + ScreenDraw.scaleX(54.0f), this.posY + ScreenDraw.scaleY(3.0f));
    }

    public void reset() {
        // Returns each per-life field to its start value so the same object can enter again. stage
        // is left as it is.
        this.hidden = false;
        // Moves a scaled 5 px per advance call, and advance runs only on walk frames below 15.
        this.speed = (int) ScreenDraw.scaleX(5.0f);
        // Random start frame, so bosses reset on the same tick walk out of phase. A start of 15 or
        // more means standing still until the cycle wraps.
        this.frameIndex = ScreenDraw.randomInt(0, 19);
        this.attackFrame = 0;
        this.hitFrame = 0;
        this.deadFrame = 0;
        this.state = 1;
        // Starts scaled 104 px left of x = 0, so the sprite walks in from the left edge.
        this.posX = -((int) ScreenDraw.scaleX(104.0f));
        // The height is picked by randomInt between 300 and 450 in unscaled units, then scaled.
        this.posY = (int) ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450));
        // Full health equals the scaled starBig width, and every damage amount in handleTouch is a
        // fraction of that same width. At a width of 100, a skill 2 body hit removes 12.5.
        this.health = ScreenDraw.scaleX(Assets.starBig.getWidth());
        // An all-zero RectF is empty and contains no point or rect, so taps and blasts miss the
        // upper box until update first lays it out.
        this.primaryRect.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void update(float touchX, float touchY) {
        super.update(touchX, touchY);
        switch (this.state) {
            case 1:
                // Walk cycle, traced for 20 frames: ticks taking frameIndex to 1 through 14 move
                // the sprite, ticks reaching 15 through 19 stand still, and the tick at 19 wraps
                // to 0 without moving. That gives 14 speed steps per 20 ticks.
                if (this.frameIndex < Assets.enemyFrames.length - 1) {
                    this.frameIndex++;
                    if (this.frameIndex < 15) {
                        advance();
                    }
                } else {
                    this.frameIndex = 0;
                }
                // Laid out after the move, so the footRect that advance tests on the next tick
                // reflects this tick's position.
                layoutRects();
                break;
            case 2:
                // Attack cycle of sharkFrames.length ticks. Frame 9 shifts HudRenderer.houseShakeY
                // by scaled -4 and sets hidden, and frame 10 clears both, plays sound 4 and lands
                // one hit. The counter then wraps to 0 and the cycle repeats while the state stays
                // 2.
                if (this.attackFrame < Assets.sharkFrames.length - 1) {
                    this.attackFrame++;
                    if (this.attackFrame == 9) {
                        HudRenderer.houseShakeY -= ScreenDraw.scaleY(4.0f);
                        this.hidden = true;
                    } else if (this.attackFrame == 10) {
                        this.hidden = false;
                        SoundManager.playEffect(4);
                        // houseLife is floored at 0, but houseBar below still drops on every hit
                        // after that, as long as maxHouseLife() is not 0.
                        if (HudRenderer.houseLife > 0) {
                            HudRenderer.houseLife--;
                        }
                        // Guards the division. With a gauge 200 px tall and maxHouseLife 10,
                        // houseBar drops by scaleX(20) per hit.
                        if (HudRenderer.maxHouseLife() != 0.0f) {
                            HudRenderer.houseBar -= ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight() / HudRenderer.maxHouseLife());
                        }
                        // Set to absolute 0, not shifted back by 4, so any other offset on houseShakeY is
                        // lost here.
                        HudRenderer.houseShakeY = 0;
                    }
                } else {
                    this.attackFrame = 0;
                }
                // Rects are laid out again on each attack tick even though posX no longer changes,
                // so blasts and skills keep finding them.
                layoutRects();
                break;
            case 3:
                // Dying with the banner. Each step up to the last penguin frame raises lastY by
                // scaled 6, so the pauseBanner drawn at lastX/lastY climbs from where draw last
                // placed the walk or attack frame. With 12 frames it climbs 11 steps.
                if (this.deadFrame < Assets.penguinFrames.length - 1) {
                    this.deadFrame++;
                    // Only on step 1: anchors the bobbing effect at the death spot and plays sound
                    // 3. State 4 does the same.
                    if (this.deadFrame == 1) {
                        this.effectX = this.posX;
                        this.effectY = this.posY;
                        this.effectActive = true;
                        SoundManager.playEffect(3);
                    }
                    this.lastY -= ScreenDraw.scaleY(6.0f);
                    break;
                }
                // Only this death path adds to houseCount, and it pays 60 coins against 50 for
                // state 4.
                this.flashing = false;
                this.game.houseCount++;
                SnowmanView.coinCount += 60;
                this.state = 5;
                break;
            case 4:
                // Same animation as state 3, without the rising banner or the houseCount.
                if (this.deadFrame < Assets.penguinFrames.length - 1) {
                    this.deadFrame++;
                    if (this.deadFrame == 1) {
                        this.effectX = this.posX;
                        this.effectY = this.posY;
                        this.effectActive = true;
                        SoundManager.playEffect(3);
                    }
                    break;
                }
                this.state = 5;
                SnowmanView.coinCount += 50;
                break;
        }
        this.skillActive = SkillManager.skillActive;
        // Input is handled after the state step, so a death or damage chosen here is first
        // animated on the next update's state step.
        handleTouch(touchX, touchY);
        tickFlash();
    }
   
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Bob of the death effect, counted per draw from effectFrame 0 and moved in scaleX units.
        // Draws 1 to 4 move it up, down, up, down by 25 and cancel out, and draws 5 and 6 hold.
        // Draws 7 to 10 each lift it 25 more, 100 in all. The image is still drawn on draw 10
        // before it turns off, and since this runs before the state switch, it keeps playing after
        // state 5.
        if (this.effectActive) {
            this.effectFrame++;
            if (this.effectFrame < 2) {
                this.effectY -= ScreenDraw.scaleX(25.0f);
            } else if (this.effectFrame < 3) {
                this.effectY += ScreenDraw.scaleX(25.0f);
            } else if (this.effectFrame < 4) {
                this.effectY -= ScreenDraw.scaleX(25.0f);
            } else if (this.effectFrame < 5) {
                this.effectY += ScreenDraw.scaleX(25.0f);
            } else if (this.effectFrame > 6) {
                this.effectY -= ScreenDraw.scaleX(25.0f);
                if (this.effectFrame == 10) {
                    this.effectActive = false;
                }
            }
            ImageDrawer.drawImage(canvas, (int) this.effectX, (int) this.effectY, this.paint);
        }
        switch (this.state) {
            case 1:
                // Walking and attacking draw the health bar. The dying states do not.
                drawHealthBar(canvas, 15, 71, 16, 70);
                // Frames are drawn scaled 76 px above posY, so posY is the foot line the hit boxes
                // are built from. lastX/lastY keep that top-left corner for the state-3 banner.
                ScreenDraw.drawBitmapOffset(Assets.enemyFrames[this.frameIndex], canvas, this.posX, this.posY - ScreenDraw.scaleY(76.0f), this.paint);
                this.lastX = this.posX;
                this.lastY = (int) (this.posY - ScreenDraw.scaleY(76.0f));
                return;
            case 2:
                drawHealthBar(canvas, 15, 71, 16, 70);
                ScreenDraw.drawBitmapOffset(Assets.sharkFrames[this.attackFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(76.0f), this.paint);
                this.lastX = this.posX;
                this.lastY = (int) (this.posY - ScreenDraw.scaleY(76.0f));
                return;
            case 3:
                ScreenDraw.drawBitmapOffset(Assets.penguinFrames[this.deadFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(76.0f), this.paint);
                // Banner drawn at the corner recorded by the last walk or attack draw, raised by
                // update on each dying step.
                ScreenDraw.drawBitmapOffset(Assets.pauseBanner, canvas, this.lastX, this.lastY, this.paint);
                return;
            case 4:
                ScreenDraw.drawBitmapOffset(Assets.penguinFrames[this.deadFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(76.0f), this.paint);
                return;
            // State 5 draws nothing here, though the effect above can still finish.
            default:
                return;
        }
    }

    @Override
    public void advance() {
        super.advance();
        // Any overlap of footRect with an obstacle switches to attack state 2. From then on
        // advance is no longer called, so the sprite stays put.
        if (ScreenDraw.rectIntersects(this.footRect, this.obstacleU) || ScreenDraw.rectIntersects(this.footRect, this.obstacleU) || ScreenDraw.rectIntersects(this.footRect, this.obstacleV) || ScreenDraw.rectIntersects(this.footRect, this.obstacleW) || ScreenDraw.rectIntersects(this.footRect, this.obstacleX) || ScreenDraw.rectIntersects(this.footRect, this.obstacleY) || ScreenDraw.rectIntersects(this.footRect, this.obstacleZ) || ScreenDraw.rectIntersects(this.footRect, this.obstacleA) || ScreenDraw.rectIntersects(this.footRect, this.obstacleB) || ScreenDraw.rectIntersects(this.footRect, this.obstacleC) || ScreenDraw.rectIntersects(this.footRect, this.obstacleD) || ScreenDraw.rectIntersects(this.footRect, this.obstacleE) || ScreenDraw.rectIntersects(this.footRect, this.obstacleF) || ScreenDraw.rectIntersects(this.footRect, this.obstacleG) || ScreenDraw.rectIntersects(this.footRect, this.obstacleH) || ScreenDraw.rectIntersects(this.footRect, this.obstacleI)) {
            // Contact is tested before moving, against the footRect from the previous layout. The
            // sprite has therefore already stepped up to one speed into the obstacle when it
            // stops.
            this.state = 2;
        } else {
            this.posX += this.speed;
        }
    }

    /**
     * Applies mines first, then at most one skill branch chosen by SkillManager.currentSkill.
     * Skills 1 to 6 and 8 test the touch point, skills 7, 9 and 16 test overlap with a shot rect,
     * and any other skill number does nothing. Death is checked on (int) health, so a remainder
     * below 1, such as 0.5, already counts as 0.
     */
    public void handleTouch(float touchX, float touchY) {
        // Only when placeNormalMine equals 3, and only when its blast rect fully contains one of
        // the two boxes. Partial overlap does nothing, and the check repeats on every call while
        // both conditions hold.
        if (BombGameScene.placeNormalMine == 3 && (BombGameScene.normalBlastRect.contains(this.primaryRect) || BombGameScene.normalBlastRect.contains(this.secondaryRect))) {
            setState(4);
        }
        // The heavy mine works the same way and can fire in the same call. Both end in state 4,
        // the 50-coin death.
        if (BombGameScene.placeHeavyMine == 3 && (BombGameScene.heavyBlastRect.contains(this.primaryRect) || BombGameScene.heavyBlastRect.contains(this.secondaryRect))) {
            setState(4);
        }
        if (SkillManager.currentSkill == 1) {
            if (!this.primaryRect.contains(touchX, touchY) || !this.skillActive) {
                return;
            }
            // choice 1 kills outright into state 3, and choice 2 removes a fifth of full health.
            // At full health 100 that is 20, so five such hits reach 0.
            this.choice = (byte) ScreenDraw.randomInt(1, 2);
            if (this.choice == 1) {
                this.health = 0.0f;
                setState(3);
            } else if (this.choice == 2) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 2) {
            if (!this.primaryRect.contains(touchX, touchY) || !this.skillActive) {
                return;
            }
            // An eighth of full health per hit: from 100 that is 12.5 each, so eight hits reach 0.
            this.choice = (byte) ScreenDraw.randomInt(1, 2);
            if (this.choice == 1) {
                this.health = 0.0f;
                setState(3);
            } else if (this.choice == 2) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 8.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 3) {
            if (!this.primaryRect.contains(touchX, touchY) || !this.skillActive) {
                return;
            }
            // Half of full health per hit, so two hits from 100 end in state 4.
            this.choice = (byte) ScreenDraw.randomInt(1, 2);
            if (this.choice == 1) {
                this.health = 0.0f;
                setState(3);
            } else if (this.choice == 2) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 4) {
            // Skill 4: on primaryRect, a coin flip between state 3 and full-health damage.
            // health never exceeds full health, so that damage always ends in state 4.
            // secondaryRect takes half.
            if (this.primaryRect.contains(touchX, touchY)) {
                if (!this.skillActive) {
                    return;
                }
                this.choice = (byte) ScreenDraw.randomInt(1, 2);
                if (this.choice == 1) {
                    this.health = 0.0f;
                    setState(3);
                } else if (this.choice == 2) {
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                    this.flashing = true;
                    if (((int) this.health) <= 0) {
                        setState(4);
                    }
                }
            } else if (!this.secondaryRect.contains(touchX, touchY) || !this.skillActive) {
                return;
            } else {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 5) {
            if (!this.primaryRect.contains(touchX, touchY) || !this.skillActive) {
                return;
            }
            // The second coin flip makes state 3 the outcome whenever either flip returns 1. At
            // even odds, three hits in four die through state 3 and pay 60 coins.
            this.choice = (byte) ScreenDraw.randomInt(1, 2);
            if (this.choice == 1) {
                this.health = 0.0f;
                setState(3);
            } else if (this.choice == 2) {
                if (!this.skillActive) {
                    return;
                }
                this.choice = (byte) ScreenDraw.randomInt(1, 2);
                if (this.choice == 1) {
                    this.health = 0.0f;
                    setState(3);
                } else if (this.choice == 2) {
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                    this.flashing = true;
                    if (((int) this.health) <= 0) {
                        setState(4);
                    }
                }
            }
        } else if (SkillManager.currentSkill == 6) {
            // Skill 6 pairs skill 5's two-flip upper-box hit with skill 4's half-health lower-box
            // hit.
            if (this.primaryRect.contains(touchX, touchY)) {
                if (!this.skillActive) {
                    return;
                }
                this.choice = (byte) ScreenDraw.randomInt(1, 2);
                if (this.choice == 1) {
                    this.health = 0.0f;
                    setState(3);
                } else if (this.choice == 2) {
                    if (!this.skillActive) {
                        return;
                    }
                    this.choice = (byte) ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        setState(3);
                    } else if (this.choice == 2) {
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                        this.flashing = true;
                        if (((int) this.health) <= 0) {
                            setState(4);
                        }
                    }
                }
            } else if (this.secondaryRect.contains(touchX, touchY) && this.skillActive) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 7) {
            // Hits are tested by overlap with FanShot.hitRect instead of the touch point, with no
            // coin flip and no state 3. Each update while the boxes overlap deals damage again, so
            // from 100, three overlapping updates take health to about 0, which the int check
            // counts as dead.
            if (ScreenDraw.rectIntersects(this.primaryRect, FanShot.hitRect)) {
                if (this.skillActive) {
                    this.flashing = true;
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3.0f;
                    if (((int) this.health) <= 0) {
                        setState(4);
                    }
                }
            } else if (ScreenDraw.rectIntersects(this.secondaryRect, FanShot.hitRect) && this.skillActive) {
                // A lower-box hit takes full health / 2.5, which is 40 from 100. Because of
                // else-if, a shot over both boxes only counts the upper-box third.
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.5f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 8) {
            if (this.primaryRect.contains(touchX, touchY)) {
                if (!this.skillActive) {
                    return;
                }
                // Same two-flip upper-box hit as skill 6, but two choice-2 flips remove full
                // health / 1.2, about 83.3 from 100. From full health that leaves about 16.7 with
                // the sprite alive and flashing, and a second such hit ends it.
                this.choice = (byte) ScreenDraw.randomInt(1, 2);
                if (this.choice == 1) {
                    this.health = 0.0f;
                    setState(3);
                } else if (this.choice == 2) {
                    if (!this.skillActive) {
                        return;
                    }
                    this.choice = (byte) ScreenDraw.randomInt(1, 2);
                    if (this.choice == 1) {
                        this.health = 0.0f;
                        setState(3);
                    } else if (this.choice == 2) {
                        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;
                        this.flashing = true;
                        if (((int) this.health) <= 0) {
                            setState(4);
                        }
                    }
                }
            } else if (this.secondaryRect.contains(touchX, touchY) && this.skillActive) {
                // The lower box takes a quarter, 25 from 100.
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 4.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 9) {
            // Spray overlap takes half of full health on either box, once per update. The upper
            // box wins when the spray covers both.
            if (ScreenDraw.rectIntersects(this.primaryRect, SprayWidget.hitRect)) {
                if (this.skillActive) {
                    this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                    this.flashing = true;
                    if (((int) this.health) <= 0) {
                        setState(4);
                    }
                }
            } else if (ScreenDraw.rectIntersects(this.secondaryRect, SprayWidget.hitRect) && this.skillActive) {
                this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0f;
                this.flashing = true;
                if (((int) this.health) <= 0) {
                    setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 16) {
            // The beam only checks the lower box and kills outright into state 4, with no coin
            // flip.
            if (ScreenDraw.rectIntersects(this.secondaryRect, BeamSkill.beamRect) && this.skillActive) {
                this.health = 0.0f;
                setState(4);
            }
        }
    }
}
