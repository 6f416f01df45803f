/*
 * Records the node's alpha when started and blends it toward the target by progress t, so it ends
 * exactly on the target.
 */
package a5game.motion;

/**
 * Changes the node's alpha (0..1) to a target value.
 */
public class XFadeTo extends XFiniteTimeMotion {
	private float alpha, startAlpha;

	public XFadeTo(float duration, float alpha) {
		super(duration);
		this.alpha = alpha;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		startAlpha = node.alpha;
	}

	@Override
	void update(float t) {
		target.setAlpha(startAlpha + (alpha - startAlpha) * t);
	}
}
