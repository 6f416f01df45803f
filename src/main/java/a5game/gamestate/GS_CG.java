/*
 * Plays a nine-panel cutscene in which each panel appears in turn, slides or fades into place,
 * runs its animation with sound cues and hands over to the next panel. init must run before cycle
 * or draw, because it builds every per-panel array. cycle advances one tick of a state machine
 * that moves from waiting and entering (S_CG) to animating (S_ANIMATION), with a view scroll
 * (S_MOVE) before panel 7, and ends in S_CGOVER. draw renders every panel flagged visible using
 * the offsets, alpha and frame counts that cycle updates, and callers poll getState to detect the
 * end.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitData;
import a5game.fruit.port10086.Utilities;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GS_CG implements A5GameState {

	public static final byte S_CG = 0;
	public static final byte S_MOVE = 1;
	public static final byte S_CGOVER = 2;
	public static final byte S_ANIMATION = 3;

	public AnimationFile cgAnimationFile;
	public Bitmap[] cgImages;
	public String cgAnimationName;
	public String[] cgImageNames;

	private final static int CGNUM = 9;
	private final static float CGWIDTH = 800f;

	private float[] cgXs;
	private float[] cgYs;

	/**
	 * Ticks counted since the current panel, or the scroll, began waiting; it is reset to 0
	 * whenever cgLevel changes or the scroll finishes.
	 */
	private int cgCount;
	private int wmSpCount;

	private boolean[] bCg;
	private boolean bWmSp;

	private int[] cgAnimationTime;
	private int[] cgAnimationCount;
	private int[] cgTime;

	private float[] cgTranXs;
	private float[] cgTranYs;
	private float[] cgAlphas;
	private float transX, transY;
	private static float cg7Height;
	/**
	 * Index of the panel currently entering or animating; it reaches CGNUM once every panel is
	 * done.
	 */
	private int cgLevel;
	private int[] cgAnimationIndex;

	byte state;
	int stateTime;

	@Override
	public void cycle() {
		stateTime++;
		switch (state) {
		case S_CG:
			cgCount++;
			// Elapsed time is ticks times FruitData.INTERVAL_UPDATE, in the same units as cgTime,
			// so panel 0, whose delay is 0, starts on the first tick.
			int cc = cgCount * FruitData.INTERVAL_UPDATE;
			if (cc >= cgTime[cgLevel]) {
				// Once shown, a panel stays visible for the rest of the cutscene.
				bCg[cgLevel] = true;
				switch (cgLevel) {
				case 0:
					// A panel starting at -viewWidth climbs by 50 per tick, so an 800-wide view
					// needs 16 ticks; clamping to exactly 0 lets the equality test below succeed.
					cgTranXs[cgLevel] += 50;
					if (cgTranXs[cgLevel] >= 0) {
						cgTranXs[cgLevel] = 0;
					}
					break;
				case 2:
					cgTranXs[cgLevel] += 80;
					if (cgTranXs[cgLevel] >= 0) {
						cgTranXs[cgLevel] = 0;
					}
					break;
				case 3:
					cgTranYs[cgLevel] -= 80;
					if (cgTranYs[cgLevel] <= 0) {
						cgTranYs[cgLevel] = 0;
					}
					break;
				case 6:
					cgTranXs[cgLevel] -= 50;
					if (cgTranXs[cgLevel] <= 0) {
						cgTranXs[cgLevel] = 0;
					}
					break;
				case 7:
					cgTranYs[cgLevel] -= 80;
					if (cgTranYs[cgLevel] <= 0) {
						cgTranYs[cgLevel] = 0;
					}
					break;
				case 8:
					// Panel 8 fades in from alpha 0 in five 0.2 steps; the clamp makes the == 1.0f
					// test below hold.
					cgAlphas[cgLevel] += 0.2f;
					if (cgAlphas[cgLevel] >= 1.0f) {
						cgAlphas[cgLevel] = 1.0f;
					}
					break;
				default:
					break;
				}
				// Panels 1, 4 and 5 have no offset and full alpha, so they switch to animating on
				// the same tick they appear.
				if (cgTranXs[cgLevel] == 0 && cgTranYs[cgLevel] == 0
						&& cgAlphas[cgLevel] == 1.0f) {
					state = S_ANIMATION;
					switch (cgLevel) {
					case 0:
						Utilities.spPlay(65, 1, 1, 0, 0, 1);
						break;
					case 1:
						Utilities.spPlay(67, 1, 1, 0, 0, 1);
						break;
					case 2:
						Utilities.spPlay(68, 1, 1, 0, 0, 1);
						break;
					case 3:
						Utilities.spPlay(70, 1, 1, 0, 0, 1);
						break;
					case 4:
						Utilities.spPlay(72, 1, 1, 0, 0, 1);
						break;
					case 5:
						Utilities.spPlay(73, 1, 1, 0, 0, 1);
						break;
					case 6:
						Utilities.spPlay(74, 1, 1, 0, 0, 1);
						break;
					case 7:
						Utilities.spPlay(77, 1, 1, 0, 0, 1);
						break;
					default:
						break;
					}
				}
			}
			break;
		case S_MOVE:
			cgCount++;
			int t = cgCount * FruitData.INTERVAL_UPDATE;
			if (t >= cgTime[cgLevel]) {
				transY -= 40;
				// The view scrolls up 40 per tick until panel 7's bottom edge meets the view's
				// bottom; with viewHeight 480 the target is 480 - (470 + 245) = -235, so the sixth
				// step, -240, is clamped back to it.
				if (transY <= Common.viewHeight - (cgYs[7] + cg7Height)) {
					transY = Common.viewHeight - (cgYs[7] + cg7Height);
					cgCount = 0;
					state = S_CG;
				}
			}
			break;
		case S_CGOVER:
			// Panel 8's frame counter keeps running after the cutscene ends, and it also paces the
			// closing sounds.
			cgAnimationCount[8]++;
			if (bWmSp == false) {
				// A pair of sounds plays every 8 ticks, five times in all, after which bWmSp stops
				// them.
				if (cgAnimationCount[8] % 8 == 0) {
					Utilities.spPlay(44, 1, 1, 0, 0, 1);
					Utilities.spPlay(
							XTool.getNextRnd(34, 35),
							1, 1, 0, 0, 1);
					wmSpCount++;
					if (wmSpCount >= 5) {
						bWmSp = true;
					}
				}
			}
			break;
		case S_ANIMATION:
			cgAnimationCount[cgLevel]++;
			if (cgLevel == 6
					&& cgAnimationCount[cgLevel] == cgAnimationTime[cgLevel] / 2) {
				Utilities.spPlay(75, 1, 1, 0, 0, 1);
			}
			// Holding the counter on the last frame keeps the finished panel frozen on its final
			// image while later panels play.
			if (cgAnimationCount[cgLevel] >= cgAnimationTime[cgLevel] - 1) {
				cgAnimationCount[cgLevel] = cgAnimationTime[cgLevel] - 1;
				switch (cgLevel) {
				case 0:
					Utilities.spPlay(66, 1, 1, 0, 0, 1);
					break;
				case 2:
					Utilities.spPlay(69, 1, 1, 0, 0, 1);
					break;
				case 3:
					Utilities.spPlay(71, 1, 1, 0, 0, 1);
					break;
				case 6:
					Utilities.spPlay(76, 1, 1, 0, 0, 1);
					break;
				case 7:
					Utilities.spPlay(78, 1, 1, 0, 0, 1);
					break;
				default:
					break;
				}
				cgCount = 0;
				cgLevel++;
				state = S_CG;
				// Before panel 7 the view has to scroll, so S_MOVE runs first and switches back to
				// S_CG when it is done.
				if (cgLevel == 7) {
					state = S_MOVE;
				}
				if (cgLevel >= CGNUM) {
					// After the last panel, slot 8 switches to animation index CGNUM, the extra
					// animation drawn from the end of the cutscene onward.
					cgAnimationIndex[8] = CGNUM;
					cgLevel = CGNUM;
					state = S_CGOVER;
				}
			}
			break;
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.save();
		// transX centres the fixed-width artwork horizontally and transY applies the scroll, and
		// both affect every panel.
		canvas.translate(transX, transY);
		// After relRes these references are null, so nothing is drawn.
		if (cgAnimationFile != null && cgImages != null) {
			for (int i = 0; i < CGNUM; i++) {
				if (bCg[i] == true) {
					canvas.save();
					canvas.translate(cgTranXs[i], cgTranYs[i]);
					cgAnimationFile.drawAnimationCycle(canvas, cgImages,
							cgAnimationIndex[i], cgAnimationCount[i], cgXs[i],
							cgYs[i], 1, 1, 0, false, cgAlphas[i]);
					canvas.restore();
				}
			}
		}
		canvas.restore();
	}

	public void handleEvent(XMotionEvent xme) {
	}

	public void init() {
		cgAnimationName = "cg.am";
		cgAnimationFile = new AnimationFile();
		cgAnimationFile.load("cg/" + cgAnimationName);

		cgImageNames = new String[1];
		cgImages = new Bitmap[cgImageNames.length];
		cgImageNames[0] = "cg.png";
		for (int i = 0; i < cgImages.length; i++) {
			cgImages[i] = XTool.createImage("cg/" + cgImageNames[i]);
		}

		// State {CGX,CGY}
		cgXs = new float[CGNUM];
		cgYs = new float[CGNUM];
		// A 320-pixel-high view uses the small 480-wide layout, and any other height uses the
		// 800-wide layout.
		if (Common.viewHeight == 320) {
			cgXs[0] = 1;
			cgYs[0] = 1;
			cgXs[1] = 229;
			cgYs[1] = 1;
			cgXs[2] = 1;
			cgYs[2] = 118;
			cgXs[3] = 253;
			cgYs[3] = 142;
			cgXs[4] = 369;
			cgYs[4] = 150;
			cgXs[5] = 424;
			cgYs[5] = 153;
			cgXs[6] = 358;
			cgYs[6] = 192;
			cgXs[7] = 1;
			cgYs[7] = 276;
			cgXs[8] = 228;
			cgYs[8] = 275;
		} else {
			cgXs[0] = 0;
			cgYs[0] = 0;
			cgXs[1] = 384;
			cgYs[1] = 0;
			cgXs[2] = 0;
			cgYs[2] = 198;
			cgXs[3] = 419;
			cgYs[3] = 235;
			cgXs[4] = 618;
			cgYs[4] = 248;
			cgXs[5] = 712;
			cgYs[5] = 256;
			cgXs[6] = 601;
			cgYs[6] = 318;
			cgXs[7] = 0;
			cgYs[7] = 470;
			cgXs[8] = 383;
			cgYs[8] = 464;
		}

		bCg = new boolean[CGNUM];
		cgTime = new int[CGNUM];
		// Delay for each panel, compared against ticks times INTERVAL_UPDATE, before it appears.
		cgTime[0] = 0;
		cgTime[1] = 800;
		cgTime[2] = 800;
		cgTime[3] = 1200;
		cgTime[4] = 400;
		cgTime[5] = 400;
		cgTime[6] = 500;
		cgTime[7] = 600;
		cgTime[8] = 1200;

		cgAnimationTime = new int[CGNUM];
		for (int i = 0; i < CGNUM; i++) {
			// Each panel's frame count comes from the animation file entry whose index matches the
			// panel.
			cgAnimationTime[i] = cgAnimationFile.getAnimationTime(i);
		}
		cgAnimationCount = new int[CGNUM];
		// Tran Moving
		cgTranXs = new float[CGNUM];
		// Start offsets place panels 0 and 2 one view width to the left, panel 6 one width to the
		// right, and panels 3 and 7 one view height below, so cycle slides them back to 0.
		cgTranXs[0] = -Common.viewWidth;
		cgTranXs[2] = -Common.viewWidth;
		cgTranXs[6] = Common.viewWidth;
		cgTranYs = new float[CGNUM];
		cgTranYs[3] = Common.viewHeight;
		cgTranYs[7] = Common.viewHeight;
		// Alpha
		cgAlphas = new float[CGNUM];
		for (int i = 0; i < CGNUM; i++) {
			cgAlphas[i] = 1;
		}
		cgAlphas[8] = 0;
		// animation index
		cgAnimationIndex = new int[CGNUM];
		for (int i = 0; i < CGNUM; i++) {
			cgAnimationIndex[i] = i;
		}
		if (Common.viewHeight == 320) {
			// With viewWidth 854 on the large layout, transX = (854 - 800) / 2 = 27.
			transX = (Common.viewWidth - 480) / 2;
			// Height of panel 7, used by S_MOVE to work out the scroll target.
			cg7Height = 144;
		} else {
			transX = (Common.viewWidth - CGWIDTH) / 2;
			cg7Height = 245;
		}
		state = S_CG;
	}

	public void relRes() {
		cgAnimationFile = null;
		cgImages = null;
	}

	public byte getState() {
		return state;
	}

}
