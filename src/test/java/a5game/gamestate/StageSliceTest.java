package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086.FruitData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSliceTest {
	Play play = new Play();

	@After
	public void tearDown() throws Exception {
		play.host.stop();
	}

	// Start, the first stage's cell, the stage loads and plays; a stroke across thrown fruit scores
	@Test
	public void firstStageChosenPlaysAndASliceScores() {
		GS_Game g = play.stage0();
		assertEquals(0, FruitData.stageID);
		assertEquals(0, Play.score(g));
		play.slice(g);
		assertTrue(Play.score(g) > 0);
	}
}
