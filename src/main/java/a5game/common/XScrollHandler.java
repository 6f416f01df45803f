package a5game.common;

import android.view.MotionEvent;

/**
 * Drags a node's scroll y between rimTop (the lowest value) and rimBottom, and lets it glide
 * on after release. State 0 is idle, 1 dragging, 2 gliding.
 */
public class XScrollHandler {
	private final XScrollNode node;
	private int rimTop, rimBottom;
	private int state;
	private float lastY;
	// Pixels per frame
	private float speed;

	public XScrollHandler(XScrollNode node) {
		this.node = node;
	}

	public void setRimTop(int rimTop) {
		this.rimTop = rimTop;
	}

	public void setRimBottom(int rimBottom) {
		this.rimBottom = rimBottom;
	}

	public void handleEvent(XMotionEvent e) {
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			state = 1;
			speed = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == 1) {
				speed = y - lastY;
				scrollBy(speed);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == 1) {
				state = 2;
			}
			break;
		}
		lastY = y;
	}

	public void cycle() {
		if (state == 2) {
			speed *= 0.9f;
			scrollBy(speed);
			if (Math.abs(speed) < 0.5f) {
				state = 0;
			}
		}
	}

	public int getState() {
		return state;
	}

	// Stops at a rim
	private void scrollBy(float d) {
		float y = node.getScrollY() + d;
		if (y < rimTop || y > rimBottom) {
			y = y < rimTop ? rimTop : rimBottom;
			speed = 0;
		}
		node.setScrollY(y);
	}
}
