/*
 * Drives one enemy through walking, attacking and dying, one update call per step. update advances
 * the frame counter for the current state and moves the enemy right until its foot box meets an
 * obstacle. It then loops an attack that drains the shared house life and gauge in HudRenderer,
 * and last runs applyDamage, which reads the scene's mine flags and SkillManager's current skill
 * to subtract health. draw picks the frame array for the same state, so update must keep
 * frameIndex, attackFrame and deadFrame inside their arrays. Health below one after truncation
 * switches to the death state, whose last frame leads to state 5, which draws nothing.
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

/**
 * Runner enemy. State 1 walks in from the left, 2 loops the attack, and 4 plays the death frames
 * before 5 marks it finished. health is the remaining health.
 */
public class RunnerEnemy extends BaseSprite {
	/**
	 * Update counter shared by the walk, attack and death animations; each advances its frame when
	 * the counter, read before incrementing, is a multiple of 3.
	 */
	private int frameTick = 0;
	/**
	 * Copy of SkillManager.skillActive, refreshed at the top of the skill checks in applyDamage.
	 */
	private boolean hitActive;

	// Hit box is only kept up to date while the enemy is alive.
	private void updateBounds() {
		if (state != 4 && state != 3) {
			// Hit box 160 scaled units wide, from 50 to 210 right of posX, and from 60 above to 30
			// below posY.
			this.secondaryRect.set(this.posX + ScreenDraw.scaleX(50.0F), this.posY - ScreenDraw.scaleY(60.0F), this.posX + ScreenDraw.scaleX(210.0F), this.posY + ScreenDraw.scaleY(30.0F));
		}

	}

	public RunnerEnemy(BombGameScene scene) {
		super(scene);
		this.reset();
	}

	/**
	 * Puts the enemy back at the start of the walk: state 1, frame indexes 0, a random row, full
	 * health and zeroed boxes until the first update sets them.
	 */
	public void reset() {
		this.stage = 0;
		this.hidden = false;
		this.speed = (int)ScreenDraw.scaleX(5.0F);
		this.frameIndex = 0;
		this.attackFrame = 0;
		this.deadFrame = 0;
		this.state = 1;
		// Starts 244 scaled units left of x 0, so the foot box, 200 to 210 right of posX, begins
		// at -44 to -34, and its left edge reaches x 0 after 9 steps of 5 scaled units.
		this.posX = -(int)ScreenDraw.scaleX(244.0F);
		this.posY = (int)ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450));
		// Health equals the scaled starBig width, and each hit subtracts that width over a fixed
		// divisor. So the divisor is the number of hit updates to kill on any screen: at 1280
		// wide, /100 takes 12.8 per update and kills in about 100.
		this.health = ScreenDraw.scaleX(Assets.starBig.getWidth());
		this.secondaryRect.set(0.0F, 0.0F, 0.0F, 0.0F);
		this.footRect.set(0.0F, 0.0F, 0.0F, 0.0F);
	}

	@Override
	public void update(float touchX, float touchY) {
		super.update(touchX, touchY);
		switch (this.state) {
			default:
				break;
			case 1:
				// Once the else branch clears the tick, tick 0 moves frame 0 on at once, and the
				// last frame shows for one update before the cycle restarts.
				if (this.frameIndex < Assets.countdownFrames.length - 1) {
					if (this.frameTick++ % 3 == 0) {
						++this.frameIndex;
					}
				} else {
					this.frameTick = 0;
					this.frameIndex = 0;
				}

				// Set before walk, so the obstacle test uses the position before this step's move;
				// it is a thin 10 by 20 strip at the enemy's front.
				this.footRect.set(this.posX + ScreenDraw.scaleX(200.0F), this.posY - ScreenDraw.scaleY(10.0F), this.posX + ScreenDraw.scaleX(210.0F), this.posY + ScreenDraw.scaleY(10.0F));
				this.updateBounds();
				this.walk();
				break;
			case 2:
				// After the last explode frame the next update restarts at 0, so the house keeps
				// losing life each cycle for as long as the state stays 2.
				if (this.attackFrame < Assets.explodeFrames.length - 1) {
					if (this.frameTick++ % 3 == 0) {
						++this.attackFrame;
					}

					// Each frame holds for three updates, so the blocks for frames 1, 2 and 7 run
					// on each of those updates. Frame 2 usually takes 4 off houseLife three times
					// per attack cycle.
					if (this.attackFrame == 1) {
						this.hidden = true;
					}

					if (this.attackFrame == 2) {
						this.hidden = false;
						// Any positive life loses a full 4, so a life of 2 ends at -2.
						if (HudRenderer.houseLife > 0) {
							HudRenderer.houseLife -= 4;
						}

						// The guard avoids dividing by zero. The step is 4 × gauge height /
						// maxHouseLife(): height 200 at a life of 40 takes 20 before scaling.
						if (HudRenderer.maxHouseLife() > 0.0F) {
							HudRenderer.houseBar -= ScreenDraw.scaleX(HudRenderer.gaugeFrame.getHeight() / (HudRenderer.maxHouseLife() / 4.0F));
						}
					}

					// Frame 7 lowers houseShakeY by 3 scaled units on each update it holds, and
					// frame 8 puts it back to 0.
					if (this.attackFrame == 7) {
						SoundManager.playEffect(4);
						HudRenderer.houseShakeY -= ScreenDraw.scaleY(3.0F);
					} else if (this.attackFrame == 8) {
						HudRenderer.houseShakeY = 0;
					}
				} else {
					this.frameTick = 0;
					this.attackFrame = 0;
				}

				this.updateBounds();
				break;
			case 4:
				// deadFrame advances every third update; sound 3 is requested once, when it first
				// reaches 1, while sound 2 is requested on every update until the last smoke
				// frame.
				if (this.deadFrame < Assets.smokeFrames.length - 1) {
					if (this.frameTick++ % 3 == 0) {
						++this.deadFrame;
						if (this.deadFrame == 1) {
							SoundManager.playEffect(3);
						}
					}

					SoundManager.playEffect(2);
				} else {
					this.frameTick = 0;
					// Neither update nor draw has a case for state 5, so the enemy stops animating
					// and drawing; nothing in this class moves it on except reset.
					this.state = 5;
				}
		}

		// Both run in every state, including 4 and 5, after the state's own step.
		this.tickFlash();
		this.applyDamage(touchX, touchY);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Each case indexes the array that update advanced for that state, drawn 130 scaled units
		// above posY; states 3 and 5 draw nothing.
		switch (this.state) {
			case 1:
				ScreenDraw.drawBitmapOffset(Assets.countdownFrames[this.frameIndex], canvas, this.posX, this.posY - ScreenDraw.scaleY(130.0F), this.paint);
				this.drawHealthBar(canvas, 20, 100, 20, 100);
				break;
			case 2:
				ScreenDraw.drawBitmapOffset(Assets.explodeFrames[this.attackFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(130.0F), this.paint);
				this.drawHealthBar(canvas, 20, 100, 20, 100);
				break;
			case 4:
				ScreenDraw.drawBitmapOffset(Assets.smokeFrames[this.deadFrame], canvas, this.posX, this.posY - ScreenDraw.scaleY(130.0F), this.paint);
				break;
			default:
				break;
		}

	}

	// Walks right until the foot box touches an obstacle, then switches to attacking.
	public void walk() {
		// Fifteen obstacle rectangles are tested; touching any one ends the walk for good, since
		// nothing in update sets state back to 1.
		if (!ScreenDraw.rectIntersects(this.footRect, obstacleU) && !ScreenDraw.rectIntersects(this.footRect, obstacleV) && !ScreenDraw.rectIntersects(this.footRect, obstacleW) && !ScreenDraw.rectIntersects(this.footRect, obstacleX) && !ScreenDraw.rectIntersects(this.footRect, obstacleY) && !ScreenDraw.rectIntersects(this.footRect, obstacleZ) && !ScreenDraw.rectIntersects(this.footRect, obstacleA) && !ScreenDraw.rectIntersects(this.footRect, obstacleB) && !ScreenDraw.rectIntersects(this.footRect, obstacleC) && !ScreenDraw.rectIntersects(this.footRect, obstacleD) && !ScreenDraw.rectIntersects(this.footRect, obstacleE) && !ScreenDraw.rectIntersects(this.footRect, obstacleF) && !ScreenDraw.rectIntersects(this.footRect, obstacleG) && !ScreenDraw.rectIntersects(this.footRect, obstacleH) && !ScreenDraw.rectIntersects(this.footRect, obstacleI)) {
			this.posX += this.speed;
		} else {
			this.state = 2;
		}

	}

	/**
	 * Mine damage is checked first and does not depend on the skill, so a mine and a skill can
	 * both take health in one update; (int) truncates toward zero, so a health of 0.9 already
	 * counts as dead.
	 */
	public void applyDamage(float touchX, float touchY) {
		// placeNormalMine must be 3 and the blast area must contain the hit box, not just touch
		// it.
		if (BombGameScene.placeNormalMine == 3 && BombGameScene.normalBlastRect.contains(this.secondaryRect)) {
			this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
			if ((int)this.health <= 0) {
				this.setState(4);
			}
		}

		if (BombGameScene.placeHeavyMine == 3 && BombGameScene.heavyBlastRect.contains(this.secondaryRect)) {
			// Half the normal divisor, so the heavy blast kills in 50 updates of containment
			// instead of 100.
			this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 50.0F;
			if ((int)this.health <= 0) {
				this.setState(4);
			}
		}

		this.hitActive = SkillManager.skillActive;
		// Only one branch runs per update; skills 1 to 6 and 8 hit where the touch point lies in
		// the hit box, 7, 9 and 16 test the hit box against the FanShot, SprayWidget and BeamSkill
		// rectangles, and other values do nothing.
		if (SkillManager.currentSkill == 1) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 150.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 2) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				// At /200 skill 2 is the slowest here: 200 touching updates from full health.
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 200.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 3) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 120.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 4) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 120.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 5) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 120.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 6) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 7) {
			if (ScreenDraw.rectIntersects(this.secondaryRect, FanShot.hitRect) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 8) {
			if (this.secondaryRect.contains(touchX, touchY) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 9) {
			if (ScreenDraw.rectIntersects(this.secondaryRect, SprayWidget.hitRect) && this.hitActive) {
				this.flashing = true;
				this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 100.0F;
				if ((int)this.health <= 0) {
					this.setState(4);
				}
			}
		} else if (SkillManager.currentSkill == 16 && ScreenDraw.rectIntersects(this.secondaryRect, BeamSkill.beamRect) && this.hitActive) {
			this.flashing = true;
			// Skill 16 shares the heavy mine's /50, the fastest skill rate here: 50 overlapping
			// updates to kill.
			this.health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 50.0F;
			if ((int)this.health <= 0) {
				this.setState(4);
			}
		}

	}
}
