/*
 * Shows a splash screen for 80 cycle ticks, then hands control to the main menu. It draws the
 * first logo centred on a filled background, swaps to the second logo at tick 50, and at tick 80
 * clears the image and switches the game to a new GS_Main.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GS_Logo implements A5GameState {

	int logoColour = 0xffffff;
	/**
	 * Counts cycle calls from zero, so each threshold below is a number of ticks since the state
	 * began.
	 */
	int countTime;

	Bitmap logoImg;

	@Override
	public void init() {
		logoImg = XTool.createImage(false, "logo0.png");
	}

	@Override
	public void cycle() {
		countTime++;
		if (countTime == 50) {
			logoImg = XTool.createImage(false, "logo1.png");
			logoColour = 0xffffff;

		} else if (countTime == 80) {
			logoImg = null;
			Common.getGame().setGameState(new GS_Main());
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				logoColour, 1);
		// Halving the leftover space with >>1 centres the image, e.g. a 480-wide view and a
		// 200-wide logo give x = 140.
		if (logoImg != null)
			c.drawBitmap(logoImg, (Common.viewWidth - logoImg.getWidth()) >> 1,
					(Common.viewHeight - logoImg.getHeight()) >> 1, p);
	}

	@Override
	public void handleEvent(XMotionEvent event) {
	}
}
