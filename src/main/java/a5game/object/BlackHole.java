package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The black hole at the view centre. GS_Game cycles it while it is open, which fades it in and
 * spins it, and lowers its alpha while it is closed. It swallows what meets its middle half.
 */
public class BlackHole extends MapElement {
	private Bitmap img;
	private float alpha;
	private float rotation;

	public BlackHole() {
		img = ResManager.sharedInstance().getImage("effect/blackhole.png");
		width = img.getWidth();
		height = img.getHeight();
		setPos(Common.viewWidth / 2 - width / 2, Common.viewHeight / 2 - height / 2);
	}

	@Override
	public void cycle() {
		setAlpha(alpha + 0.1f);
		rotation += 6;
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (alpha > 0) {
			XTool.drawImage(c, img, posX + offX, posY + offY, 1, 1, rotation, true, false, alpha);
		}
	}

	public boolean isInBlackHole(float x, float y, int w, int h) {
		return XTool.isRectIntersected(x, y, w, h, posX + width / 4, posY + height / 4, width / 2, height / 2);
	}

	public float getAlpha() {
		return alpha;
	}

	// kept within 0..1
	public void setAlpha(float alpha) {
		this.alpha = Math.max(0, Math.min(1, alpha));
	}
}
