package a5game.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyGiftTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// A first start offers day 1's gift; its button gives one 死亡漩涡 and the claim is saved, so
	// a restart the same day loads it back and offers no gift
	@Test
	public void dailyGiftIsClaimedAndSaved() throws Exception {
		host.start(800, 480);
		GS_Main m = host.waitFor(GS_Main.class, 10000);
		host.waitUntil("gift window", () -> m.state == GS_Main.S_GIFT
				&& (int) GameHost.field(m, "giftState") == GS_Main.G_GIFT, 10000);
		host.tap(399, 367);
		host.waitUntil("reward given", () -> (int) GameHost.field(m, "giftState") == GS_Main.G_STAY, 10000);
		assertNotNull(m.gs_message);
		assertEquals(1, FruitData.giftIndex);
		assertEquals(1, FruitData.itemNums[1]);
		host.tap(399, 240);
		host.waitUntil("gift closed", () -> m.state == GS_Main.S_MAIN, 5000);

		host.stop();
		FruitData.giftTime = 0;
		FruitData.giftIndex = 0;
		FruitData.itemNums[1] = 0;
		host.start(800, 480);
		GS_Main m2 = host.waitFor(GS_Main.class, 10000);
		host.waitUntil("menu loaded", () -> m2.state != GS_Main.S_INIT && m2.state != GS_Main.S_MAININ, 10000);
		host.waitMs(500);
		assertEquals(GS_Main.S_MAIN, m2.state);
		assertEquals(1, FruitData.giftIndex);
		assertEquals(1, FruitData.itemNums[1]);
	}

	// A day counts from the last gift, not from the last visit to the menu: a return 20 hours
	// after the gift offers nothing, and one 5 hours after that offers the next gift
	@Test
	public void theNextGiftComesADayAfterTheLastOne() {
		GS_Main m = play.menu();
		FruitData.giftTime -= 20 * 3600000L;
		GS_Main m2 = backToMenu(m);
		host.waitMs(500);
		assertEquals(GS_Main.S_MAIN, m2.state);
		FruitData.giftTime -= 5 * 3600000L;
		GS_Main m3 = backToMenu(m2);
		play.until(() -> m3.state == GS_Main.S_GIFT, 10000);
	}

	// leaves the menu for the stage screen and comes back, which checks the gift again
	GS_Main backToMenu(GS_Main m) {
		GS_Main back = play.stagesAndBack(m);
		play.until(() -> back.state != GS_Main.S_INIT && back.state != GS_Main.S_MAININ, 20000);
		return back;
	}
}
