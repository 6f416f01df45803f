package a5game.object;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A popup of one image or of images side by side, left to right, that rises and fades out over
 * LIFE frames.
 */
public class NumEffect1 extends MapElement {
	private static final int LIFE = 25;
	private Bitmap[] imgs;

	public NumEffect1(Bitmap img, float x, float y) {
		this(new Bitmap[] { img }, x, y);
	}

	public NumEffect1(Bitmap[] imgs, float x, float y) {
		this.imgs = imgs;
		setPos(x, y);
		for (Bitmap b : imgs) {
			width += b.getWidth();
			height = Math.max(height, b.getHeight());
		}
	}

	@Override
	public void cycle() {
		posY--;
		if (++countTime >= LIFE) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		float x = posX + offX;
		for (Bitmap b : imgs) {
			XTool.drawImage(c, b, x, posY + offY, 1, 1, 0, false, 1 - (float) countTime / LIFE);
			x += b.getWidth();
		}
	}
}
