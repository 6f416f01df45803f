package a5game.lucidanimation;

import a5game.common.Rectangle;

import java.util.ArrayList;

/**
 * A frame of an animation: how many game frames it shows, its hit box relative to the origin,
 * and its parts in drawing order.
 */
public class AnimationFrame {
	public Rectangle bodyRect = new Rectangle();
	int ticks;
	// Each part is {0, image, sx, sy, sw, sh, dx, dy}, as the values of its "part" line
	final ArrayList<int[]> parts = new ArrayList<int[]>();
}
