package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086.Utilities;
import a5game.object.EnemyFruit;

import java.util.Vector;

/**
 * Game state that spawns fruit into enemySet. Every spawn path has two tuning sets: one for a view
 * height of 320 and one for every other height.
 */
public class GS_Game implements A5GameState {
	private int enemyCreateTime;
	private int enemyCreateRow;
	// spawn pattern used by addEnemy(int)
	private int enemyTruck;
	
	private float diaDy0;
	private float diaDy1;
	private boolean bEnemyCreateSp;
	private boolean bUnparabola;
	private boolean bHot;
	private boolean bBlack;
	private boolean bWeightless;
	/**
	 * A scheduled special fruit fires once time is at or below its entry in one of the *Time
	 * arrays.
	 */
	public int time;

	private int stageID;
	
	Vector<EnemyFruit> enemySet = new Vector<>();
	
	/**
	 * Each special schedule is a count plus two parallel arrays. Both arrays must hold at least
	 * that many entries, and a true flag means that entry has already spawned.
	 */
	private int hmNum;
	private int[] hmTime;
	private boolean[] bHm;

	private int iwNum;
	private int[] iwTime;
	private boolean[] bIw;

	private int bhNum;
	private int[] bhTime;
	private boolean[] bBh;
	
	private int dbNum;
	private int[] dbTime;
	private boolean[] bDb;
	
	
	/**
	 * Spawns one fruit of the given type using the current enemyTruck pattern, plays its spawn
	 * sound, and counts it in enemyCreateRow.
	 */
	private void addEnemy(int eType) {
		// Types 22, 18 and 24 always play sound 51. Other types play sound 52, but while
		// enemyCreateTime is 100 or less it plays only once, latched by bEnemyCreateSp, which
		// nothing here clears.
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
		
		// These overwrite the stored pattern, so it stays changed for later spawns. bBlack is
		// checked last, so with both flags set, pattern 4 wins.
		if (bHot) {
			enemyTruck = 0;
		}
		
		if (bBlack) {
			enemyTruck = 4;
		}
		final float maxnp = 16;
		float x = 0;
		float y = 0;
		float speedX = 0;
		float speedY = 0;
		// A pattern outside 0 to 5 sets nothing, so the fruit starts at the origin with zero
		// speed.
		if (Common.viewHeight == 320) {
			switch (enemyTruck) {
			case 0x00:
				// bWeightless takes precedence over bUnparabola.
				if (bWeightless) {
					if (XTool.getNextRndBoolean()) {
						// Side spawns start just off screen. With a view width of 480, x is -24 on
						// the left or 504 on the right, and the sign of the speed points inward.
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
			// Rises from the bottom edge, since a negative y speed moves upward.
			case 0x01:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = Common.viewHeight; 
				speedX = XTool.getNextFloat(-3f, 3f);
				speedY = XTool.getNextFloat(-maxnp-2, -maxnp);
				break;
			// Drops in from above the top edge with no initial vertical speed.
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
			// The two sides start at different heights, offset from the bottom by diaDy0 and
			// diaDy1.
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
				// One of six entry edges is picked, as named in the case comments.
				int wl = XTool.getNextRnd(0, 5);
				switch (wl) {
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
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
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
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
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
			// Falls from above the top edge with the same speed magnitude that pattern 1 uses to
			// rise.
			case 0x05:
				x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
				y = -Common.viewHeight/5; 
				speedX = XTool.getNextFloat(-3f, 3f);
				speedY = XTool.getNextFloat(maxnp, maxnp+2);
				break;
			}
		}
		else {
			switch (enemyTruck) {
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
			// The two sides start at different fixed heights above the bottom edge.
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
				int wl = XTool.getNextRnd(0, 5);
				switch (wl) {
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
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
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
					x = XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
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

		// enemyCreateRow counts only spawns from this method, not from the positioned overload or
		// from special spawns.
		EnemyFruit e = new EnemyFruit(this, eType, x, y, speedX, speedY);
		enemySet.addElement(e);
		enemyCreateRow++;
	}
	
	/**
	 * Spawns a fruit at a position and speed given in an 800x480 layout. It plays no sound and
	 * does not count toward enemyCreateRow.
	 */
	private void addEnemy(int eType, float x, float y, float speedX, float speedY) {
		final float size800 = 800; 
		final float size480 = 480;
		// For view heights other than 320, only x is shifted to center the layout, and y and both
		// speeds are used as given. With a view width of 854, x moves right by 27.
		float ax = x + (Common.viewWidth-800)/2;
		// With a 480x320 view, x 400 becomes 240, y 240 becomes 160, and a y speed of 24 becomes
		// 16. The shifted x computed above is discarded.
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
	
	/**
	 * Checks each special schedule and spawns a fruit for every unspawned entry whose time has
	 * been reached, so several can spawn in one call. The types are 5 for hm, 4 for iw, 9 for db
	 * and 23 for bh, spawned in that order.
	 */
	private void addSpeEnemy() {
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
	
	/**
	 * Spawns one special fruit of type et from one of three entry styles chosen by se. The flag
	 * precedence matches addEnemy: bWeightless first, then bUnparabola, then the normal throw.
	 */
	private void addSpeEnemy(int et) {
		float x = 0;
		float y = 0;
		float speedX = 0;
		float speedY = 0;
		// A value above 2 sets nothing, so the fruit would start at the origin with zero speed.
		int se = XTool.getNextRnd(0, 2);
		final float maxnp = 16;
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
					// A fruit entering on the right half drifts left and one on the left half
					// drifts right, so it always moves toward the middle.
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
					speedY = XTool.getNextFloat(maxnp, maxnp+2);
				}
				else if (se <= 2) {
					// Starts on the bottom edge with no vertical speed.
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
					speedY = XTool.getNextFloat(-maxnp-2, -maxnp);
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
		
		// This applies after every branch, so on stage 0 every special fruit moves at half its
		// vertical speed; for example, -26 becomes -13.
		if (stageID == 0) {
			speedY /= 2;
		}

		EnemyFruit e = new EnemyFruit(this, et, x, y, speedX, speedY);
		enemySet.addElement(e);
	}
}
