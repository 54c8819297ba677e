/*
 * Runs one walking enemy through a state machine that starts at reset(). advance() moves it right
 * until its footRect meets an obstacle; it then plays the state 6 frames once and loops the state
 * 2 attack, and each attack loop costs the house life and bar stored in HudRenderer. Each update()
 * runs the state step first, then handleTouch(), then tickFlash(). handleTouch() reads the mine
 * flags in BombGameScene and the active skill in SkillManager, lowers health, and moves the enemy
 * to defeat states 3 or 4, which end in state 5 and add coins to SnowmanView.coinCount. draw()
 * records lastX and lastY each frame so the state 3 banner starts where the enemy was last drawn.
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
 * Walking enemy driven by a numeric state: 1 walks, 6 plays the frames after a block, 2 attacks in
 * a loop, 3 and 4 are two defeat animations, and 5 is finished (it neither updates frames nor
 * draws). health is the width of its health bar.
 */
public class Jumper extends BaseSprite {
    /**
     * Refreshed from SkillManager.skillActive on every handleTouch call. It gates all skill
     * damage, but not the mine blast checks that run before it is read.
     */
    private boolean touchEnabled;

    public Jumper(BombGameScene scene) {
        super(scene);
        // The enemy starts one scaled body width (128) left of the origin and walks right from
        // there.
        reset();
    }

    /**
     * primaryRect spans scaled x 79 to 110 and sits between 55 and 30 above posY. secondaryRect
     * sits directly below it, from 30 above to 10 below posY, so the two boxes stack without
     * overlap. Only states 2 and 6 call this, so walking (state 1) keeps the zeroed rects from
     * reset().
     */
    private void layoutHitAreas() {
        if (state != 3 && state != 4)
            primaryRect.set(
                    posX + ScreenDraw.scaleX(79F),
                    posY - ScreenDraw.scaleY(55F),
                    posX + ScreenDraw.scaleX(110F),
                    posY - ScreenDraw.scaleY(30F));
        if (state != 4 && state != 3)
            secondaryRect.set(
                    posX + ScreenDraw.scaleX(72F),
                    posY - ScreenDraw.scaleY(30F),
                    posX + ScreenDraw.scaleX(112F),
                    posY + ScreenDraw.scaleY(10F));
    }

    /**
     * Health starts at the scaled starBig width, and each skill hit takes away a
     * fraction of it. Both hit areas are zeroed, so taps on them have no effect until state 2 or 6
     * lays them out.
     */
    public void reset() {
        stage = 1;
        hidden = false;
        // Pixels moved per advance() call, scaled from 6 design units.
        speed = (int) ScreenDraw.scaleX(6F);
        frameIndex = 0;
        attackFrame = 0;
        hitFrame = 0;
        deadFrame = 0;
        spinFrame = 0;
        state = 1;
        posX = -(int) ScreenDraw.scaleX(128F);
        // The vertical lane is picked at random per spawn and then scaled.
        posY = (int) ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450));
        // Every damage amount in handleTouch is this same width divided by a constant, so the
        // divisor is roughly the number of hits needed. For example, with a scaled width of 120,
        // skill 8 removes 120 / 1.2 = 100 per hit: one hit leaves 20, and the second makes
        // (int)health negative.
        health = ScreenDraw.scaleX(Assets.starBig.getWidth());
        primaryRect.set(0.0F, 0.0F, 0.0F, 0.0F);
        secondaryRect.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public void update(float touchX, float touchY) {
        // The base update runs before the state step, and handleTouch runs after it, so a hit in
        // this call changes the branch taken on the next call.
        super.update(touchX, touchY);
        switch (state) {
            case 1:
                // The idle frames cycle from 0 to length - 1 and wrap to 0.
                if (frameIndex < Assets.idleFrames.length - 1)
                    frameIndex++;
                else
                    frameIndex = 0;
                // advance() may switch state to 6 here, but the new branch only runs on the next
                // update.
                advance();
                break;

            case 2:
                // attackFrame counts up to length - 1 and then resets to 0, so every full loop
                // passes frames 9 and 10 once and damages the house once.
                if (attackFrame < Assets.attackFrames.length - 1) {
                    attackFrame++;
                    if (attackFrame == 9)
                    {
                        // The house is shifted up 4 scaled units on frame 9 and put back to 0 on
                        // frame 10, giving a single-frame shake.
                        HudRenderer.houseShakeY -= ScreenDraw.scaleY(4F);
                        hidden = true;
                    } else
                    if (attackFrame == 10)
                    {
                        hidden = false;
                        SoundManager.playEffect(4);
                        // houseLife is decremented but never goes below 0.
                        if (HudRenderer.houseLife > 0)
                            HudRenderer.houseLife--;
                        // The guard avoids dividing by a zero or negative maxHouseLife().
                        if (HudRenderer.maxHouseLife() > 0.0F)
                            HudRenderer.houseBar -= ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight() / HudRenderer.maxHouseLife());
                        HudRenderer.houseShakeY = 0;
                    }
                } else{
                    attackFrame = 0;
                }
                layoutHitAreas();
                // Zeroing bodyRect here means the whole-body checks for skills 4, 6 and 16 cannot
                // hit during the attack; only the two hit areas stay live.
                bodyRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                break;

            case 3:
                // On the first hit frame, the effect starts at the enemy's current position.
                if(hitFrame < Assets.hitFrames.length - 1)
                {
                    hitFrame++;
                    if(hitFrame == 1)
                    {
                        SoundManager.playEffect(3);
                        effectX = posX;
                        effectY = posY;
                        effectActive = true;
                    }
                    // Raises the banner drawn in state 3 by 6 scaled units per frame.
                    lastY -= ScreenDraw.scaleY(6F);
                } else
                {
                    state = 5;
                    // Only this defeat (the random instant kill) raises game.houseCount; the state
                    // 4 branch below does not.
                    game.houseCount++;
                    // reward for this kind of defeat
                    SnowmanView.coinCount += 60;
                }
                break;

            case 4:
                // This defeat is reached through health loss or a mine blast. It works like state
                // 3 but gives 50 coins and no houseCount.
                if(deadFrame < Assets.deathFrames.length - 1)
                {
                    deadFrame++;
                    if(deadFrame == 1)
                    {
                        effectX = posX;
                        effectY = posY;
                        effectActive = true;
                        SoundManager.playEffect(3);
                    }
                } else
                {
                    state = 5;
                    SnowmanView.coinCount += 50;
                }
                break;

            case 6:
                // The blocked animation plays once and then hands over to state 2. attackFrame
                // keeps the value it had, which is 0 after reset().
                if(spinFrame < Assets.spinFrames.length - 1)
                    spinFrame++;
                else
                    state = 2;
                // This runs on every state 6 frame, because advance() set bodyRect while walking
                // and stops running once the state is 6.
                bodyRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                layoutHitAreas();
                break;

            default:
                break;
        }
        handleTouch(touchX, touchY);
        // The flash tick runs after handleTouch, so a flag raised by a hit in this update is seen
        // in the same call.
        tickFlash();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Counting effectFrame from 0, frames 1 to 4 move the effect up, down, up and down by 25
        // scaled units; frames 5 and 6 hold still; frames 7 to 10 rise 25 each. Frame 10 clears
        // effectActive after its move, and the effect is still drawn that frame.
        if(effectActive)
        {
            // bounce the effect up and down, then let it rise until it ends
            effectFrame++;
            if(effectFrame < 2)
                effectY -= ScreenDraw.scaleX(25F);
            else
            if(effectFrame < 3)
                effectY += ScreenDraw.scaleX(25F);
            else
            if(effectFrame < 4)
                effectY -= ScreenDraw.scaleX(25F);
            else
            if(effectFrame < 5)
                effectY += ScreenDraw.scaleX(25F);
            else
            if(effectFrame > 6)
            {
                effectY -= ScreenDraw.scaleX(25F);
                if(effectFrame == 10)
                    effectActive = false;
            }
            ImageDrawer.drawImage(canvas, (int)effectX, (int)effectY, paint);
        }
        // States 3 and 4 draw no health bar, and state 5 matches no case, so it draws nothing
        // beyond the base class.
        switch(state)
        {
            case 1:
                drawHealthBar(canvas, 1, 10, 0, 10);
                ScreenDraw.drawBitmapOffset(Assets.idleFrames[frameIndex], canvas, posX, posY, paint);
                // While walking, lastY is posY itself. The attack and blocked states record the
                // raised drawing position instead.
                lastX = posX;
                lastY = posY;
                break;

            case 2:
                drawHealthBar(canvas, 58, 70, 58, 70);
                ScreenDraw.drawBitmapOffset(Assets.attackFrames[attackFrame], canvas, posX, posY - ScreenDraw.scaleY(86F), paint);
                lastX = posX;
                // Attack and blocked frames are drawn 86 scaled units higher. lastY records that
                // drawn position, which is where the banner appears once the enemy is hit.
                lastY = (int) (posY - ScreenDraw.scaleY(86F));
                break;

            case 3:
                // The banner is drawn at lastX and lastY, which were frozen at the last state 2 or
                // 6 frame. update() then lowers lastY by 6 each hit frame, so the banner rises.
                ScreenDraw.drawBitmapOffset(Assets.hitFrames[hitFrame], canvas, posX, posY - ScreenDraw.scaleY(86F), paint);
                ScreenDraw.drawBitmapOffset(Assets.pauseBanner, canvas, lastX, lastY, paint);
                break;

            case 4:
                ScreenDraw.drawBitmapOffset(Assets.deathFrames[deadFrame], canvas, posX, posY - ScreenDraw.scaleY(86F), paint);
                break;

            case 6:
                drawHealthBar(canvas, 58, 70, 60, 70);
                ScreenDraw.drawBitmapOffset(Assets.spinFrames[spinFrame], canvas, posX, posY - ScreenDraw.scaleY(86F), paint);
                lastX = posX;
                lastY = (int) (posY - ScreenDraw.scaleY(86F));
                break;
        }
    }

    @Override
    public void advance() {
        // The base advance runs first, and then the obstacle test decides between stopping and
        // moving.
        super.advance();
        // The test uses footRect from the previous step. On contact with any obstacle the enemy
        // stops walking (advance only runs in state 1) and plays the state 6 frames.
        if(ScreenDraw.rectIntersects(footRect, obstacleU) || ScreenDraw.rectIntersects(footRect, obstacleV) || ScreenDraw.rectIntersects(footRect, obstacleW) || ScreenDraw.rectIntersects(footRect, obstacleX) || ScreenDraw.rectIntersects(footRect, obstacleY) || ScreenDraw.rectIntersects(footRect, obstacleZ) || ScreenDraw.rectIntersects(footRect, obstacleA) || ScreenDraw.rectIntersects(footRect, obstacleB) || ScreenDraw.rectIntersects(footRect, obstacleC) || ScreenDraw.rectIntersects(footRect, obstacleD) || ScreenDraw.rectIntersects(footRect, obstacleE) || ScreenDraw.rectIntersects(footRect, obstacleF) || ScreenDraw.rectIntersects(footRect, obstacleG) || ScreenDraw.rectIntersects(footRect, obstacleH) || ScreenDraw.rectIntersects(footRect, obstacleI))
        {
            state = 6;
        } else
        {
            // The enemy only moves when no obstacle overlaps, so it stops at the first contact.
            posX += speed;
            // The foot strip spans scaled x 92 to 119 and sits 10 to 20 below posY, near the front
            // of the 128-wide body. The next advance() call tests it.
            footRect.set(posX + ScreenDraw.scaleX(92F), posY + ScreenDraw.scaleY(10F), posX + ScreenDraw.scaleX(119F), posY + ScreenDraw.scaleY(20F));
            if(state != 4 && state != 3)
                bodyRect.set(posX, posY, posX + ScreenDraw.scaleX(128F), posY + ScreenDraw.scaleY(20F));
        }
    }

    /**
     * Mine blasts are checked first, then only the branch for SkillManager.currentSkill. A tap on
     * primaryRect usually draws choice: 1 kills outright into state 3, and 2 deals that skill's
     * fraction of the starting width. secondaryRect only deals damage. Death from damage uses
     * (int)health <= 0, so a float residue below 1 left by uneven divisions still counts as dead.
     */
    public void handleTouch(float touchX, float touchY) {
        // A blast sets state 4 only when the blast rect fully contains one of the hit areas.
        // touchEnabled is not checked here.
        if(BombGameScene.placeNormalMine == 3 && (BombGameScene.normalBlastRect.contains(primaryRect) || BombGameScene.normalBlastRect.contains(secondaryRect)))
            setState(4);
        if(BombGameScene.placeHeavyMine == 3 && (BombGameScene.heavyBlastRect.contains(primaryRect) || BombGameScene.heavyBlastRect.contains(secondaryRect)))
            setState(4);
        touchEnabled = SkillManager.skillActive;
        if(SkillManager.currentSkill == 1)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    // Taps that miss primaryRect never draw choice, so only this area can give the
                    // state 3 defeat.
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        flashing = true;
                        // Skill 1 takes a fifth of the starting width per hit. From full health,
                        // five hits leave health at or near 0, and the int cast then sends the
                        // enemy to state 4.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5F;
                        if((int)health <= 0)
                            setState(4);
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY) && touchEnabled)
            {
                flashing = true;
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 2)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        flashing = true;
                        // Skill 2 takes a sixth per hit. For example, a width of 120 loses 20 per
                        // hit and is emptied after six hits.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6F;
                        if((int)health <= 0)
                            setState(4);
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY) && touchEnabled)
            {
                flashing = true;
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 3)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        flashing = true;
                        // Skill 3 takes half per hit, so two hits empty full health.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
                        if((int)health <= 0)
                            setState(4);
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY) && touchEnabled)
            {
                flashing = true;
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 4)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        // Skill 4 subtracts the whole starting width, so any hit from the starting
                        // health reaches 0 or below and ends in state 4.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                        if((int)health <= 0)
                        {
                            flashing = true;
                            setState(4);
                        }
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY) && touchEnabled)
            {
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                if((int)health <= 0)
                {
                    flashing = true;
                    setState(4);
                }
            }
            // This is a separate if rather than an else, so a whole-body tap can kill in the same
            // update as a primaryRect or secondaryRect hit. It only works while walking, because
            // states 2 and 6 zero bodyRect.
            if(bodyRect.contains(touchX, touchY) && touchEnabled)
            {
                health = 0.0F;
                setState(4);
            }
        } else
        if(SkillManager.currentSkill == 5)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        flashing = true;
                        // Skill 5 takes a sixth on primaryRect but only an eighth on
                        // secondaryRect.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6F;
                        if((int)health <= 0)
                            setState(4);
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY) && touchEnabled)
            {
                flashing = true;
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 8F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 6)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        flashing = true;
                        // Skill 6 also subtracts the whole starting width per hit.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                        if((int)health <= 0)
                            setState(4);
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    flashing = true;
                    health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
                    if((int)health <= 0)
                        setState(4);
                }
            } else
            if(bodyRect.contains(touchX, touchY) && touchEnabled)
            {
                health = 0.0F;
                setState(4);
            }
        } else
        if(SkillManager.currentSkill == 7)
        {
            // Skills 7, 9 and 16 test overlap between a hit area and the skill's own rect, so
            // touchX and touchY are ignored and the random instant kill is never drawn.
            if(ScreenDraw.rectIntersects(primaryRect, FanShot.hitRect))
            {
                if(touchEnabled)
                {
                    flashing = true;
                    health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
                    if((int)health <= 0)
                        setState(4);
                }
            } else
            if(ScreenDraw.rectIntersects(secondaryRect, FanShot.hitRect) && touchEnabled)
            {
                flashing = true;
                // The secondary area takes a smaller share (width / 2.5) than primaryRect (width /
                // 2).
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.5F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 8)
        {
            if(primaryRect.contains(touchX, touchY))
            {
                if(touchEnabled)
                {
                    choice = (byte)ScreenDraw.randomInt(1, 2);
                    if(choice == 1)
                    {
                        health = 0.0F;
                        setState(3);
                    } else
                    if(choice == 2)
                    {
                        flashing = true;
                        // Skill 8 divides by 1.2, so two hits empty full health.
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2F;
                        if((int)health <= 0)
                            setState(4);
                    }
                }
            } else
            if(secondaryRect.contains(touchX, touchY) && touchEnabled)
            {
                flashing = true;
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 9)
        {
            if(ScreenDraw.rectIntersects(primaryRect, SprayWidget.hitRect))
            {
                if(touchEnabled)
                {
                    flashing = true;
                    // Skill 9 takes half on primaryRect and a third on secondaryRect.
                    health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
                    if((int)health <= 0)
                        setState(4);
                }
            } else
            if(ScreenDraw.rectIntersects(secondaryRect, SprayWidget.hitRect) && touchEnabled)
            {
                flashing = true;
                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3F;
                if((int)health <= 0)
                    setState(4);
            }
        } else
        if(SkillManager.currentSkill == 16)
            if(ScreenDraw.rectIntersects(primaryRect, BeamSkill.beamRect))
            {
                // A beam overlap kills at once into state 4. bodyRect is tested only when
                // primaryRect misses, and it is zero in states 2 and 6.
                if(touchEnabled)
                {
                    health = 0.0F;
                    setState(4);
                }
            } else
            if(ScreenDraw.rectIntersects(bodyRect, BeamSkill.beamRect) && touchEnabled)
            {
                health = 0.0F;
                setState(4);
            }
    }
}
