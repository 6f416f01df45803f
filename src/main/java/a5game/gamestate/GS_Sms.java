/*
 * Runs the in-game purchase dialog, from showing the offer to reporting the result back to the
 * screen that opened it. A caller passes itself, a code for its own kind (SHOP, STAGE, GAME or
 * MAIN) and a fee type to gotoSMSui, which loads images and lays out the text and buy button for
 * either the 320-high layout or the larger one. In state 0 a press and release on the button
 * switches to state 1, which shows a waiting message, and starts A5Pay.pay with a callback. A
 * success or failure result closes that message, and cycle then applies rewards and calls
 * leaveSMS(OK or FAILED) on the caller. A cancel result, or a tap while waiting, calls
 * leaveSMS(CANCEL) directly.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.common.styledtext.Style;
import a5game.fruit.port10086.FruitData;
import a5game.lucidanimation.AnimationFile;
import a5game.pay.A5Pay;
import a5game.pay.A5PayCallback;
import a5game.userrecord.A5UserRecord;
import a5game.userrecord.UserRecordFee;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GS_Sms implements A5GameState {
	/**
	 * Points at the object whose init ran last.
	 */
	public static GS_Sms instance;

	// 短信发送类型
	public static final byte SMS_BUY_MUST = 0;
	public static final byte SMS_END = 1;
	public static final byte SMS_TIME = 2;
	public static final byte SMS_BLACK = 3;
	public static final byte SMS_THREE = 4;

	// 短信状态和发送后的回调
	public static final int OK = 0;
	public static final int FAILED = 1;
	public static final int CANCEL = 2;
	public static final int NOMESSAGE = 3;

	// 短信的状态
	public static final byte S_SMS = 0;
	public static final int S_MESSAGE = 1;

	// 按钮状态
	public static final byte S_NORAML = 0;
	public static final byte S_PRESSED = 1;

	// 购买按钮闪烁状态
	public static final int S_DARK = 1;
	public static final int S_BRIGHT = 0;
	public static final int S_TWINKLE = 1;

	public static final int S_COUNTDOWN = 0;

	public static final int SHOP = 0;
	public static final int STAGE = 1;
	public static final int GAME = 2;
	public static final int MAIN = 3;

	// 计费点名称
	public static final String[] FEE_NAMES = { "激活", "水果末日", "复活果实", "黑洞", "鲜果时光" };
	// 计费点价钱
	public static final int[] FEE_PRICES = { 400, 200, 200, 200, 200 };

	/**
	 * Added only to the SMS_END offer text.
	 */
	private static final String str = "本功能购买成功后，重新开始游戏不需付费。\n";
	/**
	 * Holds 0 or 1 and also picks the image in smsBuyBtns for every type except SMS_BUY_MUST.
	 */
	private byte btnStatus;

	private int smsState;
	private int smsTime;
	/**
	 * Moves between 0 and 1 in steps of 0.1 per tick while in state 0. Only the SMS_BUY_MUST
	 * button drawing uses it.
	 */
	private float smsBuyBtnAlpha;
	private int smsBuyBtnState;
	/**
	 * Picks which class gs is cast to when leaveSMS is called. gs must really be of that class, or
	 * the cast throws. It also selects the SHOP layout on 320-high screens.
	 */
	private int preSMSState;

	private byte smsType;
	private int smsSendType;
	private int smsSTWidth;
	private float smsSTX;
	private float smsSTY;
	private boolean isRepeated;
	private String sendCode;
	private boolean bSuc;
	private int endActionCount;

	private float endX;
	private float endY;
	/**
	 * Frame counters for the animations. Each cycle call advances them in every state.
	 */
	private int tfbhActionCount;
	
	// 信息框起始坐标
	private float smsBgX;
	private float smsBgY;
	private Bitmap smsBgImg;
	// 对话信息短信
	private XFont font;
	private Bitmap smsNumImg;
	private float smsNumX;
	private float smsNumY;
	ScrollStyledText smsST;
	ScrollStyledText smsWaitST;

	private Bitmap smsBuyWordImg;

	private Bitmap[] smsBuyBtns;
	private float smsBuyBtnX;
	private float smsBuyBtnY;
	private float smsBuyBtnWidth;
	private float smsBuyBtnHeight;

	private Bitmap timeImg;
	private float timeX;
	private float timeY;

	/**
	 * Slot 0 positions the SMS_THREE animation and slot 1 the SMS_BLACK one. The same index is
	 * passed to drawAnimationCycle.
	 */
	private float[] tfbhXs;
	private float[] tfbhYs;
	/**
	 * Set in init and used to place the SMS_BUY_MUST text and button, so init must run before
	 * gotoSMSui.
	 */
	private static int buymustBgWidth;
	private static int buymustBgHeight;

	private A5GameState gs;
	public static final Style STYLE_MESSAGE = new Style(0xff000000, 0,
			(byte) 0);

	String smsContent;
	String smsCEnd;

	/**
	 * 结果动画
	 */
	public String endAnimationName;
	public AnimationFile endAnimationFile;
	public String[] endImageNames;
	public Bitmap[] endImages;
	/** 在线时间、果实末日、黑洞果实动画 */
	public String tfbhAnimationName;
	public AnimationFile tfbhAnimationFile;
	public String[] tfbhImageNames;
	public Bitmap[] tfbhImages;

	GS_Message gs_message;
	int doIndex;
	/**
	 * 0 means the offer dialog is shown and 1 means the waiting message is shown. cycle, draw and
	 * handleEvent all branch on it.
	 */
	byte state;

	int stateTime;

	public void init() {
		instance = this;

		// Width and height of the box that the SMS_BUY_MUST layout is placed around. No box image
		// is loaded for that type.
		if (Common.viewHeight == 320) {
			buymustBgWidth = 312;
			buymustBgHeight = 254;
		} else {
			buymustBgWidth = 518;
			buymustBgHeight = 421;
		}
		state = 0;
	}

	public void relRes() {
		smsBgImg = null;
		endAnimationFile = null;
		endImages = null;
		smsBuyWordImg = null;
		smsBuyBtns = null;
		timeImg = null;
		tfbhAnimationFile = null;
		tfbhImages = null;
		smsNumImg = null;
	}
	
	// ============================================================
	private void gotoMessage(String str) {
		// A fresh message is built for each purchase. Setting state to 1 routes cycle, draw and
		// input to it.
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(str, false);
		state = 1;
	}

	private void leaveMessage() {
		// Gives the message the value 2. cycle in state 1 then waits for the message's bOver flag
		// before reporting the result.
		gs_message.setState((byte) 2);
	}

	// ============================================================

	public void gotoSMSui(A5GameState gs, int pState, byte smsType) {
		// Only this overload stores the caller. The two-argument form keeps whatever gs was set
		// before.
		this.gs = gs;
		gotoSMSui(pState, smsType);
	}

	public void gotoSMSui(int state, byte type) {
		
		// 准备不同字体的对话框，消息显示的大小
		if (Common.viewHeight == 320) {
			font = new XFont(12);
		} else
			font = new XFont(20);

		// 记录短信发送回调时，需要返回的界面，和发送的短信类型
		preSMSState = state;
		smsType = type;
		smsContent = "";
		smsCEnd = "";
		// 准备不同类型短信的背景图片
		if (smsType != SMS_BUY_MUST) {
			smsBgImg = XTool.createImage("ui/smsBg1.png");
			smsBgX = Common.viewWidth / 2 - smsBgImg.getWidth() / 2;
			smsBgY = Common.viewHeight / 2 - smsBgImg.getHeight() / 2;
		}

		if (Common.viewHeight == 320) {
			// 准备购买信息的显示区域
			if (preSMSState == SHOP)
				smsSTWidth = 160;
			else
				smsSTWidth = 240;
			if (smsType == SMS_BUY_MUST) {
				// For example, on a 480x320 view the text starts at x = 240 - 156 + 54 = 138 and y
				// = 160 - 127 + 168 = 201.
				smsSTX = Common.viewWidth / 2 - buymustBgWidth / 2 + 54;
				smsSTY = Common.viewHeight / 2 - buymustBgHeight / 2 + 168;
			} else {
				if (preSMSState == SHOP) {
					smsSTX = smsBgX + 10;
					smsSTY = smsBgY + 154;
				} else {
					smsSTX = smsBgX + 36;
					smsSTY = smsBgY + 154;
				}
			}
		} else {
			smsSTWidth = 500;
			// 准备购买信息的显示区域
			if (smsType == SMS_BUY_MUST) {
				smsSTX = Common.viewWidth / 2 - buymustBgWidth / 2 + 90;
				smsSTY = Common.viewHeight / 2 - buymustBgHeight / 2 + 280;
			} else {
				smsSTX = smsBgX + 60;
				smsSTY = smsBgY + 240;
			}
		}

		// New arrays are made on each call, and only the slot for the current type gets a
		// position.
		tfbhXs = new float[2];
		tfbhYs = new float[2];
		// 准备不同类型短信的按钮图片，和注释
		switch (smsType) {
		case SMS_BUY_MUST:
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn2_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn2_1.png");
			smsBuyBtnAlpha = 0;
			smsBuyBtnState = S_BRIGHT;
			smsContent += "<c=fff9d8b1,0,0>";
			smsCEnd = "</c>";
			doIndex = 1;
			isRepeated = false;
			sendCode = "000";
			break;
		case SMS_END:
			if (preSMSState == GAME) {
				smsBuyWordImg = XTool.createImage("ui/smsBuyEnd1.png");
			} else if (preSMSState == SHOP) {
				smsBuyWordImg = XTool.createImage("ui/smsBuyEnd0.png");
			}
			// 初始化效果动画
			endAnimationName = "dao5.am";
			endAnimationFile = new AnimationFile();
			endAnimationFile.load("ui/" + endAnimationName);
			endImageNames = new String[2];
			endImages = new Bitmap[2];
			// Loads dao5_0.png and dao5_1.png as the frames for the SMS_END animation.
			for (int i = 0; i < endImages.length; i++) {
				endImageNames[i] = "dao5_" + i + ".png";
				endImages[i] = XTool.createImage("ui/" + endImageNames[i]);
			}
			if (Common.viewHeight == 320) {
				endX = smsBgX + 144;
				endY = smsBgY + 144;
			} else {
				endX = smsBgX + 240;
				endY = smsBgY + 230;
			}
			// 设置按钮
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");
			smsContent += "<c=ff00fff8,0,0>";
			smsContent += str;
			smsCEnd = "</c>";
			doIndex = 3;
			isRepeated = false;
			sendCode = "001";
			break;
		case SMS_TIME:
			smsBuyWordImg = XTool.createImage("ui/smsBuyTime.png");
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");
			if (Common.viewHeight == 320) {
				timeX = smsBgX + 90;
				timeY = smsBgY + 90;
			} else {
				timeX = smsBgX + 150;
				timeY = smsBgY + 150;
			}
			smsContent += "<c=ff00fff8,0,0>";
			smsCEnd = "</c>";
			doIndex = 2;
			isRepeated = true;
			sendCode = "002";
			break;
		case SMS_BLACK:
			smsBuyWordImg = XTool.createImage("ui/smsBuyBlack.png");
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");
			if (Common.viewHeight == 320) {
				tfbhXs[1] = smsBgX + 150;
				tfbhYs[1] = smsBgY + 127;
			} else {
				tfbhXs[1] = smsBgX + 250;
				tfbhYs[1] = smsBgY + 205;
			}
			smsContent += "<c=ff00fff8,0,0>";
			smsCEnd = "</c>";
			doIndex = 2;
			isRepeated = true;
			sendCode = "003";
			break;
		case SMS_THREE:
			smsBuyWordImg = XTool.createImage("ui/smsBuyFruit.png");
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");
			if (Common.viewHeight == 320) {
				tfbhXs[0] = smsBgX + 150;
				tfbhYs[0] = smsBgY + 127;
			} else {
				tfbhXs[0] = smsBgX + 250;
				tfbhYs[0] = smsBgY + 205;
			}
			smsContent += "<c=ff00fff8,0,0>";
			smsCEnd = "</c>";
			doIndex = 2;
			isRepeated = true;
			sendCode = "004";
			break;
		}

		// 按短信类型计算购买按钮的位置
		smsSendType = smsType;
		if (smsType == SMS_BUY_MUST) {
			smsBuyBtnWidth = smsBuyBtns[0].getWidth();
			smsBuyBtnHeight = smsBuyBtns[0].getHeight();
			// Centres the button horizontally and puts its bottom edge on the bottom of the box.
			// On a 320-high view that gives y = 160 + 127 - button height.
			smsBuyBtnX = Common.viewWidth / 2
					- (float) smsBuyBtnWidth / 2;
			smsBuyBtnY = Common.viewHeight / 2 + buymustBgHeight / 2
					- smsBuyBtnHeight;
		} else {
			smsBuyBtnWidth = smsBuyBtns[0].getWidth();
			smsBuyBtnHeight = smsBuyBtns[0].getHeight();
			if (Common.viewHeight == 320) {
				// In the SHOP layout the text is 160 wide, starting 10 px into the background, so
				// it ends at 170. The button sits just right of it at 176 instead of being
				// centred.
				if (preSMSState == SHOP)
					smsBuyBtnX = smsBgX
							+ 176;
				else
					smsBuyBtnX = smsBgX + smsBgImg.getWidth() / 2 - (float) smsBuyBtnWidth / 2;
				if (preSMSState == SHOP)
					smsBuyBtnY = smsBgY + 157;
				else
					smsBuyBtnY = smsBgY + 180;
			} else {
				smsBuyBtnX = smsBgX + smsBgImg.getWidth() / 2
						- (float) smsBuyBtnWidth / 2;
				smsBuyBtnY = smsBgY + 286;
			}
		}
		// Loaded for every type, but draw shows timeImg only for SMS_TIME, and the heidongguoshi
		// animation only for SMS_BLACK and SMS_THREE.
		timeImg = XTool.createImage("ui/time-fruits.png");
		// 初始化效果动画
		tfbhAnimationName = "heidongguoshi.am";
		tfbhAnimationFile = new AnimationFile();
		tfbhAnimationFile.load("ui/" + tfbhAnimationName);
		tfbhImageNames = new String[1];
		tfbhImages = new Bitmap[1];
		for (int i = 0; i < tfbhImages.length; i++) {
			tfbhImageNames[i] = "heidongguoshi.png";
			tfbhImages[i] = XTool.createImage("ui/" + tfbhImageNames[i]);
		}

		smsContent +=  smsCEnd;
		smsUpdateInfo();
		bSmsWaitBack = false;

	}

	boolean bSmsWaitBack;

	void smsUpdateInfo() {
		// Builds a new scroll text on each call, wrapped to smsSTWidth with the font chosen for
		// this screen size.
		String str = new String(smsContent);

		smsST = new ScrollStyledText(str, smsSTWidth, font, STYLE_MESSAGE,
				(byte) 1);
		smsST.setScrollParam(200, font.getHeight(), 2);
	}

	// 短信状态回调处理
	public void smsNoMessage() {
		// Passes NOMESSAGE to the caller, which is picked by preSMSState in the same way as the
		// other result paths.
		switch (preSMSState) {
		case SHOP:
			((GS_Shop) gs).leaveSMS(NOMESSAGE);
			break;
		case STAGE:
			((GS_Stage) gs).leaveSMS(NOMESSAGE);
			break;
		case GAME:
			((GS_Game) gs).leaveSMS(NOMESSAGE);
			break;
		case MAIN:
			((GS_Main) gs).leaveSMS(NOMESSAGE);
			break;
		}
	}

	/**
	 * Reaches the caller at once, without closing the waiting message and without applying any
	 * reward.
	 */
	public void smsCancel() {
		switch (preSMSState) {
		case SHOP:
			((GS_Shop) gs).leaveSMS(CANCEL);
			break;
		case STAGE:
			((GS_Stage) gs).leaveSMS(CANCEL);
			break;
		case GAME:
			((GS_Game) gs).leaveSMS(CANCEL);
			break;
		case MAIN:
			((GS_Main) gs).leaveSMS(CANCEL);
			break;
		}
	}

	/**
	 * Leaves bSuc as it is and closes the message. cycle then reports FAILED unless bSuc is
	 * already true.
	 */
	public void smsFailed() {
		leaveMessage();
	}

	public void smsOK() {
		// Must be set before the message closes, because cycle reads it only once bOver is seen.
		bSuc = true;
		leaveMessage();
	}

	/**
	 * Applies the reward for smsType. For example, SMS_TIME adds 10 to itemNums[0] and sets
	 * bbuyTime, while SMS_BUY_MUST adds one of each of the three items.
	 */
	public void processBuySuccess() {
		switch (smsType) {
		case GS_Sms.SMS_BUY_MUST:
			FruitData.bBuyMust = true;
			FruitData.itemNums[0]++;
			FruitData.itemNums[1]++;
			FruitData.itemNums[2]++;
			break;

		case GS_Sms.SMS_END:
			FruitData.bBuyEnd = true;
			FruitData.achievement(23);
			break;

		case GS_Sms.SMS_TIME:
			FruitData.itemNums[0] += 10;
			FruitData.bbuyTime = true;
			break;

		case GS_Sms.SMS_BLACK:
			FruitData.itemNums[1] += 10;
			FruitData.bBuyBlack = true;
			break;

		case GS_Sms.SMS_THREE:
			FruitData.itemNums[2] += 10;
			FruitData.bBuyThree = true;
			break;

		}

		// Achievement 4 is granted once any bought flag is set. Achievement 6 needs all three item
		// packs.
		if (FruitData.bBuyThree || FruitData.bBuyBlack || FruitData.bbuyTime
				|| FruitData.bBuyEnd) {
			FruitData.achievement(4);
		}
		if (FruitData.bBuyThree && FruitData.bBuyBlack && FruitData.bbuyTime) {
			FruitData.achievement(6);
		}
		
		//上报数据
		UserRecordFee urf=A5UserRecord.createRecordFee();
		// smsType indexes FEE_NAMES and FEE_PRICES, so it must be in 0..4.
		urf.feeID=smsType;
		urf.feeName=FEE_NAMES[smsType];
		urf.price=FEE_PRICES[smsType];
		if(smsType == SMS_BUY_MUST){
			urf.bActivate=true;
		}else
			urf.bActivate=false;
		urf.bSuccess=true;
		A5UserRecord.report(urf);
		
		// The game settings and save slot 0 are saved after each successful purchase.
		FruitData.saveGameSet();
		FruitData.saveGame(0);
	}

	// ============================================================
	public void handleEvent(XMotionEvent event) {
		float px = event.getX();
		float py = event.getY();
		
		switch (state) {
		case 0:
			// 触屏
			if (XTool.isPointInRect(px, py, smsBuyBtnX, smsBuyBtnY,
					smsBuyBtnWidth, smsBuyBtnHeight)) {

				// Pressing inside the button with action 0 arms it. Releasing inside with action 1
				// starts the purchase. Any event outside the button disarms it.
				if (btnStatus == 0) {
					if (event.getAction() == 0) {
						btnStatus = 1;
					}
				} else if (btnStatus == 1) {
					if (event.getAction() == 1) {
						btnStatus = 0;
						
						//调用A5Pay处理计费
						gotoMessage("正在处理！请稍后---");
						//buy
						A5PayCallback a5PayCallback = new A5PayCallback(){
							@Override
							public void onPayResult(int result, int feeIndex) {
								// Results 1 and 3 both go to smsOK through the fall-through. 2
								// means failure and 4 means cancel. Any other result is ignored.
								switch(result)
								{
								case 1:
									
								case 3:
									smsOK();
									break;
								case 2:
									smsFailed();
									break;
								case 4:
									smsCancel();
									break;
								}
							}
						};
						A5Pay.pay(smsType, a5PayCallback);
					}
				}
			} else {
				btnStatus = 0;

			}

			break;

		case 1:
			// While waiting, a tap with action 0 gives up the purchase through smsCancel.
			if (event.getAction() == 0) {
				//点击屏幕，放弃购买
				smsCancel();
			}
			break;
		}

	}

	public void cycle() {
		// These counters keep running so the animations move even while the message is shown.
		stateTime++;
		tfbhActionCount++;
		endActionCount++;
		switch (state) {
		case 0:
			// The alpha rises from 0 to 1 in about ten ticks and falls back the same way, making
			// the SMS_BUY_MUST button pulse.
			if (smsBuyBtnState == S_BRIGHT) {
				smsBuyBtnAlpha += 0.1f;
				if (smsBuyBtnAlpha >= 1) {
					smsBuyBtnAlpha = 1f;
					smsBuyBtnState = S_TWINKLE;
				}
			} else if (smsBuyBtnState == S_TWINKLE) {
				smsBuyBtnAlpha -= 0.1f;
				if (smsBuyBtnAlpha < 0) {
					smsBuyBtnAlpha = 0;
					smsBuyBtnState = S_BRIGHT;
				}
				
			}
			break;
		case 1:
			if (gs_message != null)
				gs_message.cycle();
			if (gs_message.bOver) {
				gs_message = null;
				
				if(bSuc)
				{
					// Rewards are applied before leaveSMS, so the caller already sees the updated
					// FruitData.
					processBuySuccess();
					switch (preSMSState) {
					case SHOP:
						((GS_Shop) gs).leaveSMS(OK);
						break;
					case STAGE:
						((GS_Stage) gs).leaveSMS(OK);
						break;
					case GAME:
						((GS_Game) gs).leaveSMS(OK);
						break;
					case MAIN:
						((GS_Main) gs).leaveSMS(OK);
						break;
					}
					
				}else
				{
					switch (preSMSState) {
					case SHOP:
						((GS_Shop) gs).leaveSMS(FAILED);
						break;
					case STAGE:
						((GS_Stage) gs).leaveSMS(FAILED);
						break;
					case GAME:
						((GS_Game) gs).leaveSMS(FAILED);
						break;
					case MAIN:
						((GS_Main) gs).leaveSMS(FAILED);
						break;
					}
				}
				
			}
			break;

		}

	}

	public void draw(Canvas c, Paint p) {
		switch (state) {
		case 0:
			// Every type except SMS_BUY_MUST dims the screen behind the dialog at half alpha.
			if (smsType != 0) {

				XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
						0x000000, 0.5f);
			}
			
			// 渲染背景
			if (smsBgImg != null)
				c.drawBitmap(smsBgImg, smsBgX, smsBgY, p);
			// 渲染动画
			switch (smsType) {
			case SMS_BUY_MUST:
				break;
			case SMS_END:
				if (endAnimationFile != null && endImages != null) {
					endAnimationFile.drawAnimationCycle(c, endImages, 0,
							endActionCount, endX, endY, 1);
				}
				break;
			case SMS_TIME:
				if (timeImg != null) {
					c.drawBitmap(timeImg, timeX, timeY, p);
				}
				break;
			case SMS_BLACK:
				if (tfbhAnimationFile != null && tfbhImages != null) {
					tfbhAnimationFile.drawAnimationCycle(c, tfbhImages, 1,
							tfbhActionCount, tfbhXs[1], tfbhYs[1], 1);
				}
				break;
			case SMS_THREE:
				if (tfbhAnimationFile != null && tfbhImages != null) {
					tfbhAnimationFile.drawAnimationCycle(c, tfbhImages, 0,
							tfbhActionCount, tfbhXs[0], tfbhYs[0], 1);
				}
				break;
			}
			// Drawn at the background origin, so the word image covers the whole box.
			if (smsBuyWordImg != null)
				c.drawBitmap(smsBuyWordImg, smsBgX, smsBgY, p);
			if (smsST != null)
				smsST.draw(c, smsSTX, smsSTY);
			// 渲染按钮
			if (smsType == 0) {
				if (smsBuyBtns != null) {
					c.drawBitmap(smsBuyBtns[0], smsBuyBtnX, smsBuyBtnY, p);
					XTool.drawImage(c, smsBuyBtns[1], smsBuyBtnX, smsBuyBtnY,
							1.0f, 1.0f, 0.0f, false,
							smsBuyBtnAlpha);
				}
			} else {
				if (smsBuyBtns != null) {
					c.drawBitmap(smsBuyBtns[btnStatus], smsBuyBtnX,
							smsBuyBtnY, p);
				}
			}	

			break;
		case 1:
			if (gs_message != null)
				gs_message.draw(c, p);
			break;
		}

	}

	/**
	 * GS_Message and callers can use this to switch between the dialog and the message views.
	 */
	public void setState(byte pState) {
		state = pState;
	}
}
