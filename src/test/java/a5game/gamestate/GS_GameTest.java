package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.Common;
import a5game.fruit.port10086.FruitActivity;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;
import a5game.fruit.port10086.Utilities;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GS_GameTest {
	private GS_Game gs;

	// What FruitActivity, FruitView and FruitGame set up before a state runs, without the loop
	// thread: the test drives init, cycle and handleEvent itself.
	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildActivity(FruitActivity.class).setup();
		FruitData.PATH_PRE = "320480/";
		Common.viewWidth = 533;
		Common.viewHeight = 320;
		Common.viewScaleX = Common.viewScaleY = 1;
		Common.viewOffX = Common.viewOffY = 0;
		Utilities.init();
		FruitData.init();
		// the third stage: no teaching pages, no scripted waves
		FruitData.stageID = 2;
		gs = new GS_Game();
		gs.init();
	}

	private void cycleUntil(int state, int frames) {
		for (int i = 0; i < frames && gs.state != state; i++) {
			gs.cycle();
		}
		assertEquals(state, gs.state);
	}

	// loading, the fade in and the start animation, then a round that runs out of time
	private void playUntilTimeUp() {
		cycleUntil(0, 1000);
		gs.time = 1;
		cycleUntil(10, 2000);
	}

	private Object get(String name) {
		return GameHost.field(gs, name);
	}

	private void touch(int action, float x, float y) {
		Common.addMotionEvent(MotionEvent.obtain(0, 0, action, x, y, 0), 0);
		Common.processTouchEvent();
		gs.handleEvent(Common.getLastEvent());
		Common.clearLastEvent();
	}

	// a press and a release just inside the box whose corner the two fields give
	private void tap(String xField, String yField) throws Exception {
		float x = (Float) get(xField) + 2, y = (Float) get(yField) + 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void stageLoadsAndThrowsFruitInPlay() {
		assertEquals(15, gs.state);
		cycleUntil(0, 1000);
		assertEquals(30, gs.time);
		boolean thrown = false;
		for (int i = 0; i < 200 && !thrown; i++) {
			gs.cycle();
			thrown = !gs.enemySet.isEmpty();
		}
		assertTrue(thrown);
	}

	@Test
	public void missedGoalAtTimeUpOpensPanelWhoseCloseBoxEndsInFailedSummary() throws Exception {
		playUntilTimeUp();
		assertEquals(0, gs.time);
		tap("timeXX", "timeXY");
		assertEquals(2, gs.state);
		assertFalse((Boolean) get("sumResult"));
		assertTrue((Boolean) get("sumResultShown"));
		// gotoSum's code 1 (lost by time) rather than 2 (lost to the bomb)
		assertEquals(100, get("sumCount"));
	}

	@Test
	public void reviveButtonUsesAStockedFruitElseOpensItsPurchase() throws Exception {
		playUntilTimeUp();
		FruitData.itemNums[0] = 0;
		tap("timeBtnX", "timeBtnY");
		assertEquals(11, gs.state);
		gs.leaveSMS(2);
		assertEquals(10, gs.state);

		FruitData.itemNums[0] = 2;
		tap("timeBtnX", "timeBtnY");
		assertEquals(0, gs.state);
		assertEquals(1, FruitData.itemNums[0]);
		assertEquals(30, gs.time);
	}
}
