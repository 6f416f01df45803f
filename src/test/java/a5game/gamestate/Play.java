package a5game.gamestate;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;
import a5game.object.EnemyFruit;

import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The steps the job tests share: into the menu, into the first stage, taps on fields, a slice. */
class Play {
	final GameHost host = new GameHost();

	// a number field, or element i of an array field
	static float num(Object o, String name, int i) {
		Object v = GameHost.field(o, name);
		return ((Number) (v.getClass().isArray() ? Array.get(v, i) : v)).floatValue();
	}

	/** Taps just inside the corner (fields x, y, element i) of a box of the game's view. */
	void tap(Object o, String x, String y, int i) {
		host.tap(host.sx(num(o, x, i) + 3), host.sy(num(o, y, i) + 3));
	}

	void until(BooleanSupplier c, long ms) {
		host.waitUntil("the condition", c, ms);
	}

	/** Starts the app and waits for the main menu; the day's gift counts as already given. */
	GS_Main menu() {
		host.start(800, 480);
		FruitData.giftTime = System.currentTimeMillis();
		GS_Main m = host.waitFor(GS_Main.class, 20000);
		until(() -> m.state == GS_Main.S_MAIN, 10000);
		return m;
	}

	/** Leaves the menu for the stage screen and comes back by its back button; returns the new menu. */
	GS_Main stagesAndBack(GS_Main m) {
		tap(m, "btnX", "btnY", GS_Main.STAGE);
		GS_Stage s = host.waitFor(GS_Stage.class, 20000);
		until(() -> s.state == GS_Stage.S_STAGE, 20000);
		tap(s, "rx", "ry", 7);
		return host.waitFor(GS_Main.class, 20000);
	}

	/** From the menu through the stage screen into the first stage, past its pages, to play. */
	GS_Game stage0() {
		GS_Main m = menu();
		// the cut scene was seen before, so its skip button works
		FruitData.bFirstCG = true;
		tap(m, "btnX", "btnY", 0);
		GS_Stage s = host.waitFor(GS_Stage.class, 10000);
		until(() -> s.state == GS_Stage.S_STAGE, 10000);
		tap(s, "rx", "ry", 0);
		GS_Game g = host.waitFor(GS_Game.class, 10000);
		until(() -> g.state == 9, 20000);
		tap(g, "cgSkipX", "cgSkipY", 0);
		for (int i = 0; i < 3; i++) {
			until(() -> g.state == 7 && num(g, "teachState", 0) == 1, 10000);
			tap(g, "teachNextX", "teachNextY", 0);
		}
		until(() -> g.state == 0, 10000);
		return g;
	}

	static int score(GS_Game g) {
		return (int) num(g, "score", 0);
	}

	/**
	 * Waits for whole fruit (no bombs) in view and strokes once through all of them, left to
	 * right, down and up across each where it will be when the stroke gets there.
	 */
	void slice(GS_Game g) {
		List<float[]> at = new ArrayList<>();
		until(() -> {
			at.clear();
			for (EnemyFruit e : g.enemySet.toArray(new EnemyFruit[0])) {
				int t = e.getEnemyType();
				if (!e.isDead() && t != 18 && t != 22 && t != 24 && e.posY > 0 && e.posY < 260) {
					at.add(new float[] {e.posX + e.getWidth() / 2, e.posY + e.getHeight() / 2, e.getSpeedX(), e.getSpeedY()});
				}
			}
			return !at.isEmpty();
		}, 15000);
		at.sort((a, b) -> Float.compare(a[0], b[0]));
		host.touch(MotionEvent.ACTION_DOWN, host.sx(at.get(0)[0] - 20), host.sy(at.get(0)[1]));
		float k = 3;
		for (float[] a : at) {
			float x = a[0] + a[2] * k, y = a[1] + a[3] * k + EnemyFruit.gravity * k * k / 2;
			host.touch(MotionEvent.ACTION_MOVE, host.sx(x - 10), host.sy(y - 40));
			host.touch(MotionEvent.ACTION_MOVE, host.sx(x + 10), host.sy(y + 40));
			k += 2.5f;
		}
		host.touch(MotionEvent.ACTION_UP, 0, 0);
	}
}
