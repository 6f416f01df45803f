package a5game.motion;

import a5game.common.XFont;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A text sprite, white unless coloured. Its size is that of the text block.
 */
public class XLabel extends XSprite {
	private String text;
	private XFont font;
	private int color = 0xffffffff;
	private int maxWidth = Integer.MAX_VALUE;
	private final ArrayList<String> lines = new ArrayList<String>();
	private int width;

	// Anchored at the top-left
	public XLabel(String text, int fontSize) {
		this(text, fontSize, 4 | 16);
	}

	/**
	 * anchor holds the flags HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16 and BOTTOM 32.
	 */
	public XLabel(String text, int fontSize, int anchor) {
		this.text = text;
		font = new XFont(fontSize);
		setAnchorPoint((anchor & 1) != 0 ? 0.5f : (anchor & 8) != 0 ? 1 : 0,
				(anchor & 2) != 0 ? 0.5f : (anchor & 32) != 0 ? 1 : 0);
		layout();
	}

	// rgb is 24-bit; the label is opaque
	public void setColor(int rgb) {
		color = 0xff000000 | rgb;
	}

	// Wraps the text, character by character, into lines no wider than px
	public void setMaxWidth(int px) {
		maxWidth = px;
		layout();
	}

	private void layout() {
		lines.clear();
		width = 0;
		int start = 0;
		for (int i = 1; i <= text.length(); i++) {
			if (i == text.length() || font.measureText(text.substring(start, i + 1)) > maxWidth) {
				String line = text.substring(start, i);
				lines.add(line);
				width = Math.max(width, font.measureText(line));
				start = i;
			}
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return lines.size() * font.getHeight();
	}

	@Override
	void draw(Canvas c, Paint p, float a) {
		float x = -anchorX * width, y = -anchorY * getHeight();
		int argb = Math.round(a * 255) << 24 | color & 0xffffff;
		for (int i = 0; i < lines.size(); i++) {
			font.drawString(c, lines.get(i), x, y + i * font.getHeight(), argb);
		}
	}
}
