/*
 * Shows a centered award panel with a background, a text label and a looping click hint, scaling
 * it in when play is called. Once the scale-in ends, a touch release scales it out, adds the award
 * counts for awardID to FruitData.itemNums and calls the FruitData save methods. isClosed turns
 * true when the scale-out ends. bShown, bClosing and bClosed are set in that order, so the award
 * is added at most once per panel.
 */
package a5game.object.ui;

import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.motion.XAnimationSprite;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * 成就奖励显示
 */
public class AchAwardPop extends XSprite implements XMotionDelegate {
	public static Bitmap awardBgImg = XTool.createImage(true,
			"ui/messageBg.png");
	/**
	 * Both scale motions carry this tag, so onMotionFinish can tell them from other motions run on
	 * awardSprite.
	 */
	public static final int TAG_FINISH = 999;

	public static final int S_AWARDIN = 0;
	public static final int S_AWARDOUT = 1;

	private int state;

	private int[][] achAward = FruitData.achAward;
	private int awardID;
	// 成就奖励弹出面板
	XSprite awardSprite;
	XAnimationSprite clickSprite;

	boolean bShown;
	boolean bClosing;
	boolean bClosed;

	public AchAwardPop(int id, String content) {
		// 成就信息
		awardID = id;
		awardSprite = new XSprite();
		awardSprite.setPos(Common.viewWidth >> 1, Common.viewHeight >> 1);
		addChild(awardSprite);
		// 成就奖励框(背景)
		XSprite awardBgSprite = new XSprite(awardBgImg);
		awardSprite.addChild(awardBgSprite);

		// 成就奖励相关文字
		XLabel awardContentLabel = new XLabel(content, 18, 3);
		awardContentLabel.setMaxWidth(300);
		awardSprite.addChild(awardContentLabel);

		// 点击展开动画
		Bitmap[] clickImgs = new Bitmap[] { XTool.createImage(true,
				"ui/click.png") };
		clickSprite = new XAnimationSprite("ui/click.am", clickImgs);
		// Offsets the hint by half the background's width and height from its position, less 24 /
		// 2 = 12 pixels on each axis.
		clickSprite.setPos(awardBgSprite.getPosX() + awardBgSprite.getWidth()
				/ 2 - 24 / 2, awardBgSprite.getPosY() + awardBgSprite.getHeight()
				/ 2 - 24 / 2);
		clickSprite.getAnimationElement().startAnimation(0);
		awardSprite.addChild(clickSprite);

		// 隐藏
		setVisible(false);

		// 显示标志
		bClosing = false;
		bShown = false;
		bClosed = false;

	}

	@Override
	public void cycle() {
		if (clickSprite != null) {
			clickSprite.cycle();
		}
	}

	public void play() {
		setState(S_AWARDIN);
		setVisible(true);
	}

	private void setState(int newState) {
		state = newState;

		switch (state) {
		case S_AWARDIN: {
			// 载入动画
			float time0 = 0.2f;
			awardSprite.setScale(0);
			XMotion motion = new XScaleTo(time0, 1);
			motion.tag = TAG_FINISH;
			motion.setDelegate(this);
			awardSprite.runMotion(motion);
		}
			break;

		case S_AWARDOUT: {
			// 退出动画
			float time0 = 0.2f;
			awardSprite.setScale(1);

			XMotion motion = new XScaleTo(time0, 0);
			motion.tag = TAG_FINISH;
			motion.setDelegate(this);
			awardSprite.runMotion(motion);
		}

		}

	}

	public boolean isClosed() {
		return bClosed;
	}

	public void handleEvent(XMotionEvent event) {
		// Releases are ignored until the scale-in has finished and after closing has begun, so
		// repeated releases cannot add the award twice.
		if (bShown && !bClosing && !bClosed) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP) {
				setState(S_AWARDOUT);

				bClosing = true;

				// 存入奖励
				FruitData.itemNums[0] += achAward[awardID][0];
				FruitData.itemNums[1] += achAward[awardID][1];
				FruitData.itemNums[2] += achAward[awardID][2];

				// 存储
				FruitData.saveGameSet();
				FruitData.saveGame(0);
			}
		}
	}

	/**
	 * 动画结束回调
	 */
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		if (node == awardSprite) {
			if (motion.tag == TAG_FINISH) {
				if (state == S_AWARDIN) {
					bShown = true;
				} else if (state == S_AWARDOUT) {
					bClosed = true;
				}
			}
		}

	}

}
