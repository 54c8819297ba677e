/*
 * Animates a trap that steps right by 10 scaled units per update until its hit box overlaps any of
 * eight slot strips, then plays a trigger animation that hurts the house and sends the trap far
 * off screen. update drives movement, animation and damage each frame, and draw then picks the
 * bitmap for the current state. It shares state with HudRenderer's static house life, bar and
 * shake fields and with the owner's hidden flag.
 */
package com.braleno.game.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;
import com.braleno.game.entity.HudRenderer;
import com.braleno.game.util.ScreenDraw;
import com.braleno.game.util.SoundManager;

public class TrapSprite {

	/**
	 * Hidden at trigger step 3 and shown again at step 4.
	 */
	private Creature owner;

	public int posX, posY, stepIndex;
	/**
	 * The slot rectangles are eight 27-unit-high strips stacked from y 191 down to 407. Each
	 * starts further right, and all end at x 854, so together they form a staircase.
	 */
	public RectF bounds, slotRect1, slotRect2, slotRect3, slotRect4,
			slotRect5, slotRect6, slotRect7, slotRect8;
	public int frameIndex;
	// 1 = idle animation, 2 = triggered animation, 3 = finished and moved off screen
	public int state;

	public TrapSprite(Creature creature) {
		slotRect1 = new RectF();
		slotRect2 = new RectF();
		slotRect3 = new RectF();
		slotRect4 = new RectF();
		slotRect5 = new RectF();
		slotRect6 = new RectF();
		slotRect7 = new RectF();
		slotRect8 = new RectF();
		bounds = new RectF();
		owner = creature;
		stepIndex = 0;
		// At -1, draw shows nothing and update only moves the trap and checks collisions, until
		// state becomes 1 or 2.
		state = -1;
		slotRect1.set(ScreenDraw.scaleX(657.0F), ScreenDraw.scaleY(191.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(218.0F));
		slotRect2.set(ScreenDraw.scaleX(677.0F), ScreenDraw.scaleY(218.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(245.0F));
		slotRect3.set(ScreenDraw.scaleX(696.0F), ScreenDraw.scaleY(245.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(272.0F));
		slotRect4.set(ScreenDraw.scaleX(722.0F), ScreenDraw.scaleY(272.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(299.0F));
		slotRect5.set(ScreenDraw.scaleX(747.0F), ScreenDraw.scaleY(299.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(326.0F));
		slotRect6.set(ScreenDraw.scaleX(775.0F), ScreenDraw.scaleY(326.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(353.0F));
		slotRect7.set(ScreenDraw.scaleX(799.0F), ScreenDraw.scaleY(353.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(380.0F));
		slotRect8.set(ScreenDraw.scaleX(824.0F), ScreenDraw.scaleY(380.0F),
				ScreenDraw.scaleX(854.0F), ScreenDraw.scaleY(407.0F));
	}

	// Moves right until the bounds touch one of the slot rectangles, then triggers.
	private void checkCollisions() {
		// This tests the bounds from the previous update, because update only refreshes bounds
		// after this call.
		if (!ScreenDraw.rectIntersects(bounds, slotRect1)
				&& !ScreenDraw.rectIntersects(bounds, slotRect2)
				&& !ScreenDraw.rectIntersects(bounds, slotRect3)
				&& !ScreenDraw.rectIntersects(bounds, slotRect4)
				&& !ScreenDraw.rectIntersects(bounds, slotRect5)
				&& !ScreenDraw.rectIntersects(bounds, slotRect6)
				&& !ScreenDraw.rectIntersects(bounds, slotRect7)
				&& !ScreenDraw.rectIntersects(bounds, slotRect8)) {
			stepIndex = 0;
			posX += ScreenDraw.scaleX(10.0F);
		} else {
			state = 2;
		}
	}

	public void update() {
		if (state == 1) {
			// Loops the idle frames; with 4 frames the index runs 0, 1, 2, 3, 0.
			if (frameIndex < Assets.dashFrames.length - 1) {
				frameIndex++;
			} else {
				frameIndex = 0;
			}
		} else if (state == 2) {
			if (stepIndex < Assets.castFrames.length - 1) {
				stepIndex++;
				// Step 3 hides the owner, takes 2 life and lifts the house by 4 scaled units. Step
				// 4 shows the owner and clears the lift, so the shake lasts one update.
				if (stepIndex == 3) {
					owner.hidden = true;
					if (HudRenderer.houseLife > 0) {
						HudRenderer.houseLife -= 2;
					}
					// Skips the bar change when maxHouseLife() is not above zero, avoiding a division
					// by zero; a 100-high bar at a life of 4 loses 100 / 2 = 50, then scaled.
					if (HudRenderer.maxHouseLife() > 0.0f) {
						HudRenderer.houseBar -= ScreenDraw
								.scaleX(HudRenderer.gaugeFrame.getHeight()
										/ (HudRenderer.maxHouseLife() / 2.0f));
					}
					HudRenderer.houseShakeY -= ScreenDraw.scaleY(4.0F);
				} else if (stepIndex == 4) {
					SoundManager.playEffect(1);
					owner.hidden = false;
					HudRenderer.houseShakeY = 0;
				}
			} else {
				// At -20000 scaled units the bounds lie away from every slot. State 3 matches
				// neither branch here nor in draw.
				posX = -(int) ScreenDraw.scaleX(20000.0F);
				posY = -(int) ScreenDraw.scaleY(20000.0F);
				state = 3;
			}
		}
		checkCollisions();
		// The hit box is inset 3 units from the position, making an 18 by 18 square.
		bounds.set(posX + ScreenDraw.scaleX(3.0F), posY + ScreenDraw.scaleY(3.0F),
				posX + ScreenDraw.scaleX(21.0F), posY + ScreenDraw.scaleY(21.0F));
	}

	public void draw(Canvas canvas) {
		if (state == 1)
			ScreenDraw.drawBitmapOffset(Assets.dashFrames[frameIndex], canvas, posX, posY, null);
		else if (state == 2) {
			ScreenDraw.drawBitmapOffset(Assets.castFrames[stepIndex], canvas, posX, posY, null);
		}
	}
}
