package a5game.motion;

/**
 * Runs another motion on an accelerating time curve, t to the power rate. The delegate and tag
 * of the wrapper are the ones used; the wrapped motion's are not.
 */
public class XEaseIn extends XFiniteTimeMotion {
	private XFiniteTimeMotion inner;
	private float rate;

	public XEaseIn(XFiniteTimeMotion inner, float rate) {
		super(inner.duration);
		this.inner = inner;
		this.rate = rate;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		inner.start(node);
	}

	@Override
	void update(float t) {
		inner.update((float) Math.pow(t, rate));
	}
}
