package a5game.gamestate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.fruit.port10086.FruitView;
import a5game.fruit.port10086.GameHost;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	GameHost host = new GameHost();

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
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.waitMs(50);
		assertFalse(d.isShowing());
		host.waitFor(GS_Main.class, 20000);

		host.keyBack();
		AlertDialog e = ShadowAlertDialog.getLatestAlertDialog();
		Thread thread = (Thread) GameHost.field(FruitView.fruitGame, "thread");
		host.endGame(() -> {
			e.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertFalse(thread.isAlive());
		assertTrue(host.activity.isFinishing());
	}
}
