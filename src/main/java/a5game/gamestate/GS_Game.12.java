package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Rectangle;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.object.Player;
import a5game.object.StarEffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Game play state. It dispatches touches and draws the result screens according to the numeric
 * state field.
 */
public class GS_Game implements A5GameState
{
	
	public int time;
	public AnimationFile sumSucAnimationFile;
	int state;

	private boolean bPause;
	private boolean bSet;

	private boolean[] bUiSpeCooling;
	private boolean[] bUiSpeBtns;
	private boolean[] bSpeBtns = new boolean[2];

	private float sumBtnAlpha;
	private float sumResultAlpha;
	private float sumResultZoom;
	private float sumSucY;
	private float sumSucX;
	private float sumFailY;
	private float sumFailX;
	private float sumScoreY;
	private float sumScoreX;
	private float sumGoalY;
	private float sumGoalX;
	private float sumTargetY;
	private float sumTargetX;
	private float sumSWordY;
	private float sumSWordX;
	private float sumRetryY;
	private float sumRetryX;
	private float sumGoY;
	private float sumGoX;
	private float sumBgY;
	private float sumBgX;
	private float[] sumRStarX;
	private float[] sumRStarY;
	private float pauseSoundY;
	private float pauseSoundX;
	private float pauseSoundHeight;
	private float pauseSoundWidth;
	private float pauseAdvHeight;
	private float pauseAdvWidth;
	private float pauseAdvBgY;
	private float pauseAdvBgX;
	private float sumBtnHeight;
	private float sumBtnWidth;
	private float[] sumBtnXs;
	private float[] sumBtnYs;
	private float exitY;
	private float exitX;
	private float exitHeight;
	private float exitWidth;
	private float[] pauseBtnXs;
	private float[] pauseBtnYs;
	int pauseState;
	private int stateColor;
	private float pauseHeight;
	private float pauseWidth;
	private float pauseY;
	private float pauseX;
	private float cgNextHeight;
	private float cgNextWidth;
	private float cgNextX;
	private float cgNextY;
	private float cgSkipHeight;
	private float cgSkipWidth;
	private float cgSkipX;
	private float cgSkipY;
	private float teachNextHeight;
	private float teachNextWidth;
	private float[] teachNextX;
	private float[] teachNextY;
	private float uiSpeBtnHeight;
	private float uiSpeBtnWidth;
	private float[] uiSpeBtnXs;
	private float[] uiSpeBtnYs;
	private float timeXHeight;
	private float timeXWidth;
	private float timeXY;
	private float timeXX;
	private float timeBtnHeight;
	private float timeBtnWidth;
	private float timeBtnY;
	private float timeBtnX;
	private float smsXHeight;
	private float smsXWidth;
	private float smsXY;
	private float smsXX;
	float viewOffX;
	float viewOffY;

	private Bitmap sumFailImg;
	private Bitmap sumBgImg;
	private Bitmap sumTargetImg;
	private Bitmap sumGoImg;
	private Bitmap sumSWordImg;
	private Bitmap sumRetryImg;
	private Bitmap sumButtonImg;
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	private Bitmap[] sumNumImgs;
	public Bitmap[] sumSucImages;

	private boolean sumResult;
	private boolean sumResultShown;
	private int sumSucActionTime;
	private boolean[] starEffectShown = new boolean[4];
	Vector<StarEffect> starEffectSet = new Vector<>();
	private int scoreSum;
	int[] goal;
	private boolean bClassic;

	private Rectangle giftRect;
	private boolean bGiftPressed;
	private boolean bTouchMe;
	private boolean bGift;
	private float giftAnimationY;
	private float giftAnimationX;
	byte welState;
	private byte btnStatus;
	private int teachTotal;
	private int teachIndex;
	private int teachState;
	private int bGuideState;
	int gotoWhere;
	private int[] enemyDieNum;
	private Player player;
	GS_Sms gs_sms;
	GS_CG gs_cg;
	GS_Message gs_message;

	/**
	 * Draws the result screen. Every position is offset by viewOffX/viewOffY, and each image is
	 * skipped while it is null.
	 */
	private void drawSum(Canvas c, Paint p)
	{
		if (sumBgImg != null)
			c.drawBitmap(sumBgImg, sumBgX + viewOffX, sumBgY + viewOffY, p);
		if (sumButtonImg != null)
			for (int i = 0; i < 2; ++i)
			{
				XTool.drawImage(c, sumButtonImg, sumBtnXs[i] + viewOffX, sumBtnYs[i] + viewOffY, 1.0f, 1.0f, 0.0f, false, sumBtnAlpha);
			}
		if (sumGoImg != null)
		{
			XTool.drawImage(c, sumGoImg, sumGoX + viewOffX, sumGoY + viewOffY, 1.0f, 1.0f, 0.0f, false, sumBtnAlpha);
		}
		if (sumRetryImg != null)
		{
			XTool.drawImage(c, sumRetryImg, sumRetryX + viewOffX, sumRetryY + viewOffY, 1.0f, 1.0f, 0.0f, false, sumBtnAlpha);
		}
		if (sumTargetImg != null)
			c.drawBitmap(sumTargetImg, sumTargetX + viewOffX, sumTargetY + viewOffY, p);
		if (sumSWordImg != null)
			c.drawBitmap(sumSWordImg, sumSWordX + viewOffX, sumSWordY + viewOffY, p);
		if (sumNumImgs != null)
		{
			// sumNumImgs[1] renders the goal, left-aligned. sumNumImgs[0] renders the score,
			// centred.
			XTool.drawNum(c, sumNumImgs[1], goal[1], sumGoalX + viewOffX, sumGoalY + viewOffY, 0.0f);
			XTool.drawNumCenter(c, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0.0f);
		}
		if (sumRStarImgs != null)
		{
			// Only stars 0 to 2 are drawn, each only after its starEffectShown flag is set. The
			// third star reuses image 0 with the extra flag set.
			for (int i = 0; i < 3; ++i)
			{
				if (!starEffectShown[i])
					continue;
				if (i <= 1)
				{
					c.drawBitmap(sumRStarImgs[i], sumRStarX[i] + viewOffX, sumRStarY[i] + viewOffY, p);
				}
				else
				{
					XTool.drawImage(c, sumRStarImgs[0], sumRStarX[2] + viewOffX, sumRStarY[2] + viewOffY, 0.0f, true);
				}
			}
		}
		StarEffect se;
		for (int i = 0; i < starEffectSet.size(); ++i)
		{
			se = starEffectSet.elementAt(i);
			se.draw(c, p, viewOffX, viewOffY);
		}
		// The result image is drawn last so it sits above the stars and effects. Fail or success
		// is chosen by sumResult, and nothing is drawn until sumResultShown.
		if (sumFailImg != null && !sumResult && sumResultShown)
		{
			XTool.drawImage(c, sumFailImg, sumFailX + viewOffX, sumFailY + viewOffY, sumResultZoom, sumResultZoom, 0.0f, false, sumResultAlpha);
		}
		if (sumSucImages != null && sumSucAnimationFile != null && sumResult && sumResultShown)
		{
			// Success is drawn as a looping animation at sumSucActionTime, scaled and faded with
			// the same zoom and alpha as the fail image.
			sumSucAnimationFile.drawAnimationCycle(c, sumSucImages, 0, sumSucActionTime, sumSucX + viewOffX, sumSucY + viewOffY, sumResultZoom, sumResultZoom, 0.0f, false, sumResultAlpha);
		}
	}

	/**
	 * Classic result screen. It uses the same layout as drawSum, but shows FruitData.classicScore
	 * in the goal slot and draws no stars or result image.
	 */
	private void drawCOver(Canvas c, Paint p)
	{
		if (sumBgImg != null)
			c.drawBitmap(sumBgImg, sumBgX + viewOffX, sumBgY + viewOffY, p);
		if (sumButtonImg != null)
			for (int i = 0; i < 2; ++i)
			{
				XTool.drawImage(c, sumButtonImg, sumBtnXs[i] + viewOffX, sumBtnYs[i] + viewOffY, 1.0f, 1.0f, 0.0f, false, sumBtnAlpha);
			}
		if (sumGoImg != null)
		{
			XTool.drawImage(c, sumGoImg, sumGoX + viewOffX, sumGoY + viewOffY, 1.0f, 1.0f, 0.0f, false, sumBtnAlpha);
		}
		if (sumRetryImg != null)
		{
			XTool.drawImage(c, sumRetryImg, sumRetryX + viewOffX, sumRetryY + viewOffY, 1.0f, 1.0f, 0.0f, false, sumBtnAlpha);
		}
		if (sumTargetImg != null)
			c.drawBitmap(sumTargetImg, sumTargetX + viewOffX, sumTargetY + viewOffY, p);
		if (sumSWordImg != null)
			c.drawBitmap(sumSWordImg, sumSWordX + viewOffX, sumSWordY + viewOffY, p);
		if (sumNumImgs != null)
		{
			XTool.drawNum(c, sumNumImgs[1], FruitData.classicScore, sumGoalX + viewOffX, sumGoalY + viewOffY, 0.0f);
			XTool.drawNumCenter(c, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0.0f);
		}
	}

	@Override
	public void handleEvent(XMotionEvent event)
	{
		// States 15, 3 and 4 take no input at all. State 4 is the one every exit path below sets,
		// so a tap after leaving cannot trigger a second exit.
		if ((this.state == 15) || (this.state == 3) || (this.state == 4))
			return;
		float px = event.getX();
		float py = event.getY();
		switch (this.state)
		{
			case 0:
				// The player sees every event before the pause, item and gift buttons are checked.
				this.player.handleEvent(event);
				if (XTool.isPointInRect(px, py, this.pauseX, this.pauseY, this.pauseWidth, this.pauseHeight))
				{
					if (!this.bPause)
					{
						if (event.getAction() == 0){
							this.bPause = true;
						}								
					}
					else if (event.getAction() == 1)
					{
						Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
						this.bPause = false;
						gotoPause();
						Utilities.pauseMusic();
					}
				}
				else
					this.bPause = false;
				if (!this.bUiSpeCooling[0])
				{
					if (XTool.isPointInRect(px, py, this.uiSpeBtnXs[0], this.uiSpeBtnYs[0], this.uiSpeBtnWidth, this.uiSpeBtnHeight))
					{
						// Button 0 also needs non-classic mode and bSet to be false. Button 1
						// below needs only bBuyMust.
						if (FruitData.bBuyMust && !this.bClassic && !this.bSet)
						{
							// Action 0 inside the button arms it and action 1 fires it only while
							// it is armed. Moving outside the button clears the arming, so a press
							// that drifts off does nothing.
							if (!this.bUiSpeBtns[0])
							{
								if (event.getAction() == 0)
									this.bUiSpeBtns[0] = true;
							}
							else if (event.getAction() == 1)
							{
								this.bTouchMe = false;
								this.bUiSpeBtns[0] = false;
								if (FruitData.itemNums[2] > 0)
								{
									// Cooling is set before anything else, and the outer check
									// skips this button while it is set, so one item fires only
									// once.
									this.bUiSpeCooling[0] = true;
									FruitData.threeCount += 1;
									// Once threeCount reaches 13, every further use calls
									// achievement 14 again.
									if (FruitData.threeCount >= 13) {
										FruitData.achievement(14);
									}
									FruitData.itemNums[2]--;

									freeze();
									hot();
									doubleScore();
									enemyDieNum[5] += 1;
									enemyDieNum[4] += 1;
									enemyDieNum[9] += 1;
									Utilities.spPlay(46, 1.0F, 1.0F, 0, 0, 1.0F);
									Utilities.spPlay(47, 1.0F, 1.0F, 0, 0, 1.0F);
									Utilities.spPlay(48, 1.0F, 1.0F, 0, 0, 1.0F);
								}
								else
								{
									// With no items left, bSpeBtns records which button sent the
									// player to the SMS screen. Here that is button 0, with 4 as
									// the byte passed.
									this.bSpeBtns[0] = true;
									gotoSMS(2, (byte)4);
								}
							}
						}
					}
					else	
						this.bUiSpeBtns[0] = false;
				}
				if (!this.bUiSpeCooling[1])
				{
					if (XTool.isPointInRect(px, py, this.uiSpeBtnXs[1], this.uiSpeBtnYs[1], this.uiSpeBtnWidth, this.uiSpeBtnHeight))
					{
						if (FruitData.bBuyMust)
						{
							if (!this.bUiSpeBtns[1])
							{
								if (event.getAction() == 0)
									this.bUiSpeBtns[1] = true;
							}
							else if (event.getAction() == 1)
							{
								this.bUiSpeBtns[1] = false;
								if (FruitData.itemNums[1] > 0)
								{
									this.bUiSpeCooling[1] = true;
									FruitData.blackCount += 1;
									if (FruitData.blackCount >= 13) {
										FruitData.achievement(13);
									}
									FruitData.itemNums[1]--;
									black();
									enemyDieNum[23] += 1;
									Utilities.spPlay(45, 1.0F, 1.0F, 0, 0, 1.0F);
								}
								else
								{
									this.bSpeBtns[1] = true;
									gotoSMS(2, (byte)3);
								}
							}
						}
					}
					else	
						this.bUiSpeBtns[1] = false;
				}
				if (this.bGift)
				{
					// The gift hit area is giftRect shifted by the gift's current animation
					// position.
					if (XTool.isPointInRect(px, py, this.giftAnimationX + this.giftRect.x, this.giftAnimationY + this.giftRect.y, this.giftRect.width, this.giftRect.height))
					{
						if (this.bGiftPressed)
						{
							if (event.getAction() == 1)
							{
								// Releasing over the gift while it is pressed hides it, so it
								// accepts one tap.
								this.bGiftPressed = false;
								this.bGift = false;
							}
						}
						else if (event.getAction() == 0)
							this.bGiftPressed = true;
					}
					else
						this.bGiftPressed = false;
				}
				break;// case 0:
			case 5:
				if (this.pauseState == 1)
				{
					if (XTool.isPointInRect(px, py, this.pauseSoundX, this.pauseSoundY, this.pauseSoundWidth, this.pauseSoundHeight))
					{
						if (event.getAction() == 1)
							
							FruitData.soundState = ((FruitData.soundState + 1) % 2);

						break;// case 5:
					}
					// The pause menu hit tests run in a fixed order (sound, then advert, then the
					// two buttons, then exit). The first region hit ends the handling even when
					// the action is not 1, so where regions overlap the earlier test wins.
					if (XTool.isPointInRect(px, py, this.pauseAdvBgX, this.pauseAdvBgY, this.pauseAdvWidth, this.pauseAdvHeight))
					{
						if (event.getAction() == 1)
							if (!FruitData.bBuyEnd){
								gotoSMS(2, (byte)1);
							}
						break;// case 5:
					} if (XTool.isPointInRect(px, py, this.pauseBtnXs[0], this.pauseBtnYs[0], this.sumBtnWidth, this.sumBtnHeight))
					{
						if (event.getAction() == 1)
						{
							Utilities.spPlay(11, 1.0F, 1.0F, 0, 0, 1.0F);
							this.pauseState = 2;
						}
						break;// case 5:
					} if (XTool.isPointInRect(px, py, this.pauseBtnXs[1], this.pauseBtnYs[1], this.sumBtnWidth, this.sumBtnHeight))
					{
						if (event.getAction() == 1)
						{
							this.gotoWhere = 0;
							this.state = 4;
							FruitData.restartNum += 1;
							// From the third restart on, the achievement call repeats on every
							// restart.
							if (FruitData.restartNum >= 3)
								FruitData.achievement(17);
						}
						break;// case 5:
					}
					if ((!XTool.isPointInRect(px, py, this.exitX, this.exitY, this.exitWidth, this.exitHeight)) || (event.getAction() != 1))
						break;// case 5:
					Utilities.spPlay(13, 1.0F, 1.0F, 0, 0, 1.0F);
					if (this.bClassic)
						this.gotoWhere = 2;
					else
					{
						this.gotoWhere = 1;
						// 16777215 is 0xFFFFFF.
						this.stateColor = 16777215;
					}
					this.state = 4;
				}
				break;// case 5:
			case 13:// case 13:
				if (event.getAction() == 1)
					this.welState = 2;
				break;// case 13:		
			case 7:// case 7:

				if ((this.teachState == 1) && 
						(XTool.isPointInRect(px, py, this.teachNextX[0], this.teachNextY[0], this.teachNextWidth, this.teachNextHeight)) 
						&& (event.getAction() == 1))
				{
					Utilities.spPlay(11, 1.0F, 1.0F, 0, 0, 1.0F);
					++this.teachIndex;
					if (this.teachIndex >= this.teachTotal)
					{
						this.teachState = 3;
					}	
					else 
					{
						this.teachState = 2;
					}				
				}
				// the teaching screen also passes the event on to the SMS handling below
			case 11: // case 11:
				if (this.gs_sms != null)
				
					this.gs_sms.handleEvent(event);
				if ((event.getAction() != 1) || (!XTool.isPointInRect(px, py, this.smsXX, this.smsXY, this.smsXWidth, this.smsXHeight)))
					break;// case 11:
				leaveSMS(2);
				break;// case 11:		
			case 14:// case 14:
				if (!this.bClassic)
				{
					// Classic mode offers only button 1 here and non-classic only button 0.
					// Touches on the other button are ignored.
					if (XTool.isPointInRect(px, py, this.uiSpeBtnXs[0], this.uiSpeBtnYs[0], this.uiSpeBtnWidth, this.uiSpeBtnHeight))
					{
						if (!this.bUiSpeBtns[0])
						{
							if (event.getAction() == 0) {
								this.bUiSpeBtns[0] = true;
							}
						}
						else if (event.getAction() == 1)
						{
							this.bTouchMe = false;
							this.bUiSpeBtns[0] = false;
							// In the guide, button 0 triggers the same effects as in play, but
							// without spending an item or setting cooling. State 0 is set before
							// leaveGuide is called.
							freeze();
							hot();
							doubleScore();
							enemyDieNum[5] += 1;
							enemyDieNum[4] += 1;
							enemyDieNum[9] += 1;
							Utilities.spPlay(46, 1.0F, 1.0F, 0, 0, 1.0F);
							Utilities.spPlay(47, 1.0F, 1.0F, 0, 0, 1.0F);
							Utilities.spPlay(48, 1.0F, 1.0F, 0, 0, 1.0F);
							this.state = 0;
							leaveGuide();
						}
					}
					else
						this.bUiSpeBtns[0] = false;
				}
				else if (XTool.isPointInRect(px, py, this.uiSpeBtnXs[1], this.uiSpeBtnYs[1], this.uiSpeBtnWidth, this.uiSpeBtnHeight))
				{
					if (!this.bUiSpeBtns[1])
					{
						if (event.getAction() == 0)
							this.bUiSpeBtns[1] = true;
					}
					else if (event.getAction() == 1)
					{
						this.bUiSpeBtns[1] = false;
						black();
						enemyDieNum[23] += 1;
						Utilities.spPlay(45, 1.0F, 1.0F, 0, 0, 1.0F);
						this.state = 0;
						leaveGuide();
					}
				}
				else
					this.bUiSpeBtns[1] = false;	
				break;// case 14:				
			case 9:// case 9:
				// Skip works only when bFirstCG is set and the CG is not in state 2. Next works
				// only in state 2, so one release can never trigger both.
				if ((XTool.isPointInRect(px, py, this.cgSkipX, this.cgSkipY, this.cgSkipWidth, this.cgSkipHeight)) 
						&& (event.getAction() == 1) && 
						(FruitData.bFirstCG) && 
						(this.gs_cg.getState() != 2))
					leaveCG();
				
				if ((XTool.isPointInRect(px, py, this.cgNextX, this.cgNextY, this.cgNextWidth, this.cgNextHeight))
						&& (event.getAction() == 1) && 
						(this.gs_cg.getState() == 2))
					leaveCG();
				break;	// case 9:				
			case 12:// case 12:
				if (this.gs_message != null)
					this.gs_message.handleEvent(event);
				if ((event.getAction() == 1) && ((this.gs_message.isbCancel())))
				{
					leaveMessage();
				}
				break;// case 12:			
			case 16:// case 16:
				// During state 16 the player gets input only once bGuideState is 2.
				if (this.bGuideState == 2)
					this.player.handleEvent(event);
				break;// case 16:
			case 6:
			case 2:
				// Summary buttons react only once sumBtnAlpha is exactly 1.0, the same alpha the
				// buttons are drawn with, so taps during the fade-in are ignored.
				if (this.sumBtnAlpha == 1.0F)
				{
					if (XTool.isPointInRect(px, py, this.sumBtnXs[0], this.sumBtnYs[0], this.sumBtnWidth, this.sumBtnHeight))
					{
						if (event.getAction() == 1)
						{
							Utilities.spPlay(11, 1.0F, 1.0F, 0, 0, 1.0F);
							this.gotoWhere = 0;
							this.state = 4;
						}
					}
					else if ((XTool.isPointInRect(px, py, this.sumBtnXs[1], this.sumBtnYs[1], this.sumBtnWidth, this.sumBtnHeight)) 
							&& (event.getAction() == 1))
					{
						Utilities.spPlay(11, 1.0F, 1.0F, 0, 0, 1.0F);
						// State 6 leaves with gotoWhere 2, as the pause exit does in classic mode.
						// State 2 leaves with gotoWhere 1, which also resets stateColor.
						if (this.state == 6)
						{
							this.gotoWhere = 2;
						}
						else
						{
							this.gotoWhere = 1;
							this.stateColor = 16777215;
						}
						this.state = 4;
					}
				}
				break;// case 6, case 2
		}// switch(state)
	}

}
