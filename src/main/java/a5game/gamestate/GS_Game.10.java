package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.object.BlackHole;
import a5game.object.BlackParticle;
import a5game.object.OneStarEffect;
import a5game.object.Player;
import a5game.object.StarEffect;

import android.graphics.Bitmap;

public class GS_Game implements A5GameState {
	public static XFont font;
		
	// 结算界面移动速度 -- 从下到上
	private static float sumTransSpeed = 100;
	
	private int stageID;
	private int score;
	// gift
	private boolean bGiftAlready;
	// 0 to 5
	private int giftIndex;
	
	int state;
	
	private int stateColor;
	private float stateAlpha;
	
	private float sumTransY;
	private boolean bSet;
	private boolean sumResult;	// true -- 合格 
	private boolean sumResultShown;		// false -- 未显示
	private float sumResultAlpha;
	private float sumResultZoom;
	private int sumSucActionTime;
	private float sumSucX, sumSucY;
	private int sumCount;
	private float[] sumRStarX;
	private float[] sumRStarY;
	private float sumBtnAlpha;
	private Bitmap sumEStarImg;
	private boolean[] starEffectShown = new boolean[4];
	private int scoreSum;
	int[] goal;
	
	// 记录小怪被打中的个数
	private int[] enemyDieNum;
	// 记录小怪掉落的个数
	private int[] enemyDropNum;
	
	private int hp;
	
	private Bitmap uiScoreImg;
	
	int countTime;

	// 声音播放标记
	private boolean bSumSp0, bSumSp1;
	
	// 黑洞效果
	private boolean bBlack;
	private BlackHole blackHole;
	private Bitmap blackParticleImg;
	// 计时:3s
	private int blackCount;
	// 冰冻效果
	private boolean bFreezed;
	// 冰冻透明度
	private float freezeAlpha;
	// 冰冻计时
	private int freezeCount;
	// 双倍积分
	private boolean bDouble;
	// 双倍串升级
	private boolean bHot;
	private int doubleCount;
	private int hotCount;
	
	private Bitmap StarEffectImg;
	
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	private Bitmap uiDoubleImg;
	private float uiDoubleTarX;
	private float uiDoubleTarY;
	private float uiDoubleTransX;
	private float uiDoubleTransY;
	
	// 屏幕震动
	float viewOffX;
	float viewOffY;
	
	private Player player;
	private int swordBombTotal;
	private Bitmap swordImg;
	private Bitmap[] swordImgs;
	private boolean[] bSword = new boolean[5];
	
	// 积分翻倍
	private float uiDoubleNumZoom;
	// UI复和积分翻倍显示/消失间隔时间
	private int uiDoubleCount;
	private float uiDoubleHeight;
	private int scoreDouble;
	
	GS_CG gs_cg;
	private Bitmap cgSkipImg;
	private float cgSkipWidth;
	private float cgSkipHeight;
	private float cgSkipX;
	private float cgSkipY;
	private Bitmap cgNextImg;
	private float cgNextWidth;
	private float cgNextHeight;
	private float cgNextX;
	private float cgNextY;
	
	Bitmap mapImg;
	float mapPosX;
	float mapPosY;
	
	
	// 是否进入挑战模式
	private boolean bClassic;
	
	// 到达特定关卡时记录礼包
	private void gotoGift() {
		bGiftAlready = false;
		// Without that flag, or once the gift is bought, bGiftAlready stays false and no counter
		// is touched.
		if(!FruitData.bBuyMust || FruitData.bBuyGift) return;
		
		switch (stageID) {
		case 7:
			giftIndex = 0;
			break;
		case 10:
			giftIndex = 1;
			break;
		case 14:
			giftIndex = 2;
			break;
		case 17:
			giftIndex = 3;
			break;
		case 21:
			giftIndex = 4;
			break;
		case 24:
			giftIndex = 5;
			break;
		default:
			return;
		}
		// The per-stage gift counter only goes from 0 to 1, so reaching the stage again adds
		// nothing.
		if(FruitData.gameGiftStages[giftIndex] < 1) FruitData.gameGiftStages[giftIndex]++;
		bGiftAlready = true;
	}
	
	/**
	 * Runs one loading stage per call and returns the step for the next call; the last stage and
	 * any exception both return 0, the same value as the first stage.
	 */
	public int loadLevel(int step) {
		try {
			if(step == -1) { step = 0; return step; }
			if(step == 0) {			
				stageID = FruitData.stageID;
				if(stageID == 99) bClassic = true;
				
				stateColor = 0;
				stateAlpha = 1.0f;
				
				Utilities.closeMusic();
								
				step = 10;
				return step;
			}
			else if(step == 10) {
				if(stageID == 99) {
					mapImg = XTool.createImage("map/bg00.jpg");
				}
				else{
					switch (stageID) {
					case 1:
					case 6:
					case 9:
					case 13:
					case 16:
					case 20:
					case 27:
						mapImg = XTool.createImage("map/bg00.jpg"); 
						break;
					default:
						// Shares one background per block of 7 stages: stage 8 loads
						// "map/bg02.jpg", stage 14 loads "map/bg03.jpg".
						mapImg = XTool.createImage("map/bg0" + (stageID/7+1) +".jpg");
						break;
					}
				}
				mapPosX = Common.viewWidth/2-mapImg.getWidth()/2;
				mapPosY = Common.viewHeight/2-mapImg.getHeight()/2;
				
				step = 20;
				return step;
			}
			else if(step == 20) {
				font = new XFont(22);
				
				step = 40;
				return step;
			}
			else if(step == 40) {
				// Until the bomb guide has been done the count is effectively unlimited.
				if(!FruitData.bBombGuide) swordBombTotal = 999;
				else swordBombTotal = 3;
				
				initPlayer(FruitData.swordID);
				
				step = 60;
				return step;
			}
			else if(step == 60) {
				loadGameRes();
				
				step = 80;
				return step;
			}
			else if(step == 80) {
				loadUIRes();
				
				step = 100;
				return step;
			}
			else if(step == 100) {
				initEnemyCreateType();
				
				enemyDieNum = new int[25];
				enemyDropNum = new int[25];
				
				initEnemyCreateCoolingTime();
				initTime();
				setFruitType();
				initSpeFruit();
				initBomb();
				initAddFruit();
				initCondition();
				initEnemyTruck();
				initGravity();
				
				// 设置关卡信息
				initSetStage();
				
				step = 150;
				return step;
			}
			else if(step == 150){
				step = 199;
				return step;
			}
			else if(step == 199) {
				Thread.sleep(100);
				
				// Only stage 0 plays the CG (state 9); every other stage goes straight to state 3.
				if (stageID == 0) {
					gotoCG();
				} else{
					state = 3;
				}
				
				step = 0;				
				return step;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			
			step = 0;
			return step;
		}
		
		return step;
	}
	
	// 特殊特效音乐 -- 播放
	private void startMusic() {
		if(!bSet) return;
		
		switch (stageID) {
		case 1:
		case 6: 
			Utilities.startMusic(5);
			break;
			
		case 9:
		case 13:
			Utilities.startMusic(7);
			break;
			
		case 16:
		case 20:
			Utilities.startMusic(9);
			break;
			
		case 27:
			Utilities.startMusic(8);			
			break;

		default:
			break;
		}
	}
	
	
	private void initPlayer(int swordIndex){
		// An index outside 0..4 throws here before any image is loaded; under loadLevel that is
		// caught and the step goes back to 0.
		for (int i = 0; i < bSword.length; i++) bSword[i] = false;
		bSword[swordIndex] = true;
		
		switch (swordIndex) {
		// 草泥马
		case 0:
			// Cases 0 and 4 use a two-image sword, the others a single image.
			swordImgs = new Bitmap[2];
			swordImgs[0] = XTool.createImage("effect/sword0_0.png");
			swordImgs[1] = XTool.createImage("effect/sword0_1.png");
			player = new Player(this, swordImgs);
			break;

		case 1:
			swordImg = XTool.createImage("effect/sword1.png");
			player = new Player(this, swordImg);
			break;
		
		// 眉毛
		case 2:
			swordImg = XTool.createImage("effect/sword2.png");
			player = new Player(this, swordImg);
			break;
	
		// 翻翻鸟
		case 3:
			swordImg = XTool.createImage("effect/sword3.png");
			player = new Player(this, swordImg);
			break;
			
		// 呆瓜
		case 4:
			swordImgs = new Bitmap[2];
			swordImgs[0] = XTool.createImage("effect/sword4_0.png");
			swordImgs[1] = XTool.createImage("effect/sword4_1.png");
			player = new Player(this, swordImgs);
			break;		
		
		default:
			break;
		}
	}
	
	private void gotoCG() {
		gs_cg = new GS_CG();
		gs_cg.init();
		
		cgSkipImg = XTool.createImage("cg/skip.png");
		cgSkipWidth = cgSkipImg.getWidth();
		cgSkipHeight = cgSkipImg.getHeight();
		cgSkipX = (float)0;
		cgSkipY = (float)5;
		
		cgNextImg = XTool.createImage("cg/next.png");
		cgNextWidth = cgNextImg.getWidth();
		cgNextHeight = cgNextImg.getHeight();
		// Anchors the next button to the bottom-right corner.
		cgNextX = Common.viewWidth - cgNextWidth;
		cgNextY = Common.viewHeight -cgNextHeight;
		
		state = 9;
	}
	
	public void leaveCG() {
		FruitData.bFirstCG = true;
		
		// Needs a prior gotoCG, since gs_cg is dereferenced here.
		gs_cg.relRes();
		gs_cg = null;
		cgSkipImg = null;
		cgNextImg = null;
		
		Utilities.closeMusic();
		
		state = 3;
	}
	
	private void addHp(int add) {
		hp += add;
		// Caps hp at 3; there is no lower bound here.
		if(hp >= 3) hp = 3;
	}
	
	/****************************************************/
	/******************* more cycle *********************/
	/****************************************************/
	private void cycleGame() {
		cyclePlayer();
		cycleEnemyCreate();
		cycleEnemy();
		
		cycleEnemyCutFruit();
		cycleJuiceSet();
		cycleJuiceBallSet();
		cycleComboSet();
		cycleComboLevelSet();
		cycleStakes();
		
		cycleSPShow();
		cycleOneStarEffect();
		cycleXEffectSet();
		
		
		cycleLitchiBombSet();
		cycleNumEffect0Set();
		cycleNumEffect1Set();
		
		// 特殊道具效果
		cycleSPTime();
		cycleBParticleSet();
		cycleStarEffectSet();
		cycleBombLeftSet();
	}
	
	// 计时并显示效果
	private void cycleSPTime() {
		/* 黑洞计时 */
		// 黑洞圆周运动
		if(bBlack) {
			if(blackHole != null) blackHole.cycle();
			blackCount ++;
			// Spawns one black particle every 5 frames while the black hole is active.
			if(blackCount%5 == 0) {
				BlackParticle bp = new BlackParticle(blackParticleImg);
				addBlackParticle(bp);
			}
			// Counters tick once per frame and are multiplied by 33 as milliseconds, so this ends
			// after 91 frames (91*33 = 3003).
			if(blackCount*33 >= 3000) {
				blackCount = 0;
				bBlack = false;
				// Enemy tracks are reset when the black hole or the hot mode ends.
				initEnemyTruck();
			}
		}
		else{
			// An inactive black hole fades by 0.2 per frame.
			if(blackHole != null)blackHole.setAlpha(blackHole.getAlpha() - 0.2f);
		}
		
		
		/* 冰冻计时 */
		if(bFreezed) {
			freezeAlpha += 0.1f;
			if(freezeAlpha >= 1.0f) freezeAlpha = 1.0f;
			
			freezeCount ++;
			if(freezeCount*33 >= 5000) {
				freezeCount = 0;
				bFreezed = false;
			}
		}
		else{
			freezeAlpha -= 0.1f;
			if(freezeAlpha <= 0.0f) freezeAlpha = 0.0f;
		}
		
		
		/* 双倍串计时 */ 
		if(bHot) {
			// Two star effects are added every frame for as long as the hot mode lasts.
			OneStarEffect ose_left = new OneStarEffect(2, StarEffectImg, (float)0, Common.viewHeight/2);
			OneStarEffect ose_right = new OneStarEffect(0, StarEffectImg, Common.viewWidth-StarEffectImg.getWidth(), Common.viewHeight/2);
			addOneStarEffect(ose_left);
			addOneStarEffect(ose_right);
			
			hotCount ++;
			if(hotCount*33 >= 5000) {
				hotCount = 0;
				bHot = false;
				initEnemyTruck();
			}
		}
		
		
		
		/* 双倍积分计时 */
		if(bDouble) {
			doubleCount ++;
			if(doubleCount*33 >= 5000) {
				//积分翻倍显示 -- 结束
				if(uiDoubleTarY != uiScoreImg.getHeight()) {
					uiDoubleTarY = uiScoreImg.getHeight();
				}
				if(XTool.getAbs(uiDoubleTarY-uiScoreImg.getHeight()) <= 1) {
					uiDoubleNumZoom -= 0.2f;
					if(uiDoubleNumZoom <= 0.0f) {
						uiDoubleNumZoom = 0.0f;
						// 让分数翻番
						scoreDouble *= 2;
						score += scoreDouble;
						
						doubleCount = 0;
						bDouble = false;
					}
				}
			}
		}
		else{
			//积分翻倍显示 -- 开始
			uiDoubleNumZoom += 0.2f;
			if(uiDoubleNumZoom >= 1.0f) {
				uiDoubleNumZoom = 1.0f;
				
				uiDoubleCount ++;
				// The double icon stays for about 500 ms (16 frames) after fully zoomed in before
				// it slides off to the left.
				if(uiDoubleCount*33 >= 500) {
					// 隐藏UI复合图标
					if(uiDoubleTarY != -uiDoubleHeight && uiDoubleTarX != -uiDoubleImg.getWidth()) {
						uiDoubleTarX = -uiDoubleImg.getWidth();
					}
					if(XTool.getAbs(uiDoubleTransX+uiDoubleImg.getWidth()) <= 1) {
						// 重置数据
						initUIDoublePos();
					}
				}
			}
		}
		// Eases 1/5 of the remaining distance per frame: 100 px away becomes 80, then 64.
		uiDoubleTransX += (uiDoubleTarX - uiDoubleTransX)/5;
		uiDoubleTransY += (uiDoubleTarY - uiDoubleTransY)/5;
	}
	
	
	/****************************************************/
	/******************** sum cycle *********************/
	/****************************************************/
	private void cycleSum() {
		// 移动
		sumTransY += sumTransSpeed;
		// Clamping to exactly 0 lets the float equality test below hold.
		if(sumTransY >= 0) sumTransY = 0;
		
		if(sumTransY == 0) {
			if(!bSumSp0) {
				Utilities.spPlay(54, 1.0f, 1.0f, 0, 0, 1.0f);			//音效
				bSumSp0 = true;
			}
				
			if(!sumResultShown) sumCount ++;
			int strc = sumCount*33;
			// Integer count-up over about 3 s: with score 6000 and sumCount 45, strc is 1485 and
			// scoreSum is 6000*1485/3000 = 2970.
			scoreSum = score*strc / 3000;
			if(scoreSum >= score) {
				scoreSum = score;
				
				// The result appears only once 3000 ms have also passed, so even a score of 0
				// waits the full count-up.
				if(!sumResultShown && strc >= 3000) {
					sumResultShown = true;
				}
			}
			
			// Each star fires once, staggered 700 ms apart, and only when the score meets that
			// star's goal; starEffectShown keeps it from repeating.
			if(strc >= 700 && score >= goal[1] && !starEffectShown[0]) {
				Utilities.spPlay(55, 1.0f, 1.0f, 0, 0, 1.0f);
				StarEffect se = new StarEffect(0, sumEStarImg, sumRStarX[0]+sumRStarImgs[0].getWidth()/2, sumRStarY[0]+sumRStarImgs[0].getHeight()/3);
				addStarEffect(se);
				starEffectShown[0] = true;
			}
			if(strc >= 1400 && score >= goal[2] && !starEffectShown[1]) {
				Utilities.spPlay(56, 1.0f, 1.0f, 0, 0, 1.0f);
				StarEffect se = new StarEffect(1, sumEStarImg, sumRStarX[1]+sumRStarImgs[1].getWidth()/2, sumRStarY[1]+sumRStarImgs[1].getHeight()/3);
				addStarEffect(se);
				starEffectShown[1] = true;
			}
			if(strc >= 2100 && score >= goal[3] && !starEffectShown[2]) {
				Utilities.spPlay(57, 1.0f, 1.0f, 0, 0, 1.0f);
				StarEffect se = new StarEffect(2, sumEStarImg, sumRStarX[2]+sumRStarImgs[0].getWidth()/2, sumRStarY[2]+sumRStarImgs[0].getHeight()/3);
				addStarEffect(se);
				starEffectShown[2] = true;
			}
		}
		
		if(sumResultShown) {
			if(!bSumSp1) {
				Utilities.spPlay(60, 1.0f, 1.0f, 0, 0, 1.0f);
				bSumSp1 = true;
			}
			
			// 渐现结果
			sumResultAlpha += 0.2f;
			if(sumResultAlpha >= 1.0f) sumResultAlpha = 1.0f;
			// 缩放
			sumResultZoom -= 0.3f;
			if(sumResultZoom <= 1.0f) {
				sumResultZoom = 1.0f;
				if(sumResult && !starEffectShown[3]) {
					StarEffect se = new StarEffect(1, sumEStarImg, sumSucX, sumSucY);
					addStarEffect(se);
					starEffectShown[3] = true;
				}
				
				sumSucActionTime ++;
				// 震动
				if(countTime%4 < 2) {
					viewOffX = -2;
					viewOffY = -2;
				}
				else{
					viewOffX = 2;
					viewOffY = 2;
				}
				
				// 停留0.5s,继续操作
				if(sumSucActionTime*33 >= 500) {
					if(Utilities.isHasAward()) {
						Utilities.setbHasAward(true);
					}
					
					viewOffX = 0;
					viewOffY = 0;
					
					sumBtnAlpha += 0.2f;
					if(sumBtnAlpha >= 1.0f) sumBtnAlpha = 1.0f;
				}
			}
		}
	}
	
	
	/****************************************************/
	/******************** cover cycle *********************/
	/****************************************************/
	private void cycleCOver() {
		sumTransY += sumTransSpeed;
		if(sumTransY >= 0) sumTransY = 0;
		
		if(sumTransY == 0) {
			if(!bSumSp0) {
				Utilities.spPlay(54, 1.0f, 1.0f, 0, 0, 1.0f);			//音效
				bSumSp0 = true;
			}
			// Counts up by score/49 per frame but never less than 10, e.g. score 4900 adds 100 a
			// frame and finishes in 49 frames; a score of 0 is clamped and shown at once.
			int s = score/49;
			if(s<=10) s=10;
			scoreSum += s;
			if(scoreSum >= score) {
				scoreSum = score;
				
				sumResultShown = true;
			}
		}
		
		if(sumResultShown) {
			if(Utilities.isHasAward()) {
				Utilities.setbHasAward(true);
			}
			
			viewOffX = 0;
			viewOffY = 0;
			
			sumBtnAlpha += 0.2f;
			if(sumBtnAlpha >= 1.0f) sumBtnAlpha = 1.0f;
		}
	}
	
	
	
}
