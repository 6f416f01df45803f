package a5game.object;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A fixed bumper. Fruit boxes that meet it bounce off the side they hit.
 */
public class Stakes extends MapElement {
	private Bitmap img;

	public Stakes(Bitmap img, int type, float x, float y) {
		this.img = img;
		width = img.getWidth();
		height = img.getHeight();
		setPos(x, y);
	}

	@Override
	public void cycle() {
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		c.drawBitmap(img, posX + offX, posY + offY, p);
	}

	/**
	 * The side of the stake the box (x, y, w, h) has hit: 0 left, 1 top, 2 right, 3 bottom, -1
	 * none. The side is the one the box reaches least far past.
	 */
	public int hitStakes(float x, float y, int w, int h) {
		float[] in = { x + w - posX, y + h - posY, posX + width - x, posY + height - y };
		int side = 0;
		for (int i = 0; i < 4; i++) {
			if (in[i] <= 0) {
				return -1;
			}
			if (in[i] < in[side]) {
				side = i;
			}
		}
		return side;
	}
}
