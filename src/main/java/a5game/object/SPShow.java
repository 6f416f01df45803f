package a5game.object;

import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The banner of an active power-up (spType 0 double score, 1 fever, 2 freeze). It lives as long
 * as its power-up does.
 */
public class SPShow extends MapElement {
	private GS_Game gs;
	private Bitmap img;
	private int spType;

	public SPShow(GS_Game gs, Bitmap img, int spType, float x, float y) {
		this.gs = gs;
		this.img = img;
		this.spType = spType;
		width = img.getWidth();
		height = img.getHeight();
		setPos(x, y);
	}

	@Override
	public void cycle() {
		if (!(spType == 0 ? gs.isbDouble() : spType == 1 ? gs.isbHot() : gs.isbFreezed())) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		c.drawBitmap(img, posX + offX, posY + offY, p);
	}
}
