/*
 * Animates an achievement notice at the top of the view. play calls Utilities.spPlay and fades in
 * a light image, which then fades out while the bar with icon and name appears. After a one-second
 * pause the bar slides up by the light image's height. Each step starts from onMotionFinish when
 * the previous step's tagged motion ends, and isClosed turns true after the slide.
 */
package a5game.object.ui;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.Utilities;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseIn;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

/**
 * 成就达成提示
 * 
 */
public class AchievementPop extends XSprite implements XMotionDelegate {

	public static Bitmap achBgImg0 = XTool.createImage(true,
			"ui/acv-ui-1.png");
	public static Bitmap achBgImg1 = XTool.createImage(true,
			"ui/acv-ui.png");

	public static final int TAG_FINISH = 999;

	public static final int S_LIGHTSHOW = 0;
	public static final int S_LIGHTFADE = 1;
	public static final int S_ACHOUT = 2;

	private int state;

	XSprite achSprite;
	XSprite achLightSprite;

	/**
	 * Slide distance for the bar, taken from the light image rather than the bar background.
	 */
	int achHeight;

	boolean bClosed;

	public AchievementPop(Bitmap iconImg, String achName) {
		// 成就栏
		achSprite = new XSprite();
		achSprite.setAnchorPoint(0.5f, 0);
		achSprite.setPos(Common.viewWidth >> 1, 0);
		addChild(achSprite);

		XSprite achBgSprite = new XSprite(achBgImg1);
		achBgSprite.setAnchorPoint(0.5f, 0);
		achSprite.addChild(achBgSprite);

		int achContY = 16;
		XSprite achContSprite = new XSprite();
		achSprite.addChild(achContSprite);
		// 成就栏内容

		// 成就Icon
		XSprite achIconSprite = new XSprite(iconImg);
		achIconSprite.setAnchorPoint(0, 0.5f);
		achIconSprite.setScale(0.8f);
		achContSprite.addChild(achIconSprite);

		// 成就名称
		int achNameDX = 4;
		XLabel achNameLabel = new XLabel(achName, 12, 6);
		achNameLabel.setPos(achIconSprite.getWidth() + achNameDX, 0);
		achContSprite.addChild(achNameLabel);

		// Shifts the icon-and-name group left by half its width so it centres on the bar; unary
		// minus binds before the shift, so an icon width of 40 and a 100-pixel label give -(144)
		// >> 1 = -72, and odd totals round down, as -145 >> 1 = -73.
		achContSprite.setPos(-(achIconSprite.getWidth() + achNameDX + achNameLabel
				.getWidth()) >> 1, achContY);

		achLightSprite = new XSprite(achBgImg0);
		achLightSprite.setAnchorPoint(0.5f, 0);
		achLightSprite.setPos(Common.viewWidth >> 1, 0);
		addChild(achLightSprite);

		achHeight = achLightSprite.getHeight();

		setVisible(false);
	}

	public void play() {
		Utilities.spPlay(101, 1, 1, 0, 0, 1);
		setState(S_LIGHTSHOW);
		setVisible(true);
	}

	private void setState(int newState) {
		state = newState;

		switch (state) {
		case S_LIGHTSHOW: {
			achLightSprite.setVisible(true);
			achSprite.setVisible(false);
			// 载入动画
			float time0 = 0.3f;

			float rate0 = 4f;
			achLightSprite.setAlpha(0);

			XMotion motion = new XEaseIn(new XFadeTo(time0, 1), rate0);
			motion.tag = TAG_FINISH;
			motion.setDelegate(this);
			achLightSprite.runMotion(motion);
		}
			break;

		case S_LIGHTFADE: {
			achSprite.setVisible(true);
			// 淡出动画
			float time0 = 0.2f;

			achLightSprite.setAlpha(1);

			XMotion motion = new XFadeTo(time0, 0);
			motion.tag = TAG_FINISH;
			motion.setDelegate(this);
			achLightSprite.runMotion(motion);

		}
			break;

		case S_ACHOUT: {
			achLightSprite.setVisible(false);
			float time0 = 1;
			float time1 = 0.3f;

			// Only the move carries the tag and delegate, so the pause alone does not close the
			// notice.
			XFiniteTimeMotion[] motions = {
					new XDelayTime(time0),
					new XMoveBy(time1, 0, -achHeight) };
			motions[1].tag = TAG_FINISH;
			motions[1].setDelegate(this);
			achSprite.runMotion(new XSequence(motions));
		}
			break;

		}

	}

	public boolean isClosed() {
		return bClosed;
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// State advances only on tagged motions of achLightSprite.
		if (node == achLightSprite) {
			if (motion.tag == TAG_FINISH) {
				if (state == S_LIGHTSHOW) {
					setState(S_LIGHTFADE);
				} else if (state == S_LIGHTFADE) {
					setState(S_ACHOUT);
				}
			}
		}

		// The closing slide is the only tagged motion run on achSprite, so its end marks the
		// notice closed.
		if (node == achSprite) {
			if (motion.tag == TAG_FINISH) {
				bClosed = true;
			}
		}

	}
}
