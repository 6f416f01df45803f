package a5game.client;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

public interface A5GameState {
	void init();

	// Once per unpaused frame, on the game thread.
	void cycle();

	// The canvas is already in virtual view coordinates; p is XTool.mainPaint.
	void draw(Canvas c, Paint p);

	// At most one event per frame, in virtual view coordinates.
	void handleEvent(XMotionEvent event);

	default boolean handleKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}
}
