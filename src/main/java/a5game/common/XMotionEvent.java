package a5game.common;

/**
 * A copied touch event in virtual view coordinates. The action is 0 down, 1 up or 2 move.
 */
public class XMotionEvent {
	private final int action;
	private final float x, y;

	XMotionEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getAction() {
		return action;
	}
}
