/*
 * Sizes the game's drawing surface and forwards input to the game. When the surface is created or
 * changed, it reads the screen size, fixes a 320-unit-high virtual viewport whose width matches
 * the screen's aspect ratio, and pads that viewport so it fills the screen under one uniform
 * scale. Only the first surface creation builds the static game and initializes the pay and
 * user-record frameworks. Touches are queued in Common with a timestamp.
 */
package a5game.fruit.port10086;

import a5game.common.Common;
import a5game.pay.A5Pay;
import a5game.userrecord.A5UserRecord;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// 游戏的主界面
public class FruitView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder;
	
	// surface 的绘制区域, 大小为虚拟视口加上两侧的偏移
	public Rect dirtyRect = new Rect();
	
	public FruitView(Context context) {
		super(context);	
		Log.v("GameView", "GameView Constructor~~~~~~");		
		
		// 获取surfaceview的holder
		surfaceHolder = this.getHolder();
		
		// 以本类为callback的类
		surfaceHolder.addCallback(this);
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		
		// 设置surfaceholder
		this.surfaceHolder = surfaceHolder;
				
		Log.v("GameView", "surfaceChanged: format " + format + ", width " + width + ", height " + height);				
		
		Common.screenWidth = getWidth();
		Common.screenHeight = getHeight();
		
		// 计算出缩放比例
		float w = Common.screenWidth;
		float h = Common.screenHeight;				
		
		Common.viewHeight = 320; 
		// Example: an 800x480 screen gives viewWidth round(320*800/480) = 533.
		Common.viewWidth = Math.round(Common.viewHeight * w / h);

		// 动态计算大小
		setFixedSize(surfaceHolder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		
		// 设置surfaceholder
		this.surfaceHolder = surfaceholder;		
		
		Log.v("GameView", "surfaceCreated~~~~~~");		


		Common.screenWidth = getWidth();
		Common.screenHeight = getHeight();
		
		// 计算出缩放比例
		float w = Common.screenWidth;
		float h = Common.screenHeight;		
		FruitData.PATH_PRE = "320480/";

		Common.viewHeight = 320; 
		Common.viewWidth = Math.round(Common.viewHeight * w / h);			
		
		setFixedSize(surfaceholder);
		
		// fruitGame is static, so a recreated surface keeps the running game and skips repeat
		// setup; it only re-attaches this view.
		if (fruitGame == null) {
			// 创建游戏
			fruitGame = new FruitGame();
			
			// 初始化支付框架
			A5Pay.init(FruitActivity.getInstance());
			
			// 初始化用户统计框架
			A5UserRecord.init(FruitActivity.getInstance());
			
			// 上报游戏启动
			A5UserRecord.reportRun();
		}
		
		fruitGame.setGameView(this);		
	}
	
	// 设置surfaceview的大小
	private void setFixedSize(SurfaceHolder surfaceholder) {
		
		// 计算出缩放比例
		float w = Common.screenWidth;
		float h = Common.screenHeight;
		
		Log.v("wh", "w: " + w + ", h: " + h);
		
		// 缩放比例
		float sx = w / Common.viewWidth;
		float sy = h / Common.viewHeight;
		
		// 取最小的
		float s = sx < sy ? sx : sy;				

		// 扩展虚拟视口来裁切
		Common.viewOffX = Math.round((w / s - Common.viewWidth) / 2);
		Common.viewOffY = Math.round((h / s - Common.viewHeight) / 2);
		
		Log.v("scale", "sx: " + sx + ", sy: " + sy + ", s: " + s);
		Log.v("viewOff", "viewOffX: " + Common.viewOffX + ", viewOffY: " + Common.viewOffY);
		
		Common.viewScaleX = s;
		Common.viewScaleY = s;
		
		// 计算dirtyRect
		int rw = Common.viewWidth + (Common.viewOffX * 2);
		int rh = Common.viewHeight + (Common.viewOffY * 2);
		
		dirtyRect.left = 0;
		dirtyRect.top = 0;
		dirtyRect.right = rw;
		dirtyRect.bottom = rh;			
		
		// The buffer takes the padded virtual size, and Android scales it to the view, so drawing
		// code works in virtual units.
		surfaceholder.setFixedSize(rw, rh);		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		
		// 设置surfaceholder
		this.surfaceHolder = surfaceHolder;
		
		Log.v("GameView", "surfaceDestroyed~~~~~~");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {		
		Common.addMotionEvent(ev, System.currentTimeMillis());
		// Returning true consumes the touch, so later move and up events keep arriving.
		return true;
	}	
	
	
	public static FruitGame fruitGame;
}
