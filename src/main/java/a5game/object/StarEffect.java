/*
 * Draws a ring of NUM copies of one image, each moving outward from a centre by SPEED pixels per
 * frame and fading until the object dies after LIFE frames.
 */
package a5game.object;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A burst of NUM stars flying out from (cx, cy) and fading out over LIFE frames.
 */
public class StarEffect extends MapElement {
	private static final int NUM = 8, LIFE = 20;
	private static final float SPEED = 3;
	private Bitmap img;

	public StarEffect(int type, Bitmap img, float cx, float cy) {
		this.img = img;
		width = img.getWidth();
		height = img.getHeight();
		setPos(cx - width / 2, cy - height / 2);
	}

	@Override
	public void cycle() {
		if (++countTime >= LIFE) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		// The radius grows linearly: at countTime 10 each star is 30 pixels from the centre.
		float d = SPEED * countTime;
		for (int i = 0; i < NUM; i++) {
			// The angles are spread evenly, so NUM 8 puts a star every 45 degrees.
			double a = Math.PI * 2 * i / NUM;
			XTool.drawImage(c, img, posX + d * (float) Math.cos(a) + offX, posY + d * (float) Math.sin(a) + offY, 1, 1, 0,
					false, 1 - (float) countTime / LIFE);
		}
	}
}
