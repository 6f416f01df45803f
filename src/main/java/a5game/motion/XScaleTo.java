package a5game.motion;

/**
 * Changes the node's uniform scale to a target value.
 */
public class XScaleTo extends XFiniteTimeMotion {
	private float scale, startScale;

	public XScaleTo(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		startScale = node.scaleX;
	}

	@Override
	void update(float t) {
		target.setScale(startScale + (scale - startScale) * t);
	}
}
