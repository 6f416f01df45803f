package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.lucidanimation.AnimationFile;
import a5game.object.BlackHole;
import a5game.object.Stakes;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;

public class GS_Game implements A5GameState {
	private static int STAKESDX0 = 106;
	private static int STAKESDX1 = 200;
	private static int STAKESDY0 = 170;
	private static int STAKESDY1 = 300;
	private static int STAKESDY2 = 430;
	private Bitmap StarEffectImg;
	private boolean bClassic;
	private boolean bGift;
	private boolean[] bUiSpeBtns;
	private boolean[] bUiSpeCooling;
	private BlackHole blackHole;
	private Bitmap blackParticleImg;
	private Bitmap[] bonusImgs0;
	private float colonX;
	private float colonY;
	public AnimationFile endAnimationFile;
	public String endAnimationName;
	private float endAnimationX;
	private float endAnimationY;
	public String[] endImageNames;
	public Bitmap[] endImages;
	private float exitHeight;
	Bitmap exitImg;
	private float exitWidth;
	private float exitX;
	private float exitY;
	private int giftActionCount;
	public AnimationFile giftAnimationFile;
	public String giftAnimationName;
	private float giftAnimationX;
	private float giftAnimationY;
	private Bitmap giftColonImg;
	private float giftColonX;
	private float giftColonY;
	public String[] giftImageNames;
	public Bitmap[] giftImages;
	private int giftNumHeight;
	private Bitmap giftNumImg;
	private int giftNumWidth;
	private Rectangle giftRect;
	private int giftTime;
	private float giftTimeMinX;
	private float giftTimeMinY;
	private float giftTimeSecX;
	private float giftTimeSecY;
	private Bitmap[] goodImgs;
	private int hp;
	private float numX;
	private float numY;
	Bitmap pauseAdvBgImg;
	private float pauseAdvBgX;
	private float pauseAdvBgY;
	Bitmap[] pauseAdvFontImg;
	private float[] pauseAdvFontX;
	private float[] pauseAdvFontY;
	private float pauseAdvHeight;
	private float pauseAdvWidth;
	private float[] pauseBtnXs;
	private float[] pauseBtnYs;
	private float pauseGoX;
	private float pauseGoY;
	private float pauseHeight;
	private float pauseRetryX;
	private float pauseRetryY;
	private float pauseSoundHeight;
	Bitmap[] pauseSoundImgs;
	private float pauseSoundWidth;
	private float pauseSoundX;
	private float pauseSoundY;
	private float pauseWidth;
	private float pauseX;
	private float pauseY;
	private float scoreX;
	private float scoreY;
	private float spHeight;
	private Bitmap[] spImgs;
	private float spWidth;
	private int stageID;
	private Bitmap[] stakeImgs;
	private float sumBtnHeight;
	private float sumBtnWidth;
	private Bitmap sumButtonImg;
	private Bitmap sumGoImg;
	private Bitmap sumRetryImg;
	private float timeMinX;
	private float timeMinY;
	private float timeSecX;
	private float timeSecY;
	private Bitmap uiBtnShineImg;
	private float uiBtnShineX;
	private float uiBtnShineY;
	private Bitmap uiColonImg;
	private float uiDoubleHeight;
	private Bitmap uiDoubleImg;
	private float uiDoubleNumX;
	private float uiDoubleNumY;
	private float uiDoubleWidth;
	private float uiDoubleX;
	private float uiDoubleY;
	private float uiHSNumX;
	private float uiHSNumY;
	private float uiHSX;
	private float uiHSY;
	private Bitmap uiHighScoreImg;
	private Bitmap[] uiNumImgs;
	private Bitmap uiPauseImg;
	private Bitmap uiScoreImg;
	private float uiSpeBtnHeight;
	private Bitmap[] uiSpeBtnImgs;
	private float uiSpeBtnPD;
	private float[] uiSpeBtnPXs;
	private float[] uiSpeBtnPYs;
	private float uiSpeBtnWidth;
	private float[] uiSpeBtnXs;
	private float[] uiSpeBtnYs;
	private int[] uiSpeCoolingCount;
	private float[] uiSpeNumXs;
	private float[] uiSpeNumYs;
	private Bitmap uiTouchMeImg;
	private float uiTouchMeX;
	private float uiTouchMeY;
	private Bitmap[] uiXImgs;
	private float uiXX;
	private float uiXY;
	private float[] uifreezeXs;
	private float[] uifreezeYs;
	private float[] spXs = new float[5];
	private float[] spYs = new float[5];
	private Bitmap[] uiFreezeImgs = new Bitmap[2];
	private Bitmap[] bonusImgs1 = new Bitmap[2];
	private Bitmap[] deBonusImgs0 = new Bitmap[2];
	private Bitmap[] deBonusImgs1 = new Bitmap[2];

	/**
	 * Builds the in-game layout from stageID, bClassic and FruitData.bBuyEnd, so those must be set
	 * first. A stageID outside 2, 4, 8, 11, 15 and 18 adds no stakes and leaves stakeImgs as it
	 * was. The 320 checks pick the small-screen constants.
	 */
	private void loadUIRes() {
		Stakes s0, s1, s2, s3, s4, s5, s6, s7;
		switch (stageID) {
		case 2:
		case 4:
			// one stake, centred at the bottom
			stakeImgs = new Bitmap[1];
			stakeImgs[0] = XTool.createImage("ui/stakes0.png");
			s0 = new Stakes(stakeImgs[0], 0, (Common.viewWidth - stakeImgs[0]
					.getWidth()) / 2, Common.viewHeight - stakeImgs[0]
					.getHeight());
			addStakes(s0);
			break;
		case 8:
		case 11:
			// two stakes at the bottom left
			stakeImgs = new Bitmap[2];
			stakeImgs[0] = XTool.createImage("ui/stakes1.png");
			stakeImgs[1] = XTool.createImage("ui/stakes2.png");
			float s1dy = 0f;
			if (Common.viewHeight == 320) {
				s1dy = 9f;
			}
			s0 = new Stakes(stakeImgs[0], 1, 0, Common.viewHeight
					- stakeImgs[0].getHeight());
			// On 320-high views the second stake sits 9 px higher than its bottom-aligned
			// position.
			s1 = new Stakes(stakeImgs[1], 2, 0, Common.viewHeight
					- stakeImgs[1].getHeight() - s1dy);
			addStakes(s1);
			addStakes(s0);
			break;
		case 15:
		case 18:
			// eight stakes in three rows
			stakeImgs = new Bitmap[1];
			stakeImgs[0] = XTool.createImage("ui/stakes3.png");
			if (Common.viewHeight == 320) {
				// These fields are static, so once a 320-high view overwrites them, every later
				// layout in the same process uses the smaller gaps. Nothing here sets them back to
				// the larger defaults.
				STAKESDX0 = 64;
				STAKESDX1 = 120;
				STAKESDY0 = 113;
				STAKESDY1 = 200;
				STAKESDY2 = 287;
			}
			// The top and bottom rows match: one stake centred, and two whose inner edges are DX1
			// from the centre line. The middle row has two stakes with inner edges DX0 from the
			// centre. With width 800 and DX1 200, the outer stakes start at 600 and end at 200.
			s5 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- stakeImgs[0].getWidth() / 2, STAKESDY0);
			s6 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2 - STAKESDX1
					- stakeImgs[0].getWidth(), STAKESDY0);
			s7 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2 + STAKESDX1,
					STAKESDY0);
			s0 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2 - STAKESDX0
					- stakeImgs[0].getWidth(), STAKESDY1);
			s2 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2 + STAKESDX0,
					STAKESDY1);
			s1 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- stakeImgs[0].getWidth() / 2, STAKESDY2);
			s3 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2 - STAKESDX1
					- stakeImgs[0].getWidth(), STAKESDY2);
			s4 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2 + STAKESDX1,
					STAKESDY2);
			addStakes(s0);
			addStakes(s1);
			addStakes(s2);
			addStakes(s3);
			addStakes(s4);
			addStakes(s5);
			addStakes(s6);
			addStakes(s7);
			break;
		}
		blackParticleImg = XTool.createImage("ui/blackParticle.png");
		blackHole = new BlackHole();
		uiSpeBtnImgs = new Bitmap[2];
		for (int i = 0; i < uiSpeBtnImgs.length; i++) {
			uiSpeBtnImgs[i] = XTool.createImage("ui/ingame-item0" + (i + 1)
					+ ".png");
		}
		uiScoreImg = XTool.createImage("ui/uiScore.png");
		uiPauseImg = XTool.createImage("ui/uiPause.png");
		uiColonImg = XTool.createImage("ui/uiColon.png");
		uiNumImgs = new Bitmap[2];
		uiNumImgs[0] = XTool.createImage("ui/uiNum0.png");
		uiNumImgs[1] = XTool.createImage("ui/best-score.png");
		uiHighScoreImg = XTool.createImage("ui/best.png");
		// The ten combo images are handed to ResManager as type 1 and are not kept in fields here.
		for (int i = 0; i < 10; i++) {
			ResManager.sharedInstance().loadRes(1,
					"ui/incombo" + (i + 1) + ".png");
		}
		StarEffectImg = XTool.createImage("ui/sumEStar.png");
		uiDoubleImg = XTool.createImage("ui/uiDouble.png");
		uiBtnShineImg = XTool.createImage("ui/item-shine.png");
		uiTouchMeImg = XTool.createImage("ui/touch_me.png");
		uiDoubleWidth = uiDoubleImg.getWidth();
		uiDoubleHeight = uiDoubleImg.getHeight();
		uiDoubleX = 0;
		uiDoubleY = 0;
		uiDoubleNumX = uiDoubleX + (uiDoubleWidth / 2f);
		if (Common.viewHeight == 320) {
			uiDoubleNumY = uiDoubleY + 20;
		} else {
			uiDoubleNumY = uiDoubleY + 30;
		}
		initUIDoublePos();
		uiFreezeImgs[0] = XTool.createImage("effect/freez.png");
		uiFreezeImgs[1] = XTool.createImage("effect/freeze.png");
		uifreezeXs = new float[5];
		uifreezeYs = new float[5];
		// Slot 0 is the top-right corner, inset 5 px. Slots 1-4 are the left and right edges just
		// above and just below the vertical centre, and all use the second freeze image.
		uifreezeXs[0] = Common.viewWidth - 5 - uiFreezeImgs[0].getWidth();
		uifreezeYs[0] = 5;
		uifreezeXs[1] = 0;
		uifreezeYs[1] = Common.viewHeight / 2 - uiFreezeImgs[1].getHeight();
		uifreezeXs[2] = Common.viewWidth - uiFreezeImgs[1].getWidth();
		uifreezeYs[2] = Common.viewHeight / 2 - uiFreezeImgs[1].getHeight();
		uifreezeXs[3] = 0;
		uifreezeYs[3] = Common.viewHeight / 2;
		uifreezeXs[4] = Common.viewWidth - uiFreezeImgs[1].getWidth();
		uifreezeYs[4] = Common.viewHeight / 2;
		spImgs = new Bitmap[3];
		spImgs[0] = XTool.createImage("ui/sp-double.png");
		spImgs[1] = XTool.createImage("ui/sp-fever.png");
		spImgs[2] = XTool.createImage("ui/sp-freez.png");
		spWidth = spImgs[0].getWidth();
		spHeight = spImgs[0].getHeight();
		// Slots 0-2 put three images in a row centred on the screen, and slots 3-4 put two images
		// side by side. With width 800 and spWidth 100 the slots are 250, 350, 450, 350 and 400.
		// Only spYs 0-2 are set here; 3 and 4 keep their initial 0.
		spXs[0] = Common.viewWidth / 2 - spWidth * 3 / 2;
		spXs[1] = Common.viewWidth / 2 - spWidth / 2;
		spXs[2] = Common.viewWidth / 2 + spWidth / 2;
		spXs[3] = Common.viewWidth / 2 - spWidth;
		spXs[4] = Common.viewWidth / 2;
		spYs[0] = spYs[1] = spYs[2] = 0;
		bonusImgs0 = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			bonusImgs0[i] = XTool.createImage("ui/bonus" + i + ".png");
		}
		// other bonus img
		for (int i = 0; i < bonusImgs1.length; i++) {
			bonusImgs1[i] = XTool.createImage("ui/bonus3_" + i + ".png");
		}
		for (int i = 0; i < deBonusImgs0.length; i++) {
			deBonusImgs0[i] = XTool.createImage("ui/deBonus0_" + i + ".png");
		}
		for (int i = 0; i < deBonusImgs1.length; i++) {
			deBonusImgs1[i] = XTool.createImage("ui/deBonus1_" + i + ".png");
		}
		goodImgs = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			goodImgs[i] = XTool.createImage("ui/good0" + (i + 1) + ".png");
		}
		// loadUIRes clears bGift, so it has to run before loadGiftRes; if the order were swapped,
		// the gift would be loaded but left switched off.
		bGift = false;
		uiXImgs = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			uiXImgs[i] = XTool.createImage("ui/uiX" + i + ".png");
		}
		uiXX = Common.viewWidth - uiXImgs[0].getWidth() - 10;
		uiXY = 10;
		hp = 3;
		scoreX = 10;
		scoreY = 10;
		numX = scoreX + uiScoreImg.getWidth() + 10;
		// Centres the score digits vertically on the score label; the division is integer, so odd
		// heights round down.
		numY = scoreY + uiScoreImg.getHeight() / 2 - uiNumImgs[0].getHeight()
				/ 2;
		uiHSX = scoreX;
		uiHSY = scoreY + uiScoreImg.getHeight() + 10;
		uiHSNumX = uiHSX + uiHighScoreImg.getWidth() + 10;
		uiHSNumY = uiHSY + uiHighScoreImg.getHeight() / 2
				- uiNumImgs[1].getHeight() / 2;
		pauseWidth = uiPauseImg.getWidth();
		pauseHeight = uiPauseImg.getHeight();
		pauseX = 10;
		pauseY = Common.viewHeight - pauseHeight - 10;
		uiSpeBtnWidth = uiSpeBtnImgs[0].getWidth();
		uiSpeBtnHeight = uiSpeBtnImgs[0].getHeight();
		uiSpeBtnXs = new float[2];
		uiSpeBtnYs = new float[2];
		for (int i = 0; i < uiSpeBtnXs.length; i++) {
			// Button 0 sits two button widths from the right edge and button 1 one width: with
			// width 800 and buttons 100 wide, x is 600 and 700.
			uiSpeBtnXs[i] = Common.viewWidth - (uiSpeBtnWidth * (2 - i));
			uiSpeBtnYs[i] = Common.viewHeight - uiSpeBtnHeight;
		}
		// The shine and touch-me hint mark button 0 outside classic mode and button 1 in classic
		// mode.
		if (bClassic == false) {
			uiBtnShineX = uiSpeBtnXs[0];
			uiBtnShineY = uiSpeBtnYs[0];
		} else {
			uiBtnShineX = uiSpeBtnXs[1];
			uiBtnShineY = uiSpeBtnYs[1];
		}
		uiTouchMeX = uiBtnShineX - uiTouchMeImg.getWidth();
		uiTouchMeY = uiBtnShineY + uiBtnShineImg.getHeight() / 2
				- uiTouchMeImg.getHeight() / 2;
		uiSpeNumXs = new float[2];
		uiSpeNumYs = new float[2];
		for (int i = 0; i < uiSpeNumXs.length; i++) {
			if (Common.viewHeight == 320) {
				uiSpeNumXs[i] = uiSpeBtnXs[i] + 48;
				uiSpeNumYs[i] = uiSpeBtnYs[i] + 42;
			} else {
				uiSpeNumXs[i] = uiSpeBtnXs[i] + 80;
				uiSpeNumYs[i] = uiSpeBtnYs[i] + 70;
			}
		}
		if (Common.viewHeight == 320) {
			uiSpeBtnPD = 50;
		} else {
			uiSpeBtnPD = 90;
		}
		uiSpeBtnPXs = new float[2];
		uiSpeBtnPYs = new float[2];
		for (int i = 0; i < uiSpeBtnPXs.length; i++) {
			// This is a PD-sized square centred on each button.
			uiSpeBtnPXs[i] = uiSpeBtnXs[i] + uiSpeBtnWidth / 2 - uiSpeBtnPD
					/ 2;
			uiSpeBtnPYs[i] = uiSpeBtnYs[i] + uiSpeBtnHeight / 2 - uiSpeBtnPD
					/ 2;
		}
		bUiSpeBtns = new boolean[2];
		bUiSpeCooling = new boolean[2];
		uiSpeCoolingCount = new int[2];
		// Seconds sit 5 px from the right edge, with room for two glyphs, taking a tenth of the
		// digit strip's width per glyph. This is integer arithmetic, so a 305 px strip gives 61.
		timeSecX = Common.viewWidth - 5 - uiNumImgs[0].getWidth() * 2 / 10;
		timeSecY = 5;
		colonX = timeSecX - uiColonImg.getWidth();
		colonY = timeSecY + uiScoreImg.getHeight() / 2 - uiColonImg.getHeight()
				/ 2;
		// Minutes get room for only one glyph to the left of the colon.
		timeMinX = colonX - uiNumImgs[0].getWidth() * 1 / 10;
		timeMinY = timeSecY;
		pauseAdvBgImg = XTool.createImage("ui/advBg.png");
		pauseAdvFontImg = new Bitmap[2];
		for (int i = 0; i < 2; i++) {
			pauseAdvFontImg[i] = XTool.createImage("ui/advWord" + i + ".png");
		}
		pauseSoundImgs = new Bitmap[2];
		pauseSoundImgs[0] = XTool.createImage("ui/sound-off.png");
		pauseSoundImgs[1] = XTool.createImage("ui/sound-on.png");
		exitImg = XTool.createImage("ui/exit.png");
		sumButtonImg = XTool.createImage("ui/sumButton.png");
		sumGoImg = XTool.createImage("ui/go.png");
		sumRetryImg = XTool.createImage("ui/retry.png");
		endAnimationName = "dao5.am";
		endAnimationFile = new AnimationFile();
		endAnimationFile.load("ui/" + endAnimationName);
		endImageNames = new String[2];
		endImages = new Bitmap[2];
		for (int i = 0; i < endImages.length; i++) {
			endImageNames[i] = "dao5_" + i + ".png";
			endImages[i] = XTool.createImage("ui/" + endImageNames[i]);
		}
		pauseAdvWidth = pauseAdvBgImg.getWidth();
		pauseAdvHeight = pauseAdvBgImg.getHeight();
		float pauseAdvBgxs = Common.viewWidth / 2 - pauseAdvBgImg.getWidth()
				/ 2;
		pauseAdvBgX = pauseAdvBgxs;
		if (Common.viewHeight == 320) {
			pauseAdvBgY = 89;
		} else {
			pauseAdvBgY = 134;
		}
		pauseAdvFontX = new float[2];
		pauseAdvFontY = new float[2];
		pauseAdvFontX[0] = pauseAdvBgxs + 10;
		pauseAdvFontY[0] = pauseAdvBgY + pauseAdvBgImg.getHeight() / 2
				- pauseAdvFontImg[0].getHeight() / 2;
		pauseAdvFontX[1] = pauseAdvFontX[0] + pauseAdvFontImg[0].getWidth();
		// The second word's top sits 4/3 of its height above the background's bottom, leaving a
		// third of its height as a margin. With a height of 30 that is 40 up and 10 spare.
		pauseAdvFontY[1] = pauseAdvBgY + pauseAdvHeight
				- pauseAdvFontImg[1].getHeight() * 4 / 3;
		if (Common.viewHeight == 320) {
			// On 320-high views x scales with width (480 gives 258); otherwise it is fixed at 430.
			endAnimationX = Common.viewWidth * 258 / 480f;
		} else {
			endAnimationX = 430;
		}
		endAnimationY = pauseAdvFontY[1];
		pauseSoundWidth = pauseSoundImgs[0].getWidth();
		pauseSoundHeight = pauseSoundImgs[0].getHeight();
		pauseSoundX = Common.viewWidth / 2 - pauseSoundWidth / 2;
		// When bBuyEnd is set, the sound toggle moves down, to 80 or 120 instead of 40 or 60.
		if (FruitData.bBuyEnd) {
			if (Common.viewHeight == 320) {
				pauseSoundY = 80;
			} else {
				pauseSoundY = 120;
			}
		} else {
			if (Common.viewHeight == 320) {
				pauseSoundY = 40;
			} else {
				pauseSoundY = 60;
			}
		}
		sumBtnWidth = sumButtonImg.getWidth();
		sumBtnHeight = sumButtonImg.getHeight();
		pauseBtnXs = new float[2];
		pauseBtnYs = new float[2];
		// Go is the right button, starting 45 px right of centre; retry is the left one, ending 45
		// px left of it, leaving a 90 px gap.
		pauseBtnXs[0] = Common.viewWidth / 2 + 45;
		pauseBtnXs[1] = Common.viewWidth / 2 - 45 - sumBtnWidth;
		if (Common.viewHeight == 320) {
			pauseBtnYs[0] = 163;
			pauseBtnYs[1] = 163;
		} else {
			pauseBtnYs[0] = 244;
			pauseBtnYs[1] = 244;
		}
		pauseGoX = pauseBtnXs[0] + sumBtnWidth / 2
				- sumGoImg.getWidth() / 2;
		pauseGoY = pauseBtnYs[0] + sumBtnHeight / 2
				- sumGoImg.getHeight() / 2;
		pauseRetryX = pauseBtnXs[1] + sumBtnWidth / 2
				- sumRetryImg.getWidth() / 2;
		pauseRetryY = pauseBtnYs[1] + sumBtnHeight / 2
				- sumRetryImg.getHeight() / 2;
		exitWidth = exitImg.getWidth();
		exitHeight = exitImg.getHeight();
		exitX = Common.viewWidth - exitWidth;
		exitY = Common.viewHeight - exitHeight;
	}

	private void loadGiftRes() {
		// Gift resources load only when bBuyMust is set and bBuyGift is not. On an early return
		// every gift field keeps its old value, which is null if it was never loaded, and bGift
		// keeps its value too.
		if (!FruitData.bBuyMust || FruitData.bBuyGift) {
			return;
		}
		giftAnimationName = "gift-icon.am";
		giftAnimationFile = new AnimationFile();
		giftAnimationFile.load("ui/" + giftAnimationName);
		giftImageNames = new String[1];
		giftImages = new Bitmap[1];
		for (int i = 0; i < giftImages.length; i++) {
			giftImageNames[i] = "gift-icon.png";
			giftImages[i] = XTool.createImage("ui/" + giftImageNames[i]);
		}
		giftAnimationX = Common.viewWidth - 36;
		giftAnimationY = 75;
		giftActionCount = 0;
		giftRect = giftAnimationFile.getFrame(0).bodyRect;
		giftNumImg = XTool.createImage("ui/giftNum.png");
		// The gift digit image holds ten glyphs side by side; one glyph is a tenth of its width.
		giftNumWidth = giftNumImg.getWidth() / 10;
		giftNumHeight = giftNumImg.getHeight();
		giftColonImg = XTool.createImage("ui/giftColon.png");
		// The colon is centred horizontally on the gift animation's x.
		giftColonX = giftAnimationX - giftColonImg.getWidth() / 2;
		giftColonY = giftAnimationY + 15;
		// The minutes have room for two gift glyphs left of the colon, and the seconds start right
		// after the colon.
		giftTimeMinX = giftColonX - giftNumWidth * 2;
		giftTimeMinY = giftColonY + giftColonImg.getHeight() / 2 - giftNumHeight
				/ 2;
		giftTimeSecX = giftColonX + giftColonImg.getWidth();
		giftTimeSecY = giftColonY + giftColonImg.getHeight() / 2 - giftNumHeight
				/ 2;
		giftTime = 20;
		bGift = true;
	}

}
