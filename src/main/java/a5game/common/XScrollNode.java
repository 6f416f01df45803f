/*
 * Scroll position of a node; XScrollHandler only reads and writes its y.
 */
package a5game.common;

public interface XScrollNode {
	void setScrollX(float x);

	float getScrollX();

	void setScrollY(float y);

	float getScrollY();
}
