package a5game.lucidanimation;

import static org.junit.Assert.assertEquals;

import a5game.fruit.port10086.FruitActivity;
import a5game.fruit.port10086.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationFileTest {
	// ui/click.am: frames of 8, 4, 8 and 4 ticks put the 24-high image at y -12, -14, -16, -14
	@Test
	public void clickAnimationCycles() {
		Robolectric.buildActivity(FruitActivity.class).setup();
		FruitData.PATH_PRE = "320480/";
		AnimationFile af = new AnimationFile();
		af.load("ui/click.am");
		assertEquals(24, af.getAnimationTime(0));
		Bitmap[] imgs = { Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888) };
		imgs[0].eraseColor(Color.RED);
		Bitmap out = Bitmap.createBitmap(24, 40, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		// Three loops on, time 13 is the third frame: rows 4 to 27 with the origin at y 20
		af.drawAnimationCycle(c, imgs, 0, 3 * 24 + 13, 12, 20, 1f);
		assertEquals(Color.RED, out.getPixel(0, 4));
		assertEquals(0, out.getPixel(0, 28));
		out.eraseColor(0);
		// Time 23 is the last frame: rows 6 to 29
		af.drawAnimationCycle(c, imgs, 0, 3 * 24 + 23, 12, 20, 1f);
		assertEquals(0, out.getPixel(0, 5));
		assertEquals(Color.RED, out.getPixel(0, 29));
	}
}
