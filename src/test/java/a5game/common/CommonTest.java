package a5game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	// A tap faster than one frame, as FruitView queues it and FruitGame's loop reads it.
	@Test
	public void quickTapIsHandedOnAsDownMoveUpInVirtualCoordinates() {
		Common.viewScaleX = Common.viewScaleY = 2;
		Common.viewOffX = 10;
		Common.viewOffY = 5;
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 60, 0);
		Common.addMotionEvent(down, 0);
		// Android reuses the event once onTouchEvent returns
		down.setLocation(0, 0);
		Common.addMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 104, 60, 0), 0);
		Common.addMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 108, 62, 0), 0);
		Common.addMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 108, 62, 0), 0);

		// One event per loop; the two moves merge into the newest
		int[] actions = { 0, 2, 1 };
		float[] xs = { 40, 44, 44 };
		float[] ys = { 25, 26, 26 };
		for (int i = 0; i < 3; i++) {
			Common.processTouchEvent();
			XMotionEvent e = Common.getLastEvent();
			assertEquals(actions[i], e.getAction());
			assertEquals(xs[i], e.getX(), 0.001f);
			assertEquals(ys[i], e.getY(), 0.001f);
			// The down is left uncleared, as while paused; the next loop still gets the move
			if (i > 0) Common.clearLastEvent();
		}
		Common.processTouchEvent();
		assertNull(Common.getLastEvent());
	}
}
