package a5game.motion;

/**
 * A motion that lasts a duration in seconds.
 */
public abstract class XFiniteTimeMotion extends XMotion {
	float duration;
	float elapsed;

	XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}

	@Override
	void start(XMotionNode node) {
		super.start(node);
		elapsed = 0;
	}

	@Override
	boolean step(float dt) {
		elapsed += dt;
		update(elapsed < duration ? elapsed / duration : 1);
		return elapsed >= duration;
	}

	// Applies the progress t (0 at the start, 1 at the end) to the target
	void update(float t) {
	}
}
