package a5game.gamestate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnpaidPurchaseTest {
	Play play = new Play();
	GameHost host = play.host;

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	void until(BooleanSupplier c) {
		play.until(c, 30000);
	}

	// The billing stand-in answers unpaid: buying the first item pack in the dojo ends in the
	// failure message and grants nothing
	@Test
	public void purchaseAnsweredUnpaidGrantsNothing() throws Exception {
		GS_Main m = play.menu();
		int[] items = FruitData.itemNums.clone();
		play.tap(m, "btnX", "btnY", 2);
		GS_Shop shop = m.gs_shop;
		until(() -> shop.state == GS_Shop.S_SHOP);
		play.tap(shop, "rx", "ry", 5);
		// the dialog is laid out once its text is made
		until(() -> shop.gs_sms != null && shop.gs_sms.smsST != null);
		play.tap(shop.gs_sms, "smsBuyBtnX", "smsBuyBtnY", 0);
		until(() -> shop.gs_sms == null && shop.gs_message != null);
		assertArrayEquals(items, FruitData.itemNums);
		assertFalse(FruitData.bbuyTime);
		// a tap closes the message and the dojo takes touches again
		host.tap(10, 10);
		until(() -> shop.state == GS_Shop.S_SHOP);
		assertNull(shop.gs_message);
	}
}
