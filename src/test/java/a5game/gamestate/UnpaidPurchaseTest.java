package a5game.gamestate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.GameHost;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnpaidPurchaseTest {
	GameHost host = new GameHost();

	@After
	public void tearDown() throws Exception {
		host.stop();
	}

	// taps just inside the top left corner of the area the screen's fields x[i], y[i] give
	void tap(Object o, String x, String y, int i) throws Exception {
		host.tap(host.sx(num(o, x, i) + 5), host.sy(num(o, y, i) + 5));
	}

	static float num(Object o, String name, int i) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		Object v = f.get(o);
		return v instanceof float[] ? ((float[]) v)[i] : (Float) v;
	}

	void until(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 30000;
		while (!c.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			host.waitMs(50);
		}
	}

	// The billing stand-in answers unpaid: buying the first item pack in the dojo ends in the
	// failure message and grants nothing
	@Test
	public void purchaseAnsweredUnpaidGrantsNothing() throws Exception {
		host.start(800, 480);
		// today's gift was already taken, so the menu opens without it
		FruitData.giftTime = System.currentTimeMillis();
		GS_Main m = host.waitFor(GS_Main.class, 20000);
		until(() -> m.state == GS_Main.S_MAIN);
		int[] items = FruitData.itemNums.clone();
		tap(m, "btnX", "btnY", 2);
		GS_Shop shop = m.gs_shop;
		until(() -> shop.state == GS_Shop.S_SHOP);
		tap(shop, "rx", "ry", 5);
		// the dialog is laid out once its text is made
		until(() -> shop.gs_sms != null && shop.gs_sms.smsST != null);
		tap(shop.gs_sms, "smsBuyBtnX", "smsBuyBtnY", 0);
		until(() -> shop.gs_sms == null && shop.gs_message != null);
		assertArrayEquals(items, FruitData.itemNums);
		assertFalse(FruitData.bbuyTime);
		// a tap closes the message and the dojo takes touches again
		host.tap(10, 10);
		until(() -> shop.state == GS_Shop.S_SHOP);
		assertNull(shop.gs_message);
	}
}
