/*
 * Runs one enemy that walks in from the left, attacks the house once it reaches a staircase of
 * four bands, and dies from player skills or mine blasts. update moves it through a numeric state:
 * 1 walking, 2 attacking, 3 and 4 dying, and 5, which neither update nor draw handles. Each update
 * first refreshes the hit boxes and then calls checkTouchInput, so damage tests use this frame's
 * boxes. draw renders the current state plus a bouncing effect that starts during death. The code
 * reads and writes shared static state: the selected skill, mine blast areas, house life and
 * gauge, and coin count.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.BeamSkill;
import com.braleno.game.input.FanShot;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.SprayWidget;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class SlidingActor extends BaseSprite
{
  /**
   * Four bands of 99 by 20 design units, each shifted right by 14 to 16 units and down by 20.
   * Together they form a continuous staircase from y 94 to 174 that walking sprites run into.
   */
  private RectF hitRectOne = new RectF();
  private RectF hitRectTwo = new RectF();
  private RectF hitRectThree = new RectF();
  private RectF hitRectFour = new RectF();
  /**
   * Copied from SkillManager.skillActive at each checkTouchInput call. Damage from any skill
   * branch needs it to be true.
   */
  private boolean touchReady;

  /**
   * reset places the sprite first. The bands are then set in fixed scaled screen coordinates, not
   * relative to the sprite, so they do not move with it.
   */
  public SlidingActor(BombGameScene scene)
  {
    super(scene);
    reset();
    this.hitRectOne.set(ScreenDraw.scaleX(652.0F), ScreenDraw.scaleY(94.0F), ScreenDraw.scaleX(751.0F), ScreenDraw.scaleY(114.0F));
    this.hitRectTwo.set(ScreenDraw.scaleX(668.0F), ScreenDraw.scaleY(114.0F), ScreenDraw.scaleX(767.0F), ScreenDraw.scaleY(134.0F));
    this.hitRectThree.set(ScreenDraw.scaleX(682.0F), ScreenDraw.scaleY(134.0F), ScreenDraw.scaleX(781.0F), ScreenDraw.scaleY(154.0F));
    this.hitRectFour.set(ScreenDraw.scaleX(697.0F), ScreenDraw.scaleY(154.0F), ScreenDraw.scaleX(796.0F), ScreenDraw.scaleY(174.0F));
  }

  /**
   * update calls this before updateRects, so the band test uses the footRect from the previous
   * update's position.
   */
  private void advanceOrHit()
  {
    // The sprite walks right until its small footRect touches any band, then stays in state 2
    // and stops advancing.
    if ((ScreenDraw.rectIntersects(this.footRect, this.hitRectOne)) || (ScreenDraw.rectIntersects(this.footRect, this.hitRectTwo)) || (ScreenDraw.rectIntersects(this.footRect, this.hitRectThree)) || (ScreenDraw.rectIntersects(this.footRect, this.hitRectFour)))
      this.state = 2;
    else
      this.posX += this.speed;
  }

  /**
   * Offsets are in design units, scaled and added to the current position, so the boxes follow the
   * sprite as it moves.
   */
  private void updateRects()
  {
    // update calls this only in states 1 and 2. In states 3 and 4 all three rects keep their last
    // values, so later touch and mine checks test the last living position.
    if (this.state != 4)
      this.primaryRect.set(this.posX + ScreenDraw.scaleX(30.0F), this.posY + ScreenDraw.scaleY(34.0F), this.posX + ScreenDraw.scaleX(70.0F), this.posY + ScreenDraw.scaleY(60.0F));
    if (this.state != 4)
      this.secondaryRect.set(this.posX + ScreenDraw.scaleX(26.0F), this.posY + ScreenDraw.scaleY(60.0F), this.posX + ScreenDraw.scaleX(63.0F), this.posY + ScreenDraw.scaleY(98.0F));
    // footRect is a narrow strip inside the body. Only it decides contact with the bands, while
    // primaryRect and secondaryRect take damage.
    this.footRect.set(this.posX + ScreenDraw.scaleX(48.0F), this.posY + ScreenDraw.scaleY(45.0F), this.posX + ScreenDraw.scaleX(70.0F), this.posY + ScreenDraw.scaleY(54.0F));
  }

  /**
   * Applies every damage source to this sprite. Mine blasts are checked first. Then one branch
   * runs, chosen by SkillManager.currentSkill. Skill values with no branch do nothing.
   */
  public void checkTouchInput(float touchX, float touchY)
  {
    // A blast counts only when placeNormalMine is 3 and the blast rect fully contains one of the
    // body rects, because RectF.contains(RectF) needs full containment. A partial overlap does no
    // damage.
    if ((BombGameScene.placeNormalMine == 3) && ((BombGameScene.normalBlastRect.contains(this.primaryRect)) || (BombGameScene.normalBlastRect.contains(this.secondaryRect))))
      setState(4);
    if ((BombGameScene.placeHeavyMine == 3) && ((BombGameScene.heavyBlastRect.contains(this.primaryRect)) || (BombGameScene.heavyBlastRect.contains(this.secondaryRect))))
      setState(4);
    this.touchReady = SkillManager.skillActive;
    // For skills 1 to 6 and 8, a tap on primaryRect may kill outright. A tap on secondaryRect only
    // does damage. The branches differ only in the fraction of full health each hit removes.
    if (SkillManager.currentSkill == 1)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          // Random outcome: 1 kills at once, 2 only damages
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            // An instant kill goes to state 3, which later adds 10 coins and one to houseCount.
            // Death from damage goes to state 4, which adds 50 coins instead.
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            // Health starts at the scaled width of starBig, so dividing by 5 makes each hit cost
            // one fifth. With a width of 100, each hit removes 20, and the fifth hit brings health
            // to 0.
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5.0F;
            // The int cast makes any leftover below 1 count as dead. With a divisor of 6 and a
            // width of 100, six hits of 16.67 can leave a tiny positive float, which truncates to
            // 0.
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        // A hit on the lower body never rolls for an instant kill. It only subtracts the same
        // share as a damage hit on the upper body.
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5.0F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 2)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            // A sixth of full health per hit, so six damage hits are needed.
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0F;
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 3)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            // Half of full health per hit, so two damage hits kill.
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 4)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            // The full health width in one hit, so any damage hit kills.
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 5)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0F;
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 6)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 7)
    {
      // Skills 7 and 9 ignore the touch point. They test overlap with a shared hit rect and have
      // no instant kill.
      if (ScreenDraw.rectIntersects(this.primaryRect, FanShot.hitRect))
      {
        if (this.touchReady)
        {
          this.flashing = true;
          // One third per hit on the upper body and 40% (1/2.5) on the lower body. Both need three
          // hits.
          this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3.0F;
          if ((int)this.health <= 0)
            setState(4);
        }
      }
      else if ((ScreenDraw.rectIntersects(this.secondaryRect, FanShot.hitRect)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.5F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 8)
    {
      if (this.primaryRect.contains(touchX, touchY))
      {
        if (this.touchReady)
        {
          this.choice = (byte)ScreenDraw.randomInt(1, 2);
          if (this.choice == 1)
          {
            this.health = 0.0F;
            setState(3);
          }
          else if (this.choice == 2)
          {
            this.flashing = true;
            // Dividing by 1.2 removes about 83% per hit, so two hits are needed.
            this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2F;
            if ((int)this.health <= 0)
              setState(4);
          }
        }
      }
      else if ((this.secondaryRect.contains(touchX, touchY)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 9)
    {
      // Half of health per hit on the upper body and a third on the lower body, so two and three
      // hits.
      if (ScreenDraw.rectIntersects(this.primaryRect, SprayWidget.hitRect))
      {
        if (this.touchReady)
        {
          this.flashing = true;
          this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.0F;
          if ((int)this.health <= 0)
            setState(4);
        }
      }
      else if ((ScreenDraw.rectIntersects(this.secondaryRect, SprayWidget.hitRect)) && (this.touchReady))
      {
        this.flashing = true;
        this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3.0F;
        if ((int)this.health <= 0)
          setState(4);
      }
    }
    else if (SkillManager.currentSkill == 16)
    {
      // Only the lower body is tested against the beam. A hit sets health to 0 and goes straight
      // to state 4.
      if ((ScreenDraw.rectIntersects(this.secondaryRect, BeamSkill.beamRect)) && (this.touchReady))
      {
        this.health = 0.0F;
        setState(4);
      }
    }
  }

  /**
   * Draws the base sprite, then the death effect if it is active, then the picture for the current
   * state. State 5 and unknown states draw nothing more.
   */
  @Override
  public void draw(Canvas canvas)
  {
    super.draw(canvas);
    if (this.effectActive)
    {
      // Bounce the effect up and down for a few frames, then let it rise and end
      this.effectFrame++;
      // Traced by effectFrame after the increment: 1 up 25, 2 down, 3 up, 4 down, 5 and 6 no move,
      // 7 to 10 up 25 each. That is a net rise of 100 scaled px.
      if (this.effectFrame < 2)
        this.effectY -= ScreenDraw.scaleX(25.0F);
      else if (this.effectFrame < 3)
        this.effectY += ScreenDraw.scaleX(25.0F);
      else if (this.effectFrame < 4)
        this.effectY -= ScreenDraw.scaleX(25.0F);
      else if (this.effectFrame < 5)
        this.effectY += ScreenDraw.scaleX(25.0F);
      else if (this.effectFrame > 6)
      {
        this.effectY -= ScreenDraw.scaleX(25.0F);
        if (this.effectFrame == 10)
          this.effectActive = false;
      }
      // Still drawn on the frame that sets effectActive to false.
      ImageDrawer.drawImage(canvas, (int)this.effectX, (int)this.effectY, this.paint);
    }
    switch (this.state)
    {
    case 1:
      if (this.flashing)
      {
        ScreenDraw.drawBitmapOffset(Assets.starSmall, canvas, this.posX + ScreenDraw.scaleX(10.0F), this.posY + ScreenDraw.scaleY(15.0F), this.paint);
        // health is passed as the width to draw, so the visible part of starBig shrinks as damage
        // builds. It starts at the full scaled width set by reset.
        ScreenDraw.drawFrameClipped(canvas, this.paint, Assets.starBig, this.posX + ScreenDraw.scaleX(11.0F), this.posY + ScreenDraw.scaleY(16.0F), this.health, ScreenDraw.scaleY(Assets.starBig.getHeight()), 0, 0);
      }
      ScreenDraw.drawBitmapOffset(Assets.walkFrames[this.frameIndex], canvas, this.posX, this.posY, this.paint);
      // The last living position is recorded here so the state 3 banner starts where the sprite
      // stood.
      this.lastX = this.posX;
      this.lastY = this.posY;
      break;
    case 2:
      if (this.flashing)
      {
        ScreenDraw.drawBitmapOffset(Assets.starSmall, canvas, this.posX + ScreenDraw.scaleX(10.0F), this.posY + ScreenDraw.scaleY(15.0F), this.paint);
        ScreenDraw.drawFrameClipped(canvas, this.paint, Assets.starBig, this.posX + ScreenDraw.scaleX(11.0F), this.posY + ScreenDraw.scaleY(16.0F), this.health, ScreenDraw.scaleY(Assets.starBig.getHeight()), 0, 0);
      }
      ScreenDraw.drawBitmapOffset(Assets.attackFrames[this.attackFrame], canvas, this.posX, this.posY, this.paint);
      this.lastX = this.posX;
      this.lastY = this.posY;
      break;
    case 3:
      // lastY keeps falling in update during state 3, so the banner rises while the death frames
      // play.
      ScreenDraw.drawBitmapOffset(Assets.deathFrames[this.deadFrame], canvas, this.posX, this.posY, this.paint);
      ScreenDraw.drawBitmapOffset(Assets.pauseBanner, canvas, this.lastX, this.lastY, this.paint);
      break;
    case 4:
      ScreenDraw.drawBitmapOffset(Assets.deathFrames[this.deadFrame], canvas, this.posX, this.posY, this.paint);
      break;
    default:
      break;
    }
  }

  /**
   * Puts the sprite back into the walking state at full health. It starts at a random height and a
   * random walk frame.
   */
  public void reset()
  {
    this.stage = 0;
    this.hidden = false;
    // Truncated to int, so posX moves a whole number of pixels per walking update.
    this.speed = (int)ScreenDraw.scaleX(5.0F);
    this.frameIndex = ScreenDraw.randomInt(0, 19);
    this.attackFrame = 0;
    this.hitFrame = 0;
    this.deadFrame = 0;
    this.state = 1;
    // Starts 102 design units left of the screen edge, so it walks into view.
    this.posX = -(int)ScreenDraw.scaleX(102.0F);
    this.posY = (int)ScreenDraw.scaleY(ScreenDraw.randomInt(60, 127));
    this.health = ScreenDraw.scaleX(Assets.starBig.getWidth());
  }

  /**
   * The state logic runs before checkTouchInput, so a kill found this frame takes effect from the
   * next update on.
   */
  @Override
  public void update(float touchX, float touchY)
  {
    super.update(touchX, touchY);
    switch (this.state)
    {
    case 1:
      // Wraps to frame 0 after the last walk frame.
      if (this.frameIndex < Assets.walkFrames.length - 1)
        this.frameIndex++;
      else
        this.frameIndex = 0;
      advanceOrHit();
      updateRects();
      break;
    case 2:
      // After the last attack frame it wraps to 0. The house is hit once per full cycle, on frame
      // 8.
      if (this.attackFrame < Assets.attackFrames.length - 1)
      {
        this.attackFrame++;
        // Frame 7 nudges the house up and hides the sprite for one frame. Frame 8 restores both and
        // applies the hit, once per pass through the attack frames.
        if (this.attackFrame == 7)
        {
          HudRenderer.houseShakeY -= ScreenDraw.scaleY(4.0F);
          this.hidden = true;
        }
        else if (this.attackFrame == 8)
        {
          this.hidden = false;
          SoundManager.playEffect(4);
          // The check keeps houseLife from going below zero.
          if (HudRenderer.houseLife > 0)
            HudRenderer.houseLife--;
          // The check avoids dividing by a zero maxHouseLife(). With a 200 px gauge and a life of 5, each
          // attack cycle removes 40 scaled px.
          if (HudRenderer.maxHouseLife() > 0.0F)
            HudRenderer.houseBar -= ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight() / HudRenderer.maxHouseLife());
          // Clears the frame 7 nudge, so the house is shaken for a single frame.
          HudRenderer.houseShakeY = 0;
        }
      }
      else
      {
        this.attackFrame = 0;
      }
      updateRects();
      break;
    case 3:
      if (this.deadFrame < Assets.deathFrames.length - 1)
      {
        this.deadFrame++;
        // Both death states start the effect and sound on death frame 2. draw then runs the bounce
        // until effectFrame reaches 10.
        if (this.deadFrame == 2)
        {
          this.effectX = this.posX;
          this.effectY = this.posY;
          this.effectActive = true;
          SoundManager.playEffect(3);
        }
        // The banner drawn in state 3 rises 6 scaled px per death frame from the last living
        // position.
        this.lastY -= ScreenDraw.scaleY(6.0F);
        break;
      }
      // Reached on the update after the last death frame. Because update has no case for state 5,
      // this reward runs once per death.
      this.state = 5;
      this.game.houseCount++;
      SnowmanView.coinCount += 10;
      break;
    case 4:
      if (this.deadFrame < Assets.deathFrames.length - 1)
      {
        this.deadFrame++;
        if (this.deadFrame == 2)
        {
          this.effectX = this.posX;
          this.effectY = this.posY;
          this.effectActive = true;
          SoundManager.playEffect(3);
        }
        break;
      }
      // Death from damage or a blast pays 50 coins and does not add to houseCount.
      this.state = 5;
      SnowmanView.coinCount += 50;
      break;
    default:
      break;
    }
    // Runs in every state, including 3 to 5, against the rects last set while walking or
    // attacking.
    checkTouchInput(touchX, touchY);
    tickFlash();
  }
}
