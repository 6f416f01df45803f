package a5game.motion;

/**
 * Moves the node by (dx, dy) from where it is when the motion starts.
 */
public class XMoveBy extends XFiniteTimeMotion {
	private float dx, dy, startX, startY;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		startX = node.posX;
		startY = node.posY;
	}

	@Override
	void update(float t) {
		target.setPos(startX + dx * t, startY + dy * t);
	}
}
