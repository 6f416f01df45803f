/*
 * Loads one stain image chosen by juice colour and variant, centres it on the cut point, counts
 * frames in cycle until it dies, and draws it turned along the cut with fading alpha.
 */
package a5game.object;

import a5game.common.XTool;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A juice stain left on the background, turned along the cut, fading out over LIFE frames.
 */
public class Juice extends MapElement {
	private static final int LIFE = 60;
	private Bitmap img;
	private float angle;

	public Juice(int juiceType, float cx, float cy, double angle, int jcType) {
		img = ResManager.sharedInstance().getImage("effect/effect" + juiceType + "_" + jcType + ".png");
		width = img.getWidth();
		height = img.getHeight();
		// The position is the top-left corner, so half the size is taken off to centre the stain.
		setPos(cx - width / 2, cy - height / 2);
		this.angle = (float) angle;
	}

	@Override
	public void cycle() {
		if (++countTime >= LIFE) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		// Alpha is 1 - countTime / LIFE, so it is 0.5 at frame 30.
		XTool.drawImage(c, img, posX + offX, posY + offY, 1, 1, angle, true, false, 1 - (float) countTime / LIFE);
	}
}
