package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;

/**
 * Game-play state. The state field selects the active overlay: 7 teaching, 11 billing, 12 message,
 * 13 welcome. Each goto method saves the current state in its own pre field so the matching leave
 * can restore it.
 */
public class GS_Game implements A5GameState {

	int[] goal;
	// sms message
	GS_Sms gs_sms;
	private boolean bSuc;
	GS_Message gs_message;

	// pre state
	int state, preSmsState, preMesState, preWelState;

	private int score, scoreSum;
	
	byte welState;

	private Bitmap kiwiBackImg, bHoleBackImg, litchiBombImg, litchiBackImg;
	private Bitmap[] litchiBombBallImgs;
	private float kiwiBackWidth, litchiBackWidth, litchiBackHeight,
			kiwiBackHeight, bHoleBackWidth, bHoleBackHeight;

	
	public AnimationFile sumSucAnimationFile;
	public Bitmap sumSucImages[];
	
	private Bitmap sumBgImg;
	private Bitmap sumSWordImg, sumTargetImg;
	private Bitmap[] sumNumImgs;
	private float sumSWordX, sumSWordY, sumScoreX, sumScoreY, sumTargetX,
			sumTargetY, sumGoalX, sumGoalY;
	private float sumScoreWidth, sumTargetWidth;
	private Bitmap sumFailImg;
	private float sumBgX, sumBgY, sumTransY;
	private Bitmap sumGoImg, sumRetryImg, sumEStarImg;
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	private float sumFailX, sumFailY, sumGoX, sumGoY, sumRetryX, sumRetryY,
			sumSucX, sumSucY;
	private float[] sumRStarX, sumRStarY;
	private float sumBtnWidth, sumBtnHeight;
	private float[] sumBtnXs, sumBtnYs;
	private static int sumBtnDx = 40, sumRStarDx = 54;

	private boolean sumResult;
	private float sumResultAlpha, sumResultZoom;
	private int stageID;

	private float uiDoubleTarX, uiDoubleTarY, uiDoubleTransX, uiDoubleTransY,
			uiDoubleHeight;
	private float teachBgAlpha, teachNextWidth, teachNextHeight;
	private float teachTransY, teachTransX;
	private Bitmap[] teachImgs;
	private Bitmap teachNextImg;
	private float[] teachX, teachY, teachNextX, teachNextY;
	private int teachTotal, teachNextNum;
	private int teachIndex, teachState;

	private float smsXX, smsXY, smsXWidth, smsXHeight;

	private float welBgX, welBgY, welWordX, welWordY;
	private Bitmap welBgImg, welWordImg;

	// the double-score panel starts hidden just above the screen
	private void initUIDoublePos() {
		uiDoubleTarX = 0.0f;
		uiDoubleTarY = -uiDoubleHeight;
		uiDoubleTransX = uiDoubleTarX;
		uiDoubleTransY = uiDoubleTarY;
	}

	private void loadGameRes() {

		// 加载飞出水果
		for (int i = 0; i < 25; i++) {
			ResManager.sharedInstance().loadRes(1,
					"enemy/enemy" + i + ".png");
		}
		ResManager.sharedInstance().loadRes(2, "enemy/enemy18.am");

		// 加载切水果时的效果
		for (int i = 0; i < 25; i++) {
			// Indices 18, 22, 23 and 24 get no cut images. Their two halves exist only for the
			// other 21 indices.
			if (i == 18 || i == 22 || i == 24  ||i == 23) {
				// 这些没有切水果的特效
				continue;
			}
			ResManager.sharedInstance().loadRes(1,
					"cutFruit/cutFruit" + i + "_0.png");
			ResManager.sharedInstance().loadRes(1,
					"cutFruit/cutFruit" + i + "_1.png");
		}

		// 剩余炸弹道具数量
		ResManager.sharedInstance().loadRes(1, "ui/bombLeft0.png");
		ResManager.sharedInstance().loadRes(1, "ui/bombLeft1.png");
		ResManager.sharedInstance().loadRes(1, "ui/bombLeftNone.png");
		ResManager.sharedInstance().loadRes(1, "ui/bombLeftNum.png");

		// 特殊水果的背景图
		litchiBackImg = XTool.createImage("effect/sp-fruit0.png");
		litchiBackWidth = litchiBackImg.getWidth();
		litchiBackHeight = litchiBackImg.getHeight();

		litchiBombImg = XTool.createImage("effect/lich-bomb.png");
		litchiBombBallImgs = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			litchiBombBallImgs[i] = XTool.createImage("effect/lich-bombdot0"
					+ i + ".png");
		}

		kiwiBackImg = XTool.createImage("effect/sp-fruit1.png");
		kiwiBackWidth = kiwiBackImg.getWidth();
		kiwiBackHeight = kiwiBackImg.getHeight();

		bHoleBackImg = XTool.createImage("effect/sp-fruit2.png");
		bHoleBackWidth = bHoleBackImg.getWidth();
		bHoleBackHeight = bHoleBackImg.getHeight();

		// 切水果时的果汁效果————图片
		for (int i = 0; i < 5; i++) {
			ResManager.sharedInstance().loadRes(1,
					"effect/effect" + i + "_0.png");
			ResManager.sharedInstance().loadRes(1,
					"effect/effect" + i + "_1.png");
		}

		// 切水果时的果汁效果————粒子
		for (int i = 0; i < 5; i++) {
			ResManager.sharedInstance().loadRes(1, "effect/juiceb" + i + ".png");
		}

		// 连击提示：ui/combo目录下的动画和分值
		ResManager.sharedInstance().loadRes(2, "ui/combo.am");
		for (int i = 0; i < 4; i++) {
			ResManager.sharedInstance().loadRes(1, "ui/combo" + i + ".png");
		}
		// Each pair of i shares one combo image. This loads combo0-3, combo0-4, combo1-5,
		// combo1-6, combo2-7, combo2-8, combo3-9 and combo3-10.
		for (int i = 0; i < 8; i++) {
			ResManager.sharedInstance().loadRes(1,
					"ui/combo" + (i / 2) + "-" + (i + 3) + ".png");
		}

	}

	public void loadSumRes() {

		sumBgImg = XTool.createImage("ui/sumBg.png");

		sumEStarImg = XTool.createImage("ui/sumEStar.png");

		sumFailImg = XTool.createImage("ui/sumFail.png");

		sumNumImgs = new Bitmap[2];
		sumNumImgs[0] = XTool.createImage("ui/sumNum0.png");
		sumNumImgs[1] = XTool.createImage("ui/uiNum0.png");

		for (int i = 0; i < sumRStarImgs.length; i++) {
			sumRStarImgs[i] = XTool.createImage("ui/sumRStar" + i + ".png");
		}

		sumSucAnimationFile = new AnimationFile();
		sumSucAnimationFile.load("ui/sumSuc.am");
		
		sumSucImages = new Bitmap[2];
		sumSucImages[0] = XTool.createImage("ui/sumSuc.png");
		sumSucImages[1] = XTool.createImage("ui/sumShine.png");
		
		sumTargetImg = XTool.createImage("ui/sumTarget.png");
		// The digit strip holds ten glyphs, so one digit is a tenth of its width. With a 200 px
		// strip and a goal of 350, the width is the label width plus 200 * 3 / 10 = 60. The
		// product is divided in integer arithmetic before it is added.
		sumTargetWidth = sumTargetImg.getWidth() + sumNumImgs[1].getWidth()
				* String.valueOf(goal[1]).length() / 10;
		sumTargetX = Common.viewWidth / 2 - sumTargetWidth / 2;

		// Screens 320 px high get their own fixed layout. Every other height uses the larger one.
		if (Common.viewHeight == 320) {
			sumTargetY = 112;
		} else {
			sumTargetY = 165;
		}
		sumGoalX = sumTargetX + sumTargetImg.getWidth();
		sumGoalY = sumTargetY + sumTargetImg.getHeight() / 2
				- sumNumImgs[1].getHeight() / 2;

		sumSWordImg = XTool.createImage("ui/sumSWord.png");
		sumScoreWidth = sumSWordImg.getWidth()
				+ 10
				+ sumNumImgs[0].getWidth() * String.valueOf(score).length()
				/ 10;
		sumSWordX = Common.viewWidth / 2 - sumScoreWidth / 2;
		if (Common.viewHeight == 320) {
			sumSWordY = 165;
		} else {
			sumSWordY = 250;
		}
		sumScoreX = sumSWordX + 5 + sumSWordImg.getWidth() / 2 + sumScoreWidth
				/ 2;
		sumScoreY = sumSWordY + sumSWordImg.getHeight() / 2
				- sumNumImgs[0].getHeight() / 2;

		// The panel starts one full screen height above the view.
		sumTransY = -Common.viewHeight;
		sumBgX = Common.viewWidth / 2 - sumBgImg.getWidth() / 2;
		sumBgY = Common.viewHeight / 2 - sumBgImg.getHeight() / 2;

		sumBtnXs = new float[2];
		sumBtnYs = new float[2];

		// The left button's right edge is sumBtnDx left of centre and the right button's left edge
		// is sumBtnDx right of centre. That leaves a gap of 80 px with sumBtnDx = 40.
		sumBtnXs[0] = Common.viewWidth / 2 - sumBtnDx - sumBtnWidth;
		sumBtnXs[1] = Common.viewWidth / 2 + sumBtnDx;

		// Both buttons hang 10 px below the bottom edge of the background.
		sumBtnYs[0] = sumBgY + sumBgImg.getHeight() - sumBtnHeight + 10;
		sumBtnYs[1] = sumBgY + sumBgImg.getHeight() - sumBtnHeight + 10;

		if (Common.viewHeight == 320) {
			sumFailX = Common.viewWidth * 308 / 480.0f;
			sumFailY = 125;
		} else {
			sumFailX = 520;
			sumFailY = 190;
		}
		// sumGoImg and sumRetryImg must already be loaded, because their sizes centre them on the
		// buttons.
		sumGoX = sumBtnXs[1] + sumBtnWidth / 2 - sumGoImg.getWidth() / 2;
		sumGoY = sumBtnYs[1] + sumBtnHeight / 2 - sumGoImg.getHeight() / 2;

		sumRetryX = sumBtnXs[0] + sumBtnWidth / 2 - sumRetryImg.getWidth() / 2;
		sumRetryY = sumBtnYs[0] + sumBtnHeight / 2 - sumRetryImg.getHeight()
				/ 2;

		sumRStarX = new float[3];
		sumRStarY = new float[3];
		// sumRStarDx is static, so setting it to 32 here keeps it at 32 for every later instance
		// in the process.
		if (Common.viewHeight == 320) {
			sumRStarDx = 32;
		}
		// The left star's right edge sits sumRStarDx left of centre, the right star's left edge
		// sits sumRStarDx right of centre, and the middle star is centred and drawn 8 px higher.
		sumRStarX[0] = Common.viewWidth / 2 - sumRStarDx
				- sumRStarImgs[0].getWidth();
		sumRStarX[1] = Common.viewWidth / 2 - sumRStarImgs[1].getWidth() / 2;
		sumRStarX[2] = Common.viewWidth / 2 + sumRStarDx;

		sumRStarY[0] = 40;
		sumRStarY[1] = 32;
		sumRStarY[2] = sumRStarY[0];

		if (Common.viewHeight == 320) {
			sumSucX = Common.viewWidth * 345 / 480.0f;
			sumSucY = 153;
		} else {
			sumSucX = 575;
			sumSucY = 230;
		}

		// The displayed score total starts from zero each time the summary opens.
		scoreSum = 0;
		
		// Progress advances only when the stage is won and it is the newest unlocked stage, so
		// replaying an older stage unlocks nothing. The checks run from the highest threshold
		// down, so each unlock grants exactly one achievement: 18 at 1, 19 at 7, 20 at 14, 21 at
		// 21, 22 at 28.
		if(sumResult && stageID == FruitData.stageNextID){
			FruitData.stageNextID++;
			// Reaching 28 caps stageNextID at 27 and sets bBuyClassic, so stageNextID stays within
			// 0..27.
			if(FruitData.stageNextID >= 28){
				FruitData.bBuyClassic = true;
				FruitData.stageNextID = 27;
				FruitData.achievement(22);
			}else if(FruitData.stageNextID >= 21){
				FruitData.achievement(21);
			}else if(FruitData.stageNextID >= 14){
				FruitData.achievement(20);
			}else if(FruitData.stageNextID >= 7){
				FruitData.achievement(19);
			}else if(FruitData.stageNextID >= 1){
				FruitData.achievement(18);
			}
		}
		
		sumResultZoom = 3;
		sumResultAlpha = 0.5f;

	}
	
	public void loadCOverRes() {

		sumBgImg = XTool.createImage("ui/cSumBg.png");

		sumNumImgs = new Bitmap[2];
		sumNumImgs[0] = XTool.createImage("ui/sumNum0.png");
		sumNumImgs[1] = XTool.createImage("ui/uiNum0.png");

		sumGoImg = XTool.createImage("ui/home.png");

		// The classic-mode summary sizes its second row from FruitData.classicScore and does not
		// touch stage progress.
		sumTargetImg = XTool.createImage("ui/sumHigh.png");
		sumTargetWidth = sumTargetImg.getWidth() + sumNumImgs[1].getWidth()
				* String.valueOf(FruitData.classicScore).length() / 10;
		sumTargetX = Common.viewWidth / 2 - sumTargetWidth / 2;

		if (Common.viewHeight == 320) {
			sumTargetY = 115;
		} else {
			sumTargetY = 165;
		}
		sumGoalX = sumTargetX + sumTargetImg.getWidth();
		sumGoalY = sumTargetY + sumTargetImg.getHeight() / 2
				- sumNumImgs[1].getHeight() / 2;

		sumSWordImg = XTool.createImage("ui/sumSWord.png");
		sumScoreWidth = sumSWordImg.getWidth()
				+ 10
				+ sumNumImgs[0].getWidth() * String.valueOf(score).length()
				/ 10;
		sumSWordX = Common.viewWidth / 2 - sumScoreWidth / 2;
		if (Common.viewHeight == 320) {
			sumSWordY = 164;
		} else {
			sumSWordY = 250;
		}
		sumScoreX = sumSWordX + 5 + sumSWordImg.getWidth() / 2 + sumScoreWidth
				/ 2;
		sumScoreY = sumSWordY + sumSWordImg.getHeight() / 2
				- sumNumImgs[0].getHeight() / 2;

		sumTransY = -Common.viewHeight;
		sumBgX = Common.viewWidth / 2 - sumBgImg.getWidth() / 2;
		sumBgY = Common.viewHeight / 2 - sumBgImg.getHeight() / 2;

		sumBtnXs = new float[2];
		sumBtnYs = new float[2];

		sumBtnXs[0] = Common.viewWidth / 2 - sumBtnDx - sumBtnWidth;
		sumBtnXs[1] = Common.viewWidth / 2 + sumBtnDx;

		sumBtnYs[0] = sumBgY + sumBgImg.getHeight() - sumBtnHeight + 10;
		sumBtnYs[1] = sumBgY + sumBgImg.getHeight() - sumBtnHeight + 10;

		sumGoX = sumBtnXs[1] + sumBtnWidth / 2 - sumGoImg.getWidth() / 2;
		sumGoY = sumBtnYs[1] + sumBtnHeight / 2 - sumGoImg.getHeight() / 2;

		// sumRetryImg is not loaded here, so it must already be set.
		sumRetryX = sumBtnXs[0] + sumBtnWidth / 2 - sumRetryImg.getWidth() / 2;
		sumRetryY = sumBtnYs[0] + sumBtnHeight / 2 - sumRetryImg.getHeight()
				/ 2;
	}

	private void gotoSMS(int pState, byte smsType) {
		Utilities.pauseMusic();
		gs_sms = new GS_Sms();
		gs_sms.init();
		bSuc = false;

		// Type 0 positions the close box relative to teachImgs[0], so the teaching pages must be
		// loaded before this is called.
		if (smsType == 0) {
			if (Common.viewHeight == 320) {
				smsXWidth = 32;
				smsXHeight = 32;
				smsXX = Common.viewWidth / 2 - teachImgs[0].getWidth() / 2 + 5;
				smsXY = Common.viewHeight / 2 - teachImgs[0].getHeight() / 2
						+ 212;

			} else {
				smsXWidth = 45;
				smsXHeight = 56;
				smsXX = Common.viewWidth / 2 - teachImgs[0].getWidth() / 2
						+ 10;
				smsXY = Common.viewHeight / 2 - teachImgs[0].getHeight() / 2
						+ 355;
			}
		} else {
			if (Common.viewHeight == 320) {
				smsXWidth = 30;
				smsXHeight = 30;
				smsXX = Common.viewWidth / 2 + 115;
				smsXY = Common.viewHeight / 2 - 105;
			} else {
				smsXWidth = 40;
				smsXHeight = 40;
				smsXX = Common.viewWidth / 2 + 189;
				smsXY = Common.viewHeight / 2 - 165;
			}
		}

		// The state is saved before it is switched to 11, so leaveSMS can return to it.
		preSmsState = state;
		state = 11;
		gs_sms.gotoSMSui(this, pState, smsType);
	}

	public void leaveSMS(int cb) {
		gs_sms.relRes();
		gs_sms = null;
		GS_Sms.instance = null;

		// The state is restored before gotoMessage runs, so the message records the pre-billing
		// state rather than 11.
		state = preSmsState;

		// bSuc becomes true only for cb 0. Other cb values other than 1 and 3 show no message.
		if (cb == 0) {
			bSuc = true;
			gotoMessage("购买成功");
		} else if (cb == 1) {
			gotoMessage("购买失败");
		} else if (cb == 3) {
			gotoMessage("获取计费信息失败");
		}
		
		// Music restarts only when no message was opened, because gotoMessage sets the state to
		// 12, and only when the restored state is 0.
		if (state == 0) {
			Utilities.startMusic();
		}
	}

	private void gotoMessage(String str) {
		Utilities.pauseMusic();
		// A new message replaces any previous one.
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(str, true);
		preMesState = state;
		state = 12;
	}

	private void leaveMessage() {
		// This only changes the message's own state. The game state is not restored here.
		gs_message.setState((byte) 2);
	}

	private void gotoWelcome() {
		welBgImg = XTool.createImage("ui/messageBg.png");
		welBgX = Common.viewWidth / 2 - welBgImg.getWidth() / 2;
		welBgY = Common.viewHeight / 2 - welBgImg.getHeight() / 2;

		// This always loads welWord1.
		welWordImg = XTool.createImage("ui/welWord" + 1 + ".png");
		welWordX = Common.viewWidth / 2 - welWordImg.getWidth() / 2;
		welWordY = Common.viewHeight / 2 - welWordImg.getHeight() / 2;

		preWelState = state;
		state = 13;
		welState = 1;
	}

	private void leaveWelcome() {
		// The welcome images are dropped before the saved state is restored.
		welBgImg = null;
		welWordImg = null;

		state = preWelState;
	}

	private void gotoTeach() {
		// Only the listed stage IDs load pages here. Other IDs keep whatever teachTotal and
		// teachImgs were left from before.
		switch (stageID) {
		case 0:
			teachTotal = 3;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + i + ".png");
			}
			break;
		case 1:
			teachTotal = 2;
			teachImgs = new Bitmap[teachTotal];

			teachImgs[0] = XTool.createImage("ui/teach3.png");
			teachImgs[1] = XTool.createImage("ui/teach11.png");

			break;
		case 3:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 7) + ".png");
			}
			break;
		case 4:
			teachTotal = 2;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 8) + ".png");
			}
			break;
		case 5:
			teachTotal = 2;
			teachImgs = new Bitmap[teachTotal];

			teachImgs[0] = XTool.createImage("ui/teach10.png");
			teachImgs[1] = XTool.createImage("ui/teach12.png");

			break;
		case 7:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 13)
						+ ".png");
			}
			break;
		case 8:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 14)
						+ ".png");
			}
			break;
		case 10:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 15)
						+ ".png");
			}
			break;
		case 11:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 16)
						+ ".png");
			}
			break;
		case 12:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 17)
						+ ".png");
			}
			break;
		case 14:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 18)
						+ ".png");
			}
			break;
		case 17:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 19)
						+ ".png");
			}
			break;
		case 18:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 20)
						+ ".png");
			}
			break;
		case 19:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 21)
						+ ".png");
			}
			break;
		case 21:
			teachTotal = 1;
			teachImgs = new Bitmap[teachTotal];
			for (int i = 0; i < teachTotal; i++) {
				teachImgs[i] = XTool.createImage("ui/teach" + (i + 22)
						+ ".png");
			}
			break;
		}

		teachNextImg = XTool.createImage("ui/teachNext.png");
		teachNextWidth = teachNextImg.getWidth();
		teachNextHeight = teachNextImg.getHeight();

		// each teaching page sits one screen width to the right of the previous one
		teachX = new float[teachTotal];
		teachY = new float[teachTotal];
		for (int i = 0; i < teachTotal; i++) {
			teachX[i] = Common.viewWidth / 2 - teachImgs[i].getWidth() / 2
					+ Common.viewWidth * i;
			teachY[i] = Common.viewHeight / 2 - teachImgs[i].getHeight() / 2;
		}

		teachNextNum = teachTotal;
		teachNextX = new float[teachNextNum];
		teachNextY = new float[teachNextNum];
		for (int i = 0; i < teachNextNum; i++) {
			// The next button is centred horizontally on its page and aligned to the page's bottom
			// edge.
			teachNextX[i] = teachX[i] + teachImgs[i].getWidth() / 2
					- teachNextWidth / 2;
			teachNextY[i] = teachY[i] + teachImgs[i].getHeight()
					- teachNextHeight;
		}

		teachIndex = 0;

		teachBgAlpha = 0.0f;
		// The teaching panel starts one screen height above the view, with a fully transparent
		// background.
		teachTransY = -Common.viewHeight;
		teachTransX = 0.0f;

		state = 7;
		teachState = 0;
	}

	public void leaveTeach() {
		// Only the references are dropped. The layout arrays are rebuilt by the next gotoTeach.
		teachImgs = null;
		teachNextImg = null;
	}

}
