/*
 * Each Snowflake tracks two independent flakes, one small and one large, that start at a random x
 * above the top of the screen, fall each call and respawn once they reach the bottom. The small
 * one falls 7 scaled units per call and the large one 2. Both draw with static bitmaps, so
 * loadBitmaps must set them first.
 */
package com.braleno.game.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.braleno.game.snowman.SnowmanView;
import com.braleno.game.util.ResourceIds;
import com.braleno.game.util.ScreenDraw;

public class Snowflake {

	public Snowflake() {
		resetSmall();
		resetLarge();
	}
	private int smallX;
	private int smallY;
	private int largeX;
	private int largeY;
	
	/**
	 * The y start is 20 to 800 above the top edge, which staggers when each flake comes into view.
	 */
	private void resetSmall() {
		smallX = ScreenDraw.randomInt(0,SnowmanView.screenWidth);
		smallY = -ScreenDraw.randomInt(20,800);
	}
	private void resetLarge() {
		largeX = ScreenDraw.randomInt(0,SnowmanView.screenWidth);
		largeY = -ScreenDraw.randomInt(20,800);
	}
	
	public void fallLarge() {
		// The respawn happens on the call after y reaches screenHeight: at scale 1 with a height
		// of 480, y goes from 478 to 480 and resets on the next call.
		if(largeY < SnowmanView.screenHeight) largeY += ScreenDraw.scaleY(2.0f);
		else resetLarge();
	}
	public static Bitmap flakeSmall;
	public void drawSmall(Canvas canvas) {
		ScreenDraw.drawBitmapScaled(flakeSmall, 1.6f, 1.6f, canvas, smallX, smallY);
	}
	public void fallSmall() {
		if(smallY < SnowmanView.screenHeight) smallY += ScreenDraw.scaleY(7.0f);
		else resetSmall();
	}
	public static Bitmap flakeLarge;
	public void drawLarge(Canvas canvas) {
		ScreenDraw.drawBitmapScaled(flakeLarge, 1.4f, 1.4f, canvas, largeX, largeY);
	}

	public static final void loadBitmaps(Context context) {
		flakeSmall = ScreenDraw.decodeBitmap(context,ResourceIds.bgLarge);
		flakeLarge = ScreenDraw.decodeBitmap(context,ResourceIds.bgSmall);
	}
}
