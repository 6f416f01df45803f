package a5game.gamestate;

import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	GameHost host = new GameHost();

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// The logo shows, then the game moves on to the main menu by itself
	@Test
	public void startsThroughTheLogoToTheMainMenu() {
		host.start(800, 480);
		host.waitFor(GS_Logo.class, 1000);
		host.waitFor(GS_Main.class, 10000);
	}
}
