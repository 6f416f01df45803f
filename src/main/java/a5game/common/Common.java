package a5game.common;

import a5game.client.A5Game;

import android.view.MotionEvent;

import java.util.LinkedList;

public class Common {
	// The real view size in pixels
	public static int screenWidth, screenHeight;
	// The virtual view the game draws in (height 320)
	public static int viewWidth, viewHeight;
	// Margins centring the virtual view in the surface buffer, and the buffer-to-screen scale
	public static int viewOffX, viewOffY;
	public static float viewScaleX, viewScaleY;

	private static A5Game game;

	// Filled on the UI thread, read on the game thread
	private static final LinkedList<XMotionEvent> events = new LinkedList<XMotionEvent>();
	private static XMotionEvent lastEvent;

	public static void setGame(A5Game g) {
		game = g;
	}

	public static A5Game getGame() {
		return game;
	}

	/**
	 * Copies the event (Android reuses ev) in virtual view coordinates. Cancel counts as up;
	 * other pointers are ignored. Moves queued back to back are merged into the newest, so the
	 * queue cannot fall behind, while every down and up is kept.
	 */
	public static void addMotionEvent(MotionEvent ev, long time) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL) {
			action = MotionEvent.ACTION_UP;
		} else if (action > MotionEvent.ACTION_MOVE) {
			return;
		}
		XMotionEvent e = new XMotionEvent(action, ev.getX() / viewScaleX - viewOffX,
				ev.getY() / viewScaleY - viewOffY);
		synchronized (events) {
			if (action == MotionEvent.ACTION_MOVE && !events.isEmpty()
					&& events.getLast().getAction() == MotionEvent.ACTION_MOVE) {
				events.removeLast();
			}
			events.add(e);
		}
	}

	/**
	 * Once per loop: the next queued event becomes the last event (null when none is queued).
	 * An event left uncleared is replaced, so a paused game still sees the up after a down.
	 */
	public static void processTouchEvent() {
		synchronized (events) {
			lastEvent = events.poll();
		}
	}

	public static XMotionEvent getLastEvent() {
		return lastEvent;
	}

	public static void clearLastEvent() {
		lastEvent = null;
	}
}
