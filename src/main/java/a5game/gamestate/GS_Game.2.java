package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.FruitStageData;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;

public class GS_Game implements A5GameState {

	// 生成水果参数
	private static int enemyCreateCoolingTime = 0;

	/**
	 * Rows are indexed by stageID, so the trailing number is stageID + 1. Columns feed sBombNum,
	 * tBombNum and dBombNum in that order. All 28 rows must stay in step with the other per-stage
	 * tables.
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

	// 热香饽
	private static int[] hotEnemyType = { 6, };
	// 全部敌人
	private static int[] AllEnemyType = { 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 4, 5, 6, 7 };
	// 经典敌人
	private static int[] ClassicEnemyType = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	// 添加水果
	private int addFruitNum;
	/**
	 * Holds one entry per stageID, with the same 28-entry length as addFruitTypes, condFruitTypes
	 * and speFruitNum. A non-classic stageID of 28 or more indexes past the end.
	 */
	private int[] addFruitNums = { 30, 30, 30, 15, 12, 10, 0, 20, 20, 20, 10, 10, 9,
			0, 10, 10, 10, 10, 9, 8, 0, 0, 0, 0, 10, 0, 10, 0 };
	private int addFruitType;
	private int[] addFruitTypes = { 21, 1, 7, 20, 16, 8, 21, 14, 11, 12, 19, 6, 10,
			21, 2, 0, 2, 15, 17, 13, 21, 21, 21, 21, 19, 21, 15, 21 };
	private int[] addFruitTime;
	private boolean[] bAddFruit;
	// 特殊条件水果
	private int[] condFruitTypes = { 21, 1, 23, 20, 16, 8, 5, 14, 11, 23, 19, 6,
			10, 4, 2, 0, 23, 15, 17, 13, 9, 5, 20, 4, 19, 9, 15, 23 };
	// 特殊条件水果个数
	private int[][] speFruitNum = { { 2, 0, 0, 0 }, { 1, 0, 0, 1 }, { 1, 0, 0, 0 },
			{ 1, 0, 0, 0 }, { 1, 0, 0, 0 }, { 1, 0, 0, 1 }, { 1, 1, 1, 1 },
			{ 0, 1, 0, 0 }, { 0, 1, 0, 0 }, { 0, 1, 0, 1 }, { 0, 1, 0, 0 },
			{ 0, 1, 0, 0 }, { 0, 1, 0, 1 }, { 1, 1, 1, 1 }, { 0, 0, 1, 0 },
			{ 0, 0, 1, 0 }, { 0, 0, 1, 1 }, { 0, 0, 1, 0 }, { 0, 0, 1, 0 },
			{ 0, 0, 1, 1 }, { 1, 1, 1, 1 }, { 2, 1, 1, 1 }, { 1, 1, 1, 2 },
			{ 1, 2, 1, 3 }, { 1, 1, 1, 4 }, { 1, 1, 2, 5 }, { 1, 1, 1, 6 },
			{ 3, 1, 1, 7 } };
	private int hmNum;
	private int iwNum;
	private int dbNum;
	private int bhNum;
	private int[] hmTime;
	private int[] iwTime;
	private int[] dbTime;
	private int[] bhTime;
	private boolean[] bHm;
	private boolean[] bIw;
	private boolean[] bDb;
	private boolean[] bBh;

	// 背景水果
	private int[] beachType = { 21, 1, 7, 20, 16, 8 };
	private int[] iceType = { 14, 11, 12, 19, 6, 10 };
	private int[] sanType = { 3, 0, 2, 15, 17, 13 };
	private int[] specialType = { 4, 9, 5 };
	private int beachST, iceST, sanST;

	int[] goal; // 完成任务目标

	public int time;
	private boolean bClassic;
	
	private boolean bUnparabola;
	// 敌人取类型
	private int ecCount, ecMax;
	private int stageID;
	int state;

	private int enemyTruck;
	private boolean bSet;
	private float diaDy0, diaDy1;
	private boolean bWeightless;

	private int enemyCreateType;

	// 炸弹
	private int sBombNum;
	private int tBombNum;
	private int dBombNum;
	private int[] sBombTime;
	private int[] tBombTime;
	private int[] dBombTime;
	private boolean[] bSBomb;
	private boolean[] bTBomb;
	private boolean[] bDBomb;

	// 过关条件
	private boolean bDontBomb;
	// 投放水果数组
	private float[][][] enemyGroup = null;

	@Override
	public void init() {
		state = 15;
	}

	private void initSetStage() {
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
		// Stage 0 and stage 99 use a fixed run of 6 through changeCreateType(13). Every other
		// stage draws a random run length of 2 to 5.
		if (stageID != 0 && stageID != 99) {
			ecCount = 0;
			ecMax = XTool.getNextRnd(2, 5);
			// Passing length - 1 as the upper bound lets the draw reach every entry of
			// ClassicEnemyType.
			int cet = XTool.getNextRnd(0, ClassicEnemyType.length - 1);
			enemyCreateType = ClassicEnemyType[cet];
		} else {
			ecCount = 0;
			ecMax = 6;
			enemyCreateType = changeCreateType(13);
		}
	}

	private void initAddFruit() {
		if (!bClassic) {
			addFruitNum = addFruitNums[stageID];
			addFruitType = addFruitTypes[stageID];
		}
		addFruitTime = new int[addFruitNum];
		bAddFruit = new boolean[addFruitNum];
		for (int i = 0; i < addFruitNum; i++) {
			// Reads time, so initTime has to run before this. Each extra fruit gets its own random
			// slot in 0..time-1.
			addFruitTime[i] = XTool.getNextRnd(0, time - 1);
			bAddFruit[i] = false;
		}
	}

	private void initCondition() {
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
		// initEnemyTruck. Stages 21, 23, 25 and 27 get zero, matching the bWeightless stages. The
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

	/**
	 * bSet, bUnparabola and bWeightless are only ever set to true here. A stage outside these
	 * cases leaves them as they were. The bSet stages are the same ones that initSetStage gives a
	 * scripted enemyGroup.
	 */
	private void initEnemyTruck() {
		switch (stageID) {
		case 0:
		case 1:
		case 6:
		case 9:
		case 13:
		case 16:
		case 20:
			bSet = true;
			enemyTruck = 1;
			break;
		case 2:
		case 4:
			enemyTruck = 2;
			break;
		case 5:
		case 12:
		case 19:
		case 22:
		case 24:
		case 26:
			bUnparabola = true;
			enemyTruck = 5;
			break;
		case 8:
		case 11:
			enemyTruck = 3;
			if (Common.viewHeight == 320) {
				diaDy0 = 130.0f;
				diaDy1 = 248.0f;
				// This break skips the taller-screen values below.
				break;
			}
			diaDy0 = 194.0f;
			diaDy1 = 357.0f;
			break;
		case 15:
		case 18:
			enemyTruck = 2;
			break;
		case 21:
		case 23:
		case 25:
			bWeightless = true;
			enemyTruck = 4;
			break;
		case 27:
			bSet = true;
			bWeightless = true;
			enemyTruck = 4;
			break;
		default:
			enemyTruck = 1;
			break;
		}
	}

	private void initBomb() {
		if (!bClassic) {
			sBombNum = bombNums[stageID][0];
			tBombNum = bombNums[stageID][1];
			dBombNum = bombNums[stageID][2];
		}
		sBombTime = new int[sBombNum];
		bSBomb = new boolean[sBombNum];
		int i;
		for (i = 0; i < sBombNum; i++) {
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

	/**
	 * enemyCreateCoolingTime is static, so it is shared by every GS_Game instance.
	 */
	private void initEnemyCreateCoolingTime() {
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
		int stageID = this.stageID;
		time = 30;
	}

	private void initSpeFruit() {
		if (!bClassic) {
			// The columns map to hm, iw, db and bh in that order.
			hmNum = speFruitNum[stageID][0];
			iwNum = speFruitNum[stageID][1];
			dbNum = speFruitNum[stageID][2];
			bhNum = speFruitNum[stageID][3];
		}
		hmTime = new int[hmNum];
		bHm = new boolean[hmNum];
		int i;
		for (i = 0; i < hmNum; i++) {
			if (stageID == 0) {
				// Stage 0 keeps its hm fruit to slots 7..10. Other stages spread them over
				// 7..time-1, which is 7..29 with time at 30.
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

	/**
	 * Stage bands are 0-6, 7-13, 14-20 and 21 onwards. sanST stays 11 in every band.
	 */
	private void setFruitType() {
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
}
