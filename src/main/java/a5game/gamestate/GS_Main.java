/*
 * Runs the main menu screen. While state is S_INIT, each cycle calls loadLevel for one loading
 * step. After that, cycle advances a per-frame state machine through the fade-in, the menu, the
 * help panel, the daily gift, the shop, SMS and achievements, and the transitions out. handleEvent
 * routes each touch by state, and a GS_Message, when present, takes every touch first. draw paints
 * the whole scene back to front, using the shared offsets in trans and the alpha fields that cycle
 * animates. The achievement button is an XSprite whose tagged moves call back into onMotionFinish,
 * and that callback decides whether the button counts as shown or the achievement screen opens.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.fruit.port10086.FruitActivity;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.FruitView;
import a5game.fruit.port10086.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XSprite;
import a5game.object.StarEffect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import java.util.Vector;

/**
 * Implements the game-state calls (init, loadLevel, cycle, handleEvent, draw) and XMotionDelegate,
 * so it is told when a move of the achievement button ends.
 */
public class GS_Main implements A5GameState, XMotionDelegate
{
	//签到奖励数量
	public static final int GIFTNUM				=7;

	/**
	 * Tag put on the achievement button moves that onMotionFinish must act on; moves without it
	 * end with no effect on state.
	 */
	public static final int TAG_FINISH=999;

	/**
	 * Menu button count. Index 0 starts a game, 1 is classic mode, 2 opens the shop through
	 * gotoShop and 3 opens help, in the order btnImgs is filled in loading step 150.
	 */
	private static final int BTNNUM				=4;
	private static final int SLASHNUM			=2;
	private static final int SOUNDNUM			=2;

	/**
	 * Destinations stored in gotoWhere and read when a fade or slash transition ends; CLASSIC is
	 * also used as the index of the classic button image.
	 */
	public static final byte STAGE				=0;
	public static final byte CLASSIC			=1;
	public static final byte EXIT				=4;

	/**
	 * Values of state. S_MAININ and S_MAINOUT fade the black cover out and in, S_HELPIN and
	 * S_HELPOUT slide the scene to and from the help panel, and S_MAINOUT1 plays the slash
	 * transition to stage selection.
	 */
	public static final byte S_MAIN				=0;
	public static final byte S_MAININ			=1;
	public static final byte S_MAINOUT			=2;
	public static final byte S_SHOP				=3;
	public static final byte S_HELP				=4;
	public static final byte S_HELPIN			=5;
	public static final byte S_HELPOUT			=6;
	public static final byte S_MAINOUT1			=8;
	public static final byte S_INIT				=9;
	public static final byte S_GIFT				=10;
	public static final byte S_SMS				=11;
	public static final byte S_ACH				=12;

	/**
	 * Press phases of a menu button as animated in cycle. PRESSED grows the zoom to 1.2, RELEASED0
	 * shrinks it to 0.8, and RELEASED1 bounces it to 1.1 before going back to NORMAL, which snaps
	 * it to 1.
	 */
	public static final byte S_NORMAL			=0;
	public static final byte S_PRESSED			=1;
	public static final byte S_RELEASED0		=2;
	public static final byte S_RELEASED1		=3;

	/**
	 * Frames per half of a teach page swap. With TEACHTRANSRANGE of 30 the picture moves 6 px and
	 * its alpha changes by 0.2 per frame.
	 */
	private static final int TEACHTRANSTIME		=5;
	private static final int ABOUTUINUM			=5;
	/**
	 * Gap in pixels between the two halves of the help panel; the 480 variants are used when the
	 * view is 320 high.
	 */
	private static final int ABOUTUIDX			=18;
	private static final int ABOUTUIDX480		=10;
	private static final int ABOUTNEXTNUM		=2;
	private static final int ABOUTDOTNUM		=5;
	/**
	 * Horizontal gap between page dots, with the same split by screen height.
	 */
	private static final int ABOUTDOTDX			=18;
	private static final int ABOUTDOTDX480		=10;

	/**
	 * Values of helpState. HS_LEFT goes forward a teach page and HS_RIGHT goes back one.
	 */
	private static final int HS_STAY			=0;
	private static final int HS_LEFT			=1;
	private static final int HS_RIGHT			=2;

	/**
	 * Values of giftState. G_GIFTIN zooms the panel in, G_GIFT waits for the claim tap, G_STAR
	 * waits for the star effect to end, G_STAY waits for the reward message to be dismissed, and
	 * G_GIFTOUT zooms the panel away.
	 */
	public static final int G_GIFT				=0;
	public static final int G_STAR				=1;
	public static final int G_STAY				=2;
	public static final int G_GIFTIN			=3;
	public static final int G_GIFTOUT			=4;

	/**
	 * Per-frame step of the black cover alpha, so a full fade takes ten frames.
	 */
	private static final float STATEALPHAMAX	=0.1f;
	private static final float TEACHTRANSRANGE	=30;

	/**
	 * Upper and lower bounds on the per-frame slide distance used by the help transitions.
	 */
	private static final float TRANSSPEEDMAX	=400;
	private static final float TRANSSPEEDMIN	=20;

	/**
	 * gotoGift divides the elapsed milliseconds by this value to get whole days.
	 */
	private static final long GIFTSPACE			=86400000L;//一天
	public static final int AN_UP				=0;
	public static final int AN_DOWN				=1;

	/**
	 * soundState values, which also index soundImgs.
	 */
	public static final int SOUNDOFF			=0;
	public static final int SOUNDON				=1;
	
	/**
	 * Text scrolled by aboutST inside the help panel; each line break starts a new line of the
	 * styled text.
	 */
	public static final String STR_HELP			="\n\n《游戏关于》\n\n水果传奇\n\n游戏类型：休闲益智\n\n游戏版本：V1.02.30\n\n内容提供商：示例游戏工作室\n\n客服电话：000-00000000\n\n客服邮箱：support@game.example";
	
	/**
	 * Title animation indices: TITLEIN plays once, then TITLEING repeats after random pauses.
	 */
	public static final byte ANIMATION_TITLEIN	=0;
	public static final byte ANIMATION_TITLEING	=1;

	/**
	 * Man animation indices. eyeIndex switches between EYE and WINK, while MAN and SWORD are
	 * always drawn using actionCount.
	 */
	public static final byte ANIMATION_EYE		=0;
	public static final byte ANIMATION_WINK		=1;
	public static final byte ANIMATION_MAN		=2;
	public static final byte ANIMATION_SWORD	=3;
	
	/**
	 * Set in loading step 150 by screen height and used to place the backwood image to the left of
	 * the background.
	 */
	private static int backwoodWidth;

	/**
	 * Marked volatile because the exit dialog's click listener writes it from the dialog thread
	 * while cycle reads it on the game loop.
	 */
	volatile byte state;
	/**
	 * Alpha of the black full-screen cover drawn last: 1 is fully black and 0 is clear.
	 */
	private float stateAlpha;
	private XFont font;
	/**
	 * Press tracking for the locked classic button, used only while classic mode is not bought.
	 */
	private byte blockStatus;

	/**
	 * Read when S_MAINOUT or S_MAINOUT1 finishes, to pick the next game state.
	 */
	volatile byte gotoWhere;

	//=====================================================
	//begin freedom effect
	Bitmap bgImg;
	private float bgX;
	private float bgY;
	Bitmap backwoodImg;
	private float backwoodX;
	private float backwoodY;
	Bitmap backwood2Img;
	private float backwood2X;
	private float backwood2Y;
	Bitmap floorImg;
	private float floorX;
	private float floorY;
	/**
	 * Two slash images for the start transition. slashTrans holds their x offsets, bSlashSP makes
	 * each slash sound play once, and slashSpeed accelerates the second slash.
	 */
	private Bitmap[] slashImgs;
	private boolean[] bSlashSP;
	private float[] slashXs;
	private float[] slashYs;
	private float slashSpeed;
	private float[] slashTrans;
	//end freedom effect
	//=====================================================
	//begin people effect
	public String manImageNames[];
	public Bitmap manImages[];
	public AnimationFile manAnimationFile;
	public String manAnimationName;
	private float manX;
	private float manY;
	private boolean bQQs[]=new boolean[3];
	//end people effect
	//=====================================================
	//begin others effect
	public String titleImageNames[];
	public Bitmap titleImages[];
	public AnimationFile titleAnimationFile;
	public String titleAnimationName;
	private float titleX;
	private float titleY;
	/**
	 * Frame counter into the current title animation, reset to 0 by initLeaf.
	 */
	private int titleCount;
	private int titleInTime;
	private int titleIngTime;
	private byte titleIndex;
	/**
	 * True while the repeating title animation plays; false while waiting out leafTime.
	 */
	private boolean bLeaf;
	Bitmap btnImgs[];
	private float[] btnZoom;
	private float[] btnWidth;
	private float[] btnHeight;
	private float[] btnX;
	private float[] btnY;
	/**
	 * Per-button phase from S_NORMAL to S_RELEASED1; cycle turns it into btnZoom.
	 */
	private byte[] btnStatus;
	Bitmap exitImg;
	private float exitWidth;
	private float exitHeight;
	private float exitX;
	private float exitY;
	/**
	 * True while a press that began on the exit icon is held; releasing on the icon opens the quit
	 * dialog.
	 */
	private boolean bExit;
	private Bitmap btnBlockImg;
	private float btnBlockX;
	private float btnBlockY;
	/**
	 * Vertical shake offset of the lock icon; btnBlockCount counts the 16 shake frames.
	 */
	private float btnBlockDY;
	private int btnBlockCount;
	private boolean bBtnBlock;
	/**
	 * Shared alpha of all four menu buttons and the lock icon; it falls to 0 entering help and
	 * rises back to 1 leaving it.
	 */
	private float btnAlpha;
	Bitmap[] soundImgs;
	private float soundWidth;
	private float soundHeight;
	private float soundX;
	private float soundY;
	/**
	 * True while a press that began on the sound icon is held.
	 */
	private boolean bSound;
	private Bitmap giftBgImg;
	private float giftBgX;
	private float giftBgY;
	private Bitmap giftDaysImg;
	private int giftdaysWidth;
	private int giftDaysHeight;
	private float[] giftDaysXs;
	private float[] giftDaysYs;
	private Bitmap giftGetImg;
	private int giftGetWidth;
	private int giftGetHeight;
	private float giftGetX;
	private float giftGetY;
	/**
	 * Pulse scale of the claim button, between 1 and 1.04; giftGetState gives the direction.
	 */
	private float giftGetZoom;
	private float giftGetState;
	private Bitmap giftShineImg;
	private float[] giftShineXs;
	private float[] giftShineYs;
	/**
	 * Alpha of the glow behind today's gift, pulsing between 0.2 and 1.
	 */
	private float giftShineAlpha;
	private int giftShineState;
	private Bitmap giftBoxImg;
	private float giftBoxX;
	private float giftBoxY;
	/**
	 * Pulse scale of the bonus box, between 0.96 and 1, animated only once every daily slot is
	 * claimed.
	 */
	private float giftBoxZoom;
	private int giftBoxState;
	private Bitmap[][] giftImgs;
	private int giftWidth;
	private int giftHeight;
	private float[] giftXs;
	private float[] giftYs;
	/**
	 * Press tracking for the claim button.
	 */
	private int giftGetStatus;
	private long giftNowTime;
	private Bitmap giftStarImg;
	/**
	 * Scale of the whole gift panel around the screen center, from 0 when closed to 1 when fully
	 * open.
	 */
	private float giftZoom;
	private int giftState;
	/**
	 * Eight pivot points: entries 0 to 6 are the daily slots and entry 7 is the bonus box.
	 * FruitData.giftIndex can reach 7, so it can index these arrays directly.
	 */
	private float[] giftScaleXs;
	private float[] giftScaleYs;
	/**
	 * Step handed to loadLevel on the next S_INIT cycle; 0 at first.
	 */
	private int loadingStep;
	/**
	 * Scene offsets shared by cycle and draw: [0] x of the man, [1] y of the title and sound icon,
	 * [2] y of the first three buttons, [3] x of the backwood. The array is allocated in the last
	 * loading step, and draw returns before touching it while state is S_INIT.
	 */
	private float[] trans;
	/**
	 * Horizontal shift of the teach picture during a page swap, between -30 and 30.
	 */
	private float teachTransX;
	private float[] aboutUIX;
	private float[] aboutUIY;
	private float[] aboutDotX;
	private float[] aboutDotY;
	private float aboutTeamX;
	private float aboutTeamY;
	private float aboutTeachX;
	private float aboutTeachY;
	private float aboutNextWidth;
	private float aboutNextHeight;
	private float[] aboutNextX;
	private float[] aboutNextY;
	private Bitmap[] aboutUIImgs;
	private Bitmap aboutTeamImg;
	private Bitmap[] aboutTeachImgs;
	private Bitmap aboutNextImg;
	private Bitmap[] aboutDotImgs;
	/**
	 * Current teach page, 0 to 4, indexing aboutTeachImgs and the page dots.
	 */
	private int teachIndex;
	private int helpState;
	/**
	 * False during the fade-out half of a page swap and true during the fade-in half.
	 */
	private boolean bTeachDisappear;
	/**
	 * Frames spent waiting before the next title animation run; multiplied by
	 * FruitData.INTERVAL_UPDATE and compared with leafTime.
	 */
	private int leafCount;
	private int leafTime;
	/**
	 * eyeCount counts frames of the eye animation, and eyeTime is the random limit it is checked
	 * against after multiplying by FruitData.INTERVAL_UPDATE.
	 */
	private int eyeCount;
	private int eyeTime;
	/**
	 * winkNum is how many wink cycles to play, and winkTime is the length of one wink read from
	 * the man animation file.
	 */
	private int winkNum;
	private int winkTime;
	
	/**
	 * Scrolling text of STR_HELP, built in loadHelpRes with the font from loading step 0.
	 */
	private ScrollStyledText aboutST;
	
	private float aboutX;
	private float aboutY;
	/**
	 * Vertical scroll offset of the team picture and the help text. It drops by 2 per frame in
	 * S_HELP and wraps from -2.2 view heights back to 0.9 view heights.
	 */
	private float aboutTransY;
	
	/**
	 * helpAlpha0 fades the panel frame, arrows, dots and text block; helpAlpha1 fades only the
	 * teach picture, so page swaps can hide it alone.
	 */
	private float helpAlpha0;
	private float helpAlpha1;
	//end others effect

	private float smsXWidth;
	private float smsXHeight;
	private float smsXX;
	private float smsXY;

	/**
	 * When non-null, this message is modal: it gets all touches and is drawn above every other
	 * layer except the black cover.
	 */
	GS_Message gs_message;
	/**
	 * Star effects. cycle removes dead ones, and the G_STAR gift phase waits until the set is
	 * empty.
	 */
	Vector<StarEffect> starEffectSet=new Vector<StarEffect>();
	//=======================================================
	//begin other game state

	int achBtnWidth, achBtnHeight;
	int achBtnX, achBtnY;
	int achBtnStatus;
	/**
	 * True once the slide-in move has finished and the button rests on screen. Pressing help or
	 * opening achievements sets it false again.
	 */
	boolean bAchBtnIn;
	/**
	 * Distance the achievement button dips while held down.
	 */
	int achBtnDY;
	
	/**
	 * Created in loading step 160 and kept for the life of the menu, so it is cycled and drawn
	 * even when closed. It is released before leaving for a game.
	 */
	GS_Shop gs_shop;
	GS_Sms gs_sms;
	GS_Achievement gs_ach;

	int eyeIndex;
	int actionCount;

	/**
	 * The next cycle sees S_INIT and starts running loadLevel from loadingStep.
	 */
	public void init()
	{
		state=S_INIT;
	}

	/**
	 * Drops the large background bitmaps and releases the shop's resources before another game
	 * state is installed.
	 */
	private void clean()
	{
		backwoodImg=null;
		bgImg=null;
		floorImg=null;
		if(gs_shop!=null){
			gs_shop.relRes();
			gs_shop=null;
		}
	}

	/**
	 * Sets the sword picture from FruitData.swordID; an ID outside 0 to 4 leaves the previous name
	 * and reloads it. Called at load time and again on leaving the shop, so the picture follows
	 * the current swordID.
	 */
	private void initManImage1(){
		switch(FruitData.swordID){
		case 0:
			manImageNames[1]="main-shuiguomori.png";
			break;
		case 1:
			manImageNames[1]="main-sword.png";
			break;
		case 2:
			manImageNames[1]="main-shenmudao.png";
			break;
		case 3:
			manImageNames[1]="main-huanyingdao.png";
			break;
		case 4:
			manImageNames[1]="main-hongliandao.png";
			break;
		}
		if(manImages[1]!=null)
			manImages[1]=null;
		manImages[1]=XTool.createImage("ui/"+manImageNames[1]);
	}
	/**
	 * Loads the help panel pictures and computes the layout. The panel is five pieces in a row:
	 * copies of the first frame picture at slots 0, 1, 2 and 4 (slots 1 and 4 drawn mirrored) and
	 * the second picture at slot 3. A gap separates the left (about) half from the right (teach)
	 * half.
	 */
	private void loadHelpRes()
	{
		aboutUIImgs=new Bitmap[2];
		for(int i=0;i<aboutUIImgs.length;i++){
			aboutUIImgs[i]=XTool.createImage("ui/about-ui0"+(i+1)+".png");
		}
		aboutTeamImg=XTool.createImage("ui/aboutTeam.png");
		aboutTeachImgs=new Bitmap[5];
		aboutTeachImgs[0]=XTool.createImage("ui/teach0.png");
		aboutTeachImgs[1]=XTool.createImage("ui/teach1.png");
		aboutTeachImgs[2]=XTool.createImage("ui/teach3.png");
		aboutTeachImgs[3]=XTool.createImage("ui/teach9.png");
		aboutTeachImgs[4]=XTool.createImage("ui/teach14.png");
		aboutNextImg=XTool.createImage("ui/aboutNext.png");
		aboutDotImgs=new Bitmap[2];
		for(int i=0;i<aboutDotImgs.length;i++){
			aboutDotImgs[i]=XTool.createImage("ui/about-dot0"+i+".png");
		}
		
		aboutUIX=new float[ABOUTUINUM];
		aboutUIY=new float[ABOUTUINUM];
		if(Common.viewHeight==320){
			// Centers the row on the screen. For example, with a view width of 800, piece widths
			// of 100 and 50 and a gap of 18, the row is 468 wide, so the slots start at 166, 266,
			// 384, 484 and 534.
			aboutUIX[0]=Common.viewWidth/2-(aboutUIImgs[0].getWidth()*4+aboutUIImgs[1].getWidth()+ABOUTUIDX480)/2;
			aboutUIX[1]=aboutUIX[0]+aboutUIImgs[0].getWidth();
			aboutUIX[2]=aboutUIX[1]+aboutUIImgs[0].getWidth()+ABOUTUIDX480;
			aboutUIX[3]=aboutUIX[2]+aboutUIImgs[0].getWidth();
			aboutUIX[4]=aboutUIX[3]+aboutUIImgs[1].getWidth();
			aboutUIY[0]=aboutUIY[1]=aboutUIY[2]=aboutUIY[3]=aboutUIY[4]=Common.viewHeight/2-aboutUIImgs[0].getHeight()/2;
		}else{
			aboutUIX[0]=Common.viewWidth/2-(aboutUIImgs[0].getWidth()*4+aboutUIImgs[1].getWidth()+ABOUTUIDX)/2;
			aboutUIX[1]=aboutUIX[0]+aboutUIImgs[0].getWidth();
			aboutUIX[2]=aboutUIX[1]+aboutUIImgs[0].getWidth()+ABOUTUIDX;
			aboutUIX[3]=aboutUIX[2]+aboutUIImgs[0].getWidth();
			aboutUIX[4]=aboutUIX[3]+aboutUIImgs[1].getWidth();
			aboutUIY[0]=aboutUIY[1]=aboutUIY[2]=aboutUIY[3]=aboutUIY[4]=Common.viewHeight/2-aboutUIImgs[0].getHeight()/2;
		}
		
		// Centers the team picture on the seam between slots 0 and 1.
		aboutTeamX=aboutUIX[0]+aboutUIImgs[0].getWidth()-aboutTeamImg.getWidth()/2;
		aboutTeamY=25;
		
		// Centers the teach picture across the right half, which is two first pieces plus one
		// second piece wide.
		aboutTeachX=aboutUIX[2]+(aboutUIImgs[0].getWidth()*2+aboutUIImgs[1].getWidth())/2-aboutTeachImgs[0].getWidth()/2;
		aboutTeachY=aboutUIY[2]+20;
		
		aboutDotX=new float[ABOUTDOTNUM];
		aboutDotY=new float[ABOUTDOTNUM];
		if(Common.viewHeight==320){
			// Starts the five dots so the row sits around the center of the right half, moved a
			// further fixed distance left.
			aboutDotX[0]=aboutUIX[2]+(aboutUIImgs[0].getWidth()*2+aboutUIImgs[1].getWidth())/2-aboutDotImgs[0].getWidth()*5/2-20;
			aboutDotY[0]=aboutTeachY+210;
		}else{
			aboutDotX[0]=aboutUIX[2]+(aboutUIImgs[0].getWidth()*2+aboutUIImgs[1].getWidth())/2-aboutDotImgs[0].getWidth()*5/2-36;
			aboutDotY[0]=aboutTeachY+350;
		}
		// Each later dot sits one dot width plus the gap to the right of the one before it.
		for(int i=1;i<ABOUTDOTNUM;i++){
			if(Common.viewHeight==320) aboutDotX[i]=aboutDotX[i-1]+aboutDotImgs[0].getWidth()+ABOUTDOTDX480;
			else aboutDotX[i]=aboutDotX[i-1]+aboutDotImgs[0].getWidth()+ABOUTDOTDX;
			aboutDotY[i]=aboutDotY[0];
		}
		
		
		aboutNextX=new float[ABOUTNEXTNUM];
		aboutNextY=new float[ABOUTNEXTNUM];
		aboutNextWidth=aboutNextImg.getWidth();
		aboutNextHeight=aboutNextImg.getHeight();
		// Arrow 0 sits at the teach picture's left edge and is drawn mirrored as the back arrow;
		// arrow 1 is right-aligned to the teach picture as the forward arrow.
		aboutNextX[0]=aboutNextX[1]=aboutTeachX;
		aboutNextX[1]+=aboutTeachImgs[0].getWidth()-aboutNextImg.getWidth();
		if(Common.viewHeight==320){
			aboutNextY[0]=aboutNextY[1]=aboutTeachY+180;
		}else{
			aboutNextY[0]=aboutNextY[1]=aboutTeachY+280;
		}
		
		// Wraps the text to the width of two left pieces minus 40 px, before setting its scroll
		// parameters.
		aboutST=new ScrollStyledText(STR_HELP
				, aboutUIImgs[0].getWidth()*2-40, font, null, (byte)0);
		aboutST.setScrollParam(aboutUIImgs[0].getHeight()+40, font.getHeight(), 2);
		
		aboutX=aboutUIX[0]+20;
		aboutY=aboutTeamY+aboutTeamImg.getHeight();
	}

	/**
	 * Restarts the title pause with a random wait between 1500 and 2500 and resets the frame
	 * counter the animations are drawn with.
	 */
	private void initLeaf(){
		leafTime=XTool.getNextRnd(1500,2500);
		bLeaf=false;
		titleCount=0;
	}
	/**
	 * Switches the eyes to winking for winkNum cycles (1 or 2 from XTool.getNextRnd) and draws the
	 * next open-eye limit between 2500 and 5000.
	 */
	private void initWink(){
		eyeIndex=ANIMATION_WINK;
		eyeCount=0;
		winkNum=XTool.getNextRnd(1,2);
		eyeTime=XTool.getNextRnd(2500,5000);
	}

	/**
	 * Action 0 starts a press and action 1 ends it. A menu control fires only when a press starts
	 * and ends inside its rectangle, and moving out while held cancels the press.
	 */
	public void handleEvent(XMotionEvent event)
	{
		// Touches are ignored while loading and during the fades in and out.
		if(state==S_INIT || state==S_MAININ || state==S_MAINOUT){
			return;
		}
		// An open message swallows the touch. A release it reports as cancelled starts the
		// message's exit.
		if(gs_message!=null){
			gs_message.handleEvent(event);
			if(event.getAction()==1){
				if(gs_message.isbCancel()){
					leaveMessage();
				}
			}
			return;
		}
		float px=event.getX();
		float py=event.getY();
		if(state==S_MAIN){
			// Releasing start drops the shop and begins the slash transition, which installs
			// GS_Stage when it ends.
			if(XTool.isPointInRect(px, py, btnX[0], btnY[0], btnWidth[0], btnHeight[0])){
				if(btnStatus[0]==S_NORMAL){
					if(event.getAction()==0){
						btnStatus[0]=S_PRESSED;
					}
				}else if(btnStatus[0]==S_PRESSED){
					if(event.getAction()==1){
						btnStatus[0]=S_RELEASED0;
						gs_shop.relRes();
						gs_shop=null;
						gotoWhere=STAGE;
						state=S_MAINOUT1;
						Utilities.spPlay(8, 1, 1, 0, 0, 1);
					}
				}
			}else{
				if(btnStatus[0]==S_PRESSED){
					btnStatus[0]=S_RELEASED0;
				}
			}

			// Once classic mode is bought it behaves like start, but fades to GS_Game. Until then,
			// pressing starts the lock shake and releasing shows the unlock hint message.
			if(FruitData.bBuyClassic){
				if(XTool.isPointInRect(px, py, btnX[1], btnY[1], btnWidth[1], btnHeight[1])){
					if(btnStatus[1]==S_NORMAL){
						if(event.getAction()==0){
							btnStatus[1]=S_PRESSED;
						}
					}else if(btnStatus[1]==S_PRESSED){
						if(event.getAction()==1){
							btnStatus[1]=S_RELEASED0;
							gs_shop.relRes();
							gs_shop=null;
							gotoWhere=CLASSIC;
							state=S_MAINOUT;
							Utilities.spPlay(8, 1, 1, 0, 0, 1);
						}
					}
				}else{
					if(btnStatus[1]==S_PRESSED){
						btnStatus[1]=S_RELEASED0;
					}
				}

			}else{
				if(XTool.isPointInRect(px, py, btnX[1], btnY[1], btnWidth[1], btnHeight[1])){
					if(blockStatus==S_NORMAL){
						if(event.getAction()==0){
							blockStatus=S_PRESSED;
							bBtnBlock=true;
						}
					}else if(blockStatus==S_PRESSED){
						if(event.getAction()==1){
							blockStatus=S_NORMAL;
							String msg="【经典模式】尚未开启，连续登录7日或通关后即可开启";
							gotoMessage(msg, true);
						}
					}
				}else{
					blockStatus=S_NORMAL;
				}
			}

			if(XTool.isPointInRect(px, py, btnX[2], btnY[2], btnWidth[2], btnHeight[2])){
				if(btnStatus[2]==S_NORMAL){
					if(event.getAction()==0){
						btnStatus[2]=S_PRESSED;
					}
				}else if(btnStatus[2]==S_PRESSED){
					if(event.getAction()==1){
						btnStatus[2]=S_RELEASED0;
						gotoShop();
						Utilities.spPlay(12, 1, 1, 0, 0, 1);
						Utilities.spPlay(8, 1, 1, 0, 0, 1);
					}
				}
			}else{
				if(btnStatus[2]==S_PRESSED){
					btnStatus[2]=S_RELEASED0;
				}
			}

			// Releasing help sends the achievement button off screen with an untagged move, so
			// onMotionFinish ignores it; bAchBtnIn is therefore cleared here. aboutTransY starts
			// low so the text scrolls in from below.
			if(XTool.isPointInRect(px, py, btnX[3], btnY[3], btnWidth[3], btnHeight[3])){
				if(btnStatus[3]==S_NORMAL){
					if(event.getAction()==0){
						btnStatus[3]=S_PRESSED;
					}
				}else if(btnStatus[3]==S_PRESSED){
					if(event.getAction()==1){
						btnStatus[3]=S_RELEASED0;
						//先关闭成就按钮
						this.achBtnSprite.stopAllMotions();
						XMotion motion = new XMoveTo(0.1f, achBtnX, -achBtnHeight*2);
						this.achBtnSprite.runMotion(motion);
						this.bAchBtnIn = false;
						state=S_HELPIN;
						aboutTransY=Common.viewHeight*0.9f;
						Utilities.spPlay(12, 1, 1, 0, 0, 1);
						Utilities.spPlay(8, 1, 1, 0, 0, 1);
					}
				}
			}else{
				if(btnStatus[3]==S_PRESSED){
					btnStatus[3]=S_RELEASED0;
				}
			}

			// Releasing exit shows a quit dialog on a new thread. Only the positive button changes
			// state, by fading out with gotoWhere set to EXIT.
			if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)){
				if(bExit==false){
					if(event.getAction()==0){
						bExit=true;
					}
				}else{
					if(event.getAction()==1){
						bExit=false;
						Utilities.spPlay(13, 1, 1, 0, 0, 1);

						//显示对话框
						Thread action = new Thread()
						{
							@Override
							public void run()
							{
								// Building the dialog needs a Looper on this thread, so one is
								// attached first.
								Looper.prepare();
								AlertDialog.Builder adb=new AlertDialog.Builder(FruitActivity.instance);
								adb.setTitle("提示");
								adb.setMessage("确定退出游戏？");

								adb.setNegativeButton("返回",  new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int i) {

									}
								});

								adb.setPositiveButton("退出", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int whichButton)
									{
										gotoWhere=EXIT;
										state=S_MAINOUT;
									}
								});
								// When the dialog closes, this thread's loop ends with it.
								adb.setOnDismissListener(new DialogInterface.OnDismissListener()
								{
									public void onDismiss(DialogInterface dialog) {
										Looper.myLooper().quit();
									}
								});
								adb.show();
								// Blocks this thread to dispatch the dialog's callbacks until
								// onDismiss quits the loop.
								Looper.loop();
							}
						};
						action.start();}
				}
			}else{
				bExit=false;
			}

			// Each full tap flips soundState between 0 and 1 with modulo 2, then starts or stops
			// the music to match.
			if(XTool.isPointInRect(px, py, soundX, soundY, soundWidth, soundHeight)){
				if(bSound==false){
					if(event.getAction()==0){
						bSound=true;
					}
				}else{
					if(event.getAction()==1){
						bSound=false;
						FruitData.soundState=(FruitData.soundState+1)%SOUNDNUM;
						startMusic();
					}
				}
			}else{
				bSound=false;
			}
			
			// Pressing dips the achievement button by achBtnDY. Releasing sends it off screen with
			// a tagged move, so onMotionFinish opens achievements. Sliding off it while pressed
			// moves it back to rest.
			if(bAchBtnIn){
				//判断触屏打开成就按钮
				if(XTool.isPointInRect(px, py, achBtnX, achBtnY, achBtnWidth, achBtnHeight)){
					if(achBtnStatus == S_NORMAL){
						if(event.getAction()==0){
							achBtnStatus=S_PRESSED;
							
							achBtnSprite.stopAllMotions();
							achBtnSprite.runMotion(new XMoveTo(0.1f, achBtnX, achBtnY + achBtnDY));
						}
					}else if(achBtnStatus == S_PRESSED){
						if(event.getAction()==1){
							achBtnStatus = S_NORMAL;
							
							achBtnSprite.stopAllMotions();
							XMotion motion = new XMoveTo(0.1f, achBtnX, -achBtnHeight*2);
							motion.tag = TAG_FINISH;
							motion.setDelegate(this);
							achBtnSprite.runMotion(motion);
						}
					}
				}else{
					if(achBtnStatus == S_PRESSED){
						achBtnSprite.stopAllMotions();
						achBtnSprite.runMotion(new XMoveTo(0.1f, achBtnX, achBtnY));
					}
					achBtnStatus = S_NORMAL;
				}
			}			
		}else if(state==S_SHOP){
			// The shop gets the touch first. A release on the exit icon closes the shop unless the
			// shop is in its S_SMS state, where the exit icon is also not drawn.
			if(gs_shop!=null){
				gs_shop.handleEvent(event);
			}
			if(event.getAction()==1){
				if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)){
					if(gs_shop.state!=GS_Shop.S_SMS){
						Utilities.spPlay(13, 1, 1, 0, 0, 1);
						Utilities.spPlay(12, 1, 1, 0, 0, 1);
						leaveShop();
					}
				}
			}
		}else if(state==S_HELP){
			// Taps count only between page swaps. Page 0 has only the forward arrow, page 4 only
			// the back arrow, and pages 1 to 3 have both, matching what drawHelp shows.
			if(helpState==HS_STAY){
				if(event.getAction()==1){
					switch(teachIndex){
					case 0:
						if(XTool.isPointInRect(px, py, aboutNextX[1], aboutNextY[1], aboutNextWidth, aboutNextHeight)){
							Utilities.spPlay(10, 1, 1, 0, 0, 1);
							helpState=HS_LEFT;
						}
						break;
					case 1:
					case 2:
					case 3:if(XTool.isPointInRect(px, py, aboutNextX[0], aboutNextY[0], aboutNextWidth, aboutNextHeight)){
						Utilities.spPlay(10, 1, 1, 0, 0, 1);
						helpState=HS_RIGHT;
					}
					if(XTool.isPointInRect(px, py, aboutNextX[1], aboutNextY[1], aboutNextWidth, aboutNextHeight)){
						Utilities.spPlay(10, 1, 1, 0, 0, 1);
						helpState=HS_LEFT;
					}
					break;
					case 4:if(XTool.isPointInRect(px, py, aboutNextX[0], aboutNextY[0], aboutNextWidth, aboutNextHeight)){
						Utilities.spPlay(10, 1, 1, 0, 0, 1);
						helpState=HS_RIGHT;
					}
					break;
					}

					if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)){
						Utilities.spPlay(13, 1, 1, 0, 0, 1);
						Utilities.spPlay(12, 1, 1, 0, 0, 1);
						state=S_HELPOUT;
					}
				}
			}

		}else if(state==S_GIFT){
			// Releasing on the claim button starts a star effect at the pivot of slot
			// FruitData.giftIndex, which is the box pivot when the index is 7. The G_STAR phase
			// then waits for the effect to finish.
			if(giftState==G_GIFT){
				if(XTool.isPointInRect(px, py, giftGetX, giftGetY, giftGetWidth, giftGetHeight)){
					if(event.getAction()==0){
						if(giftGetStatus==S_NORMAL){
							giftGetStatus=S_PRESSED;
						}
					}else if(event.getAction()==1){
						if(giftGetStatus==S_PRESSED){
							giftGetStatus=S_NORMAL;
							//创建星星动画
							StarEffect se = new StarEffect
								(3, giftStarImg, giftScaleXs[FruitData.giftIndex], giftScaleYs[FruitData.giftIndex]);
							addStarEffect(se);
							giftState=G_STAR;
						}
					}
				}else{
					giftGetStatus=S_NORMAL;
				}
			}
		}else if(state==S_SMS){
			if(gs_sms!=null){
				gs_sms.handleEvent(event);
			}
			if(event.getAction()==1){
				if(XTool.isPointInRect(px, py, smsXX, smsXY, smsXWidth, smsXHeight)){
						leaveSMS(2);
				}
			}
		}else if(state==S_ACH){
			if(gs_ach!=null){
				gs_ach.handleEvent(event);
			}
		}
	}

	public void addStarEffect(StarEffect se) {
		this.starEffectSet.addElement(se);
	}

	/**
	 * A dead effect is removed and i is stepped back so the element shifted into its slot is not
	 * skipped. A live effect cycles and is marked dead once it leaves the view grown by a 50 px
	 * margin, and it is removed on a later pass.
	 */
	private void cycleStarEffectSet() {
		for (int i=0; i<this.starEffectSet.size(); i++) {
			StarEffect se = this.starEffectSet.elementAt(i);

			if (se.isDead()) {
				this.starEffectSet.removeElementAt(i);
				i --;
			}else {
				se.cycle();

				if (se.isInView(-50, -50, Common.viewWidth + 100,  Common.viewHeight + 100) == false) {
					se.die();
				}
			}
		}
	}

	/**
	 * Called when the fade-in ends. A gap under one day opens nothing. Exactly one day keeps the
	 * streak, and two or more days restart it at slot 0 unless all seven days were already
	 * claimed. For example, 30 hours gives giftDay 1, so slot giftIndex is offered.
	 */
	private void gotoGift(){
		giftNowTime=System.currentTimeMillis();
		// The long division truncates to whole days before rounding, so 47 hours gives 1 and 48
		// hours gives 2. The stored time is rewritten only when a window opens, so the gap is
		// measured from the last gift.
		int giftDay=Math.round((giftNowTime-FruitData.giftTime)/GIFTSPACE);
		if(giftDay!=0){
			FruitData.giftTime=giftNowTime;
		}
		if(giftDay==0){
			return;
		}else if(giftDay>=2){
			// At index 7 the streak is complete and is kept even after a long gap, so the box
			// stays on offer.
			if(FruitData.giftIndex==GIFTNUM){}
			else{
				FruitData.giftIndex=0;
			}
		}
		giftBgImg=XTool.createImage(true,"ui/giftBg.png");
		giftBgX=Common.viewWidth/2-giftBgImg.getWidth()/2;
		giftBgY=Common.viewHeight/2-giftBgImg.getHeight()/2;

		// Pivots come in two fixed layouts, one for 320-high views and one for all others.
		giftScaleXs=new float[GIFTNUM+1];
		giftScaleYs=new float[GIFTNUM+1];
		
		if(Common.viewHeight==320){
			giftScaleXs[0]=giftBgX+77;
			giftScaleXs[1]=giftBgX+125;
			giftScaleXs[2]=giftBgX+174;
			giftScaleXs[3]=giftBgX+222;
			giftScaleXs[4]=giftBgX+270;
			giftScaleXs[5]=giftBgX+317;
			giftScaleXs[6]=giftBgX+365;
			for(int i=0;i<GIFTNUM;i++){
				giftScaleYs[i]=giftBgY+93;
			}
			giftScaleXs[7]=giftBgX+330;
			giftScaleYs[7]=giftBgY+152;
		}else{
			giftScaleXs[0]=giftBgX+131;
			giftScaleXs[1]=giftBgX+212;
			giftScaleXs[2]=giftBgX+292;
			giftScaleXs[3]=giftBgX+375;
			giftScaleXs[4]=giftBgX+454;
			giftScaleXs[5]=giftBgX+534;
			giftScaleXs[6]=giftBgX+616;
			for(int i=0;i<GIFTNUM;i++){
				giftScaleYs[i]=giftBgY+157;
			}
			giftScaleXs[7]=giftBgX+555;
			giftScaleYs[7]=giftBgY+250;
		}

		giftDaysImg=XTool.createImage(true,"ui/giftDays.png");
		giftdaysWidth=giftDaysImg.getWidth();
		// The day labels are a vertical strip of seven tiles; drawTile picks tile i using this
		// tile height.
		giftDaysHeight=giftDaysImg.getHeight()/GIFTNUM;
		giftDaysXs=new float[GIFTNUM];
		giftDaysYs=new float[GIFTNUM];
		for(int i=0;i<GIFTNUM;i++){
			giftDaysXs[i]=giftScaleXs[i]-giftdaysWidth/2;
			if(Common.viewHeight==320){
				giftDaysYs[i]=giftScaleYs[i]+27-giftDaysHeight/2;
			}else{
				giftDaysYs[i]=giftScaleYs[i]+45-giftDaysHeight/2;
			}
		}

		giftGetImg=XTool.createImage(true,"ui/giftGet.png");
		giftGetWidth=giftGetImg.getWidth();
		giftGetHeight=giftGetImg.getHeight();
		giftGetX=Common.viewWidth/2-giftGetWidth/2;
		if(Common.viewHeight==320){
			giftGetY=giftBgY+205-giftGetHeight/2;
		}else{
			giftGetY=giftBgY+345-giftGetHeight/2;
		}


		giftShineImg=XTool.createImage(true,"ui/giftShine.png");
		giftShineXs=new float[GIFTNUM];
		giftShineYs=new float[GIFTNUM];

		giftBoxImg=XTool.createImage(true,"ui/giftBox.png");
		giftBoxX=giftScaleXs[7]-giftBoxImg.getWidth()/2;
		giftBoxY=giftScaleYs[7]-giftBoxImg.getHeight()/2;

		// For each slot, the [i][1] picture is drawn as the base and the [i][0] picture is drawn
		// on top for slots not yet claimed.
		giftImgs=new Bitmap[GIFTNUM][2];
		for(int i=0;i<GIFTNUM;i++){
			for(int j=0;j<2;j++){
				giftImgs[i][j]=XTool.createImage(true, "ui/gift"+i+"_"+j+".png");
			}
		}
		giftWidth=giftImgs[0][0].getWidth();
		giftHeight=giftImgs[0][0].getHeight();
		giftXs=new float[GIFTNUM];
		giftYs=new float[GIFTNUM];
		for(int i=0;i<GIFTNUM;i++){
			if(Common.viewHeight==320){
				giftXs[i]=giftScaleXs[i]-20;
				giftYs[i]=giftScaleYs[i]-23;
				giftShineXs[i]=giftXs[i]-5;
				giftShineYs[i]=giftYs[i]-1;
			}else{
				giftXs[i]=giftScaleXs[i]-31;
				giftYs[i]=giftScaleYs[i]-38;
				giftShineXs[i]=giftXs[i]-11;
				giftShineYs[i]=giftYs[i]-4;
			}
		}
		giftStarImg=XTool.createImage(true,"ui/sumEStar.png");
		giftShineAlpha=0.2f;
		giftShineState=0;

		giftGetZoom=1;
		giftGetState=0;

		giftBoxZoom=1;
		// The box pulse starts at full size and shrinks first.
		giftBoxState=1;

		state=S_GIFT;
		// giftZoom is 0 here, either by default or after a previous G_GIFTOUT, so the panel grows
		// in from nothing.
		giftState=G_GIFTIN;
	}

	/**
	 * Drops the gift bitmaps once the panel has zoomed out; the position arrays stay until the
	 * next gotoGift rebuilds them.
	 */
	private void leaveGift(){
		giftBgImg=null;
		giftDaysImg=null;
		giftGetImg=null;
		giftShineImg=null;
		giftBoxImg=null;
		giftImgs=null;
		giftStarImg=null;

	}

	/**
	 * Reached from onMotionFinish after the button has slid off screen; the achievement screen
	 * receives this menu instance.
	 */
	private void gotoAch(){
		Utilities.spPlay(10, 1, 1, 0, 0, 1);

		bAchBtnIn=false;
		
		gs_ach = new GS_Achievement(this);
		gs_ach.init();

		state=S_ACH;
	}

	/**
	 * setState slides the achievement button back in. The end of cycle then cleans up gs_ach
	 * because state is no longer S_ACH.
	 */
	public void leaveAch(){
		setState(S_MAIN);
	}

	/**
	 * Sets the close-box hit area for the screen size and switches state before asking the SMS
	 * screen to show its interface.
	 */
	private void gotoSMS(byte smsType){
		gs_sms=new GS_Sms();
		gs_sms.init();
		if(Common.viewHeight==320){
			smsXWidth=30;
			smsXHeight=30;
			smsXX=Common.viewWidth/2+115;
			smsXY=Common.viewHeight/2-105;
		}else{
			smsXWidth=40;
			smsXHeight=40;
			smsXX=Common.viewWidth/2+189;
			smsXY=Common.viewHeight/2-165;
		}

		state=S_SMS;
		gs_sms.gotoSMSui(this, 3, smsType);
	}

	/**
	 * Result 0 shows a success message, 1 a failure message and 3 a billing-info failure message.
	 * Any other value, including the 2 sent by the close box, returns silently.
	 */
	public void leaveSMS(int result){
		gs_sms.relRes();
		gs_sms=null;
		GS_Sms.instance=null;
		setState(S_MAIN);

		if(result==0){
			gotoMessage("购买成功", true);
		}else if(result==1){
			gotoMessage("购买失败", true);
		}else if(result==3){
			gotoMessage("获取计费信息失败", true);
		}
	}

	/**
	 * The shop opens only when its own state is not S_LOAD.
	 */
	private void gotoShop(){
		if(gs_shop.getState()!=GS_Shop.S_LOAD){
			gs_shop.setState(GS_Shop.S_IN);
			state=S_SHOP;
		}
	}

	/**
	 * The shop stays allocated and keeps animating out while the menu returns. The sword picture
	 * is refreshed, and setState brings the achievement button back.
	 */
	private void leaveShop(){
		gs_shop.setState(GS_Shop.S_OUT);
		
		initManImage1();
		
		setState(S_MAIN);
	}



	/**
	 * Replaces any open message. canCancel is passed to the message, and handleEvent checks
	 * isbCancel on release.
	 */
	private void gotoMessage(String text, boolean canCancel){
		gs_message=new GS_Message();
		gs_message.init();

		gs_message.setText(text,canCancel);
	}

	/**
	 * The message animates out and cycle drops it once bOver is set. Dismissing it during the gift
	 * screen also zooms the gift panel away.
	 */
	private void leaveMessage(){
		gs_message.setState(GS_Message.S_MESSAGEOUT);
		if(state==S_GIFT){
			giftState=G_GIFTOUT;
		}
	}

	private void startMusic(){
		if(FruitData.soundState==SOUNDOFF){
			Utilities.closeMusic();
		}else if(FruitData.soundState==SOUNDON){
			Utilities.startMusic(0);
		}

	}

	/**
	 * Each call does one chunk of loading and returns the next step, in the order 0, 20, 40, 60,
	 * 100, 150, 160, 199; the order of the cases in the switch does not matter. Step 199 switches
	 * to S_MAININ and returns 0. An exception also returns 0, so loading restarts from step 0
	 * while state is still S_INIT.
	 */
	public int loadLevel(int step)
	{
		if(step==-1){
			return 0;
		}

		try{
			switch(step){
			default:
				break;
			case 0:

				Utilities.closeMusic();

				// The font size follows the screen height. The help text built in step 100 depends
				// on this font.
				if(Common.viewHeight==320){
					font=new XFont(16);
				}else{
					font=new XFont(22);
				}
				stateAlpha=1;
				backwoodImg=XTool.createImage("ui/main-backwood.jpg");
				backwood2Img=XTool.createImage("ui/main-backwood2.png");
				bgImg=XTool.createImage("ui/main-bg.jpg");
				floorImg=XTool.createImage("ui/main-floor.png");
				step=20;
				return step;
			case 20:
				slashImgs=new Bitmap[SLASHNUM];
				for(int i=0;i<SLASHNUM;i++){
					slashImgs[i]=XTool.createImage("ui/main-slash0"+i+".png");
				}
				// Both slashes start fully left of the screen; slash 0 starts two widths out
				// because it is drawn at double scale.
				slashXs=new float[2];
				slashYs=new float[2];
				slashXs[0]=0-slashImgs[0].getWidth()*2;
				slashYs[0]=Common.viewHeight/2-slashImgs[0].getHeight()/2;
				slashXs[1]=0-slashImgs[1].getWidth();
				slashYs[1]=Common.viewHeight/2-slashImgs[1].getHeight()/2;
				slashTrans = new float[2];
				bSlashSP = new boolean[2];
				step=40;
				return step;
			case 40:
				manAnimationName="man.am";
				manAnimationFile=new AnimationFile();
				manAnimationFile.load("ui/"+manAnimationName);
				
				manImageNames=new String[2];
				manImages=new Bitmap[2];
				manImageNames[0] = "main-sumerai.png";
				manImages[0]=XTool.createImage("ui/"+manImageNames[0]);
				initManImage1();
				// Wink length in frames; cycle compares it with eyeCount times winkNum.
				winkTime = manAnimationFile.getAnimationTime(ANIMATION_WINK);
				actionCount=0;
				initWink();

				// initWink left the eyes winking, so the menu is put back to open eyes while
				// keeping the eyeTime it drew.
				eyeIndex=ANIMATION_EYE;
				step=60;
				return step;
			case 60:
				titleAnimationName="main-title.am";
				titleAnimationFile=new AnimationFile();
				titleAnimationFile.load("ui/"+titleAnimationName);
				titleImageNames=new String[1];
				titleImages=new Bitmap[titleImageNames.length];
				titleImageNames[0]="main-title.png";
				for(int i=0;i<titleImages.length;i++){
					titleImages[i]=XTool.createImage("ui/"+titleImageNames[i]);
				}
				if(Common.viewHeight==320){
					// On 320-high views the title x scales with the view width against a 480 base.
					titleX=Common.viewWidth*300/480.0f;
					titleY=87;
				}else{
					titleX=510;
					titleY=130;
				}
				titleIndex=0;
				titleInTime=titleAnimationFile.getAnimationTime(ANIMATION_TITLEIN);
				titleIngTime=titleAnimationFile.getAnimationTime(ANIMATION_TITLEING);
				initLeaf();
				step=100;
				return step;
				
			case 160:
				// The shop object is reused if it already exists, but init runs again on every
				// load.
				if(gs_shop==null){
					gs_shop=new GS_Shop();
				}
				gs_shop.init();
				step=199;
				return step;
				
			case 100:
				loadHelpRes();
				step=150;
				return step;
			case 150:
				btnImgs=new Bitmap[BTNNUM];
				btnImgs[0]=XTool.createImage("ui/main-start.png");
				btnImgs[1]=XTool.createImage("ui/main-classic.png");
				btnImgs[2]=XTool.createImage("ui/main-dojo.png");
				btnImgs[3]=XTool.createImage("ui/main-help.png");
				btnStatus=new byte[BTNNUM];
				btnZoom=new float[BTNNUM];
				for(int i=0;i<BTNNUM;i++){
					btnZoom[i]=1;
				}
				btnBlockImg=XTool.createImage("ui/main-classic-block.png");

				exitImg=XTool.createImage("ui/exit.png");
				
				//初始化成就浮动按钮
				layerSprite = new XSprite();
				Bitmap achBtnLigthImg = XTool.createImage(true, "ui/light.png");
				Bitmap achBtnImg = XTool.createImage(true, "ui/acv-buttom.png");
				achBtnWidth = achBtnImg.getWidth();
				achBtnHeight = achBtnImg.getHeight();
				achBtnX = 5;
				achBtnY = 15;
				achBtnDY = 10;
				achBtnSprite = new XSprite();
				achBtnSprite.setAnchorPoint(0, 0);
				achBtnSprite.setPos(achBtnX, -achBtnHeight*2);
				this.layerSprite.addChild(achBtnSprite);
				
				XSprite lightSprite = new XSprite(achBtnLigthImg);
				lightSprite.setAnchorPoint(0.5f, 0);
				lightSprite.setPos(achBtnWidth>>1, -5);
				this.achBtnSprite.addChild(lightSprite);
				
				XSprite btnSprite = new XSprite(achBtnImg);
				btnSprite.setAnchorPoint(0.5f, 0);
				btnSprite.setPos(achBtnWidth>>1, 0);
				this.achBtnSprite.addChild(btnSprite);	
				
				soundImgs=new Bitmap[SOUNDNUM];
				soundImgs[SOUNDOFF]=XTool.createImage("ui/sound-off.png");
				soundImgs[SOUNDON]=XTool.createImage("ui/sound-on.png");

				// Right-aligns the background. The backwood starts to the left of it by
				// backwoodWidth, and trans[3] later slides it right by up to viewWidth minus bgX.
				bgX=Common.viewWidth-bgImg.getWidth()+1;
				bgY=0;
				if(Common.viewHeight==320){
					backwoodWidth=586;
					backwoodX=bgX+15-backwoodWidth;
					backwood2X=backwoodX+backwoodImg.getWidth();
				}else{
					backwoodWidth=882;
					backwoodX=bgX+27-backwoodWidth;
					backwood2X=backwoodX+backwoodImg.getWidth();
				}
				backwoodY=0;
				backwood2Y=0;

				btnWidth=new float[BTNNUM];
				btnHeight=new float[BTNNUM];
				btnX=new float[BTNNUM];
				btnY=new float[BTNNUM];
				for(int i=0;i<BTNNUM;i++){
					btnWidth[i]=btnImgs[i].getWidth();
					btnHeight[i]=btnImgs[i].getHeight();
				}
				// 320-high views scale x positions by viewWidth/480; other views use fixed
				// coordinates.
				if(Common.viewHeight==320){
					btnX[0]=Common.viewWidth*170/480.0f;
					btnY[0]=135;
					btnX[1]=Common.viewWidth*205/480.0f;
					btnY[1]=205;
					btnX[2]=btnX[0]+btnWidth[0]+Common.viewWidth*15/480.0f;
					btnY[2]=130;
					btnX[3]=btnX[1]+btnWidth[1]+Common.viewWidth*10/480.0f;
					btnY[3]=190;

					floorX=Common.viewWidth/2-floorImg.getWidth()/2;
					floorY=Common.viewHeight-floorImg.getHeight();

					manX=Common.viewWidth*90/480.0f;
					manY=300;

					// The lock icon is centered vertically on the classic button.
					btnBlockX=btnX[1]+42;
					btnBlockY=btnY[1]+btnImgs[CLASSIC].getHeight()/2-btnBlockImg.getHeight()/2;

					exitWidth=exitImg.getWidth();
					exitHeight=exitImg.getHeight();
					exitX=Common.viewWidth-exitWidth;
					exitY=Common.viewHeight-exitHeight;

					soundWidth=soundImgs[0].getWidth();
					soundHeight=soundImgs[0].getHeight();
					soundX=Common.viewWidth-5-soundWidth;
					soundY=5;
				}else{
					btnX[0]=270;
					btnY[0]=210;
					btnX[1]=345;
					btnY[1]=325;
					btnX[2]=btnX[0]+btnWidth[0]+25;
					btnY[2]=210;
					btnX[3]=btnX[1]+btnWidth[1];
					btnY[3]=300;

					floorX=Common.viewWidth/2-floorImg.getWidth()/2;
					floorY=Common.viewHeight-floorImg.getHeight();

					manX=159;
					manY=457;

					btnBlockX=btnX[1]+70;
					btnBlockY=btnY[1]+btnImgs[CLASSIC].getHeight()/2-btnBlockImg.getHeight()/2;

					exitWidth=exitImg.getWidth();
					exitHeight=exitImg.getHeight();
					exitX=Common.viewWidth-exitWidth;
					exitY=Common.viewHeight-exitHeight;

					soundWidth=soundImgs[0].getWidth();
					soundHeight=soundImgs[0].getHeight();
					soundX=Common.viewWidth-20-soundWidth;
					soundY=20;
				}

				btnAlpha=1;
				
				step=160;
				return step;

			case 199:
				// trans is allocated only here, just before the state leaves S_INIT, which is when
				// draw starts using it.
				Thread.sleep(100);
				trans=new float[4];
				state=S_MAININ;

				Utilities.startMusic(0);

				step=0;
				break;

			}

		}catch(Exception e){
			e.printStackTrace();
			step=0;
		}
		return step;
	}

	/**
	 * Called once per frame. Sub-screens and the message are cycled first, then button zooms, the
	 * lock shake and star effects. The per-state work comes next, and finally the achievement
	 * screen is released once it is no longer the current state.
	 */
	public void cycle()
	{
		stateTime++;
		
		if(gs_shop!=null){
			gs_shop.cycle();
		}
		if(gs_message!=null){
			gs_message.cycle();
			if(gs_message.bOver==true){
				gs_message=null;
			}
		}
		// Stays null until loading step 150, so zoom updates wait for it.
		if(btnStatus!=null){
			for(int i=0;i<BTNNUM;i++){
				switch(btnStatus[i]){
				case S_NORMAL:
					btnZoom[i]=1;
					break;
				case S_PRESSED:
					// Traced: a press goes 1, 1.1, 1.2 and holds. A release goes 1.0, then 0.8
					// (RELEASED1), then 0.9, 1.0, 1.1 (NORMAL), and snaps to 1 on the next frame.
					btnZoom[i]+=0.1f;
					if(btnZoom[i]>=1.2f){
						btnZoom[i]=1.2f;
					}
					break;
				case S_RELEASED0:
					btnZoom[i]-=0.2f;
					if(btnZoom[i]<=0.8f){
						btnZoom[i]=0.8f;
						btnStatus[i]=S_RELEASED1;
					}
					break;
				case S_RELEASED1:
					btnZoom[i]+=0.1f;
					if(btnZoom[i]>=1.1f){
						btnZoom[i]=1.1f;
						btnStatus[i]=S_NORMAL;
					}
					break;
				}
			}
		}
		// stateTime/2 parity changes every two frames, so the lock moves up two pixels, then down
		// two, over 16 frames. The sound plays on the first frame, and the offset is reset to 0 at
		// the end.
		if(bBtnBlock){
			if((stateTime/2)%2==0){
				btnBlockDY-=1;
			}else{
				btnBlockDY+=1;
			}
			if(btnBlockCount==0){
				Utilities.spPlay(99, 1, 1, 0, 0, 1);
			}

			btnBlockCount++;
			if(btnBlockCount>=16){
				btnBlockDY=0;
				btnBlockCount=0;
				bBtnBlock=false;
			}
		}
		
		this.cycleStarEffectSet();


		switch(state){
		case S_MAIN:
			actionCount++;
			eyeCount++;
			// Open eyes last until eyeCount times INTERVAL_UPDATE reaches eyeTime. The wink then
			// lasts winkTime times winkNum frames. eyeCount is not reset when the wink ends, so
			// the open-eye limit counts from the start of the wink.
			if(eyeIndex==ANIMATION_EYE){
				int ec=eyeCount*FruitData.INTERVAL_UPDATE;
				if(ec>=eyeTime){
					initWink();
				}
			}else if(eyeIndex==ANIMATION_WINK){
				if(eyeCount>=winkTime*winkNum){
					eyeIndex=ANIMATION_EYE;
				}
			}

			// TITLEIN plays once for titleInTime frames. TITLEING then alternates a random pause
			// of leafTime, with titleCount held at 0, and one run of titleIngTime frames.
			if(titleIndex==ANIMATION_TITLEIN){
				titleCount++;
				if(titleCount>=titleInTime){
					initLeaf();
					titleIndex=ANIMATION_TITLEING;
				}
			}else if(titleIndex==ANIMATION_TITLEING){
				if(bLeaf){
					titleCount++;
					if(titleCount>=titleIngTime){
						initLeaf();
					}
				}else{
					leafCount++;
					int lc=leafCount*FruitData.INTERVAL_UPDATE;
					if(lc>=leafTime){
						leafCount=0;
						bLeaf=true;
					}
				}
			}
			break;
		// Ten frames of fade. setState starts the achievement button slide before gotoGift, which
		// may switch state to S_GIFT.
		case S_MAININ:
			stateAlpha-=STATEALPHAMAX;
			if(stateAlpha<=0){
				stateAlpha=0;
				setState(S_MAIN);
				gotoGift();
			}
			break;
		// Fades to black, then acts on gotoWhere: CLASSIC releases resources, sets
		// FruitData.stageID to 99 and installs GS_Game, and EXIT ends the game.
		case S_MAINOUT:
			stateAlpha+=STATEALPHAMAX;
			if(stateAlpha>=1){
				stateAlpha=1;
				switch(gotoWhere){
				case CLASSIC:
					clean();
					FruitData.stageID=99;
					Common.getGame().setGameState(new GS_Game());
					break;
				case EXIT:
					FruitView.fruitGame.exit();
					break;
				}
			}
			break;
		case S_HELPIN:
			// Eases out. At trans[0]=0 the speed is 0, so the floor of 20 applies. With an
			// 800-wide view, halfway at -400 gives a speed of 200. The man moves left, the title
			// and sound icon move up, and the buttons move down.
			float ts=-TRANSSPEEDMAX*trans[0]/Common.viewWidth;
			if(ts<=TRANSSPEEDMIN)ts=TRANSSPEEDMIN;
			trans[0]-=ts;
			if(trans[0]<=-Common.viewWidth){
				trans[0]=-Common.viewWidth;
			}
			trans[1]-=ts;
			if(trans[1]<=-Common.viewHeight){
				trans[1]=-Common.viewHeight;
			}
			trans[2]+=ts;
			if(trans[2]>=Common.viewHeight){
				trans[2]=Common.viewHeight;
			}

			// After the man is fully off screen, the backwood slides right. Its speed is 100 times
			// the remaining share, but never below 10.
			if(trans[0]==-Common.viewWidth){
				float tss=100*(Common.viewWidth-bgX-trans[3])/(Common.viewWidth-bgX);
				if(tss<=10)tss=10;
				trans[3]+=tss;
				if(trans[3]>=(Common.viewWidth-bgX)){
					trans[3]=Common.viewWidth-bgX;
				}
			}
			// The buttons fade by 0.2 per frame, held back while the help button is still playing
			// its release bounce.
			if(btnStatus[3]==S_NORMAL){
				btnAlpha-=0.2f;
				if(btnAlpha<=0){
					btnAlpha=0;
				}
			}
			// Once the backwood is in place the panel fades in by 0.1 per frame. trans[2] is reset
			// because the buttons are invisible at btnAlpha 0.
			if(trans[3]==Common.viewWidth-bgX){
				helpAlpha0+=0.1f;
				helpAlpha1+=0.1f;
				if(helpAlpha0>=1){
					helpAlpha0=1;
					helpAlpha1=1;
					trans[2]=0;
					state=S_HELP;
				}
			}
			break;
		// Reverses S_HELPIN: the panel fades out, then the backwood returns, then the man and
		// title slide back while the buttons fade in. The menu resumes when both trans[0] and
		// btnAlpha reach their end values. ts is declared in the S_HELPIN case, and Java switch
		// scoping lets this case reuse it.
		case S_HELPOUT:
			helpAlpha0-=0.1f;
			helpAlpha1-=0.1f;
			if(helpAlpha0<=0){
				helpAlpha0=0;
				helpAlpha1=0;
			}
			if(helpAlpha0==0){
				ts=100*trans[3]/(Common.viewWidth-bgX);
				if(ts<=10)ts=10;
				trans[3]-=ts;
				if(trans[3]<=0){
					trans[3]=0;
				}

				if(trans[3]==0){
					ts=TRANSSPEEDMAX*(-trans[0])/Common.viewWidth;
					if(ts<=TRANSSPEEDMIN)ts=TRANSSPEEDMIN;
					trans[0]+=ts;
					if(trans[0]>=0){
						trans[0]=0;
					}
					trans[1]+=ts;
					if(trans[1]>=0){
						trans[1]=0;
					}
					btnAlpha+=0.2f;
					if(btnAlpha>=1){
						btnAlpha=1;
					}
				}

				if(trans[0]==0&&btnAlpha==1){
					setState(S_MAIN);
				}
			}
			break;
		case S_HELP:
			// Scrolls the team picture and text upward 2 px per frame in an endless loop.
			aboutTransY-=2;
			if(aboutTransY<=-Common.viewHeight*2.2f){
				aboutTransY=Common.viewHeight*0.9f;
			}
			switch(helpState){
			case HS_STAY:
				break;
			case HS_LEFT:
				// A forward swap shifts the picture left 6 px per frame while fading it out. It
				// then advances teachIndex, jumps to +30 and slides back to 0 while fading in,
				// about five frames per half.
				teachTransX-=TEACHTRANSRANGE/TEACHTRANSTIME;
				if(bTeachDisappear==false){
					helpAlpha1-=1/(float)TEACHTRANSTIME;
					if(helpAlpha1<=0){
						helpAlpha1=0;
						teachTransX=TEACHTRANSRANGE;
						teachIndex++;
						bTeachDisappear=true;
					}
				}else{
					helpAlpha1+=1/(float)TEACHTRANSTIME;
					if(helpAlpha1>=1){
						helpAlpha1=1;
						teachTransX=0;
						bTeachDisappear=false;
						helpState=HS_STAY;
					}
				}
				break;
			case HS_RIGHT:
				// A back swap mirrors this: it moves right, decrements teachIndex and re-enters
				// from -30.
				teachTransX+=TEACHTRANSRANGE/TEACHTRANSTIME;
				if(bTeachDisappear==false){
					helpAlpha1-=1/(float)TEACHTRANSTIME;
					if(helpAlpha1<=0){
						helpAlpha1=0;
						teachTransX=-TEACHTRANSRANGE;
						teachIndex--;
						bTeachDisappear=true;
					}
				}else{
					helpAlpha1+=1/(float)TEACHTRANSTIME;
					if(helpAlpha1>=1){
						helpAlpha1=1;
						teachTransX=0;
						bTeachDisappear=false;
						helpState=HS_STAY;
					}
				}
				break;
			}
			break;
		case S_MAINOUT1:
			// Slash 0 crosses at 150 px per frame and its sound plays at the halfway point. Slash
			// 1 then accelerates by 3 px per frame each frame. GS_Stage is installed once slash 1
			// passes viewWidth minus 1.5 times slashXs[1]. Because slashXs[1] is minus the image
			// width, a 100 px slash on an 800 view stops at 950.
			slashTrans[0]+=150;
			if(slashTrans[0]>=Common.viewWidth/2 && bSlashSP[0] == false){
				Utilities.spPlay(64, 1, 1, 0, 0, 1);
				bSlashSP[0] = true;
			}
			
			if(slashTrans[0]>=Common.viewWidth){
				if(slashTrans[1]>=100 && bSlashSP[1]==false){
					Utilities.spPlay(32, 1, 1, 0, 0, 1);
					bSlashSP[1] = true;
				}
				slashTrans[1]+=slashSpeed;
				slashSpeed+=3;
				if(slashTrans[1]>=Common.viewWidth-slashXs[1]*3f/2){
					switch(gotoWhere){
					case STAGE:
						clean();
						Common.getGame().setGameState(new GS_Stage());
						break;
					}
				}
			}
			break;

		case S_INIT:
			// The returned step is kept so the next frame continues loading where this one
			// stopped.
			loadingStep=loadLevel(loadingStep);
			break;
		case S_GIFT:
			int giftIndex=FruitData.giftIndex;
			switch(giftState){
			case G_GIFT:
				if(giftShineState==0){
					giftShineAlpha+=0.05f;
					if(giftShineAlpha>=1){
						giftShineAlpha=1;
						giftShineState=1;
					}
				}else if(giftShineState==1){
					giftShineAlpha-=0.05f;
					if(giftShineAlpha<=0.2f){
						giftShineAlpha=0.2f;
						giftShineState=0;
					}
				}

				if(giftGetState==0){
					giftGetZoom+=0.004f;
					if(giftGetZoom>=1.04f){
						giftGetZoom=1.04f;
						giftGetState=1;
					}
				}else if(giftGetState==1){
					giftGetZoom-=0.004f;
					if(giftGetZoom<=1){
						giftGetZoom=1;
						giftGetState=0;
					}
				}

				// The box pulses only when giftIndex is GIFTNUM, meaning every daily slot has been
				// claimed and the box is the offer.
				if(giftIndex==GIFTNUM){
					if(giftBoxState==0){
						giftBoxZoom+=0.004f;
						if(giftBoxZoom>=1){
							giftBoxZoom=1;
							giftBoxState=1;
						}
					}else if(giftBoxState==1){
						giftBoxZoom-=0.004f;
						if(giftBoxZoom<=0.96f){
							giftBoxZoom=0.96f;
							giftBoxState=0;
						}
					}
				}
				break;
			case G_STAR:
				// The reward is granted only after the last star effect is removed. G_STAY has no
				// case, so the panel holds until leaveMessage sets G_GIFTOUT.
				if(this.starEffectSet.isEmpty()){
					processGift(giftIndex);
					giftState=G_STAY;
				}
				break;
			case G_GIFTIN:
				// Five frames of 0.2 zoom in; G_GIFTOUT takes five frames back to 0.
				giftZoom+=0.2f;
				if(giftZoom>=1){
					giftZoom=1;
					giftState=G_GIFT;
				}
				break;
			case G_GIFTOUT:
				giftZoom-=0.2f;
				if(giftZoom<=0){
					giftZoom=0;
					leaveGift();
					setState(S_MAIN);
				}
				break;
			}
			break;
		case S_SMS:
			gs_sms.cycle();
			break;
		case S_ACH:
			this.gs_ach.cycle();
			break;
		}

		// Runs after the state switch, so a leaveAch call made inside gs_ach.cycle releases the
		// screen in the same frame.
		if(state!=S_ACH && gs_ach!=null){
			gs_ach.cleanup();
			gs_ach=null;
		}
	}

	/**
	 * Entering S_MAIN with the achievement button hidden starts its tagged slide back to rest;
	 * onMotionFinish then marks it as shown. Other states only store the value.
	 */
	private void setState(byte newState){
		state=newState;
		switch(state){
		case S_MAIN:
			if(bAchBtnIn == false){
				achBtnSprite.stopAllMotions();
				XMotion motion = new XMoveTo(0.2f, achBtnX, achBtnY);
				motion.tag = TAG_FINISH;
				motion.setDelegate(this);
				achBtnSprite.runMotion(motion);
			}
			break;
		}
	}

	/**
	 * Grants the reward for the slot, shows it in a message, then advances the slot. The index is
	 * capped at GIFTNUM, so once slot 6 (classic mode) is claimed, every later day offers the slot
	 * 7 box again. Both saves run after every claim.
	 */
	private void processGift(int giftIndex){
		switch(giftIndex){
		case 0:
			//增加死亡漩涡道具数量1个
			FruitData.itemNums[1]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X1</c>", true);
			break;
		case 1:
			//增加鲜果时光道具数量1个
			FruitData.itemNums[2]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>鲜果时光X1</c>", true);
			break;
		case 2:
			//增加死亡漩涡道具数量2个
			FruitData.itemNums[1] += 2;
			gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X2</c>", true);
			break;
		case 3:
			//增加重生果实道具数量1个
			FruitData.itemNums[0]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>重生果实X1</c>", true);
			break;
		case 4:
			//解锁刀刃
			FruitData.bSword3=true;
			gotoMessage("恭喜获得刀刃<c=fff10000,0,0>红莲</c>", true);
			break;
		case 5:
			FruitData.itemNums[0]++;
			FruitData.itemNums[1]++;
			FruitData.itemNums[2]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X1，鲜果时光X1，重生果实X1</c>", true);
			break;
		case 6:
			//开启经典模式
			FruitData.bBuyClassic=true;
			gotoMessage("恭喜获得<c=fff10000,0,0>经典模式</c>", true);
			break;
		case 7:
			//三种道具随机获得一种。
			int giftRate=XTool.getNextRnd(0, 99);
			if(giftRate<=89){
				//获得死亡漩涡道具
				FruitData.itemNums[1]++;
				gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X1</c>", true);
			}else if(giftRate<=94){
				//获得重生果实道具
				FruitData.itemNums[0]++;
				gotoMessage("恭喜获得<c=fff10000,0,0>重生果实X1</c>", true);
			}else if(giftRate<=99){
				//获得鲜果时光道具
				FruitData.itemNums[2]++;
				gotoMessage("恭喜获得<c=fff10000,0,0>鲜果时光X1</c>", true);
			}
			break;
		}
		FruitData.giftIndex++;
		if(FruitData.giftIndex>=GIFTNUM){
			FruitData.giftIndex=GIFTNUM;
		}
		FruitData.saveGameSet();
		FruitData.saveGame(0);
	}

	/**
	 * Paints back to front. Each layer is moved by its trans entry, and the black cover is drawn
	 * last with stateAlpha. Returns at once during S_INIT because trans and the slash arrays are
	 * not yet allocated.
	 */
	public void draw(Canvas c, Paint p)
	{
		if(state==S_INIT){
			return;
		}else{
			if(bgImg!=null){
				c.drawBitmap(bgImg, bgX, bgY, p);
			}

			//begin rock effect
			c.save();
			c.translate(trans[3], 0);
			if(backwoodImg!=null){
				c.drawBitmap(backwoodImg, backwoodX, backwoodY, p);
			}
			if(backwood2Img!=null){
				c.drawBitmap(backwood2Img, backwood2X, backwood2Y, p);
			}
			c.restore();

			//end rock effect

			if(floorImg!=null){
				c.drawBitmap(floorImg, floorX, floorY, p);
			}

			//begin title effect
			c.save();
			c.translate(0, trans[1]);
			if(titleAnimationFile!=null && titleImages!=null){
				titleAnimationFile.drawAnimationCycle(c, titleImages, titleIndex, titleCount, titleX, titleY, 1);
			}
			c.restore();
			//end title effect

			//begin people effect
			c.save();
			// The body, the current eye animation and the sword are drawn in that order at the
			// same point, all moved by trans[0].
			c.translate(trans[0],0);
			if(manAnimationFile!=null && manImages!=null){
				manAnimationFile.drawAnimationCycle(c, manImages, ANIMATION_MAN, actionCount, manX, manY,1 );

				manAnimationFile.drawAnimationCycle
				(c, manImages, eyeIndex, eyeCount, manX, manY,1 );

				manAnimationFile.drawAnimationCycle
				(c, manImages, ANIMATION_SWORD, actionCount, manX, manY,1 );
			}
			c.restore();
			//end people effect
			
			//begin zoom button effect
			c.save();
			c.translate(0, trans[2]);
			if(btnImgs!=null){
				// Only the first three buttons move with trans[2]. The help button is drawn
				// outside the translation so it stays in place during the help transition.
				for(int i=0;i<BTNNUM-1;i++){
					XTool.drawImage(c, btnImgs[i], btnX[i], btnY[i]
						,btnZoom[i], btnZoom[i], true, 0, false, btnAlpha);
				}
			}
			// The lock icon is drawn only while classic mode is not bought, using the shake offset
			// from cycle.
			if(FruitData.bBuyClassic==false&&btnBlockImg!=null){
				XTool.drawImage(c, btnBlockImg, btnBlockX, btnBlockY+btnBlockDY
					,1,1, false, 0, false, btnAlpha);
			}
			c.restore();
			//end zoom button effect
			
			//begin help button effect
			if(btnImgs!=null){
				XTool.drawImage(c, btnImgs[BTNNUM-1], btnX[BTNNUM-1], btnY[BTNNUM-1]
					,btnZoom[BTNNUM-1], btnZoom[BTNNUM-1], true, 0, false, btnAlpha);
			}
			//end help button effect

			//begin sound
			c.save();
			c.translate(0, trans[1]);
			if(soundImgs!=null){
				c.drawBitmap(soundImgs[FruitData.soundState], soundX, soundY, p);
			}
			c.restore();
			//end sound
			
			//begin layer sprite
			if(this.layerSprite != null){
				layerSprite.visit(c, p);
			}
			//end layer sprite
			
			//begin shop effect
			if(gs_shop!=null){
				gs_shop.draw(c, p);
			}
			//end shop effect

			//begin help effect
			drawHelp(c, p);
			//end help effect


			//begin exit btn effect
			if(exitImg!=null && (gs_shop==null || gs_shop.state!=GS_Shop.S_SMS)){
				c.drawBitmap(exitImg, exitX, exitY, p);
			}
			//end exit btn effect

			//begin slash effect
			c.save();
			c.translate(slashTrans[1], 0);
			if(slashImgs!=null){
				// A white block trails left of slash 1, so the screen turns white behind it as it
				// sweeps across.
				XTool.fillRect(c, slashXs[1]-Common.viewWidth*2, 0, Common.viewWidth*2, Common.viewHeight, 0xffffff, 1);
				c.drawBitmap(slashImgs[1], slashXs[1], slashYs[1], p);
			}
			c.restore();
			c.save();
			c.translate(slashTrans[0], 0);
			if(slashImgs!=null){
				// Slash 0 is drawn at twice its size.
				XTool.drawImage(c, slashImgs[0], slashXs[0], slashYs[0]
					,2,2,false,0,false,1);
			}
			c.restore();
			//end slash effect
			
			//begin gift effect
			if(state==S_GIFT){
				drawGift(c, p);
			}
			//end gift effect
			
			//begin star effect
			for (int i=0; i<this.starEffectSet.size(); i++) {
				StarEffect se = this.starEffectSet.elementAt(i);

				se.draw(c, p, 0, 0);
			}
			//end star effect

			//begin sms effect
			if(state==S_SMS && gs_sms!=null){
				gs_sms.draw(c, p);
			}
			//end sms effect

			//begin achievement effect
			if(state==S_ACH && gs_ach!=null){
				gs_ach.draw(c, p);
			}
			//end achievement effect

			//begin message effect
			if(gs_message!=null){
				gs_message.draw(c, p);
			}
			//end message effect

			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0, stateAlpha);
		}
	}

	/**
	 * Dims the screen with 0.6 black, then scales the panel by giftZoom around the screen center.
	 */
	private void drawGift(Canvas c, Paint p){
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.6f);

		c.save();
		c.scale(giftZoom, giftZoom, Common.viewWidth/2, Common.viewHeight/2);

		if(giftBgImg!=null){
			c.drawBitmap(giftBgImg, giftBgX, giftBgY, p);
		}


		if(giftDaysImg!=null){
			for(int i=0;i<GIFTNUM;i++){
				// During G_GIFTIN and G_GIFT, today's day label is enlarged 1.2 times around its
				// pivot. The same condition guards both save and restore, so they stay paired.
				if(giftState==G_GIFT||giftState==G_GIFTIN){
					if(FruitData.giftIndex==i){
						c.save();
						c.scale(1.2f, 1.2f, giftScaleXs[FruitData.giftIndex], giftScaleYs[FruitData.giftIndex]);
					}
				}
				XTool.drawTile(c, giftDaysImg, i, giftdaysWidth, giftDaysHeight, giftDaysXs[i], giftDaysYs[i]);
				if(giftState==G_GIFT||giftState==G_GIFTIN){
					if(FruitData.giftIndex==i){
						c.restore();
					}
				}
			}
		}

		if(giftGetImg!=null){
			XTool.drawImage(c, giftGetImg, giftGetX, giftGetY, giftGetZoom, giftGetZoom, true, 0, false, 1);
		}
		if(giftBoxImg!=null){
			XTool.drawImage(c, giftBoxImg, giftBoxX, giftBoxY, giftBoxZoom, giftBoxZoom, true, 0, false, 1);
		}

		if(giftImgs!=null&&giftShineImg!=null){
			for(int i=0;i<GIFTNUM;i++){
				c.drawBitmap(giftImgs[i][1], giftXs[i], giftYs[i], p);
			}


			// Before the claim, today's gift and glow are drawn enlarged and later slots are
			// covered. During G_STAR today's slot shows only its base. After processGift,
			// giftIndex already points past today, so covering starts there. At index 7 no slot is
			// covered.
			if(giftState==G_GIFT||giftState==G_GIFTIN){
				if(FruitData.giftIndex<GIFTNUM){
					c.save();
					c.scale(1.2f, 1.2f, giftScaleXs[FruitData.giftIndex], giftScaleYs[FruitData.giftIndex]);

					c.drawBitmap(giftImgs[FruitData.giftIndex][0], giftXs[FruitData.giftIndex], giftYs[FruitData.giftIndex], p);
					XTool.drawImage(c, giftShineImg, giftShineXs[FruitData.giftIndex], giftShineYs[FruitData.giftIndex]
						, 1, 1, 0, false, giftShineAlpha);

					c.restore();
				}

				for(int i=FruitData.giftIndex+1;i<GIFTNUM;i++){
					c.drawBitmap(giftImgs[i][0], giftXs[i], giftYs[i], p);
				}
			}else if(giftState==G_STAR){
				for(int i=FruitData.giftIndex+1;i<GIFTNUM;i++){
					c.drawBitmap(giftImgs[i][0], giftXs[i], giftYs[i], p);
				}
			}else{
				for(int i=FruitData.giftIndex;i<GIFTNUM;i++){
					c.drawBitmap(giftImgs[i][0], giftXs[i], giftYs[i], p);
				}
			}
		}
		c.restore();
	}

	/**
	 * Always called by draw; both help alphas are 0 outside help, so it draws nothing visible on
	 * the menu.
	 */
	private void drawHelp(Canvas c, Paint p)
	{
		if(aboutUIImgs!=null){
			XTool.drawImage(c, aboutUIImgs[0], aboutUIX[0], aboutUIY[0], 1, 1,0, false, helpAlpha0);
			XTool.drawImage(c, aboutUIImgs[0], aboutUIX[1], aboutUIY[1], 1, 1,0, true, helpAlpha0);
			XTool.drawImage(c, aboutUIImgs[0], aboutUIX[2], aboutUIY[2], 1, 1,0, false, helpAlpha0);
			XTool.drawImage(c, aboutUIImgs[1], aboutUIX[3], aboutUIY[3], 1, 1,0, false, helpAlpha0);
			XTool.drawImage(c, aboutUIImgs[0], aboutUIX[4], aboutUIY[4], 1, 1,0, true, helpAlpha0);
		}

		// Clips the scrolling team picture and text to a fixed box on the left half. The text
		// itself is drawn only in S_HELP.
		c.save();

		if(Common.viewHeight==320){
			c.clipRect(aboutUIX[0], 35, aboutUIX[0]+200, 35+260);
		}else{
			c.clipRect(10,30,360,30+430);
		}
		c.translate(0, aboutTransY);
		if(aboutTeamImg!=null){
			XTool.drawImage(c, aboutTeamImg, aboutTeamX, aboutTeamY, 1, 1,0, false, helpAlpha0);
		}
		
		if(state==S_HELP){
			if(this.aboutST != null){
				this.aboutST.draw(c, aboutX, aboutY);
			}
		}
		
		c.restore();

		c.save();
		// The teach picture moves with teachTransX and uses helpAlpha1 so that page swaps fade it
		// alone.
		c.translate(teachTransX, 0);

		if(aboutTeachImgs!=null){
			XTool.drawImage(c, aboutTeachImgs[teachIndex], aboutTeachX, aboutTeachY, 1, 1,0, false, helpAlpha1);
		}
		c.restore();

		// Arrows shown per page match the hit tests in handleEvent; the back arrow is drawn
		// mirrored.
		if(aboutNextImg!=null){
			switch(teachIndex){
			case 0:
				XTool.drawImage(c, aboutNextImg, aboutNextX[1], aboutNextY[1], 1, 1,0, false, helpAlpha0);
				break;
			case 1:
			case 2:
			case 3:
				XTool.drawImage(c, aboutNextImg, aboutNextX[0], aboutNextY[0], 1, 1,0, true, helpAlpha0);
				XTool.drawImage(c, aboutNextImg, aboutNextX[1], aboutNextY[1], 1, 1,0, false, helpAlpha0);
				break;
			case 4:
				XTool.drawImage(c, aboutNextImg, aboutNextX[0], aboutNextY[0], 1, 1,0, true, helpAlpha0);
				break;
			}
		}

		// All five dots are drawn inactive, then the active dot is drawn over the one at
		// teachIndex.
		if(aboutDotImgs!=null){
			for(int i=0;i<ABOUTDOTNUM;i++){
				XTool.drawImage(c, aboutDotImgs[0], aboutDotX[i], aboutDotY[i], 1, 1,0, false,helpAlpha0);
			}
			XTool.drawImage(c, aboutDotImgs[1], aboutDotX[teachIndex], aboutDotY[teachIndex], 1, 1,0, false, helpAlpha0);
		}
	}
	//===============================================================================
	
	//成就系统
	int stateTime;
	XSprite layerSprite;
	XSprite achBtnSprite;

	/**
	 * Acts only on tagged moves of the achievement button. The slide back to rest sets bAchBtnIn
	 * to true, and the slide away after a release opens achievements.
	 */
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		if(node == this.achBtnSprite){
			if(motion.tag == TAG_FINISH){
				//如果已经展开，则打开成就界面
				if(bAchBtnIn){
					gotoAch();
				} else{
					bAchBtnIn = true;
				} 
				
			}
		}
			
	}
}
