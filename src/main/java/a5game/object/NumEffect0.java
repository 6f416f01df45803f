package a5game.object;

import android.graphics.Bitmap;

/**
 * The +3/+5/+10 popup over a cut fruit: rises and fades like NumEffect1.
 */
public class NumEffect0 extends NumEffect1 {
	public NumEffect0(Bitmap img, float x, float y) {
		super(img, x, y);
	}
}
