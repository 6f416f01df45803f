/*
 * Plays into the first stage through Play, pauses with the on-screen button, checks over real
 * waiting time that the countdown holds, resumes, then pauses again to leave for the stage screen.
 */
package a5game.gamestate;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	Play play = new Play();

	@After
	public void tearDown() throws Exception {
		play.host.stop();
	}

	private void pause(GS_Game g) {
		play.tap(g, "pauseX", "pauseY", 0);
		// Returns only once the pause menu is up, in state 5 with pauseState 1, so the following
		// taps land on its buttons.
		play.until(() -> g.state == 5 && g.pauseState == 1, 5000);
	}

	// The pause button stops the clock; resume plays on; the pause menu's exit leads to the stages
	@Test
	public void pauseResumesAndExitsToTheStageScreen() {
		GS_Game g = play.stage0();
		pause(g);
		int time = g.time;
		play.host.waitMs(1500);
		assertEquals(time, g.time);
		play.tap(g, "pauseBtnXs", "pauseBtnYs", 0);
		play.until(() -> g.state == 0, 5000);
		// The clock must fall below the paused value, which shows it runs again after resume.
		play.until(() -> g.time < time, 5000);

		pause(g);
		play.tap(g, "exitX", "exitY", 0);
		play.host.waitFor(GS_Stage.class, 10000);
	}
}
