/*
 * Runs one enemy that walks in from off the left edge to a random stop point and then loops an
 * attack animation that releases its trap sprite. It loses health to the active player skill or a
 * mine blast, and it plays a death sequence that adds coins. Each update advances the state
 * machine (1 walk, 2 attack, 3 and 4 dying, 5 finished) and refreshes the hitboxes. Only after
 * that does handleTouch test hits, and then the trap updates. Hit and reward logic reads and
 * writes static fields on SkillManager, BombGameScene, FanShot, SprayWidget, BeamSkill and
 * SnowmanView.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;

import com.braleno.game.input.BeamSkill;
import com.braleno.game.input.FanShot;
import com.braleno.game.input.SkillManager;
import com.braleno.game.input.SprayWidget;
import com.braleno.game.scene.BombGameScene;
import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class Creature extends BaseSprite{
	/**
	 * X position where walking stops and the attack starts, chosen by reset between scaled 200 and
	 * 500.
	 */
	private int targetX;
	/**
	 * Child sprite placed and started on attack frame 12, then updated and drawn with this
	 * creature on every tick.
	 */
	private TrapSprite trap;
	/**
	 * Counts ticks held on attack frame 11, and is set back to 0 only while attackFrame is below
	 * 11.
	 */
	private int waitTicks;
	/**
	 * Copied from SkillManager.skillActive on each call and gates every skill hit, but not the
	 * mine checks above it.
	 */
	private boolean touchEnabled;
	
	public Creature(BombGameScene scene) {
		super(scene);
		// reset runs before the trap exists, which works because reset never touches trap.
		reset();
		trap = new TrapSprite(this);
		stage=0;
	}
	
	
	/**
	 * Applies one tick of damage. Let W be the scaled starBig width, which is full health. Tap
	 * skills hit when the touch point is inside a rect, and other skills hit when their widget
	 * rect overlaps one. On the head rect, tap skills pick choice 1 or 2: choice 1 kills through
	 * state 3, and choice 2 removes a fraction of W through state 4. Skills 2 and 5 take W/6, so
	 * six hits. Skill 8 takes W/1.2, which leaves W/6 after one hit, so two hits.
	 */
	private void handleTouch(float touchX, float touchY) {
		// A mine counts only when its blast rect fully contains a hitbox, not when it merely
		// overlaps it, and it kills through state 4 whatever touchEnabled is.
		if (BombGameScene.placeNormalMine == 3
				&& (BombGameScene.normalBlastRect.contains(primaryRect) || BombGameScene.normalBlastRect
						.contains(secondaryRect))) {
			setState(4);
		}
		if (BombGameScene.placeHeavyMine == 3
				&& (BombGameScene.heavyBlastRect.contains(primaryRect) || BombGameScene.heavyBlastRect
						.contains(secondaryRect))) {
			setState(4);
		}

		touchEnabled = SkillManager.skillActive;

		// Skill 1 logic
		if (SkillManager.currentSkill == 1) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						health -= ScreenDraw
								.scaleX(Assets.starBig.getWidth()) / 5.0f;
						// health starts at the scaled starBig width in reset(), so a divisor
						// of 5 means five hits bring it to zero. The int cast also counts a
						// remainder below one pixel as zero.
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 5.0f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 2 logic
		} else if (SkillManager.currentSkill == 2) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0f;
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw
						.scaleX(Assets.starBig.getWidth()) / 6.0f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 3 logic
		} else if (SkillManager.currentSkill == 3) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						health -= ScreenDraw
								.scaleX(Assets.starBig.getWidth()) / 2.0f;
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw
						.scaleX(Assets.starBig.getWidth()) / 2.0f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 4 logic
		} else if (SkillManager.currentSkill == 4) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						// A full starBig width is removed, so one hit ends the creature.
						health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 5 logic
		} else if (SkillManager.currentSkill == 5) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0f;
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 6.0f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 6 logic
		} else if (SkillManager.currentSkill == 6) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw.scaleX(Assets.starBig.getWidth());
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 7 logic
		} else if (SkillManager.currentSkill == 7) {
			// A head overlap removes W/3, which takes three hits, and leaves flashing unset. A
			// body overlap removes W/2.5 = 0.4W, which leaves 0.2W after two hits, so the third
			// hit kills.
			if (ScreenDraw.rectIntersects(primaryRect, FanShot.hitRect)) {
				if (touchEnabled) {
					health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 3.0f;
					if ((int) health <= 0) {
						setState(4);
					}
				}
			} else if (ScreenDraw.rectIntersects(secondaryRect, FanShot.hitRect)
					&& touchEnabled) {
				flashing = true;
				health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 2.5f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 8 logic
		} else if (SkillManager.currentSkill == 8) {
			if (primaryRect.contains(touchX, touchY)) {
				if (touchEnabled) {
					choice = (byte) ScreenDraw.randomInt(1, 2);
					if (choice == 1) {
						health = 0;
						setState(3);
					} else if (choice == 2) {
						flashing = true;
						health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;
						if ((int) health <= 0) {
							setState(4);
						}
					}
				}
			} else if (secondaryRect.contains(touchX, touchY) && touchEnabled) {
				flashing = true;
				health -= ScreenDraw.scaleX(Assets.starBig.getWidth()) / 1.2f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 9 logic
		} else if (SkillManager.currentSkill == 9) {
			// The spray takes W/2 per head overlap, so two hits, and W/3 per body overlap, so
			// three.
			if (ScreenDraw.rectIntersects(primaryRect, SprayWidget.hitRect)) {
				if (touchEnabled) {
					health -= ScreenDraw
							.scaleX(Assets.starBig.getWidth()) / 2.0f;
					if ((int) health <= 0) {
						setState(4);
					}
				}
			} else if (ScreenDraw.rectIntersects(secondaryRect, SprayWidget.hitRect)
					&& touchEnabled) {
				flashing = true;
				health -= ScreenDraw
						.scaleX(Assets.starBig.getWidth()) / 3.0f;
				if ((int) health <= 0) {
					setState(4);
				}
			}
		// Skill 16 logic
		} else if (SkillManager.currentSkill == 16) {
			// Only the body rect is tested, and a single overlapping tick kills through state 4,
			// so there is no banner and the reward is 50 coins rather than 60.
			if (ScreenDraw
					.rectIntersects(secondaryRect, BeamSkill.beamRect)) {
				if (touchEnabled) {
					health = 0;
					setState(4);
				}
			}
		}
		
}
	
	/**
	 * The head rect spans scaled x +41 to +80 and y −55 to −33 from the position, and the body
	 * rect spans x +35 to +75 and y −33 to +7, so the two share the y −33 edge. Only states 1 and
	 * 2 call this, so a dying creature keeps its last rects.
	 */
	private void updateHitboxes() {
		if (state != 3
				&& state != 4) {
			primaryRect.set(posX + ScreenDraw.scaleX(41.0f), posY
					- ScreenDraw.scaleY(55.0f), posX
					+ ScreenDraw.scaleX(80.0f), posY
					- ScreenDraw.scaleY(33.0f));
		}

		if (state != 4
				&& state != 3) {
			secondaryRect.set(posX + ScreenDraw.scaleX(35.0f), posY
					- ScreenDraw.scaleY(33.0f), posX
					+ ScreenDraw.scaleX(75.0f), posY + ScreenDraw.scaleY(7.0f));
		}
	}
	
	/**
	 * Example in unscaled units: from posX −144 at speed 6, reaching targetX 200 takes ceil(344/6)
	 * = 58 steps. The state is assigned directly here and does not go through setState.
	 */
	private void walk() {
		if (posX < targetX) {
			posX += speed;
		} else {
			state = 2;
		}
	}
	
	public void reset() {
		hidden = false;
		speed = (int) ScreenDraw.scaleX(6.0f);
		// A random start frame staggers the animation, and it must stay below climbFrames.length.
		frameIndex = ScreenDraw.randomInt(0, 24);
		attackFrame = 0;
		hitFrame = 0;
		deadFrame = 0;
		state = 1;
		// The sprite starts 144 scaled units left of x 0, so it enters from off screen.
		posX = -(int) ScreenDraw.scaleX(144.0f);
		posY = (int) (ScreenDraw.scaleY(ScreenDraw.randomInt(300, 450)));
		health = ScreenDraw.scaleX(Assets.starBig.getWidth());
		targetX = (int) ScreenDraw.scaleX(ScreenDraw.randomInt(200, 500));
		waitTicks = 0;
		// The empty rects take no hits until the first update places them.
		primaryRect.set(0, 0, 0, 0);
		secondaryRect.set(0, 0, 0, 0);
	}
	
	@Override
	public void update(float touchX, float touchY) {
		super.update(touchX, touchY);
		switch (state) {
		case 1:
			// When the last frame is reached, the index returns to 0 on that tick without moving
			// the sprite.
			if (frameIndex < Assets.climbFrames.length - 1) {
				frameIndex++;
				if (frameIndex < 15) {
					// Only the first 15 frames of each walk cycle move the sprite, so it walks in
					// steps.
					walk();
				}
			} else {
				frameIndex = 0;
			}
			updateHitboxes();
			break;
		case 2:
			// Trace: frames 0 to 10 each advance on one tick. On frame 11, waitTicks counts up
			// until the post-increment test sees 41, so the step to frame 12 comes on the 42nd
			// tick. waitTicks is then above 40 and is not cleared, so the later frames advance one
			// per tick until the loop goes back to 0.
			if (attackFrame < Assets.attackFrames.length - 1) {
				if (attackFrame < 11) {
					attackFrame++;
					waitTicks = 0;
				} else if (waitTicks++ > 40) {
					// hold before the next frame; frame 12 releases the trap
					attackFrame++;
					if (attackFrame == 12) {
						// Starting the trap sets it at scaled (+37, −57) from the creature.
						trap.state = 1;
						trap.posX = (int) (posX + ScreenDraw.scaleX(37.0f));
						trap.posY = (int) (posY - ScreenDraw.scaleY(57.0f));
					}
				}
			} else {
				attackFrame = 0;
			}
			updateHitboxes();
			break;
		case 3:
			if (deadFrame < Assets.deathFrames.length - 1) {
				deadFrame++;
				// Only death frame 1 records the effect position and plays sound 3, so the sound
				// plays once per death.
				if (deadFrame == 1) {
					effectX = posX;
					effectY = posY;
					effectActive = true;
					SoundManager.playEffect(3);
				}
				// Raises lastY, where state 3 draws the banner, by 6 scaled units per dying
				// frame.
				lastY -= ScreenDraw.scaleY(6.0f);
			} else {
				// State 5 falls through to default in both update and draw, so these rewards are
				// added once. A state 3 kill gives 60 coins plus one houseCount, and a state 4
				// kill gives 50 coins.
				state = 5;
				game.houseCount++;
				SnowmanView.coinCount += 60;
			}
			break;
		case 4:
			if (deadFrame < Assets.deathFrames.length - 1) {
				deadFrame++;
				if (deadFrame == 1) {
					effectX = posX;
					effectY = posY;
					effectActive = true;
					SoundManager.playEffect(3);
				}
			} else {
				state = 5;
				SnowmanView.coinCount += 50;
			}
			break;
		default:
			break;
		}
		// Hits are tested after the switch, so they use the hitboxes placed on this same tick.
		handleTouch(touchX, touchY);
		trap.update();
		tickFlash();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (effectActive) {
			// effectFrame advances once per draw. Frames 1 to 4 bounce up, down, up and down by
			// scaled 25, so frame 4 ends where it started. Frames 5 and 6 stay still, and frames 7
			// to 10 rise 25 each. The effect still draws on frame 10, the frame that clears
			// effectActive.
			effectFrame++;
			if (effectFrame < 2) {
				effectY -= ScreenDraw.scaleX(25.0f);
			} else if (effectFrame < 3) {
				effectY += ScreenDraw.scaleX(25.0f);
			} else if (effectFrame < 4) {
				effectY -= ScreenDraw.scaleX(25.0f);
			} else if (effectFrame < 5) {
				effectY += ScreenDraw.scaleX(25.0f);
			} else if (effectFrame > 6) {
				effectY -= ScreenDraw.scaleX(25.0f);
				if (effectFrame == 10) {
					effectActive = false;
				}
			}

			ImageDrawer.drawImage(canvas, (int) effectX, (int) effectY,
					paint);
		}

		switch (state) {
		case 1:
			// The sprite bitmaps are drawn 84 scaled units above posY, the same offset stored in
			// lastY below.
			ScreenDraw.drawBitmapOffset(Assets.climbFrames[frameIndex],
					canvas, posX, posY - ScreenDraw.scaleY(84.0f), paint);
			drawHealthBar(canvas, 10, 69, 11, 68);
			// Saved for state 3, which draws the banner from the last drawn position.
			lastX = posX;
			lastY = (int) (posY - ScreenDraw.scaleY(84.0f));
			break;
		case 2:
			ScreenDraw.drawBitmapOffset(Assets.attackFrames[attackFrame],
					canvas, posX, posY - ScreenDraw.scaleY(84.0f), paint);
			drawHealthBar(canvas, 10, 69, 11, 68);
			lastX = posX;
			lastY = (int) (posY - ScreenDraw.scaleY(84.0f));
			break;
		case 3:
			ScreenDraw.drawBitmapOffset(Assets.deathFrames[deadFrame],
					canvas, posX, posY - ScreenDraw.scaleY(84.0f), paint);
			// The banner starts at the last walk or attack position and rises as state 3 lowers
			// lastY in update.
			ScreenDraw.drawBitmapOffset(Assets.pauseBanner, canvas, lastX,
					lastY, paint);
			break;
		case 4:
			ScreenDraw.drawBitmapOffset(Assets.deathFrames[deadFrame],
					canvas, posX, posY - ScreenDraw.scaleY(84.0f), paint);
			break;
		default:
			break;
		}
		// The trap is drawn last so it appears over the creature, and it is still drawn in state
		// 5.
		trap.draw(canvas);
	}
}
