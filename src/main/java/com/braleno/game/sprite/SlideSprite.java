/*
 * Drives one ground enemy through the states walk (1), attack (2), dying (4) and finished (5). It
 * starts left of the screen at a random height and moves right by speed each tick until its front
 * strip, footRect, touches any of fifteen obstacle rects. It then attacks in a loop, and each loop
 * lowers HudRenderer.houseLife and houseBar. Every update also applies damage from the active
 * skill in SkillManager. When health truncates to 0, the death frames play once and the sprite
 * reaches state 5, which neither update nor draw handles here.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;

import com.braleno.game.entity.HudRenderer;
import com.braleno.game.input.BeamSkill;
import com.braleno.game.input.FanShot;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.SprayWidget;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

// 滑行精灵
public class SlideSprite extends BaseSprite {
    /**
     * A copy of SkillManager.skillActive, taken fresh at the start of each handleTouch.
     */
    private boolean pressed;

    public SlideSprite(BombGameScene scene) {
        super(scene);
        // resetState runs after super(scene), so its values replace whatever the base constructor
        // set.
        resetState();
    }

    // 更新攻击碰撞区域
    private void updateHitArea() {
        // secondaryRect is the area skills must hit. It is frozen in states 3 and 4, so it stays
        // at its last position while dying. footRect is a thin strip at the front, used only for
        // obstacle checks.
        if (this.state != 4 && this.state != 3) {
            this.secondaryRect.set(
                    this.posX + ScreenDraw.scaleX(24.0F),
                    this.posY - ScreenDraw.scaleY(85.0F),
                    this.posX + ScreenDraw.scaleX(150.0F),
                    this.posY + ScreenDraw.scaleY(20.0F)
            );
        }

        // For example, posX 0 and posY 300 give x from 116 to 150 and y from 295 to 305, all in
        // scaled units.
        this.footRect.set(
                this.posX + ScreenDraw.scaleX(116.0F),
                this.posY - ScreenDraw.scaleY(5.0F),
                this.posX + ScreenDraw.scaleX(150.0F),
                this.posY + ScreenDraw.scaleY(5.0F)
        );
    }

    // 重置精灵状态
    public void resetState() {
        this.stage = 0;
        this.hidden = false;
        // speed is the scaled 4 truncated to an int, so posX moves by a whole number of pixels
        // each tick.
        this.speed = (int) ScreenDraw.scaleX(4.0F);
        this.frameIndex = 0;
        this.attackFrame = 0;
        this.deadFrame = 0;
        this.state = 1;
        // posX is 178 scaled units left of x = 0, so the sprite walks in from the left edge.
        this.posX = -((int) ScreenDraw.scaleX(178.0F));
        this.posY = (int) ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450));
        // health starts at the full scaled health-bar width
        // and is drained in handleTouch.
        this.health = ScreenDraw.scaleX(Assets.starBig.getWidth());
        // The zero rect only matters between reset and the first state-1 tick, which rebuilds it
        // before handleTouch runs in that same update.
        this.secondaryRect.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    // 更新精灵动画和交互
    public void update(float touchX, float touchY) {
        // The base update runs first, and then the state logic runs before the flash and touch
        // handling.
        super.update(touchX, touchY);
        switch (this.state) {
            case 1:
                // The walk frames loop. After the last index the next tick goes back to 0.
                if (this.frameIndex < Assets.ghostFrames.length - 1) {
                    this.frameIndex++;
                } else {
                    this.frameIndex = 0;
                }

                // slide() tests the footRect built on the previous tick, so contact is detected
                // one speed step late. The first tick after resetState uses whatever rect was left
                // from before.
                this.slide();
                this.updateHitArea();
                break;
            case 2:
                if (this.attackFrame < Assets.attackFrames.length - 1) {
                    this.attackFrame++;
                    // The attack needs at least 11 frames to reach frame 10. Frame 9 moves
                    // HudRenderer.houseShakeY up by 4 scaled units and hides the sprite. Frame 10 undoes
                    // both and applies the hit.
                    if (this.attackFrame == 9) {
                        HudRenderer.houseShakeY -= ScreenDraw.scaleY(4.0F);
                        this.hidden = true;
                    }

                    if (this.attackFrame == 10) {
                        this.hidden = false;
                        SoundManager.playEffect(4);
                        HudRenderer.houseShakeY = 0;
                        // Four life is taken on each hit, as long as life is above 0. A life of 2
                        // therefore becomes -2, and a life of 0 or less is left as it is.
                        if (HudRenderer.houseLife > 0) {
                            HudRenderer.houseLife -= 4;
                        }

                        // The maxHouseLife() > 0 check avoids dividing by zero. For example, gauge
                        // height 100 and maxHouseLife 20 give 100 / 5 = 20 before scaling.
                        if (HudRenderer.maxHouseLife() > 0.0F) {
                            HudRenderer.houseBar -= ScreenDraw.scaleX(
                                    HudRenderer.gaugeFrame.getHeight() / (HudRenderer.maxHouseLife() / 4.0F)
                            );
                        }
                    }
                } else {
                    // On the tick after the last frame the attack restarts from frame 0 while the
                    // sprite stays in state 2. With 12 attack frames, that is one hit every 12
                    // ticks.
                    this.attackFrame = 0;
                }

                this.updateHitArea();
                break;
            case 4:
                // The sound plays on the first death frame, and state 5 follows on the tick after
                // the last frame.
                if (this.deadFrame < Assets.deathFrames.length - 1) {
                    this.deadFrame++;
                    if (this.deadFrame == 1) {
                        SoundManager.playEffect(3);
                    }
                } else {
                    this.state = 5;
                }
                break;
            default:
                break;
        }

        // handleTouch runs in every state, so in state 4 the frozen secondaryRect can still be
        // hit.
        this.tickFlash();
        this.handleTouch(touchX, touchY);
    }

    @Override
    // 绘制精灵动画
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The sprite's top is drawn 85 scaled units above posY, matching the top of secondaryRect.
        // States 3 and 5 draw nothing here.
        switch (this.state) {
            case 1:
                ScreenDraw.drawBitmapOffset(Assets.ghostFrames[this.frameIndex], canvas, this.posX, this.posY - ScreenDraw.scaleY(85.0F), this.paint);
                this.drawHealthBar(canvas, 20, 90, 20, 90);
                break;
            case 2:
                ScreenDraw.drawBitmapOffset(Assets.attackFrames[this.attackFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(85.0F), this.paint);
                this.drawHealthBar(canvas, 20, 90, 20, 90);
                break;
            case 4:
                ScreenDraw.drawBitmapOffset(Assets.deathFrames[this.deadFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(85.0F), this.paint);
        }
    }

    // 处理移动逻辑
    public void slide() {
        // The sprite moves only while footRect is clear of all fifteen obstacles. On the first
        // contact posX stays put and the state becomes 2. Because update never calls slide in
        // state 2, the sprite never walks again after that.
        if (!ScreenDraw.rectIntersects(this.footRect, this.obstacleU)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleV)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleW)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleX)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleY)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleZ)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleA)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleB)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleC)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleD)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleE)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleF)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleG)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleH)
                && !ScreenDraw.rectIntersects(this.footRect, this.obstacleI)) {
            this.posX += this.speed;
        } else {
            this.state = 2;
        }
    }

    // 处理触摸交互
    public void handleTouch(float touchX, float touchY) {
        // Each hit tick takes the full bar width divided by a per-skill number, and that number is
        // how many hit ticks kill a sprite at full health. It is 100 for skills 1, 2 and 4, 120
        // for 3, 80 for 5 to 8, 60 for 9 and 50 for 16. Any other skill value does no damage.
        this.pressed = SkillManager.skillActive;
        if (SkillManager.currentSkill == 1) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
                // Truncating to int means a leftover below 1, such as 0.4 after float rounding,
                // already counts as dead.
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 2) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 3) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 120.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 4) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 5) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 80.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 6) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 80.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 7) {
            // Skills 7, 9 and 16 test their own hit rect against secondaryRect and ignore the
            // touch point. The other skills need the touch point inside secondaryRect.
            if (ScreenDraw.rectIntersects(this.secondaryRect, FanShot.hitRect) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 80.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 8) {
            if (this.secondaryRect.contains(touchX, touchY) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 80.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 9) {
            if (ScreenDraw.rectIntersects(this.secondaryRect, SprayWidget.hitRect) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 60.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        } else if (SkillManager.currentSkill == 16) {
            if (ScreenDraw.rectIntersects(this.secondaryRect, BeamSkill.beamRect) && this.pressed) {
                this.flashing = true;
                this.health = this.health - ScreenDraw.scaleX(Assets.starBig.getWidth()) / 50.0F;
                if ((int) this.health <= 0) {
                    this.setState(4);
                }
            }
        }
    }
}
