/*
 * Keeps the game's shared audio and pop-up state in static members, and init must run before any
 * other method touches them. Short effects play by game key through spPlay. One background track
 * at a time runs through startMusic and closeMusic, and both playing paths do nothing while
 * FruitData.soundState is 0. Achievement and award pop-ups are queued by the add methods and
 * attached to layerSprite. cycle then advances only the head of each queue, draw renders the
 * sprite tree, and handleEvent sends touches to the head award pop, with bHasAward gating every
 * award step.
 */
package a5game.fruit.port10086;

import a5game.common.XMediaPlayer;
import a5game.common.XMotionEvent;
import a5game.motion.XSprite;
import a5game.object.ui.AchAwardPop;
import a5game.object.ui.AchievementPop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Vector;

public class Utilities {
	public Utilities(){
	}
	
	public static final int XMPNUM=2;
	
	/**
	 * Parent of every queued pop-up, so one visit in draw covers all of them; a pop is detached
	 * only once it closes in cycle.
	 */
	public static XSprite layerSprite;
	public static SoundPool sp;
	public static XMediaPlayer myMediaPlayer;
	/**
	 * Maps the game's own sound keys to the sample ids that SoundPool.load returned. Keys 18 to 30
	 * are never registered.
	 */
	public static HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Id of the track now owned by myMediaPlayer, or -1 when none is. startMusic compares against
	 * it to skip restarting the same track.
	 */
	public static int curMusicId;
	private static Vector<AchievementPop> achPops;
	private static Vector<AchAwardPop> awardPops;
	/**
	 * Gates award pops: while false, cycle and handleEvent leave the award queue untouched even if
	 * it holds entries.
	 */
	private static boolean bHasAward;
	
	//初始化音效
	public static void init(){
		layerSprite=new XSprite();
		
		achPops=new Vector<AchievementPop>();
		awardPops=new Vector<AchAwardPop>();
		curMusicId=-1;
		// At most 20 effects can sound at once; SoundPool stops older streams when more are
		// requested.
		sp = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		// Each load is asynchronous and returns a sample id at once, so a play call made before
		// the sample finishes loading may produce no sound.
		soundPoolMap.put(1, sp.load(FruitActivity.instance, R.raw.swordswipe1, 1));
		soundPoolMap.put(2, sp.load(FruitActivity.instance, R.raw.swordswipe2, 1));
		soundPoolMap.put(3, sp.load(FruitActivity.instance, R.raw.swordswipe3, 1));
		soundPoolMap.put(4, sp.load(FruitActivity.instance, R.raw.swordswipe4, 1));
		soundPoolMap.put(5, sp.load(FruitActivity.instance, R.raw.swordswipe5, 1));
		soundPoolMap.put(6, sp.load(FruitActivity.instance, R.raw.swordswipe6, 1));
		soundPoolMap.put(7, sp.load(FruitActivity.instance, R.raw.swordswipe7, 1));
		soundPoolMap.put(8, sp.load(FruitActivity.instance, R.raw.btn0, 1));
		soundPoolMap.put(9, sp.load(FruitActivity.instance, R.raw.btn1, 1));
		soundPoolMap.put(10, sp.load(FruitActivity.instance, R.raw.fontin, 1));
		soundPoolMap.put(11, sp.load(FruitActivity.instance, R.raw.fontout, 1));
		soundPoolMap.put(12, sp.load(FruitActivity.instance, R.raw.shopio, 1));
		soundPoolMap.put(13, sp.load(FruitActivity.instance, R.raw.exit, 1));
		soundPoolMap.put(14, sp.load(FruitActivity.instance, R.raw.bombimpact, 1));
		soundPoolMap.put(15, sp.load(FruitActivity.instance, R.raw.timetick, 1));
		soundPoolMap.put(16, sp.load(FruitActivity.instance, R.raw.timetock, 1));
		soundPoolMap.put(17, sp.load(FruitActivity.instance, R.raw.timeup, 1));
		// Numbering jumps from 17 to 31 here, so any key between them has no entry in the map.
		soundPoolMap.put(31, sp.load(FruitActivity.instance, R.raw.visceralimpact0, 1));
		soundPoolMap.put(32, sp.load(FruitActivity.instance, R.raw.visceralimpact1, 1));
		soundPoolMap.put(33, sp.load(FruitActivity.instance, R.raw.visceralimpact2, 1));
		soundPoolMap.put(34, sp.load(FruitActivity.instance, R.raw.splattermedium0, 1));
		soundPoolMap.put(35, sp.load(FruitActivity.instance, R.raw.splattermedium1, 1));
		soundPoolMap.put(36, sp.load(FruitActivity.instance, R.raw.splattersmall0, 1));
		soundPoolMap.put(37, sp.load(FruitActivity.instance, R.raw.splattersmall1, 1));
		soundPoolMap.put(38, sp.load(FruitActivity.instance, R.raw.impactapple, 1));
		soundPoolMap.put(39, sp.load(FruitActivity.instance, R.raw.impactbanana, 1));
		soundPoolMap.put(40, sp.load(FruitActivity.instance, R.raw.impactcoconut, 1));
		soundPoolMap.put(41, sp.load(FruitActivity.instance, R.raw.impactkiwifruit, 1));
		soundPoolMap.put(42, sp.load(FruitActivity.instance, R.raw.impactorange, 1));
		soundPoolMap.put(43, sp.load(FruitActivity.instance, R.raw.impactplum, 1));
		soundPoolMap.put(44, sp.load(FruitActivity.instance, R.raw.impactwatermelon, 1));
		soundPoolMap.put(45, sp.load(FruitActivity.instance, R.raw.bonusblack, 1));
		soundPoolMap.put(46, sp.load(FruitActivity.instance, R.raw.bonusfreeze, 1));
		soundPoolMap.put(47, sp.load(FruitActivity.instance, R.raw.bonusfrenzy, 1));
		soundPoolMap.put(48, sp.load(FruitActivity.instance, R.raw.bonusx2, 1));
		soundPoolMap.put(49, sp.load(FruitActivity.instance, R.raw.bombexplode, 1));
		soundPoolMap.put(50, sp.load(FruitActivity.instance, R.raw.bombfuse, 1));
		soundPoolMap.put(51, sp.load(FruitActivity.instance, R.raw.throwbomb, 1));
		soundPoolMap.put(52, sp.load(FruitActivity.instance, R.raw.throwfruit, 1));
		soundPoolMap.put(53, sp.load(FruitActivity.instance, R.raw.splatterall, 1));
		soundPoolMap.put(54, sp.load(FruitActivity.instance, R.raw.bonusdrumroll, 1));
		soundPoolMap.put(55, sp.load(FruitActivity.instance, R.raw.bonusexplosion0, 1));
		soundPoolMap.put(56, sp.load(FruitActivity.instance, R.raw.bonusexplosion1, 1));
		soundPoolMap.put(57, sp.load(FruitActivity.instance, R.raw.bonusexplosion2, 1));
		soundPoolMap.put(58, sp.load(FruitActivity.instance, R.raw.challengefail, 1));
		soundPoolMap.put(59, sp.load(FruitActivity.instance, R.raw.challengepass, 1));		
		soundPoolMap.put(60, sp.load(FruitActivity.instance, R.raw.countcomplete, 1));
		soundPoolMap.put(61, sp.load(FruitActivity.instance, R.raw.choosesword, 1));
		soundPoolMap.put(62, sp.load(FruitActivity.instance, R.raw.unlock, 1));
		soundPoolMap.put(63, sp.load(FruitActivity.instance, R.raw.newstage, 1));
		soundPoolMap.put(64, sp.load(FruitActivity.instance, R.raw.sword4, 1));
		soundPoolMap.put(65, sp.load(FruitActivity.instance, R.raw.cg1_1, 1));
		soundPoolMap.put(66, sp.load(FruitActivity.instance, R.raw.cg1_2, 1));
		soundPoolMap.put(67, sp.load(FruitActivity.instance, R.raw.cg2_1, 1));
		soundPoolMap.put(68, sp.load(FruitActivity.instance, R.raw.cg3_1, 1));
		soundPoolMap.put(69, sp.load(FruitActivity.instance, R.raw.cg3_2, 1));
		soundPoolMap.put(70, sp.load(FruitActivity.instance, R.raw.cg4_1, 1));
		soundPoolMap.put(71, sp.load(FruitActivity.instance, R.raw.cg4_2, 1));
		soundPoolMap.put(72, sp.load(FruitActivity.instance, R.raw.cg5_1, 1));
		soundPoolMap.put(73, sp.load(FruitActivity.instance, R.raw.cg6_1, 1));
		soundPoolMap.put(74, sp.load(FruitActivity.instance, R.raw.cg7_1, 1));
		soundPoolMap.put(75, sp.load(FruitActivity.instance, R.raw.cg7_2, 1));
		soundPoolMap.put(76, sp.load(FruitActivity.instance, R.raw.cg7_3, 1));
		soundPoolMap.put(77, sp.load(FruitActivity.instance, R.raw.cg8_1, 1));
		soundPoolMap.put(78, sp.load(FruitActivity.instance, R.raw.cg8_2, 1));
		soundPoolMap.put(79, sp.load(FruitActivity.instance, R.raw.combo0, 1));
		soundPoolMap.put(80, sp.load(FruitActivity.instance, R.raw.combo1, 1));
		soundPoolMap.put(81, sp.load(FruitActivity.instance, R.raw.combo2, 1));
		soundPoolMap.put(82, sp.load(FruitActivity.instance, R.raw.combo3, 1));
		soundPoolMap.put(83, sp.load(FruitActivity.instance, R.raw.combo4, 1));
		soundPoolMap.put(84, sp.load(FruitActivity.instance, R.raw.combo5, 1));
		soundPoolMap.put(85, sp.load(FruitActivity.instance, R.raw.combo6, 1));
		soundPoolMap.put(86, sp.load(FruitActivity.instance, R.raw.combo7, 1));
		soundPoolMap.put(87, sp.load(FruitActivity.instance, R.raw.combo8, 1));
		soundPoolMap.put(88, sp.load(FruitActivity.instance, R.raw.combo9, 1));
		soundPoolMap.put(89, sp.load(FruitActivity.instance, R.raw.comboblitz0, 1));
		soundPoolMap.put(90, sp.load(FruitActivity.instance, R.raw.comboblitz1, 1));
		soundPoolMap.put(91, sp.load(FruitActivity.instance, R.raw.comboblitz2, 1));
		soundPoolMap.put(92, sp.load(FruitActivity.instance, R.raw.comboblitz3, 1));
		soundPoolMap.put(93, sp.load(FruitActivity.instance, R.raw.comboblitz4, 1));
		soundPoolMap.put(94, sp.load(FruitActivity.instance, R.raw.comboblitz5, 1));
		soundPoolMap.put(95, sp.load(FruitActivity.instance, R.raw.comboblitz6, 1));
		soundPoolMap.put(96, sp.load(FruitActivity.instance, R.raw.comboblitz7, 1));
		soundPoolMap.put(97, sp.load(FruitActivity.instance, R.raw.comboblitz8, 1));
		soundPoolMap.put(98, sp.load(FruitActivity.instance, R.raw.comboblitz9, 1));
		soundPoolMap.put(99, sp.load(FruitActivity.instance, R.raw.suo, 1));
		soundPoolMap.put(100, sp.load(FruitActivity.instance, R.raw.newunlock, 1));
		soundPoolMap.put(101, sp.load(FruitActivity.instance, R.raw.equip_unlock, 1));
	}
	
	//开启背景音乐, 参数为音乐编号
	public static void startMusic(int musicId){
		// With sound off, curMusicId stays unchanged, so a later call with the same id after sound
		// is re-enabled still starts the track.
		if(FruitData.soundState==0) return;
		if(curMusicId==musicId) return;
		// closeMusic resets curMusicId to -1, so it must run before the new id is stored on the
		// next line.
		closeMusic();

		curMusicId=musicId;
		// Ids 0 to 9 each pick one raw resource. Cases 5, 7, 8 and 9 pass an extra false argument
		// to XMediaPlayer, and the others use the two-argument form.
		switch (curMusicId) {
			case 0:		
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg0);
				break;
			case 1:		
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg1);
				break;
			case 2:		
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg2);
				break;
			case 3:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg3);
				break;
			case 4:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.bg4);
				break;
			case 5:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.conon, false);
				break;
			case 6:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.cg9_1);			
				break;
			case 7:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.set1, false);		
				break;
			case 8:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.set3, false);	
				break;
			case 9:			
				myMediaPlayer = new XMediaPlayer(FruitActivity.instance, R.raw.set2, false);	
				break;
		}
		// Only ids 0 to 9 create a player. For any other id closeMusic has already set
		// myMediaPlayer to null, so this call throws a NullPointerException. Callers must stay
		// within 0 to 9.
		myMediaPlayer.play();
		

	}
	
	/**
	 * Resumes the current player, for example after pauseMusic, without changing curMusicId or
	 * building a new player.
	 */
	public static void startMusic(){
		if(FruitData.soundState==0) return;
		if(myMediaPlayer!=null) myMediaPlayer.play();	
	}
	
	public static void pauseMusic(){
		if(myMediaPlayer!=null) myMediaPlayer.pause();
	}
	
	//关闭背景音乐
	public static void closeMusic(){
		// Clearing the id lets a following startMusic with the same id build a fresh player
		// instead of returning early.
		curMusicId=-1;
		if (myMediaPlayer != null) {
			myMediaPlayer.stop();
			myMediaPlayer = null;
		}
	}
	
	//播放音效
	public static int spPlay(int soundID, float leftVolume,float rightVolume,int priority, int loop, float rate){
		// Returns 0 while sound is off, which is also the value SoundPool.play gives when it
		// fails. Callers get no valid stream id in either case.
		if(FruitData.soundState==0) return 0;
		// soundID must be a key registered in init. For an unregistered key such as 20, get
		// returns null, and unboxing it to int throws a NullPointerException.
		return sp.play(soundPoolMap.get(soundID), leftVolume, rightVolume, priority, loop, rate);
	}
	
	/**
	 * Takes the stream id returned by spPlay, not the game key or the sample id.
	 */
	public static void spStop(int streamID){
		sp.stop(streamID);
	}
	
	//游戏循环
	public static void cycle(){
		// Only the head pop is driven. When it closes, it is detached, cleaned up and dequeued,
		// and the next one starts on a later call. Example: with two pops queued, the second plays
		// only on the call after the first reports closed.
		if(achPops!=null && achPops.size()>0){
			AchievementPop ap=achPops.elementAt(0);
			// Any pop that is not yet visible is started here, so a newly queued pop begins on the
			// first cycle that reaches it.
			if(!ap.getVisible()) ap.play();
			if(ap.isClosed()){
				ap.removeFromParent();
				ap.cleanup();
				achPops.removeElementAt(0);
			}
		}
		
		// Runs only when bHasAward is true, so award pops queued by addAwardPop wait until
		// setbHasAward(true) is called.
		if(bHasAward && awardPops!=null && awardPops.size()>0){
			AchAwardPop aap=awardPops.elementAt(0);
			if(!aap.getVisible()) aap.play();
			// Award pops get a per-frame cycle call here. Achievement pops above only get play and
			// the closed check.
			aap.cycle();
			if(aap.isClosed()){
				aap.removeFromParent();
				aap.cleanup();
				awardPops.removeElementAt(0);
			}
		}
	}
	
	public static void addAchPop(AchievementPop ap){
		// Needs init to have run first, because achPops and layerSprite are null before it.
		achPops.addElement(ap);
		layerSprite.addChild(ap);
	}
	
	public static void addAwardPop(AchAwardPop aap){
		awardPops.addElement(aap);
		layerSprite.addChild(aap);
		// Queueing an award clears the gate, so it shows only after a later setbHasAward(true).
		bHasAward=false;
	}
	
	public static boolean isHasAward(){
		// Reports whether any award is queued, ignoring bHasAward; isbHasAward reports the gate
		// itself.
		return awardPops.size()>0;
	}
	
	public static boolean handleEvent(XMotionEvent event){
		boolean b=false;
		// Returns true whenever the head award pop receives the event, whatever that pop does with
		// it; otherwise returns false.
		if(bHasAward && awardPops!=null && awardPops.size()>0){
			AchAwardPop aap=awardPops.elementAt(0);
			aap.handleEvent(event);
			b=true;
		}
		return b;
	}
	
	public static void draw(Canvas c,Paint p){
		// Does nothing before init, because layerSprite is null until then.
		if(layerSprite!=null) layerSprite.visit(c,p);
	}

	
	public static boolean isbHasAward() {
		return bHasAward;
	}

	/**
	 * Setting true lets cycle and handleEvent start processing the award queue from its head.
	 */
	public static void setbHasAward(boolean bHasAward) {
		Utilities.bHasAward = bHasAward;
	}
}
