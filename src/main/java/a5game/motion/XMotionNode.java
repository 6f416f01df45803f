package a5game.motion;

/**
 * What motions act on: a position in the parent's coordinates, a scale and an alpha (0..1).
 */
public abstract class XMotionNode {
	float posX, posY;
	float scaleX = 1, scaleY = 1;
	float alpha = 1;

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float scale) {
		scaleX = scale;
	}

	public void setScaleY(float scale) {
		scaleY = scale;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	// Starts m on this node; several motions may run on a node at once
	public void runMotion(XMotion m) {
		m.start(this);
		XMotionManager.sharedActionManager().add(m);
	}

	// Drops this node's running motions at once, without telling their delegates
	public void stopAllMotions() {
		XMotionManager.sharedActionManager().remove(this);
	}
}
