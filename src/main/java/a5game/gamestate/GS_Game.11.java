package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.lucidanimation.AnimationFile;
import a5game.object.BlackHole;
import a5game.object.BlackParticle;
import a5game.object.BombLeft;
import a5game.object.Combo;
import a5game.object.ComboLevel;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;
import a5game.object.Juice;
import a5game.object.JuiceBall;
import a5game.object.LitchiBomb;
import a5game.object.NumEffect0;
import a5game.object.NumEffect1;
import a5game.object.OneStarEffect;
import a5game.object.Player;
import a5game.object.SPShow;
import a5game.object.Stakes;
import a5game.object.XEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class GS_Game implements A5GameState {

	private byte btnStatus;
	
	private Player player;
	private boolean bSword[] = new boolean[5];
	private Bitmap welBgImg, welWordImg;
	private float welZoom;
	private float welBgX, welBgY, welWordX, welWordY;
	
	int state;

	GS_Message gs_message;
	GS_CG gs_cg;
	GS_Sms gs_sms;


	private Bitmap cgSkipImg, cgNextImg;
	private float cgSkipX, cgSkipY, cgNextX, cgNextY;
	private Bitmap[] startFontImgs;
	private float[] startFontX, startFontY, startTransY = new float[2];
	private Bitmap startGoImg;
	private float startGoX, startGoY;
	private float sumTransY;

	private int startState;

	private Bitmap startTSNumImg;
	private float startTSNumX, startTSNumY;
	private float startZoom;

	private Bitmap litchiBackImg, kiwiBackImg, bHoleBackImg;
	private float litchiBackWidth, litchiBackHeight, kiwiBackWidth,
			kiwiBackHeight, bHoleBackWidth, bHoleBackHeight;
	private int litchiBackRotation, kiwiBackRotation, bHoleBackRotation;

	Bitmap mapImg;
	float mapPosX, mapPosY;

	float viewOffX, viewOffY;

	private boolean cOverNow, sumNow, bDontBomb;

	private float exitX;

	private Bitmap[] uiNumImgs;
	private Bitmap uiDoubleImg;
	private float uiDoubleX, uiDoubleY, uiDoubleNumX, uiDoubleNumY,
			uiDoubleNumZoom, uiDoubleTransX, uiDoubleTransY;
	private boolean bDouble;
	private int scoreDouble;
	int goal[];

	private boolean[] bUiSpeBtns;
	private float uiSpeBtnPD;
	private Bitmap[] uiSpeBtnImgs;
	private float[] uiSpeBtnXs, uiSpeBtnYs, uiSpeBtnPXs, uiSpeBtnPYs;
	private Bitmap uiBtnShineImg;
	private float uiBtnShineAlpha, uiBtnShineX, uiBtnShineY;
	private Bitmap[] uiFreezeImgs = new Bitmap[2];
	private float[] uifreezeXs, uifreezeYs;

	private float stateAlpha;
	private int stateColor;
	private float bgAlpha;

	private Bitmap bGuideWordImg, bGuideDangerImg, bGuideBgImg;
	private float bGuideWordX, bGuideWordY, bGuideBgX, bGuideBgY,
			bGuideDangerX, bGuideDangerY, bguideBgCenterX, bguideBgCenterY;
	private float bGuideBgZoom, bGuideDangerZoom;

	private Bitmap guideImg;
	private float guideX, guideY;
	private int bGuideActionCount, bGuideActionIndex;
	private float bGuideAnimationX, bGuideAnimationY;
	public AnimationFile bGuideAnimationFile;
	public Bitmap[] bGuideImages;
	
	private Bitmap timeBgImg, timeWordImg;
	private float timeBgX, timeBgY, timeWordX, timeWordY;
	private Bitmap[] timeBtnImgs;
	private float timeBtnX, timeBtnY;
	private float timeNumX, timeNumY;

	Vector<NumEffect0> numEffect0Set = new Vector<NumEffect0>();
	Vector<NumEffect1> numEffect1Set = new Vector<NumEffect1>();
	Vector<BombLeft> bombLeftSet = new Vector<BombLeft>();
	
	private float freezeAlpha;
	private int teachNextNum;
	private Bitmap[] teachImgs;
	private Bitmap teachNextImg;
	private float teachBgAlpha;
	private float[] teachNextX;
	private boolean bClassic;
	
	private BlackHole blackHole;
	Vector<BlackParticle> bParticleSet = new Vector<BlackParticle>();

	Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();
	Vector<Juice> juiceSet = new Vector<Juice>();
	Vector<JuiceBall> juiceBallSet = new Vector<JuiceBall>();
	Vector<EnemyCutFruit> cutFruitSet = new Vector<EnemyCutFruit>();
	Vector<Stakes> stakesSet = new Vector<Stakes>();
	Vector<OneStarEffect> oneStarEffectSet = new Vector<OneStarEffect>();
	Vector<XEffect> xEffectSet = new Vector<XEffect>();
	Vector<LitchiBomb> litchiBombSet = new Vector<LitchiBomb>();

	Vector<Combo> comboSet = new Vector<Combo>();
	Vector<ComboLevel> comboLevelSet = new Vector<ComboLevel>();

	@Override
	public void draw(Canvas c, Paint p) {
		// State 15 draws nothing at all, not even the state fade.
		if (state == 15) {
			return;
		}
		// State 9 shows only the cut scene and returns before the map or any game object is drawn.
		// The skip button needs FruitData.bFirstCG and a cut scene state other than 2. The next
		// button appears only in cut scene state 2.
		if (state == 9) {
			if (gs_cg != null) {
				gs_cg.draw(c, p);
			}
			if (FruitData.bFirstCG && gs_cg.getState() != 2) {
				if (cgSkipImg != null) {
					c.drawBitmap(cgSkipImg, cgSkipX, cgSkipY, p);
				}
			}
			if (gs_cg.getState() == 2) {
				if (cgNextImg != null) {
					c.drawBitmap(cgNextImg, cgNextX, cgNextY, p);
				}
			}
			return;
		}

		if (mapImg != null) {
			c.drawBitmap(mapImg, mapPosX + viewOffX, mapPosY + viewOffY, p);
		}

		if (bDouble) {
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
					0, 0.6f);
		}

		// The array is created with the field, so this block runs every frame. It reads entries 1
		// to 4 of uifreezeXs and uifreezeYs, so both arrays need at least five entries.
		if (uiFreezeImgs != null) {
			XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[1],
					uifreezeYs[1], 1, 1, 180, true, false, freezeAlpha);
			XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[2],
					uifreezeYs[2], 1, 1, 180, true, true, freezeAlpha);

			XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[3],
					uifreezeYs[3], 1, 1, 0, true, freezeAlpha);

			XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[4],
					uifreezeYs[4], 1, 1, 0, false, freezeAlpha);

		}

		int i;		
		// Layers are painted back to front: juice, stakes, black hole and effects, then fruit,
		// juice balls, the player, combos and the UI. Reordering these loops changes what covers
		// what.
		for (i = 0; i < juiceSet.size(); i++) {
			Juice j = juiceSet.elementAt(i);
			j.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < stakesSet.size(); i++) {
			Stakes s = stakesSet.elementAt(i);
			s.draw(c, p, viewOffX, viewOffY);
		}
		if (blackHole != null) {
			blackHole.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < bParticleSet.size(); i++) {
			BlackParticle bp = bParticleSet.elementAt(i);
			bp.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < oneStarEffectSet.size(); i++) {
			OneStarEffect ose = oneStarEffectSet.elementAt(i);
			ose.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < xEffectSet.size(); i++) {
			XEffect xe = xEffectSet.elementAt(i);
			xe.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < litchiBombSet.size(); i++) {
			LitchiBomb lb = litchiBombSet.elementAt(i);
			lb.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < cutFruitSet.size(); i++) {
			EnemyCutFruit ecf = cutFruitSet.elementAt(i);
			ecf.draw(c, p, viewOffX, viewOffY);
		}
		
		// Each special fruit gets its glow drawn before the fruit itself, so the glow sits behind
		// it. The glow is centred on the fruit: for posX 100, width 60 and a glow 100 wide, the
		// glow's left edge is 100 + 30 - 50 = 80. Type 15 glows only when bSword[0] or bSword[4]
		// is set, type 19 only when bSword[0] or bSword[3] is set, and type 23 glows whenever its
		// image is loaded.
		for (i = 0; i < enemySet.size(); i++) {
			EnemyFruit e = enemySet.elementAt(i);
			// back glow behind special fruits
			if ((bSword[0] || bSword[4])
					&& e.getEnemyType() == 15
					&& litchiBackImg != null) {
				XTool.drawImage(c, litchiBackImg, e.posX + e.getWidth() / 2
						- litchiBackWidth / 2, e.posY + e.getHeight() / 2
						- litchiBackHeight / 2, litchiBackRotation, true, false);
			}
			if ((bSword[0] || bSword[3])
					&& e.getEnemyType() == 19
					&& kiwiBackImg != null) {
				XTool
						.drawImage(c, kiwiBackImg, e.posX + e.getWidth() / 2
								- kiwiBackWidth / 2, e.posY + e.getHeight() / 2
								- kiwiBackHeight / 2, kiwiBackRotation, true,
								false);
			}
			if (e.getEnemyType() == 23
					&& bHoleBackImg != null) {
				XTool.drawImage(c, bHoleBackImg, e.posX + e.getWidth() / 2
						- bHoleBackWidth / 2, e.posY + e.getHeight() / 2
						- bHoleBackHeight / 2, bHoleBackRotation, true, false);
			}
			e.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < juiceBallSet.size(); i++) {
			JuiceBall jb = juiceBallSet.elementAt(i);
			jb.draw(c, p, viewOffX, viewOffY);
		}
		if (player != null) {
			player.draw(c, p, viewOffX, viewOffY);
		}

		for (i = 0; i < comboSet.size(); i++) {
			Combo cb = comboSet.elementAt(i);
			cb.draw(c, p, viewOffX, viewOffY);
		}
		for (i = 0; i < comboLevelSet.size(); i++) {
			ComboLevel cl = comboLevelSet.elementAt(i);
			cl.draw(c, p, viewOffX, viewOffY);
		}

		drawGameUI(c, p);
		// The double-score badge and its number share one translate, so they slide as a single
		// block.
		if (uiNumImgs != null && uiDoubleImg != null) {
			c.save();
			c.translate(uiDoubleTransX, uiDoubleTransY);
			c.drawBitmap(uiDoubleImg, uiDoubleX, uiDoubleY, p);
			XTool.drawNumCenter(c, uiNumImgs[0], scoreDouble, uiDoubleNumX,
					uiDoubleNumY, 0, uiDoubleNumZoom, uiDoubleNumZoom, true, 0,
					false, 1);
			c.restore();
		}
		
		drawSP(c, p);

		// The summary and game-over panels both dim the screen by half and share sumTransY, so
		// they slide in the same way.
		if (sumNow) {
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
					0, 0.5f);
			c.save();
			c.translate(0, sumTransY);
			drawSum(c, p);
			c.restore();
		}
		if (cOverNow) {
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
					0, 0.5f);
			c.save();
			c.translate(0, sumTransY);
			drawCOver(c, p);
			c.restore();
		}

		// This white fill sits above the summary and game-over panels, so a flash covers them, but
		// below the number effects, so those stay readable.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0xffffff, bgAlpha);

		for (i = 0; i < numEffect0Set.size(); i++) {
			NumEffect0 ne0 = numEffect0Set.elementAt(i);
			ne0.draw(c, p, viewOffX, viewOffY);
		}
		
		for (i = 0; i < numEffect1Set.size(); i++) {
			NumEffect1 ne1 = numEffect1Set.elementAt(i);
			ne1.draw(c, p, viewOffX, viewOffY);
		}
		
		for (i = 0; i < bombLeftSet.size(); i++) {
			BombLeft bl = bombLeftSet.elementAt(i);
			bl.draw(c, p, viewOffX, viewOffY);
		}
		
		if (state == 14) {
			drawGuide(c, p);
		}
		if (state == 16) {
			drawBGuide(c, p);
		}
		if (state == 5) {
			drawPause(c, p);
		}
		if (state == 10) {
			drawTimeBtn(c, p);
		}

		drawTeach(c, p);
		if (state == 8) {
			drawStart(c, p);
		}
		if (state == 11 && gs_sms != null) {
			gs_sms.draw(c, p);
		}
		if (state == 12 && gs_message != null) {
			gs_message.draw(c, p);
		}
		// The welcome panel zooms about the screen centre, so it grows and shrinks in place.
		if (state == 13) {
			c.save();
			c.scale(welZoom, welZoom, Common.viewWidth / 2, Common.viewHeight
					/ 2);
			if (welBgImg != null) {
				c.drawBitmap(welBgImg, welBgX, welBgY, p);
			}
			if (welWordImg != null) {
				c.drawBitmap(welWordImg, welWordX, welWordY, p);
			}
			c.restore();
		}
		// The stateColor fill is the last thing drawn, so a state fade covers every layer,
		// including the overlays above.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				stateColor, stateAlpha);
	}

	private void drawBGuide(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000, 0.5f);
		// Fruit is drawn again after the dim fill, so it stands out against the darkened scene
		// during this guide.
		for (int i = 0; i < enemySet.size(); i++) {
			EnemyFruit e = enemySet.elementAt(i);
			e.draw(c, p, viewOffX, viewOffY);
		}
		if (bGuideDangerImg != null) {
			XTool.drawImage(c, bGuideDangerImg, bGuideDangerX, bGuideDangerY, bGuideDangerZoom, bGuideDangerZoom, true, 0, false, 1);
		}

		c.save();
		// The panel and its text scale about the panel's own centre rather than the screen centre.
		c.scale(bGuideBgZoom, bGuideBgZoom, bguideBgCenterX, bguideBgCenterY);
		if (bGuideBgImg != null) {
			c.drawBitmap(bGuideBgImg, bGuideBgX, bGuideBgY, p);
		}
		if (bGuideWordImg != null) {
			c.drawBitmap(bGuideWordImg, bGuideWordX, bGuideWordY, p);
		}
		c.restore();
		
		if (bGuideAnimationFile != null && bGuideImages != null) {
			bGuideAnimationFile.drawAnimationCycle(c, bGuideImages, bGuideActionIndex, bGuideActionCount, bGuideAnimationX, bGuideAnimationY, 1.0f);
		}
	}
	
	private void drawGuide(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000, 0.5f);
		if (guideImg != null) {
			c.drawBitmap(guideImg, guideX, guideY, p);
		}

		if (uiSpeBtnImgs != null) {
			// Classic mode shows special button 1, and the other modes show button 0. The
			// half-alpha oval marks the button as pressed while its bUiSpeBtns flag is set.
			if (bClassic) {
				XTool.drawImage(c, uiSpeBtnImgs[1], viewOffX
						+ uiSpeBtnXs[1], viewOffY + uiSpeBtnYs[1], 1, 1, 0,
						false, 1);
				if (bUiSpeBtns[1]) {
					XTool.drawOval(c, viewOffX + uiSpeBtnPXs[1], viewOffY
							+ uiSpeBtnPYs[1], uiSpeBtnPD, uiSpeBtnPD, 0,
							0.5f);
				}
			} else {
				XTool.drawImage(c, uiSpeBtnImgs[0], viewOffX
						+ uiSpeBtnXs[0], viewOffY + uiSpeBtnYs[0], 1, 1, 0,
						false, 1);
				if (bUiSpeBtns[0]) {
					XTool.drawOval(c, viewOffX + uiSpeBtnPXs[0], viewOffY
							+ uiSpeBtnPYs[0], uiSpeBtnPD, uiSpeBtnPD, 0,
							0.5f);
				}
			}
		}
		if (uiBtnShineImg != null) {
			XTool.drawImage(c, uiBtnShineImg, viewOffX + uiBtnShineX,
					viewOffY + uiBtnShineY, 1, 1, 0, false, uiBtnShineAlpha);
		}
	}

	private void drawTimeBtn(Canvas c, Paint p) {
		if (timeBgImg != null) {
			c.drawBitmap(timeBgImg, timeBgX, timeBgY, p);
		}
		if (timeWordImg != null) {
			c.drawBitmap(timeWordImg, timeWordX, timeWordY, p);
		}
		if (timeBtnImgs != null) {
			// btnStatus indexes the button images directly, so it must stay within
			// timeBtnImgs.length.
			c.drawBitmap(timeBtnImgs[btnStatus], timeBtnX, timeBtnY, p);
		}
		if (uiNumImgs != null) {
			// The count shown next to the time button comes from FruitData.itemNums[0].
			XTool.drawNum(c, uiNumImgs[0], FruitData.itemNums[0], timeNumX, timeNumY, 0);
		}
	}
	
	private void drawStart(Canvas c, Paint p) {

		c.save();
		c.scale(startZoom, startZoom, Common.viewWidth / 2, Common.viewHeight
				/ 2);

		// Start states 0 to 2 show the intro text and 3 to 5 show the go image. Any other state
		// draws nothing, although the zoom is still applied and restored.
		switch (startState) {
		case 0:
		case 1:
		case 2:
			// In classic mode the second line appears only when bDontBomb is set. Otherwise the
			// second line always appears together with the goal[1] number. Each line has its own
			// translate, so the two slide independently.
			if (bClassic) {
				c.save();
				c.translate(0, startTransY[0]);
				if (startFontImgs != null) {
					c.drawBitmap(startFontImgs[0], startFontX[0],
							startFontY[0], p);
				}
				c.restore();
				c.save();
				c.translate(0, startTransY[1]);
				if (startFontImgs != null && bDontBomb) {
					c.drawBitmap(startFontImgs[1], startFontX[1],
							startFontY[1], p);
				}
				c.restore();
			} else {
				c.save();
				c.translate(0, startTransY[0]);
				if (startFontImgs != null) {
					c.drawBitmap(startFontImgs[0], startFontX[0],
							startFontY[0], p);
				}
				c.restore();
				c.save();
				c.translate(0, startTransY[1]);
				if (startFontImgs != null) {
					c.drawBitmap(startFontImgs[1], startFontX[1],
							startFontY[1], p);
				}
				if (startTSNumImg != null) {
					XTool.drawNum(c, startTSNumImg, goal[1],
							startTSNumX, startTSNumY, 0);
				}
				c.restore();
			}

			break;
		case 3:
		case 4:
		case 5:
			if (startGoImg != null) {
				c.drawBitmap(startGoImg, startGoX, startGoY, p);
			}
			break;
		default:
			break;
		}
		c.restore();
	}

	private void drawTeach(Canvas c, Paint p) {
		// This fill runs in every state; teachBgAlpha alone sets how dark the teaching backdrop
		// is.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
				teachBgAlpha);
		c.save();
		c.translate(teachTransX, teachTransY);
		int i;
		if (teachImgs != null) {
			// teachTotal bounds the loop, not teachImgs.length, so teachImgs, teachX and teachY
			// must each hold at least teachTotal entries.
			for (i = 0; i < teachTotal; i++) {
				c.drawBitmap(teachImgs[i], teachX[i], teachY[i], p);
			}
		}

		for (i = 0; i < teachNextNum; i++) {
			if (teachNextImg != null) {
				c.drawBitmap(teachNextImg, teachNextX[i], teachNextY[i], p);
			}
		}
		c.restore();
	}

	private void drawSP(Canvas c, Paint p) {
		for (int i = 0; i < spShowSet.size(); i++) {
			SPShow s = spShowSet.elementAt(i);
			s.draw(c, p, viewOffX, viewOffY);
		}
	}

	private void drawPause(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0, 0.6f);
		c.save();
		// The four pauseTrans offsets move the pause pieces separately. Entry 0 slides the top
		// panel and 3 the exit button vertically; entry 2 slides the go button and 1 the retry
		// button horizontally.
		c.translate(0, pauseTrans[0]);
		// The advert panel and its animation appear only when FruitData.bBuyEnd is false.
		if (!FruitData.bBuyEnd) {
			if (pauseAdvBgImg != null) {
				c.drawBitmap(pauseAdvBgImg, pauseAdvBgX, pauseAdvBgY, p);
			}
			if (pauseAdvFontImg != null) {
				// Exactly two advert text images are drawn, so pauseAdvFontImg, pauseAdvFontX and
				// pauseAdvFontY each need at least two entries.
				for (int i = 0; i < 2; i++) {
					c.drawBitmap(pauseAdvFontImg[i], pauseAdvFontX[i],
							pauseAdvFontY[i], p);
				}
			}
			if (endAnimationFile != null&&endImages!=null) {
				endAnimationFile.drawAnimationCycle(c, endImages, 0, endActionCount, endAnimationX, endAnimationY, 0.8f); 
			}
		}
		if (pauseSoundImgs != null) {
			// FruitData.soundState indexes pauseSoundImgs directly, so every sound state needs an
			// image.
			c.drawBitmap(pauseSoundImgs[FruitData.soundState], pauseSoundX,
					pauseSoundY, p);
		}
		c.restore();
		c.save();
		c.translate(0, pauseTrans[3]);
		if (exitImg != null) {
			c.drawBitmap(exitImg, exitX, exitY, p);
		}
		c.restore();
		c.save();
		c.translate(pauseTrans[2], 0);
		if (sumButtonImg != null) {
			c.drawBitmap(sumButtonImg, pauseBtnXs[0], pauseBtnYs[0], p);
		}
		if (sumGoImg != null) {
			c.drawBitmap(sumGoImg, pauseGoX, pauseGoY, p);
		}
		c.restore();
		c.save();
		c.translate(pauseTrans[1], 0);
		if (sumButtonImg != null) {
			c.drawBitmap(sumButtonImg, pauseBtnXs[1], pauseBtnYs[1], p);
		}
		if (sumRetryImg != null) {
			c.drawBitmap(sumRetryImg, pauseRetryX, pauseRetryY, p);
		}
		c.restore();
	}
}
