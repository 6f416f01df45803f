/*
 * Keeps the game's shared state in static fields and stores it in two record stores. That state
 * covers stage progress, scores, blade and guide flags, purchases, gift data and achievement
 * flags. Progress goes to DATA_NAME as a versioned binary layout written by saveGame and read by
 * loadGame. Item counts and purchase flags go to DB_SET_NAME through saveGameSet and loadGameSet.
 * achievement marks an achievement once and queues its popups. It then asks achAward whether that
 * completes a reward group, and it can cascade into ACHALL.
 */
package a5game.fruit.port10086;

import a5game.common.XTool;
import a5game.object.ui.AchAwardPop;
import a5game.object.ui.AchievementPop;
import a5game.rms.RecordStore;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Every member is static, so all callers share one copy of this state without creating an
 * instance.
 */
public class FruitData {
	public static final int GAME_EDGE_TOP = 90;
	public static final int GAME_EDGE_LEFT = 0;
	public static final int GAME_EDGE_RIGHT = 0;
	public static final int GAME_EDGE_BOTTOM = 0;

	public static String PATH_PRE;
	public static final String PATH_CONFIG = "cfg/";
	public static final String PATH_PLANE = "plane/";
	public static final String PATH_WING = "wing/";
	public static final String PATH_ENEMY = "enemy/";
	public static final String PATH_EFFECT = "effect/";
	public static final String PATH_DATA = "data/";
	public static final String PATH_MAP = "map/";
	public static final String PATH_CG = "cg/";
	public static final String PATH_ICON = "icon/";
	public static final String PATH_UI = "ui/";
	public static final String PATH_STAGE = "stage/";
	public static final String PATH_CUTFRUIT = "cutFruit/";

	public static final byte SEX_GIRL = 0;
	public static final byte SEX_BOY = 1;
	public static final int INTERVAL_UPDATE = 33;

	public static final String EXT_AM = ".am";
	public static final String EXT_PNG = ".png";
	public static final String EXT_JPG = ".jpg";
	public static final String EXT_XD = ".xd";

	public static final String FILE_DATA_PLANE = "plane_data" + EXT_XD;
	public static final String FILE_DATA_TRACK = "track_data" + EXT_XD;
	public static final String FILE_DATA_BULLET = "bullet_data" + EXT_XD;
	public static final String FILE_DATA_ENEMY = "enemy_data" + EXT_XD;
	public static final String FILE_DATA_ENEMY_GROUP = "enemy-group_data" + EXT_XD;
	public static final String FILE_DATA_BOSS = "boss_data" + EXT_XD;
	public static final String DATA_NAME = "FruitDataSet";
	public static final String DB_SET_NAME = "FruitSet";
	/**
	 * The leading zeros make this an octal literal in Java, but its value is still 0.
	 */
	public static final int SCORE_GAME_SCORE = 000;
	//boss 出场相关
	public static final int BOSS_APPEAR_X = 240;
	public static final int BOSS_APPEAR_Y = 200;
	public static final int BOSS_APPEAR_SPEED = 10;
	// 关卡个数
	public static final int STAGENUM = 28;
	/**
	 * Sets how many ints open the DB_SET_NAME record and how many entries itemNums has; each
	 * achAward row also holds three counts.
	 */
	public static final int ITEMNUM = 3;

	public static int showEndCount;
	public static int restartNum;
	public static int blackCount;
	public static int threeCount;
	public static int timeCount;
	public static byte stageID;
	public static byte stageNextID;
	public static byte subStageID;
	public static int classicScore;
	public static int gameGiftCount;
	/**
	 * Has 28 rows, one per stage, matching STAGENUM. Each row holds four non-decreasing values
	 * starting at 0, for example row 3 is {0, 100, 125, 150}.
	 */
	public static int[][] goal = {
		{0, 50, 50, 50},
		{0, 100, 100, 100},
		{0, 50, 50, 50},
		{0, 100, 125, 150},
		{0, 150, 175, 200},
		{0, 200, 250, 300},
		{0, 300, 400, 500},
		{0, 100, 150, 200},
		{0, 100, 150, 200},
		{0, 200, 250, 300},
		{0, 200, 250, 300},
		{0, 250, 300, 350},
		{0, 300, 400, 500},
		{0, 400, 600, 800},
		{0, 200, 250, 300},
		{0, 200, 250, 300},
		{0, 300, 350, 400},
		{0, 300, 350, 400},
		{0, 350, 400, 450},
		{0, 400, 500, 600},
		{0, 500, 750, 1000},
		{0, 1000, 1100, 1200},
		{0, 1100, 1300, 1500},
		{0, 1200, 1500, 1800},
		{0, 1300, 1700, 2100},
		{0, 1400, 1900, 2400},
		{0, 1500, 2100, 2700},
		{0, 2000, 3000, 4000},
	};
	/**
	 * Holds one int per stage; saveGame writes all 28 right after stageNextID, so resizing it
	 * changes the save layout.
	 */
	public static int[] stageClass = new int[STAGENUM];

	public static int[] stageScore = new int[STAGENUM];

	public static int soundState = 1;

	/**
	 * Starts at 1 and is replaced by whatever a loaded record stores.
	 */
	public static int swordID = 1;
	public static boolean bSword1;
	public static boolean bSword2;
	public static boolean bSword3;
	public static boolean bFirstCG;
	/**
	 * These counts live in the DB_SET_NAME record, not in the progress record, so saveGame does
	 * not persist them.
	 */
	public static int[] itemNums = new int[ITEMNUM];
	/**
	 * saveGame and loadGame loop over this array's length, so its length of 4 fixes how many
	 * booleans the record holds here; the same holds for bShopNewSword and bGuides.
	 */
	public static boolean[] bNewSword = new boolean[4];
	public static boolean[] bShopNewSword = new boolean[4];
	public static int enemyDieNum;
	public static boolean bBombGuide;
	public static boolean bSingleGuide;
	public static boolean bMultiGuide;
	public static boolean[] bGuides = new boolean[2];

	public static long giftTime;
	public static int giftIndex;
	public static boolean bBuyClassic;
	public static boolean bBuyGift;
	public static boolean bBuyMust;
	public static boolean bBuyEnd;
	public static boolean bBuyThree;
	public static boolean bBuyBlack;
	public static boolean bbuyTime;
	/**
	 * Holds six ints that only records of version 102 and later contain; older records reset them
	 * to 0.
	 */
	public static int[] gameGiftStages = new int[6];
	/**
	 * The 32 names are indexed by the ACH constants, in the same order as achGoal, achImgIndex and
	 * isAchievementshown.
	 */
	public static String[] achName = {"新人武士", "伟大武士", "终极武士", "战斗开始！",
		"高帅富武士", "水果大赢家", "道具流武士", "人肉榨汁机", "事不过三", "救世主", "越多越好", "你一定在开玩笑",
		"嗨~别睡了", "毁灭者", "乐天派", "水果连环", "炸弹爱好者", "完美主义者", "复仇开始", "告别夏季",
		"冷血杀手", "飞向宇宙", "大仇已报", "末日降临", "连击学徒", "连击刺客", "连击大师", "冠军武士",
		"炸弹大扫除", "时间就是分数","小心火烛", "水果已经不能阻止我了"};
	/**
	 * Maps each achievement index to the number in its icon file name. The 32 values are the
	 * numbers 1 to 32, each used once. For example, index 4 gives 24, so achievement() loads
	 * "acv-24.png".
	 */
	public static int[] achImgIndex = {1,2,3,4,24,5,25,6,19,28,9,7,8,27,26,29,30,31,
		13,14,15,16,17,18,10,11,12,22,23,20,21,32};
	public static String[] achGoal = {
		"[经典模式]一局得到100分",
		"[经典模式]一局得到500分",
		"[经典模式]一局得到1000分",
		"一共切了100个水果",
		"第一次购买任意收费道具",
		"一共切了1000个水果",
		"购买[重生果实][死亡漩涡][鲜果时光]",
		"一共切了10000个水果",
		"获得刀刃[神木]",
		"使用[重生果实]13次以上",
		"[经典模式]连击奖励达到+50",
		"[经典模式]获得与最高分相同的分数",
		"[经典模式]获得0分",
		"使用[死亡漩涡]13次以上",
		"使用[鲜果时光]13次以上",
		"一刀切掉10个水果",
		"[关卡模式]一局中切到五个炸弹",
		"一局中重来三次",
		"完成[热情海滩]第一关",
		"完成[热情海滩]所有关卡",
		"完成[冰雪世界]所有关卡",
		"完成[水果圣地]所有关卡",
		"完成[失重太空]所有关卡",
		"获得刀刃[水果末日]",
		"连击奖励达到+15",
		"连击奖励达到+30",
		"连击奖励达到+50",
		"[关卡模式]全部关卡三星通关",
		"一局中弹飞10个炸弹",
		"获得刀刃[幻影]",
		"获得刀刃[红莲]",
		"完成[水果武士-奇迹之旅]所有成就 "};
	/**
	 * The 12 texts are indexed by the value achAward returns, the same index used by achAward[][]
	 * and isAchAward.
	 */
	public static String[] achAwardText = {
		"恭喜完成[水果已经不能阻止我了]成就，获得[鲜果时光]x5、[死亡漩涡]x5、[重生果实]x5",
		"恭喜完成[成长的烦恼]所有成就，获得[死亡漩涡]x2",
		"恭喜完成[华丽的连击]所有成就，获得[鲜果时光]x2",
		"恭喜完成[武士的试炼]所有成就，获得[死亡漩涡]x1",
		"恭喜完成[水果歼灭战]所有成就，获得[鲜果时光]x1",
		"恭喜完成[缘分天注定]所有成就，获得[重生果实]x1",
		"恭喜完成[奇迹的旅程]所有成就，获得[重生果实]x2",
		"恭喜完成[冠军武士]成就，获得[鲜果时光]x3",
		"恭喜完成[家有宝刀]所有成就，获得[死亡漩涡]x1",
		"恭喜完成[末日降临]成就，获得[死亡漩涡]x3",
		"恭喜完成[这就是生活]所有成就，获得[重生果实]x3",
		"恭喜完成[向传说迈进]所有成就，获得[鲜果时光]x3、[死亡漩涡]x3、[重生果实]x3"};
	/**
	 * Each row gives three item counts. Going by the texts, the columns are [重生果实], [死亡漩涡],
	 * [鲜果时光]: row 1 {0,2,0} grants [死亡漩涡]x2 and row 5 {1,0,0} grants [重生果实]x1.
	 */
	public static int[][] achAward = {{5,5,5},{0,2,0},{0,0,2},{0,1,0},{0,0,1},{1,0,0},
		{2,0,0},{0,0,3},{0,1,0},{0,3,0},{3,0,0},{3,3,3}};

	/**
	 * Holds 32 flags, one per achievement. The record stores indices 0-29 in one place and 30-31
	 * near the end, because records before version 103 held only the first 30.
	 */
	public static boolean[] isAchievementshown = new boolean[32];
	//achAward
	public static boolean[] isAchAward = new boolean[12];
	/**
	 * These constants index the achievement arrays. Declaration order does not follow value order
	 * (ACHCB10 is 15, ACHCLACL10 is 10, ACHSTAGE7 is 19), so read the value itself. Together the
	 * 32 constants cover 0 to 31 once each.
	 */
	public static final int  ACHCLA100	= 0	;      			//经典模式获得100分
	
	public static final int  ACHCLA500	= 1	;       			//经典模式获得500分
	
	public static final int  ACHCLA1000	= 2	;       			//经典模式获得1000分
	
	public static final int  ACHENDIENUM100	= 3	;   			//一共切掉100个水果										
	
	public static final int  ACHRICHER = 4	;	    		//	第一次购买收费道具	
	
	public static final int  ACHENDIENUM1000	= 5	;   		//一共切掉1000个水果		
	
	public static final int  ACHALLBUY	= 6	;	        	//	所有收费道具全部购买	
	
	public static final int  ACHENDIENUM10000	= 7	;   		//一共切掉10000个水果			
	
	public static final int  ACHSWORD1	= 8	;	        	//	拥有[神木]刀刃	
	
	public static final int  ACHTIME13	= 9	;	        	//	使用[重生果实]超过13次	
	
	public static final int  ACHCB10	= 15;	        	//	一刀切掉10个水果	
	
	public static final int  ACHCLASCSAME= 11	;        	//	与最高分相同分数	
	
	public static final int  ACHCLA0	= 12	;        		//	0分	
	
	public static final int  ACHBLACK13	= 13	;	        //		使用[死亡漩涡]超过13次	
	
	public static final int  ACHTHREE13	= 14	;	        //	使用[鲜果时光]超过13次	
	
	public static final int  ACHCLACL10	= 10	;	        //		经典模式连击奖励达到+50	
	
	public static final int  ACHSTAGEBOMB5	= 16	;	    //		关卡模式一局中切到五个炸弹	
	
	public static final int  ACHRESTART3= 17	;	        //	重来3次	
	
	public static final int  ACHSTAGE1	= 18	;	        //		完成一个地图第一关	
	
	public static final int  ACHSTAGE14	= 20	;	        //		完成[冰雪世界]所有关卡	
	
	public static final int  ACHSTAGE21	= 21	;	        //		完成[水果圣地]所有关卡	
	
	public static final int  ACHSTAGE28	= 22	;	        //		完成[失重太空]所有关卡	
	
	public static final int  ACHSTAGE7	= 19	;	        //		完成[热情海滩]所有关卡	
	
	public static final int  ACHEND		= 23	;	            //		获得[水果末日]刀刃	
	
	public static final int  ACHCL3		= 24	;	        //		连击奖励达到+15	
	
	public static final int  ACHCL6		= 25	;	        //		连击奖励达到+30	
	
	public static final int  ACHCL10	= 26	;        		//	连击奖励达到+50	
	
	public static final int  ACHCLASS3	= 27	;        		//	全部关卡三星通关	
	
	public static final int  ACHBOMB10	= 28	;        		//	一局中弹飞10个炸弹	
	
	public static final int  ACHSWORD2	= 29	;        		//	拥有[幻影]刀刃	
	
	public static final int  ACHSWORD3	= 30	;        		//	拥有[红莲]刀刃	
	
	/**
	 * achievement() fires this one by itself once indices 0 to 30 are all set.
	 */
	public static final int  ACHALL		= 31	;        		//	所有成就都完成	

	/**
	 * saveGame writes this first so that loadGame picks the matching branch; loadGame understands
	 * 100, 101, 102 and 103.
	 */
	public static int RECORD_VERSION = 103;
	
	/**
	 * The settings load first because the version 100 and 101 branches of loadGame copy bBuyMust,
	 * which only loadGameSet fills.
	 */
	public static void init() {
		loadGameSet();
		loadGame(0);
	}

	/**
	 * On an empty store the data is appended as a new record and index is ignored; otherwise the
	 * record at index is overwritten. Any exception is printed and dropped, so the caller gets no
	 * sign of failure.
	 */
	public static void saveRecord(int index, byte[] data) {
		try {
			RecordStore rs = RecordStore.openRecordStore(DATA_NAME, true);
			if (rs.getNumRecords()==0)
				rs.addRecord(data, 0, data.length);

			else
				rs.setRecord(index, data, 0, data.length);
			rs.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the store has no records or when opening or reading throws.
	 */
	public static byte[] loadRecord(int index) {
		byte[] data = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(DATA_NAME, true);
			if (rs.getNumRecords()==0) {
				rs.closeRecordStore();
			} else {
				data = rs.getRecord(index);
				rs.closeRecordStore();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Serialises progress in the exact order that the version 103 branch of loadGame reads back.
	 * Adding or moving a field here needs a new version number and a new reading branch, or
	 * existing saves will be misread.
	 */
	public static void saveGame(final int index) {
		ByteArrayOutputStream bos = null;
		DataOutputStream dos = null;
		try {
			bos = new ByteArrayOutputStream();
			dos = new DataOutputStream(bos);
			// The version leads the record so the loader can choose a layout before reading
			// anything else.
			dos.writeInt(RECORD_VERSION);
			dos.writeByte(stageNextID);
			int i = 0;
			for (i = 0; i < STAGENUM; i++)
				dos.writeInt(stageClass[i]);
			for (i = 0; i < STAGENUM; i++)
				dos.writeInt(stageScore[i]);
			dos.writeInt(classicScore);
			dos.writeInt(swordID);
			for (i = 0; i < bNewSword.length; i++)
				dos.writeBoolean(bNewSword[i]);
			for (i = 0; i < bShopNewSword.length; i++)
				dos.writeBoolean(bShopNewSword[i]);
			dos.writeBoolean(bFirstCG);
			// Only flags 0-29 go here, which keeps this prefix identical to the older layouts;
			// flags 30 and 31 are written near the end.
			for (i = 0; i < 30; i++)
				dos.writeBoolean(isAchievementshown[i]);
			dos.writeInt(enemyDieNum);
			for (i = 0; i < bGuides.length; i++)
				dos.writeBoolean(bGuides[i]);
			// Everything from here onward was appended in later versions; older branches of
			// loadGame fill these fields with defaults instead of reading them.
			dos.writeLong(giftTime);
			dos.writeInt(giftIndex);
			dos.writeBoolean(bBuyClassic);
			dos.writeBoolean(bSword3);
			dos.writeBoolean(bBombGuide);
			dos.writeBoolean(bSingleGuide);
			dos.writeBoolean(bMultiGuide);
			dos.writeBoolean(bSword1);
			dos.writeBoolean(bSword2);
			for (i = 0; i < gameGiftStages.length; i++)
				dos.writeInt(gameGiftStages[i]);
			dos.writeBoolean(bBuyGift);
			for (i = 30; i < 32; i++)
				dos.writeBoolean(isAchievementshown[i]);
			for (i = 0; i < isAchAward.length; i++)
				dos.writeBoolean(isAchAward[i]);
			// Flushing pushes any buffered bytes into bos before toByteArray copies them.
			dos.flush();
			bos.flush();
			FruitData.saveRecord(index, bos.toByteArray());
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos != null) dos.close();
				if (bos != null) bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void updateScoreGameScore(){
	}

	/**
	 * Reads the record and fills the static fields through the branch matching its leading
	 * version. A missing record or an unknown version leaves every field unchanged. If reading
	 * fails partway, fields read before the failure keep their new values and the rest keep their
	 * old ones.
	 */
	public static void loadGame(final int index) {
		final byte[] data = loadRecord(index);
		if (data != null) {
			ByteArrayInputStream bis = null;
			DataInputStream dis = null;
			try {
				bis = new ByteArrayInputStream(data);
				dis = new DataInputStream(bis);
				final int record_version = dis.readInt();
				// Version 100 ends after bGuides. The later fields get defaults: gift data is
				// cleared, blades 1-3 are off, and bBuyClassic and the three guide flags copy
				// bBuyMust.
				if (record_version == 100) {
					stageNextID = dis.readByte();
					int i = 0;
					for (i = 0; i < STAGENUM; i++)
						stageClass[i] = dis.readInt();
					for (i = 0; i < STAGENUM; i++)
						stageScore[i] = dis.readInt();
					classicScore = dis.readInt();
					swordID = dis.readInt();
					for (i = 0; i < bNewSword.length; i++)
						bNewSword[i] = dis.readBoolean();
					for (i = 0; i < bShopNewSword.length; i++)
						bShopNewSword[i] = dis.readBoolean();
					bFirstCG = dis.readBoolean();
					for (i = 0; i < 30; i++)
						isAchievementshown[i] = dis.readBoolean();
					enemyDieNum = dis.readInt();
					for (i = 0; i < bGuides.length; i++)
						bGuides[i] = dis.readBoolean();
					giftTime = 0;
					giftIndex = 0;
					bBuyClassic = bBuyMust;
					bSword3 = false;
					bBombGuide = bBuyMust;
					bSingleGuide = bBuyMust;
					bMultiGuide = bBuyMust;
					bSword1 = false;
					bSword2 = false;
					for (i = 0; i < gameGiftStages.length; i++)
						gameGiftStages[i] = 0;
					bBuyGift = false;
					for (i = 30; i < 32; i++)
						isAchievementshown[i] = false;
					for (i = 0; i < isAchAward.length; i++)
						isAchAward[i] = false;
				} else if (record_version == 101) {
					stageNextID = dis.readByte();
					int i = 0;
					for (i = 0; i < STAGENUM; i++)
						stageClass[i] = dis.readInt();
					for (i = 0; i < STAGENUM; i++)
						stageScore[i] = dis.readInt();
					classicScore = dis.readInt();
					swordID = dis.readInt();
					for (i = 0; i < bNewSword.length; i++)
						bNewSword[i] = dis.readBoolean();
					for (i = 0; i < bShopNewSword.length; i++)
						bShopNewSword[i] = dis.readBoolean();
					bFirstCG = dis.readBoolean();
					for (i = 0; i < 30; i++)
						isAchievementshown[i] = dis.readBoolean();
					enemyDieNum = dis.readInt();
					for (i = 0; i < bGuides.length; i++)
						bGuides[i] = dis.readBoolean();
					giftTime = dis.readLong();
					giftIndex = dis.readInt();
					bBuyClassic = dis.readBoolean();
					bSword3 = dis.readBoolean();
					bBombGuide = bBuyMust;
					bSingleGuide = bBuyMust;
					bMultiGuide = bBuyMust;
					bSword1 = false;
					bSword2 = false;
					for (i = 0; i < gameGiftStages.length; i++)
						gameGiftStages[i] = 0;
					bBuyGift = false;
					for (i = 30; i < 32; i++)
						isAchievementshown[i] = false;
					for (i = 0; i < isAchAward.length; i++)
						isAchAward[i] = false;
				} else if (record_version == 102) {
					stageNextID = dis.readByte();
					int i = 0;
					for (i = 0; i < STAGENUM; i++)
						stageClass[i] = dis.readInt();
					for (i = 0; i < STAGENUM; i++)
						stageScore[i] = dis.readInt();
					classicScore = dis.readInt();
					swordID = dis.readInt();
					for (i = 0; i < bNewSword.length; i++)
						bNewSword[i] = dis.readBoolean();
					for (i = 0; i < bShopNewSword.length; i++)
						bShopNewSword[i] = dis.readBoolean();
					bFirstCG = dis.readBoolean();
					for (i = 0; i < 30; i++)
						isAchievementshown[i] = dis.readBoolean();
					enemyDieNum = dis.readInt();
					for (i = 0; i < bGuides.length; i++)
						bGuides[i] = dis.readBoolean();
					giftTime = dis.readLong();
					giftIndex = dis.readInt();
					bBuyClassic = dis.readBoolean();
					bSword3 = dis.readBoolean();
					bBombGuide = dis.readBoolean();
					bSingleGuide = dis.readBoolean();
					bMultiGuide = dis.readBoolean();
					bSword1 = dis.readBoolean();
					bSword2 = dis.readBoolean();					
					for (i = 0; i < gameGiftStages.length; i++)
						gameGiftStages[i] = dis.readInt();
					bBuyGift = dis.readBoolean();
					for (i = 30; i < 32; i++)
						isAchievementshown[i] = false;
					for (i = 0; i < isAchAward.length; i++)
						isAchAward[i] = false;
				}else if (record_version == 103) {
					stageNextID = dis.readByte();
					int i = 0;
					for (i = 0; i < STAGENUM; i++)
						stageClass[i] = dis.readInt();
					for (i = 0; i < STAGENUM; i++)
						stageScore[i] = dis.readInt();
					classicScore = dis.readInt();
					swordID = dis.readInt();
					for (i = 0; i < bNewSword.length; i++)
						bNewSword[i] = dis.readBoolean();
					for (i = 0; i < bShopNewSword.length; i++)
						bShopNewSword[i] = dis.readBoolean();
					bFirstCG = dis.readBoolean();
					for (i = 0; i < 30; i++)
						isAchievementshown[i] = dis.readBoolean();
					enemyDieNum = dis.readInt();
					for (i = 0; i < bGuides.length; i++)
						bGuides[i] = dis.readBoolean();
					giftTime = dis.readLong();
					giftIndex = dis.readInt();
					bBuyClassic = dis.readBoolean();
					bSword3 = dis.readBoolean();
					bBombGuide = dis.readBoolean();
					bSingleGuide = dis.readBoolean();
					bMultiGuide = dis.readBoolean();
					bSword1 = dis.readBoolean();
					bSword2 = dis.readBoolean();					
					for (i = 0; i < gameGiftStages.length; i++)
						gameGiftStages[i] = dis.readInt();
					bBuyGift = dis.readBoolean();
					for (i = 30; i < 32; i++)
						isAchievementshown[i] = dis.readBoolean();
					for (i = 0; i < isAchAward.length; i++)
						isAchAward[i] = dis.readBoolean();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (dis != null) dis.close();
					if (bis != null) bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads record 0 of DB_SET_NAME as ITEMNUM ints followed by five purchase booleans. An empty
	 * store leaves the current values in place, and a read failure is printed and dropped.
	 */
	public static void loadGameSet() {
		ByteArrayInputStream bin = null;
		DataInputStream din = null;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(DB_SET_NAME, true);
			if (rs.getNumRecords() > 0) {
				byte[] set = rs.getRecord(0);
				bin = new ByteArrayInputStream(set);
				din = new DataInputStream(bin);
				int i = 0;
				for (i = 0; i < ITEMNUM; i++)
					itemNums[i] = din.readInt();
				bBuyMust = din.readBoolean();
				bBuyEnd = din.readBoolean();
				bBuyThree = din.readBoolean();
				bBuyBlack = din.readBoolean();
				bbuyTime = din.readBoolean();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (din != null) din.close();
				if (bin != null) bin.close();
				// The store is closed in finally so it is released even when reading throws.
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the same layout that loadGameSet reads, overwriting record 0 when a record exists and
	 * adding one otherwise.
	 */
	public static void saveGameSet() {
		ByteArrayOutputStream bout = null;
		DataOutputStream dout = null;
		byte[] set = null;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(DB_SET_NAME, true);
			bout = new ByteArrayOutputStream();
			dout = new DataOutputStream(bout);
			int i = 0;
			for (i = 0; i < ITEMNUM; i++)
				dout.writeInt(itemNums[i]);
			dout.writeBoolean(bBuyMust);
			dout.writeBoolean(bBuyEnd);
			dout.writeBoolean(bBuyThree);
			dout.writeBoolean(bBuyBlack);
			dout.writeBoolean(bbuyTime);

			dout.flush();
			bout.flush();
			set = bout.toByteArray();
			if (rs.getNumRecords() > 0) {
				rs.setRecord(0, set, 0, set.length);
			} else {
				rs.addRecord(set, 0, set.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dout != null) dout.close();
				if (bout != null) bout.close();
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only the first time an index is given. It sets the flag in memory, queues the
	 * achievement popup and, if a group reward completes, its award popup. Nothing is saved here.
	 * The log line at the end prints on every call, repeats included.
	 */
	public static void achievement(int index) {
		if(!isAchievementshown[index]){
			isAchievementshown[index] = true;
			String str = "";
			// Pads one-digit icon numbers, so 5 becomes "acv-05.png" while 24 becomes
			// "acv-24.png".
			if(achImgIndex[index]<10){
				str = "acv-0"+ achImgIndex[index]+".png";
			}else{
				str = "acv-"+ achImgIndex[index]+".png";
			}
			Bitmap bitmap = XTool.createImage(true, PATH_UI+str);	
			AchievementPop ap = new AchievementPop(bitmap,achName[index]);
			Utilities.addAchPop(ap);
			// achAward returns -1 unless this unlock completes a reward group not yet paid out.
			int awardIndex = achAward(index);
			if(awardIndex>=0){
				AchAwardPop aap = new AchAwardPop(awardIndex, achAwardText[awardIndex]);
				Utilities.addAwardPop(aap);
			}
			// Copies indices 0-30, leaving out ACHALL itself. The recursive call for 31 sets flag
			// 31 first, so when the check runs again the guard stops further recursion.
			boolean[] allAchievementB = new boolean[31];
			for (int i = 0; i < allAchievementB.length; i++) {
				allAchievementB[i] = isAchievementshown[i];
			}
			if(allTrue(allAchievementB))
				achievement(ACHALL);
		}
		System.out.println("Update Achievement: " + index);
	}

	/**
	 * Returns true only when every entry is set; an empty array also gives true.
	 */
	private static boolean allTrue(boolean[] b){
		for (int i = 0; i < b.length; i++) {
			if(!b[i])
				return false;
		}
		return true;
	}
	/**
	 * Maps an achievement index to its reward group and returns the group's award index once all
	 * the group's achievements are set. Every index from 0 to 31 belongs to exactly one group, and
	 * the 12 groups use award indices 0 to 11 once each. For example, index 5 with 3, 5 and 7 all
	 * set gives a = 4, achAwardText[4] and achAward[4] = {0,0,1}. Calling this also claims the
	 * reward, so a second call returns -1.
	 */
	public static int achAward(int index) {
		int d = -1;
		int a = -1;
		switch (index) {
			case 0:
			case 1:
			case 2:
					boolean[] b1 = new boolean[3];
					b1[0] = isAchievementshown[0];
					b1[1] = isAchievementshown[1];
					b1[2] = isAchievementshown[2];
					if(allTrue(b1))//all
						a = 3;
					break;
			case 3:
			case 5:
			case 7:
					boolean[] b2 = new boolean[3];
					b2[0] = isAchievementshown[3];
					b2[1] = isAchievementshown[5];
					b2[2] = isAchievementshown[7];
					if(allTrue(b2))//all
						a = 4;
					break;
			case 4:
			case 6:
			case 28:
					boolean[] b3 = new boolean[3];
					b3[2] = isAchievementshown[28];
					b3[0] = isAchievementshown[4];
					b3[1] = isAchievementshown[6];					
					if(allTrue(b3))//all
						a = 10;
					break;
			case 8:
			case 29:
			case 30:
					boolean[] b4 = new boolean[3];
					b4[0] = isAchievementshown[8];
					b4[1] = isAchievementshown[29];
					b4[2] = isAchievementshown[30];
					if(allTrue(b4))//all
						a = 8;
					break;
			case 9:
			case 13:
			case 14:
					boolean[] b5 = new boolean[3];
					b5[0] = isAchievementshown[14];
					b5[1] = isAchievementshown[13];
					b5[2] = isAchievementshown[9];
					if(allTrue(b5))//all
						a = 11;
					break;
			case 10:
			case 11:
			case 12:
					boolean[] b6 = new boolean[3];
					b6[1] = isAchievementshown[11];
					b6[2] = isAchievementshown[12];
					b6[0] = isAchievementshown[10];
					if(allTrue(b6))//all
						a = 5;
					break;
			case 15:
			case 16:
			case 17:
					boolean[] b7 = new boolean[3];
					b7[0] = isAchievementshown[15];
					b7[1] = isAchievementshown[16];
					b7[2] = isAchievementshown[17];
					if(allTrue(b7))//all
						a = 1;
					break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
					boolean[] b8 = new boolean[5];
					b8[0] = isAchievementshown[18];
					b8[1] = isAchievementshown[19];
					b8[2] = isAchievementshown[20];
					b8[3] = isAchievementshown[21];
					b8[4] = isAchievementshown[22];
					if(allTrue(b8))//all
						a = 6;
					break;
			case 24:
			case 25:
			case 26:
					boolean[] b9 = new boolean[3];
					b9[0] = isAchievementshown[24];
					b9[1] = isAchievementshown[25];
					b9[2] = isAchievementshown[26];
					if(allTrue(b9))//all
						a = 2;
					break;
			case 27:
					if(isAchievementshown[27])
						a = 7;
					break;
			case 31:
					if(isAchievementshown[31])
						a = 0;
					break;
			case 23:
					if(isAchievementshown[23])
						a = 9;
					break;
		}
		// The isAchAward check makes each reward come back at most once. -1 means the group is
		// incomplete or was already paid.
		if(a!=-1){
			if(!isAchAward[a]){
				d = a;
				isAchAward[d] = true;
			}
		}
		return d;
	}
}
