package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086.FruitView;
import a5game.fruit.port10086.GameHost;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPauseTest {
	GameHost host = new GameHost();

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// While the app is paused the game stands still behind its resume prompt; a touch's release
	// resumes it
	@Test
	public void pauseStopsTheGameUntilATap() throws Exception {
		host.start(800, 480);
		GS_Logo logo = host.waitFor(GS_Logo.class, 1000);
		host.controller.pause();
		// bPause is what makes the loop draw the prompt instead of the game
		assertTrue((Boolean) GameHost.field(FruitView.fruitGame, "bPause"));
		host.waitMs(100);
		int t = logo.countTime;
		host.touch(MotionEvent.ACTION_DOWN, 400, 240);
		host.waitMs(300);
		assertEquals(t, logo.countTime);
		host.touch(MotionEvent.ACTION_UP, 400, 240);
		host.waitFor(GS_Main.class, 20000);
	}
}
