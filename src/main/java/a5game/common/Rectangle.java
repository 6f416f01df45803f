/*
 * Mutable integer box with public fields: position x, y and size width, height.
 */
package a5game.common;

public class Rectangle {
	public int x, y, width, height;
}
