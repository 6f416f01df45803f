package a5game.common.styledtext;

/**
 * What a <c=AARRGGBB,n,m> tag describes: a full ARGB text colour. The two numbers (always 0 in
 * the game) are taken and not used.
 */
public class Style {
	final int color;

	public Style(int color, int n, byte m) {
		this.color = color;
	}
}
