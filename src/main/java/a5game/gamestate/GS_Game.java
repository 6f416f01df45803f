package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Rectangle;
import a5game.common.XFont;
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

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * Game-screen state for A5GameState. Fields without an initializer start at Java defaults (0,
 * false, null) until assigned. The Vectors and the fixed-size arrays below are created with each
 * instance.
 */
public class GS_Game implements A5GameState{
	
	/**
	 * Values repeat across groups: CONDITION, TEACH, S_WORD and S_DOWN are all 1, and S_DANGER and
	 * S_UP are both 0. A value only means something next to its own group, so never test a field
	 * against another group's constant.
	 */
	public static final int CONDITION=1;
	public static final int CONDITIONIN=0;
	public static final int CONDITIONOUT=2;
	
	public static final int TEACH=1;
	public static final int TEACHIN=0;
	public static final int TEACHNEXT=2;
	public static final int TEACHOUT=3;
	
	
	private Bitmap[] teachImgs;
	private float[] teachX;
	private float[] teachY;
	private float teachNextWidth;
	private float teachNextHeight;
	private float[] teachNextX;
	private float[] teachNextY;
	private float teachTransX;
	private float teachTransY;
	private float teachBgAlpha;
	private int teachState;
	private Bitmap teachNextImg;
	private int teachNextNum;
	private int teachIndex;
	private int teachTotal;
	
    /**
     * STATE_ values run 0 to 10 with no repeats. A new one needs a value not already taken here or
     * by the S_ group that starts at 11.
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
	 * Three distinct values, 0 to 2.
	 */
	public static final int RESTART=0;
	public static final int GSSTAGE=1;
	public static final int GSMAIN=2;
    
	
	
    public static final int PAUSEIN=0;
    public static final int PAUSEING=1;
    public static final int PAUSEOUT=2;
    private static final int PAUSETIME=4;
    private int pauseCount;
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
	 * These S_ values take 11 to 16, above every STATE_ value. S_WORD, S_DANGER, S_DOWN, S_TRY and
	 * S_UP stay at 0 to 2 and do overlap STATE_ values.
	 */
	public static final int S_SMS=11;
	public static final int S_GUIDE=14;
	public static final int S_BOMBGUIDE=16;
	public static final int S_WORD=1;
	
	public static final int S_DANGER=0;
	public static final int S_DOWN=1;
	public static final int S_TRY=2;
	public static final int S_UP=0;
	private static final float PAUSEBTNDX=45;
    public static final int S_MESSAGE=12;
    private static final int PAUSETRANSNUM=4;
    private static final int PAUSEBTNNUM=2;
    private static final int SOUNDNUM=2;
    private static final int PAUSEADVFONTNUM=2;
    Bitmap[] pauseAdvFontImg;
    private float[] pauseAdvFontX;
    private float[] pauseAdvFontY;
	
	private static final int BLACKTIME=3000;
	private int blackCount;
	
	public static final int S_INIT=15;
    
	/**
	 * On is 1 and off is 0, two values in all, the same as SOUNDNUM.
	 */
	public static final int SOUNDON=1;
    public static final int SOUNDOFF=0;
    public int time;
    private float colonX;
    private float colonY;
    
    
    /**
     * Byte constants 0 and 1, the same type as btnStatus.
     */
    public static final byte S_NORAML=0;
    public static final byte S_PRESSED=1;
    
    
    private int stageID;
    
    //通用信息
    private float spWidth;
    private float spHeight;
    private int sanST;
    private int beachST;
    
    private int iceST;
    private float numX;       
    private float numY;
    int[] goal;
    private float exitX;
    private float exitY;
    private float exitWidth;
    private float exitHeight;
    Bitmap exitImg;
    Bitmap mapImg;
    private Bitmap guideImg;
    private float guideX;
    private float guideY;
    float mapPosX;
    float mapPosY;
    float viewOffX;
    float viewOffY;
    private int sanType[];
    private int beachType[];
    private int iceType[];
    private int specialType[];
    private boolean bHot; 
    private boolean bDontBomb;
    private boolean bClassic;
    
    private int enemyCreateType;
    private int enemyTruck;
    private int enemyCreateTime;
    private int enemyCreateMax;//最大的产生怪物个数
    private int ecMax;
    private int enemyCreateCount;//产生怪物计数
    private int ecCount;
    private int enemyCreateRow;
    private int setEnemyCreateRow;
    /**
     * Static and not final. A write is seen by every GS_Game and carries over into a new instance
     * until it is assigned again.
     */
    private static int enemyCreateCoolingTime;
    private int enemyCreateCoolingCount;
    private boolean bEnemyCreateSp;
    private static final int enemyTypeNum=8;
    private float[][][] enemyGroup;
    
    private boolean bFreezed;
    private float freezeAlpha;

    
    private Bitmap[] spImgs;//特殊图片
    /**
     * Five entries each, fixed by the initializer. Any index from 5 up throws.
     */
    private float[] spXs=new float[5];
    private float[] spYs=new float[5];
    
    
    private boolean bShake;
    private boolean bSuc;
    private boolean bBlack;
    private byte btnStatus;
     
    private boolean bPause;
    private boolean bSet;
  
    private Player player;
    private int hp;
    
    private int[] enemyDropNum;
    private int[] enemyDieNum;
    
    private boolean sumResult;
    
    private int cutBombNum;
	
    private boolean cOverNow;
    
    private boolean bWeightless;
    
    private boolean bUnparabola;
    
    private boolean bTimeUp;
    
    private boolean bShowEnd;
    public String[] endImageNames;
    public Bitmap[] endImages;
    public AnimationFile endAnimationFile;
	private int endActionCount;
    public String endAnimationName;
    private float endAnimationX;
    private float endAnimationY;
    
    private float bGuideDangerX;
    private float bGuideDangerY;
    private float bGuideDangerZoom;
    private int bGuideDangerIndex;
    private int bGuideDangerState;
    private Bitmap bGuideDangerImg;
    /**
     * Two values of equal size and opposite sign. The array is public and not final, so other
     * classes can change it or replace it.
     */
    public float[] bGuideDangerPoints={2.0f,-2.0f};
    private int bGuideState;
    private int bGuideIndex;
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
    private int bGuideActionTime;
    private int bGuideActionCount;
    private String bGuideAnimationName;
    private float bGuideAnimationX;
    private float bGuideAnimationY;

    private float smsXX;
    private float smsXY;
    private float smsXWidth;
    private float smsXHeight;
    private float timeXX;
    private float timeXY;
    private float timeXWidth;
    private float timeXHeight;
   
    //辅助变量
    
    public static final int STARTFONTNUM=4;
    private int startState;
    /**
     * Start phases here begin at 3. Values 0 to 2 are not taken by any constant in this group.
     */
    public static final int STARTGOIN=3;
    public static final int STARTGO=4;
    public static final int STARTGOOUT=5;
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
	 * Two entries each. The floats start at 0 and the flags at false.
	 */
	private float[] startTransY=new float[2];
	private boolean[] bStartSP=new boolean[2];
	
	/**
	 * Public static with no initializer, so it is null until something assigns it. Any class can
	 * replace the whole table, and every instance sees the change.
	 */
	public static int[][] bombNums;
	private Bitmap startGoImg;
	private float startGoX;
	private float startGoY;
	private Rectangle giftRect;
	private boolean bGift;
	private boolean bGiftPressed;
	private boolean bGiftAlready;
	private boolean bBuyGift;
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
    private int giftTime;
    private int giftIndex;
    public String[] giftImageNames;
    public Bitmap[] giftImages;
	public AnimationFile giftAnimationFile;
	private int giftActionCount;
    public String giftAnimationName;
    private float giftAnimationX;
    private float giftAnimationY;

	private boolean bTouchMe;
	

	private Bitmap bHoleBackImg;
	private float bHoleBackWidth;
	private float bHoleBackHeight;
	private int bHoleBackRotation;
	private BlackHole blackHole;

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
    private int cbCount;
    /**
     * An instance field that starts at 200 rather than a constant, so it can be changed per
     * instance.
     */
    private int cbTime=200;
	private Bitmap cgNextImg;
	private Bitmap cgSkipImg;

    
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
    private int timeCount;
    
    private float timeNumX;
    private float timeNumY;
    private float timeMinX;
    private float timeMinY;
    private float timeSecX;
    private float timeSecY;
    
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
    private static final int UISPECOOLINGTIME=1000;
    private boolean[] bUiSpeCooling;
    private int[] uiSpeCoolingCount;
    private int uiDoubleCount;
    private int sumCount;
    private Bitmap sumRetryImg;
    private float sumRetryX;
    private float sumRetryY;
    private Bitmap sumButtonImg;
    private float sumBtnWidth;
    private float sumBtnHeight;
    private float[] sumBtnXs;
    private float[] sumBtnYs;
	private int sumSucActionTime;
	private float sumSucX;
	private float sumSucY;
	public AnimationFile sumSucAnimationFile;
	public Bitmap[] sumSucImages;
	private float sumTransY;
	private float sumBtnAlpha;
	
	private float sumResultZoom;
	private float sumResultAlpha;
	private boolean sumResultShown;
    private static final int SUMRESULTTIME=500; 
	private boolean bSumSp0;
	private boolean bSumSp1;

	
	
	
    /**
     * Motion kinds use 1 to 5, with DIAGONAL at 3 listed after UNPARABOLA. HOT at 0 sits in this
     * block but is not part of that numbering.
     */
    private static final int PARABOLA=1;
    private static final int FREEFALL=2;
    private static final int WEIGHTLESS=4;
    private static final int UNPARABOLA=5;
    private static final int DIAGONAL=3;
    public static final int ENEMYNUM=25;
    public static final int JUICECOLORNUM=5;
    private static final int HOT=0;
    private static final int HOTTIME=5000;
    private static final int FREEZETIME=5000;
    private static final int DOUBLETIME=5000;
    private static final int SPNUM=3;
    public static final int GOODNUM=3;//特殊道具的种类
    private static final int BONUSNUM=3;
    private static final int COMBONUM=8;
    private static final int COMBOTIME=10000;
    private static final int COMBOLEVELMAX=10;
    private static final int SWORDBOMBTIME=800;
    private static final int BGUIDETRYTIME=2000;
    private static final int BGUIDEWORDTIME=1000;
    private static final float SRZSPEED=0.3f;
    private static final float SRASPEED=0.2f;
    private static final float SBASPEED=0.2f;
    private static final int BGUIDEDANGERTIME=500;

    

    //游戏信息
    public static final byte S_WEL=0;
    public static final byte S_WELIN=1;
    public static final byte S_WELOUT=2;
    private float welZoom;
    byte welState;
    
    
    
    int stateTime;
    private float stateAlpha;
    private int stateColor;
    private static final float STATEALPHAMAX=0.1f;//stateAlpha最大值
    int state;//游戏阶段
    /**
     * Each Vector holds live objects of one kind. Vector locks each single call, but a loop that
     * reads size() and then removes is not atomic. Code touching a set from more than one thread
     * must hold that set's lock for the whole loop.
     */
    Vector<EnemyFruit> enemySet=new Vector<>();
    Vector<Juice> juiceSet=new Vector<>();
    Vector<JuiceBall> juiceBallSet=new Vector<>();
    Vector<Stakes> stakesSet=new Vector<>();
    Vector<EnemyCutFruit> cutFruitSet=new Vector<>();
    Vector<SPShow> spShowSet=new Vector<>();
    Vector<OneStarEffect> oneStarEffectSet=new Vector<>();
    Vector<XEffect> xEffectSet=new Vector<>();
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
    private boolean bHm[];
    private int hmTime[];
    private int hmNum;
    /**
     * Three distinct values, 0 to 2.
     */
    public static final int BG_SINGLE = 0;
	public static final int BG_MULTI = 1;
	public static final int BG_BOMB = 2;
	
	
	//time box
	int countTime;
    int gotoWhere;
    
    
    //bomb
    public static final int BOMB_DEAD =0;
	/**
	 * With BOMB_DEAD at 0, these make three distinct values, 0 to 2.
	 */
	public static final int BOMB_DESCORE=1;
	public static final int BOMB_DETIME=2;
	private int[] addFruitNums;
	private int[] addFruitTypes;
	private int[] condFruitTypes;//通关条件
	private int[][] speFruitNum;
	private int addFruitNum;
	private int[] addFruitTime;
	private int addFruitType;
	private boolean[] bAddFruit;
    
    //sword特殊水果
    private Bitmap[] swordImgs;
    private Bitmap swordImg;
    /**
     * Five entries, all false at creation. Any index from 5 up throws.
     */
    private boolean[] bSword=new boolean[5];

    
    //init
    private int loadingStep;

    int preSmsState;
    int preMesState;
    int pauseState;
    
    
    GS_Sms gs_sms;
    GS_Message gs_message;
    
    GS_CG gs_cg;
    
    int preWelState;
    private float welWordX;
	private float welWordY;
	private float welBgX;
	private float welBgY;
	private Bitmap welWordImg;
	private Bitmap welBgImg;

	private Bitmap uiColonImg;
    
    
    private int combo;
    private float comboX;
    private float comboY;
    private int comboCount;
    private int comboLevel;
    private Bitmap[] uiXImgs;
    private float uiXX;
    private float uiXY;
    private Bitmap[] uiNumImgs;
    private float uiHSX;
    private float uiHSY;
    private float uiHSNumX;
    private float uiHSNumY;
    private Bitmap uiHighScoreImg;
    private Bitmap uiScoreImg;
    private Bitmap uiPauseImg;
    private float uiAlpha;
    
    private int hotCount;
    
    private int freezeCount;
    private float uiBtnShineX;
    private float uiBtnShineY;
    private boolean bUiSpeBtns[];
    private boolean bUiTouchMe;
    private static final int UISPEBTNNUM=2;
    private Bitmap[] uiSpeBtnImgs;
    private float uiSpeBtnWidth;
    private float uiSpeBtnHeight;
    private float[] uiSpeBtnXs;
    private float[] uiSpeBtnYs;
    private float uiSpeBtnPD;
    private float[] uiSpeBtnPXs;
    private float[] uiSpeBtnPYs;
    private float[] uiSpeNumXs;
    private float[] uiSpeNumYs;
    /**
     * Length 2, the same as UISPEBTNNUM. Both start false.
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
    
    private float diaDy0;
    private float diaDy1;
    
    private static final float ALPHASPEEDMAX=0.15f;
    private static final float ALPHASPEEDMIN0=0.04f;
    private static final float ALPHASPEEDMIN1=0.04f;
    /**
     * Ten entries, as many as COMBOLEVELMAX. Entry i holds 5*(i+1), so index 0 gives 5 and index 9
     * gives 50. Any index of 10 or more throws ArrayIndexOutOfBoundsException, so raising
     * COMBOLEVELMAX needs matching entries here.
     */
    private static int comboLevelBonus[]={5,10,15,20,25,30,35,40,45,50};
    Bitmap[] pauseSoundImgs;
    private static final int LITCHIBOMBBALLNUM=3;
    private static final int LITCHIBOMBTIME=200;
    private int bhNum;
    private boolean[] bBh;
    private int[] bhTime;
    private static final float UIDOUBLENUMZOOMSPEED=0.2f;
    private static final int UIDOUBLETIME=5;
    private static final int UIDOUBLESTAYTIME=500;
    private static final int UIFREEZENUM=5;
    private Bitmap[] uiFreezeImgs=new Bitmap[2];
    private float[] uifreezeXs;
    private float[] uifreezeYs;
    private int dbNum;
    private boolean[] bDb;
    private int[] dbTime;
    private boolean[] bDBomb;
    private int[] dBombTime;
    private boolean[] bTBomb;
    private int dBombNum;
    private int tBombNum;
    private boolean[] bSBomb;
    private int sBombNum;
    private int[] tBombTime;
    private int[] sBombTime;
    private boolean[] bIw;
    private int[] iwTime;
    private int iwNum;
    private boolean sumNow;
    private boolean bLitchiBomb;
    private int litchiBombCount;
    private Bitmap litchiBombImg;
    private Bitmap[] litchiBombBallImgs;
    private static final int SUMPASS=0;
    private static final int SUMFAIL=1;
    private static final int SUMBOMB=2;
    private static final int SUMTIME=3000;
    /**
     * Three marks spaced 700 apart (700, 1400, 2100), ascending and all below SUMTIME at 3000,
     * which leaves 900 after the last one. Keep that order if any of them changes.
     */
    private static final int SUMTIME0=700;
    private static final int SUMTIME1=1400;
    private static final int SUMTIME2=2100;
    private static final int SWORDBOMBSPEED=50;
    private static final int SUMSCOREDX=10;
    private static final int SUMSCORESPEED=10;
    private static final int SUMSTARNUM=3;
    private static final int SUMBTNNUM=2;
    private static final float STARTTSDX=10;
    private boolean bWhiteScreen;
    private boolean bSwordBomb;
    private int swordBombCount;
    private int swordBombNum;
    private int swordBombTotal;
    private int score;
    private int scoreDouble;
    private int scoreHun;
    private int scoreSum;
    private int scoreTemp;
    private float scoreX;
    private float scoreY;
    private boolean bSwordBombWhite;
    private Bitmap blackParticleImg;
    /**
     * Static and not final, so changing it changes the speed for every instance at once.
     */
    private static float sumTransSpeed=100;
    private Bitmap[] stakeImgs;
    /**
     * These offsets are static and not final, so a write from one instance moves the stakes for
     * all of them.
     */
    private static int STAKESDX0=106;
    private static int STAKESDX1=200;
    private static int STAKESDY0=170;
    private static int STAKESDY1=300;
    private static int STAKESDY2=430;
    private float bgAlpha;

    private boolean bSpeOver;
    
    
    private boolean bDouble;
    private int doubleCount;
    private Bitmap uiDoubleImg;
    private float uiDoubleWidth;
    private float uiDoubleHeight;
    private float uiDoubleX;
    private float uiDoubleY;
    private float uiDoubleNumZoom;
    private float uiDoubleTransX;
    private float uiDoubleTransY;
    private float uiDoubleTarX;
    private float uiDoubleTarY;
    /**
     * Static and not final, so these spacings are shared by every instance.
     */
    private static int sumBtnDx=40;
    private static int sumRStarDx=54;
    private float uiDoubleNumX;
	private float uiDoubleNumY;
	/**
	 * Static with no initializer, so all three arrays are null until assigned. They are shared by
	 * every instance.
	 */
	private static int[] hotEnemyType;
	private static int[] AllEnemyType;
	private static int[] ClassicEnemyType;
	
	private Bitmap StarEffectImg;
	/**
	 * Four flags, all false at creation.
	 */
	private boolean[] starEffectShown=new boolean[4];
	private Bitmap[] goodImgs;
	private Bitmap[] bonusImgs0;
	private Bitmap[] bonusImgs1=new Bitmap[2];
	private Bitmap[] deBonusImgs0=new Bitmap[2];
	private Bitmap[] deBonusImgs1=new Bitmap[2];

	private float[] pauseBtnXs;
	private float[] pauseBtnYs;
	/**
	 * Public static and null until assigned. One font serves every GS_Game.
	 */
	public  static XFont font;

}
