package a5game.motion;

/**
 * Runs another motion on a decelerating time curve, t to the power 1/rate.
 */
public class XEaseOut extends XEaseIn {
	public XEaseOut(XFiniteTimeMotion inner, float rate) {
		super(inner, 1 / rate);
	}
}
