/*
 * Runs fruit, blade trail and star effect objects by hand, outside the game loop. setUp gives
 * XTool a context, the image path prefix, a 533 by 320 view and gravity 0.5, then a bare GS_Game
 * that each object takes as its owner. Each test calls cycle frame by frame and, where a fruit
 * must leave, kills it once inView fails.
 */
package a5game.object;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {
	private GS_Game gs;

	@Before
	public void setUp() {
		XTool.init(RuntimeEnvironment.getApplication(), null);
		FruitData.PATH_PRE = "320480/";
		Common.viewWidth = 533;
		Common.viewHeight = 320;
		// The fall test's peak range depends on this value.
		EnemyFruit.gravity = 0.5f;
		gs = new GS_Game();
	}

	// GS_Game's cull: the view widened by 50 px on every side
	private static boolean inView(MapElement m) {
		return m.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100);
	}

	@Test
	public void thrownFruitRisesFallsAndDiesOutOfView() {
		// A fruit starting at the bottom edge of the view, thrown straight up at 15 px a frame.
		EnemyFruit e = new EnemyFruit(gs, 1, 250, Common.viewHeight, 0, -15);
		float top = e.posY;
		int frames = 0;
		// Capped at 300 frames, so a fruit that never leaves the view cannot hang the test.
		while (!e.isDead() && frames++ < 300) {
			e.cycle();
			top = Math.min(top, e.posY);
			if (!inView(e)) {
				e.die();
			}
		}
		// 15 px a frame against 0.5 gravity peaks about 225 px up
		assertTrue(top > 70 && top < 120);
		assertTrue(e.isDead());
		// Death comes from the cull, which only fires past the 50 px margin below the view.
		assertTrue(e.posY > Common.viewHeight + 50);
	}

	@Test
	public void strokeAcrossFruitCutsItAndOneBesideDoesNotAndTrailFades() {
		EnemyFruit e = new EnemyFruit(gs, 1, 200, 100, 0, 0);
		Player player = new Player(gs, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		Vector<PlayerPoint> pts = player.getPointSet();
		// The stroke runs through the fruit's middle and 20 px past each side.
		float midY = e.posY + e.getHeight() / 2;
		pts.add(new PlayerPoint(e.posX - 20, midY));
		pts.add(new PlayerPoint(e.posX + e.getWidth() + 20, midY));
		assertTrue(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight()));

		pts.clear();
		// The same stroke 10 px above the fruit's top edge must miss it.
		pts.add(new PlayerPoint(e.posX - 20, e.posY - 10));
		pts.add(new PlayerPoint(e.posX + e.getWidth() + 20, e.posY - 10));
		assertFalse(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight()));

		// a stroke left across the fruit expires by itself
		pts.clear();
		pts.add(new PlayerPoint(e.posX - 20, midY));
		pts.add(new PlayerPoint(e.posX + e.getWidth() + 20, midY));
		// Thirty cycles with no new points let the trail empty itself; with no points left nothing
		// can be hit.
		for (int i = 0; i < 30; i++) {
			player.cycle();
		}
		assertTrue(pts.isEmpty());
		assertFalse(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight()));
	}

	@Test
	public void starEffectEndsByItself() {
		StarEffect se = new StarEffect(3, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), 200, 150);
		// Capped at 150 frames; each frame asserts the effect stays in view, so its death comes
		// from its own timing, not from leaving the view.
		for (int i = 0; i < 150 && !se.isDead(); i++) {
			assertTrue(inView(se));
			se.cycle();
		}
		assertTrue(se.isDead());
	}
}
