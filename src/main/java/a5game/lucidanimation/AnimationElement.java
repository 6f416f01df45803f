package a5game.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Plays one animation of a file at a time, looping, with the time counted in game frames.
 */
public class AnimationElement {
	private AnimationFile file;
	private Bitmap[] images;
	private int anim, time;

	public AnimationElement(AnimationFile file, Bitmap[] images) {
		this.file = file;
		this.images = images;
	}

	// Selects animation animIndex and restarts its time
	public void startAnimation(int animIndex) {
		anim = animIndex;
		time = 0;
	}

	public void cycle() {
		time++;
	}

	// Draws the current frame with its origin at (0, 0)
	public void draw(Canvas c, float alpha) {
		file.drawAnimationCycle(c, images, anim, time, 0, 0, 1, 1, 0, false, alpha);
	}
}
