/*
 * Builds an achievement row background by stacking image slices top to bottom, each centered on
 * the view's horizontal middle. The constructor halves itemType to pick one of three layouts.
 * getWidth and getHeight report the size of the built stack.
 */
package a5game.object.ui;

import a5game.common.Common;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

/**
 * 成就栏
 */
public class AchievementListItem extends XSprite{
	public static final int ACHBG_TYPE0 = 0;
	public static final int ACHBG_TYPE1 = 1;
	public static final int ACHBG_TYPE2 = 2;

	// 背景
	XSprite achBgSprite0;
	XSprite achBgSprite1;
	XSprite achBgSprite2;
	XSprite achBgSprite3;
	Bitmap achiBg0;
	Bitmap achiBg1;
	Bitmap achiBg2;

	private int type;

	public AchievementListItem(int itemType, Bitmap bg0, Bitmap bg1, Bitmap bg2) {
		this.achiBg0 = bg0;
		this.achiBg1 = bg1;
		this.achiBg2 = bg2;

		// Integer halving pairs item types: 0 and 1 give ACHBG_TYPE0, 2 and 3 ACHBG_TYPE1, 4 and 5
		// ACHBG_TYPE2.
		this.type = itemType / 2;

		initList();
	}

	/***
	 * 初始化成就栏列表
	 * 
	 */
	private void initList() {
		// Each slice has its top at the sum of the heights of the slices above it; any other type
		// builds no slices.
		switch (type) {
		case ACHBG_TYPE0:
			// The shortest layout uses bg2 twice, the first with a Y scale of -1 and the second
			// one slice height below it.
			achBgSprite0 = new XSprite(achiBg2);
			achBgSprite0.setAnchorPoint(0.5f, 0);
			achBgSprite0.setScaleY(-1);
			achBgSprite0.setPosX(Common.viewWidth >> 1);
			addChild(achBgSprite0);

			achBgSprite1 = new XSprite(achiBg2);
			achBgSprite1.setAnchorPoint(0.5f, 0);
			achBgSprite1.setPos(Common.viewWidth >> 1, achBgSprite0.getHeight());
			addChild(achBgSprite1);

			break;

		// Three slices: bg0, bg1, then bg2.
		case ACHBG_TYPE1:
			achBgSprite0 = new XSprite(achiBg0);
			achBgSprite0.setAnchorPoint(0.5f, 0);
			achBgSprite0.setPosX(Common.viewWidth >> 1);
			addChild(achBgSprite0);

			achBgSprite1 = new XSprite(achiBg1);
			achBgSprite1.setAnchorPoint(0.5f, 0);
			achBgSprite1
					.setPos(Common.viewWidth >> 1, achBgSprite0.getHeight());
			addChild(achBgSprite1);

			achBgSprite2 = new XSprite(achiBg2);
			achBgSprite2.setAnchorPoint(0.5f, 0);
			achBgSprite2.setPos(Common.viewWidth >> 1, achBgSprite0.getHeight()
					+ achBgSprite1.getHeight());
			addChild(achBgSprite2);
			break;

		// Four slices: bg0, bg1 twice, then bg2, so the middle is one bg1 taller than ACHBG_TYPE1.
		case ACHBG_TYPE2:
			achBgSprite0 = new XSprite(achiBg0);
			achBgSprite0.setAnchorPoint(0.5f, 0);
			achBgSprite0.setPosX(Common.viewWidth >> 1);
			addChild(achBgSprite0);

			achBgSprite1 = new XSprite(achiBg1);
			achBgSprite1.setAnchorPoint(0.5f, 0);
			achBgSprite1
					.setPos(Common.viewWidth >> 1, achBgSprite0.getHeight());
			addChild(achBgSprite1);

			achBgSprite2 = new XSprite(achiBg1);
			achBgSprite2.setAnchorPoint(0.5f, 0);
			achBgSprite2.setPos(Common.viewWidth >> 1, achBgSprite0.getHeight()
					+ achBgSprite1.getHeight());
			addChild(achBgSprite2);

			achBgSprite3 = new XSprite(achiBg2);
			achBgSprite3.setAnchorPoint(0.5f, 0);
			achBgSprite3.setPos(Common.viewWidth >> 1, achBgSprite0.getHeight()
					+ achBgSprite1.getHeight() + achBgSprite2.getHeight());
			addChild(achBgSprite3);
			break;
		}

	}

	/**
	 * 获取成就栏宽度
	 */
	@Override
	public int getWidth() {
		return achBgSprite0.getWidth();
	}

	/**
	 * 获取成就栏高度
	 */
	@Override
	public int getHeight() {
		// Sums the heights of the two, three or four slices built for the type, and falls back to
		// the parent's height for any other type.
		return type == AchievementListItem.ACHBG_TYPE0 ? achBgSprite0
				.getHeight() + achBgSprite1.getHeight()
				: type == AchievementListItem.ACHBG_TYPE1 ? achBgSprite0
						.getHeight() + achBgSprite1.getHeight()
						+ achBgSprite2.getHeight() : type == AchievementListItem.ACHBG_TYPE2 ? achBgSprite0
						.getHeight()
						+ achBgSprite1.getHeight()
						+ achBgSprite2.getHeight()
						+ achBgSprite3.getHeight()
						: super.getHeight();
	}

}
