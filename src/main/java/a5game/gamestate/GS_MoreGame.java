/*
 * Shows a promo image, a blinking download button and an exit button, with both buttons acting
 * only on a completed tap. init loads the bitmaps and places them from
 * Common.viewWidth/viewHeight. cycle counts frames, and draw uses that count to switch the
 * download frames. handleEvent runs a press/release state per button: a press must land inside the
 * button before a release there fires its action.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086.FruitActivity;
import a5game.fruit.port10086.FruitView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GS_MoreGame implements A5GameState {
	public static final int S_MOREGAME  = 0;
	
	public static final int S_NORMAL = 0;
	public static final int S_PRESSED = 1;
	
	private Bitmap mgImg;	//更多游戏
	private int mgWidth, mgHeight;
	private float mgX, mgY;
	
	private Bitmap[] mgDownloadImgs;	//更多游戏下载
	private int mgDownloadWidth, mgDownloadHeight;
	private float mgDownloadX, mgDownloadY;
	private int mgDownloadStatus;
	
	private Bitmap mgExitImg;	//退出按钮
	private int mgExitWidth, mgExitHeight;
	private float mgExitX, mgExitY;
	private int mgExitStatus;
	
	int countTime;  //主循环变量
	
	int state; //游戏状态
	
	private String moreGameURL = "http://csg.3g.qq.com/g/downapp.a?resId=MA2012061200042";
	
	@Override
	public void init() {
		mgImg = XTool.createImage(true, "ui/mg0.jpg");
		mgWidth = mgImg.getWidth();
		mgHeight = mgImg.getHeight();
		// Centred horizontally and around the upper third, e.g. viewWidth 480 and mgWidth 300 give
		// mgX = 240 - 150 = 90.
		mgX = Common.viewWidth / 2 - mgWidth / 2;
		mgY = Common.viewHeight / 3 - mgHeight / 2;
		
		mgDownloadImgs = new Bitmap[2];
		for (int i = 0; i < 2; i++)
			mgDownloadImgs[i] = XTool.createImage(true, "ui/mgDownload" + i + ".png");
		// The hit box comes from frame 0 only, so both download frames are expected to share its
		// size.
		mgDownloadWidth = mgDownloadImgs[0].getWidth();
		mgDownloadHeight = mgDownloadImgs[0].getHeight(); 
		// Pinned to the bottom-right corner with a 10-pixel margin.
		mgDownloadX = Common.viewWidth - mgDownloadWidth - 10;
		mgDownloadY = Common.viewHeight - mgDownloadHeight - 10;
		
		mgExitImg = XTool.createImage(true, "ui/mgExit.png");
		mgExitWidth = mgExitImg.getWidth();
		mgExitHeight = mgExitImg.getHeight(); 
		// Pinned to the bottom-left corner, mirroring the download button.
		mgExitX = 10;
		mgExitY = Common.viewHeight - mgExitHeight - 10;
		
		
		state = S_MOREGAME;	//初始状态
	}
	@Override
	public void cycle() {
		countTime++;
	}
	@Override
	public void draw(Canvas c, Paint p) {
		if (mgImg != null)
			c.drawBitmap(mgImg, mgX, mgY, p);
		if (mgDownloadImgs != null) {
			// Switches frame every 8 cycles: counts 0–7 show frame 0, 8–15 show frame 1, and so
			// on.
			c.drawBitmap(mgDownloadImgs[countTime / 8 % 2], mgDownloadX, mgDownloadY, p);
		}
		if (mgExitImg != null) {
			c.drawBitmap(mgExitImg, mgExitX, mgExitY, p);
		}
	}
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent msg) {

		// Returning false leaves every key unconsumed.
		return false;
	}
	@Override
	public void handleEvent(XMotionEvent event) {
		float px = event.getX();
		float py = event.getY();
		
		if (state == S_MOREGAME) {
			if (XTool.isPointInRect(px, py, mgDownloadX, mgDownloadY, mgDownloadWidth, mgDownloadHeight)) {
				if (mgDownloadStatus == S_NORMAL) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mgDownloadStatus = S_PRESSED;
					}
				} else if (mgDownloadStatus == S_PRESSED) {
					// Only a release that follows a press inside the button triggers it; a press
					// outside never arms it.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mgDownloadStatus = S_NORMAL;
						//点击下载按钮
						FruitActivity.getInstance().gotoURL(moreGameURL);
						FruitView.fruitGame.exit();
					}
				}
			} else {
				// Any event outside the button cancels a pending press, so dragging off it aborts
				// the tap.
				mgDownloadStatus = S_NORMAL;
			}
			if (XTool.isPointInRect(px, py, mgExitX, mgExitY, mgExitWidth, mgExitHeight)) {
				if (mgExitStatus == S_NORMAL) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mgExitStatus = S_PRESSED;
					}
				} else if (mgExitStatus == S_PRESSED) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mgExitStatus = S_NORMAL;
						//点击退出按钮
						FruitView.fruitGame.exit();
					}
				}
			} else {
				mgExitStatus = S_NORMAL;
			}
		}
	}

}
