package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.object.BlackHole;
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
import a5game.object.Player;
import a5game.object.XEffect;

import android.graphics.Bitmap;
import android.util.FloatMath;

import java.util.Vector;

public class GS_Game implements A5GameState{
	
	int state;			//0 playing 1 die
	
	private int score;		// total score
	private int combo;		// combo num
	private int comboCount;	// combo time count
	private int comboLevel;
	
	private Player player;
	
	Vector<EnemyFruit> enemySet=new Vector<EnemyFruit>();		
	private int enemyCreateType;
	private int enemyCreateRow;		// row num
	private int enemyCreateCoolingCount;	// create cooling time
	private float comboX,comboY;
	private boolean bSword[]={false,false,false,false,false};	//0 bomb sword  1mega  2super 3time 4litchi
	public int     time;			
	private int hp;				
	
	private int		cutBombNum;
	private boolean bSwordBomb;
	private boolean bSwordBombWhite;
	private int     swordBombNum;
	private int     swordBombTotal;
	private boolean bLitchiBomb;
	private int     blackCount;
	private boolean bBlack;
	private boolean bShake;
	
	private boolean bFreezed;
	private int		freezeCount;
	private boolean bHot;
	private int   	hotCount;
	private boolean bDouble;
	private int     scoreDouble;
	private int     doubleCount;
	
	private float 	uiDoubleTarY;
	private int		uiDoubleCount;
	
	private float bgAlpha;
	private int		cbCount;
	
	private boolean bClassic;
	
	private int		bGuideIndex;
	private int		bGuideState;
	
	private int 	enemyDieNum[];
	
	private int 	stageID;
	
	private int 	enemyDropNum[];
	private int 	bombType;
	
	private static int 	comboLevelBonus[]={5,10,15,20,25,30,35,40,45,50};
	
	private BlackHole blackHole;
	
	private Bitmap[] goodImgs;
	private Bitmap[] bonusImgs0;
	private Bitmap[] bonusImgs1=new Bitmap[2];
	private Bitmap[] deBonusImgs0=new Bitmap[2];
	private Bitmap[] deBonusImgs1=new Bitmap[2];
	private Bitmap   litchiBombImg;
	private Bitmap[] litchiBombBallImgs;
	private Bitmap[] uiXImgs;
	
	
	private void cyclePlayer(){
		player.cycle();
		for (int j = 0; j < enemySet.size(); j++) {
			EnemyFruit e=enemySet.elementAt(j);
			if(e.isDead()){
				continue;
			}
			// Types 18, 22 and 24 are bombs. They are hit-tested against frame 0's body rectangle,
			// not the full sprite size.
			if(e.getEnemyType()!=18 && e.getEnemyType()!=22 && e.getEnemyType()!=24){
				if(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight())){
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
					// cbCount is started at 1 by the first cut and left alone after that.
					if(cbCount==0){
						cbCount=1;
					}
					diffEnemyDie(e);
					
					// With the matching sword, a litchi (type 15) sets off a LitchiBomb, and
					// addCutFruit then leaves no halves for it.
					if((bSword[0]||bSword[4]) && e.getEnemyType()==15){
						bLitchiBomb=true;
						bgAlpha=0.4f;
						LitchiBomb lb=new LitchiBomb(this,litchiBombImg,litchiBombBallImgs,e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
						addLitchiBomb(lb);
					}
					// With the matching sword, a type 19 fruit adds 1 hp in classic mode and 2
					// time otherwise.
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
					
					addCutFruit(e);
					addJuice(e);
					
					enemyDieNum[e.getEnemyType()]++;
					addEnemyDieNum();
					e.die();
				}
			}else{
				Rectangle eBody=e.animationFile.getFrame(0).bodyRect;
				if(player.getRectIntersected(e.posX+eBody.x, e.posY+eBody.y, eBody.width, eBody.height)){
					if(stageID==1 && !FruitData.bBombGuide){
						// Returning here also skips every remaining enemy this frame until the
						// stage 1 bomb guide has been shown.
						return;
					}
					Utilities.spPlay(XTool.getNextRnd(31, 33), 1f, 1f, 0, 0, 1f);
					if(bSword[0]){
						// bomb sword: the bomb is knocked away instead of exploding
						if(!e.isbFly()){
							cutBombNum++;
							if(cutBombNum>=10){
								FruitData.achievement(28);
							}
							Utilities.spPlay(14, 1f, 1f, 0, 0, 1f);
							enemyDieNum[e.getEnemyType()]++;
							bSwordBomb=true;
							bSwordBombWhite=true;
							// Knock-away speed is 50 along the player's angle in degrees, rounded.
							// For example, 90° gives cos ≈ 0, so spx rounds to 0 and is then
							// forced to 10.
							float spx=Math.round(50f*FloatMath.cos((float)(player.getAngle()*Math.PI/180.0)));
							float spy=Math.round(50f*FloatMath.sin((float)(player.getAngle()*Math.PI/180.0)));
							// A zero horizontal speed is replaced by 10, so a knocked bomb always
							// moves sideways.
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
							// With a total of 3, BombLeft shows how many knocks are left: 2, 1,
							// then 0 on the third. It counts before swordBombNum is incremented,
							// so the fourth bomb explodes through the branch below.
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
										// Score is clamped so it never ends below 0.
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
										// This bomb costs 10 time units, clamped at 0.
										time-=10;
										if(time<=0){
											time=0;
										}
										bgAlpha=0.8f;
										setbWhiteScreen(true);
										e.die();
									}
									// A bomb explosion ends the run: the combo is cleared, and
									// freeze, hot and double are switched off with their counters
									// zeroed.
									state=1;
									combo=0;
									comboCount=0;
									comboLevel=0;
									bFreezed=false;
									bHot=false;
									initEnemyTruck();
									bDouble=false;
									scoreDouble=0;
									freezeCount=0;
									hotCount=0;
									doubleCount=0;
								}
							}else{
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
						bShake=true;
						enemyDieNum[e.getEnemyType()]++;
						addBombDieNum();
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
						initEnemyTruck();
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
		if(!bBlack){
			bBlack=true;
		}
		// Black restarts the spawn pattern with create type 14 and a cooling count of 1000.
		// Calling it again while already black still resets these values.
		enemyCreateRow=0;
		enemyCreateType=changeCreateType(14);	
		enemyCreateCoolingCount=1000;	
		blackCount=0;
	}
	
	
	private void addBombDieNum(){
		if(enemyDieNum[18]+enemyDieNum[22]+enemyDieNum[24]>=5){
			FruitData.achievement(16);
		}
	}
	
	private void addEnemyDieNum(){
		FruitData.enemyDieNum++;
		
		// Only the highest threshold reached is reported per kill. The lower ones were reported
		// when the count first passed them.
		if(FruitData.enemyDieNum >= 10000){
			FruitData.achievement(7);
		}else if(FruitData.enemyDieNum>= 1000){
			FruitData.achievement(5);
		}else if(FruitData.enemyDieNum>= 100){
			FruitData.achievement(3);
		}
	}
	
	public void diffEnemyDie(EnemyFruit e){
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
		
		// While double is active, points build up in scoreDouble instead of score.
		if(bDouble){
			scoreDouble+=  e.getScore();
		}else{
			score+=  e.getScore();
		}
		
		Utilities.spPlay(e.getSoundType(), 1f, 1f, 0, 0, 1f);
		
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
		if(!bDouble){
			scoreDouble=0;
			bDouble=true;
			
			addSPShow(0);
			initUIDoublePos();
			uiDoubleCount=0;
			// Each new double period starts with the UI target back at 0.
			if(uiDoubleTarY!=0){
				uiDoubleTarY=0;
			}
		}
		// Freeze, hot and double share one restart: triggering any of them resets all three
		// counters.
		freezeCount = 0;
		hotCount    = 0;
		doubleCount = 0;
	}
	
	public void hot(){
		if(!bHot){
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
		if(!bFreezed){
			bFreezed=true;
			addSPShow(2);
		}
		
		freezeCount=0;
		hotCount=0;
		doubleCount=0;
	}
	
	
	public void addCombo(){		
		if(combo>=3){
			
			// Chains shorter than 3 score nothing. Longer chains are capped at 10 points, and the
			// capped value is what Combo displays.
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
			// cl1 is -1 for combo levels 1 and 2, so the default case below plays sound 79. The
			// bonus table is only indexed when comboLevel%3==0, where cl1 is at least 0. For
			// example, level 3 gives cl1 0 and a bonus of 5; level 30 and above give cl1 9 and a
			// bonus of 50.
			int cl1=comboLevel/3-1;
			if(cl1>=9){
				cl1=9;
			}
			
			if(comboLevel%3==0){
				if(bDouble){
					scoreDouble+=comboLevelBonus[cl1];
				}else{
					score+=comboLevelBonus[cl1];
				}
				
				Utilities.spPlay(cl1+89, 1f, 1f, 0, 0, 1f);
				ComboLevel clevel=new ComboLevel(cl1);
				addComboLevel(clevel);
				
				if(bClassic && cl1==9){
					FruitData.achievement(10);
				}
				
				if(cl1>=9){
					FruitData.achievement(26);
				}else if(cl1>=5){
					FruitData.achievement(25);
				}else if(cl1>=2){
					FruitData.achievement(24);
				}
					
			}
			
			switch(cl1){
			case 9:
				Utilities.spPlay(88, 1f, 1f, 0, 0, 1f);
				break;
			default:
				Utilities.spPlay(cl1+80, 1f, 1f, 0, 0, 1f);
				break;
			}
			
			Combo c=new Combo(combo,comboX,comboY);
			addCombo(c);
			
			if(combo==10){
				FruitData.achievement(15);
			}
			
		}
		// The chain is reset on every call, whether or not it scored.
		combo=0;
	}
	
	private void addJuice(EnemyFruit e){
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
				// Step back after removing so the element shifted into slot i is not skipped.
				enemySet.remove(i);
				i--;
			}else{
				// While dying, only a type 18 bomb already in action 1 keeps animating. Every
				// other enemy is frozen in place.
				if(state==1){
					if(e.getEnemyType()==18 && e.getAction()==1){
						e.cycle();
					}
				}else{
					e.cycle();
				}
				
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
				
				
				if(stageID==0){
					if(!FruitData.bSingleGuide){
						if(e.getEnemyType()==1){
							// The guide fires once the fruit's upward speed has slowed to 8 or
							// less, near the top of its arc. The flag stops it from firing twice.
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
					
					// In stage 1, a black hole enemy triggers black() once it starts falling.
					if(e.getEnemyType()==23 && e.getSpeedY()>=0){
						black();
					}
				}

				
				// Enemies count as gone only after leaving the view plus a 50-pixel margin on
				// every side.
				if(!e.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					// In classic mode, every escaped enemy except type 18 costs one hp.
					if(e.getEnemyType()!=18 && bClassic){
						XEffect xe=new XEffect(uiXImgs[2],e.posX,Common.viewHeight-uiXImgs[2].getHeight());
						addXEffect(xe);
						Utilities.spPlay(58, 1f, 1f, 0, 0, 1f);
						hp--;
						if(hp<=0){
							hp=0;
							// Skip gotoTimeBtn when already in state 6, so further escapes do not
							// re-enter it.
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
}
