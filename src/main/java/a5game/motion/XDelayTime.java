package a5game.motion;

/**
 * Does nothing for its duration (a pause in a sequence).
 */
public class XDelayTime extends XFiniteTimeMotion {
	public XDelayTime(float duration) {
		super(duration);
	}
}
