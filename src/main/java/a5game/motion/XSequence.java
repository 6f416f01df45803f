package a5game.motion;

/**
 * Runs motions one after another on the same node. Each motion's delegate is told when that
 * motion ends, with the node that runs the sequence.
 */
public class XSequence extends XFiniteTimeMotion {
	private XFiniteTimeMotion[] motions;
	private int cur;

	public XSequence(XFiniteTimeMotion[] motions) {
		super(0);
		this.motions = motions;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		cur = 0;
		motions[0].start(node);
	}

	// The time left over when a motion ends goes to the next one
	@Override
	boolean step(float dt) {
		while (true) {
			XFiniteTimeMotion m = motions[cur];
			float left = m.duration - m.elapsed;
			if (!m.step(dt)) {
				return false;
			}
			m.finish();
			// The delegate may have stopped the node's motions
			if (target == null) {
				return false;
			}
			if (++cur == motions.length) {
				return true;
			}
			motions[cur].start(target);
			dt -= left;
			if (dt <= 0) {
				return false;
			}
		}
	}
}
