package a5game.common.styledtext;

import static org.junit.Assert.assertEquals;

import a5game.common.XFont;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollStyledTextTest {

	// Green default text with a red run, wrapped after four glyphs: line 0 is green then red,
	// line 1 green, and the tags draw nothing.
	@Test
	public void colourRunsAreSplitAndWrapped() {
		XFont font = new XFont(20);
		int w2 = font.measureText("MM"), w4 = font.measureText("MMMM"), h = font.getHeight();
		ScrollStyledText st = new ScrollStyledText("MM<c=ffff0000,0,0>MMM</c>M", w4, font,
				new Style(0xff00ff00, 0, (byte) 0), (byte) 0);
		st.setScrollParam(200, h, 2);
		Bitmap bmp = Bitmap.createBitmap(w4 + 20, 3 * h, Bitmap.Config.ARGB_8888);
		st.draw(new Canvas(bmp), 0, 0);

		assertEquals("g", colours(bmp, 0, w2, 0, h));
		assertEquals("r", colours(bmp, w2, w4, 0, h));
		assertEquals("rg", colours(bmp, 0, w4, h, 2 * h));
		assertEquals("", colours(bmp, w4, w4 + 20, 0, 3 * h) + colours(bmp, 0, w4, 2 * h, 3 * h));
	}

	// The strong colours found in a region: "r", "g" or both
	private static String colours(Bitmap b, int x0, int x1, int y0, int y1) {
		boolean r = false, g = false;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				int p = b.getPixel(x, y);
				r |= (p >>> 24) > 200 && (p >> 16 & 0xff) > 200 && (p >> 8 & 0xff) < 50;
				g |= (p >>> 24) > 200 && (p >> 8 & 0xff) > 200 && (p >> 16 & 0xff) < 50;
			}
		}
		return (r ? "r" : "") + (g ? "g" : "");
	}
}
