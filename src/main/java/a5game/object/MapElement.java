package a5game.object;

import a5game.common.XTool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of every game object: a box with its top-left at (posX, posY), a frame counter and a dead
 * flag. GS_Game cycles each object once per frame (about 33 ms) and kills it when its box leaves
 * the view.
 */
public abstract class MapElement {
	public float posX, posY;
	// frames lived; each subclass counts it in its own cycle()
	protected int countTime;
	protected int width, height;
	private boolean bDead;

	public abstract void cycle();

	public abstract void draw(Canvas c, Paint paint, float offX, float offY);

	public boolean isDead() {
		return bDead;
	}

	public void die() {
		bDead = true;
	}

	// true while the object's box meets the rectangle (x, y, w, h)
	public boolean isInView(float x, float y, float w, float h) {
		return XTool.isRectIntersected(posX, posY, width, height, x, y, w, h);
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
