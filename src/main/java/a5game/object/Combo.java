package a5game.object;

import a5game.lucidanimation.AnimationFile;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The "N combo" popup at the last cut fruit: ui/combo.am plays once with the tier image
 * ui/combo{t}.png (t = (N-3)/2) and the number image ui/combo{t}-{N}.png.
 */
public class Combo extends MapElement {
	private AnimationFile anim;
	private Bitmap[] imgs;

	public Combo(int combo, float x, float y) {
		ResManager rm = ResManager.sharedInstance();
		int t = (combo - 3) / 2;
		anim = rm.getAnimation("ui/combo.am");
		imgs = new Bitmap[] { rm.getImage("ui/combo" + t + ".png"), rm.getImage("ui/combo" + t + "-" + combo + ".png") };
		width = imgs[0].getWidth() + imgs[1].getWidth();
		height = imgs[0].getHeight();
		setPos(x, y);
	}

	@Override
	public void cycle() {
		if (++countTime >= anim.getAnimationTime(0)) {
			die();
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		anim.drawAnimationCycle(c, imgs, 0, countTime, posX + offX, posY + offY, 1f);
	}
}
