package a5game.object;

import a5game.common.XTool;
import a5game.gamestate.GS_Game;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One half of a cut fruit (cutFruit{type}_0 left, _1 right). It keeps the fruit's speed, parts
 * from the other half across the cut line and turns as it falls, so it leaves the view even
 * without gravity.
 */
public class EnemyCutFruit extends MapElement {
	public static float gravity;
	// px per frame each half moves away from the cut line
	private static final float SPLIT = 2;

	private Bitmap img;
	private float speedX, speedY;
	private float rotation, spin;

	public EnemyCutFruit(GS_Game gs, int enemyType, boolean bRight, double angle, float x, float y,
			float speedX, float speedY) {
		img = ResManager.sharedInstance().getImage("cutFruit/cutFruit" + enemyType + (bRight ? "_1.png" : "_0.png"));
		width = img.getWidth();
		height = img.getHeight();
		setPos(x, y);
		// Turned by angle + 90 the halves' vertical cut lies along the stroke; the left half
		// goes to the stroke's left side.
		double a = Math.toRadians(angle);
		float s = bRight ? SPLIT : -SPLIT;
		this.speedX = speedX - s * (float) Math.sin(a);
		this.speedY = speedY + s * (float) Math.cos(a);
		rotation = (float) angle + 90;
		spin = bRight ? 3 : -3;
	}

	@Override
	public void cycle() {
		posX += speedX;
		posY += speedY;
		speedY += gravity;
		rotation += spin;
	}

	@Override
	public void draw(Canvas c, Paint paint, float offX, float offY) {
		XTool.drawImage(c, img, posX + offX, posY + offY, rotation, true, false);
	}
}
