package a5game.object;

import a5game.resmanager.ResManager;

import android.graphics.Bitmap;

/**
 * How many bomb knocks the super sword has left, over the knocked bomb: bombLeft0, the digit
 * from the strip bombLeftNum and bombLeft1, or bombLeftNone at 0. It rises and fades like
 * NumEffect1.
 */
public class BombLeft extends NumEffect1 {
	public BombLeft(int left, float x, float y) {
		super(images(left), x, y);
	}

	private static Bitmap[] images(int left) {
		ResManager rm = ResManager.sharedInstance();
		if (left == 0) {
			return new Bitmap[] { rm.getImage("ui/bombLeftNone.png") };
		}
		// the strip holds the ten digits 0-9
		Bitmap num = rm.getImage("ui/bombLeftNum.png");
		int w = num.getWidth() / 10;
		return new Bitmap[] { rm.getImage("ui/bombLeft0.png"),
				Bitmap.createBitmap(num, left * w, 0, w, num.getHeight()), rm.getImage("ui/bombLeft1.png") };
	}
}
