package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A speck spiralling into the black hole at the view centre from a random point on a circle
 * around it. It dies when it reaches the centre, if nothing kills it before.
 */
public class BlackParticle extends MapElement {
	private Bitmap img;
	private float angle;
	private float dist = Common.viewHeight / 2;

	public BlackParticle(Bitmap img) {
		this.img = img;
		width = img.getWidth();
		height = img.getHeight();
		angle = XTool.getNextFloat(0, 6.28f);
		// the first step places it on the circle
		cycle();
	}

	@Override
	public void cycle() {
		dist -= 4;
		angle += 0.05f;
		if (dist <= 0) {
			die();
		}
		posX = Common.viewWidth / 2 + dist * (float) Math.cos(angle) - width / 2;
		posY = Common.viewHeight / 2 + dist * (float) Math.sin(angle) - height / 2;
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		c.drawBitmap(img, posX + offX, posY + offY, p);
	}
}
