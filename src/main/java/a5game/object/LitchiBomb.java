package a5game.object;

import a5game.common.XTool;
import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The look of the litchi blast (GS_Game does its work): the blast grows and fades around the
 * litchi's centre while one ball per image flies out, evenly spread, for LIFE frames.
 */
public class LitchiBomb extends MapElement {
	private static final int LIFE = 12;
	private static final float BALLSPEED = 8;
	private Bitmap bombImg;
	private Bitmap[] ballImgs;

	public LitchiBomb(GS_Game gs, Bitmap bombImg, Bitmap[] ballImgs, float cx, float cy) {
		this.bombImg = bombImg;
		this.ballImgs = ballImgs;
		width = bombImg.getWidth();
		height = bombImg.getHeight();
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
		float t = (float) countTime / LIFE;
		XTool.drawImage(c, bombImg, posX + offX, posY + offY, 0.5f + t, 0.5f + t, true, 0, false, 1 - t);
		for (int i = 0; i < ballImgs.length; i++) {
			double a = Math.PI * 2 * i / ballImgs.length;
			float d = BALLSPEED * countTime;
			c.drawBitmap(ballImgs[i], posX + width / 2 - ballImgs[i].getWidth() / 2 + d * (float) Math.cos(a) + offX,
					posY + height / 2 - ballImgs[i].getHeight() / 2 + d * (float) Math.sin(a) + offY, p);
		}
	}
}
