/*
 * Steps XMotionManager's shared manager by hand in frames of 0.033 s and checks sprite positions,
 * delegate calls and drawn pixels. The test class is the delegate: onMotionFinish records each
 * finished motion and its node, and for a motion tagged 1 starts a move back to the origin on the
 * same node, so the first test sees a motion begun from inside the callback.
 */
package a5game.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMotionTest implements XMotionDelegate {
	/**
	 * Two entries per finish, the motion and then its node.
	 */
	private final List<Object> calls = new ArrayList<Object>();

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		calls.add(motion);
		calls.add(node);
		// A delegate may start motions while the manager runs them
		if (motion.tag == 1) {
			node.runMotion(new XMoveTo(0.1f, 0, 0));
		}
	}

	private static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Three frames give 0.099 s, four give 0.132 s, so a 0.1 s motion ends on the fourth.
			XMotionManager.sharedActionManager().update(0.033f);
		}
	}

	// 0.1 s is 4 frames of 0.033 s; a stopped motion never reports
	@Test
	public void moveEndsAfterItsDuration() {
		XSprite s = new XSprite();
		XMotion m = new XMoveTo(0.1f, 30, -60);
		m.tag = 1;
		m.setDelegate(this);
		s.runMotion(m);
		frames(3);
		// At 0.099 of 0.1 s the move has covered 99 percent: 30 × 0.99 = 29.7.
		assertEquals(29.7f, s.getPosX(), 0.01f);
		assertTrue(calls.isEmpty());
		frames(1);
		assertEquals(30, s.getPosX(), 0);
		assertEquals(-60, s.getPosY(), 0);
		// These four frames let the finish report come in and the move started by the delegate run
		// its 0.1 s back to x 0.
		frames(4);
		assertEquals(Arrays.asList(m, s), calls);
		assertEquals(0, s.getPosX(), 0);

		XMotion stopped = new XMoveBy(0.1f, 5, 5);
		stopped.setDelegate(this);
		s.runMotion(stopped);
		s.stopAllMotions();
		frames(5);
		assertEquals(0, s.getPosX(), 0);
		// Still the two entries from before: stopAllMotions removed the move before it could
		// finish.
		assertEquals(2, calls.size());
	}

	// As the achievement pop: a 0.1 s pause, then an eased 0.2 s move that alone is tagged
	@Test
	public void sequenceEndsAfterItsDuration() {
		XSprite s = new XSprite();
		XFiniteTimeMotion[] ms = { new XDelayTime(0.1f), new XEaseIn(new XMoveBy(0.2f, 0, -20), 2) };
		ms[1].tag = 999;
		ms[1].setDelegate(this);
		s.runMotion(new XSequence(ms));
		// 0.099 s is still inside the 0.1 s delay, so the move has not begun.
		frames(3);
		assertEquals(0, s.getPosY(), 0);
		// At nine frames, 0.297 s, the eased move is 0.197 of 0.2 s along, close to but short of
		// -20.
		frames(6);
		assertTrue(s.getPosY() > -20 && s.getPosY() < -15);
		assertTrue(calls.isEmpty());
		frames(1);
		assertEquals(-20, s.getPosY(), 0);
		frames(3);
		// Only the tagged inner move reports; the sequence itself has no delegate.
		assertEquals(Arrays.asList(ms[1], s), calls);
	}

	// The curtain: one copy anchored (1,0) left of x 10, a mirrored copy anchored (0,0) right of
	// it, in a container at half alpha
	@Test
	public void negativeScaleMirrorsInPlace() {
		Bitmap img = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
		img.eraseColor(Color.BLUE);
		img.setPixel(0, 0, Color.RED);
		XSprite root = new XSprite(), left = new XSprite(img), right = new XSprite(img);
		left.setAnchorPoint(1, 0);
		left.setPos(10, 0);
		right.setAnchorPoint(0, 0);
		right.setPos(10, 0);
		// Flipped about its anchor, the right copy covers x 10 to 13 with the image's first, red
		// pixel at x 13, mirroring the left copy, which covers x 6 to 9 with red at x 6.
		right.setScaleX(-1);
		root.addChild(left);
		root.addChild(right);
		root.setAlpha(0.5f);
		Bitmap out = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
		root.visit(new Canvas(out), new Paint());
		// Half alpha on the container shows as 0x80 in every drawn pixel.
		assertEquals(0x80ff0000, out.getPixel(6, 0));
		assertEquals(0x80ff0000, out.getPixel(13, 0));
		// x 10 holds the right copy's last image pixel, which is blue.
		assertEquals(0x800000ff, out.getPixel(10, 0));
		assertEquals(0, out.getPixel(14, 0));
	}
}
