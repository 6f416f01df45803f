package a5game.motion;

/**
 * Told when a motion with this delegate ends.
 */
public interface XMotionDelegate {
	/**
	 * motion is the motion the delegate was set on (also a wrapped or sequenced one), node the
	 * node that runs the outer motion.
	 */
	void onMotionFinish(XMotion motion, XMotionNode node);
}
