/*
 * Drives a second enemy kind through the same walk, attack and death states as the runner, but
 * with its own frames, boxes, timing and damage divisors. Each update advances the state's
 * animation and walks right until the foot box meets an obstacle. It then loops an attack that
 * costs the shared house life and gauge once per cycle, and then calls applyDamage, which takes
 * health only from the active skill. draw first plays a short vertical shake of an effect image
 * when effectActive is set, then draws the state's frame over it. Health below one after
 * truncation switches to state 4, whose last dust frame leads to state 5.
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

public class ShooterEnemy extends BaseSprite {
	/**
	 * Update counter for the walk and death animations, advancing a frame on each even value; the
	 * death state reuses whatever count the walk left.
	 */
	private int stepCounter;
	/**
	 * Attack-only counter, cleared with attackFrame at the end of each cycle, that sets how long
	 * each attack frame holds.
	 */
	private int animCounter;
	/**
	 * Snapshot of SkillManager.skillActive taken at the top of applyDamage.
	 */
	private boolean hitActive;

	// Hit box follows the body while alive; the foot box always follows.
	private void updateBounds() {
		if (state != 4 && state != 3) {
			// Hit box 75 scaled units wide and 155 tall, from 65 to 140 right of posX and 185 to
			// 30 above posY.
			this.secondaryRect.set(this.posX + ScreenDraw.scaleX(65.0F), this.posY - ScreenDraw.scaleY(185.0F), this.posX + ScreenDraw.scaleX(140.0F), this.posY - ScreenDraw.scaleY(30.0F));
		}

		// Foot box spans 116 to 150 right of posX and 5 either side of posY; from the start posX
		// of -178 it begins at -62 to -28.
		this.footRect.set(this.posX + ScreenDraw.scaleX(116.0F), this.posY - ScreenDraw.scaleY(5.0F), this.posX + ScreenDraw.scaleX(150.0F), this.posY + ScreenDraw.scaleY(5.0F));
	}

	// Walks right until the foot box touches an obstacle, then switches to attacking.
	public void walk() {
		// Runs before updateBounds in update, so the foot box tested here is from the previous
		// step, and on the first update after reset it is the zero rectangle that reset left.
		if (!ScreenDraw.rectIntersects(this.footRect, obstacleU) && !ScreenDraw.rectIntersects(this.footRect, obstacleV) && !ScreenDraw.rectIntersects(this.footRect, obstacleW) && !ScreenDraw.rectIntersects(this.footRect, obstacleX) && !ScreenDraw.rectIntersects(this.footRect, obstacleY) && !ScreenDraw.rectIntersects(this.footRect, obstacleZ) && !ScreenDraw.rectIntersects(this.footRect, obstacleA) && !ScreenDraw.rectIntersects(this.footRect, obstacleB) && !ScreenDraw.rectIntersects(this.footRect, obstacleC) && !ScreenDraw.rectIntersects(this.footRect, obstacleD) && !ScreenDraw.rectIntersects(this.footRect, obstacleE) && !ScreenDraw.rectIntersects(this.footRect, obstacleF) && !ScreenDraw.rectIntersects(this.footRect, obstacleG) && !ScreenDraw.rectIntersects(this.footRect, obstacleH) && !ScreenDraw.rectIntersects(this.footRect, obstacleI)) {
			this.posX += this.speed;
		} else {
			this.state = 2;
		}

	}

	@Override
	public void update(float touchX, float touchY) {
		super.update(touchX, touchY);
		switch (this.state) {
			default:
				break;
			case 1:
				// Walk frames advance every other update, twice the rate of the runner's walk.
				if (this.frameIndex < Assets.sparkFrames.length - 1) {
					if (this.stepCounter++ % 2 == 0) {
						++this.frameIndex;
					}
				} else {
					this.stepCounter = 0;
					this.frameIndex = 0;
				}

				this.walk();
				this.updateBounds();
				break;
			case 2:
				// After the last bubble frame the next update takes the else branch, and the
				// following one starts the cycle again with the frame 0 block.
				if (this.attackFrame < Assets.bubbleFrames.length - 1) {
					// With animCounter at 0 at the start of a cycle, this runs once. It shows the
					// enemy, clears the house shake and takes houseLife and gauge cost.
					if (this.attackFrame == 0) {
						this.hidden = false;
						HudRenderer.houseShakeY = 0;
						// A positive life always loses 4, so 3 becomes -1.
						if (HudRenderer.houseLife > 0) {
							HudRenderer.houseLife -= 4;
						}

						// Same gauge step as the runner: gauge height 300 at a max life of 60
						// gives 300 / 15 = 20 before scaling.
						if (HudRenderer.maxHouseLife() > 0.0F) {
							HudRenderer.houseBar -= ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight() / (HudRenderer.maxHouseLife() / 4.0F));
						}
					}

					// The second frame is held longer than the others.
					if (this.attackFrame == 1) {
						// Timing with animCounter from 0: frame 0 lasts 1 update, and frame 1
						// lasts until the counter hits 20, which is 19 updates. Frame 2 lasts 4,
						// and frame 3, the last, 1.
						if (this.animCounter % 20 == 0) {
							++this.attackFrame;
						}
					} else if (this.animCounter % 8 == 0) {
						++this.attackFrame;
					}

					// Frame 3 is the last, so this runs once per cycle, on the update that reaches
					// it: it pushes the HUD up 4 scaled units and requests sound 4.
					if (this.attackFrame == 3) {
						HudRenderer.houseShakeY -= ScreenDraw.scaleY(4.0F);
						this.hidden = true;
						SoundManager.playEffect(4);
					}

					// Counted after the frame checks, so each test above sees the number of
					// updates already spent in this cycle.
					++this.animCounter;
				} else {
					this.attackFrame = 0;
					this.animCounter = 0;
				}

				this.updateBounds();
				break;
			case 4:
				// deadFrame advances on even stepCounter values; sound 3 is requested on each
				// update that deadFrame stays 1, usually two.
				if (this.deadFrame < Assets.dustFrames.length - 1) {
					if (this.stepCounter++ % 2 == 0) {
						++this.deadFrame;
					}

					if (this.deadFrame == 1) {
						SoundManager.playEffect(3);
					}
					// This break leaves only the switch; tickFlash and applyDamage below still
					// run.
					break;
				} else {
					this.state = 5;
				}
		}

		this.tickFlash();
		this.applyDamage(touchX, touchY);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Short up-and-down shake of the effect image.
		if (this.effectActive) {
			++this.effectFrame;
			if (this.effectFrame < 2) {
				this.effectY -= ScreenDraw.scaleX(25.0F);
			} else if (this.effectFrame < 4) {
				this.effectY += ScreenDraw.scaleX(25.0F);
			} else if (this.effectFrame < 6) {
				this.effectY -= ScreenDraw.scaleX(25.0F);
			} else if (this.effectFrame < 8) {
				this.effectY += ScreenDraw.scaleX(25.0F);
			} else if (this.effectFrame > 10) {
				this.effectActive = false;
			}

			ImageDrawer.drawImage(canvas, (int)this.effectX, (int)this.effectY, this.paint);
		}

		// Bodies are drawn 278 scaled units above posY, against 130 for the runner; states 3 and 5
		// draw nothing.
		switch (this.state) {
			case 1:
				ScreenDraw.drawBitmapOffset(Assets.sparkFrames[this.frameIndex], canvas, this.posX, this.posY - ScreenDraw.scaleY(278.0F), this.paint);
				this.drawHealthBar(canvas, 20, 200, 20, 200);
				break;
			case 2:
				ScreenDraw.drawBitmapOffset(Assets.bubbleFrames[this.attackFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(278.0F), this.paint);
				this.drawHealthBar(canvas, 20, 200, 20, 200);
				break;
			case 4:
				ScreenDraw.drawBitmapOffset(Assets.dustFrames[this.deadFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(278.0F), this.paint);
				break;
			default:
				break;
		}

	}

	/**
	 * No mine check runs here, unlike the runner, so only the current skill lowers health; one
	 * branch runs per update and skill values outside 1 to 9 and 16 do nothing. Divisors range
	 * from 210 for skills 1 to 3, the slowest at 210 touching updates from full health, down to 60
	 * for skill 16.
	 */
	public void applyDamage(float touchX, float touchY) {
		this.hitActive = SkillManager.skillActive;
		if (SkillManager.currentSkill == 1) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 210.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 2) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 210.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 3) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 210.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 4) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 200.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 5) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 200.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 6) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 200.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 7) {
			if (ScreenDraw.rectIntersects(this.secondaryRect, FanShot.hitRect) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 180.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 8) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 150.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 9) {
			if (ScreenDraw.rectIntersects(this.secondaryRect, SprayWidget.hitRect) && this.hitActive) {
				this.flashing = true;
				// Skill 9's /100 is the lowest divisor here apart from skill 16.
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 16 && ScreenDraw.rectIntersects(this.secondaryRect, BeamSkill.beamRect) && this.hitActive) {
			this.flashing = true;
			// At /60 a beam overlapping the hit box kills from full health in 60 updates.
			this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 60.0F;
			if ((int)this.health <= 0) {
				this.setState(4);
			}
		}

	}

	public ShooterEnemy(BombGameScene scene) {
		super(scene);
		this.reset();
	}

	/**
	 * Returns the enemy to a fresh walk with full health, frame indexes at 0 and both boxes zeroed
	 * until the first update sets them.
	 */
	public void reset() {
		this.stage = 0;
		this.hidden = false;
		this.speed = (int)ScreenDraw.scaleX(5.0F);
		this.frameIndex = 0;
		this.attackFrame = 0;
		this.deadFrame = 0;
		this.state = 1;
		// Starts fully off the left edge, 178 scaled units before x 0.
		this.posX = -(int)ScreenDraw.scaleX(178.0F);
		this.posY = (int)ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450));
		this.health = ScreenDraw.scaleX(Assets.starBig.getWidth());
		this.secondaryRect.set(0.0F, 0.0F, 0.0F, 0.0F);
		this.footRect.set(0.0F, 0.0F, 0.0F, 0.0F);
	}
}
