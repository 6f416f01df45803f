package a5game.gamestate;

import static org.junit.Assert.assertEquals;

import a5game.fruit.port10086.FruitData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	Play play = new Play();

	@After
	public void tearDown() throws Exception {
		play.host.stop();
	}

	// The dojo opens over the menu; an owned sword tapped is equipped and saved, and the menu's
	// man holds it once the dojo is closed
	@Test
	public void ownedSwordChosenInTheDojoIsEquippedSavedAndShown() {
		GS_Main m = play.menu();
		// sword 4 as the daily gift gives it
		FruitData.bSword3 = true;
		play.tap(m, "btnX", "btnY", 2);
		play.until(() -> m.state == GS_Main.S_SHOP && m.gs_shop.state == GS_Shop.S_SHOP, 5000);
		play.tap(m.gs_shop, "rx", "ry", 4);
		assertEquals(4, FruitData.swordID);

		play.tap(m, "exitX", "exitY", 0);
		assertEquals(GS_Main.S_MAIN, m.state);
		assertEquals("main-hongliandao.png", m.manImageNames[1]);
		play.until(() -> m.gs_shop.state == GS_Shop.S_HIDE, 5000);
		FruitData.swordID = 1;
		FruitData.loadGame(0);
		assertEquals(4, FruitData.swordID);
	}
}
