package a5game.object;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A point of the blade trail. It expires after LIFE frames, so a stroke fades and stops cutting
 * once the finger rests or lifts. Player draws the trail itself.
 */
public class PlayerPoint extends MapElement {
	private static final int LIFE = 8;

	public PlayerPoint() {
	}

	public PlayerPoint(float x, float y) {
		setPos(x, y);
	}

	@Override
	public void cycle() {
		if (++countTime >= LIFE) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint paint, float offX, float offY) {
	}
}
