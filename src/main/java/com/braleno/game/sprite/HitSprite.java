/*
 * An enemy walks rightward from the left edge, loses health to touch skills and mines, and
 * explodes when it dies. Each call to update runs a small state machine, then handleTouch, then
 * tickFlash. In state 1 the sprite cycles walk frames, moves and refreshes its hitboxes. In state
 * 4 it plays the death frames; at one of them a blast box kills every entry of game.sprites whose
 * boxes overlap it, and after the last frame the sprite goes to state 5. Damage reads static
 * values set elsewhere: the mine flags and blast boxes on BombGameScene, the active skill on
 * SkillManager, and the hit boxes of FanShot, SprayWidget and BeamSkill.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.braleno.game.input.BeamSkill;
import com.braleno.game.input.FanShot;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.SprayWidget;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

/**
 * Enemy that walks in from the left. State 1 walks, state 4 plays the death animation and blast,
 * and state 5 is finished. health is the remaining health.
 */
public class HitSprite extends BaseSprite{

    /**
     * Builds the base sprite and then calls reset, so a new sprite starts walking with the same
     * random placement as a reused one.
     */
    public HitSprite(BombGameScene scene)
    {
        super(scene);
        reset();

    }

    /**
     * primaryRect is the upper box (scaled y −49 to −30 from posY) and secondaryRect the lower one
     * (−30 to +7). Both freeze once dying, so the blast and later hits use where the sprite fell.
     * footRect is the foot box used for obstacle checks, and it always follows posX and posY.
     */
    private void updateHitboxes()
    {
        if(state != 4)
        {
            primaryRect.set(posX + ScreenDraw.scaleX(14f), posY - ScreenDraw.scaleY(49f), posX + ScreenDraw.scaleX(54f), posY - ScreenDraw.scaleY(30f));
        }

        if(state != 4)
        {
            secondaryRect.set(posX + ScreenDraw.scaleX(10f), posY - ScreenDraw.scaleY(30f), posX + ScreenDraw.scaleX(49f), posY + ScreenDraw.scaleY(7f));
        }
        // This box covers only the bottom 10 scaled units, from 3 above the foot line to 7 below
        // it, and from 26 to 49 right of posX. Only the feet can touch an obstacle.
        footRect.set(posX + ScreenDraw.scaleX(26f), posY - ScreenDraw.scaleY(3f), posX + ScreenDraw.scaleX(49f), posY + ScreenDraw.scaleY(7f));
    }

    /**
     * Puts the sprite back into the walking state left of the origin, with full health and a
     * random foot line, so the same object can be spawned again.
     */
    public void reset()
    {
        stage = 0;
        hidden = false;
        // advance adds this to posX, so the sprite moves 6 scaled units on each step that moves
        // it.
        speed = (int)ScreenDraw.scaleX(6f);
        // Each sprite starts at a random walk frame, so sprites spawned together are not at the
        // same point of the walk cycle.
        frameIndex = ScreenDraw.randomInt(0, 29);
        deadFrame = 0;
        state = 1;
        // The hitboxes reach at most 54 scaled units right of posX, so at -98 they all start left
        // of x = 0.
        posX = -(int)ScreenDraw.scaleX(98f);
        // The unscaled row is drawn from 250 to 450 and then scaled, like the other layout
        // numbers.
        posY = (int) ScreenDraw.scaleY(ScreenDraw.randomInt(250, 450));
        // Full health equals the scaled starBig width W, and every skill hit subtracts a
        // share of the same W. With W = 1000, a W/5 hit leaves 800.
        health = ScreenDraw.scaleX(Assets.starBig.getWidth());
        // The two boxes are zeroed so a reused sprite can't be hit, or caught by another sprite's
        // blast, at its old place before its first walk update rebuilds them.
        primaryRect.set(0f, 0f, 0f, 0f);
        secondaryRect.set(0f, 0f, 0f, 0f);
    }

    /**
     * The state step comes first, so handleTouch tests boxes already moved for this frame.
     */
    @Override
    public void update(float touchX, float touchY)
    {
        switch(state)
        {
            // walking
            case 1:
            {
                // frameIndex counts up to the last walk frame and then wraps to 0. advance runs
                // only when the new index is below 15, so the sprite moves on indices 1 to 14,
                // which is 84 scaled units per cycle at speed 6. It stands still for the rest of
                // the cycle.
                if(frameIndex < Assets.bossDeathFrames.length - 1)
                {
                    frameIndex++;

                    if(frameIndex < 15)
                    {
                        advance();
                    }
                }
                else
                {
                    frameIndex = 0;
                }


                // If advance has just set state 4, this call leaves primaryRect and secondaryRect
                // at their last walking values and only moves footRect.
                updateHitboxes();

                break;
            }

            // dying animation
            case 4:
            {
                // Each update shows the next death frame. Once the last index is reached, the next
                // update sets state 5.
                if(deadFrame < Assets.deathFrames.length - 1)
                {
                    deadFrame++;

                    // deadFrame passes 2 only once in a death, so the sound and the 50 coins come
                    // once per death.
                    if(deadFrame == 2)
                    {
                        SoundManager.playEffect(2);
                        SnowmanView.coinCount += 50;
                    }

                    else if(deadFrame == 4)
                    {
                        // The blast box is 68 by 53 scaled units above posY. Any sprite whose
                        // lower or body box touches it is put into the dying state too.
                        blastRect.set(posX, posY - ScreenDraw.scaleY(63f), posX + ScreenDraw.scaleX(68f), posY - ScreenDraw.scaleY(10f));

                        // Every entry of game.sprites is tested, and its lower box is checked
                        // before its body box. Health is set to 0 before each test, so every
                        // sprite that is hit enters state 4.
                        for(int i = 0; i < game.sprites.length; i++)
                        {
                            if(ScreenDraw.rectIntersects(game.sprites[i].secondaryRect, blastRect))
                            {

                                game.sprites[i].health = 0;

                                if((int)game.sprites[i].health <= 0)
                                {
                                    game.sprites[i].setState(4);
                                }

                            }
                            else if(ScreenDraw.rectIntersects(game.sprites[i].bodyRect, blastRect))
                            {
                                game.sprites[i].health = 0;

                                if((int)game.sprites[i].health <= 0)
                                {
                                    game.sprites[i].setState(4);
                                }
                            }
                        }
                    }

                    else if(deadFrame == 5)
                    {
                        // move the blast area out of reach
                        blastRect.set(20000, 20000, 0, 0);
                    }
                }
                else
                {
                    // Neither switch in update nor the one in draw handles state 5, so a finished
                    // sprite neither moves nor draws its own frames.
                    state = 5;
                }
                break;

            }
        }



        // handleTouch sets this field again from the same source before it uses it.
        touchEnabled = SkillManager.skillActive;
        // This runs in every state, so mine and skill checks also run while the sprite is dying or
        // finished.
        handleTouch(touchX, touchY);
        tickFlash();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The base class draws first, and the frame for the current state is drawn over it.
        super.draw(canvas);

        switch(state)
        {
            case 1:
            {
                // Walk frames are drawn 80 scaled units above posY, which is the foot line.
                ScreenDraw.drawBitmapOffset(Assets.bossDeathFrames[frameIndex], canvas, posX, posY - ScreenDraw.scaleY(80f), paint);
                drawHealthBar(canvas, 10, 65, 11, 65);
                break;
            }

            case 4:
            {
                // Death frames are drawn 38 scaled units left of posX and 97 above posY, so the
                // larger art sits over the spot where the walker was drawn.
                ScreenDraw.drawBitmapOffset(Assets.deathFrames[deadFrame], canvas, posX - ScreenDraw.scaleX(38f), posY - ScreenDraw.scaleY(97f), paint);
                break;
            }
        }
    }

    @Override
    public void advance()
    {
        // update calls advance before updateHitboxes, so this check uses the footRect from the
        // previous walk update, one step behind posX.
        super.advance();

        if(ScreenDraw.rectIntersects(footRect, obstacleU) || ScreenDraw.rectIntersects(footRect, obstacleU)|| ScreenDraw.rectIntersects(footRect, obstacleV) || ScreenDraw.rectIntersects(footRect, obstacleW)
        || ScreenDraw.rectIntersects(footRect, obstacleX) || ScreenDraw.rectIntersects(footRect, obstacleY) || ScreenDraw.rectIntersects(footRect, obstacleZ) || ScreenDraw.rectIntersects(footRect, obstacleA)
        || ScreenDraw.rectIntersects(footRect, obstacleB) || ScreenDraw.rectIntersects(footRect, obstacleC) || ScreenDraw.rectIntersects(footRect, obstacleD) || ScreenDraw.rectIntersects(footRect, obstacleE)
        || ScreenDraw.rectIntersects(footRect, obstacleF) || ScreenDraw.rectIntersects(footRect, obstacleG) || ScreenDraw.rectIntersects(footRect, obstacleH) || ScreenDraw.rectIntersects(footRect, obstacleI))
        {
            // When the sprite touches an obstacle it starts dying and does not move this step.
            setState(4);
        }
        else
        {
            // deadFrame stays at 0 while walking, so a death that starts later plays from its
            // first frame.
            deadFrame = 0;
            posX += speed;
        }
    }

    /**
     * All zero until death frame 4 gives it an area; at frame 5 it is moved away.
     */
    public RectF blastRect = new RectF();
    private boolean touchEnabled;
    /**
     * The mine checks come first. Then exactly one skill branch runs, chosen by
     * SkillManager.currentSkill. W below is the scaled starBig width, which is also full health.
     */
    public void handleTouch(float touchX, float touchY)
    {
       // RectF.contains(RectF) needs the whole box inside the blast, so a sprite that only partly
       // overlaps a mine blast is not hit.
       if(BombGameScene.placeNormalMine == 3 && (BombGameScene.normalBlastRect.contains(primaryRect) || BombGameScene.normalBlastRect.contains(secondaryRect)))
        {
            setState(4);
        }

        if(BombGameScene.placeHeavyMine == 3 && (BombGameScene.heavyBlastRect.contains(primaryRect) || BombGameScene.heavyBlastRect.contains(secondaryRect)))
        {
            setState(4);
        }

        touchEnabled = SkillManager.skillActive;

            // For the touch-point skills, primaryRect is tested first. RectF.contains(x, y) leaves
            // out the bottom edge, so a touch exactly on posY - 30 falls in secondaryRect.
            if(SkillManager.currentSkill == 1)
            {
                if(touchEnabled) {

                    if (primaryRect.contains(touchX, touchY))
                    {
                        // When randomInt returns 1, a head touch kills outright. Otherwise it does
                        // the same damage as a body touch.
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if(choice == 1)
                        {
                            health = 0;
                            setState(4);
                        }
                        else if(choice == 2)
                        {
                            // This skill checks health before subtracting, so a sprite whose
                            // health reaches zero enters state 4 only on the next touch. With W =
                            // 1000, five touches bring health to 0 and the sixth starts the death.
                            if ((int) health <= 0) {
                                setState(4);
                            } else {
                                health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5f;
                                flashing = true;
                            }

                        }

                    }
                    else if(secondaryRect.contains(touchX, touchY))
                    {
                        if((int) health <= 0)
                        {
                            setState(4);
                        }
                        else
                        {
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5f;
                            flashing = true;
                        }
                    }
                }
            }
            else if(SkillManager.currentSkill == 2)
            {
                if(primaryRect.contains(touchX, touchY)) {

                    if (touchEnabled)
                    {
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if (choice == 1)
                        {
                            health = 0;
                            setState(4);
                        }

                        else if (choice == 2)
                        {
                            // Skill 2 takes W/8 on the head but W/3 on the body. With W = 1000,
                            // three body touches leave about 0, and the (int) cast truncates that
                            // to 0, so the sprite dies.
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 8f;
                            flashing = true;

                            if ((int) health <= 0)
                            {
                                setState(4);
                            }
                        }


                    }
                }
                else if(secondaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3f;

                        if ((int) health <= 0)
                        {
                            setState(4);
                        }
                    }
                }

            }
            else if(SkillManager.currentSkill == 3)
            {
                if(primaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if (choice == 1)
                        {
                            health = 0;
                            setState(4);
                        }

                        else if(choice == 2)
                        {
                            flashing = true;
                            // Skill 3 takes W/2 on either box, so two hits kill from full health.
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2f;

                            if ((int) health <= 0)
                            {
                                setState(4);
                            }
                        }
                    }
                }

                else if(secondaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2f;

                        if ((int) health <= 0)
                        {
                            setState(4);
                        }
                    }

                }
            }
            else if(SkillManager.currentSkill == 4)
            {
                if(primaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if (choice == 1)
                        {
                            health = 0;
                            setState(4);
                        }

                        else if(choice == 2)
                        {
                            flashing = true;
                            // A full W hit kills a sprite at full health, so with this skill
                            // either head outcome kills it.
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth());

                            if ((int) health <= 0)
                            {
                                setState(4);
                            }
                        }

                    }
                }
                else if(secondaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled) {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth());

                        if ((int) health <= 0)
                        {
                            setState(4);
                        }
                    }

                }

            }

            else if(SkillManager.currentSkill == 5)
            {
                if(primaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if (choice == 1) {
                            health = 0;
                            setState(4);
                        }

                        else if(choice == 2)
                        {
                            flashing = true;

                            // Skill 5 takes only W/8 on a head hit but W/2 on a body hit.
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 8f;


                            if ((int) health <= 0) {
                                setState(4);
                            }
                        }
                    }
                }
                else if(secondaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2f;


                        if ((int) health <= 0) {
                            setState(4);
                        }
                    }

                }

            }
            else if(SkillManager.currentSkill == 6)
            {
                if(primaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if (choice == 1) {
                            health = 0;
                            setState(4);
                        }

                        else if(choice == 2)
                        {

                            flashing = true;

                            // Skill 6 deals a full W on either box, so one hit kills like skill 4.
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth());


                            if ((int) health <= 0) {
                                setState(4);
                            }

                        }
                    }
                }
                else if(secondaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth());


                        if ((int) health <= 0) {
                            setState(4);
                        }
                    }

                }

            }

            else if(SkillManager.currentSkill == 7)
            {
                // Skill 7 tests overlap with FanShot.hitRect instead of the touch point.
                // handleTouch runs on every update, so each frame of overlap takes W/4, and four
                // such frames kill from full health.
                if(ScreenDraw.rectIntersects(primaryRect, FanShot.hitRect))
                {
                    if(touchEnabled)
                    {
                        flashing = true;

                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 4f;


                        if ((int) health <= 0) {
                            setState(4);
                        }
                    }
                }
                else if(ScreenDraw.rectIntersects(secondaryRect, FanShot.hitRect))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 4f;


                        if ((int) health <= 0) {
                            setState(4);
                        }
                    }

                }

            }

            else if(SkillManager.currentSkill == 8)
            {
                if(primaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        choice = (byte) ScreenDraw.randomInt(1, 2);

                        if(choice == 1)
                        {
                            health = 0;
                            setState(4);
                        }

                        else if(choice == 2)
                        {

                            flashing = true;
                            // W/1.2 is about 833 when W = 1000, so two hits kill from full health.
                            health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;


                            if ((int) health <= 0) {
                                setState(4);
                            }

                        }
                    }
                }

                else if(secondaryRect.contains(touchX, touchY))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;


                        if ((int) health <= 0) {
                            setState(4);
                        }
                    }
                }
            }

            else if(SkillManager.currentSkill == 9)
            {
                // Skill 9 also damages on every frame of overlap, here with SprayWidget.hitRect,
                // so two frames kill from full health.
                if(ScreenDraw.rectIntersects(primaryRect, SprayWidget.hitRect))
                {
                    if(touchEnabled)
                    {
                        flashing = true;

                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2f;


                        if ((int) health <= 0) {
                            setState(4);
                        }

                    }
                }

                else if(ScreenDraw.rectIntersects(secondaryRect, SprayWidget.hitRect))
                {
                    if(touchEnabled)
                    {
                        flashing = true;
                        health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2f;


                        if ((int) health <= 0) {
                            setState(4);
                        }
                    }

                }

            }

            else if(SkillManager.currentSkill == 16)
            {
                // The beam tests only the lower box and kills outright. A beam that touches only
                // primaryRect does no damage.
                if(ScreenDraw.rectIntersects(secondaryRect, BeamSkill.beamRect))
                {
                    if(touchEnabled)
                    {
                        health = 0;
                        setState(4);
                    }

                }

            }

    }
}
