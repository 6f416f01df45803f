package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.object.BlackHole;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;
import a5game.object.OneStarEffect;
import a5game.object.SPShow;
import a5game.object.Stakes;
import a5game.object.XEffect;

import java.util.Vector;

public class GS_Game implements A5GameState {

    //共用属性    
    private BlackHole blackHole;											//黑洞
    Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();				//敌人集
    Vector<EnemyCutFruit> cutFruitSet = new Vector<EnemyCutFruit>();	//碎水果集
    Vector<Stakes> stakesSet = new Vector<Stakes>();					//飞镖集
    Vector<SPShow> spShowSet = new Vector<SPShow>();					//SPShow集
    Vector<OneStarEffect> oneStarEffectSet = new Vector<OneStarEffect>();	//BeFruitDead_魔法球Effect集
    Vector<XEffect> xEffectSet = new Vector<XEffect>();									//普通水果打中的特效集
    /**
     * This field and the two mode arrays are static, so they are shared by every GS_Game instance.
     */
    private static int enemyCreateCoolingTime;	//敌人出现冷却时间
    private int enemyCreateCoolingCount;	//敌人出现冷却时间计数
    public int time;					//剩余时间
    private boolean bFreezed;			//被冰冻
    private boolean sumNow;				//幻影分身
    private boolean bBlack;				//黑洞

    //-----------------------------------------------------------------------------
    private boolean bHot;							//是否开启火爆模式
    private boolean cOverNow;						//是否全部关卡结（是：即将结束火爆模式，等待判定时间）			
    private boolean bClassic;						//是否开启经典模式
    private int stageID;							//当前关号
    private static int[] hotEnemyType;				//火爆模式可选的敌人出现模式
    private static int[] ClassicEnemyType;			//经典模式可选的敌人出现模式

    //-----------------------------------------------------------------------------
    //正常敌人运输
    private int[] beachType;	//沙滩地刷图(地刷图使用码)			
    private int[] iceType;		//冰山地刷图(地刷图使用码)
    private int[] sanType;		//三国地刷图(地刷图使用码)
    private int beachST;		//沙滩地刷图(随机概率划分等级)
    private int iceST;			//冰山地刷图(随机概率划分等级)
    private int sanST;			//三国地刷图(随机概率划分等级)	
    private int enemyCreateCount;	//敌人出现密度计数
    private int enemyCreateMax;		//敌人出现密度上限
    private int enemyCreateTime;	//敌人出现密度时间
    private int enemyCreateType;	//敌人出现模式
    private int enemyCreateRow;		//当前敌人出现组次序
    //-----------------------------------------------------------------------------
    //专用关卡使用
    private boolean bSet;				//是否专用关卡
    private float[][][] enemyGroup;		//敌人组
    private int setEnemyCreateRow;		//专用关卡当前敌人组次序
    private boolean bSpeOver;			//专用关卡前置
    //-----------------------------------------------------------------------------
    //附加敌人
    private boolean bEnemyCreateSp;			//即将执行特殊敌人生成
    private int enemyTruck;					//附加敌人种类
    private int addFruitType;				//（附加敌人的）敌人使用码
    private int addFruitNum;				//（附加敌人的）投放个数
    private int[] addFruitTime;				//（附加敌人的）投放时间间隔记录
    private boolean[] bAddFruit;			//（附加敌人的）已释放指定标零
    private int ecCount;					//出现模式内的波次计数
    private int ecMax;						//出现模式内的波次上限
    //-----------------------------------------------------------------------------
    //普通炸弹使用
    private boolean[] bDBomb;	//已投放的普通炸弹
    private int[] dBombTime;	//普通炸弹投放时间
    private int dBombNum;		//普通炸弹投放总个数
    //-----------------------------------------------------------------------------
    //大炸弹使用
    private boolean[] bTBomb;	//已投放的大炸弹
    private int[] tBombTime;	//大炸弹投放时间
    private int tBombNum;		//大炸弹投放总个数
    //-----------------------------------------------------------------------------
    //超级炸弹使用
    private boolean[] bSBomb;	//已投放的超级炸弹
    private int[] sBombTime;	//超级炸弹投放时间
    private int sBombNum;		//超级炸弹投放总个数
    //-----------------------------------------------------------------------------

    /**
     * time增加，并检测边界
     */
    private void addTime(int t) {
        // Only the upper bound is clamped to 60. A negative t can drive time below 0.
        time += t;
        if (time >= 60) {
            time = 60;
        }
    }

    /**
     * 碎水果处理
     */
    private void cycleEnemyCutFruit() {
        // Removing an element shifts later ones down, so i-- revisits the same index. die() only
        // marks an object; it is removed at the top of a later pass.
        for (int i = 0; i < cutFruitSet.size(); i++) {
            EnemyCutFruit ecf = cutFruitSet.elementAt(i);
            if (ecf.isDead()) {
                cutFruitSet.removeElementAt(i);//如果该水果标志已经死掉了，那么删除它
                i--;
            } else {
                ecf.cycle();//时间增长
                if (bBlack) {//如果黑洞有效
                    // A piece is killed inside an active black hole on the same tick it moves.
                    if (blackHole.isInBlackHole(ecf.posX, ecf.posY, ecf.getWidth(), ecf.getHeight())) {//如果在黑洞内
                        ecf.die();//死掉了
                    }
                }
                // The view is widened by 50 on every side. With viewWidth 240, x from -50 to 290
                // still counts as in view.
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
                    // These enemy types are never bounced by stakes.
                    if (e.getEnemyType() == 23 || e.getEnemyType() == 5 || e.getEnemyType() == 4 || e.getEnemyType() == 9) {
                        continue;
                    }
                    eWidth = e.getWidth();
                    eHeight = e.getHeight();
                    int hitS;
                    //判断是否点中
                    if (e.getEnemyType() == 18 || e.getEnemyType() == 22 || e.getEnemyType() == 24) {
                        // These types use the body rectangle of frame 0 instead of the scaled box.
                        Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
                        hitS = s.hitStakes(e.posX + eBody.x, e.posY + eBody.y, eBody.width, eBody.height);
                    } else {
                        // Most fruit use the central half of their size as the hit box. An 80x80
                        // fruit is tested at +20,+20 with a 40x40 box.
                        hitS = s.hitStakes(e.posX + eWidth / 4, e.posY + eHeight / 4, eWidth / 2, eHeight / 2);
                    }
                    // hitStakes yields 0 to 3 for the side that was hit; any other value leaves
                    // the speed alone. Each case forces the sign on one axis instead of negating
                    // it, so a fruit that still overlaps on the next tick keeps moving away rather
                    // than flipping back. Every bounce keeps 90% of that axis's speed.
                    switch (hitS) {//根据反弹信息对速度值进行改变
                        case 0:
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
                if (!bSpeOver) {
                    enemyCreateCoolingCount++;
                    int eccc = enemyCreateCoolingCount * 33;
                    // Only element [0][0] of a row is read as its delay. The count is scaled by 33
                    // before the check, so with a delay of 500 the row fires on tick 16
                    // (16*33=528), not tick 15 (495).
                    if (eccc <= enemyGroup[setEnemyCreateRow][0][0]) {
                        return;
                    }
                    int enemyNum = enemyGroup[setEnemyCreateRow].length;
                    for (int i = 0; i < enemyNum; i++) {
                        // Each entry of a row is laid out as [1] x, [2] y, [3] speedX, [4] speedY,
                        // [5] enemy type. The type is cast from float to int.
                        int eType = (int) enemyGroup[setEnemyCreateRow][i][5];
                        float x = enemyGroup[setEnemyCreateRow][i][1];
                        float y = enemyGroup[setEnemyCreateRow][i][2];
                        float speedX = enemyGroup[setEnemyCreateRow][i][3];
                        float speedY = enemyGroup[setEnemyCreateRow][i][4];
                        addEnemy(eType, x, y, speedX, speedY);
                    }
                    setEnemyCreateRow++;
                    enemyCreateCoolingCount = 0;
                    // Once every row is spent, bSpeOver blocks this branch. For any stageID but 0,
                    // bSet stays true, so the else branch never runs and no further enemies are
                    // made here.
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
                enemyCreateCoolingCount++;
                int eccc = enemyCreateCoolingCount * 33;
                // enemyCreateCoolingCount keeps rising after the cooling time is passed. Only
                // changeCreateType sets it back to 0, so each new wave waits the cooling time
                // again.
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
        // The reset happens before the switch, so even modes 7, 8 and 13 that keep their type
        // restart the cooling wait.
        enemyCreateCoolingCount = 0;//敌人生成计时器重置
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
                // Modes 7 and 8 alternate a sparse step and a dense step on the parity of ecCount.
                // They return the same mode until ecCount reaches ecMax, and only then fall
                // through to a random pick.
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
                // Mode 13 is a fixed six-step sequence, and ecMax is then set to 6 to match. If
                // ecCount is outside 0 to 5, the previous max and time stay in force.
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
        int st = XTool.getNextRnd(0, 11);
        int enemyType = 0;
        int enemyTypeRate = XTool.getNextRnd(0, 23);
        // beachST, iceST and sanST act as rising cut-offs on one roll. A rate below 19 picks from
        // indexes 0 to 2, 19 to 21 picks index 3, and 22 or more picks from 4 to 5.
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


        // Only an enemyType still at 0 is replaced. That also covers the case where st is above
        // all three thresholds.
        if (enemyTruck == 3 && enemyType == 0) {
            enemyType = addFruitType;
        }
        // During mode 13 the timed extra enemies are never released. Their slots stay unused until
        // another mode runs.
        if (enemyCreateType != 13) {
            for (int i = 0; i < addFruitNum; i++) {
                // time counts down, so a slot fires once the remaining time falls to its mark.
                // Each slot is used once, and at most one per call; the random pick above is then
                // dropped.
                if (!bAddFruit[i] && time <= addFruitTime[i]) {
                    enemyType = addFruitType;
                    bAddFruit[i] = true;
                    addEnemy(enemyType);
                    return;
                }

            }
        } else {
            // ecCount is advanced when a wave is set up. So a value of 5 here means the wave set
            // by step 4 of mode 13 is running, and in classic mode it yields type 18.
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
        if (!bHot) {
            // Timed bombs are checked in the order super, big, normal. At most one drops per call,
            // and that call skips the classic random roll below. In hot mode none of them are
            // dropped.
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
        // This random type 18 is apart from the timed bombs. The guide flag makes gotoGuide run
        // only the first time it drops.
        if (bClassic && XTool.getNextRnd(0, 19) == 0) {
            enemyType = 18;
            addEnemy(enemyType);
            // The flag is set after gotoGuide returns, so the guide is not triggered again on
            // later drops.
            if (!FruitData.bGuides[1]) {
                gotoGuide();
                FruitData.bGuides[1] = true;
            }
        }
    }

}
