package a5game.object;

import a5game.common.Common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The miss mark of classic mode: it blinks where the fruit dropped, kept within the view, for
 * LIFE frames.
 */
public class XEffect extends MapElement {
	private static final int LIFE = 30;
	private Bitmap img;

	public XEffect(Bitmap img, float x, float y) {
		this.img = img;
		width = img.getWidth();
		height = img.getHeight();
		setPos(Math.max(0, Math.min(x, Common.viewWidth - width)), y);
	}

	@Override
	public void cycle() {
		if (++countTime >= LIFE) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (countTime / 3 % 2 == 0) {
			c.drawBitmap(img, posX + offX, posY + offY, p);
		}
	}
}
