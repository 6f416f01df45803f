package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageWonTest {
	Play play = new Play();

	@After
	public void tearDown() throws Exception {
		play.host.stop();
	}

	// Slicing up to the first stage's goal wins it when the time is up (cut short here): stars
	// and the next stage open, kept in the saved record
	@Test
	public void stageWonGivesStarsAndOpensTheNextStage() {
		GS_Game g = play.stage0();
		while (Play.score(g) < FruitData.goal[0][1]) {
			play.slice(g);
		}
		g.time = 1;
		play.until(() -> g.state == 2, 15000);
		assertTrue((Boolean) GameHost.field(g, "sumResult"));
		// the first stage's three goals are equal: three stars
		assertEquals(3, FruitData.stageClass[0]);
		assertEquals(1, FruitData.stageNextID);

		play.until(() -> Play.num(g, "sumBtnAlpha", 0) == 1, 10000);
		play.tap(g, "sumBtnXs", "sumBtnYs", 1);
		play.host.waitFor(GS_Stage.class, 10000);
		FruitData.stageClass[0] = 0;
		FruitData.stageNextID = 0;
		FruitData.loadGame(0);
		assertEquals(3, FruitData.stageClass[0]);
		assertEquals(1, FruitData.stageNextID);
	}
}
