package a5game.object;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A fever spark: it shoots off in direction dir (0 left, 1 up, 2 right, 3 down) with a little
 * random spread and fades out over LIFE frames.
 */
public class OneStarEffect extends MapElement {
	private static final int LIFE = 15;
	private Bitmap img;
	private float speedX, speedY;

	public OneStarEffect(int dir, Bitmap img, float x, float y) {
		this.img = img;
		width = img.getWidth();
		height = img.getHeight();
		setPos(x, y);
		float s = XTool.getNextFloat(3, 8), r = XTool.getNextFloat(-3, 3);
		speedX = dir == 0 ? -s : dir == 2 ? s : r;
		speedY = dir == 1 ? -s : dir == 3 ? s : r;
	}

	@Override
	public void cycle() {
		posX += speedX;
		posY += speedY;
		if (++countTime >= LIFE) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		XTool.drawImage(c, img, posX + offX, posY + offY, 1, 1, 0, false, 1 - (float) countTime / LIFE);
	}
}
