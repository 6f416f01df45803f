package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stage select. The 28 stages are shown as four world pages of seven; a stage is open when its
 * index is at most FruitData.stageNextID. Both routes in end on a white screen, so the screen
 * fades in from white; it fades out to black before GS_Game or GS_Main takes over.
 */
public class GS_Stage implements A5GameState
{
	public static final byte S_LOAD		=0;
	public static final byte S_IN		=1;
	public static final byte S_STAGE	=2;
	public static final byte S_OUT		=3;

	private static final int PAGENUM	=4;
	private static final int PAGESTAGE	=7;
	// Touch areas: 0–6 the stage cells of the page, then these three.
	private static final int BACK		=7;
	private static final int LEFT		=8;
	private static final int RIGHT		=9;
	private static final String[] WORLD_NAMES={"热情海滩", "冰雪世界", "水果圣地", "失重太空"};

	byte state;
	private float stateAlpha;
	private int stateColor;
	private int page;
	private int pressed=-1;
	private boolean bGame;

	private XFont font;
	private Bitmap bgImg;
	private Bitmap btnImg;
	private Bitmap lockImg;
	private Bitmap starImg;
	private Bitmap numImg;
	private Bitmap nextImg;
	private Bitmap exitImg;
	private float[] rx, ry, rw, rh;

	/**
	 * Only sets the loading state: GS_Game cleans ResManager right after switching here, so
	 * everything is loaded in the first cycle.
	 */
	public void init()
	{
		state=S_LOAD;
		stateColor=0xffffff;
		stateAlpha=1;
	}

	private void load()
	{
		font=new XFont(22);
		btnImg=XTool.createImage("ui/stage-btn.png");
		lockImg=XTool.createImage("ui/main-classic-block.png");
		starImg=XTool.createImage("ui/sumEStar.png");
		numImg=XTool.createImage("ui/number04.png");
		nextImg=XTool.createImage("ui/aboutNext.png");
		exitImg=XTool.createImage("ui/exit.png");

		rx=new float[10];
		ry=new float[10];
		rw=new float[10];
		rh=new float[10];
		float w=btnImg.getWidth();
		float h=btnImg.getHeight();
		// Four cells on the upper row and three on the lower, each row centred, 20 apart across
		// and 30 apart down.
		for(int i=0;i<PAGESTAGE;i++){
			int n=i<4?4:3;
			rw[i]=w;
			rh[i]=h;
			rx[i]=Common.viewWidth/2-(n*w+(n-1)*20)/2+(i%4)*(w+20);
			ry[i]=Common.viewHeight/2-h-15+(i<4?0:h+30);
		}
		rw[BACK]=exitImg.getWidth();
		rh[BACK]=exitImg.getHeight();
		rx[BACK]=Common.viewWidth-rw[BACK];
		ry[BACK]=Common.viewHeight-rh[BACK];
		rw[LEFT]=rw[RIGHT]=nextImg.getWidth();
		rh[LEFT]=rh[RIGHT]=nextImg.getHeight();
		rx[LEFT]=10;
		rx[RIGHT]=Common.viewWidth-10-rw[RIGHT];
		ry[LEFT]=ry[RIGHT]=Common.viewHeight/2-rh[LEFT]/2;

		// subStageID keeps the last world chosen during this run.
		setPage(FruitData.subStageID);
		Utilities.startMusic(0);
		state=S_IN;
	}

	private void setPage(int newPage)
	{
		page=newPage;
		bgImg=XTool.createImage("map/bg0"+(page+1)+".jpg");
	}

	public void cycle()
	{
		switch(state){
		case S_LOAD:
			load();
			break;
		case S_IN:
			stateAlpha-=0.1f;
			if(stateAlpha<=0){
				stateAlpha=0;
				state=S_STAGE;
			}
			break;
		case S_OUT:
			stateAlpha+=0.1f;
			if(stateAlpha>=1){
				stateAlpha=1;
				Common.getGame().setGameState(bGame ? new GS_Game() : new GS_Main());
			}
			break;
		}
	}

	private int hit(float px, float py)
	{
		for(int i=0;i<rx.length;i++){
			if(XTool.isPointInRect(px, py, rx[i], ry[i], rw[i], rh[i])){
				return i;
			}
		}
		return -1;
	}

	public void handleEvent(XMotionEvent event)
	{
		if(state!=S_STAGE){
			return;
		}
		// A touch-down presses an area and a touch-up inside the same area fires it; leaving the
		// area while pressed releases it.
		int b=hit(event.getX(), event.getY());
		if(event.getAction()==0){
			pressed=b;
		}else if(event.getAction()==1){
			if(b>=0 && b==pressed){
				fire(b);
			}
			pressed=-1;
		}else if(b!=pressed){
			pressed=-1;
		}
	}

	private void fire(int b)
	{
		switch(b){
		case BACK:
			Utilities.spPlay(13, 1, 1, 0, 0, 1);
			leave(false);
			break;
		case LEFT:
		case RIGHT:
			int np=page+(b==LEFT?-1:1);
			if(np>=0 && np<PAGENUM){
				Utilities.spPlay(10, 1, 1, 0, 0, 1);
				setPage(np);
			}
			break;
		default:
			int id=page*PAGESTAGE+b;
			if(id<=FruitData.stageNextID){
				Utilities.spPlay(8, 1, 1, 0, 0, 1);
				FruitData.stageID=(byte)id;
				FruitData.subStageID=(byte)page;
				leave(true);
			}else{
				Utilities.spPlay(99, 1, 1, 0, 0, 1);
			}
			break;
		}
	}

	private void leave(boolean game)
	{
		bGame=game;
		stateColor=0;
		state=S_OUT;
	}

	/**
	 * GS_Sms calls this for a STAGE caller; the stage screen opens no purchase dialog.
	 */
	public void leaveSMS(int result)
	{
	}

	public void draw(Canvas c, Paint p)
	{
		if(state!=S_LOAD){
			c.drawBitmap(bgImg, Common.viewWidth/2-bgImg.getWidth()/2, Common.viewHeight/2-bgImg.getHeight()/2, p);
			String name=WORLD_NAMES[page];
			font.drawString(c, name, Common.viewWidth/2-font.measureText(name)/2, 15, 0xffffffff);

			float sw=starImg.getWidth();
			for(int i=0;i<PAGESTAGE;i++){
				int id=page*PAGESTAGE+i;
				boolean open=id<=FruitData.stageNextID;
				float z=pressed==i?1.1f:1;
				float cx=rx[i]+rw[i]/2;
				float cy=ry[i]+rh[i]/2;
				XTool.drawImage(c, btnImg, rx[i], ry[i], z, z, true, 0, false, open?1:0.5f);
				if(open){
					// The stage number above the middle, and three stars below it, lit up to
					// stageClass.
					XTool.drawNumCenter(c, numImg, id+1, cx, cy-numImg.getHeight(), 0);
					for(int j=0;j<3;j++){
						XTool.drawImage(c, starImg, cx+(j-1.5f)*sw, cy+8, 1, 1, 0, false
							, j<FruitData.stageClass[id]?1:0.3f);
					}
				}else{
					c.drawBitmap(lockImg, cx-lockImg.getWidth()/2, cy-lockImg.getHeight()/2, p);
				}
			}
			if(page>0){
				XTool.drawImage(c, nextImg, rx[LEFT], ry[LEFT], 1, 1, 0, true, 1);
			}
			if(page<PAGENUM-1){
				c.drawBitmap(nextImg, rx[RIGHT], ry[RIGHT], p);
			}
			c.drawBitmap(exitImg, rx[BACK], ry[BACK], p);
		}
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, stateColor, stateAlpha);
	}
}
