/*
 * Runs one round of the fruit-cutting game, from resource loading through play to the result
 * screen and the switch to the next screen. init sets state 15, and each cycle call then advances
 * loadLevel one step until it hands off to the CG screen or the fade-in, which leads through the
 * teaching pages and the start banner into play at state 0. In play, cycle advances the spawner,
 * the blade, every fruit and effect list and the power-up timers; draw paints them in layers under
 * the HUD and any overlay; handleEvent routes each touch by the same state number. A bomb, lost
 * lives or the end of time leads to the revive panel, the stage summary or the classic result, and
 * state 4 then fades out, saves progress through FruitData and installs a new game state. Stage
 * tables, item counts and progress live in FruitData and in the static tables here, and every
 * timer assumes about 33 ms per frame.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.FruitStageData;
import a5game.fruit.port10086.Utilities;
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
import a5game.object.StarEffect;
import a5game.object.XEffect;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.FloatMath;

import java.util.Vector;

/**
 * Game-screen state for A5GameState. Fields without an initializer start at Java defaults (0,
 * false, null) until assigned. The Vectors and the fixed-size arrays below are created with each
 * instance.
 *
 * Game-play state. The state field selects the active overlay: 7 teaching, 11 billing, 12 message,
 * 13 welcome. Each goto method saves the current state in its own pre field so the matching leave
 * can restore it.
 *
 * Game state that spawns fruit into enemySet. Every spawn path has two tuning sets: one for a view
 * height of 320 and one for every other height.
 *
 * Game play state. It dispatches touches and draws the result screens according to the numeric
 * state field.
 *
 * Implement main game
 */
public class GS_Game implements A5GameState{
	
	public static final int CONDITION=1;
	public static final int CONDITIONIN=0;
	public static final int CONDITIONOUT=2;
	
	/**
	 * Values of teachState as cycle uses them: 0 slides the pages down from above, 1 waits for a
	 * tap on the next button, 2 pages sideways to teachIndex, 3 slides the pages out and then
	 * calls gotoStart.
	 */
	public static final int TEACH=1;
	public static final int TEACHIN=0;
	public static final int TEACHNEXT=2;
	public static final int TEACHOUT=3;
	
	
	/**
	 * Teaching page images for the current stage, built by gotoTeach and set to null by
	 * leaveTeach; teachTotal holds their count, and drawTeach draws them only while this array is
	 * non-null.
	 */
	private Bitmap[] teachImgs;
	private float[] teachX;
	private float[] teachY;
	private float teachNextWidth;
	private float teachNextHeight;
	private float[] teachNextX;
	private float[] teachNextY;
	/**
	 * Offset applied to the whole teaching layer: teachTransY runs from -viewHeight to 0 on entry
	 * and on to viewHeight on exit, and teachTransX steps toward -viewWidth times teachIndex when
	 * paging.
	 */
	private float teachTransX;
	private float teachTransY;
	/**
	 * Alpha of the black backdrop that drawTeach fills on every draw; it rises to 0.5 on entry and
	 * falls back to 0, so outside the teaching screen the fill is invisible.
	 */
	private float teachBgAlpha;
	private int teachState;
	private Bitmap teachNextImg;
	private int teachNextNum;
	private int teachIndex;
	private int teachTotal;
	
    /**
     * cycle, draw and handleEvent compare state with bare numbers; these names give 0 play, 1 bomb
     * blast, 2 stage summary, 3 fade-in, 4 fade-out, 5 pause, 6 classic result, 8 start banner, 9
     * CG screen and 10 revive panel. S_GUIDE, S_INIT and S_BOMBGUIDE further down name 14, 15 and
     * 16.
     */
    public static final int STATE_GAME=0;
	public static final int STATE_BLAST=1;
	public static final int STATE_SUMMARY=2;
	public static final int STATE_GAMEIN=3;
	public static final int STATE_GAMEOUT=4;
	public static final int STATE_PAUSE=5;
	public final static int STATE_CLASSICOVER=6;
	public static final int STATE_TEACH=7;
	public static final int STATE_START=8;
	public static final int STATE_CG=9;
	public static final int STATE_TIMEBTN=10;
	

	/**
	 * Values of gotoWhere read in cycle state 4: 0 builds a fresh GS_Game for a retry, 1 moves to
	 * GS_Stage and 2 to GS_Main, and both of the last two also clean the ResManager cache.
	 */
	public static final int RESTART=0;
	public static final int GSSTAGE=1;
	public static final int GSMAIN=2;
    
	
	
    /**
     * Values of pauseState: 0 while the pause panels slide in, 1 while they rest and accept taps,
     * 2 while they slide back out before play resumes.
     */
    public static final int PAUSEIN=0;
    public static final int PAUSEING=1;
    public static final int PAUSEOUT=2;
    /**
     * The slide in cycle state 5 uses the same count of 4 frames as a literal: pauseCount climbs 1
     * to 4 on the way in and drops back to 0 on the way out.
     */
    private static final int PAUSETIME=4;
    private int pauseCount;
    /**
     * Start offsets of the four pause layers, copied into pauseTrans by gotoPause: [0] moves the
     * advert and sound panel vertically, [1] the retry button from the left, [2] the resume button
     * from the right, [3] the exit image downward.
     */
    private float[] pauseInitTrans;
    private float[] pauseTrans;
    private float pauseRetryX;
    private float pauseRetryY;
    private float pauseGoX;
    private float pauseGoY;
    private float pauseX;
    private float pauseY;
    private float pauseWidth;
    private float pauseHeight;
    private float pauseSoundX;
    private float pauseSoundY;
    private float pauseSoundWidth;
    private float pauseSoundHeight;
    private float pauseAdvWidth;
    private float pauseAdvHeight;
    private float pauseAdvBgX;
    private float pauseAdvBgY;
    Bitmap pauseAdvBgImg;

	//STATE_START
	
    public static final int S_WELCOME=13;
	/**
	 * Together with S_WELCOME above and S_MESSAGE, S_GUIDE, S_INIT and S_BOMBGUIDE below, these
	 * name overlay state numbers 11 to 16; 14 is the item-button hint, 15 step-by-step loading and
	 * 16 the cutting tutorial.
	 */
	public static final int S_SMS=11;
	public static final int S_GUIDE=14;
	public static final int S_BOMBGUIDE=16;
	public static final int S_WORD=1;
	
	/**
	 * Values of bGuideState in the tutorial (state 16): 0 pulses the danger marker, 1 grows the
	 * message box, 2 loops the try animation and lets the blade act until a fruit or bomb is cut.
	 */
	public static final int S_DANGER=0;
	public static final int S_DOWN=1;
	public static final int S_TRY=2;
	public static final int S_UP=0;
	/**
	 * Matches the literal 45 px gap that loadUIRes leaves between the screen centre and each of
	 * the two pause buttons.
	 */
	private static final float PAUSEBTNDX=45;
    public static final int S_MESSAGE=12;
    private static final int PAUSETRANSNUM=4;
    private static final int PAUSEBTNNUM=2;
    private static final int SOUNDNUM=2;
    private static final int PAUSEADVFONTNUM=2;
    Bitmap[] pauseAdvFontImg;
    private float[] pauseAdvFontX;
    private float[] pauseAdvFontY;
	
	/**
	 * Black-hole duration in ms; cycleSPTime ends it once blackCount*33 reaches it, which is on
	 * frame 91 (90*33 is 2970, 91*33 is 3003).
	 */
	private static final int BLACKTIME=3000;
	// 计时:3s
	private int blackCount;
	
	public static final int S_INIT=15;
    
	/**
	 * FruitData.soundState takes these values and indexes pauseSoundImgs, whose [0] is the
	 * sound-off image and [1] the sound-on image; a release on that image in the pause screen
	 * flips between them with (value + 1) % 2.
	 */
	public static final int SOUNDON=1;
    public static final int SOUNDOFF=0;
    /**
     * Starts at 30 through initTime, drops by one every 33 frames in play, is capped at 60 by
     * addTime and floored at 0; every spawn schedule treats it as a countdown and fires when it
     * falls to a due value.
     */
    public int time;					//剩余时间
    private float colonX;
    private float colonY;
    
    
    /**
     * Values of btnStatus, which indexes timeBtnImgs in drawTimeBtn: 0 draws the normal revive
     * button, 1 the pressed one.
     */
    public static final byte S_NORAML=0;
    public static final byte S_PRESSED=1;
    
    
    /**
     * 0 to 27 in stage play, where it indexes every per-stage table; loadLevel sets bClassic when
     * FruitData.stageID is 99.
     */
    private int stageID;							//当前关号
    
    //通用信息
    private float spWidth;
    private float spHeight;
    /**
     * addEnemy rolls st from 0 to 11 and picks the beach set for st up to beachST, the ice set up
     * to iceST, else the san set. For stages 0 to 6 that gives 6 beach, 3 ice and 3 san chances in
     * 12.
     */
    private int sanST;			//三国地刷图(随机概率划分等级)
    private int beachST;		//沙滩地刷图(随机概率划分等级)
    
    private int iceST;			//冰山地刷图(随机概率划分等级)
    private float numX;       
    private float numY;
    // classic store out
    int[] goal; // 完成任务目标
    private float exitX;
    private float exitY;
    private float exitWidth;
    private float exitHeight;
    Bitmap exitImg;
    /**
     * Background image picked in loadLevel step 10; draw shifts it by the shake offset like the
     * rest of the field.
     */
    Bitmap mapImg;
    private Bitmap guideImg;
    private float guideX;
    private float guideY;
    float mapPosX;
    float mapPosY;
    // 屏幕震动
    float viewOffX;
    /**
     * Screen-shake offsets added to nearly every draw call; the bomb flash, the sword knock, the
     * litchi bomb and the result stamp each swing them between two signs every two frames and
     * reset them to 0 when their effect ends.
     */
    float viewOffY;
	// 背景水果
	private int[] sanType = { 3, 0, 2, 15, 17, 13 };		//三国地刷图(地刷图使用码)
	private int[] beachType = { 21, 1, 7, 20, 16, 8 };	//沙滩地刷图(地刷图使用码)
	private int[] iceType = { 14, 11, 12, 19, 6, 10 };		//冰山地刷图(地刷图使用码)
	private int[] specialType = { 4, 9, 5 };
    // 双倍串升级
    private boolean bHot;							//是否开启火爆模式
    // 过关条件
    private boolean bDontBomb;
    // 是否进入挑战模式
    private boolean bClassic;						//是否开启经典模式
    
    /**
     * Current wave pattern, 0 to 14, read by changeCreateType to set enemyCreateMax and
     * enemyCreateTime and by addEnemy to spot pattern 13.
     */
    private int enemyCreateType;	//敌人出现模式
    // spawn pattern used by addEnemy(int)
    private int enemyTrack;					//附加敌人种类
    /**
     * Target gap between spawns in ms; cycleEnemyCreate spawns when the frame count passes a
     * random point between 80% and 120% of it, and addEnemy(int) treats 100 or less as a fast wave
     * for its sound.
     */
    private int enemyCreateTime;	//敌人出现密度时间
    /**
     * Spawns in the current wave; once enemyCreateRow reaches it the wave ends and
     * changeCreateType picks the next pattern.
     */
    private int enemyCreateMax;//最大的产生怪物个数
    /**
     * Number of sub-waves a multi-part pattern (7, 8 or 13) runs before changeCreateType moves on;
     * ecCount counts them.
     */
    private int ecMax;						//出现模式内的波次上限
    /**
     * Frames since the last spawn tick within a wave, reset to 0 at each tick.
     */
    private int enemyCreateCount;//产生怪物计数
    // 敌人取类型
    private int ecCount;					//出现模式内的波次计数
    /**
     * Spawns in the current wave. Only addEnemy(int) increments it; scripted rows use the
     * five-argument overload and leave it alone.
     */
    private int enemyCreateRow;		// row num
    /**
     * Next row of enemyGroup to release on a scripted stage; reborn resets it to 0 so the script
     * replays from its start.
     */
    private int setEnemyCreateRow;		//专用关卡当前敌人组次序
    /**
     * Static and not final. A write is seen by every GS_Game and carries over into a new instance
     * until it is assigned again.
     */
    // 生成水果参数
    private static int enemyCreateCoolingTime;	//敌人出现冷却时间
    /**
     * Frames counted against the cooldown. On scripted stages it is compared with the row delay
     * and reset after each row; changeCreateType resets it to 0, and black sets it to 1000
     * afterwards, which clears any cooldown at once.
     */
    private int enemyCreateCoolingCount;	// create cooling time
    //-----------------------------------------------------------------------------
    //附加敌人
    private boolean bEnemyCreateSp;			//即将执行特殊敌人生成
    private static final int enemyTypeNum=8;
    // 投放水果数组
    private float[][][] enemyGroup;		//敌人组
    
    // 冰冻效果
    private boolean bFreezed;			//被冰冻
    // 冰冻透明度
    private float freezeAlpha;

    
    private Bitmap[] spImgs;//特殊图片
    /**
     * Slot positions for the power-up banners: one banner uses [1], two use [3] and [4], three use
     * [0], [1] and [2]. With viewWidth 800 and banner width 100 the x values are 250, 350, 450,
     * 300 and 400.
     */
    private float[] spXs=new float[5];
    private float[] spYs=new float[5];
    
    
    /**
     * Set by a bomb blast; cycle shakes the screen by 4 times bgAlpha while it holds and clears it
     * when bgAlpha fades to 0.
     */
    private boolean bShake;
    /**
     * Whether the last purchase reported success; cycle state 12 applies the bought item only when
     * this is true after the message closes.
     */
    private boolean bSuc;
    // 黑洞效果
    private boolean bBlack;				//黑洞
    private byte btnStatus;
     
    private boolean bPause;
    //-----------------------------------------------------------------------------
    //专用关卡使用
    private boolean bSet;				//是否专用关卡
  
    private Player player;
    /**
     * Lives in classic mode, starting at 3 and capped at 3 by addHp; a fruit lost off screen
     * removes one, and at 0 the revive panel opens. drawGameUI draws a cross mark for each of the
     * 3 - hp lost lives.
     */
    private int hp;
    
    // 记录小怪掉落的个数
    private int[] enemyDropNum;
    // 记录小怪被打中的个数
    private int[] enemyDieNum;
    
    /**
     * Set by gotoSum(0); it selects the success stamp, stage progression and the class and
     * best-score updates.
     */
    private boolean sumResult;	// true -- 合格
    
    /**
     * Bombs knocked away with sword 0 this round; reaching 10 gives achievement 28.
     */
    private int cutBombNum;
	
    /**
     * Classic result shown; like sumNow it stops spawning and makes draw paint the result panel.
     */
    private boolean cOverNow;						//是否全部关卡结（是：即将结束火爆模式，等待判定时间）
    
    /**
     * Set by initEnemyTrack for stages 21, 23, 25 and 27; addEnemy and addSpeEnemy then launch
     * fruit from the sides with small speeds, matching the zero gravity initGravity gives those
     * stages.
     */
    private boolean bWeightless;
    
    private boolean bUnparabola;
    
    /**
     * Makes the time-up sound play only once, when time first reaches 0.
     */
    private boolean bTimeUp;
    
    /**
     * Purchase offer pending after a bomb; cycle opens it once the flash has faded, and only while
     * time remains.
     */
    private boolean bShowEnd;
    public String[] endImageNames;
    public Bitmap[] endImages;
    public AnimationFile endAnimationFile;
	/**
	 * Frame counter driving the pause-screen animation; it grows only while state is 5.
	 */
	private int endActionCount;
    public String endAnimationName;
    private float endAnimationX;
    private float endAnimationY;
    
    private float bGuideDangerX;
    private float bGuideDangerY;
    private float bGuideDangerZoom;
    /**
     * Index into bGuideDangerPoints; cycle advances it every second frame and wraps it at the
     * array length.
     */
    private int bGuideDangerIndex;
    private int bGuideDangerState;
    private Bitmap bGuideDangerImg;
    /**
     * Its length sets how many positions the danger marker cycles through.
     * Two values of equal size and opposite sign. The array is public and not final, so other
     * classes can change it or replace it.
     */
    public float[] bGuideDangerPoints={2.0f,-2.0f};
    private int bGuideState;
    // bomb guide
    private int bGuideIndex;
    /**
     * Frames spent in the current tutorial phase; each phase ends when bGuideCount*33 passes its
     * time constant, and phase 2 restarts the animation every BGUIDETRYTIME.
     */
    private int bGuideCount;
    private Bitmap bGuideBgImg;
    private float bGuideBgX;
    private float bGuideBgY;
    private float bGuideBgZoom;
    private float bguideBgCenterX;
    private float bguideBgCenterY;
    private Bitmap bGuideWordImg;
    private float bGuideWordX;
    private float bGuideWordY;
    public String[] bGuideImageNames;
    public Bitmap[] bGuideImages;
    public AnimationFile bGuideAnimationFile;
    private int bGuideActionIndex;
    /**
     * Length of animation 0 of the try animation, used as the cap for bGuideActionCount.
     */
    private int bGuideActionTime;
    private int bGuideActionCount;
    private String bGuideAnimationName;
    private float bGuideAnimationX;
    private float bGuideAnimationY;

    /**
     * Tap box that closes the purchase screen with code 2; gotoSMS places it beside the teaching
     * page for type 0 and up and right of the centre for other types.
     */
    private float smsXX;
    private float smsXY;
    private float smsXWidth;
    private float smsXHeight;
    /**
     * Tap box that closes the revive panel and ends the round; gotoTimeBtn places it per view
     * height.
     */
    private float timeXX;
    private float timeXY;
    private float timeXWidth;
    private float timeXHeight;
   
    //辅助变量
    
    public static final int STARTFONTNUM=4;
    /**
     * Phase of the start banner: 0 the text lines slide in, 1 they hold, 2 they shrink, 3 the go
     * image grows, 4 it settles and holds, 5 it shrinks and play begins.
     */
    private int startState;
    public static final int STARTGOIN=3;
    public static final int STARTGO=4;
    public static final int STARTGOOUT=5;
    /**
     * Hold time of phases 1 and 4 in ms; 25 frames pass it (24*33 is 792, 25*33 is 825).
     */
    private static final int STARTTIME=800;
    private Bitmap startTSNumImg;
    private float startTSNumX;
    private float startTSNumY;
    private float startTSWidth;
    private float startZoom;
    private int startCount;
	private Bitmap[] startFontImgs;
	private float[] startFontX;
	private float[] startFontY;
	/**
	 * Vertical offsets of the two banner lines: [0] starts at -viewHeight and falls, [1] starts at
	 * viewHeight and rises once 400 ms have passed after [0] landed.
	 */
	private float[] startTransY=new float[2];
	/**
	 * Marks that each line's landing sound has played, so each plays once.
	 */
	private boolean[] bStartSP=new boolean[2];
	
	/**
	 * Rows are indexed by stageID, so the trailing number is stageID + 1. Columns feed sBombNum,
	 * tBombNum and dBombNum in that order. All 28 rows must stay in step with the other per-stage
	 * tables. It is public static, so any class can
	 * replace the whole table, and every instance sees the change.
	 */
	public static int[][] bombNums = {
			{ 0, 0, 0 }, // 1
			{ 5, 0, 0 }, // 2
			{ 3, 0, 0 }, // 3
			{ 6, 0, 0 }, // 4
			{ 0, 0, 5 }, // 5
			{ 7, 0, 0 }, // 6
			{ 0, 0, 0 }, // 7
			{ 3, 0, 0 }, // 8
			{ 6, 1, 0 }, // 9
			{ 9, 1, 0 }, // 10
			{ 11, 1, 0 }, // 11
			{ 0, 1, 9 }, // 12
			{ 13, 1, 0 }, // 13
			{ 3, 1, 0 }, // 14
			{ 5, 1, 0 }, // 15
			{ 9, 1, 1 }, // 16
			{ 13, 2, 2 }, // 17
			{ 16, 3, 3 }, // 18
			{ 0, 1, 13 }, // 19
			{ 19, 4, 4 }, // 20
			{ 6, 1, 5 }, // 21
			{ 16, 2, 2 }, // 22
			{ 0, 0, 20 }, // 23
			{ 16, 2, 2 }, // 24
			{ 16, 2, 2 }, // 25
			{ 16, 2, 2 }, // 26
			{ 16, 2, 2 }, // 27
			{ 16, 2, 2 }, // 28
	};
	private Bitmap startGoImg;
	private float startGoX;
	private float startGoY;
	/**
	 * Body rectangle of the gift icon's first frame, offset by the icon position for hit tests.
	 */
	private Rectangle giftRect;
	private boolean bGift;
	/**
	 * Set by a press on the gift icon; a release on it then hides the icon.
	 */
	private boolean bGiftPressed;
	// gift
	private boolean bGiftAlready;
	private boolean bBuyGift;
	/**
	 * The digit image holds ten glyphs side by side, so one digit is a tenth of its width.
	 */
	private int giftNumWidth;
	private int giftNumHeight;
	private float giftTimeMinX;
	private float giftTimeMinY;
	private float giftTimeSecX;
	private float giftTimeSecY;
	private float giftColonX;
	private float giftColonY;
    private Bitmap giftNumImg;
    private Bitmap giftColonImg;
    /**
     * Seconds the gift icon stays, from 20 down; it drops every 33 frames of play and hides the
     * icon at 0.
     */
    private int giftTime;
    // 0 to 5
    private int giftIndex;
    public String[] giftImageNames;
    public Bitmap[] giftImages;
	public AnimationFile giftAnimationFile;
	private int giftActionCount;
    public String giftAnimationName;
    private float giftAnimationX;
    private float giftAnimationY;

	/**
	 * Turns on the shine and the bouncing hint on the item button; cycle sets it at six seconds
	 * left when the goal is not met, and using the item or reborn clears it.
	 */
	private boolean bTouchMe;
	

	private Bitmap bHoleBackImg;
	private float bHoleBackWidth;
	private float bHoleBackHeight;
	/**
	 * Spin angles in degrees of the glow behind special fruit, each raised by 4 every play frame.
	 */
	private int bHoleBackRotation;
	// black hole
	//共用属性
	private BlackHole blackHole;											//黑洞

	private Bitmap kiwiBackImg;
	private float kiwiBackWidth;
	private float kiwiBackHeight;
	private int kiwiBackRotation;

	private Bitmap litchiBackImg;
	private float litchiBackWidth;
	private float litchiBackHeight;
	private int litchiBackRotation;

	
    private float cgNextX;
    private float cgNextY;
    private float cgNextWidth;
    private float cgNextHeight;
    private float cgSkipX;
    private float cgSkipY;
    private float cgSkipWidth;
    private float cgSkipHeight;
    /**
     * Frames since the first cut of a chain, 0 when no chain is open. A cut sets it to 1, cycle
     * raises it, and at 7 (231 ms, the first multiple of 33 at or past cbTime) addCombo settles
     * the chain.
     */
    private int cbCount;
    /**
     * Combo window length in ms.
     * An instance field that starts at 200 rather than a constant, so it can be changed per
     * instance.
     */
    private int cbTime=200;
	private Bitmap cgNextImg;
	private Bitmap cgSkipImg;

    
    /**
     * Marks that each tick or tock sound of the current second has played; cycle clears them all
     * when timeCount wraps at 1000 ms.
     */
    private boolean bTimeTock0;
    private boolean bTimeTock1;
    private boolean bTimeTick0;
    private boolean bTimeTick1;
    
    
    
    private Bitmap timeWordImg;
    private float timeWordX;
    private float timeWordY;
    private Bitmap timeBgImg;
    private float timeBgX;
    private float timeBgY;
    /**
     * Frames into the current second of the countdown sounds.
     */
    private int timeCount;
    
    private float timeNumX;
    private float timeNumY;
    private float timeMinX;
    private float timeMinY;
    private float timeSecX;
    private float timeSecY;
    
    /**
     * Request to open the revive panel once the bomb flash has faded; cycle sets it after a type
     * 18 bomb.
     */
    private boolean bTimeBtn;
    private int timeBtnCount;
    private Bitmap [] timeBtnImgs;
    private float timeBtnWidth;
    private float timeBtnHeight;
    private float timeBtnX;
    private float timeBtnY;
    private static final int TIMEBTNNUM=2;
    
    private Bitmap sumTargetImg;
    private Bitmap sumBgImg;
    private float sumBgX;
    private float sumBgY;
    private float sumTargetWidth;
    private float sumTargetX;
    private float sumTargetY;
    private float[] sumTaskX;
    private float[] sumTaskY;
    private float sumScoreWidth;
    private float sumScoreX;
    private float sumScoreY;
    private float sumGoalX;
    private float sumGoalY;
    /**
     * [0] large digits for the counted score, [1] small digits for the goal or best score.
     */
    private Bitmap[] sumNumImgs;
    private float[] sumRStarX;
    private float[] sumRStarY;
    private Bitmap[] sumRStarImgs=new Bitmap[2];
    private float sumSWordX;
    private float sumSWordY;
    private Bitmap sumSWordImg;
    private Bitmap sumFailImg;
    private float sumFailX;
    private float sumFailY;
    private Bitmap sumEStarImg;
    private Bitmap sumGoImg;
    private float sumGoX;
    private float sumGoY;
    private static final int SUMNUMNUM=2;
    /**
     * Lockout after an item button is used; 31 frames (1023 ms) pass it.
     */
    private static final int UISPECOOLINGTIME=1000;
    /**
     * One flag per item button: true while locked after use, during which handleEvent ignores that
     * button until cycle clears it.
     */
    private boolean[] bUiSpeCooling;
    private int[] uiSpeCoolingCount;
    // UI复和积分翻倍显示/消失间隔时间
    private int uiDoubleCount;
    /**
     * Frames since the summary panel landed; scoreSum and the star times scale from it. gotoSum(1)
     * starts it at 100, so the count is already complete.
     */
    private int sumCount;
    private Bitmap sumRetryImg;
    private float sumRetryX;
    private float sumRetryY;
    private Bitmap sumButtonImg;
    private float sumBtnWidth;
    private float sumBtnHeight;
    private float[] sumBtnXs;
    private float[] sumBtnYs;
	/**
	 * Frames since the result stamp reached full size; it drives the stamp animation and, after
	 * 500 ms, the button fade.
	 */
	private int sumSucActionTime;
	private float sumSucX;
	private float sumSucY;
	public AnimationFile sumSucAnimationFile;
	public Bitmap[] sumSucImages;
	/**
	 * Vertical offset of the summary or classic panel; loadSumRes and loadCOverRes set it to
	 * -viewHeight and it rises by sumTransSpeed per frame to 0, so a 480-high view needs 5 frames.
	 */
	private float sumTransY;
	/**
	 * Alpha of the result buttons; handleEvent accepts taps on them only once it is exactly 1.
	 */
	private float sumBtnAlpha;
	
	/**
	 * Scale of the pass or fail stamp, from 3 down by 0.3 a frame; the seventh step reaches 0.9
	 * and is clamped to 1.
	 */
	private float sumResultZoom;
	private float sumResultAlpha;
	/**
	 * True once the result is to be shown; gotoSum sets it at once for outcomes 1 and 2, while a
	 * pass waits for the score count to finish.
	 */
	private boolean sumResultShown;		// false -- 未显示
    private static final int SUMRESULTTIME=500; 
	// 声音播放标记
	private boolean bSumSp0;
	private boolean bSumSp1;

	
	
	
    /**
     * Names for enemyTrack values: 1 rises from the bottom, 2 drops from above with no vertical
     * speed, 3 crosses diagonally, 4 enters from any edge without gravity, 5 is thrown down from
     * above. addEnemy also uses 0 for side throws during hot mode.
     */
    private static final int PARABOLA=1;
    private static final int FREEFALL=2;
    private static final int WEIGHTLESS=4;
    private static final int UNPARABOLA=5;
    private static final int DIAGONAL=3;
    /**
     * Number of fruit types; enemyDieNum and enemyDropNum have this many slots, and loadGameRes
     * loads this many enemy images.
     */
    public static final int ENEMYNUM=25;
    public static final int JUICECOLORNUM=5;
    private static final int HOT=0;
    /**
     * Hot, freeze and double each last 5000 ms, or 152 frames (151*33 is 4983, 152*33 is 5016);
     * taking any power-up restarts all three counts.
     */
    private static final int HOTTIME=5000;
    private static final int FREEZETIME=5000;
    private static final int DOUBLETIME=5000;
    private static final int SPNUM=3;
    public static final int GOODNUM=3;//特殊道具的种类
    private static final int BONUSNUM=3;
    private static final int COMBONUM=8;
    /**
     * Base reset time for comboLevel; cycle scales it by (20 - tier)/20, from 10500 ms at levels 1
     * and 2 (tier -1) down to 5500 ms at tier 9.
     */
    private static final int COMBOTIME=10000;
    private static final int COMBOLEVELMAX=10;
    /**
     * Length of the knock effect after a sword hits a bomb: the flash and shake start at 200 ms
     * and stop here.
     */
    private static final int SWORDBOMBTIME=800;
    /**
     * Tutorial phase lengths: the try animation restarts every 2000 ms and the message-box phase
     * lasts 1000 ms.
     */
    private static final int BGUIDETRYTIME=2000;
    private static final int BGUIDEWORDTIME=1000;
    private static final float SRZSPEED=0.3f;
    private static final float SRASPEED=0.2f;
    private static final float SBASPEED=0.2f;
    /**
     * Danger-marker phase of the bomb tutorial; 16 frames (528 ms) end it and switch the sword.
     */
    private static final int BGUIDEDANGERTIME=500;

    

    //游戏信息
    public static final byte S_WEL=0;
    /**
     * welState values: 1 zooms the welcome box in, 0 holds it, 2 zooms it out; S_WEL is 0.
     */
    public static final byte S_WELIN=1;
    public static final byte S_WELOUT=2;
    private float welZoom;
    byte welState;
    
    
    
    int stateTime;
    /**
     * Alpha of the full-screen cover in stateColor that draw paints last: 1 after loading, down by
     * 0.1 per frame in state 3 and up again in state 4.
     */
    private float stateAlpha;
    /**
     * Colour of that cover: 0 normally, 16777215 (0xffffff, the same value draw uses for the
     * flash) when leaving to the stage screen.
     */
    private int stateColor;
    private static final float STATEALPHAMAX=0.1f;//stateAlpha最大值
    /**
     * Selects what cycle updates, what draw adds on top and how handleEvent routes touches; the
     * constants above give the numbers.
     */
    int state;//游戏阶段
    /**
     * Live fruit and bombs. Dead entries stay in the list until cycleEnemy removes them, so the
     * other loops test isDead first.
     */
    Vector<EnemyFruit> enemySet=new Vector<>();				//敌人集
    /**
     * Juice splashes, kept to at most five by addJuice(Juice).
     */
    Vector<Juice> juiceSet=new Vector<>();
    Vector<JuiceBall> juiceBallSet=new Vector<>();
    Vector<Stakes> stakesSet=new Vector<>();					//飞镖集
    Vector<EnemyCutFruit> cutFruitSet=new Vector<>();	//碎水果集
    Vector<SPShow> spShowSet=new Vector<>();					//SPShow集
    Vector<OneStarEffect> oneStarEffectSet=new Vector<>();	//BeFruitDead_魔法球Effect集
    Vector<XEffect> xEffectSet=new Vector<>();									//普通水果打中的特效集
    Vector<LitchiBomb> litchiBombSet=new Vector<>();
    Vector<Combo> comboSet=new Vector<>();
    Vector<ComboLevel> comboLevelSet=new Vector<>();
    Vector<StarEffect> starEffectSet=new Vector<>();
    Vector<NumEffect0> numEffect0Set=new Vector<>();
    Vector<NumEffect1> numEffect1Set=new Vector<>();
    Vector<BombLeft> bombLeftSet=new Vector<>();
    Vector<BlackParticle> bParticleSet=new Vector<>();
    //特殊道具
    private int bombType;
    /**
     * Scheduled type 5 fruit: bHm marks each one released and hmTime holds the remaining-time
     * second at which it is due; hmNum is the count. bIw, bDb and bBh do the same for types 4, 9
     * and 23.
     */
    private boolean bHm[];
    private int hmTime[];
    private int hmNum;
    /**
     * Values of bGuideIndex: 0 the first single-fruit tutorial, 1 the multi-fruit one, 2 the bomb
     * one; goodImgs is indexed the same way.
     */
    public static final int BG_SINGLE = 0;
	public static final int BG_MULTI = 1;
	public static final int BG_BOMB = 2;
	
	
	//time box
	int countTime;
    /**
     * Destination chosen before entering state 4; RESTART, GSSTAGE and GSMAIN name the values.
     */
    int gotoWhere;
    
    
    //bomb
    public static final int BOMB_DEAD =0;
	/**
	 * Values of bombType set when a bomb goes off: 0 type 18, which leads to the revive panel; 1
	 * type 22, which changes the score; 2 type 24, which takes 10 seconds.
	 */
	public static final int BOMB_DESCORE=1;
	public static final int BOMB_DETIME=2;
	/**
	 * Per stage, how many extra fruit of addFruitTypes to release; both arrays are indexed by
	 * stageID and must stay 28 long.
	 */
	private int[] addFruitNums = { 30, 30, 30, 15, 12, 10, 0, 20, 20, 20, 10, 10, 9,
			0, 10, 10, 10, 10, 9, 8, 0, 0, 0, 0, 10, 0, 10, 0 };
	private int[] addFruitTypes = { 21, 1, 7, 20, 16, 8, 21, 14, 11, 12, 19, 6, 10,
			21, 2, 0, 2, 15, 17, 13, 21, 21, 21, 21, 19, 21, 15, 21 };
	// 特殊条件水果
	private int[] condFruitTypes = { 21, 1, 23, 20, 16, 8, 5, 14, 11, 23, 19, 6,
			10, 4, 2, 0, 23, 15, 17, 13, 9, 5, 20, 4, 19, 9, 15, 23 };//通关条件
	// 特殊条件水果个数
	private int[][] speFruitNum = { { 2, 0, 0, 0 }, { 1, 0, 0, 1 }, { 1, 0, 0, 0 },
			{ 1, 0, 0, 0 }, { 1, 0, 0, 0 }, { 1, 0, 0, 1 }, { 1, 1, 1, 1 },
			{ 0, 1, 0, 0 }, { 0, 1, 0, 0 }, { 0, 1, 0, 1 }, { 0, 1, 0, 0 },
			{ 0, 1, 0, 0 }, { 0, 1, 0, 1 }, { 1, 1, 1, 1 }, { 0, 0, 1, 0 },
			{ 0, 0, 1, 0 }, { 0, 0, 1, 1 }, { 0, 0, 1, 0 }, { 0, 0, 1, 0 },
			{ 0, 0, 1, 1 }, { 1, 1, 1, 1 }, { 2, 1, 1, 1 }, { 1, 1, 1, 2 },
			{ 1, 2, 1, 3 }, { 1, 1, 1, 4 }, { 1, 1, 2, 5 }, { 1, 1, 1, 6 },
			{ 3, 1, 1, 7 } };
	// 添加水果
	private int addFruitNum;				//（附加敌人的）投放个数
	/**
	 * Remaining-time second at which each extra fruit is due, drawn from 0 to time - 1; bAddFruit
	 * marks it as released.
	 */
	private int[] addFruitTime;				//（附加敌人的）投放时间间隔记录
	private int addFruitType;				//（附加敌人的）敌人使用码
	private boolean[] bAddFruit;			//（附加敌人的）已释放指定标零
    
    //sword特殊水果
    private Bitmap[] swordImgs;
    private Bitmap swordImg;
    /**
     * Active sword, indexed by FruitData.swordID; initPlayer clears all five and sets one.
     */
    private boolean[] bSword=new boolean[5];	//0 bomb sword  1mega  2super 3time 4litchi

    
    //init
    private int loadingStep;

    // pre state
    int preSmsState;
    int preMesState;
    /**
     * Pause slide phase; PAUSEIN, PAUSEING and PAUSEOUT name its values.
     */
    int pauseState;
    
    
    // sms message
    GS_Sms gs_sms;
    GS_Message gs_message;
    
    GS_CG gs_cg;
    
    /**
     * State saved by gotoWelcome and restored by leaveWelcome; preSmsState and preMesState do the
     * same for the purchase and message overlays.
     */
    int preWelState;
    private float welWordX;
	private float welWordY;
	private float welBgX;
	private float welBgY;
	private Bitmap welWordImg;
	private Bitmap welBgImg;

	private Bitmap uiColonImg;
    
    
    /**
     * Fruit cut in the current chain; addCombo scores it and sets it back to 0.
     */
    private int combo;		// combo num
    private float comboX;
    private float comboY;
    private int comboCount;	// combo time count
    /**
     * Combo chains scored since the last reset; every third level pays comboLevelBonus, and cycle
     * clears it after a quiet spell that shortens as the tier grows.
     */
    private int comboLevel;
    /**
     * [0] is the empty life bar; [1] to [3] are cross marks, with [2] also used for the mark of a
     * lost fruit.
     */
    private Bitmap[] uiXImgs;
    private float uiXX;
    private float uiXY;
    /**
     * Digit strips: [0] for score, time and counts, [1] for the best score.
     */
    private Bitmap[] uiNumImgs;
    private float uiHSX;
    private float uiHSY;
    private float uiHSNumX;
    private float uiHSNumY;
    private Bitmap uiHighScoreImg;
    private Bitmap uiScoreImg;
    private Bitmap uiPauseImg;
    /**
     * HUD alpha for the pause and item buttons: up by 0.2 per frame in play, down by 0.2
     * otherwise.
     */
    private float uiAlpha;
    
    private int hotCount;
    
    // 冰冻计时
    private int freezeCount;
    private float uiBtnShineX;
    private float uiBtnShineY;
    private boolean bUiSpeBtns[];
    /**
     * Direction of the touch-me hint bounce: it slides left by 2 per frame to -16, then back by 4
     * per frame to 0.
     */
    private boolean bUiTouchMe;
    private static final int UISPEBTNNUM=2;
    private Bitmap[] uiSpeBtnImgs;
    // special items ui
    private float uiSpeBtnWidth;
    private float uiSpeBtnHeight;
    /**
     * Item buttons at the bottom right: [0] one button width left of [1], which sits against the
     * right edge.
     */
    private float[] uiSpeBtnXs;
    private float[] uiSpeBtnYs;
    /**
     * Diameter of the dark oval drawn over a pressed item button, centred on it.
     */
    private float uiSpeBtnPD;
    private float[] uiSpeBtnPXs;
    private float[] uiSpeBtnPYs;
    private float[] uiSpeNumXs;
    private float[] uiSpeNumYs;
    /**
     * Marks which item button opened the purchase screen; when the purchase succeeds, cycle state
     * 12 applies that item and clears the mark.
     */
    private boolean[] bSpeBtns=new boolean[2];
    private float uiTouchMeDx;
    private float uiTouchMeX;
    private float uiTouchMeY;
    private Bitmap uiTouchMeImg;
    private static final int UIXNUM=4;
    private static final int UINUM=2;
    private Bitmap uiBtnShineImg;
    private boolean bUiBtnShine;
    
    private float uiBtnShineAlpha;
    
    /**
     * Launch heights measured up from the bottom for diagonal stages 8 and 11, left and right;
     * addEnemy reads these on a 320-high view and uses 194 and 357 as literals otherwise.
     */
    private float diaDy0;
    private float diaDy1;
    
    /**
     * cycle's bgAlpha fade uses the same 0.15 factor and 0.04 floor as literals.
     */
    private static final float ALPHASPEEDMAX=0.15f;
    private static final float ALPHASPEEDMIN0=0.04f;
    private static final float ALPHASPEEDMIN1=0.04f;
    /**
     * Bonus points for every third combo level, indexed by comboTier 0 to 9.
     */
    private static int comboLevelBonus[]={5,10,15,20,25,30,35,40,45,50};
    Bitmap[] pauseSoundImgs;
    private static final int LITCHIBOMBBALLNUM=3;
    /**
     * Delay before the litchi bomb cuts every fruit; 7 frames (231 ms) pass it.
     */
    private static final int LITCHIBOMBTIME=200;
    private int bhNum;
    private boolean[] bBh;
    private int[] bhTime;
    private static final float UIDOUBLENUMZOOMSPEED=0.2f;
    private static final int UIDOUBLETIME=5;
    private static final int UIDOUBLESTAYTIME=500;
    private static final int UIFREEZENUM=5;
    /**
     * [0] the corner icon, [1] the frost edge drawn four times around the screen; both fade with
     * freezeAlpha.
     */
    private Bitmap[] uiFreezeImgs=new Bitmap[2];
    private float[] uifreezeXs;
    private float[] uifreezeYs;
    private int dbNum;
    private boolean[] bDb;
    private int[] dbTime;
    //-----------------------------------------------------------------------------
    //普通炸弹使用
    private boolean[] bDBomb;	//已投放的普通炸弹
    private int[] dBombTime;	//普通炸弹投放时间
    //-----------------------------------------------------------------------------
    //大炸弹使用
    private boolean[] bTBomb;	//已投放的大炸弹
    /**
     * Counts of scheduled type 18 and type 24 bombs, from bombNums columns 2 and 1; sBombNum, from
     * column 0, counts type 22.
     */
    private int dBombNum;		//普通炸弹投放总个数
    private int tBombNum;		//大炸弹投放总个数
    //-----------------------------------------------------------------------------
    //超级炸弹使用
    private boolean[] bSBomb;	//已投放的超级炸弹
    // 炸弹
    private int sBombNum;		//超级炸弹投放总个数
    /**
     * Remaining-time seconds at which each scheduled bomb is due.
     */
    private int[] tBombTime;	//大炸弹投放时间
    private int[] sBombTime;	//超级炸弹投放时间
    private boolean[] bIw;
    private int[] iwTime;
    private int iwNum;
    /**
     * Summary shown; it stops spawning, makes draw paint the summary panel, and cycle keeps
     * running cycleGame under it so effects finish.
     */
    private boolean sumNow;				//幻影分身
    private boolean bLitchiBomb;
    private int litchiBombCount;
    private Bitmap litchiBombImg;
    private Bitmap[] litchiBombBallImgs;
    /**
     * Values passed to gotoSum: 0 passed, 1 failed with time over, 2 failed with time left.
     */
    private static final int SUMPASS=0;
    private static final int SUMFAIL=1;
    private static final int SUMBOMB=2;
    /**
     * The summary counts the score up over 3000 ms, about 91 frames.
     */
    private static final int SUMTIME=3000;
    /**
     * Times at which the first, second and third star appear during the count, if the score
     * reaches goal[1], goal[2] and goal[3].
     */
    private static final int SUMTIME0=700;
    private static final int SUMTIME1=1400;
    private static final int SUMTIME2=2100;
    /**
     * Same speed that cyclePlayer gives a knocked bomb as the literal 50.
     */
    private static final int SWORDBOMBSPEED=50;
    private static final int SUMSCOREDX=10;
    private static final int SUMSCORESPEED=10;
    private static final int SUMSTARNUM=3;
    private static final int SUMBTNNUM=2;
    private static final float STARTTSDX=10;
    /**
     * While true in state 1, cycle raises bgAlpha toward 1; at full white the field is cleared.
     */
    private boolean bWhiteScreen;
    private boolean bSwordBomb;
    private int swordBombCount;
    /**
     * Bombs cut with sword 2 this life; reborn resets it. Once it exceeds swordBombTotal the next
     * bomb explodes.
     */
    private int swordBombNum;
    /**
     * Knocks allowed with sword 2: 999 before the bomb tutorial has been seen, 3 after.
     */
    private int swordBombTotal;
    private int score;		// total score
    /**
     * Points gathered while double is on; cycleSPTime doubles them and adds them to score when
     * double ends.
     */
    private int scoreDouble;
    private int scoreHun;
    /**
     * Score shown on the result panel while it counts up.
     */
    private int scoreSum;
    /**
     * Score shown in the HUD; cycle raises it toward score each frame.
     */
    private int scoreTemp;
    private float scoreX;
    private float scoreY;
    private boolean bSwordBombWhite;
    private Bitmap blackParticleImg;
    /**
     * Static and not final, so changing it changes the speed for every instance at once.
     */
    // 结算界面移动速度 -- 从下到上
    private static float sumTransSpeed=100;
    private Bitmap[] stakeImgs;
    /**
     * Stake spacing for stages 15 and 18; loadUIRes overwrites these static values with smaller
     * ones on a 320-high view, and the new values stay for every later instance.
     */
    private static int STAKESDX0=106;
    private static int STAKESDX1=200;
    private static int STAKESDY0=170;
    private static int STAKESDY1=300;
    private static int STAKESDY2=430;
    /**
     * Alpha of the white flash drawn over the field; it fades each frame outside state 1, and
     * actions held for the flash run when it reaches 0.
     */
    private float bgAlpha;

    /**
     * Set once a scripted stage has released its last row; reborn clears it.
     */
    private boolean bSpeOver;			//专用关卡前置
    
    
    // 双倍积分
    private boolean bDouble; // 双倍得分
    private int doubleCount;
    private Bitmap uiDoubleImg;
    private float uiDoubleWidth;
    private float uiDoubleHeight;
    private float uiDoubleX;
    private float uiDoubleY;
    // 积分翻倍
    private float uiDoubleNumZoom;
    /**
     * Current offset of the double panel; each frame moves it a fifth of the way toward
     * uiDoubleTarX and uiDoubleTarY.
     */
    private float uiDoubleTransX;
    private float uiDoubleTransY;
    private float uiDoubleTarX;
    private float uiDoubleTarY;
    private static int sumBtnDx=40;
    /**
     * Static; loadSumRes sets it to 32 on a 320-high view and that value then stays for every
     * later instance.
     */
    private static int sumRStarDx=54;
    private float uiDoubleNumX;
	private float uiDoubleNumY;
	/**
	 * Static, so all three arrays are shared by every instance.
	 */
	// 热香饽
	private static int[] hotEnemyType = { 6, };				//火爆模式可选的敌人出现模式
	// 全部敌人
	private static int[] AllEnemyType = { 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 4, 5, 6, 7 };
	// 经典敌人
	private static int[] ClassicEnemyType = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };			//经典模式可选的敌人出现模式
	
	private Bitmap StarEffectImg;
	/**
	 * [0] to [2] mark the stars shown for goal tiers 1 to 3, [3] the burst on the success stamp.
	 */
	private boolean[] starEffectShown=new boolean[4];
	/**
	 * Praise images shown when a tutorial cut succeeds, indexed by bGuideIndex.
	 */
	private Bitmap[] goodImgs;
	/**
	 * Score pop-ups for fruit worth 3, 5 and 10 points, in that order.
	 */
	private Bitmap[] bonusImgs0;
	private Bitmap[] bonusImgs1=new Bitmap[2];
	private Bitmap[] deBonusImgs0=new Bitmap[2];
	private Bitmap[] deBonusImgs1=new Bitmap[2];

	/**
	 * [0] resume button right of centre, [1] retry button left of centre.
	 */
	private float[] pauseBtnXs;
	private float[] pauseBtnYs;
	/**
	 * Static font made in loadLevel step 20; every load replaces it for all instances.
	 */
	public  static XFont font;

	@Override
	public void init() {
		// State 15 makes cycle call loadLevel each frame and makes draw and handleEvent return at
		// once until loading ends.
		state = 15;
	}

	private void initSetStage() {
		// Each case is a stage for which initEnemyTrack sets bSet; for any other stage enemyGroup
		// stays null, and cycleEnemyCreate reads it only while bSet is true.
		switch (stageID) {
		case 0:
			enemyGroup = FruitStageData.enemyGroup1;
			break;
		case 1:
			enemyGroup = FruitStageData.enemyGroup3;
			break;
		case 6:
			enemyGroup = FruitStageData.enemyGroup7;
			break;
		case 9:
			enemyGroup = FruitStageData.enemyGroup10;
			break;
		case 13:
			enemyGroup = FruitStageData.enemyGroup14;
			break;
		case 16:
			enemyGroup = FruitStageData.enemyGroup17;
			break;
		case 20:
			enemyGroup = FruitStageData.enemyGroup21;
			break;
		case 27:
			enemyGroup = FruitStageData.enemyGroup28;
			break;
		default:
			break;
		}
	}

	private void initEnemyCreateType() {
		// Stage 0 and classic both start with pattern 13: changeCreateType(13) with ecCount 0 sets
		// a one-fruit wave and returns 13, so its six sub-waves run first. Other stages start with
		// a random pattern from ClassicEnemyType.
		if (stageID != 0 && stageID != 99) {
			ecCount = 0;
			ecMax = XTool.getNextRnd(2, 5);
			int cet = XTool.getNextRnd(0, ClassicEnemyType.length - 1);
			enemyCreateType = ClassicEnemyType[cet];
		} else {
			ecCount = 0;
			ecMax = 6;
			enemyCreateType = changeCreateType(13);
		}
	}

	private void initAddFruit() {
		// In classic mode addFruitNum and addFruitType keep their earlier values, which start at 0
		// and so release no extra fruit.
		if (!bClassic) {
			addFruitNum = addFruitNums[stageID];
			addFruitType = addFruitTypes[stageID];
		}
		addFruitTime = new int[addFruitNum];
		bAddFruit = new boolean[addFruitNum];
		for (int i = 0; i < addFruitNum; i++) {
			// Each time is a remaining-time second; addEnemy releases the fruit on the first spawn
			// tick at or below it. With time 30 the times lie in 0 to 29.
			addFruitTime[i] = XTool.getNextRnd(0, time - 1);
			bAddFruit[i] = false;
		}
	}

	private void initCondition() {
		// Classic sets no goal; there bDontBomb only makes drawStart show the second banner line.
		// goal[1] is the pass score, and goal[2] and goal[3] are the second and third star
		// thresholds read by cycleSum.
		if (bClassic) {
			bDontBomb = true;
		} else {
			goal = FruitData.goal[stageID];
			bDontBomb = false;
		}
	}

	// 根据屏幕高度和关卡设置重力
	private void initGravity() {
		// Stages 5, 12, 19, 22, 24 and 26 get negative gravity, matching the bUnparabola stages in
		// initEnemyTrack. Stages 21, 23, 25 and 27 get zero, matching the bWeightless stages. The
		// values are static, so they apply to every fruit until the next stage sets them.
		if (Common.viewHeight == 320) {
			switch (stageID) {
			case 5:
			case 12:
			case 19:
			case 22:
			case 24:
			case 26:
				EnemyFruit.gravity = -0.5f;
				EnemyCutFruit.gravity = -1.3f;
				break;
			case 21:
			case 23:
			case 25:
			case 27:
				EnemyFruit.gravity = 0.0f;
				EnemyCutFruit.gravity = 0.0f;
				break;
			default:
				EnemyFruit.gravity = 0.5f;
				EnemyCutFruit.gravity = 1.3f;
				break;
			}
		} else {
			switch (stageID) {
			case 5:
			case 12:
			case 19:
			case 22:
			case 24:
			case 26:
				EnemyFruit.gravity = -0.8f;
				EnemyCutFruit.gravity = -2.0f;
				break;
			case 21:
			case 23:
			case 25:
			case 27:
				EnemyFruit.gravity = 0.0f;
				EnemyCutFruit.gravity = 0.0f;
				break;
			default:
				EnemyFruit.gravity = 0.8f;
				EnemyCutFruit.gravity = 2.0f;
				break;
			}
		}
	}

	private void initEnemyTrack() {
		// bSet, bUnparabola and bWeightless are only ever set true here, so they hold for the
		// whole stage. The method runs again when a bomb, hot mode or the black hole ends, because
		// addEnemy overwrites enemyTrack with 0 in hot mode and 4 in black-hole mode.
		switch (stageID) {
		case 0:
		case 1:
		case 6:
		case 9:
		case 13:
		case 16:
		case 20:
			bSet = true;
			enemyTrack = 1;
			break;
		case 2:
		case 4:
			enemyTrack = 2;
			break;
		case 5:
		case 12:
		case 19:
		case 22:
		case 24:
		case 26:
			bUnparabola = true;
			enemyTrack = 5;
			break;
		case 8:
		case 11:
			enemyTrack = 3;
			// Diagonal launch heights for the 320-high view; the break leaves before the
			// other-height values below.
			if (Common.viewHeight == 320) {
				diaDy0 = 130.0f;
				diaDy1 = 248.0f;
				break;
			}
			diaDy0 = 194.0f;
			diaDy1 = 357.0f;
			break;
		case 15:
		case 18:
			enemyTrack = 2;
			break;
		case 21:
		case 23:
		case 25:
			bWeightless = true;
			enemyTrack = 4;
			break;
		case 27:
			bSet = true;
			bWeightless = true;
			enemyTrack = 4;
			break;
		default:
			enemyTrack = 1;
			break;
		}
	}

	private void initBomb() {
		// Classic mode keeps the bomb counts at their earlier values, 0 on a fresh instance, so
		// only addBomb's random classic bomb appears. Rows of bombNums give type 22, 24 and 18
		// counts; stage 9 (row 10) gives nine type 22 and one type 24.
		if (!bClassic) {
			sBombNum = bombNums[stageID][0];
			tBombNum = bombNums[stageID][1];
			dBombNum = bombNums[stageID][2];
		}
		sBombTime = new int[sBombNum];
		bSBomb = new boolean[sBombNum];
		int i;
		for (i = 0; i < sBombNum; i++) {
			// Bomb due times are drawn like the extra-fruit ones: remaining-time seconds from 0 to
			// time - 1.
			sBombTime[i] = XTool.getNextRnd(0, time - 1);
			bSBomb[i] = false;
		}
		tBombTime = new int[tBombNum];
		bTBomb = new boolean[tBombNum];
		for (i = 0; i < tBombNum; i++) {
			tBombTime[i] = XTool.getNextRnd(0, time - 1);
			bTBomb[i] = false;
		}
		dBombTime = new int[dBombNum];
		bDBomb = new boolean[dBombNum];
		for (i = 0; i < dBombNum; i++) {
			dBombTime[i] = XTool.getNextRnd(0, time - 1);
			bDBomb[i] = false;
		}
	}

	private void initEnemyCreateCoolingTime() {
		// Classic waits 2000 ms between waves. cycleEnemyCreate needs count*33 to exceed this, so
		// 1000 ms is passed on frame 31 and 500 ms on frame 16.
		if (bClassic) {
			enemyCreateCoolingTime = 2000;
		} else {
			switch (stageID) {
			case 7:
			case 9:
			case 10:
			case 12:
			case 13:
				enemyCreateCoolingTime = 900;
				break;
			case 8:
			case 11:
				enemyCreateCoolingTime = 600;
				break;
			case 14:
			case 16:
			case 17:
			case 19:
			case 20:
				enemyCreateCoolingTime = 800;
				break;
			case 15:
			case 18:
				enemyCreateCoolingTime = 500;
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				enemyCreateCoolingTime = 700;
				break;
			default:
				enemyCreateCoolingTime = 1000;
				break;
			}
		}
	}

	private void initTime() {
		// Every stage and classic start with 30 seconds; reborn calls this again for a second
		// life.
		time = 30;
	}

	private void initSpeFruit() {
		// Columns of speFruitNum give types 5, 4, 9 and 23 in that order, matching addSpeEnemy;
		// stage 6 (row 7) gives one of each.
		if (!bClassic) {
			hmNum = speFruitNum[stageID][0];
			iwNum = speFruitNum[stageID][1];
			dbNum = speFruitNum[stageID][2];
			bhNum = speFruitNum[stageID][3];
		}
		hmTime = new int[hmNum];
		bHm = new boolean[hmNum];
		int i;
		for (i = 0; i < hmNum; i++) {
			// On stage 0 each type 5 fruit is due with 7 to 10 seconds left; elsewhere due times
			// run from 7 (type 4 from 1) up to time - 1.
			if (stageID == 0) {
				hmTime[i] = XTool.getNextRnd(7, 10);
			} else {
				hmTime[i] = XTool.getNextRnd(7, time - 1);
			}
			bHm[i] = false;
		}
		iwTime = new int[iwNum];
		bIw = new boolean[iwNum];
		for (i = 0; i < iwNum; i++) {
			iwTime[i] = XTool.getNextRnd(1, time - 1);
			bIw[i] = false;
		}
		dbTime = new int[dbNum];
		bDb = new boolean[dbNum];
		for (i = 0; i < dbNum; i++) {
			dbTime[i] = XTool.getNextRnd(7, time - 1);
			bDb[i] = false;
		}
		bhTime = new int[bhNum];
		bBh = new boolean[bhNum];
		for (i = 0; i < bhNum; i++) {
			bhTime[i] = XTool.getNextRnd(7, time - 1);
			bBh[i] = false;
		}
	}

	private void setFruitType() {
		// Thresholds for addEnemy's st roll from 0 to 11: stages 7 to 13 give beach 3, ice 6 and
		// san 3 chances in 12; stages 21 on, and classic, give 4, 4 and 4.
		if (stageID <= 6) {
			beachST = 5;
			iceST = 8;
			sanST = 11;
		} else if (stageID <= 13) {
			beachST = 2;
			iceST = 8;
			sanST = 11;
		} else if (stageID <= 20) {
			beachST = 2;
			iceST = 5;
			sanST = 11;
		} else {
			beachST = 3;
			iceST = 7;
			sanST = 11;
		}
	}

	private void loadUIRes() {
		Stakes s0, s1, s2, s3, s4, s5, s6, s7;
		// Stake sets follow the tracks: stages 2 and 4 drop fruit from above (track 2), 8 and 11
		// throw diagonally (track 3), 15 and 18 also drop from above; other stages get no stakes.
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
			s1 = new Stakes(stakeImgs[1], 2, 0, Common.viewHeight
					- stakeImgs[1].getHeight() - s1dy);
			// s1 is added before s0, and draw and cycleStakes walk stakesSet in order, so s0 is
			// drawn over s1.
			addStakes(s1);
			addStakes(s0);
			break;
		case 15:
		case 18:
			// eight stakes in three rows
			stakeImgs = new Bitmap[1];
			stakeImgs[0] = XTool.createImage("ui/stakes3.png");
			// These writes change the static spacing for every later instance as well.
			if (Common.viewHeight == 320) {
				STAKESDX0 = 64;
				STAKESDX1 = 120;
				STAKESDY0 = 113;
				STAKESDY1 = 200;
				STAKESDY2 = 287;
			}
			// Rows: s5, s6 and s7 at STAKESDY0 (centre, then left and right by DX1), s0 and s2 at
			// STAKESDY1 (left and right by DX0), s1, s3 and s4 at STAKESDY2 laid out like the
			// first row.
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
		// A new BlackHole on each load; draw draws it every frame and cycleSPTime fades it while
		// no black hole is active.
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
		for (int i = 0; i < 10; i++) {
			// Loads the combo level images into the ResManager cache; type 1 here and in
			// loadGameRes is used for png images and type 2 for .am animation files.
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
		// The double number is centred horizontally on the panel image, 20 or 30 px down depending
		// on view height.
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
		// Frost layout: [0] the icon at the top right, [1] and [2] the left and right edge pieces
		// ending at mid-height, [3] and [4] the pieces starting there.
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
		// Banner slots: [1] centred, [3] and [4] side by side around the centre, [0] to [2] a row
		// of three centred on the screen.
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
		bGift = false;
		uiXImgs = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			uiXImgs[i] = XTool.createImage("ui/uiX" + i + ".png");
		}
		uiXX = Common.viewWidth - uiXImgs[0].getWidth() - 10;
		uiXY = 10;
		// Lives go back to 3 whenever the stage loads.
		hp = 3;
		scoreX = 10;
		scoreY = 10;
		// Score digits sit 10 px right of the score label, vertically centred on it; the
		// best-score row below follows the same pattern.
		numX = scoreX + uiScoreImg.getWidth() + 10;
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
			// i = 0 gives viewWidth minus two widths and i = 1 viewWidth minus one width, so the
			// two buttons fill the bottom-right corner side by side.
			uiSpeBtnXs[i] = Common.viewWidth - (uiSpeBtnWidth * (2 - i));
			uiSpeBtnYs[i] = Common.viewHeight - uiSpeBtnHeight;
		}
		// The shine and touch-me hint mark button 0 on stages and button 1 in classic, the same
		// buttons gotoGuide points to.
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
			// Top-left corner of the pressed oval, so it sits centred on its button.
			uiSpeBtnPXs[i] = uiSpeBtnXs[i] + uiSpeBtnWidth / 2 - uiSpeBtnPD
					/ 2;
			uiSpeBtnPYs[i] = uiSpeBtnYs[i] + uiSpeBtnHeight / 2 - uiSpeBtnPD
					/ 2;
		}
		bUiSpeBtns = new boolean[2];
		bUiSpeCooling = new boolean[2];
		uiSpeCoolingCount = new int[2];
		// Seconds take two digits of a ten-glyph strip, so the strip width times 2/10; the colon
		// sits left of them and the one-digit minutes left of that.
		timeSecX = Common.viewWidth - 5 - uiNumImgs[0].getWidth() * 2 / 10;
		timeSecY = 5;
		colonX = timeSecX - uiColonImg.getWidth();
		colonY = timeSecY + uiScoreImg.getHeight() / 2 - uiColonImg.getHeight()
				/ 2;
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
		// The second advert line sits a third of its own height above the panel's bottom edge; the
		// pause animation is anchored to the same height.
		pauseAdvFontY[1] = pauseAdvBgY + pauseAdvHeight
				- pauseAdvFontImg[1].getHeight() * 4 / 3;
		if (Common.viewHeight == 320) {
			endAnimationX = Common.viewWidth * 258 / 480f;
		} else {
			endAnimationX = 430;
		}
		endAnimationY = pauseAdvFontY[1];
		pauseSoundWidth = pauseSoundImgs[0].getWidth();
		pauseSoundHeight = pauseSoundImgs[0].getHeight();
		pauseSoundX = Common.viewWidth / 2 - pauseSoundWidth / 2;
		// When the advert is hidden (bBuyEnd true) the sound button moves down to 80 or 120;
		// otherwise it sits at 40 or 60, above the advert panel at 89 or 134.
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
		// Resume button right of centre by 45 px and retry button the same distance left; the go
		// and retry icons are then centred inside them.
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
		// Gift resources load only when bBuyMust is set and the gift is not yet bought; otherwise
		// bGift stays false and the icon never shows.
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
		giftNumWidth = giftNumImg.getWidth() / 10;
		giftNumHeight = giftNumImg.getHeight();
		giftColonImg = XTool.createImage("ui/giftColon.png");
		giftColonX = giftAnimationX - giftColonImg.getWidth() / 2;
		giftColonY = giftAnimationY + 15;
		// Minutes take two digit widths left of the colon and seconds start at its right edge,
		// both centred on the colon's height.
		giftTimeMinX = giftColonX - giftNumWidth * 2;
		giftTimeMinY = giftColonY + giftColonImg.getHeight() / 2 - giftNumHeight
				/ 2;
		giftTimeSecX = giftColonX + giftColonImg.getWidth();
		giftTimeSecY = giftColonY + giftColonImg.getHeight() / 2 - giftNumHeight
				/ 2;
		giftTime = 20;
		bGift = true;
	}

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
		// i/2 runs 0, 0, 1, 1, 2, 2, 3, 3 and i + 3 runs 3 to 10, so i = 5 loads ui/combo2-8.png.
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
		// Label width plus one digit width per goal digit; a goal of 150 adds three tenths of the
		// strip. The label and number are then centred as one block.
		sumTargetWidth = sumTargetImg.getWidth() + sumNumImgs[1].getWidth()
				* String.valueOf(goal[1]).length() / 10;
		sumTargetX = Common.viewWidth / 2 - sumTargetWidth / 2;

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
		// sumScoreX is the centre point of the number, because drawSum draws it with
		// drawNumCenter.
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

		if (Common.viewHeight == 320) {
			sumFailX = Common.viewWidth * 308 / 480.0f;
			sumFailY = 125;
		} else {
			sumFailX = 520;
			sumFailY = 190;
		}
		sumGoX = sumBtnXs[1] + sumBtnWidth / 2 - sumGoImg.getWidth() / 2;
		sumGoY = sumBtnYs[1] + sumBtnHeight / 2 - sumGoImg.getHeight() / 2;

		sumRetryX = sumBtnXs[0] + sumBtnWidth / 2 - sumRetryImg.getWidth() / 2;
		sumRetryY = sumBtnYs[0] + sumBtnHeight / 2 - sumRetryImg.getHeight()
				/ 2;

		sumRStarX = new float[3];
		sumRStarY = new float[3];
		if (Common.viewHeight == 320) {
			sumRStarDx = 32;
		}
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

		scoreSum = 0;
		
		// Progress moves on only when the stage just passed is the newest unlocked one. The new
		// count gives achievement 18 for 1 to 6, 19 for 7 to 13, 20 for 14 to 20, 21 for 21 to 27;
		// reaching 28 marks classic bought, holds stageNextID at 27 and gives 22.
		if(sumResult && stageID == FruitData.stageNextID){
			FruitData.stageNextID++;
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
		
		// Start values for the result stamp, which cycleSum shrinks to 1 and fades in.
		sumResultZoom = 3;
		sumResultAlpha = 0.5f;

	}

	
	public void loadCOverRes() {

		// The classic result reuses the summary fields with its own images; the target row shows
		// FruitData.classicScore, and the button sizes come from loadUIRes.
		sumBgImg = XTool.createImage("ui/cSumBg.png");

		sumNumImgs = new Bitmap[2];
		sumNumImgs[0] = XTool.createImage("ui/sumNum0.png");
		sumNumImgs[1] = XTool.createImage("ui/uiNum0.png");

		sumGoImg = XTool.createImage("ui/home.png");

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

		sumRetryX = sumBtnXs[0] + sumBtnWidth / 2 - sumRetryImg.getWidth() / 2;
		sumRetryY = sumBtnYs[0] + sumBtnHeight / 2 - sumRetryImg.getHeight()
				/ 2;
	}

	private void gotoSMS(int pState, byte smsType) {
		// Stops music, then sets up the purchase screen; smsType picks the close-box layout and is
		// passed on with pState.
		Utilities.pauseMusic();
		gs_sms = new GS_Sms();
		gs_sms.init();
		bSuc = false;

		// Type 0 places the close box relative to teachImgs[0], so it needs the teaching pages
		// loaded.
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

		// Saved so leaveSMS can return to the screen that opened the purchase.
		preSmsState = state;
		state = 11;
		gs_sms.gotoSMSui(this, pState, smsType);
	}

	public void leaveSMS(int cb) {
		// Releases the purchase screen and clears the static GS_Sms.instance along with the local
		// reference.
		gs_sms.relRes();
		gs_sms = null;
		GS_Sms.instance = null;

		state = preSmsState;

		// cb 0 is success, 1 failure and 3 failure to get billing data; each opens a message,
		// which sets state to 12. Any other code, such as 2 from the close box, returns straight
		// to the covered screen.
		if (cb == 0) {
			bSuc = true;
			gotoMessage("购买成功");
		} else if (cb == 1) {
			gotoMessage("购买失败");
		} else if (cb == 3) {
			gotoMessage("获取计费信息失败");
		}
		
		// After a message has opened, state is 12 here, so music restarts only on a direct return
		// to play; the message path restarts it in cycle state 12.
		if (state == 0) {
			Utilities.startMusic();
		}
	}

	private void gotoMessage(String str) {
		Utilities.pauseMusic();
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(str, true);
		// The message overlay remembers the state it covers; cycle state 12 restores it once
		// gs_message reports bOver.
		preMesState = state;
		state = 12;
	}

	private void leaveMessage() {
		// Only starts the message's exit; cycle state 12 waits for bOver before dropping
		// gs_message and restoring the state.
		gs_message.setState((byte) 2);
	}

	private void gotoWelcome() {
		// Images are made here and dropped in leaveWelcome; welZoom is not reset, so the box grows
		// from its current value, which is 0 the first time.
		welBgImg = XTool.createImage("ui/messageBg.png");
		welBgX = Common.viewWidth / 2 - welBgImg.getWidth() / 2;
		welBgY = Common.viewHeight / 2 - welBgImg.getHeight() / 2;

		welWordImg = XTool.createImage("ui/welWord" + 1 + ".png");
		welWordX = Common.viewWidth / 2 - welWordImg.getWidth() / 2;
		welWordY = Common.viewHeight / 2 - welWordImg.getHeight() / 2;

		preWelState = state;
		state = 13;
		welState = 1;
	}

	private void leaveWelcome() {
		// Drops both images, so draw's null checks skip them, and returns to the saved state.
		welBgImg = null;
		welWordImg = null;

		state = preWelState;
	}

	private void gotoTeach() {
		// The stages with pages here are exactly those that cycle state 3 sends to gotoTeach; all
		// others go straight to gotoStart.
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
		// Page i sits i screen widths right of page 0, so translating by -viewWidth times
		// teachIndex centres page teachIndex.
		for (int i = 0; i < teachTotal; i++) {
			teachX[i] = Common.viewWidth / 2 - teachImgs[i].getWidth() / 2
					+ Common.viewWidth * i;
			teachY[i] = Common.viewHeight / 2 - teachImgs[i].getHeight() / 2;
		}

		teachNextNum = teachTotal;
		teachNextX = new float[teachNextNum];
		teachNextY = new float[teachNextNum];
		for (int i = 0; i < teachNextNum; i++) {
			// Each page's next button is centred at its bottom edge; after the translation every
			// page's button lands where page 0's does, which is why handleEvent tests only
			// teachNextX[0].
			teachNextX[i] = teachX[i] + teachImgs[i].getWidth() / 2
					- teachNextWidth / 2;
			teachNextY[i] = teachY[i] + teachImgs[i].getHeight()
					- teachNextHeight;
		}

		teachIndex = 0;

		// Pages start one screen height above and slide down during phase 0 of state 7.
		teachBgAlpha = 0.0f;
		teachTransY = -Common.viewHeight;
		teachTransX = 0.0f;

		state = 7;
		teachState = 0;
	}

	public void leaveTeach() {
		// Drops the page images; teachTotal and teachNextNum keep their values, and drawTeach
		// skips pages and buttons while the images are null.
		teachImgs = null;
		teachNextImg = null;
	}

	
	public void gotoStart()
	{
		// Banner images: [0] the top line, [1] the second line; in stage play the second line is
		// the score label with goal[1] drawn to its left.
		startFontImgs = new Bitmap[ 4 ];
		// stage goal info
		if( bClassic )
		{
			startFontImgs[0] = XTool.createImage( "ui/start-cond03.png" );
			startFontImgs[1] = XTool.createImage( "ui/start-cond04.png" );
		}
		else
		{
			startFontImgs[0] = XTool.createImage( "ui/start-mubiao.png" );
			startFontImgs[1] = XTool.createImage( "ui/start-score.png" );
		}
		
		startTSNumImg = XTool.createImage( "ui/sumNum0.png" );
		
		if( bClassic )
			startGoImg = XTool.createImage( "ui/startgo1.png" );
		else
			startGoImg = XTool.createImage( "ui/startgo.png" );
		
		startFontX = new float[ 4 ];
		startFontY = new float[ 4 ];
		if( bClassic )
		{
			startFontX[0] = Common.viewWidth/2-startFontImgs[0].getWidth()/2;
			startFontY[0] = Common.viewHeight/2-20-startFontImgs[0].getHeight();
			startFontX[1] = Common.viewWidth/2-startFontImgs[1].getWidth()/2;
			startFontY[1] = Common.viewHeight/2+20;
		}
		else
		{
			startFontX[0] = Common.viewWidth/2-startFontImgs[0].getWidth()/2;
			startFontY[0] = Common.viewHeight/2-20-startFontImgs[0].getHeight();
			// Width of number, 10 px gap and label together; the number starts at the left of that
			// block and the label ends at its right. In classic mode this is not computed and
			// drawStart draws no number.
			startTSWidth = startTSNumImg.getWidth()*String.valueOf( goal[1] ).length()/10+10f+startFontImgs[1].getWidth();
			startFontX[1] = Common.viewWidth/2+startTSWidth/2-startFontImgs[1].getWidth();
			startFontY[1] = Common.viewHeight/2+20;
		}
		
		startTSNumX = Common.viewWidth/2-startTSWidth/2;
		startTSNumY = startFontY[1] + startFontImgs[1].getHeight()/2 - startTSNumImg.getHeight()/2;
		
		startGoX = Common.viewWidth/2-startGoImg.getWidth()/2;
		startGoY = Common.viewHeight/2-startGoImg.getHeight()/2;
		
		
		// Line one enters from above and line two from below.
		startTransY[ 0 ] = -Common.viewHeight;
		startTransY[ 1 ] = Common.viewHeight;
		
		startZoom = 1f;
		
		state = 8;
		startState = 0;
	}

	
	public void leaveStart()
	{
		startFontImgs = null;
		startTSNumImg = null;
		startGoImg = null;
	}

	public void gotoGuide()
	{
		// Hint image pointing at the item button; in classic it points at button 1, one button
		// width further right.
		if( Common.viewHeight==320 )
		{
			if( !bClassic )
			{
				guideImg = XTool.createImage( "ui/touch_it-01.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+20;
			}
			else
			{
				guideImg = XTool.createImage( "ui/touch_it-02.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+20+uiSpeBtnWidth;
			}
			guideY = Common.viewHeight/2-guideImg.getHeight()/2+47;
		}
		else
		{
			if( !bClassic )
			{
				guideImg = XTool.createImage( "ui/touch_it-01.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+45;
			}
			else
			{
				guideImg = XTool.createImage( "ui/touch_it-02.png" );
				guideX = Common.viewWidth/2-guideImg.getWidth()/2+45+uiSpeBtnWidth;
			}
			guideY = Common.viewHeight/2-guideImg.getHeight()/2+70;
		}
		
		state = 14;
	}

	
	public void leaveGuide()
	{
		guideImg = null;
	}

	public void gotoBombGuide( int index, float px, float py )
	{
		// Tutorial for stages 0 and 1: index picks the message, and px and py place the try
		// animation over the fruit or bomb that triggered it.
		this.bGuideIndex = index;
		
		bGuideBgImg = XTool.createImage( true, "ui/messageBg.png" );
		bguideBgCenterX = Common.viewWidth/2;
		// The message box is centred at seven eighths of the height, raised by half its own
		// height; drawBGuide scales it around this centre.
		bguideBgCenterY = Common.viewHeight*7/8 - bGuideBgImg.getHeight()/2;
		bGuideBgX = bguideBgCenterX - bGuideBgImg.getWidth()/2;
		bGuideBgY = bguideBgCenterY - bGuideBgImg.getHeight()/2;
		
		switch( this.bGuideIndex )
		{
		case 0:
			bGuideWordImg = XTool.createImage( true, "ui/jiaocheng01.png" );
			break;
		case 1:
			bGuideWordImg = XTool.createImage( true, "ui/jiaocheng02.png" );
			break;
		case 2:
			bGuideWordImg = XTool.createImage( true, "ui/try.png" );
			break;
		}
		bGuideWordX = bguideBgCenterX - bGuideWordImg.getWidth()/2;
		bGuideWordY = bguideBgCenterY - bGuideWordImg.getHeight()/2;
		
		bGuideBgZoom = 0f;
		
		bGuideAnimationName = "try.am";
		bGuideAnimationFile = new AnimationFile();
		bGuideAnimationFile.load( "ui/"+bGuideAnimationName );
		
		bGuideImageNames = new String[ 2 ];
		bGuideImages = new Bitmap[ 2 ];
		bGuideImageNames[0] = "try-hand.png";
		bGuideImageNames[1] = "try-slash.png";
		
		for( int bgi=0; bgi<bGuideImages.length; bgi++ )
			bGuideImages[ bgi ] = XTool.createImage( true, "ui/"+bGuideImageNames[bgi] );
		
		bGuideActionCount = 0;
		bGuideActionTime = bGuideAnimationFile.getAnimationTime( 0 );
		
		this.bGuideAnimationX = px;
		this.bGuideAnimationY = py;
		
		// The multi-fruit tutorial plays action 1 of the try animation, the others action 0;
		// bGuideActionTime still holds the length of action 0.
		switch( this.bGuideIndex )
		{
		case 0:
			bGuideActionIndex = 0;
			break;
		case 1:
			bGuideActionIndex = 1;
			break;
		case 2:
			bGuideActionIndex = 0;
			break;
		}
		
		bGuideDangerImg = XTool.createImage( true, "ui/danger.png" );
		initBGuideDangerPos();
		bGuideDangerZoom = 0f;
		bGuideDangerState = 0;
		
		bGuideCount = 0;
		
		// Only the bomb tutorial starts with the danger-marker phase; the fruit tutorials go
		// straight to the message box.
		if( this.bGuideIndex==2 )
			bGuideState = 0;
		else
			bGuideState = 1;
		
		state = 16;
	}

	
	private void initBGuideDangerPos()
	{
		// The marker sits 30 px right of the target and jumps between the offsets in
		// bGuideDangerPoints.
		bGuideDangerX = bGuideAnimationX + 30f + bGuideDangerPoints[ bGuideDangerIndex ];
		bGuideDangerY = bGuideAnimationY;
	}

	
	public void leaveBombGuide()
	{
		// Drops the tutorial images and animation; the null checks in drawBGuide skip them
		// afterwards.
		bGuideBgImg = null;
		bGuideWordImg = null;
		bGuideAnimationFile = null;
		bGuideImages = null;
	
		bGuideDangerImg = null;
	}

	
	public boolean conditionJudge()
	{
		// Pass test on the score alone; goal[1] must be loaded, which initCondition does for stage
		// play.
		if( score >= goal[1] )
			return true;
		
		return false;
	}

	
	public void gotoSum( int sumSuc )
	{
		// Ends the round with the result screen for outcome 0 passed, 2 lost with time left or 1
		// lost with time over. Outcomes 1 and 2 show the fail stamp at once, and 1 also starts the
		// count at 100 frames so the full score appears immediately.
		Utilities.closeMusic();
		if( sumSuc==0 )
			sumResult = true;
		else if( 2==sumSuc )
		{
			bSumSp0 = true;
			sumResultShown = true;
		}
		else if( 1==sumSuc )
		{
			bSumSp0 = true;
			sumResultShown = true;
			sumCount = 100;
		}
		
		// Setting all four power-up counters to 250 frames (8250 ms) makes the next cycleSPTime
		// end any black hole, freeze or hot mode, and starts the closing steps of double mode,
		// which add its doubled points.
		blackCount = 250;
		hotCount = 250;
		doubleCount = 250;
		freezeCount = 250;
		
		sumNow = true;
		// loadSumRes also advances stage progress, so it runs after sumResult is set.
		loadSumRes();
		
		if( sumResult )
		{
			// Class is the highest goal tier reached and never drops: with goal[1..3] at 100, 200
			// and 300 and a score of 250, i = 1 and 2 pass and the class becomes 2 unless it is
			// already higher.
			for( int i=1; i<goal.length; i++ )
			{
				if( score>=goal[i] && FruitData.stageClass[stageID]<i )
					FruitData.stageClass[stageID] = i;
			}
			
			// The best score is kept per stage and only rises.
			if( score >= FruitData.stageScore[stageID] )
				FruitData.stageScore[stageID] = score;
		}
		
		
		state = 2;
		Utilities.spPlay( 10, 1f, 1f, 0, 0, 1f );
	}

	
	public void gotoClassicOver()
	{
		// Achievements are checked before the best score is updated, so 11 is given only when the
		// round exactly ties the old best and is not zero.
		cOverNow = true;
		if( score>=100 )
			FruitData.achievement( 0 );
		if( score>=500 )
			FruitData.achievement( 1 );
		if( score>=1000 )
			FruitData.achievement( 2 );
		
		if( score==0 )
			FruitData.achievement( 12 );	// finished with zero points
		else if( score == FruitData.classicScore )
			FruitData.achievement( 11 );	// tied the best score
		if( score >= FruitData.classicScore )
			FruitData.classicScore = score;
		
		loadCOverRes();
		
		state = 6;
		Utilities.spPlay( 10, 1f, 1f, 0, 0, 1f );
	}

	
	public void gotoPause()
	{
		// Each layer starts offset by half a screen (the exit image by its own height), and cycle
		// scales the offset by (4 - pauseCount)/4; on a 480-high view layer 0 goes -240, -180,
		// -120, -60, 0.
		pauseTrans = new float[ 4 ];
		pauseInitTrans = new float[ 4 ];
		
		pauseTrans[ 0 ] = pauseInitTrans[ 0 ]= -Common.viewHeight/2;
		pauseTrans[ 1 ] = pauseInitTrans[ 1 ] = -Common.viewWidth/2;
		pauseTrans[ 2 ] = pauseInitTrans[ 2 ] = Common.viewWidth/2;
		pauseTrans[ 3 ] = pauseInitTrans[ 3 ] = exitHeight;
		
		pauseState = 0;
		state = 5;
	}

	
	public void gotoTimeBtn()
	{
		// Revive panel: stops music, loads its images and positions, and waits in state 10 for
		// handleEvent.
		Utilities.closeMusic();
		timeBgImg = XTool.createImage( "ui/uiTimeBg.png" );
		timeBgX = Common.viewWidth/2-timeBgImg.getWidth()/2;
		timeBgY = Common.viewHeight/2-timeBgImg.getHeight()/2;
		
		// Stages and classic use different wording images on the panel.
		if( !bClassic )
			timeWordImg = XTool.createImage( "ui/uiTimeWord1.png" );
		else
			timeWordImg = XTool.createImage( "ui/uiTimeWord0.png" );
		timeWordX = timeBgX;
		timeWordY = timeBgY;
		
		timeBtnImgs = new Bitmap[ 2 ];
		for( int i=0; i<timeBtnImgs.length; i++ )
			timeBtnImgs[ i ] = XTool.createImage( "ui/uiTimeBtn"+i+".png" );

		
		this.timeBtnWidth = timeBtnImgs[ 0 ].getWidth();
		this.timeBtnHeight = timeBtnImgs[ 0 ].getHeight();
		
		if( Common.viewHeight == 320 )
		{
			this.timeBtnX = this.timeBgX
				+ this.timeBgImg.getWidth()/2 - timeBtnWidth/2;
			this.timeBtnY = this.timeBgY + 180;
			
			this.timeXWidth = 25;
			this.timeXHeight = 25;
			this.timeXX = Common.viewWidth/2+115;
			this.timeXY = Common.viewHeight/2-105;
			
			this.timeNumX = this.timeBgX + 230;
			this.timeNumY = this.timeBgY + 125;
		}
		else
		{
			this.timeBtnX = this.timeBgX
				+ this.timeBgImg.getWidth()/2 - timeBtnWidth/2;
			this.timeBtnY = this.timeBgY + 286;
			
			this.timeXWidth = 40;
			this.timeXHeight = 40;
			this.timeXX = Common.viewWidth/2+189;
			this.timeXY = Common.viewHeight/2-165;
			
			this.timeNumX = this.timeBgX + 370;
			this.timeNumY = this.timeBgY + 200;
		}
		
		state = 10;
	}

	
	public void leaveTimeBtn()
	{
		// Drops the panel images; timeWordImg stays, but drawTimeBtn runs only in state 10.
		timeBgImg = null;
		timeBtnImgs = null;
	}

	
	// keeps at most five juices, dropping the oldest first
	public void addJuice( Juice j )
	{
		while( juiceSet.size()>=5 )
			juiceSet.removeElementAt( 0 );
		
		juiceSet.addElement( j );
	}

	
	public void addCombo( Combo c )
	{
		comboSet.addElement( c );
	}

    
	public void addComboLevel( ComboLevel cl )
	{
	    comboLevelSet.addElement( cl );
	}

	
	public void addStarEffect( StarEffect se )
	{
		starEffectSet.addElement( se  );
	}

	
	public void addJuiceBall( JuiceBall jb )
	{
		juiceBallSet.addElement( jb );
	}

	
	public void addLitchiBomb( LitchiBomb lb )
	{
		litchiBombSet.addElement( lb );
	}

	
	public void addCutFruit( EnemyCutFruit ecf )
	{
		cutFruitSet.addElement( ecf );
	}

	
	public void addStakes( Stakes s )
	{
		stakesSet.addElement( s );
	}

	
	public void addSPShow( SPShow s )
	{
		spShowSet.addElement( s );
	}

	
	public void addOneStarEffect( OneStarEffect ose )
	{
		oneStarEffectSet.addElement( ose );
	}

	
	public void addXEffect( XEffect xe )
	{
		xEffectSet.addElement( xe );
	}

	
	public void addNumEffect0( NumEffect0 ne0 )
	{
		numEffect0Set.addElement( ne0 );
	}

	
	public void addNumEffect1( NumEffect1 ne1 )
	{
		numEffect1Set.addElement( ne1 );
	}

	
	public void addBombLeft( BombLeft bl )
	{
		bombLeftSet.addElement( bl );
	}

	
	public void addBlackParticle( BlackParticle bp )
	{
		bParticleSet.addElement( bp );
	}

	
	// shows a new special item and moves the shown ones to their slots
	public void addSPShow( int spType )
	{
		// With two banners shown, the new one takes slot 2 and the others move to 0 and 1; with
		// three already shown no case matches and nothing is added.
		int spSize = spShowSet.size();
		switch( spSize )
		{
		case 0:
		{
			SPShow s = new SPShow( this, spImgs[spType], spType, spXs[1], spYs[1] );
			addSPShow( s );
			break;
		}
		case 1:
		{
			SPShow s0 = spShowSet.elementAt( 0 );
			s0.setPos( spXs[3], spYs[3] );
			SPShow s1 = new SPShow( this, spImgs[spType], spType, spXs[4], spYs[4] );
			addSPShow( s1 );
			break;
		}
		case 2:
		{
			SPShow s00 = spShowSet.elementAt( 0 );
			s00.setPos( spXs[0], spYs[0] );
			SPShow s01 = spShowSet.elementAt( 1 );
			s01.setPos( spXs[1], spYs[1] );
			SPShow s02 = new SPShow( this, spImgs[spType], spType, spXs[2], spYs[2] );
			addSPShow( s02 );
			break;
		}
		}
	}

	// vector cycle----------------------------------------
	private void cycleNumEffect0Set()
	{
		NumEffect0 ne0;
		for( int i=0; i<numEffect0Set.size(); i++ )
		{
			ne0 = numEffect0Set.elementAt( i );
			if( !ne0.isDead() )
			{
				ne0.cycle();
				if( !ne0.isInView(
						-50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
				{
					ne0.die();
				}
			}
			else
			{
				// Objects are removed one frame after die is called, and --i keeps the element
				// that shifts into slot i from being skipped. The other cycle*Set methods follow
				// the same pattern and cull anything 50 px past the view edges.
				numEffect0Set.removeElementAt( i );
				--i;
			}
		}
	}

	private void cycleNumEffect1Set()
	{
		NumEffect1 ne1;
		for( int i=0; i<numEffect1Set.size(); i++ )
		{
			ne1 = numEffect1Set.elementAt( i );
			if( !ne1.isDead() )
			{
				ne1.cycle();
				if( !ne1.isInView(
						-50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
				{
					ne1.die();
				}
			}
			else
			{
				numEffect1Set.removeElementAt( i );
				--i;
			}
		}
	}

	private void cycleBombLeftSet()
	{
		BombLeft bl;
		for( int i=0; i<bombLeftSet.size(); i++ )
		{
			bl = bombLeftSet.elementAt( i );
			if( !bl.isDead() )
			{
				bl.cycle();
				if( !bl.isInView(
						-50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
				{
					bl.die();
				}
			}
			else
			{
				bombLeftSet.removeElementAt( i );
				--i;
			}
		}
	}

	private void cycleBParticleSet()
	{
		BlackParticle bp;
		for( int j=0; j<bParticleSet.size(); j++ )
		{
			bp = this.bParticleSet.elementAt( j );
			if( bp.isDead() )
			{
				bParticleSet.removeElementAt( j );
				j--;
			}
			else
			{
				bp.cycle();
				
				// While the black hole is active, particles it reaches die.
				if( bBlack && blackHole.isInBlackHole( bp.posX, bp.posY,
						bp.getWidth(), bp.getHeight() ) )
					bp.die();
				
				if( !bp.isInView( -50, -50,
						Common.viewWidth+100, Common.viewHeight+100 ) )
					bp.die();
			}
		}
	}

	
	private void cycleJuiceSet()
	{
		Juice j;
		for( int i=0; i<juiceSet.size(); i++ )
		{
			j = juiceSet.elementAt( i );
			if( !j.isDead() )
			{
				j.cycle();
				if( !j.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					j.die();
			}
			else
			{
				juiceSet.removeElementAt( i );
				--i;
			}
		}
	}

	
	private void cycleStarEffectSet()
	{
		StarEffect se;
		for( int i=0; i<starEffectSet.size(); i++ )
		{
			se = starEffectSet.elementAt( i );
			if( !se.isDead() )
			{
				se.cycle();
				if( !se.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					se.die();
			}
			else
			{
				starEffectSet.removeElementAt( i );
				--i;
			}
		}
	}

	
	private void cycleJuiceBallSet()
	{
		JuiceBall jb;
		for( int i=0; i<juiceBallSet.size(); i++ )
		{
			jb = juiceBallSet.elementAt( i );
			if( !jb.isDead() )
			{
				jb.cycle();
				if( !jb.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					jb.die();
			}
			else
			{
				juiceBallSet.removeElementAt( i );
				--i;
			}
			
		}
	}

	
	private void cycleLitchiBombSet()
	{
		LitchiBomb lb;
		for( int i=0; i<litchiBombSet.size(); i++ )
		{
			lb = litchiBombSet.elementAt( i );
			if( !lb.isDead() )
			{
				lb.cycle();
				if( !lb.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					lb.die();
			}
			else
			{
				litchiBombSet.removeElementAt( i );
				--i;
			}
			
		}
	}

	
	private void cycleComboSet()
	{
		Combo c;
		for( int i=0; i<comboSet.size(); i++ )
		{
			c = comboSet.elementAt( i );
			if( !c.isDead() )
			{
				c.cycle();
				if( !c.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
					c.die();
			}
			else
			{
				comboSet.removeElementAt( i );
				--i;
			}
			
		}
	}

	
	private void cycleComboLevelSet()
	{
        ComboLevel cl;
        for( int i=0; i<comboLevelSet.size(); i++ )
        {
            cl = comboLevelSet.elementAt( i );
            if( !cl.isDead() )
            {
                cl.cycle();
                if( !cl.isInView( -50, -50, Common.viewWidth+100, Common.viewHeight+100 ) )
                    cl.die();
            }
            else
            {
                comboLevelSet.removeElementAt( i );
                --i;
            }

        }
    }

	
	
	private void cyclePlayer(){
		// Moves the blade first, then tests it against every live enemy; fruit and bombs use
		// different hit boxes and have different outcomes.
		player.cycle();
		for (int j = 0; j < enemySet.size(); j++) {
			EnemyFruit e=enemySet.elementAt(j);
			if(e.isDead()){
				continue;
			}
			// Types 18, 22 and 24 are bombs and are hit-tested on the body rectangle of their
			// animation's first frame; everything else uses its full image box.
			if(e.getEnemyType()!=18 && e.getEnemyType()!=22 && e.getEnemyType()!=24){
				if(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight())){
					// Stage 0 tutorial: a cut during phase 2 ends it with a praise pop-up and
					// returns to play; a cut outside the tutorial marks both fruit tutorials done,
					// so they no longer trigger.
					if(stageID==0){
						if(state==16){
							if(bGuideState==2){
								leaveBombGuide();
								NumEffect1 ne1=new NumEffect1(goodImgs[bGuideIndex],e.posX,e.posY);
								addNumEffect1(ne1);
								Utilities.startMusic();
								state=0;
							}
						}else{
							FruitData.bSingleGuide=true;
							FruitData.bMultiGuide=true;
						}
					}
					Utilities.spPlay(XTool.getNextRnd(31, 33), 1f, 1f, 0, 0, 1f);
					// The first cut opens the combo window; later cuts within it only add to
					// combo.
					if(cbCount==0){
						cbCount=1;
					}
					diffEnemyDie(e);
					
					// Sword 0 or 4 turns a type 15 fruit into a litchi bomb: a flash now, and
					// cycle cuts every fruit on screen 200 ms later.
					if((bSword[0]||bSword[4]) && e.getEnemyType()==15){
						bLitchiBomb=true;
						bgAlpha=0.4f;
						LitchiBomb lb=new LitchiBomb(this,litchiBombImg,litchiBombBallImgs,e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
						addLitchiBomb(lb);
					}
					// Sword 0 or 3 makes a type 19 fruit give a life in classic or two seconds on
					// stages.
					if((bSword[0]||bSword[3]) && e.getEnemyType()==19){
						bgAlpha=0.4f;	
						if(bClassic){
							addHp(1);
						}else{
							NumEffect1 ne1=new NumEffect1(bonusImgs1,e.posX,e.posY);
							addNumEffect1(ne1);	
							addTime(2);
						}
					}
					
					combo++;
					comboX=e.posX;
					comboY=e.posY;
					
					// addCutFruit skips the halves for the sword specials and the black-hole
					// fruit; juice always splashes.
					addCutFruit(e);
					addJuice(e);
					
					// Per-type kill count for this round; addEnemyDieNum adds to the lifetime
					// total.
					enemyDieNum[e.getEnemyType()]++;
					addEnemyDieNum();
					e.die();
				}
			}else{
				Rectangle eBody=e.animationFile.getFrame(0).bodyRect;
				if(player.getRectIntersected(e.posX+eBody.x, e.posY+eBody.y, eBody.width, eBody.height)){
					// On stage 1 bombs cannot be hit before the bomb tutorial has triggered; the
					// return also skips every later enemy for this frame.
					if(stageID==1 && !FruitData.bBombGuide){
						return;
					}
					Utilities.spPlay(XTool.getNextRnd(31, 33), 1f, 1f, 0, 0, 1f);
					if(bSword[0]){
						// bomb sword: the bomb is knocked away instead of exploding
						if(!e.isbFly()){
							// isbFly keeps a bomb already knocked away from counting again; each
							// knock adds to cutBombNum and to enemyDieNum.
							cutBombNum++;
							if(cutBombNum>=10){
								FruitData.achievement(28);
							}
							Utilities.spPlay(14, 1f, 1f, 0, 0, 1f);
							enemyDieNum[e.getEnemyType()]++;
							bSwordBomb=true;
							bSwordBombWhite=true;
							// Knock velocity is 50 along the blade angle, rounded. At 90 degrees
							// the cosine term rounds to 0, so speedX becomes 10 and speedY 50, and
							// the bomb still moves sideways.
							float spx=Math.round(50f*FloatMath.cos((float)(player.getAngle()*Math.PI/180.0)));
							float spy=Math.round(50f*FloatMath.sin((float)(player.getAngle()*Math.PI/180.0)));
							if(spx==0){
								spx=10;
							}
							e.setSpeedX(spx);
							e.setSpeedY(spy);
							e.setbFly(true);
						}
					}else if(bSword[2]){
						// super sword: a limited number of bombs can be knocked away
						if(!e.isbFly()){
							// Sword 2: with the normal allowance of 3, a pop-up shows the knocks
							// left, 2, 1 and 0, on the first three hits.
							if(swordBombTotal==3){
								switch(swordBombNum){
								case 0:
									addBombLeft(new BombLeft(2,e.posX,e.posY));
									break;
								case 1:
									addBombLeft(new BombLeft(1,e.posX,e.posY));
									break;
								case 2:
									addBombLeft(new BombLeft(0,e.posX,e.posY));
									break;
								default:
									break;
								}
							}
							swordBombNum++;
							// Beyond the allowance the bomb goes off as with no special sword;
							// before the bomb tutorial the allowance is 999.
							if(swordBombNum>swordBombTotal){
								if(e.getAction()==0){
									bShake=true;
									enemyDieNum[e.getEnemyType()]++;
									if(e.getEnemyType()==18){
										bombType=0;
										Utilities.spPlay(49, 1f, 1f, 0, 0, 1f);
										e.setAction((byte)1);
									}else if(e.getEnemyType()==22){
										bombType=1;
										Utilities.spPlay(13, 1f, 1f, 0, 0, 1f);
										NumEffect1 ne1=new NumEffect1(deBonusImgs0,e.posX,e.posY);
										addNumEffect1(ne1);
										score+=e.getScore();
										if(score<=0){
											score=0;
										}
										bgAlpha=0.8f;
										setbWhiteScreen(true);
										e.die();
									}else if(e.getEnemyType()==24){
										bombType=2;
										Utilities.spPlay(13, 1f, 1f, 0, 0, 1f);
										NumEffect1 ne1=new NumEffect1(deBonusImgs1,e.posX,e.posY);
										addNumEffect1(ne1);
										time-=10;
										if(time<=0){
											time=0;
										}
										bgAlpha=0.8f;
										setbWhiteScreen(true);
										e.die();
									}
									// State 1 holds the field still except an exploding type 18,
									// drops the combo and ends every power-up; initEnemyTrack
									// undoes the hot and black-hole overrides.
									state=1;
									combo=0;
									comboCount=0;
									comboLevel=0;
									bFreezed=false;
									bHot=false;
									initEnemyTrack();
									bDouble=false;
									scoreDouble=0;
									freezeCount=0;
									hotCount=0;
									doubleCount=0;
								}
							}else{
								// The stage 1 tutorial ends when the bomb is knocked away during
								// phase 2.
								if(stageID==1 && state==16 && bGuideState==2){
									leaveBombGuide();
									NumEffect1 ne1=new NumEffect1(goodImgs[bGuideIndex],e.posX,e.posY);
									addNumEffect1(ne1);
									Utilities.startMusic();
									state=0;
								}
								Utilities.spPlay(14, 1f, 1f, 0, 0, 1f);
								enemyDieNum[e.getEnemyType()]++;
								addBombDieNum();
								bSwordBomb=true;
								bSwordBombWhite=true;
								float spx=Math.round(50f*FloatMath.cos((float)(player.getAngle()*Math.PI/180.0)));
								float spy=Math.round(50f*FloatMath.sin((float)(player.getAngle()*Math.PI/180.0)));
								if(spx==0){
									spx=10;
								}
								e.setSpeedX(spx);
								e.setSpeedY(spy);
								e.setbFly(true);
							}
						}
					}else if(e.getAction()==0){
						// Action 0 means the bomb has not yet been set off, so a second hit on an
						// exploding bomb does nothing.
						bShake=true;
						enemyDieNum[e.getEnemyType()]++;
						addBombDieNum();
						// Type 18 plays its explosion (action 1) and stays; types 22 and 24 apply
						// their penalty, clamp the score or time at 0, flash white and die at
						// once.
						if(e.getEnemyType()==18){
							bombType=0;
							Utilities.spPlay(49, 1f, 1f, 0, 0, 1f);
							e.setAction((byte)1);
						}else if(e.getEnemyType()==22){
							bombType=1;
							Utilities.spPlay(13, 1f, 1f, 0, 0, 1f);
							NumEffect1 ne1=new NumEffect1(deBonusImgs0,e.posX,e.posY);
							addNumEffect1(ne1);
							score+=e.getScore();
							if(score<=0){
								score=0;
							}
							bgAlpha=0.8f;
							setbWhiteScreen(true);
							e.die();
						}else if(e.getEnemyType()==24){
							bombType=2;
							Utilities.spPlay(13, 1f, 1f, 0, 0, 1f);
							NumEffect1 ne1=new NumEffect1(deBonusImgs1,e.posX,e.posY);
							addNumEffect1(ne1);
							time-=10;
							if(time<=0){
								time=0;
							}
							bgAlpha=0.8f;
							setbWhiteScreen(true);
							e.die();
						}
						state=1;
						combo=0;
						comboCount=0;
						comboLevel=0;
						bFreezed=false;
						bHot=false;
						initEnemyTrack();
						bDouble=false;
						scoreDouble=0;
						freezeCount=0;
						hotCount=0;
						doubleCount=0;
					}
				}
			}
		}
	}

	
	
	public void  black(){
		// Starting or restarting the black hole resets its 3 s timer, switches to pattern 14 (16
		// to 20 spawns 50 to 100 ms apart) and clears the cooldown by setting the count to 1000
		// after changeCreateType has reset it.
		if(!bBlack){
			bBlack=true;
		}
		enemyCreateRow=0;
		enemyCreateType=changeCreateType(14);	
		enemyCreateCoolingCount=1000;	
		blackCount=0;
	}

	
	
	private void addBombDieNum(){
		// Counts bombs of all three kinds cut or knocked this round; five or more give achievement
		// 16.
		if(enemyDieNum[18]+enemyDieNum[22]+enemyDieNum[24]>=5){
			FruitData.achievement(16);
		}
	}

	
	private void addEnemyDieNum(){
		// Lifetime cut total across rounds; each call grants only the highest tier reached, so at
		// 1500 a call gives achievement 5 and the lower tiers come from earlier calls.
		FruitData.enemyDieNum++;
		
		if(FruitData.enemyDieNum >= 10000){
			FruitData.achievement(7);
		}else if(FruitData.enemyDieNum>= 1000){
			FruitData.achievement(5);
		}else if(FruitData.enemyDieNum>= 100){
			FruitData.achievement(3);
		}
	}

	
	public void diffEnemyDie(EnemyFruit e){
		// Pop-up image chosen by the fruit's point value; other values show no pop-up.
		if(e.getScore()==3){
			NumEffect0 ne0=new NumEffect0(bonusImgs0[0],e.posX, e.posY);
			addNumEffect0(ne0);
		}else if(e.getScore()==5){
			NumEffect0 ne0=new NumEffect0(bonusImgs0[1],e.posX, e.posY);
			addNumEffect0(ne0);
		}else if(e.getScore()==10){
			NumEffect0 ne0=new NumEffect0(bonusImgs0[2],e.posX, e.posY);
			addNumEffect0(ne0);
		}
		
		// Points go to scoreDouble while double is on, to be doubled when it ends.
		if(bDouble){
			scoreDouble+=  e.getScore();
		}else{
			score+=  e.getScore();
		}
		
		Utilities.spPlay(e.getSoundType(), 1f, 1f, 0, 0, 1f);
		
		// Type 4 freezes, 5 starts hot mode, 9 starts double, 23 opens the black hole.
		if(e.getEnemyType()==4){
			freeze();
		}else if(e.getEnemyType()==5){
			hot();
		}else if(e.getEnemyType()==9){
			doubleScore();
		}else if(e.getEnemyType()==23){
			black();
		}
	}

	
	public void doubleScore(){
		// The first activation starts scoreDouble at 0 and slides the panel in; a repeat only
		// restarts the timers below.
		if(!bDouble){
			scoreDouble=0;
			bDouble=true;
			
			addSPShow(0);
			initUIDoublePos();
			uiDoubleCount=0;
			if(uiDoubleTarY!=0){
				uiDoubleTarY=0;
			}
		}
		// Any power-up restarts all three timers, so a new one also lengthens those still running.
		freezeCount = 0;
		hotCount    = 0;
		doubleCount = 0;
	}

	
	public void hot(){
		if(!bHot){
			// changeCreateType(6) sets a fast wave of 8 to 10 and, with bHot set, returns 6 from
			// hotEnemyType, so hot waves follow until hot mode ends.
			bHot=true;
			addSPShow(1);
			enemyCreateRow  = 0;
			enemyCreateType =changeCreateType(6);
		}
		freezeCount = 0;
		hotCount    = 0;
		doubleCount = 0;
	}

	
	public void freeze(){
		// While frozen the clock stops, and spawning continues even at 0 seconds.
		if(!bFreezed){
			bFreezed=true;
			addSPShow(2);
		}
		
		freezeCount=0;
		hotCount=0;
		doubleCount=0;
	}

	
	
	public void addCombo(){		
		// Chains of fewer than three fruit score nothing. A chain scores one point per fruit up to
		// 10, so four fruit give 4 points and raise comboLevel by one.
		if(combo>=3){
			
			if(combo>=10){
				combo=10;
			}
			if(bDouble){
				scoreDouble+=combo;
			}else{
				score+=combo;	
			}
			
			comboLevel++;
			comboCount=0;
			// comboTier is -1 for combo levels 1 and 2, so the default case below plays sound 79. The
			// bonus table is only indexed when comboLevel%3==0, where comboTier is at least 0. For
			// example, level 3 gives comboTier 0 and a bonus of 5; level 30 and above give comboTier 9 and a
			// bonus of 50.
			int comboTier=comboLevel/3-1;
			if(comboTier>=9){
				comboTier=9;
			}
			
			if(comboLevel%3==0){
				if(bDouble){
					scoreDouble+=comboLevelBonus[comboTier];
				}else{
					score+=comboLevelBonus[comboTier];
				}
				
				Utilities.spPlay(comboTier+89, 1f, 1f, 0, 0, 1f);
				ComboLevel clevel=new ComboLevel(comboTier);
				addComboLevel(clevel);
				
				if(bClassic && comboTier==9){
					FruitData.achievement(10);
				}
				
				if(comboTier>=9){
					FruitData.achievement(26);
				}else if(comboTier>=5){
					FruitData.achievement(25);
				}else if(comboTier>=2){
					FruitData.achievement(24);
				}
					
			}
			
			switch(comboTier){
			case 9:
				Utilities.spPlay(88, 1f, 1f, 0, 0, 1f);
				break;
			default:
				Utilities.spPlay(comboTier+80, 1f, 1f, 0, 0, 1f);
				break;
			}
			
			// The combo pop-up appears where the last fruit of the chain was cut.
			Combo c=new Combo(combo,comboX,comboY);
			addCombo(c);
			
			if(combo==10){
				FruitData.achievement(15);
			}
			
		}
		// Reset after every chain, scored or not.
		combo=0;
	}

	
	private void addJuice(EnemyFruit e){
		// Juice particles follow the blade angle. jcType picks sound 34 or 35, or sound 36 or 37,
		// and one roll in five adds sound 53.
		JuiceBall jb=new JuiceBall(this,e.getJuiceType(),player.getAngle(),e.posX,e.posY);
		addJuiceBall(jb);
		int jcType=XTool.getNextRnd(0, 1);
		Utilities.spPlay(XTool.getNextRnd(jcType*2+34, jcType*2+35), 1f, 1f, 0, 0, 1f);
		if(XTool.getNextRnd(0, 4)==0){
			Utilities.spPlay(53, 1f, 1f, 0, 0, 1f);
		}
		Juice jc=new Juice(e.getJuiceType(),e.posX+e.getWidth()/2,e.posY+e.getHeight()/2,player.getAngle(),jcType);
		addJuice(jc);
	}

	
	private void addCutFruit(EnemyFruit e){
		// no cut halves for a litchi bomb or time fruit cut with their sword, nor for the black hole
		if((!bSword[0]&&!bSword[4] || e.getEnemyType()!=15)
				&& (!bSword[0]&&!bSword[3] || e.getEnemyType()!=19)
				&& e.getEnemyType()!=23){
			EnemyCutFruit ecfL=new EnemyCutFruit(this,e.getEnemyType(),false,player.getAngle(),e.posX,e.posY,e.getSpeedX(),e.getSpeedY());
			EnemyCutFruit ecfR=new EnemyCutFruit(this,e.getEnemyType(),true,player.getAngle(),e.posX,e.posY,e.getSpeedX(),e.getSpeedY());
			addCutFruit(ecfL);
			addCutFruit(ecfR);
		}
	}

	
	private void cycleEnemy(){
		for (int i = 0; i < enemySet.size(); i++) {
			EnemyFruit e=enemySet.elementAt(i);
			if(e.isDead()){
				enemySet.remove(i);
				i--;
			}else{
				// During the blast only the exploding type 18 bomb moves; everything else holds
				// still.
				if(state==1){
					if(e.getEnemyType()==18 && e.getAction()==1){
						e.cycle();
					}
				}else{
					e.cycle();
				}
				
				// The black hole swallows bombs with no penalty and takes fruit with full scoring
				// and juice but no halves.
				if(bBlack){
					if(e.getEnemyType()==18 || e.getEnemyType()==22 || e.getEnemyType()==24){
						Rectangle eBody=e.animationFile.getFrame(0).bodyRect;
						if(blackHole.isInBlackHole(e.posX+eBody.x,e.posY+eBody.y, eBody.width, eBody.height)){
							enemyDieNum[e.getEnemyType()]++;
							
							e.die();
						}
					}else if(blackHole.isInBlackHole(e.posX, e.posY, e.getWidth(), e.getHeight())){
						
						if(cbCount==0){
							cbCount=1;
						}
						diffEnemyDie(e);
						
						if((bSword[0]||bSword[4]) && e.getEnemyType()==15){
							bLitchiBomb=true;
							bgAlpha=0.4f;
							LitchiBomb lb=new LitchiBomb(this,litchiBombImg,litchiBombBallImgs,e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
							addLitchiBomb(lb);	
						}
						if((bSword[0]||bSword[3]) && e.getEnemyType()==19){
							bgAlpha=0.4f;	
							if(bClassic){
								addHp(1);
							}else{
								NumEffect1 ne1=new NumEffect1(bonusImgs1,e.posX,e.posY);
								addNumEffect1(ne1);	
								addTime(2);
							}
						}
						
						combo++;	
						
						comboX=e.posX;
						comboY=e.posY;
						
						addJuice(e);
						
						enemyDieNum[e.getEnemyType()]++;
						
						addEnemyDieNum();
						e.die();
					}
					
				}
				
				
				// Tutorials trigger on the first type 1 fruit and then type 12 fruit on stage 0,
				// and on the first type 22 bomb on stage 1, once the object's speedY has reached
				// -8 or more, near the top of its arc.
				if(stageID==0){
					if(!FruitData.bSingleGuide){
						if(e.getEnemyType()==1){
							if (e.getSpeedY() >= -8) {
								gotoBombGuide(0, e.posX + e.getWidth() / 2, e.posY
										+ e.getHeight() / 2);
								Utilities.pauseMusic();
								FruitData.bSingleGuide = true;
							}
						}
					}else{
						if(!FruitData.bMultiGuide){
							if (e.getEnemyType() == 12) {
								if (e.getSpeedY() >= -8) {
	
									gotoBombGuide(1, e.posX + e.getWidth() / 2, e.posY
											+ e.getHeight() / 2);
									Utilities.pauseMusic();
									FruitData.bMultiGuide = true;
								}
							}
						}
					}
				}else if(stageID==1){
					if(!FruitData.bBombGuide){
						if (e.getEnemyType() == 22) {
							
							if (e.getSpeedY() >= -8) {
								gotoBombGuide(2, e.posX, e.posY);
								Utilities.pauseMusic();
								FruitData.bBombGuide = true;
							}
						}
					}
					
					// On stage 1 a type 23 fruit opens the black hole by itself once it starts
					// falling.
					if(e.getEnemyType()==23 && e.getSpeedY()>=0){
						black();
					}
				}

				
				// Leaving the view costs a life in classic for anything but a type 18 bomb; at 0
				// lives the revive panel opens unless the classic result is already up.
				if(!e.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					if(e.getEnemyType()!=18 && bClassic){
						XEffect xe=new XEffect(uiXImgs[2],e.posX,Common.viewHeight-uiXImgs[2].getHeight());
						addXEffect(xe);
						Utilities.spPlay(58, 1f, 1f, 0, 0, 1f);
						hp--;
						if(hp<=0){
							hp=0;
							if(state!=6){
								gotoTimeBtn();
							}
							
						}
					}
					
					enemyDropNum[e.getEnemyType()]++;
					e.die();
				}
			}
		}
	}

    //-----------------------------------------------------------------------------

    /**
     * time增加，并检测边界
     */
    private void addTime(int t) {
        // 59 seconds plus 2 gives 60, the cap.
        time += t;
        if (time >= 60) {
            time = 60;
        }
    }

    /**
     * 碎水果处理
     */
    private void cycleEnemyCutFruit() {
        for (int i = 0; i < cutFruitSet.size(); i++) {
            EnemyCutFruit ecf = cutFruitSet.elementAt(i);
            if (ecf.isDead()) {
                cutFruitSet.removeElementAt(i);//如果该水果标志已经死掉了，那么删除它
                i--;
            } else {
                ecf.cycle();//时间增长
                if (bBlack) {//如果黑洞有效
                    if (blackHole.isInBlackHole(ecf.posX, ecf.posY, ecf.getWidth(), ecf.getHeight())) {//如果在黑洞内
                        ecf.die();//死掉了
                    }
                }
                if (!ecf.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)) {//如果超出视野范围
                    ecf.die();
                }
            }
        }
    }

    /**
     * 飞镖处理
     */
    private void cycleStakes() {
        for (int i = 0; i < stakesSet.size(); i++) {
            Stakes s = stakesSet.elementAt(i);
            if (!s.isDead()) {//如果活着
                s.cycle();
                for (int j = 0; j < enemySet.size(); j++) {
                    int eWidth, eHeight;
                    EnemyFruit e = enemySet.elementAt(j);
                    // Power-up fruit and the black-hole fruit pass through stakes.
                    if (e.getEnemyType() == 23 || e.getEnemyType() == 5 || e.getEnemyType() == 4 || e.getEnemyType() == 9) {
                        continue;
                    }
                    eWidth = e.getWidth();
                    eHeight = e.getHeight();
                    int hitS;
                    //判断是否点中
                    if (e.getEnemyType() == 18 || e.getEnemyType() == 22 || e.getEnemyType() == 24) {
                        Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
                        hitS = s.hitStakes(e.posX + eBody.x, e.posY + eBody.y, eBody.width, eBody.height);
                    } else {
                        // Fruit use the middle half of their image for the bounce test, inset a
                        // quarter on each side.
                        hitS = s.hitStakes(e.posX + eWidth / 4, e.posY + eHeight / 4, eWidth / 2, eHeight / 2);
                    }
                    switch (hitS) {//根据反弹信息对速度值进行改变
                        case 0:
                            // Each result forces one velocity component to a sign and keeps 90% of
                            // its size: a speedX of 10 with result 0 becomes -9; any other result
                            // leaves the speed alone.
                            e.setSpeedX(-XTool.getAbs(e.getSpeedX()) * 0.9f);
                            break;
                        case 1:
                            e.setSpeedY(-XTool.getAbs(e.getSpeedY()) * 0.9f);
                            break;
                        case 2:
                            e.setSpeedX(XTool.getAbs(e.getSpeedX()) * 0.9f);
                            break;
                        case 3:
                            e.setSpeedY(XTool.getAbs(e.getSpeedY()) * 0.9f);
                            break;
                    }
                }
                if (!s.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)) {
                    s.die();
                }
            } else {//死了，就直接删了
                stakesSet.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * SPShow处理
     */
    private void cycleSPShow() {
        for (int i = 0; i < spShowSet.size(); i++) {
            SPShow s = spShowSet.elementAt(i);
            if (s.isDead()) {
                spShowSet.removeElementAt(i);
                i--;
            } else {
                s.cycle();
                if (!s.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)) {
                    s.die();
                }
            }
        }
    }

    /**
     * BeFruitDead_魔法球Effect处理
     */
    private void cycleOneStarEffect() {
        for (int i = 0; i < oneStarEffectSet.size(); i++) {
            OneStarEffect ose = oneStarEffectSet.elementAt(i);
            if (ose.isDead()) {
                oneStarEffectSet.removeElementAt(i);
                i--;
            } else {
                ose.cycle();
                if (!ose.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)) {
                    ose.die();
                }
            }
        }
    }

    /**
     * 普通水果打中的特效处理
     */
    private void cycleXEffectSet() {
        for (int i = 0; i < xEffectSet.size(); i++) {
            XEffect xe = xEffectSet.elementAt(i);
            if (xe.isDead()) {
                xEffectSet.removeElementAt(i);
                i--;
            } else {
                xe.cycle();
                if (!xe.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)) {
                    xe.die();
                }
            }
        }
    }

    /**
     * 处理敌人制造
     */
    private void cycleEnemyCreate() {
        //如果计时器停止&幻影分身&火爆结束则无法完整执行
        if ((time > 0 || bFreezed) && !sumNow && !cOverNow) {
            //如果开启专用关卡                     
            if (bSet) {
                // Scripted stages release whole rows from enemyGroup; a row's first entry holds
                // its delay in ms at column 0, and every entry holds x, y, speedX, speedY and type
                // in columns 1 to 5.
                if (!bSpeOver) {
                    enemyCreateCoolingCount++;
                    // The row fires on the first frame whose count*33 exceeds the delay: 1000 ms
                    // fires on frame 31.
                    int eccc = enemyCreateCoolingCount * 33;
                    if (eccc <= enemyGroup[setEnemyCreateRow][0][0]) {
                        return;
                    }
                    int enemyNum = enemyGroup[setEnemyCreateRow].length;
                    for (int i = 0; i < enemyNum; i++) {
                        int eType = (int) enemyGroup[setEnemyCreateRow][i][5];
                        float x = enemyGroup[setEnemyCreateRow][i][1];
                        float y = enemyGroup[setEnemyCreateRow][i][2];
                        float speedX = enemyGroup[setEnemyCreateRow][i][3];
                        float speedY = enemyGroup[setEnemyCreateRow][i][4];
                        addEnemy(eType, x, y, speedX, speedY);
                    }
                    setEnemyCreateRow++;
                    enemyCreateCoolingCount = 0;
                    // After the last row stage 0 switches to random waves; other scripted stages
                    // spawn nothing more until reborn clears bSpeOver.
                    if (setEnemyCreateRow >= enemyGroup.length) {
                        //专用关卡结束
                        bSpeOver = true;
                        if (stageID == 0) {
                            bSet = false;
                            return;
                        }
                    }
                    return;
                }
            } else {//不是专用关卡
                // Random waves: frames are counted until the cooldown passes, then spawns fire on
                // ticks spaced by enemyCreateTime within 20%; a 400 ms time fires after 10 to 15
                // frames.
                enemyCreateCoolingCount++;
                int eccc = enemyCreateCoolingCount * 33;
                // The cooldown count resets only in changeCreateType and black, so each new wave
                // waits out enemyCreateCoolingTime before its first spawn.
                if (eccc > enemyCreateCoolingTime) {
                    enemyCreateCount++;
                    int ct = enemyCreateCount * 33;
                    //如果满足计数器判定
                    if (ct >= XTool.getNextRnd((int) (enemyCreateTime * 0.8f), (int) (enemyCreateTime * 1.2f))) {
                        enemyCreateCount = 0;
                        addEnemy();//投放敌人
                        addBomb();//投放炸弹
                        addSpeEnemy();//投放特殊敌人
                        if (enemyCreateRow >= enemyCreateMax) {//如果该波敌人已经投放完成
                            enemyCreateRow = 0;
                            bEnemyCreateSp = false;
                            //切换下一波敌人
                            enemyCreateType = changeCreateType(enemyCreateType);
                        }
                    }
                }
            }
        }
    }

    /**
     * 按当前出现模式设定下一波的密度上限和时间，返回下一波的出现模式
     */
    private int changeCreateType(int cType) {
        enemyCreateCoolingCount = 0;//敌人生成计时器重置
        // Simple patterns set one wave and fall through to a random next pattern; 7, 8 and 13
        // return themselves for ecMax sub-waves first.
        switch (cType) {
            case 0:
                enemyCreateMax = XTool.getNextRnd(3, 5);
                enemyCreateTime = XTool.getNextRnd(300, 500);
                break;
            case 1:
                enemyCreateMax = XTool.getNextRnd(6, 7);
                enemyCreateTime = XTool.getNextRnd(300, 500);
                break;
            case 2:
                enemyCreateMax = XTool.getNextRnd(8, 10);
                enemyCreateTime = XTool.getNextRnd(300, 500);
                break;
            case 3:
                enemyCreateMax = XTool.getNextRnd(11, 15);
                enemyCreateTime = XTool.getNextRnd(300, 500);
                break;
            case 4:
                enemyCreateMax = XTool.getNextRnd(3, 5);
                enemyCreateTime = XTool.getNextRnd(50, 100);
                break;
            case 5:
                enemyCreateMax = XTool.getNextRnd(6, 7);
                enemyCreateTime = XTool.getNextRnd(50, 100);
                break;
            case 6:
                enemyCreateMax = XTool.getNextRnd(8, 10);
                enemyCreateTime = XTool.getNextRnd(50, 100);
                break;
            case 7:
                // Even sub-waves are slow and small, odd ones fast bursts.
                if (ecCount % 2 == 0) {
                    enemyCreateMax = XTool.getNextRnd(1, 3);
                    enemyCreateTime = XTool.getNextRnd(300, 500);
                } else {
                    enemyCreateMax = XTool.getNextRnd(2, 5);
                    enemyCreateTime = XTool.getNextRnd(50, 150);
                }
                ecCount++;
                if (ecCount >= ecMax) {
                    ecCount = 0;
                    ecMax = XTool.getNextRnd(2, 5);
                    break;
                }
                return cType;
            case 8:
                if (ecCount % 2 == 0) {
                    enemyCreateMax = XTool.getNextRnd(1, 3);
                    enemyCreateTime = XTool.getNextRnd(800, 1200);
                } else {
                    enemyCreateMax = XTool.getNextRnd(2, 5);
                    enemyCreateTime = XTool.getNextRnd(50, 150);
                }
                ecCount++;
                if (ecCount >= ecMax) {
                    ecCount = 0;
                    ecMax = XTool.getNextRnd(2, 5);
                    break;
                }
                return cType;
            case 9:
                enemyCreateMax = XTool.getNextRnd(3, 5);
                enemyCreateTime = XTool.getNextRnd(600, 800);
                break;
            case 10:
                enemyCreateMax = XTool.getNextRnd(6, 7);
                enemyCreateTime = XTool.getNextRnd(600, 800);
                break;
            case 11:
                enemyCreateMax = XTool.getNextRnd(8, 10);
                enemyCreateTime = XTool.getNextRnd(600, 800);
                break;
            case 12:
                enemyCreateMax = XTool.getNextRnd(11, 15);
                enemyCreateTime = XTool.getNextRnd(600, 800);
                break;
            case 13:
                // Pattern 13 sub-waves spawn 1, 1, 2, 2, 1 and 3 fruit. ecCount is already one
                // ahead while a sub-wave runs, and the sixth sets its wave size but then resets
                // and picks a new pattern.
                switch (ecCount) {
                    case 0:
                        enemyCreateMax = 1;
                        enemyCreateTime = XTool.getNextRnd(800, 1200);
                        break;
                    case 1:
                        enemyCreateMax = 1;
                        enemyCreateTime = XTool.getNextRnd(800, 1200);
                        break;

                    case 2:
                        enemyCreateMax = 2;
                        enemyCreateTime = XTool.getNextRnd(50, 150);
                        break;

                    case 3:
                        enemyCreateMax = 2;
                        enemyCreateTime = XTool.getNextRnd(50, 150);
                        break;

                    case 4:
                        enemyCreateMax = 1;
                        enemyCreateTime = XTool.getNextRnd(800, 1200);
                        break;

                    case 5:
                        enemyCreateMax = 3;
                        enemyCreateTime = XTool.getNextRnd(50, 150);
                        break;
                }
                ecCount++;
                if (ecCount >= ecMax) {
                    ecCount = 0;
                    ecMax = 6;
                    break;
                }
                return cType;
            case 14:
                enemyCreateMax = XTool.getNextRnd(16, 20);
                enemyCreateTime = XTool.getNextRnd(50, 100);
                break;

            default:
                break;
        }

        //下一波敌人生成初始化
        if (bHot) {
            int het = XTool.getNextRnd(0, hotEnemyType.length - 1);
            cType = hotEnemyType[het];//随机从hotEnemyType组中选择下一波生成的敌人设定
        } else {
            int cet = XTool.getNextRnd(0, ClassicEnemyType.length - 1);
            cType = ClassicEnemyType[cet];//随机从ClassicEnemyType数组中选择下一波生成的敌人设定
        }
        return cType;

    }

    /**
     * 投放敌人
     */
    private void addEnemy() {
        // st chooses the fruit set through the thresholds from setFruitType, and the rate then
        // chooses within the set as described at sanType.
        int st = XTool.getNextRnd(0, 11);
        int enemyType = 0;
        int enemyTypeRate = XTool.getNextRnd(0, 23);
        if (st <= beachST) {
            if (enemyTypeRate < 19) {//如果敌人类型小于19
                enemyType = beachType[XTool.getNextRnd(0, 2)];
            } else if (enemyTypeRate < 22) {
                enemyType = beachType[3];
            } else {
                enemyType = beachType[XTool.getNextRnd(4, 5)];
            }
        } else if (st <= iceST) {
            if (enemyTypeRate < 19) {
                enemyType = iceType[XTool.getNextRnd(0, 2)];
            } else if (enemyTypeRate < 22) {
                enemyType = iceType[3];
            } else {
                enemyType = iceType[XTool.getNextRnd(4, 5)];
            }
        } else if (st <= sanST) {
            if (enemyTypeRate < 19) {
                enemyType = sanType[XTool.getNextRnd(0, 2)];
            } else if (enemyTypeRate < 22) {
                enemyType = sanType[3];
            } else {
                enemyType = sanType[XTool.getNextRnd(4, 5)];
            }
        }


        // On diagonal stages type 0 fruit are swapped for the stage's extra fruit type.
        if (enemyTrack == 3 && enemyType == 0) {
            enemyType = addFruitType;
        }
        // Outside pattern 13 the first due extra fruit replaces this spawn, at most one per tick.
        // In pattern 13 classic turns the spawn into a type 18 bomb when ecCount is 5.
        if (enemyCreateType != 13) {
            for (int i = 0; i < addFruitNum; i++) {
                if (!bAddFruit[i] && time <= addFruitTime[i]) {
                    enemyType = addFruitType;
                    bAddFruit[i] = true;
                    addEnemy(enemyType);
                    return;
                }

            }
        } else {
            if (ecCount == 5 && bClassic) {
                enemyType = 18;
                addEnemy(enemyType);
                return;
            }

        }
        addEnemy(enemyType);
    }

    /**
     * 投放炸弹
     */
    private void addBomb() {
        int enemyType;
        // No scheduled bombs during hot mode; when due, type 22 goes first, then 24, then 18, one
        // bomb per tick.
        if (!bHot) {
            for (int i = 0; i < sBombNum; i++) {
                if (!bSBomb[i] && time <= sBombTime[i]) {
                    enemyType = 22;
                    bSBomb[i] = true;
                    addEnemy(enemyType);
                    return;
                }
            }
            for (int i = 0; i < tBombNum; i++) {
                if (!bTBomb[i] && time <= tBombTime[i]) {
                    enemyType = 24;
                    bTBomb[i] = true;
                    addEnemy(enemyType);
                    return;
                }
            }
            for (int i = 0; i < dBombNum; i++) {
                //如果该炸弹尚未投放并且已到投放时间
                if (!bDBomb[i] && time <= dBombTime[i]) {
                    enemyType = 18;
                    bDBomb[i] = true;
                    addEnemy(enemyType);
                    return;
                }
            }
        }
        // Classic adds a type 18 bomb on one tick in 20, besides the fruit, and shows the item
        // hint the first time.
        if (bClassic && XTool.getNextRnd(0, 19) == 0) {
            enemyType = 18;
            addEnemy(enemyType);
            if (!FruitData.bGuides[1]) {
                gotoGuide();
                FruitData.bGuides[1] = true;
            }
        }
    }

	
	
	/**
	 * Spawns one fruit of the given type using the current enemyTrack pattern, plays its spawn
	 * sound, and counts it in enemyCreateRow.
	 */
	private void addEnemy(int eType) {
		// Bombs play sound 51; fruit play 52, but only once per wave in fast waves
		// (enemyCreateTime 100 or less), which bEnemyCreateSp tracks until the wave ends.
		if (eType != 22 && eType != 18 && eType != 24) {
			if (enemyCreateTime <= 100) {
				if (!bEnemyCreateSp) {
					bEnemyCreateSp = true;
					Utilities.spPlay(52, 1, 1, 0, 0, 1.0f);
				}
			}
			else {
				Utilities.spPlay(52, 1, 1, 0, 0, 1.0f);
			}
		}
		else {
			Utilities.spPlay(51, 1, 1, 0, 0, 1.0f);
		}
		
		// Hot mode forces side throws and the black hole forces edge entries; initEnemyTrack
		// restores the stage's track when they end.
		if (bHot) {
			enemyTrack = 0;
		}
		
		if (bBlack) {
			enemyTrack = 4;
		}
		final float baseSpeedY = 16;
		float x = 0;
		float y = 0;
		float speedX = 0;
		float speedY = 0;
		if (Common.viewHeight == 320) {
			switch (enemyTrack) {
			case 0x00:
				if (bWeightless) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(4f, 6f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-6f, -4f);
					}
					y = Common.viewHeight/3; 
					speedY = XTool.getNextFloat(-4f, 4f);
				}
				else if (bUnparabola) {// 不抛
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(6f, 12f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-12f, -6f);
					}
					y = Common.viewHeight/2; 
					speedY = XTool.getNextFloat(8f, 11f);
				}
				else {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(6f, 12f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-12f, -6f);
					}
					y = Common.viewHeight/3; 
					speedY = XTool.getNextFloat(-11f, -8f);
				}
				break;
			case 0x01:
				// Rises from the middle half of the bottom edge with a small sideways drift.
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = Common.viewHeight; 
				speedX = XTool.getNextFloat(-3f, 3f);
				speedY = XTool.getNextFloat(-baseSpeedY-2, -baseSpeedY);
				break;
			case 0x02:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = -Common.viewHeight/5; 
				if (XTool.getNextRndBoolean()) {
					speedX = XTool.getNextFloat(-3f, -1f);
				}
				else {
					speedX = XTool.getNextFloat(1f, 3f);
				}
				speedY = 0;
				break;
			case 0x03:
				if (XTool.getNextRndBoolean()) {
					x = -Common.viewWidth/20;
					speedX = XTool.getNextFloat(6f, 12f);
					y = Common.viewHeight-diaDy0; 
				}
				else {
					x = Common.viewWidth*21/20;
					speedX = XTool.getNextFloat(-12f, -6f);
					y = Common.viewHeight-diaDy1; 
				}
				speedY = XTool.getNextFloat(-4f, -2f);
				break;
			case 0x04:	
				// Weightless entry from one of six edges, each aimed inward: the sides at a random
				// height, top and bottom at a random x.
				int entryEdge = XTool.getNextRnd(0, 5);
				switch (entryEdge) {
				case 0: // 左中から
					x = -Common.viewWidth/20;
					y = XTool.getNextRnd(50, Common.viewHeight-50);
					speedX = XTool.getNextFloat(4f, 6f);
					speedY = XTool.getNextFloat(-3f, 3f);
					break;
				case 1: // 左上から
					x = XTool.getNextRnd(0, Common.viewHeight/2);
					y = -Common.viewHeight/5;
					speedX = XTool.getNextFloat(2f, 3f);
					speedY = XTool.getNextFloat(3f, 6f);
					break;
				case 2: // 右上から
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
					y = -Common.viewHeight/5;
					speedX = XTool.getNextFloat(-3f, -2f);
					speedY = XTool.getNextFloat(3f, 6f);
					break;
				case 3: // 右中から
					x = Common.viewWidth*20/20;
					y = XTool.getNextRnd(50, Common.viewHeight-50);
					speedX = XTool.getNextFloat(-6f, -4f);
					speedY = XTool.getNextFloat(-3f, 3f);
					break;
				case 4: // 右下から
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
					y = Common.viewHeight*10/10;
					speedX = XTool.getNextFloat(-3f, -2f);
					speedY = XTool.getNextFloat(-6f, -3f);
					break;
				case 5: // 左下から
					x = XTool.getNextRnd(0, Common.viewHeight/2);
					y = Common.viewHeight*10/10;
					speedX = XTool.getNextFloat(2f, 3f);
					speedY = XTool.getNextFloat(-6f, -3f);
					break;
				}				
				break;
			case 0x05:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = -Common.viewHeight/5; 
				speedX = XTool.getNextFloat(-3f, 3f);
				speedY = XTool.getNextFloat(baseSpeedY, baseSpeedY+2);
				break;
			}
		}
		else {
			switch (enemyTrack) {
			case 0x00:
				if (bWeightless) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(6f, 10f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-10f, -6f);
					}
					y = Common.viewHeight/3; 
					speedY = XTool.getNextFloat(-6f, 6f);
				}
				else if (bUnparabola) {// 不抛
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(10f, 20f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-20f, -10f);
					}
					y = Common.viewHeight/2; 
					speedY = XTool.getNextFloat(12f, 16f);
				}
				else {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(10f, 20f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-20f, -10f);
					}
					y = Common.viewHeight/3; 
					speedY = XTool.getNextFloat(-16f, -12f);
				}
				break;
			case 0x01:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = Common.viewHeight; 
				speedX = XTool.getNextFloat(-4f, 4f);
				speedY = XTool.getNextFloat(-27f, -23f);
				break;
			case 0x02:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = -Common.viewHeight/5; 
				if (XTool.getNextRndBoolean()) {
					speedX = XTool.getNextFloat(-4f, -2f);
				}
				else {
					speedX = XTool.getNextFloat(2f, 4f);
				}
				speedY = 0;
				break;
			case 0x03:
				if (XTool.getNextRndBoolean()) {
					x = -Common.viewWidth/20;
					speedX = XTool.getNextFloat(10f, 20f);
					y = Common.viewHeight-194; 
				}
				else {
					x = Common.viewWidth*21/20;
					speedX = XTool.getNextFloat(-20f, -10f);
					y = Common.viewHeight-357; 
				}
				speedY = XTool.getNextFloat(-5f, -2f);
				break;
			case 0x04:	
				int entryEdge = XTool.getNextRnd(0, 5);
				switch (entryEdge) {
				case 0: // 左中から
					x = -Common.viewWidth/20;
					y = XTool.getNextRnd(50, Common.viewHeight-50);
					speedX = XTool.getNextFloat(6f, 10f);
					speedY = XTool.getNextFloat(-4f, 4f);
					break;
				case 1: // 左上から
					x = XTool.getNextRnd(0, Common.viewHeight/2);
					y = -Common.viewHeight/5;
					speedX = XTool.getNextFloat(3f, 5f);
					speedY = XTool.getNextFloat(4f, 8f);
					break;
				case 2: // 右上から
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
					y = -Common.viewHeight/5;
					speedX = XTool.getNextFloat(-5f, -3f);
					speedY = XTool.getNextFloat(4f, 8f);
					break;
				case 3: // 右中から
					x = Common.viewWidth*20/20;
					y = XTool.getNextRnd(50, Common.viewHeight-50);
					speedX = XTool.getNextFloat(-10f, -6f);
					speedY = XTool.getNextFloat(-4f, 4f);
					break;
				case 4: // 右下から
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
					y = Common.viewHeight*10/10;
					speedX = XTool.getNextFloat(-5f, -3f);
					speedY = XTool.getNextFloat(-8f, -4f);
					break;
				case 5: // 左下から
					x = XTool.getNextRnd(0, Common.viewHeight/2);
					y = Common.viewHeight*10/10;
					speedX = XTool.getNextFloat(3f, 5f);
					speedY = XTool.getNextFloat(-8f, -4f);
					break;
				}				
				break;	
			case 0x05:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = -Common.viewHeight/5; 
				speedX = XTool.getNextFloat(-4f, 4f);
				speedY = XTool.getNextFloat(23f, 27f);
				break;
			}
		}

		// Only this overload counts toward enemyCreateRow.
		EnemyFruit e = new EnemyFruit(this, eType, x, y, speedX, speedY);
		enemySet.addElement(e);
		enemyCreateRow++;
	}

	
	private void addEnemy(int eType, float x, float y, float speedX, float speedY) {
		final float size800 = 800; 
		final float size480 = 480;
		// Script coordinates are laid out for 800 by 480. On other heights x is shifted by half
		// the width difference, so an 854-wide view adds 27; on a 320-high view every value is
		// scaled, so x 400 becomes 240 at width 480.
		float ax = x + (Common.viewWidth-800)/2;
		if (Common.viewHeight == 320) {
			// scale from the 800x480 layout to the view size
			ax = Common.viewWidth * x / size800;
			y = Common.viewHeight * y / size480;
			speedX = Common.viewWidth * speedX / size800;
			speedY = Common.viewHeight * speedY / size480;
		}
		x = ax;
		
		EnemyFruit e = new EnemyFruit(this, eType, x, y, speedX, speedY);
		enemySet.addElement(e);
	}

	
	private void addSpeEnemy() {
		// Unlike addBomb, every special fruit that is due is released in the same tick.
		int i;
		for (i = 0; i < hmNum; i++) {
			if (!bHm[i]) {
				if (time <= hmTime[i]) {
					addSpeEnemy(5);
					bHm[i] = true;
				}
			}
		}
		for (i = 0; i < iwNum; i++) {
			if (!bIw[i]) {
				if (time <= iwTime[i]) {
					addSpeEnemy(4);
					bIw[i] = true;
				}
			}
		}
		for (i = 0; i < dbNum; i++) {
			if (!bDb[i]) {
				if (time <= dbTime[i]) {
					addSpeEnemy(9);
					bDb[i] = true;
				}
			}
		}
		for (i = 0; i < bhNum; i++) {
			if (!bBh[i]) {
				if (time <= bhTime[i]) {
					addSpeEnemy(23);
					bBh[i] = true;
				}
			}
		}
	}

	
	private void addSpeEnemy(int et) {
		float x = 0;
		float y = 0;
		float speedX = 0;
		float speedY = 0;
		// se picks the entry: 0 from a side, 1 and 2 from the bottom or top, with directions set
		// by the stage's gravity mode.
		int se = XTool.getNextRnd(0, 2);
		final float baseSpeedY = 16;
		if (Common.viewHeight == 320) {
			if (bWeightless) {
				if (se <= 0) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(6f, 9f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-9f, -6f);
					}
					y = Common.viewHeight/3; 
					speedY = 0;
				}
				else if (se <= 1) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = Common.viewHeight; 
					if (x >= Common.viewWidth/2) {
						speedX = XTool.getNextFloat(-4f, -1f);
					}
					else {
						speedX = XTool.getNextFloat(1f, 4f);
					}
					speedY = XTool.getNextFloat(-3f, -1f);
				}
				else if (se <= 2) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = -Common.viewHeight/5; 
					if (x >= Common.viewWidth/2) {
						speedX = XTool.getNextFloat(-4f, -1f);
					}
					else {
						speedX = XTool.getNextFloat(1f, 4f);
					}
					speedY = XTool.getNextFloat(1f, 3f);
				}
			}
			else if (bUnparabola) {// 不抛
				if (se <= 0) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(6f, 12f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-12f, -6f);
					}
					y = Common.viewHeight/2; 
					speedY = XTool.getNextFloat(6f, 8f);
				}
				else if (se <= 1) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = -Common.viewHeight/5; 
					speedX = XTool.getNextFloat(-3f, 3f);
					speedY = XTool.getNextFloat(baseSpeedY, baseSpeedY+2);
				}
				else if (se <= 2) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = Common.viewHeight; 
					if (XTool.getNextRndBoolean()) {
						speedX = XTool.getNextFloat(-3f, -1f);
					}
					else {
						speedX = XTool.getNextFloat(1f, 3f);
					}
					speedY = 0;
				}
			}
			else {
				if (se <= 0) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(6f, 12f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-12f, -6f);
					}
					y = Common.viewHeight/3; 
					speedY = XTool.getNextFloat(-8f, -6f);
				}
				else if (se <= 1) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = Common.viewHeight; 
					speedX = XTool.getNextFloat(-3f, 3f);
					speedY = XTool.getNextFloat(-baseSpeedY-2, -baseSpeedY);
				}
				else if (se <= 2) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = -Common.viewHeight/5; 
					if (XTool.getNextRndBoolean()) {
						speedX = XTool.getNextFloat(-3f, -1f);
					}
					else {
						speedX = XTool.getNextFloat(1f, 3f);
					}
					speedY = 0;
				}
			}
		}
		else {
			if (bWeightless) {
				if (se <= 0) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(10f, 15f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-15f, -10f);
					}
					y = Common.viewHeight/3; 
					speedY = 0;
				}
				else if (se <= 1) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = Common.viewHeight; 
					if (x >= Common.viewWidth/2) {
						speedX = XTool.getNextFloat(-6f, -2f);
					}
					else {
						speedX = XTool.getNextFloat(2f, 6f);
					}
					speedY = XTool.getNextFloat(-4f, -2f);
				}
				else if (se <= 2) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = -Common.viewHeight/5; 
					if (x >= Common.viewWidth/2) {
						speedX = XTool.getNextFloat(-6f, -2f);
					}
					else {
						speedX = XTool.getNextFloat(2f, 6f);
					}
					speedY = XTool.getNextFloat(2f, 4f);
				}
			}
			else if (bUnparabola) {// 不抛
				if (se <= 0) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(10f, 20f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-20f, -10f);
					}
					y = Common.viewHeight/2; 
					speedY = XTool.getNextFloat(8f, 12f);
				}
				else if (se <= 1) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = -Common.viewHeight/5; 
					speedX = XTool.getNextFloat(-4f, 4f);
					speedY = XTool.getNextFloat(23f, 27f);
				}
				else if (se <= 2) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = Common.viewHeight; 
					if (XTool.getNextRndBoolean()) {
						speedX = XTool.getNextFloat(-4f, -1f);
					}
					else {
						speedX = XTool.getNextFloat(1f, 4f);
					}
					speedY = 0;
				}
			}
			else {
				if (se <= 0) {
					if (XTool.getNextRndBoolean()) {
						x = -Common.viewWidth/20;
						speedX = XTool.getNextFloat(10f, 20f);
					}
					else {
						x = Common.viewWidth*21/20;
						speedX = XTool.getNextFloat(-20f, -10f);
					}
					y = Common.viewHeight/3; 
					speedY = XTool.getNextFloat(-12f, -8f);
				}
				else if (se <= 1) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = Common.viewHeight; 
					speedX = XTool.getNextFloat(-4f, 4f);
					speedY = XTool.getNextFloat(-27f, -23f);
				}
				else if (se <= 2) {
					x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
					y = -Common.viewHeight/5; 
					if (XTool.getNextRndBoolean()) {
						speedX = XTool.getNextFloat(-4f, -1f);
					}
					else {
						speedX = XTool.getNextFloat(1f, 4f);
					}
					speedY = 0;
				}
			}			
		}
		
		// Stage 0 halves the vertical speed, so tutorial power-ups move more slowly.
		if (stageID == 0) {
			speedY /= 2;
		}

		EnemyFruit e = new EnemyFruit(this, et, x, y, speedX, speedY);
		enemySet.addElement(e);
	}

	/**
	 * Per-frame update; one frame is about 33 ms.
	 */
	@Override
	public void cycle()
	{
		// countTime counts frames, and cycle treats 33 frames as one second.
		countTime++;
		stateTime++;
		try
		{
			// fade the flash overlay out
			if (state != 1)
			{
				// White flash fade: each frame removes 15% of (1 - bgAlpha), at least 0.04. From
				// 0.8 the step is 0.04; from 0.2 it is 0.12.
				float ba = 0.15F * (1.0F - bgAlpha);
				if (ba <= 0.04F)
				{
					ba = 0.04F;
				}
				bgAlpha -= ba;
				// Actions held back until the flash is gone: the revive panel after a type 18 bomb
				// and the purchase offer.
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
				if (countTime % 4 < 2)
				{
					// The shake swings with the flash: at bgAlpha 0.5 the offset alternates
					// between -2 and 2 every two frames.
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
			// The HUD score climbs by the last digit of the real score per frame, at least 1: with
			// a score of 57 it climbs 7 a frame.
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
			// Item-button lockout: 31 frames after use.
			if (bUiSpeCooling != null)
			{
				if (bUiSpeCooling[0])
				{
					uiSpeCoolingCount[0]++;
					int uscc = uiSpeCoolingCount[0] * 33;
					if (uscc >= UISPECOOLINGTIME)
					{
						uiSpeCoolingCount[0] = 0;
						bUiSpeCooling[0] = false;
					}
				}
				if (bUiSpeCooling[1])
				{
					uiSpeCoolingCount[1]++;
					int uscc = uiSpeCoolingCount[1] * 33;
					if (uscc >= UISPECOOLINGTIME)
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
					// Touch-me hint: the shine pulses by 0.1 a frame and the arrow bounces.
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
					// Stage 4 shows the item hint once, at 25 seconds left.
					if (stageID == 4 && time == 25 && !FruitData.bGuides[0])
					{
						gotoGuide();
						FruitData.bGuides[0] = true;
					}
					if (!bFreezed && !bClassic)
					{
						// clock ticking sounds during the last seconds
						if (time > 5 && time <= 10)
						{
							// From 10 down to 6 seconds each second plays a tick and then a tock
							// at 500 ms; from 5 down it plays two of each, 250 ms apart.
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
						// One second per 33 frames of play.
						if (countTime % 33 == 0)
						{
							time--;
							if (!bSet && time == 6 && !conditionJudge())
							{
								bTouchMe = true;
							}
							if (time <= 0)
							{
								if (!bTimeUp)
								{
									Utilities.spPlay(17, 1.0F, 1.0F, 0, 0, 1.0F);
									bTimeUp = true;
								}
								time = 0;
								// The round waits for the last fruit and halves to clear before
								// opening the revive panel or the summary.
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
					// The chain closes 231 ms after its first cut.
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
					if (comboLevel > 0)
					{
						comboCount++;
						int cc = comboCount * 33;
						int cl = comboLevel / 3 - 1;
						if (cl >= 9)
						{
							cl = 9;
						}
						// Quiet time allowed between chains shrinks with the tier: level 9 (tier
						// 2) resets after 9000 ms.
						if (cc >= (20 - cl) * COMBOTIME / 20)
						{
							comboCount = 0;
							comboLevel = 0;
						}
					}
					// Knock effect: from 200 ms a small flash and a 2 px shake, ended at 800 ms.
					if (bSwordBomb)
					{
						swordBombCount++;
						int sbc = swordBombCount * 33;
						if (sbc >= SWORDBOMBTIME)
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
						// After 200 ms (frame 7) every fruit on screen is cut with full scoring,
						// and bombs simply die.
						int lbc = litchiBombCount * 33;
						if (lbc >= LITCHIBOMBTIME)
						{
							// the bomb kills every living enemy on screen
							for (int j = 0; j < enemySet.size(); j++)
							{
								EnemyFruit e = enemySet.elementAt(j);
								if (!e.isDead())
								{
									if (e.getEnemyType() != 18 && e.getEnemyType() != 22 && e.getEnemyType() != 24)
									{
										if (cbCount == 0)
										{
											cbCount = 1;
										}
										diffEnemyDie(e);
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
						// For the first four frames (up to 132 ms) the rest of play is skipped,
						// which holds the field still.
						if (lbc <= 133)
						{
							break;
						}
					}
					cycleGame();
					break;
				case 1:
					// Blast: the white rises with the same step rule as the fade; at full white
					// every enemy dies with juice, halves are cleared and a random pattern from 0
					// to 8 is set up.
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
							for (int i = 0; i < enemySet.size(); i++)
							{
								EnemyFruit e = enemySet.elementAt(i);
								addJuice(e);
								e.die();
							}
							cutFruitSet.clear();
							// enemyCreateType keeps this pick; changeCreateType is called for its
							// wave settings and its return value is not kept.
							enemyCreateType = XTool.getNextRnd(0, 8);
							changeCreateType(enemyCreateType);
							state = 0;
							// A type 18 bomb leads to the revive panel. Other bombs, while the
							// offer is active, show it every third time: showEndCount goes 0
							// (show), 2, 1, 0 (show).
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
					cycleNumEffect1Set();
					cycleEnemy();
					break;
				case 2:
					cycleGame();
					cycleSum();
					break;
				case 3:
					// Fade-in over 10 frames, then the teaching pages for stages that have them or
					// straight to the start banner.
					stateAlpha -= 0.1F;
					if (stateAlpha <= 0.0F)
					{
						stateAlpha = 0.0F;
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
					// Fade-out over 10 frames while the result panel keeps moving; at full cover
					// the gift count, settings and game are saved and the next state is installed.
					sumTransY += sumTransSpeed;
					stateAlpha += 0.1F;
					if (stateAlpha >= 1.0F)
					{
						if (stageID >= 4)
						{
							// gameGiftCount counts only rounds from stage 4 on; classic, at 99,
							// counts too.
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
					// Pause panels slide in over 4 frames; when sliding out, play and music resume
					// as pauseCount reaches 0.
					switch (pauseState)
					{
						case 0:
							pauseCount++;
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
					// Exact comparisons hold because each move is clamped to its end value.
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
							if (teachBgAlpha == 0.5F && teachTransY == 0.0F)
							{
								Utilities.spPlay(10, 1.0F, 1.0F, 0, 0, 1.0F);
								teachState = 1;
							}
							break;
						case 2:
							teachTransX -= 100.0F;
							// Paging moves 100 px a frame: with width 800 the second page is
							// reached in 8 frames.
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
					// Start banner sequence; the go image is drawn from phase 3 on.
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
								// startCount times the 400 ms delay before line two moves; it is
								// reset when both lines have landed.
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
							if (sc0 >= STARTTIME)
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
							if (sc1 >= STARTTIME)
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
								// Play starts here; startMusic starts music only for scripted
								// stages that have a track.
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
					// Once the message has gone the covered state returns, and after a successful
					// purchase the item that led to it is applied at once: the triple item in
					// play, a revive in the revive panel.
					if (gs_message.bOver)
					{
						gs_message = null;
						state = preMesState;
						if (bSuc)
						{
							switch (state)
							{
								case 0:
									Utilities.startMusic();
									if (bSpeBtns[0])
									{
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
							// A successful gift purchase ends with the welcome box.
							if (bBuyGift)
							{
								gotoWelcome();
								bBuyGift = false;
							}
						}
					}
					break;
				case 13:
					// The welcome box zooms by 0.2 a frame; leaveWelcome runs once it shrinks to
					// 0.
					switch (welState)
					{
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
					// Item hint: only the button shine pulses, and play does not advance.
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
					// loadLevel runs one step per frame and returns the next one.
					loadingStep = loadLevel(loadingStep);
					break;
				case 16:
					// Bomb tutorial. Phase 0 pulses the marker, moves it every second frame and
					// after 500 ms switches to sword 2 for the knock; phase 1 grows the box for
					// 1000 ms; phase 2 loops the try animation every 2000 ms.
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
							if (bGuideCount % 2 == 0)
							{
								initBGuideDangerPos();
								bGuideDangerIndex++;
								if (bGuideDangerIndex >= bGuideDangerPoints.length)
								{
									bGuideDangerIndex = 0;
								}
							}
							if (bGuideCount * 33 >= BGUIDEDANGERTIME)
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
							if (bGuideCount * 33 >= BGUIDEWORDTIME)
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
							if (bGuideCount * 33 >= BGUIDETRYTIME)
							{
								bGuideCount = 0;
								bGuideActionCount = 0;
							}
							break;
						default:
							break;
					}
					// Only combos and the blade run, so fruit stay frozen until the tutorial cut.
					cycleComboSet();
					cycleComboLevelSet();
					cyclePlayer();
					break;
				default:
					break;
			}
		} catch (Exception e)
		{
			// Any exception ends this frame's update after it is printed; the next frame runs as
			// normal.
			e.printStackTrace();
		}
	}

	
	// 到达特定关卡时记录礼包
	private void gotoGift() {
		// Stages 7, 10, 14, 17, 21 and 24 map to gift slots 0 to 5; each slot's count rises at
		// most to 1, and bGiftAlready marks the round.
		bGiftAlready = false;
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
		if(FruitData.gameGiftStages[giftIndex] < 1) FruitData.gameGiftStages[giftIndex]++;
		bGiftAlready = true;
	}

	
	public int loadLevel(int step) {
		// One step per call: 0 reads the stage, 10 the background, 20 the font, 40 the blade, 60
		// and 80 the images, 100 the stage settings, 199 hands off. Any exception returns 0, so
		// loading starts over on the next frame.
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
					// Scripted stages use the first background; others take one per seven stages,
					// so stage 10 gives map/bg02.jpg.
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
				// Before the bomb tutorial has been seen, sword 2 can knock any number of bombs;
				// after it, three.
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
				// initTime comes first because initSpeFruit, initBomb and initAddFruit draw due
				// times below time.
				initTime();
				setFruitType();
				initSpeFruit();
				initBomb();
				initAddFruit();
				initCondition();
				initEnemyTrack();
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
				// Blocks the thread that calls cycle for 100 ms.
				Thread.sleep(100);
				
				// Stage 0 starts with the CG screen, and leaveCG then goes to the fade-in.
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
		// Only scripted stages get their own music here, and stage pairs share a track number.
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
		// Exactly one sword flag is set; an index of 5 or more throws
		// ArrayIndexOutOfBoundsException. Swords 0 and 4 have two images, the rest one.
		for (int i = 0; i < bSword.length; i++) bSword[i] = false;
		bSword[swordIndex] = true;
		
		switch (swordIndex) {
		// 草泥马
		case 0:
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
		// Skip sits at the top left and next at the bottom right; draw shows skip only once the CG
		// has been seen before, and next once gs_cg reaches state 2.
		gs_cg = new GS_CG();
		gs_cg.init();
		
		cgSkipImg = XTool.createImage("cg/skip.png");
		cgSkipWidth = cgSkipImg.getWidth();
		cgSkipHeight = cgSkipImg.getHeight();
		cgSkipX = 0;
		cgSkipY = 5;
		
		cgNextImg = XTool.createImage("cg/next.png");
		cgNextWidth = cgNextImg.getWidth();
		cgNextHeight = cgNextImg.getHeight();
		cgNextX = Common.viewWidth - cgNextWidth;
		cgNextY = Common.viewHeight -cgNextHeight;
		
		state = 9;
	}

	
	public void leaveCG() {
		// Marks the CG seen so skip is offered next time, releases it and moves to the fade-in.
		FruitData.bFirstCG = true;
		
		gs_cg.relRes();
		gs_cg = null;
		cgSkipImg = null;
		cgNextImg = null;
		
		Utilities.closeMusic();
		
		state = 3;
	}

	
	private void addHp(int add) {
		// Lives cap at 3.
		hp += add;
		if(hp >= 3) hp = 3;
	}

	
	/****************************************************/
	/******************* more cycle *********************/
	/****************************************************/
	private void cycleGame() {
		// Order: the blade cuts against positions from the last frame, then spawns run, then
		// enemies move and the dead are dropped, then effects, stakes and timers.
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
			// Black hole: a particle every 5 frames, ended after 3 s with the track restored;
			// while inactive it fades by 0.2 a frame.
			if(blackHole != null) blackHole.cycle();
			blackCount ++;
			if(blackCount%5 == 0) {
				BlackParticle bp = new BlackParticle(blackParticleImg);
				addBlackParticle(bp);
			}
			if(blackCount*33 >= BLACKTIME) {
				blackCount = 0;
				bBlack = false;
				initEnemyTrack();
			}
		}
		else{
			if(blackHole != null)blackHole.setAlpha(blackHole.getAlpha() - 0.2f);
		}
		
		
		/* 冰冻计时 */
		if(bFreezed) {
			freezeAlpha += 0.1f;
			if(freezeAlpha >= 1.0f) freezeAlpha = 1.0f;
			
			freezeCount ++;
			if(freezeCount*33 >= FREEZETIME) {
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
			// Hot mode adds two star effects at the side edges every frame.
			OneStarEffect ose_left = new OneStarEffect(2, StarEffectImg, 0, Common.viewHeight/2);
			OneStarEffect ose_right = new OneStarEffect(0, StarEffectImg, Common.viewWidth-StarEffectImg.getWidth(), Common.viewHeight/2);
			addOneStarEffect(ose_left);
			addOneStarEffect(ose_right);
			
			hotCount ++;
			if(hotCount*33 >= HOTTIME) {
				hotCount = 0;
				bHot = false;
				initEnemyTrack();
			}
		}
		
		
		
		/* 双倍积分计时 */
		if(bDouble) {
			doubleCount ++;
			// After 5 s the panel's target drops to the score image height; once within 1 px the
			// number shrinks, and at 0 the points are doubled and added, so 40 gathered adds 80.
			if(doubleCount*33 >= DOUBLETIME) {
				//积分翻倍显示 -- 结束
				if(uiDoubleTarY != uiScoreImg.getHeight()) {
					uiDoubleTarY = uiScoreImg.getHeight();
				}
				if(XTool.getAbs(uiDoubleTransY-uiScoreImg.getHeight()) <= 1) {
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
			// Outside double the number regrows, the panel stays 500 ms at full size, slides off
			// to the left and is then reset above the screen.
			if(uiDoubleNumZoom >= 1.0f) {
				uiDoubleNumZoom = 1.0f;
				
				uiDoubleCount ++;
				if(uiDoubleCount*33 >= UIDOUBLESTAYTIME) {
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
		// Easing: a fifth of the remaining gap per frame, so a 60 px gap closes by 12, then 9.6.
		uiDoubleTransX += (uiDoubleTarX - uiDoubleTransX)/5;
		uiDoubleTransY += (uiDoubleTarY - uiDoubleTransY)/5;
	}

	
	
	/****************************************************/
	/******************** sum cycle *********************/
	/****************************************************/
	private void cycleSum() {
		// 移动
		sumTransY += sumTransSpeed;
		// The panel stops at 0, and counting starts on the first frame it rests there.
		if(sumTransY >= 0) sumTransY = 0;
		
		if(sumTransY == 0) {
			if(!bSumSp0) {
				Utilities.spPlay(54, 1.0f, 1.0f, 0, 0, 1.0f);			//音效
				bSumSp0 = true;
			}
				
			if(!sumResultShown) sumCount ++;
			int strc = sumCount*33;
			// The counted score grows linearly over 3000 ms: at 1500 ms a score of 300 shows 150.
			scoreSum = score*strc / SUMTIME;
			if(scoreSum >= score) {
				scoreSum = score;
				
				if(!sumResultShown && strc >= SUMTIME) {
					sumResultShown = true;
				}
			}
			
			// Each star appears at its time only if the score reached that tier.
			if(strc >= SUMTIME0 && score >= goal[1] && !starEffectShown[0]) {
				Utilities.spPlay(55, 1.0f, 1.0f, 0, 0, 1.0f);
				StarEffect se = new StarEffect(0, sumEStarImg, sumRStarX[0]+sumRStarImgs[0].getWidth()/2, sumRStarY[0]+sumRStarImgs[0].getHeight()/3);
				addStarEffect(se);
				starEffectShown[0] = true;
			}
			if(strc >= SUMTIME1 && score >= goal[2] && !starEffectShown[1]) {
				Utilities.spPlay(56, 1.0f, 1.0f, 0, 0, 1.0f);
				StarEffect se = new StarEffect(1, sumEStarImg, sumRStarX[1]+sumRStarImgs[1].getWidth()/2, sumRStarY[1]+sumRStarImgs[1].getHeight()/3);
				addStarEffect(se);
				starEffectShown[1] = true;
			}
			if(strc >= SUMTIME2 && score >= goal[3] && !starEffectShown[2]) {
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
			// When the stamp reaches full size a pass adds one star burst, the stamp animates and
			// shakes, and after 500 ms the shake stops and the buttons fade in.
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
			// The classic count steps by score/49 per frame, at least 10: 980 points take 49
			// frames.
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

	@Override
	public void draw(Canvas c, Paint p) {
		// Nothing is drawn during loading.
		if (state == 15) {
			return;
		}
		// The CG screen draws alone with its skip and next buttons.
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

		// Double mode dims the field.
		if (bDouble) {
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
					0, 0.6f);
		}

		// Four frost pieces drawn at freezeAlpha, invisible while it is 0.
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
		
		for (i = 0; i < enemySet.size(); i++) {
			// Special fruit get a spinning glow behind them: types 15 and 19 only with their
			// matching swords, type 23 always.
			EnemyFruit e = enemySet.elementAt(i);
			// back glow behind special fruits
			if ((bSword[0] || bSword[4])
					&& e.getEnemyType() == 15
					&& litchiBackImg != null) {
				XTool.drawImage(c, litchiBackImg, e.posX + e.getWidth() / 2
						- litchiBackWidth / 2 + viewOffX, e.posY + e.getHeight() / 2
						- litchiBackHeight / 2 + viewOffY, litchiBackRotation, true, false);
			}
			if ((bSword[0] || bSword[3])
					&& e.getEnemyType() == 19
					&& kiwiBackImg != null) {
				XTool
						.drawImage(c, kiwiBackImg, e.posX + e.getWidth() / 2
								- kiwiBackWidth / 2 + viewOffX, e.posY + e.getHeight() / 2
								- kiwiBackHeight / 2 + viewOffY, kiwiBackRotation, true,
								false);
			}
			if (e.getEnemyType() == 23
					&& bHoleBackImg != null) {
				XTool.drawImage(c, bHoleBackImg, e.posX + e.getWidth() / 2
						- bHoleBackWidth / 2 + viewOffX, e.posY + e.getHeight() / 2
						- bHoleBackHeight / 2 + viewOffY, bHoleBackRotation, true, false);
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

		// HUD first, then the double panel translated by its eased offset.
		drawGameUI(c, p);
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

		// Result panels draw over a half-dark fill and move with sumTransY.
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

		// The white flash covers everything drawn so far; score pop-ups and overlays draw above
		// it.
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

		// drawTeach runs in every state; it draws nothing visible once its alpha is 0 and its
		// images are null.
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
		// Last, the fade cover in stateColor at stateAlpha.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				stateColor, stateAlpha);
	}

	private void drawBGuide(Canvas c, Paint p) {
		// Dims the field and redraws the enemies above the dim so the tutorial target stays
		// bright.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000, 0.5f);
		for (int i = 0; i < enemySet.size(); i++) {
			EnemyFruit e = enemySet.elementAt(i);
			e.draw(c, p, viewOffX, viewOffY);
		}
		if (bGuideDangerImg != null) {
			XTool.drawImage(c, bGuideDangerImg, bGuideDangerX, bGuideDangerY, bGuideDangerZoom, bGuideDangerZoom, true, 0, false, 1);
		}

		c.save();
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
		// Dims the field and redraws the hinted item button and its shine above the dim.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0xff000000, 0.5f);
		if (guideImg != null) {
			c.drawBitmap(guideImg, guideX, guideY, p);
		}

		if (uiSpeBtnImgs != null) {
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
			// btnStatus picks the normal or pressed button, and the number shows the revive items
			// owned.
			c.drawBitmap(timeBtnImgs[btnStatus], timeBtnX, timeBtnY, p);
		}
		if (uiNumImgs != null) {
			XTool.drawNum(c, uiNumImgs[0], FruitData.itemNums[0], timeNumX, timeNumY, 0);
		}
	}

	
	private void drawStart(Canvas c, Paint p) {

		// The whole banner scales around the screen centre by startZoom.
		c.save();
		c.scale(startZoom, startZoom, Common.viewWidth / 2, Common.viewHeight
				/ 2);

		switch (startState) {
		case 0:
		case 1:
		case 2:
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
		// The backdrop and pages draw on every call; teachBgAlpha and the null checks keep them
		// hidden outside the teaching screen.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
				teachBgAlpha);
		c.save();
		c.translate(teachTransX, teachTransY);
		int i;
		if (teachImgs != null) {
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
		// Each layer gets its own offset from pauseTrans; the advert and its animation show only
		// while the full version is not bought.
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
				0, 0.6f);
		c.save();
		c.translate(0, pauseTrans[0]);
		if (!FruitData.bBuyEnd) {
			if (pauseAdvBgImg != null) {
				c.drawBitmap(pauseAdvBgImg, pauseAdvBgX, pauseAdvBgY, p);
			}
			if (pauseAdvFontImg != null) {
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
			// soundState picks the on or off image.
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
			XTool.drawNum(c, sumNumImgs[1], goal[1], sumGoalX + viewOffX, sumGoalY + viewOffY, 0.0f);
			XTool.drawNumCenter(c, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0.0f);
		}
		// Stars appear only once cycleSum has shown them; the third reuses image 0 of the pair.
		if (sumRStarImgs != null)
		{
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
		// Fail stamp or success animation, only once the result is shown, at the stamp's zoom and
		// alpha.
		if (sumFailImg != null && !sumResult && sumResultShown)
		{
			XTool.drawImage(c, sumFailImg, sumFailX + viewOffX, sumFailY + viewOffY, sumResultZoom, sumResultZoom, 0.0f, false, sumResultAlpha);
		}
		if (sumSucImages != null && sumSucAnimationFile != null && sumResult && sumResultShown)
		{
			sumSucAnimationFile.drawAnimationCycle(c, sumSucImages, 0, sumSucActionTime, sumSucX + viewOffX, sumSucY + viewOffY, sumResultZoom, sumResultZoom, 0.0f, false, sumResultAlpha);
		}
	}

	private void drawCOver(Canvas c, Paint p)
	{
		// Classic panel: the best score in the target row and the counted score, with no stars or
		// stamp.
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
		// No input while loading or fading.
		if ((this.state == 15) || (this.state == 3) || (this.state == 4))
			return;
		float px = event.getX();
		float py = event.getY();
		switch (this.state)
		{
			case 0:
				// In play every touch goes to the blade first, so a touch on a button also slices.
				this.player.handleEvent(event);
				// Buttons arm on action 0 inside their box and fire on action 1 while armed; a
				// touch outside the box disarms them.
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
						// The triple item (freeze, hot and double) works only on non-classic,
						// non-scripted stages with bBuyMust; with none owned it opens the
						// purchase, and bSpeBtns[0] remembers why.
						if (FruitData.bBuyMust && !this.bClassic && !this.bSet)
						{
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
									this.bUiSpeCooling[0] = true;
									FruitData.threeCount += 1;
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
						// The black-hole item works in every mode, with the same arm, fire or buy
						// logic.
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
				// Tapping the gift icon hides it.
				if (this.bGift)
				{
					if (XTool.isPointInRect(px, py, this.giftAnimationX + this.giftRect.x, this.giftAnimationY + this.giftRect.y, this.giftRect.width, this.giftRect.height))
					{
						if (this.bGiftPressed)
						{
							if (event.getAction() == 1)
							{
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
				// Pause buttons respond only once the panels have slid in; each branch breaks
				// after its own box, so only the first box hit counts.
				if (this.pauseState == 1)
				{
					if (XTool.isPointInRect(px, py, this.pauseSoundX, this.pauseSoundY, this.pauseSoundWidth, this.pauseSoundHeight))
					{
						// Toggles soundState between 0 and 1.
						if (event.getAction() == 1)
							
							FruitData.soundState = ((FruitData.soundState + 1) % 2);

						break;// case 5:
					}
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
							// Resume: the panels slide out, and cycle then resumes play and music.
							this.pauseState = 2;
						}
						break;// case 5:
					} if (XTool.isPointInRect(px, py, this.pauseBtnXs[1], this.pauseBtnYs[1], this.sumBtnWidth, this.sumBtnHeight))
					{
						if (event.getAction() == 1)
						{
							// Retry rebuilds the game through the fade-out; three restarts in
							// total give achievement 17.
							this.gotoWhere = 0;
							this.state = 4;
							FruitData.restartNum += 1;
							if (FruitData.restartNum >= 3)
								FruitData.achievement(17);
						}
						break;// case 5:
					}
					if ((!XTool.isPointInRect(px, py, this.exitX, this.exitY, this.exitWidth, this.exitHeight)) || (event.getAction() != 1))
						break;// case 5:
					// Exit goes home in classic, otherwise to the stage screen behind a white
					// cover.
					Utilities.spPlay(13, 1.0F, 1.0F, 0, 0, 1.0F);
					if (this.bClassic)
						this.gotoWhere = 2;
					else
					{
						this.gotoWhere = 1;
						this.stateColor = 16777215;
					}
					this.state = 4;
				}
				break;// case 5:
			case 13:// case 13:
				// Any release starts the welcome box zooming out.
				if (event.getAction() == 1)
					this.welState = 2;
				break;// case 13:		
			case 7:// case 7:

				// Every page's next button lands at page 0's screen spot after translation, so
				// testing index 0 covers all pages; past the last page the pages slide out.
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
				// A release on the close box leaves the purchase with code 2, which returns to the
				// covered state without a message.
				if ((event.getAction() != 1) || (!XTool.isPointInRect(px, py, this.smsXX, this.smsXY, this.smsXWidth, this.smsXHeight)))
					break;// case 11:
				leaveSMS(2);
				break;// case 11:		
			case 14:// case 14:
				// The hinted item is free here: no count is checked or spent, and play resumes at
				// once.
				if (!this.bClassic)
				{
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
				// Skip works only after a first viewing and before gs_cg reaches state 2; next
				// works only in state 2.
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
				// The message closes on a release when it reports cancel.
				if ((event.getAction() == 1) && ((this.gs_message.isbCancel())))
				{
					leaveMessage();
				}
				break;// case 12:			
			case 16:// case 16:
				// Only in phase 2 does the blade take input, so the tutorial cut happens while the
				// animation shows it.
				if (this.bGuideState == 2)
					this.player.handleEvent(event);
				break;// case 16:
			case 10:// case 10:
				// A press on the revive button arms it (btnStatus shows it pressed) and a release on
				// it uses a revive fruit, or opens their purchase when none is left. The close box
				// ends the round: a loss by time once time has run out, else by the bomb.
				if (XTool.isPointInRect(px, py, this.timeBtnX, this.timeBtnY, this.timeBtnWidth, this.timeBtnHeight))
				{
					if (event.getAction() == 0)
						this.btnStatus = 1;
					else if ((event.getAction() == 1) && (this.btnStatus == 1))
					{
						this.btnStatus = 0;
						if (FruitData.itemNums[0] > 0)
						{
							FruitData.timeCount += 1;
							if (FruitData.timeCount >= 13)
								FruitData.achievement(9);
							FruitData.itemNums[0]--;
							reborn();
							this.state = 0;
						}
						else
							gotoSMS(2, (byte)2);
					}
				}
				else
				{
					// A touch off the button clears its pressed look, so a release elsewhere does
					// not fire it.
					this.btnStatus = 0;
					if ((event.getAction() == 1) && (XTool.isPointInRect(px, py, this.timeXX, this.timeXY, this.timeXWidth, this.timeXHeight)))
					{
						leaveTimeBtn();
						if (this.bClassic)
							gotoClassicOver();
						else
							gotoSum(this.time > 0 ? 2 : 1);
					}
				}
				break;// case 10:
			case 6:
			case 2:
				// Result buttons respond only once fully faded in: the left one retries, the right
				// one goes home after classic or to the stage screen otherwise.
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

	
	private void reborn(){
		// Second life: a fresh 30 s, new special, bomb and extra-fruit schedules, scripted rows
		// from the start, and the sword allowance, hint and lives reset; score and kill counts
		// stay.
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

	public void drawGameUI(Canvas c, Paint p) {
		// 分數
		if (uiScoreImg != null) c.drawBitmap(uiScoreImg, scoreX + viewOffX, scoreY + viewOffY, p);
		// The HUD shows scoreTemp, which cycle moves toward score.
		if (uiNumImgs != null) XTool.drawNum(c, uiNumImgs[0], scoreTemp, numX + viewOffX, numY + viewOffY, 0);

		// 最高分
		if (uiHighScoreImg != null) c.drawBitmap(uiHighScoreImg, uiHSX + viewOffX, uiHSY + viewOffY, p);
		if (uiNumImgs != null) {
			if (bClassic) XTool.drawNum(c, uiNumImgs[1], FruitData.classicScore, uiHSNumX + viewOffX,
					uiHSNumY + viewOffY, 0);
			else XTool.drawNum(c, uiNumImgs[1], FruitData.stageScore[stageID], uiHSNumX + viewOffX, uiHSNumY + viewOffY, 0);
		}

		// 時間或血量
		if (!bClassic) {
			if (uiColonImg != null) c.drawBitmap(uiColonImg, colonX + viewOffX, colonY + viewOffY, p);
			if (uiNumImgs != null) {
				// Minutes and two-digit seconds: 45 shows 0 and 45, 7 shows 0 and 07.
				int min = time / 60;
				int sec = time % 60;
				XTool.drawNum(c, uiNumImgs[0], min, timeMinX + viewOffX, timeMinY + viewOffY, 0);
				if (sec >= 10) XTool.drawNum(c, uiNumImgs[0], sec, timeSecX + viewOffX, timeSecY + viewOffY, 0);
				else XTool.drawNum(c, uiNumImgs[0], "0" + sec, timeSecX + viewOffX, timeSecY + viewOffY, 0);
			}
		} else {
			if (uiXImgs != null) {
				c.drawBitmap(uiXImgs[0], uiXX + viewOffX, uiXY + viewOffY, p);
				// Cross marks for lost lives: hp 1 draws images 2 and 3.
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
				// Minutes always get a leading 0, and seconds get one below 10.
				XTool.drawNum(c, giftNumImg, "0" + gmin, giftTimeMinX + viewOffX, giftTimeMinY + viewOffY, 0);
				if (gsec >= 10) XTool.drawNum(c, giftNumImg, gsec, giftTimeSecX + viewOffX, giftTimeSecY + viewOffY, 0);
				else XTool.drawNum(c, giftNumImg, "0" + gsec, giftTimeSecX + viewOffX, giftTimeSecY + viewOffY, 0);
			}
			if (giftColonImg != null) c.drawBitmap(giftColonImg, giftColonX + viewOffX, giftColonY + viewOffY, p);
		}
		
		// 冻结效果
		if (uiFreezeImgs != null) {
			XTool.drawImage(c, uiFreezeImgs[0], uifreezeXs[0] + viewOffX, uifreezeYs[0] + viewOffY, 1, 1, 0, false,
					freezeAlpha);
		}

		if (state == 0) {
			if (uiPauseImg != null) XTool.drawImage(c, uiPauseImg, pauseX + viewOffX, pauseY + viewOffY, 1, 1, 0, false,
					uiAlpha);

			if (FruitData.bBuyMust) {
				// Special Button
				if (uiSpeBtnImgs != null) {
					// Classic and scripted stages show only the black-hole button in slot 1.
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
						// Button i shows item count 2 - i: button 0 the triple item, button 1 the
						// black hole.
						for (int i = 0; i < 2; i++) {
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

	/**
	 * Accessors for the flags and counters that other game objects read and set.
	 */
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
