package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.gamestate.GS_Game;
import a5game.lucidanimation.AnimationFile;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A thrown fruit or bomb (types 18, 22, 24). It flies with the stage's gravity, slows to half
 * speed while frozen and is drawn into the black hole at the view centre while that is open.
 * Bombs play enemy/enemy18.am: action 0 flies, action 1 is the explosion of a cut type 18, after
 * which GS_Game's white-out is started.
 */
public class EnemyFruit extends MapElement {
	public static float gravity;
	// points per type: 3, 5 and 10 get a popup; the super bomb (22) takes points away
	private static final int[] SCORES = { 1, 1, 1, 1, 10, 10, 5, 1, 5, 10, 5, 1, 1, 5, 1, 3, 5,
			5, 0, 3, 3, 1, -30, 10, 0 };

	public AnimationFile animationFile;
	private GS_Game gs;
	private int enemyType;
	private float speedX, speedY;
	private float rotation;
	private boolean bFly;
	private byte action;
	private Bitmap[] imgs;

	public EnemyFruit(GS_Game gs, int enemyType, float x, float y, float speedX, float speedY) {
		this.gs = gs;
		this.enemyType = enemyType;
		this.speedX = speedX;
		this.speedY = speedY;
		setPos(x, y);
		imgs = new Bitmap[] { ResManager.sharedInstance().getImage("enemy/enemy" + enemyType + ".png") };
		width = imgs[0].getWidth();
		height = imgs[0].getHeight();
		if (enemyType == 18 || enemyType == 22 || enemyType == 24) {
			animationFile = ResManager.sharedInstance().getAnimation("enemy/enemy18.am");
		}
	}

	@Override
	public void cycle() {
		countTime++;
		if (action == 1) {
			if (countTime >= animationFile.getAnimationTime(1)) {
				gs.setbWhiteScreen(true);
			}
			return;
		}
		float k = gs.isbFreezed() ? 0.5f : 1;
		if (gs.isbBlack()) {
			// Each frame keeps 90% of the speed and adds 1 toward the hole, so the fruit heads for
			// the centre at up to 10 px a frame.
			float dx = Common.viewWidth / 2 - posX - width / 2;
			float dy = Common.viewHeight / 2 - posY - height / 2;
			float d = (float) Math.sqrt(dx * dx + dy * dy) + 1;
			speedX = speedX * 0.9f + dx / d;
			speedY = speedY * 0.9f + dy / d;
		} else {
			speedY += gravity * k;
		}
		posX += speedX * k;
		posY += speedY * k;
		rotation += 4 * k;
	}

	@Override
	public void draw(Canvas c, Paint paint, float offX, float offY) {
		if (isDead()) {
			return;
		}
		if (animationFile != null) {
			animationFile.drawAnimationCycle(c, imgs, action, countTime, posX + offX, posY + offY, 1f);
		} else {
			XTool.drawImage(c, imgs[0], posX + offX, posY + offY, rotation, true, false);
		}
	}

	public int getEnemyType() {
		return enemyType;
	}

	public int getScore() {
		return SCORES[enemyType];
	}

	// one of the impact sounds 38-44
	public int getSoundType() {
		return 38 + enemyType % 7;
	}

	// juice colour 0..4, also for bombs (the white-out juices every enemy)
	public int getJuiceType() {
		return enemyType % GS_Game.JUICECOLORNUM;
	}

	public float getSpeedX() {
		return speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public boolean isbFly() {
		return bFly;
	}

	public void setbFly(boolean bFly) {
		this.bFly = bFly;
	}

	public byte getAction() {
		return action;
	}

	// starts the action's animation from its first frame
	public void setAction(byte action) {
		this.action = action;
		countTime = 0;
	}
}
