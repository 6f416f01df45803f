/*
 * Drives the running app from the main menu through the help pages by tapping fixed points on the
 * 800 by 480 surface given to start, and after each tap waits on GS_Main's state or its help
 * fields, read by reflection through page and GameHost.field.
 */
package a5game.gamestate;

import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// The help button opens the pages; the arrows turn them forward and back, the exit icon
	// closes them
	@Test
	public void helpPagesTurnForwardAndBack() {
		GS_Main m = play.menu();
		host.tap(598, 322);
		host.waitUntil("help", () -> m.state == GS_Main.S_HELP, 10000);
		// Along with the page index, the wait needs helpState back at 0, so the next tap is only
		// sent once the turn has settled.
		host.tap(714, 352);
		host.waitUntil("page 2", () -> page(m) == 1 && (int) GameHost.field(m, "helpState") == 0, 5000);
		host.tap(399, 352);
		host.waitUntil("page 1", () -> page(m) == 0 && (int) GameHost.field(m, "helpState") == 0, 5000);
		host.tap(770, 450);
		host.waitUntil("main menu again", () -> m.state == GS_Main.S_MAIN, 10000);
	}

	static int page(GS_Main m) {
		return (int) GameHost.field(m, "teachIndex");
	}
}
