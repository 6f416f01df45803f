/*
 * Sprays NUM drops from one point. The constructor sets each drop's speed in parallel arrays; each
 * cycle moves the drops and pulls them down. Draw places each drop at the shared position plus its
 * own offset.
 */
package a5game.object;

import a5game.common.XTool;
import a5game.gamestate.GS_Game;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Juice drops sprayed from a cut fruit, both ways along the cut, falling for LIFE frames.
 */
public class JuiceBall extends MapElement {
	private static final int NUM = 8, LIFE = 20;
	private Bitmap img;
	// drop offsets from (posX, posY) and their speeds
	private float[] xs = new float[NUM], ys = new float[NUM], sxs = new float[NUM], sys = new float[NUM];

	public JuiceBall(GS_Game gs, int juiceType, double angle, float x, float y) {
		img = ResManager.sharedInstance().getImage("effect/juiceb" + juiceType + ".png");
		width = img.getWidth();
		height = img.getHeight();
		setPos(x, y);
		for (int i = 0; i < NUM; i++) {
			// Even drops fly along the cut angle and odd ones the opposite way, each turned by up
			// to 30 degrees at random.
			double a = Math.toRadians(angle + i % 2 * 180 + XTool.getNextRnd(-30, 30));
			float s = XTool.getNextFloat(2, 6);
			sxs[i] = s * (float) Math.cos(a);
			sys[i] = s * (float) Math.sin(a);
		}
	}

	@Override
	public void cycle() {
		// The drops still move on the cycle that kills the element.
		if (++countTime >= LIFE) {
			die();
		}
		for (int i = 0; i < NUM; i++) {
			xs[i] += sxs[i];
			ys[i] += sys[i];
			// Each drop moves first and then gains 0.4 px a frame of downward speed.
			sys[i] += 0.4f;
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		for (int i = 0; i < NUM; i++) {
			c.drawBitmap(img, posX + xs[i] + offX, posY + ys[i] + offY, p);
		}
	}
}
