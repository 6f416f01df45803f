/*
 * Shows the achievement screen: a two-half curtain image drops in, a clipped, scrollable list of
 * twelve achievement groups fades in, and a back button plays the same steps in reverse. init
 * builds one sprite tree under layerSprite, and draw, cycle and cleanup all go through that tree.
 * The screen moves through a state machine in setState. onMotionFinish advances it when a motion
 * tagged TAG_FINISH ends, so each step waits for its animation. An XScrollHandler is given this
 * object as its XScrollNode, and setScrollY moves the list and its scroll bar together.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XScrollHandler;
import a5game.common.XScrollNode;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseIn;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.object.ui.AchievementListItem;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GS_Achievement implements A5GameState, XScrollNode, XMotionDelegate{
	/**
	 * Marks the last motion of each transition; onMotionFinish ignores finished motions without
	 * this tag.
	 */
	public static final int TAG_FINISH = 999; 
	/**
	 * Vertical bounds of the visible list area. They read Common.viewHeight when the object is
	 * created, so the view size must be set before construction. Example: a 480-high view gives 10
	 * to 470, a height of 460.
	 */
	int listRimTop = 10;
	int listRimBottom = Common.viewHeight - 10;
	int listRimHeight = listRimBottom - listRimTop;
	 
	XSprite layerSprite;
	XSprite backSprite;
	/**
	 * backX and backY are the back button's resting position and also its touch rectangle; backDY
	 * is how far it sinks while pressed.
	 */
	int backX, backY, backWidth, backHeight, backDY;

	XSprite scrollSprite;
	XSprite scrollFlagSprite;
	/**
	 * True while the scroll bar should be fully visible; cycleScrollFlag uses it so the idle
	 * fade-out starts only once per idle period.
	 */
	boolean bScrollFlagShow;
	XSprite bgSprite;
	int bgHeight;
	
	/**
	 * Height of all groups plus the 16-pixel gaps around them, set by loadListItem and used for
	 * the scroll range and the scroll bar position.
	 */
	private int totalHeight;

	/**
	 * Holds S_NORMAL or S_PRESSED, tracking a touch that went down on the back button.
	 */
	int backStatus;
	public static final int S_NORMAL = 0;
	public static final int S_PRESSED = 1;
	
	XScrollHandler scrollHandler;
	
	/**
	 * Runs S_ACHIN, S_ACHSHOW, S_ACHFADE, S_ACHOUT in that order; only S_ACHSHOW handles the back
	 * button.
	 */
	private int state;
	public static final int S_ACHIN = 0;
	public static final int S_ACHSHOW = 1;
	public static final int S_ACHFADE = 4;
	public static final int S_ACHOUT = 5;
	
	/**
	 * One row per list group; each entry is a 1-based achievement number, used minus one to index
	 * FruitData arrays. The group loop runs over these rows, so achiImgSequence, achTitle and
	 * achAward need at least as many rows, and achiImgSequence rows must be as long as these.
	 */
	private int[][] achiSequence = {
			{32},
			{16, 17, 18},
			{25, 26, 27},
			{1, 2, 3},
			{4, 6, 8},
			{12, 13, 11},
			{19, 20, 21, 22, 23},
			{28},
			{9, 30, 31},
			{24},
			{29, 5, 7},
			{15, 14, 10},
	};
	/**
	 * Icon number for the achievement at the same position in achiSequence. Numbers below 10 are
	 * zero-padded, so 5 loads "ui/acv-05.png" and 12 loads "ui/acv-12.png".
	 */
	private int[][] achiImgSequence = {
			{32},
			{29, 30, 31},
			{10, 11, 12},
			{1, 2, 3},
			{4, 5,6 },
			{7, 8, 9},
			{13, 14, 15, 16, 17},
			{18},
			{19, 20, 21},
			{22},
			{23, 24, 25},
			{26, 27, 28},
	};
	/**
	 * Group headings; an empty string means the group gets no title label.
	 */
	private String[] achTitle = {
			"",
			"成 长 的 烦 恼",
			"华 丽 的 连 击",
			"武 士 的 试 炼",
			"水 果 歼 灭 战",
			"缘 分 天 注 定",
			"奇 迹 的 旅 程",
			"",
			"家 有 宝 刀",
			"",
			"这 就 是 生 活",
			"向 传 说 迈 进",
	};
	/**
	 * Award counts per group. Each row needs exactly three entries, because loadListItem reads
	 * indices 0 to 2 and fills three-slot arrays by the row length.
	 */
	private int[][] achAward = FruitData.achAward;
	
	A5GameState gs;
	/**
	 * The owning state; onMotionFinish casts it to GS_Main on exit, so it must be a GS_Main.
	 */
	public GS_Achievement(A5GameState gs){
		this.gs = gs;
	}
	@Override
	public void init() {
		layerSprite = new XSprite();
		Bitmap bgImg = XTool.createImage("ui/Mubu.png");
		bgHeight = bgImg.getHeight();
		bgSprite = new XSprite();
		bgSprite.setAnchorPoint(0, 0);
		layerSprite.addChild(bgSprite);
		// The curtain uses two copies of one image: the first is anchored by its right edge at the
		// screen centre, and the second is mirrored with scaleX -1 and placed at the same centre
		// point.
		XSprite bg = new XSprite(bgImg);	
		bg.setAnchorPoint(1, 0);
		bg.setPos(Common.viewWidth>>1, 0);
		bgSprite.addChild(bg);
		bg = new XSprite(bgImg);	
		bg.setAnchorPoint(0, 0);
		bg.setScaleX(-1);
		bg.setPos(Common.viewWidth>>1, 0);
		bgSprite.addChild(bg);
		
		Bitmap backImg = XTool.createImage(true, "ui/back-buttom.png");
		backWidth = backImg.getWidth();
		backHeight = backImg.getHeight();
		backX = 5;
		backY = 15;
		backDY = 10;


		// The list and the scroll bar share one clip rectangle so neither draws outside the list
		// area; both stay hidden until S_ACHSHOW fades them in.
		Rect clipRect = new Rect(0, listRimTop, Common.viewWidth, listRimBottom);
		scrollSprite = new XSprite();
		scrollSprite.setClipRect(clipRect);
		scrollSprite.setVisible(false);
		layerSprite.addChild(scrollSprite);
		
		//滚动条
		scrollFlagSprite = new XSprite("ui/huatiao.png");
		scrollFlagSprite.setClipRect(clipRect);
		scrollFlagSprite.setAnchorPoint(0.5f, 0);
		scrollFlagSprite.setPos(Common.viewWidth - 30, listRimTop);
		scrollFlagSprite.setVisible(false);
		layerSprite.addChild(scrollFlagSprite);

		scrollHandler = new XScrollHandler(this);
		// Both rims start at 0; loadListItem, which needs this handler, the list and the bar to
		// exist, sets the real top rim once the list height is known.
		scrollHandler.setRimBottom(0);
		scrollHandler.setRimTop(0);
		
		//初始化list
		loadListItem();
		
		backSprite = new XSprite(backImg);
		backSprite.setAnchorPoint(0, 0);
		backSprite.setVisible(false);
		layerSprite.addChild(backSprite);

		// Starts the entry animation; the rest of the screen appears through onMotionFinish.
		setState(S_ACHIN);
	}
	
	private void setState(int s){
		state = s;
		switch(state){
			case S_ACHIN:{
				bgSprite.setAnchorPoint(0, 0);
				// The curtain starts one image height above the screen, eases down to y 0 in 0.3
				// s, then rises 6 pixels in 0.2 s; that last, tagged step moves the screen to
				// S_ACHSHOW.
				bgSprite.setPos(0, -bgHeight);
				float rate0 = 2;
				float rate1 = 2;
				float time0 = 0.3f;
				float time1 = 0.2f;
				XFiniteTimeMotion[] motionArray = new XFiniteTimeMotion[]{
						new XEaseOut(new XMoveTo(time0, 0, 0), rate0),
						new XEaseIn(new XMoveBy(time1, 0, -6), rate1)
				};
				motionArray[motionArray.length - 1].tag = TAG_FINISH;
				motionArray[motionArray.length - 1].setDelegate(this);
				bgSprite.runMotion(new XSequence(motionArray));

				backSprite.setVisible(true);
				// The back button drops from just above the screen to its resting place in 0.1 s.
				backSprite.setPos(backX, -backHeight);
				backSprite.runMotion(new XMoveTo(0.1f, backX, backY));
			}break;
			case S_ACHSHOW:{
				float rate0 = 2;
				float time0 = 0.2f;
				scrollSprite.setVisible(true);
				// Alpha is reset to 0 before the 0.2 s fade to 1. Setting bScrollFlagShow lets
				// cycleScrollFlag start the later idle fade-out.
				scrollSprite.setAlpha(0);
				scrollSprite.runMotion(new XEaseIn(new XFadeTo(time0, 1), rate0));
				scrollFlagSprite.setVisible(true);
				scrollFlagSprite.setAlpha(0);
				scrollFlagSprite.runMotion(new XEaseIn(new XFadeTo(time0, 1), rate0));
				bScrollFlagShow = true;
			}break;
			case S_ACHFADE:{
				float rate0 = 2;
				float time0 = 0.2f;
				// Running motions are stopped first, including any idle fade that cycleScrollFlag
				// queued on the bar. Only the bar's fade carries TAG_FINISH, so its end, not the
				// list's, moves the screen to S_ACHOUT.
				scrollSprite.stopAllMotions();
				scrollSprite.runMotion(new XEaseIn(new XFadeTo(time0, 0), rate0));
				XMotion[] motionArray = new XMotion[]{
						new XEaseIn(new XFadeTo(time0, 0), rate0) 
				};
				motionArray[motionArray.length - 1].tag = TAG_FINISH;
				motionArray[motionArray.length - 1].setDelegate(this);
				scrollFlagSprite.stopAllMotions();
				scrollFlagSprite.runMotion(motionArray[motionArray.length - 1]);
			}break;
			case S_ACHOUT:{
				float rate0 = 4;
				float rate1 = 2;
				float time0 = 0.3f;
				float time1 = 0.2f;				
				// Undoes the 6-pixel rise from S_ACHIN, then eases the curtain back above the
				// screen; the tagged last step makes onMotionFinish leave the screen.
				XFiniteTimeMotion[] motionArray = new XFiniteTimeMotion[]{
						new XEaseOut(new XMoveBy(time1, 0, 6), rate1),
						new XEaseIn(new XMoveTo(time0, 0, -bgHeight), rate0)
				};
				motionArray[motionArray.length - 1].tag = TAG_FINISH;
				motionArray[motionArray.length - 1].setDelegate(this);
				bgSprite.stopAllMotions();
				bgSprite.runMotion(new XSequence(motionArray));

				backSprite.stopAllMotions();
				backSprite.runMotion(new XMoveTo(0.1f, backX, -backHeight));
			}break;
		}
	}
	
	private void loadListItem(){
		// Rebuilds the list from scratch: old children are removed and the list and bar are reset
		// to the top before any group is added.
		scrollSprite.removeAllChild();
		scrollSprite.setPosY(0);
		scrollFlagSprite.setPosY(listRimTop);
		
		Bitmap achiBg0, achiBg1, achiBg2;
		
		achiBg0 = XTool.createImage(true, "ui/ui-1.png");
		achiBg1 = XTool.createImage(true, "ui/ui-2.png");
		achiBg2 = XTool.createImage(true, "ui/ui-3.png");
		// Gap above the first group and below each group.
		int achBgDy = 16;
		
		int achIconHeight = 31;
		int achIconDX = 15;
		int nameDX = 2;
		int nameDY = 0;
		int goalDY = nameDY + 20;
		
		Bitmap achAwardBgImg;//奖励背景
		achAwardBgImg = XTool.createImage(true, "ui/award.png");
		Bitmap[] achAwardItemImgs = new Bitmap[3];
		achAwardItemImgs[0] = XTool.createImage(true, "ui/award-00.png");
		achAwardItemImgs[1] = XTool.createImage(true, "ui/award-02.png");
		achAwardItemImgs[2] = XTool.createImage(true, "ui/award-01.png");
		XSprite[] achAwardItemSprites = new XSprite[3];
		int achAwardDX = -100;
		int achAwardItemDX = 30;
		Bitmap[] achAwardNameImgs = new Bitmap[3];//奖励名图片
		achAwardNameImgs[0] = XTool.createImage(true, "ui/award-00-1.png");
		achAwardNameImgs[1] = XTool.createImage(true, "ui/award-02-1.png");
		achAwardNameImgs[2] = XTool.createImage(true, "ui/award-01-1.png");
		Bitmap achAwardXImg = XTool.createImage(true, "ui/acv-x.png");//奖励乘号
		Bitmap achAwardNumImg = XTool.createImage(true, "ui/acv-num.png");//奖励数字
		Bitmap achDoneImg = XTool.createImage(true, "ui/done.png");//达成印章
		
		// The running total starts with the top gap. Each group is placed at it, and then it grows
		// by the group height plus another gap. Example: backgrounds 100 and 150 high put the
		// groups 16 and 132 below listRimTop, and the total ends at 298.
		totalHeight = achBgDy;
		for(int i = 0; i < achiSequence.length; ++i){
			XSprite achSprite = new XSprite();
			achSprite.setAnchorPoint(0, 0);
			achSprite.setPos(0, listRimTop + totalHeight);
			scrollSprite.addChild(achSprite);
			
			AchievementListItem achBg = new AchievementListItem(
					achiSequence[i].length, achiBg0, achiBg1, achiBg2);
			achSprite.addChild(achBg);
			
			//成就背景
			totalHeight += achBg.getHeight();
			totalHeight += achBgDy;
			
			// Groups with more than two entries reserve 18 pixels at the top for the title.
			int achTitleHeight = 0;
			if(achiSequence[i].length > 2){
				achTitleHeight = 18;
			}
			//成就名称
			if(achTitle[i].length() > 0){
				XLabel titleLabel = new XLabel(achTitle[i], 14, 3);
				titleLabel.setPos(Common.viewWidth >> 1, achTitleHeight / 2);
				titleLabel.setColor(0xffa800);
				achBg.addChild(titleLabel);	
			}
			// Splits the spare height into rows+1 even gaps around (n+1)/2 icon rows; for odd n,
			// (n+1)*31/2 is the rows' total height. Example: three entries in a 160-high
			// background give (160 - 18 - 62) / 3 = 26.
			int achIconDY = (achBg.getHeight() - achTitleHeight - (achiSequence[i].length + 1) * achIconHeight / 2) /
					((achiSequence[i].length + 1) / 2 + 1);
			for(int j = 0; j < achiSequence[i].length; ++j){
				//单个成就条目
				XSprite achItemSprite = new XSprite();
				achItemSprite.setAnchorPoint(0, 0);
				// Even j goes 15 pixels inside the background's left edge, and odd j goes to the
				// centre plus 15. Each pair of entries shares a row, so j=3 sits on row 1 at y
				// title + gap + (gap + 31).
				achItemSprite.setPos((Common.viewWidth>>1) + (achBg.getWidth()>>1) * (j%2 - 1) + achIconDX,
						achTitleHeight + achIconDY + (achIconDY + achIconHeight) * (j / 2));
				achBg.addChild(achItemSprite);
				
				//成就图标
				String achIconString = null;
				if(achiImgSequence[i][j] < 10){
					achIconString = "acv-0" + achiImgSequence[i][j] + ".png";
				}else{
					achIconString = "acv-" + achiImgSequence[i][j] + ".png";
				}
				Bitmap bitmap = null;
				// Achievements not marked in FruitData.isAchievementshown show the placeholder
				// "ui/acv-00.png".
				if(FruitData.isAchievementshown[achiSequence[i][j] - 1]){
					bitmap = XTool.createImage(true, "ui/" + achIconString);
				}else{
					bitmap = XTool.createImage(true, "ui/acv-00.png");
				}
				XSprite achIconSprite = new XSprite(bitmap);
				achIconSprite.setAnchorPoint(0, 0);
				achItemSprite.addChild(achIconSprite);
				
				//成就名称
				String nameString = FruitData.achName[achiSequence[i][j] - 1];//成就序号从0开始
				XLabel nameLabel = new XLabel(nameString, 14);
				nameLabel.setPos(achIconSprite.getWidth() + nameDX, nameDY);
				achItemSprite.addChild(nameLabel);
				
				//成就目标
				String goalString = FruitData.achGoal[achiSequence[i][j] - 1];
				XLabel goalLabel = new XLabel(goalString, 10);
				goalLabel.setPos(achIconSprite.getWidth() + nameDX, goalDY);
				goalLabel.setColor(0xffe200);
				achItemSprite.addChild(goalLabel);
			}
			//成就奖励
			XSprite achAwardSprite = new XSprite();
			achAwardSprite.setAnchorPoint(1, 1);
			// Since + binds tighter than >>, x is (viewWidth + background width) / 2, the
			// background's right edge, minus 10; y is one icon gap above its bottom.
			achAwardSprite.setPos((Common.viewWidth + achBg.getWidth()>>1) - 10,
					achBg.getHeight() - achIconDY);
			achBg.addChild(achAwardSprite);
			
			XSprite achAwardBgSprite = new XSprite(achAwardBgImg);
			achAwardBgSprite.setAnchorPoint(1, 1);
			achAwardSprite.addChild(achAwardBgSprite);
			
			// When all three counts are non-zero, they go in one compact row of icon, scaled ×
			// sign and scaled digit, 30 pixels apart. Otherwise each non-zero award gets icon,
			// name image, × sign and digit at one shared position.
			if(achAward[i][0] != 0 && achAward[i][1] != 0 && achAward[i][2] != 0){
				for(int j = 0; j < achAward[i].length; ++j){
					int achAwardDY = -Math.round(achAwardBgSprite.getHeight()/2);
					achAwardItemSprites[j] = new XSprite(achAwardItemImgs[j]);
					achAwardItemSprites[j].setAnchorPoint(0f, 1f);
					achAwardItemSprites[j].setPos(achAwardItemDX * j  + achAwardDX, 
							achAwardItemSprites[j].getHeight() / 2 + achAwardDY);
					achAwardSprite.addChild(achAwardItemSprites[j]);
					
					XSprite achAwardXSprite = new XSprite(achAwardXImg);
					achAwardXSprite.setAnchorPoint(0f, 1f);
					achAwardXSprite.setPos(achAwardItemDX * j  + achAwardDX + achAwardItemSprites[j].getWidth() / 2,
							achAwardItemSprites[j].getHeight() / 2 + achAwardDY);
					achAwardXSprite.setScale(0.6f);
					achAwardSprite.addChild(achAwardXSprite);
					
					// The digit image is a strip of four equal tiles. The tile is the count minus
					// one, except that a count of 5 also uses tile 3; a count of 2 shows tile 1.
					int achAwardNumID = achAward[i][j] - 1;
					if(achAwardNumID == 4){
						achAwardNumID = 3;
					}
					XSprite achAwardNumSprite = new XSprite(achAwardNumImg);
					achAwardNumSprite.setAnchorPoint(0f, 1f);
					achAwardNumSprite.setTile(achAwardNumID, achAwardNumSprite.getWidth() / 4, achAwardNumSprite.getHeight());
					achAwardNumSprite.setPos(achAwardItemDX * j  + achAwardDX + achAwardItemSprites[j].getWidth() / 2
							+ achAwardXSprite.getWidth(),
							achAwardItemSprites[j].getHeight() / 2 + achAwardDY);
					achAwardNumSprite.setScale(0.6f);
					achAwardSprite.addChild(achAwardNumSprite);
				}
			}else{
				for(int j = 0; j < achAward[i].length; ++j){
					if(achAward[i][j] != 0){
				int achAwardDY = -Math.round(achAwardBgSprite.getHeight()/2);
				achAwardItemSprites[j] = new XSprite(achAwardItemImgs[j]);
				achAwardItemSprites[j].setAnchorPoint(0.0f, 0.5f);
				achAwardItemSprites[j].setPos(achAwardDX, achAwardDY);
				achAwardSprite.addChild(achAwardItemSprites[j]);
				
				XSprite achAwardNameSprite = new XSprite(achAwardNameImgs[j]);
				achAwardNameSprite.setAnchorPoint(0.0f, 0.5f);
				achAwardNameSprite.setPos(achAwardItemSprites[j].getWidth() + achAwardDX, achAwardDY);
				achAwardSprite.addChild(achAwardNameSprite);
				
				XSprite achAwardXSprite = new XSprite(achAwardXImg);
				achAwardXSprite.setAnchorPoint(0.0f, 0.5f);
				achAwardXSprite.setPos(achAwardItemSprites[j].getWidth() + achAwardDX + achAwardNameSprite.getWidth(), achAwardDY);
				achAwardSprite.addChild(achAwardXSprite);
				
				// Same tile choice as in the compact layout.
				int achAwardNumID = achAward[i][j] - 1;
				if(achAwardNumID == 4){
					achAwardNumID = 3;
				}
				XSprite achAwardNumSprite = new XSprite(achAwardNumImg);
				achAwardNumSprite.setAnchorPoint(0.0f, 0.5f);
				achAwardNumSprite.setTile(achAwardNumID, achAwardNumSprite.getWidth() / 4, achAwardNumSprite.getHeight());
				achAwardNumSprite.setPos(achAwardItemSprites[j].getWidth() + achAwardDX + achAwardNameSprite.getWidth() + achAwardXSprite.getWidth(), achAwardDY);
				achAwardSprite.addChild(achAwardNumSprite);
					}
				}
			}
			
			//成就达成印章
			if(FruitData.isAchAward[i])
			{
				// The done stamp appears for groups marked in FruitData.isAchAward; groups of two
				// or fewer entries have no title band, so it is lifted 12 pixels.
				int achDoneDY = 0;
				if(achiSequence[i].length <= 2)
				{
					achDoneDY = -12;
				}
				else
				{
					achDoneDY = 0;
				}
				XSprite achDoneSprite = new XSprite(achDoneImg);
				achDoneSprite.setAnchorPoint(0, 0);
				// (viewWidth - width) >> 1 is the background's left edge; the stamp sits 9 pixels
				// left of it.
				achDoneSprite.setPos((Common.viewWidth - achBg.getWidth()>>1) -9, achDoneDY);
				achBg.addChild(achDoneSprite);
			}
		}
		// The list can scroll up by its overflow: 1000 pixels of content in a 460-pixel area give
		// a top rim of -540. A list that fits gets 0 and cannot scroll.
		if(totalHeight > listRimHeight){
			scrollHandler.setRimTop(-(totalHeight - listRimHeight));
		}else{
			scrollHandler.setRimTop(0);
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		// Does nothing before init has built the tree.
		if (layerSprite != null) {
			layerSprite.visit(c, p);
		}
	}

	@Override
	public void cycle() {
		if(scrollHandler != null){
			scrollHandler.cycle();
		}
		
		cycleScrollFlag();
	}

	private void cycleScrollFlag(){
		if(scrollFlagSprite != null && scrollHandler != null && state == S_ACHSHOW){
			// scroll handler state 0: not scrolling, so fade the scroll bar out
			if(scrollHandler.getState() == 0){
				// Queues a 1 s wait and then a 1 s fade on the first idle frame only; clearing the
				// flag stops it from restarting every frame.
				if(bScrollFlagShow){
					bScrollFlagShow = false;
				float rate0 = 4;
				float time0 = 1.0f;
				XFiniteTimeMotion[] motionArray = new XFiniteTimeMotion[]{
						new XDelayTime(time0),
						new XEaseIn(new XFadeTo(time0, 0), rate0)
				};
					scrollFlagSprite.runMotion(new XSequence(motionArray));
				}
			}else{
				// When scrolling resumes, the queued fade is cancelled and the bar returns to full
				// alpha at once.
				if(!bScrollFlagShow){
					bScrollFlagShow = true;
					scrollFlagSprite.stopAllMotions();
					scrollFlagSprite.setAlpha(1);
				}
			}
		}
	}
	
	@Override
	public void handleEvent(XMotionEvent event) {
		float px = event.getX();
		float py = event.getY();
		if(state == S_ACHSHOW){
			// The hit rectangle stays at the resting position and does not follow the button while
			// it sinks by backDY.
			if(XTool.isPointInRect(px, py, backX, backY, backWidth, backHeight)){
				if(backStatus == S_NORMAL){
					// action 0: touch down
					if(event.getAction() == 0){
						backStatus = S_PRESSED;
						backSprite.stopAllMotions();
						backSprite.runMotion(new XMoveTo(0.1f, backX, backY + backDY));
					}
				}else if(backStatus == S_PRESSED){
					// action 1: touch up
					if(event.getAction() == 1){
						backStatus = S_NORMAL;
						backSprite.stopAllMotions();
						backSprite.runMotion(new XMoveTo(0.1f, backX, backY));
						// A release inside the button leaves the screen by starting S_ACHFADE.
						setState(S_ACHFADE);
					}
				}
			}else{
				// Sliding off the button cancels the press and raises the button without leaving.
				if(backStatus == S_PRESSED){
					backSprite.stopAllMotions();
					backSprite.runMotion(new XMoveTo(0.1f, backX, backY));
				}
				backStatus = S_NORMAL;
			}
		}
		// The scroll handler gets events in every state, including touches on the back button.
		if(scrollHandler != null){
			scrollHandler.handleEvent(event);
		}
	}


	@Override
	public void setScrollX(float x) {
	}


	@Override
	public float getScrollX() {
		return 0;
	}


	@Override
	public void setScrollY(float y) {
		scrollSprite.setPosY(y);
		// With overflow, the bar moves in proportion. List y runs from 0 to -(totalHeight -
		// listRimHeight), so the bar runs from listRimTop down to listRimTop + listRimHeight - bar
		// height. Example: an overflow of 540, an area of 460 and a 60-high bar at y -270 give 10
		// + 400 * 0.5 = 210. Without overflow, the bar just moves opposite the list.
		if(totalHeight > listRimHeight){
			scrollFlagSprite.setPosY(
					listRimTop - (listRimHeight - scrollFlagSprite.getHeight()) * 
					(scrollSprite.getPosY() / 
							(totalHeight - listRimHeight)));
		}else{
			scrollFlagSprite.setPosY(listRimTop - scrollSprite.getPosY());
		}
	}


	@Override
	public float getScrollY() {
		return scrollSprite.getPosY();
	}
	
	public void cleanup(){
		// Releases the whole sprite tree; does nothing if init never ran.
		if(layerSprite != null){
			layerSprite.cleanup();
		}
	}
	
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// The curtain's tagged motion ends either S_ACHIN, which shows the list, or S_ACHOUT,
		// which hands control back through GS_Main.leaveAch and plays a sound effect.
		if(node == bgSprite){
			if(motion.tag == TAG_FINISH){
				if(state == S_ACHIN){
					setState(S_ACHSHOW);
				}else{
					((GS_Main)gs).leaveAch();
					Utilities.spPlay(10, 1.0f, 1.0f, 0,  0, 1.0f);
				}
			}
		}
		// The bar's tagged fade is created only in S_ACHFADE, so its end starts the curtain exit.
		if(node == scrollFlagSprite){
			if(motion.tag == TAG_FINISH){
				setState(S_ACHOUT);
			}
		}
	}
}
