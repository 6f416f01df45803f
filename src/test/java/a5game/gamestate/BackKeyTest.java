package a5game.gamestate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// Back asks before leaving: its "返回" button goes on with the game, its "退出" button ends it
	@Test
	public void backAsksThenReturnsOrExits() throws Exception {
		host.start(800, 480);
		host.waitFor(GS_Logo.class, 1000);
		host.keyBack();
		assertFalse(host.button("返回"));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		host.waitFor(GS_Main.class, 20000);

		host.keyBack();
		assertTrue(host.button("退出"));
		assertFalse(host.thread.isAlive());
		assertTrue(host.activity.isFinishing());
	}

	// the menu's exit icon asks the same; its "退出" ends the game after the menu's fade
	@Test
	public void menuExitIconAsksThenExits() throws Exception {
		GS_Main m = play.menu();
		play.tap(m, "exitX", "exitY", 0);
		host.waitUntil("the exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
		assertFalse(host.button("退出"));
		host.waitUntil("the game's end", () -> !host.thread.isAlive(), 5000);
		assertTrue(host.activity.isFinishing());
	}
}
