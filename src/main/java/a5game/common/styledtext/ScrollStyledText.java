package a5game.common.styledtext;

import a5game.common.XFont;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Text wrapped per character to a width, with '\n' line breaks and <c=AARRGGBB,n,m>...</c>
 * colour runs; text outside a tag has the default style (white when it is null). Text taller
 * than the scroll view height scrolls up inside it as it is drawn.
 */
public class ScrollStyledText {
	// A piece of one line in one colour, x relative to the line start
	private static class Run {
		final String text;
		final int color, x, line;

		Run(String text, int color, int x, int line) {
			this.text = text;
			this.color = color;
			this.x = x;
			this.line = line;
		}
	}

	private final ArrayList<Run> runs = new ArrayList<Run>();
	private final XFont font;
	private final int width;
	private int lines = 1;
	private int viewHeight, lineHeight, speed;
	private int scrollY;

	// mode is taken and not used
	public ScrollStyledText(String text, int width, XFont font, Style style, byte mode) {
		this.font = font;
		this.width = width;
		lineHeight = font.getHeight();
		int defColor = style != null ? style.color : 0xffffffff;
		int color = defColor;
		StringBuilder line = new StringBuilder();
		StringBuilder run = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (text.startsWith("<c=", i) || text.startsWith("</c>", i) || ch == '\n') {
				addRun(run, line, color);
				if (ch == '\n') {
					newLine(line);
				} else if (text.charAt(i + 1) == 'c') {
					color = (int) Long.parseLong(text.substring(i + 3, text.indexOf(',', i)), 16);
				} else {
					color = defColor;
				}
				if (ch == '<') {
					i = text.indexOf('>', i);
				}
				continue;
			}
			if (line.length() > 0 && font.measureText(line.toString() + ch) > width) {
				addRun(run, line, color);
				newLine(line);
			}
			line.append(ch);
			run.append(ch);
		}
		addRun(run, line, color);
	}

	private void addRun(StringBuilder run, StringBuilder line, int color) {
		if (run.length() > 0) {
			int x = font.measureText(line.substring(0, line.length() - run.length()));
			runs.add(new Run(run.toString(), color, x, lines - 1));
			run.setLength(0);
		}
	}

	private void newLine(StringBuilder line) {
		lines++;
		line.setLength(0);
	}

	/**
	 * viewHeight: the visible height; lineHeight: the line pitch; speed: pixels scrolled per
	 * draw while the text is taller than viewHeight.
	 */
	public void setScrollParam(int viewHeight, int lineHeight, int speed) {
		this.viewHeight = viewHeight;
		this.lineHeight = lineHeight;
		this.speed = speed;
	}

	// (x,y) is the top-left of the first line
	public void draw(Canvas c, float x, float y) {
		int textHeight = lines * lineHeight;
		boolean scroll = textHeight > viewHeight;
		c.save();
		if (scroll) {
			c.clipRect(x, y, x + width, y + viewHeight);
		}
		for (Run r : runs) {
			font.drawString(c, r.text, x + r.x, y + r.line * lineHeight - scrollY, r.color);
		}
		c.restore();
		if (scroll) {
			// After the last line leaves the top, the text comes in again from the bottom
			scrollY += speed;
			if (scrollY > textHeight) {
				scrollY = -viewHeight;
			}
		}
	}
}
