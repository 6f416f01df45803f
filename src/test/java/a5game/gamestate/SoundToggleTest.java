/*
 * Opens the main menu and taps the sound icon twice at a fixed point of the 800 by 480 surface,
 * checking after each tap both FruitData.soundState and whether Utilities holds a music player.
 * With sound on, the menu starts with a player.
 */
package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;
import a5game.fruit.port10086.Utilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundToggleTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// The sound icon (top right) turns the music off and on again; the state is FruitData.soundState
	@Test
	public void soundIconTogglesTheMusic() {
		GS_Main m = play.menu();
		assertEquals(GS_Main.SOUNDON, FruitData.soundState);
		assertNotNull(Utilities.myMediaPlayer);

		// The toggle is seen through a wait, not at once, since the tap is handled by the game's
		// own loop.
		host.tap(762, 37);
		host.waitUntil("sound and music off", () -> FruitData.soundState == GS_Main.SOUNDOFF
				&& Utilities.myMediaPlayer == null, 5000);
		// Sound effects are silenced too
		assertEquals(0, Utilities.spPlay(8, 1, 1, 0, 0, 1));

		// The same point again flips the state back and a player is made anew.
		host.tap(762, 37);
		host.waitUntil("sound and music on", () -> FruitData.soundState == GS_Main.SOUNDON
				&& Utilities.myMediaPlayer != null, 5000);
	}
}
