/*
 * Records the swipe trail as a vector of points and draws a sword image along it. handleEvent
 * clears the trail on a touch down and appends points on each move, and cycle advances the living
 * points, drops dead ones and kills any that leave the view. draw scales the image up and then
 * down along the trail. getRectIntersected tests each segment against a target rectangle and
 * stores that segment's direction in angle.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.Utilities;
import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Vector;

public class Player extends MapElement {
	// 最大画笔宽度
	private static final float LINEWIDTHMAX = 30;
	/**
	 * Static and shared by every Player; the constructors raise it to 1.5 when the view height is
	 * 320, and draw divides the image scale by it, so the trail then draws smaller for all later
	 * players too.
	 */
	private static float rate = 1;
	// 画笔宽度
	private float lineWidth;
	// 点集
	private Vector<PlayerPoint> pointSet = new Vector<PlayerPoint>();

	private double angle;

	private static final int pointSpace = 4;

	private float rotation;
	private float lineZoom;
	private A5GameState gs;

	Bitmap image;

	private float width;

	private float height;

	Bitmap[] images;
	private int imagesNum;

	public Player(Bitmap img) {
		this.image = img;
		width = image.getWidth();
		height = image.getHeight();

		if (Common.viewHeight == 320) {
			rate = 1.5f;
		}
	}

	public Player(Bitmap[] imgs) {
		this.images = imgs;
		imagesNum = images.length;
		width = images[0].getWidth();
		height = images[0].getHeight();

		if (Common.viewHeight == 320) {
			rate = 1.5f;
		}
	}

	/**
	 * Only these two constructors set gs, which handleEvent casts to GS_Game on a touch down.
	 */
	public Player(A5GameState gs, Bitmap[] swordImgs) {
		this(swordImgs);
		this.gs = gs;
	}

	public Player(A5GameState gs, Bitmap swordImg) {
		this(swordImg);
		this.gs = gs;
	}

	@Override
	public void cycle() {
		countTime++;
		
		spCount++;
		
		// Utilities.spPlay is called only while the trail holds at least 80 points, and at most
		// every fourth cycle: spCount*33 first reaches SPTIME (100) at spCount 4, giving 132.
		if (pointSet.size() >= 80 && spCount*33 >= SPTIME) {
			spCount = 0;
			Utilities.spPlay(XTool.getNextRnd(1, 7), 1,
					1, 0, 0, 1);
		}

		for (int i = 0; i < pointSet.size(); i++) {
			PlayerPoint p = pointSet.elementAt(i);
			if (p.isDead()) {
				// Decrementing i after the removal keeps the element shifted into slot i from
				// being skipped.
				pointSet.removeElementAt(i);
				i--;
			} else {
				p.cycle();
				if (!p.isInView(0, 0, Common.viewWidth, Common.viewHeight)) {
					p.die();
				}
			}

		}
	}

	private static final int SPTIME = 100;

	private int spCount;

	/**
	 * Returns the direction of (x, y) scaled to length 3, with (0, 0) handled first to avoid
	 * dividing by zero; for example (3, 4) gives (1.8, 2.4).
	 */
	public float[] getXY(float x, float y) {
		float[] rt = new float[2];
		if (x == 0 && y == 0) {
			rt[0] = 0;
			rt[1] = 0;
		} else {
			// x点：Pointl.x－Point2.x
			// y点：Pointl.y－Point2.y
			float addY = (float) (3.0f * y / Math
					.sqrt(y * y + x * x));
			float addX = (float) (3.0f * x / Math
					.sqrt(y * y + x * x));

			rt[0] = addX;
			rt[1] = addY;
		}

		return rt;
	}

	@Override
	public void draw(Canvas c, Paint paint, float offX, float offY) {
		float startX = this.posX + offX;
		float startY = this.posY + offY;
		int pointNum = pointSet.size();
		for (int i = 0; i < pointNum; i++) {
			if (i == 0) {
				lineWidth = 1;
				continue;
			}
			PlayerPoint curPoint = pointSet.elementAt(i);
			PlayerPoint prevPoint = pointSet.elementAt(i - 1);
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			// Scale rises over the first four fifths of the trail and falls over the last fifth;
			// with 10 points and rate 1, i 8 gives 8/10 = 0.8 and i 9 gives 1*4/10 = 0.4.
			if (i > pointNum * 4 / 5) {
				lineWidth = LINEWIDTHMAX * (pointNum - i) * 4 / pointNum;
				lineZoom = (pointNum - i) * 4 / (pointNum * rate);
			} else {
				lineWidth = LINEWIDTHMAX * i / (pointNum);
				lineZoom = i / (pointNum * rate);
			}

			// A vertical segment would divide by zero, so it gets 90 degrees; other slopes map
			// through atan into -90 to 90.
			if (curPoint.posX == prevPoint.posX) {
				rotation = 90;
			} else {
				rotation = (float) (Math
						.atan((curPoint.posY - prevPoint.posY)
								/ (curPoint.posX - prevPoint.posX)) * 180 / Math.PI);
			}

			paint.setStrokeWidth(lineWidth);

			if (image != null)
				XTool.drawImage(c, image, (prevPoint.posX + curPoint.posX) / 2
						- width / 2, (prevPoint.posY + curPoint.posY) / 2
						- height / 2, lineZoom, lineZoom, true, rotation, true,
						false, 1);

			if (images != null)
				XTool.drawImage(c, images[(countTime / 2) % imagesNum],
						(prevPoint.posX + curPoint.posX) / 2 - width / 2,
						(prevPoint.posY + curPoint.posY) / 2 - height / 2,
						lineZoom, lineZoom, true, rotation, true, false, 1);
		}
	}

	public void handleEvent(XMotionEvent event) {

		float px = event.getX();
		float py = event.getY();
		// 不断连线

		int action = event.getAction();
		// A new touch starts a fresh trail and resets the combo; only moves add points.
		if (action == MotionEvent.ACTION_DOWN) {
			getPointSet().removeAllElements();
			((GS_Game) gs).setCombo(0);
		} else {
			if (action == MotionEvent.ACTION_MOVE) {
				addPointSet(px, py);
			}
		}

	}

	private void addPointSet(float px, float py) {
		int pointNum = getPointSet().size();
		if (pointNum == 0) {
			PlayerPoint p = new PlayerPoint(px, py);
			getPointSet().addElement(p);
		} else {
			PlayerPoint p0 = pointSet.elementAt(pointNum - 1);
			float distance = XTool.getLineLong(p0.posX, p0.posY, px, py);
			// Long moves are filled with points every pointSpace pixels, starting at the last
			// stored point and stopping short of the touch; from (0, 0) to (10, 0) this adds x 0,
			// 4 and 8, and the next move continues from (8, 0).
			if (distance > pointSpace) {
				int d = (int) (distance);
				for (int i = 0; i < d; i += pointSpace) {
					float difx = px - p0.posX;
					float dify = py - p0.posY;
					float delta = (float) i / distance;
					PlayerPoint p = new PlayerPoint();
					p.setPos(p0.posX + difx * delta, p0.posY + dify * delta);
					getPointSet().addElement(p);
				}

			} else {
				PlayerPoint p = new PlayerPoint(px, py);
				getPointSet().addElement(p);

			}
		}

	}

	/**
	 * Returns true at the first segment whose integer bounding box meets the rectangle; segments
	 * heading left add 180 degrees, so (0, 0) to (-1, -1) gives 225 rather than 45.
	 */
	public boolean getRectIntersected(float bx, float by, int bw, int bh) {

		for (int i = 0; i < pointSet.size(); i++) {
			if (i == 0) {
				continue;
			}
			PlayerPoint prevPoint = pointSet.elementAt(i - 1);
			PlayerPoint curPoint = pointSet.elementAt(i);
			Rectangle rect = new Rectangle();

			rect.x = (int) (prevPoint.posX < curPoint.posX ? prevPoint.posX
					: curPoint.posX);
			rect.y = (int) (prevPoint.posY < curPoint.posY ? prevPoint.posY
					: curPoint.posY);
			rect.width = (int) XTool.getAbs(prevPoint.posX - curPoint.posX);
			rect.height = (int) XTool.getAbs(prevPoint.posY - curPoint.posY);
			if (XTool.isRectIntersected(rect.x, rect.y, rect.width, rect.height,
					bx, by, bw, bh)) {

				if (prevPoint.posX <= curPoint.posX) {
					this.setAngle(Math.atan((curPoint.posY - prevPoint.posY)
							/ (curPoint.posX - prevPoint.posX))
							* 180
							/ Math.PI);
				} else {
					this.setAngle((Math.atan((curPoint.posY - prevPoint.posY)
							/ (curPoint.posX - prevPoint.posX)) + Math.PI)
							* 180 / Math.PI);
				}

				return true;
			}
		}

		return false;

	}

	public Vector<PlayerPoint> getPointSet() {
		return pointSet;
	}

	public void setPointSet(Vector<PlayerPoint> pointSet) {
		this.pointSet = pointSet;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double newAngle) {
		this.angle = newAngle;
	}

}
