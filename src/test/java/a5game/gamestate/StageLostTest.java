package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageLostTest {
	Play play = new Play();

	@After
	public void tearDown() throws Exception {
		play.host.stop();
	}

	// Time up (cut short here) below the goal opens the revive panel; its close box ends the
	// round failed and the stage stays as it was
	@Test
	public void stageLostThroughTheRevivePanel() {
		GS_Game g = play.stage0();
		g.time = 1;
		play.until(() -> g.state == 10, 15000);
		play.tap(g, "timeXX", "timeXY", 0);
		play.until(() -> g.state == 2, 5000);
		assertFalse((Boolean) GameHost.field(g, "sumResult"));
		assertEquals(0, FruitData.stageClass[0]);
		assertEquals(0, FruitData.stageNextID);
	}
}
