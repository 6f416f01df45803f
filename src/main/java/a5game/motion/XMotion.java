package a5game.motion;

/**
 * Something that changes a node over time. Run it with XMotionNode.runMotion; the shared
 * XMotionManager advances it and tells the delegate when it ends.
 */
public abstract class XMotion {
	// Free for the caller, e.g. to tell the motion apart in the delegate
	public int tag;
	XMotionDelegate delegate;
	// The node running the motion; null once it was stopped
	XMotionNode target;

	public void setDelegate(XMotionDelegate delegate) {
		this.delegate = delegate;
	}

	void start(XMotionNode node) {
		target = node;
	}

	// Advances by dt seconds; true once the motion has ended
	abstract boolean step(float dt);

	void finish() {
		if (delegate != null) {
			delegate.onMotionFinish(this, target);
		}
	}
}
