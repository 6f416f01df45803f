/*
 * Shows a pop-up message box that zooms in from the screen centre, shows wrapped text with an
 * animated click marker, and zooms back out. Call init before setText, because setText sizes and
 * places the text from the background image. cycle grows zoom by 0.2 per tick until the box
 * reaches S_MESSAGE. Once a caller switches the state to S_MESSAGEOUT through setState, cycle
 * shrinks zoom until bOver becomes true. draw scales everything by zoom around the view centre.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.common.styledtext.Style;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GS_Message implements A5GameState {

	public static final byte S_MESSAGE = 0;
	public static final byte S_MESSAGEIN = 1;
	public static final byte S_MESSAGEOUT = 2;

	public static final Style STYLE_MESSAGE = new Style(-1, 0, (byte) 0);

	byte state;
	/**
	 * Set once the zoom-out reaches zero; callers read it to know the box can be removed.
	 */
	public boolean bOver;
	int stateTime;
	/**
	 * Starts at the field default of 0, so the box grows from nothing over five ticks.
	 */
	private float zoom;
	Bitmap bgImg;
	private float bgX, bgY;
	private ScrollStyledText textST;
	private float textX, textY;
	private XFont font;
	AnimationFile clickAF;

	float clickX;
	float clickY;
	
	Bitmap[] clickImgs;

	private boolean bCancel;

	@Override
	public void cycle() {
		stateTime++;

		switch (state) {
		case S_MESSAGEIN:
			zoom += 0.2f;
			if (zoom >= 1.0f) {
				state = S_MESSAGE;
			}
			break;
		case S_MESSAGEOUT:
			zoom -= 0.2f;
			// zoom is not clamped here and keeps falling while the state stays S_MESSAGEOUT.
			if (zoom <= 0) {
				bOver = true;
			}
		}

	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		canvas.save();
		canvas.scale(zoom, zoom, Common.viewWidth / 2, Common.viewHeight / 2);
		if (bgImg != null) {
			canvas.drawBitmap(bgImg, bgX, bgY, paint);
		}
		if (textST != null) {
			textST.draw(canvas, textX, textY);
		}
		if (clickAF != null && clickImgs != null) {
			// stateTime drives the click marker's frame, so it animates in every state.
			clickAF.drawAnimationCycle(canvas, clickImgs, 0,
					stateTime, clickX, clickY, 1f);
		}
		canvas.restore();
	}

	@Override
	public void handleEvent(XMotionEvent xme) {
	}

	public void init() {
		bgImg = XTool.createImage("ui/messageBg.png");
		bgX = Common.viewWidth / 2 - bgImg.getWidth() / 2;
		bgY = Common.viewHeight / 2 - bgImg.getHeight() / 2;

		clickAF = new AnimationFile();
		clickAF.load("ui/click.am");
		clickImgs = new Bitmap[1];
		clickImgs[0] = XTool.createImage(true, "ui/click.png");
		// The click marker sits 12 pixels in from the background's bottom-right corner.
		clickX = bgX + bgImg.getWidth() - 12;
		clickY = bgY + bgImg.getHeight() - 12;
		
		state = S_MESSAGEIN;
	}

	public void setText(String text, boolean bCancel) {
		if (Common.viewHeight == 320) {
			font = new XFont(16);
		} else {
			font = new XFont(22);
		}
		// Text wraps to the background width minus 20, which leaves the 10-pixel inset set in
		// textX on each side.
		textST = new ScrollStyledText(text, bgImg.getWidth() - 20, font,
				STYLE_MESSAGE, (byte) 0);
		textST.setScrollParam(bgImg.getHeight() - 20, font.getHeight(), 2);

		textX = bgX + 10;
		// textY centres one line of text vertically in the box.
		textY = bgY + bgImg.getHeight() / 2 - font.getHeight() / 2;

		// bCancel is only stored here and returned by isbCancel.
		this.bCancel = bCancel;

	}

	public boolean isbCancel() {
		return bCancel;
	}

	public void setbCancel(boolean bCancel) {
		this.bCancel = bCancel;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

}
