package a5game.gamestate;

import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementScreenTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// The achievements button (top left) opens GS_Achievement over the menu; its back button
	// closes it and the menu's button slides back in
	@Test
	public void achievementsOpenAndClose() {
		GS_Main m = play.menu();
		host.waitUntil("achievements button in", () -> m.bAchBtnIn, 10000);
		host.tap(52, 45);
		host.waitUntil("achievements shown", () -> m.state == GS_Main.S_ACH
				&& (int) GameHost.field(m.gs_ach, "state") == GS_Achievement.S_ACHSHOW, 5000);
		host.tap(37, 45);
		host.waitUntil("back in the menu", () -> m.state == GS_Main.S_MAIN && m.gs_ach == null && m.bAchBtnIn, 5000);
	}
}
