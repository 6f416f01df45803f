package a5game.motion;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs every motion started with XMotionNode.runMotion. The game advances it once a frame.
 */
public class XMotionManager {
	private static final XMotionManager instance = new XMotionManager();
	private final ArrayList<XMotion> motions = new ArrayList<XMotion>();

	public static XMotionManager sharedActionManager() {
		return instance;
	}

	void add(XMotion m) {
		motions.add(m);
	}

	void remove(XMotionNode node) {
		for (Iterator<XMotion> it = motions.iterator(); it.hasNext();) {
			XMotion m = it.next();
			if (m.target == node) {
				m.target = null;
				it.remove();
			}
		}
	}

	/**
	 * Advances the motions by dt seconds, drops those that end and tells their delegates. It works
	 * on a copy of the list because delegates start and stop motions; a motion stopped meanwhile
	 * is skipped.
	 */
	public void update(float dt) {
		for (XMotion m : motions.toArray(new XMotion[motions.size()])) {
			if (m.target != null && m.step(dt)) {
				motions.remove(m);
				m.finish();
			}
		}
	}
}
