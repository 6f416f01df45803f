package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Plays a ".am" animation with its origin at the sprite's position (the anchor does not apply).
 * cycle() advances it by one frame.
 */
public class XAnimationSprite extends XSprite {
	private AnimationElement element;

	public XAnimationSprite(String amPath, Bitmap[] images) {
		AnimationFile file = new AnimationFile();
		file.load(amPath);
		element = new AnimationElement(file, images);
	}

	public AnimationElement getAnimationElement() {
		return element;
	}

	@Override
	public void cycle() {
		element.cycle();
	}

	@Override
	void draw(Canvas c, Paint p, float a) {
		element.draw(c, a);
	}
}
