package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;
import a5game.object.NumEffect1;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * Implement main game
 */
public class GS_Game implements A5GameState
{
	private static float sumTransSpeed = 100;

	Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();
	Vector<EnemyCutFruit> cutFruitSet = new Vector<EnemyCutFruit>();

	private int enemyCreateType;
	private int scoreTemp;

	/**
	 * Combo window length in ms.
	 */
	private int cbTime = 200;
	private int cbCount;
	private int combo;
	private float comboX;
	private float comboY;
	private int comboLevel;
	private int comboCount;

	private boolean[] bSword = new boolean[5];
	float viewOffX, viewOffY;
	private boolean bShake;
	int countTime;

	int state;
	int stateTime;

	private float[] startTransY = new float[2];
	private boolean[] bStartSP = new boolean[2];
	private int startState;
	private int startCount;
	private float startZoom;

	public int time;
	private int timeCount;

	private int swordBombCount;
	private boolean bSwordBomb;
	private boolean bSwordBombWhite;
	private float bgAlpha;
	private int bombType;

	private float uiAlpha;
	private float uiBtnShineAlpha;
	private boolean bUiBtnShine;
	private boolean bUiTouchMe;
	private float uiTouchMeDx;

	private int score;
	private int giftTime;
	private boolean bWhiteScreen;
	private boolean bTimeUp;
	private boolean bSet;
	private boolean bSuc;

	private boolean bShowEnd;

	private float[] pauseInitTrans;
	private float[] pauseTrans;
	private int pauseCount;

	private float stateAlpha;
	private float sumTransY;

	private int endActionCount;

	private int kiwiBackRotation;
	private int bHoleBackRotation;
	private int litchiBackRotation;
	private boolean bLitchiBomb;
	private int litchiBombCount;
	int preMesState;

	private int teachIndex;
	private float teachBgAlpha;
	private float teachTransX;
	private float teachTransY;
	private int teachState;

	private boolean bFreezed;
	private boolean bGift;
	private boolean bGiftAlready;

	private boolean bTimeTick0;
	private boolean bTimeTick1;
	private boolean bTimeTock0;
	private boolean bTimeTock1;
	private boolean bClassic;
	private boolean bTimeBtn;
	private boolean bTouchMe;

	private int loadingStep;

	int gotoWhere;
	private int giftActionCount;

	private boolean bBuyGift;

	byte welState;

	private float welZoom;

	private boolean[] bUiSpeCooling;

	private int[] uiSpeCoolingCount;

	int pauseState;
	GS_CG gs_cg;
	GS_Sms gs_sms;
	GS_Message gs_message;
	private int stageID;
	private int[] enemyDieNum;
	private Bitmap[] bonusImgs1 = new Bitmap[2];

	/**
	 * Its length sets how many positions the danger marker cycles through.
	 */
	public float[] bGuideDangerPoints =
	{ 2, -2 };
	private int bGuideDangerState;
	private int bGuideDangerIndex;
	private int bGuideCount;
	private float bGuideDangerZoom;
	private int bGuideState;
	private int bGuideActionCount;
	private int bGuideActionTime;
	private float bGuideBgZoom;

	private boolean[] bSpeBtns = new boolean[2];

	private int blackCount;

	/**
	 * Per-frame update; one frame is about 33 ms.
	 */
	@Override
	public void cycle()
	{
		countTime++;
		stateTime++;
		try
		{
			// fade the flash overlay out
			if (state != 1)
			{
				// Ease step is 15% of the remaining distance to 1, floored at 0.04 so the fade
				// always finishes. For example, bgAlpha 0.4 steps by 0.09, while bgAlpha 0.9 would
				// give 0.015 and is raised to 0.04.
				float ba = 0.15F * (1.0F - bgAlpha);
				if (ba <= 0.04F)
				{
					ba = 0.04F;
				}
				bgAlpha -= ba;
				// The deferred time button and end prompt wait until the flash has fully gone.
				if (bgAlpha <= 0.0F)
				{
					bgAlpha = 0.0F;
					bShake = false;
					if (bTimeBtn)
					{
						gotoTimeBtn();
						bTimeBtn = false;
					}
					if (bShowEnd && time > 0)
					{
						gotoSMS(2, (byte) 1);
						bShowEnd = false;
					}
				}
			}
			if (bShake)
			{
				// The shake flips sign every two frames, and its amplitude scales with bgAlpha, so
				// it dies out with the flash.
				if (countTime % 4 < 2)
				{
					viewOffX = -4.0F * bgAlpha;
					viewOffY = -4.0F * bgAlpha;
				} else
				{
					viewOffX = 4.0F * bgAlpha;
					viewOffY = 4.0F * bgAlpha;
				}
			}
			// let the displayed score count up towards the real score
			int s = score % 10;
			if (s <= 1)
			{
				s = 1;
			}
			scoreTemp += s;
			if (scoreTemp >= score)
			{
				scoreTemp = score;
			}
			if (state != 0)
			{
				uiAlpha -= 0.2F;
				if (uiAlpha <= 0.0F)
				{
					uiAlpha = 0.0F;
				}
			}
			if (bUiSpeCooling != null)
			{
				// A cooldown lasts 31 frames (31 * 33 = 1023 ms). bUiSpeCooling may be null, hence
				// the check above.
				if (bUiSpeCooling[0])
				{
					uiSpeCoolingCount[0]++;
					int uscc = uiSpeCoolingCount[0] * 33;
					if (uscc >= 1000)
					{
						uiSpeCoolingCount[0] = 0;
						bUiSpeCooling[0] = false;
					}
				}
				if (bUiSpeCooling[1])
				{
					uiSpeCoolingCount[1]++;
					int uscc = uiSpeCoolingCount[1] * 33;
					if (uscc >= 1000)
					{
						uiSpeCoolingCount[1] = 0;
						bUiSpeCooling[1] = false;
					}
				}
			}
			switch (state)
			{
				case 0:
					uiAlpha += 0.2F;
					if (uiAlpha >= 1.0F)
					{
						uiAlpha = 1.0F;
					}
					if (bTouchMe)
					{
						if (bUiBtnShine)
						{
							uiBtnShineAlpha -= 0.1F;
							if (uiBtnShineAlpha <= 0.0F)
							{
								uiBtnShineAlpha = 0.0F;
								bUiBtnShine = false;
							}
						} else
						{
							uiBtnShineAlpha += 0.1F;
							if (uiBtnShineAlpha >= 1.0F)
							{
								uiBtnShineAlpha = 1.0F;
								bUiBtnShine = true;
							}
						}
						if (!bUiTouchMe)
						{
							uiTouchMeDx -= 2.0F;
							if (uiTouchMeDx <= -16.0F)
							{
								bUiTouchMe = true;
							}
						} else
						{
							uiTouchMeDx += 4.0F;
							if (uiTouchMeDx >= 0.0F)
							{
								bUiTouchMe = false;
							}
						}
					}
					// This fires once per install, because the flag lives in FruitData.
					if (stageID == 4 && time == 25 && !FruitData.bGuides[0])
					{
						gotoGuide();
						FruitData.bGuides[0] = true;
					}
					// Freeze and classic mode stop the countdown and its sounds.
					if (!bFreezed && !bClassic)
					{
						// clock ticking sounds during the last seconds
						if (time > 5 && time <= 10)
						{
							timeCount++;
							int tc = timeCount * 33;
							if (tc >= 1000)
							{
								timeCount = 0;
								bTimeTick0 = false;
								bTimeTock0 = false;
							} else if (tc >= 500)
							{
								if (!bTimeTock0)
								{
									Utilities.spPlay(16, 1.0F, 1.0F, 0, 0, 1.0F);
									bTimeTock0 = true;
								}
							} else if (tc >= 0 && !bTimeTick0)
							{
								Utilities.spPlay(15, 1.0F, 1.0F, 0, 0, 1.0F);
								bTimeTick0 = true;
							}
						} else if (time > 0 && time <= 5)
						{
							timeCount++;
							int tc = timeCount * 33;
							if (tc >= 1000)
							{
								timeCount = 0;
								bTimeTick0 = false;
								bTimeTick1 = false;
								bTimeTock0 = false;
								bTimeTock1 = false;
							} else if (tc >= 750)
							{
								if (!bTimeTock1)
								{
									Utilities.spPlay(16, 1.0F, 1.0F, 0, 0, 1.0F);
									bTimeTock1 = true;
								}
							} else if (tc >= 500)
							{
								if (!bTimeTock0)
								{
									Utilities.spPlay(16, 1.0F, 1.0F, 0, 0, 1.0F);
									bTimeTock0 = true;
								}
							} else if (tc >= 250)
							{
								if (!bTimeTick1)
								{
									Utilities.spPlay(15, 1.0F, 1.0F, 0, 0, 1.0F);
									bTimeTick1 = true;
								}
							} else if (tc >= 0 && !bTimeTick0)
							{
								Utilities.spPlay(15, 1.0F, 1.0F, 0, 0, 1.0F);
								bTimeTick0 = true;
							}
						}
						// A game second is 33 frames of the shared countTime, so the first
						// decrement after entering state 0 can come early.
						if (countTime % 33 == 0)
						{
							time--;
							if (!bSet && time == 6 && !conditionJudge())
							{
								bTouchMe = true;
							}
							// Time is held at 0 and the time-up sound plays once. The round ends
							// only when no whole or cut fruit remains, which is rechecked each
							// second.
							if (time <= 0)
							{
								if (!bTimeUp)
								{
									Utilities.spPlay(17, 1.0F, 1.0F, 0, 0, 1.0F);
									bTimeUp = true;
								}
								time = 0;
								if (enemySet.isEmpty() && cutFruitSet.isEmpty())
								{
									if (!conditionJudge())
									{
										gotoTimeBtn();
									} else
									{
										gotoSum(0);
									}
								}
							}
						}
					}
					if (bGift)
					{
						giftActionCount++;
						if (countTime % 33 == 0)
						{
							giftTime--;
							if (giftTime <= 0)
							{
								giftTime = 0;
								bGift = false;
							}
						}
					}
					// cbCount 0 means no combo window is open. Setting it to 1 opens one, and
					// after cbTime (200 ms, reached on frame 7) addCombo runs once.
					if (cbCount > 0)
					{
						cbCount++;
						int cbc = cbCount * 33;
						if (cbc >= cbTime)
						{
							cbCount = 0;
							addCombo();
						}
					}
					// Combo level expires after (20 - cl) * 10000 / 20 ms, with cl = comboLevel /
					// 3 - 1 capped at 9. For example, level 3 gives cl 0 and 10000 ms, level 30+
					// gives 5500 ms, and levels 1 and 2 give cl -1 and 10500 ms.
					if (comboLevel > 0)
					{
						comboCount++;
						int cc = comboCount * 33;
						int cl = comboLevel / 3 - 1;
						if (cl >= 9)
						{
							cl = 9;
						}
						if (cc >= (20 - cl) * 10000 / 20)
						{
							comboCount = 0;
							comboLevel = 0;
						}
					}
					if (bSwordBomb)
					{
						// Nothing happens for the first 200 ms. Then one 0.4 flash and a 2 px
						// shake follow until 800 ms, when the offsets are reset.
						swordBombCount++;
						int sbc = swordBombCount * 33;
						if (sbc >= 800)
						{
							viewOffX = 0.0F;
							viewOffY = 0.0F;
							swordBombCount = 0;
							bSwordBomb = false;
						} else if (sbc >= 200)
						{
							if (bSwordBombWhite)
							{
								bSwordBombWhite = false;
								bgAlpha = 0.4F;
							}
							if (countTime % 4 < 2)
							{
								viewOffX = -2.0F;
								viewOffY = -2.0F;
							} else
							{
								viewOffX = 2.0F;
								viewOffY = 2.0F;
							}
						}
					}
					bHoleBackRotation += 4;
					kiwiBackRotation += 4;
					litchiBackRotation += 4;
					if (bLitchiBomb)
					{
						litchiBombCount++;
						int lbc = litchiBombCount * 33;
						// The bomb fires on the seventh frame (7 * 33 = 231 ms). Until then the
						// view shakes by 2 px, alternating every two frames.
						if (lbc >= 200)
						{
							// the bomb kills every living enemy on screen
							for (int j = 0; j < enemySet.size(); j++)
							{
								EnemyFruit e = enemySet.elementAt(j);
								if (!e.isDead())
								{
									// Types 18, 22 and 24 are only counted and killed. They give
									// no combo, juice or sword bonus.
									if (e.getEnemyType() != 18 && e.getEnemyType() != 22 && e.getEnemyType() != 24)
									{
										if (cbCount == 0)
										{
											cbCount = 1;
										}
										diffEnemyDie(e);
										// Sword 0 or 3 hitting type 19 adds one hp in classic
										// mode, or two seconds plus a number effect otherwise.
										if ((bSword[0] || bSword[3]) && e.getEnemyType() == 19)
										{
											bgAlpha = 0.4F;
											if (bClassic)
											{
												addHp(1);
											} else
											{
												NumEffect1 ne1 = new NumEffect1(bonusImgs1, e.posX, e.posY);
												addNumEffect1(ne1);
												addTime(2);
											}
										}
										combo++;
										comboX = e.posX;
										comboY = e.posY;
										addJuice(e);
										// enemyDieNum is indexed by enemy type, so it must be
										// longer than the largest type value.
										enemyDieNum[e.getEnemyType()]++;
										addEnemyDieNum();
										e.die();
									} else
									{
										enemyDieNum[e.getEnemyType()]++;
										e.die();
									}
								}
							}
							viewOffX = 0.0F;
							viewOffY = 0.0F;
							litchiBombCount = 0;
							bLitchiBomb = false;
						} else if (countTime % 4 < 2)
						{
							viewOffX = -2.0F;
							viewOffY = -2.0F;
						} else
						{
							viewOffX = 2.0F;
							viewOffY = 2.0F;
						}
						// While lbc is at most 133 ms (the first four frames, 4 * 33 = 132), break
						// skips cycleGame, so play is held. Frames five and six (165 and 198 ms)
						// run it again.
						if (lbc <= 133)
						{
							break;
						}
					}
					cycleGame();
					break;
				case 1:
					if (bWhiteScreen)
					{
						float ba = 0.15F * (1.0F - bgAlpha);
						if (ba <= 0.04F)
						{
							ba = 0.04F;
						}
						bgAlpha += ba;
						if (bgAlpha >= 1.0F)
						{
							bgAlpha = 1.0F;
							bWhiteScreen = false;
							// Once the screen is fully white, every enemy is juiced and killed,
							// cut pieces are dropped, and a new spawn pattern is chosen.
							for (int i = 0; i < enemySet.size(); i++)
							{
								EnemyFruit e = enemySet.elementAt(i);
								addJuice(e);
								e.die();
							}
							cutFruitSet.clear();
							enemyCreateType = XTool.getNextRnd(0, 8);
							changeCreateType(enemyCreateType);
							state = 0;
							if (bombType == 0)
							{
								bTimeBtn = true;
							} else if (FruitData.bBuyMust && !FruitData.bBuyEnd)
							{
								if (FruitData.showEndCount == 0)
								{
									bShowEnd = true;
								}
								FruitData.showEndCount--;
								if (FruitData.showEndCount < 0)
								{
									FruitData.showEndCount = 2;
								}
							}
						}
					}
					// Only effects and enemies move during the white-out, not cycleGame.
					cycleNumEffect1Set();
					cycleEnemy();
					break;
				case 2:
					cycleGame();
					cycleSum();
					break;
				case 3:
					stateAlpha -= 0.1F;
					if (stateAlpha <= 0.0F)
					{
						stateAlpha = 0.0F;
						// The listed stages show the tutorial before the start sequence.
						switch (stageID)
						{
							case 0:
							case 1:
							case 3:
							case 4:
							case 5:
							case 7:
							case 8:
							case 10:
							case 11:
							case 12:
							case 14:
							case 17:
							case 18:
							case 19:
							case 21:
								gotoTeach();
								break;
							default:
								gotoStart();
								break;
						}
					}
					break;
				case 4:
					sumTransY += sumTransSpeed;
					stateAlpha += 0.1F;
					if (stateAlpha >= 1.0F)
					{
						// Progress is saved before the next state is built. Resources are cleaned
						// only when leaving for the stage or main screen, not on restart.
						if (stageID >= 4)
						{
							FruitData.gameGiftCount++;
						}
						FruitData.saveGameSet();
						FruitData.saveGame(0);
						stateAlpha = 1.0F;
						switch (gotoWhere)
						{
							case 0:
								Common.getGame().setGameState(new GS_Game());
								break;
							case 1:
								Common.getGame().setGameState(new GS_Stage());
								ResManager.sharedInstance().clean();
								break;
							case 2:
								Common.getGame().setGameState(new GS_Main());
								ResManager.sharedInstance().clean();
								break;
							default:
								break;
						}
					}
					break;
				case 5:
					endActionCount++;
					// pauseState 1 waits for input, and pauseState 2 plays the slide backwards
					// before resuming play with music.
					switch (pauseState)
					{
						case 0:
							pauseCount++;
							// Pause panels slide as init * (4 - count) / 4 over four frames. For
							// example, count 1 gives 0.75 of the start offset. pauseInitTrans
							// needs at least four entries.
							for (int i = 0; i < 4; i++)
							{
								pauseTrans[i] = pauseInitTrans[i] * (4 - pauseCount) / 4.0F;
							}
							if (pauseCount >= 4)
							{
								pauseState = 1;
							}
							break;
						case 2:
							pauseCount--;
							for (int i = 0; i < 4; i++)
							{
								pauseTrans[i] = pauseInitTrans[i] * (4 - pauseCount) / 4.0F;
							}
							if (pauseCount <= 0)
							{
								state = 0;
								Utilities.startMusic();
							}
							break;
						default:
							break;
					}
					break;
				case 6:
					cycleGame();
					cycleCOver();
					break;
				case 7:
					switch (teachState)
					{
						case 0:
							teachBgAlpha += 0.1F;
							teachTransY += 100.0F;
							if (teachBgAlpha >= 0.5F)
							{
								teachBgAlpha = 0.5F;
							}
							if (teachTransY >= 0.0F)
							{
								teachTransY = 0.0F;
							}
							// The exact float compares work only because both values are first
							// clamped to these same constants.
							if (teachBgAlpha == 0.5F && teachTransY == 0.0F)
							{
								Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
								teachState = 1;
							}
							break;
						case 2:
							teachTransX -= 100.0F;
							if (teachTransX <= -Common.viewWidth * teachIndex)
							{
								teachTransX = -Common.viewWidth * teachIndex;
							}
							if (teachTransX == -Common.viewWidth * teachIndex)
							{
								Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
								teachState = 1;
							}
							break;
						case 3:
							teachBgAlpha -= 0.1F;
							teachTransY += 100.0F;
							if (teachBgAlpha <= 0.0F)
							{
								teachBgAlpha = 0.0F;
							}
							if (teachTransY >= Common.viewHeight)
							{
								teachTransY = Common.viewHeight;
							}
							if (teachBgAlpha == 0.0F && teachTransY == Common.viewHeight)
							{
								leaveTeach();
								gotoStart();
							}
							break;
						default:
							break;
					}
					break;
				case 8:
					switch (startState)
					{
						case 0:
							startTransY[0] += 100.0F;
							if (startTransY[0] >= 0.0F)
							{
								if (!bStartSP[0])
								{
									Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
									bStartSP[0] = true;
								}
								startTransY[0] = 0.0F;
								startCount++;
								int sc0 = startCount * 33;
								if (sc0 >= 400)
								{
									startTransY[1] -= 100.0F;
									if (startTransY[1] <= 0.0F)
									{
										if (!bStartSP[1])
										{
											Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
											bStartSP[1] = true;
										}
										startTransY[1] = 0.0F;
									}
								}
							}
							if (startTransY[0] == 0.0F && startTransY[1] == 0.0F)
							{
								startCount = 0;
								startState = 1;
							}
							break;
						case 1:
						{
							startCount++;
							int sc0 = startCount * 33;
							if (sc0 >= 800)
							{
								startCount = 0;
								startState = 2;
							}
							break;
						}
						case 2:
							startZoom -= 0.4F;
							if (startZoom <= 0.0F)
							{
								startZoom = 0.0F;
								startState = 3;
							}
							break;
						case 3:
							startZoom += 0.4F;
							if (startZoom >= 1.6F)
							{
								Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
								startZoom = 1.6F;
								startState = 4;
							}
							break;
						case 4:
						{
							startZoom -= 0.4F;
							if (startZoom <= 1.0F)
							{
								startZoom = 1.0F;
							}
							startCount++;
							int sc1 = startCount * 33;
							if (sc1 >= 800)
							{
								startCount = 0;
								startState = 5;
							}
							break;
						}
						case 5:
							startZoom -= 0.4F;
							if (startZoom <= 0.0F)
							{
								startZoom = 0.0F;
								state = 0;
								leaveStart();
								startMusic();
								if (!bGiftAlready)
								{
									int i = FruitData.gameGiftCount % 2;
								}
							}
							break;
						default:
							break;
					}
					break;
				case 9:
					if (gs_cg != null)
					{
						gs_cg.cycle();
					}
					break;
				case 11:
					gs_sms.cycle();
					break;
				case 12:
					if (gs_message != null)
					{
						gs_message.cycle();
					}
					if (gs_message.bOver)
					{
						gs_message = null;
						// Play returns to the state saved before the message. Item effects apply
						// only when bSuc is set, and which effect depends on that restored state.
						state = preMesState;
						if (bSuc)
						{
							switch (state)
							{
								case 0:
									Utilities.startMusic();
									if (bSpeBtns[0])
									{
										// Each use costs one of itemNums[2], and the thirteenth
										// use unlocks achievement 14.
										FruitData.threeCount++;
										if (FruitData.threeCount >= 13)
										{
											FruitData.achievement(14);
										}
										FruitData.itemNums[2]--;
										freeze();
										hot();
										doubleScore();
										enemyDieNum[5]++;
										enemyDieNum[4]++;
										enemyDieNum[9]++;
										Utilities.spPlay(46, 1.0F, 1.0F, 0, 0, 1.0F);
										Utilities.spPlay(47, 1.0F, 1.0F, 0, 0, 1.0F);
										Utilities.spPlay(48, 1.0F, 1.0F, 0, 0, 1.0F);
										bSpeBtns[0] = false;
									}
									if (bSpeBtns[1])
									{
										FruitData.blackCount++;
										if (FruitData.blackCount >= 13)
										{
											FruitData.achievement(13);
										}
										FruitData.itemNums[1]--;
										black();
										enemyDieNum[23]++;
										Utilities.spPlay(45, 1.0F, 1.0F, 0, 0, 1.0F);
										bSpeBtns[1] = false;
									}
									break;
								// State 10 consumes itemNums[0], calls reborn and resumes play.
								case 10:
									FruitData.timeCount++;
									if (FruitData.timeCount >= 13)
									{
										FruitData.achievement(9);
									}
									FruitData.itemNums[0]--;
									reborn();
									state = 0;
									break;
								default:
									break;
							}
							if (bBuyGift)
							{
								gotoWelcome();
								bBuyGift = false;
							}
						}
					}
					break;
				case 13:
					switch (welState)
					{
						// welState 1 zooms in, 0 holds, and 2 zooms out and then leaves.
						case 1:
							welZoom += 0.2F;
							if (welZoom >= 1.0F)
							{
								welState = 0;
							}
							break;
						case 2:
							welZoom -= 0.2F;
							if (welZoom <= 0.0F)
							{
								leaveWelcome();
							}
							break;
						default:
							break;
					}
					break;
				case 14:
					if (bUiBtnShine)
					{
						uiBtnShineAlpha -= 0.1F;
						if (uiBtnShineAlpha <= 0.0F)
						{
							uiBtnShineAlpha = 0.0F;
							bUiBtnShine = false;
						}
						break;
					}
					uiBtnShineAlpha += 0.1F;
					if (uiBtnShineAlpha >= 1.0F)
					{
						uiBtnShineAlpha = 1.0F;
						bUiBtnShine = true;
					}
					break;
				case 15:
					// loadLevel is called once per frame and returns the step to run next.
					loadingStep = loadLevel(loadingStep);
					break;
				case 16:
					bGuideCount++;
					switch (bGuideState)
					{
						case 0:
							switch (bGuideDangerState)
							{
								case 0:
									bGuideDangerZoom += 0.3F;
									if (bGuideDangerZoom >= 1.4F)
									{
										bGuideDangerZoom = 1.4F;
										bGuideDangerState = 1;
									}
									break;
								case 1:
									bGuideDangerZoom -= 0.3F;
									if (bGuideDangerZoom <= 1.0F)
									{
										bGuideDangerZoom = 1.0F;
									}
									break;
								default:
									break;
							}
							// Every second frame the danger marker advances, wrapping at
							// bGuideDangerPoints.length.
							if (bGuideCount % 2 == 0)
							{
								initBGuideDangerPos();
								bGuideDangerIndex++;
								if (bGuideDangerIndex >= bGuideDangerPoints.length)
								{
									bGuideDangerIndex = 0;
								}
							}
							// After 500 ms (16 frames) the guide forces sword 2 and rebuilds the
							// player.
							if (bGuideCount * 33 >= 500)
							{
								bGuideCount = 0;
								bGuideState = 1;
								FruitData.swordID = 2;
								initPlayer(FruitData.swordID);
							}
							break;
						case 1:
							bGuideDangerZoom -= 0.3F;
							if (bGuideDangerZoom <= 0.0F)
							{
								bGuideDangerZoom = 0.0F;
							}
							bGuideBgZoom += 0.2F;
							if (bGuideBgZoom >= 1.0F)
							{
								bGuideBgZoom = 1.0F;
							}
							if (bGuideCount * 33 >= 1000)
							{
								bGuideCount = 0;
								bGuideState = 2;
							}
							break;
						case 2:
							bGuideActionCount++;
							if (bGuideActionCount >= bGuideActionTime)
							{
								bGuideActionCount = bGuideActionTime;
							}
							// The demo action restarts every 2000 ms.
							if (bGuideCount * 33 >= 2000)
							{
								bGuideCount = 0;
								bGuideActionCount = 0;
							}
							break;
						default:
							break;
					}
					cycleComboSet();
					cycleComboLevelSet();
					cyclePlayer();
					break;
				default:
					break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
