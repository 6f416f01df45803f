package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GS_Game implements A5GameState {
	int state;
	
	public int time;

	private int giftTime;
	private Bitmap[] uiXImgs;
	private float uiXX, uiXY;
	private Bitmap uiScoreImg, uiHighScoreImg;
	private Bitmap[] uiNumImgs;
	private float pauseX, pauseY, uiAlpha;
	private float scoreX, scoreY;
	private float uiHSX, uiHSY;
	private float freezeAlpha;

	private float numX,numY;
	private float uiHSNumX,uiHSNumY;
	private float timeSecX, timeSecY, timeMinX, timeMinY;
	private float colonX, colonY;
	private int scoreTemp;
	private int hp;
	private float[] uifreezeXs, uifreezeYs;
	private float[] uiSpeBtnXs, uiSpeBtnYs;
	private float[] uiSpeNumXs,uiSpeNumYs;
	private Bitmap[] uiSpeBtnImgs;
	private Bitmap[] uiFreezeImgs = new Bitmap[2];
	private Bitmap giftNumImg, giftColonImg;
	private Bitmap uiPauseImg, uiColonImg;

	float viewOffX, viewOffY;
	private boolean bFreezed; // 冻结效果
	private boolean bWhiteScreen;
	private boolean bHot;
	private boolean bDouble; // 双倍得分
	private int combo;
	private boolean bBlack; // 黑屏
	private int stageID;

	private Bitmap uiTouchMeImg, uiBtnShineImg;
	private float uiTouchMeX, uiTouchMeY;
	private float uiBtnShineAlpha;
	private float uiTouchMeDx;
	private float uiBtnShineX, uiBtnShineY;

	private boolean bTouchMe;

	private float giftTimeSecX, giftTimeSecY, giftTimeMinX, giftTimeMinY;

	public AnimationFile giftAnimationFile;
	public Bitmap giftImages[];
	private int giftActionCount;
	private float giftAnimationX, giftAnimationY;
	private float giftColonX, giftColonY;
	private boolean bBuyGift;
	private float[] uiSpeBtnPXs, uiSpeBtnPYs;
	private float uiSpeBtnPD;
	private boolean[] bUiSpeBtns;

	private boolean bSpeOver;
	private int setEnemyCreateRow;
	private boolean bSet;
	private int swordBombNum;
	
	/**
	 * hp is reset to 3, which matches the three life marks drawn in classic mode.
	 */
	private void reborn(){
		leaveTimeBtn();
		initTime();
		initSpeFruit();
		initBomb();
		initAddFruit();
		setEnemyCreateRow = 0;
		bSpeOver = false;
		swordBombNum = 0;
		bTouchMe = false;
		hp = 3;
		startMusic();
	}
	
	private boolean bGift;
	private boolean bClassic;

	/**
	 * Every position is shifted by viewOffX/viewOffY, so the UI moves with the view offset. Each
	 * image is null-checked, so this can run before all of them are loaded.
	 */
	public void drawGameUI(Canvas c, Paint p) {
		// 分數
		if (uiScoreImg != null) c.drawBitmap(uiScoreImg, scoreX + viewOffX, scoreY + viewOffY, p);
		if (uiNumImgs != null) XTool.drawNum(c, uiNumImgs[0], scoreTemp, numX + viewOffX, numY + viewOffY, 0);

		// 最高分
		if (uiHighScoreImg != null) c.drawBitmap(uiHighScoreImg, uiHSX + viewOffX, uiHSY + viewOffY, p);
		if (uiNumImgs != null) {
			// Outside classic mode, stageID must be a valid index into FruitData.stageScore.
			if (bClassic) XTool.drawNum(c, uiNumImgs[1], FruitData.classicScore, uiHSNumX + viewOffX,
					uiHSNumY + viewOffY, 0);
			else XTool.drawNum(c, uiNumImgs[1], FruitData.stageScore[stageID], uiHSNumX + viewOffX, uiHSNumY + viewOffY, 0);
		}

		// 時間或血量
		if (!bClassic) {
			if (uiColonImg != null) c.drawBitmap(uiColonImg, colonX + viewOffX, colonY + viewOffY, p);
			if (uiNumImgs != null) {
				// time is in seconds, so 125 shows as 2:05. Only the seconds are zero-padded.
				int min = time / 60;
				int sec = time % 60;
				XTool.drawNum(c, uiNumImgs[0], min, timeMinX + viewOffX, timeMinY + viewOffY, 0);
				if (sec >= 10) XTool.drawNum(c, uiNumImgs[0], sec, timeSecX + viewOffX, timeSecY + viewOffY, 0);
				else XTool.drawNum(c, uiNumImgs[0], "0" + sec, timeSecX + viewOffX, timeSecY + viewOffY, 0);
			}
		} else {
			if (uiXImgs != null) {
				c.drawBitmap(uiXImgs[0], uiXX + viewOffX, uiXY + viewOffY, p);
				// Each lost life draws one more mark over the base image: hp 1 draws uiXImgs[2]
				// and uiXImgs[3], and hp 3 draws none. uiXImgs needs at least four entries, and hp
				// should stay within 0 to 3, because hp -2 or lower indexes below zero.
				for (int i = hp; i < 3; i++) {
					c.drawBitmap(uiXImgs[i + 1], uiXX + viewOffX, uiXY + viewOffY, p);
				}
			}
		}
		
		// 游戏中显示道具礼包时间
		if (state == 0 && bGift) {
			if (giftAnimationFile!=null && giftImages != null) {
				giftAnimationFile.drawAnimationCycle(c, giftImages, 0, giftActionCount, giftAnimationX + viewOffX,
						giftAnimationY + viewOffY, 1f);
			}
			if (giftNumImg != null) {
				int gmin = giftTime / 60;
				int gsec = giftTime % 60;
				// Minutes always get a leading "0", so 65 seconds shows as 01:05. The two-digit
				// layout only holds below ten minutes.
				XTool.drawNum(c, giftNumImg, "0" + gmin, giftTimeMinX + viewOffX, giftTimeMinY + viewOffY, 0);
				if (gsec >= 10) XTool.drawNum(c, giftNumImg, gsec, giftTimeSecX + viewOffX, giftTimeSecY + viewOffY, 0);
				else XTool.drawNum(c, giftNumImg, "0" + gsec, giftTimeSecX + viewOffX, giftTimeSecY + viewOffY, 0);
			}
			if (giftColonImg != null) c.drawBitmap(giftColonImg, giftColonX, giftColonY, p);
		}
		
		// 冻结效果
		if (uiFreezeImgs != null) {
			// This is drawn every frame, so its visibility comes only from freezeAlpha.
			XTool.drawImage(c, uiFreezeImgs[0], uifreezeXs[0] + viewOffX, uifreezeYs[0] + viewOffY, 1, 1, 0, false,
					freezeAlpha);
		}

		// The pause and item buttons appear only when state is 0, the same condition as the gift
		// timer.
		if (state == 0) {
			if (uiPauseImg != null) XTool.drawImage(c, uiPauseImg, pauseX + viewOffX, pauseY + viewOffY, 1, 1, 0, false,
					uiAlpha);

			if (FruitData.bBuyMust) {
				// Special Button
				if (uiSpeBtnImgs != null) {
					// In classic mode, or when bSet is on, only the second item button (index 1)
					// is shown.
					if (bClassic || bSet) {
						XTool.drawImage(c, uiSpeBtnImgs[1], uiSpeBtnXs[1] + viewOffX, uiSpeBtnYs[1] + viewOffY, 1, 1, 0,
								false, uiAlpha);
						if (bUiSpeBtns[1]) XTool.drawOval(c, uiSpeBtnPXs[1] + viewOffX, uiSpeBtnPYs[1] + viewOffY,
								uiSpeBtnPD, uiSpeBtnPD, 0, 0.5f);
					} else {
						for (int i = 0; i < 2; i++) {
							XTool.drawImage(c, uiSpeBtnImgs[i], uiSpeBtnXs[i] + viewOffX, uiSpeBtnYs[i] + viewOffY, 1, 1,
									0, false, uiAlpha);
							if (bUiSpeBtns[i]) XTool.drawOval(c, uiSpeBtnPXs[i] + viewOffX, uiSpeBtnPYs[i] + viewOffY,
									uiSpeBtnPD, uiSpeBtnPD, 0, 0.5f);
						}
					}
				}
				// Special Num
				if (uiNumImgs != null) {
					if (bClassic || bSet) {
						XTool.drawNumCenter(c, uiNumImgs[0], FruitData.itemNums[1], uiSpeNumXs[1] + viewOffX,
								uiSpeNumYs[1] + viewOffY, -6, 0.6f, 0.6f, true, 0, false, uiAlpha);
					} else {
						for (int i = 0; i < 2; i++) {
							// Buttons map to items in reverse order: button 0 shows the count of
							// item 2 and button 1 shows item 1. This matches the single-button
							// case, which also shows itemNums[1] at slot 1.
							XTool.drawNumCenter(c, uiNumImgs[0], FruitData.itemNums[2 - i], uiSpeNumXs[i] + viewOffX,
									uiSpeNumYs[i] + viewOffY, -6, 0.6f, 0.6f, true, 0, false, uiAlpha);
						}
					}
				}
				// 按钮选中
				if (bTouchMe) {
					if (uiBtnShineImg != null) XTool.drawImage(c, uiBtnShineImg, uiBtnShineX + viewOffX, uiBtnShineY + viewOffY,1, 1, 0, false,
								uiBtnShineAlpha);
					if (uiTouchMeImg != null) c.drawBitmap(uiTouchMeImg, uiTouchMeX + uiTouchMeDx + viewOffX, uiTouchMeY
								+ viewOffY, p);
				}
			}
		}
	}

	public boolean isbFreezed() { return bFreezed; }
	public void setbFreezed(boolean bFreezed) { this.bFreezed = bFreezed; }
	public boolean isbWhiteScreen() { return bWhiteScreen; }
	public void setbWhiteScreen(boolean bWhiteScreen) { this.bWhiteScreen = bWhiteScreen; }
	public boolean isbHot() { return bHot; }
	public void setbHot(boolean bHot) { this.bHot = bHot; }
	public boolean isbDouble() { return bDouble; }
	public void setbDouble(boolean bDouble) { this.bDouble = bDouble; }
	public int getCombo() { return combo; }
	public void setCombo(int combo) { this.combo = combo; }
	public boolean isbBlack() { return bBlack; }
	public void setbBlack(boolean bBlack) { this.bBlack = bBlack; }
	public int getStageID() { return stageID; }
	public void setStageID(int stageID) { this.stageID = stageID; }
	
	public boolean isbBuyGift() { return bBuyGift; }
	public void setbBuyGift(boolean bBuyGift) { this.bBuyGift = bBuyGift; }
}
