package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassicTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	void until(BooleanSupplier c) {
		play.until(c, 60000);
	}

	// claims the day's gift and closes the message that names it
	GS_Main claimGift() {
		GS_Main m = host.waitFor(GS_Main.class, 20000);
		until(() -> m.state == GS_Main.S_GIFT && (Integer) GameHost.field(m, "giftState") == GS_Main.G_GIFT);
		play.tap(m, "giftGetX", "giftGetY", 0);
		until(() -> m.gs_message != null);
		host.tap(10, 10);
		until(() -> m.state == GS_Main.S_MAIN && m.gs_message == null);
		return m;
	}

	// Classic mode is locked until the seventh daily gift; then a round lost by missed fruit
	// ends on the classic summary
	@Test
	public void lockedUntilTheSeventhGiftThenPlaysToItsEnd() {
		host.start(800, 480);
		GS_Main m = claimGift();
		// while locked, the classic button only shows the message that says how to open it
		play.tap(m, "btnX", "btnY", GS_Main.CLASSIC);
		until(() -> m.gs_message != null);
		assertEquals(GS_Main.S_MAIN, m.state);
		host.tap(10, 10);
		until(() -> m.gs_message == null);
		GS_Main menu = m;
		for (int day = 1; day < GS_Main.GIFTNUM; day++) {
			assertFalse(FruitData.bBuyClassic);
			// the next day: the last gift was a day ago
			FruitData.giftTime -= 86400000L;
			// leaving the menu for the stage screen and coming back checks the gift again
			play.stagesAndBack(menu);
			menu = claimGift();
		}
		assertTrue(FruitData.bBuyClassic);
		play.tap(menu, "btnX", "btnY", GS_Main.CLASSIC);
		GS_Game g = host.waitFor(GS_Game.class, 20000);
		// No fruit is cut: the third one missed ends the lives and opens the revive panel. The
		// first bomb may stop play for its guide, which takes a tap on the item it shows.
		until(() -> {
			if (g.state == 14) play.tap(g, "uiSpeBtnXs", "uiSpeBtnYs", 1);
			return g.state == 10;
		});
		// its close box ends the round on the classic summary
		play.tap(g, "timeXX", "timeXY", 0);
		until(() -> g.state == 6);
	}
}
