package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A text size. Positions are the left/top of the line.
 */
public class XFont {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public XFont(int size) {
		paint.setTextSize(size);
	}

	public int measureText(String s) {
		return Math.round(paint.measureText(s));
	}

	// Line height in pixels
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	// argb is a full ARGB colour
	public void drawString(Canvas c, String s, float x, float y, int argb) {
		paint.setColor(argb);
		c.drawText(s, x, y - paint.getFontMetricsInt().ascent, paint);
	}
}
