package a5game.motion;

/**
 * Moves the node to (x, y) in its parent's coordinates.
 */
public class XMoveTo extends XFiniteTimeMotion {
	private float x, y, startX, startY;

	public XMoveTo(float duration, float x, float y) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		startX = node.posX;
		startY = node.posY;
	}

	@Override
	void update(float t) {
		target.setPos(startX + (x - startX) * t, startY + (y - startY) * t);
	}
}
