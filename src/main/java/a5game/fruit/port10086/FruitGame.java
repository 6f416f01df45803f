/*
 * Runs the game on its own thread. Each pass takes queued touches, then either shows a pause
 * message or advances and draws the current state, and then sleeps to hold a fixed frame interval.
 * The constructor registers the game, initialises global data, installs the logo state and starts
 * the thread. Drawing is skipped until setGameView attaches a view. pause() and exit() only flip
 * volatile flags that the loop reads.
 */
package a5game.fruit.port10086;

import a5game.client.A5Game;
import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.gamestate.GS_Logo;
import a5game.motion.XMotionManager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

public class FruitGame implements A5Game, Runnable {

	// 全局 - 游戏层 ui动画 刷新间隔(每调用cycle()间隔的时间)
	public static final float XMOTION_UPDATE_INTERVAL = 0.033f;	// 1/30
	
	//----------------------------
	// view相关
	//----------------------------
	// view
	private FruitView gameView;
	// 控制线程工作
	private Thread thread = null;
	/**
	 * Written by other threads through exit() and read by the loop thread, hence volatile.
	 */
	private volatile boolean bRunning = false;
	// 双缓冲绘图 Canvas
	private Canvas viewCanvas = null;
	
	// 控制暂停/继续游戏
	private volatile boolean bPause;
	// --------------------------------
	// 游戏状态变量
	// --------------------------------
	private A5GameState curGameState;

	//-----------------------------------
	// 帧率控制 和 帧率定制
	//-----------------------------------
	// 每loop一次就执行[睡眠]等待 sleepTime 时间
	private static final int LOOP_RECORD_NUM =10;// 每10次循环记录一次平均帧率
	long sleepTime;
	// 帧率记录相关
	long loopBeginTime;
	int loopRecordCount;
	long loopRecordTime;
	int fps;
	String fpsStr = "";
	
	//---------------
	// 构造函数
	//---------------
	public FruitGame() {
		Common.setGame(this);
		// 全局 - 初始化
		Utilities.init();
		FruitData.init();
		
		// 游戏状态初始化
		setGameState(new GS_Logo());
		
		// 启动线程
		bRunning = true;
		thread = new Thread(this);
        thread.start();
        
        // 准备好字体
        font22 = new XFont(22);
        
        // 控制暂停的参数
        strPauseX = Common.viewWidth/2 - font22.measureText(strPause)/2;
        // Centres the pause text: with a 480-wide view and 120-wide text, x = 240 - 60 = 180.
        strPauseY = Common.viewHeight/2 - font22.getHeight()/2;
	}
	public void setGameView(FruitView fruitView) {
		this.gameView = fruitView;
	}
	// -------------------------------------------
	// 游戏状态操作相关
	// -------------------------------------------
	public void setGameState(A5GameState gameState) {
		// The new state is initialised before it becomes current.
		gameState.init();
		curGameState = gameState;
	}
	
	// 退出
	public void exit() {
		bRunning = false;
	}
	
	// -------------------------------------------------
	// 游戏循环相关
	// -------------------------------------------------
	// 控制暂停时显示消息
	private XFont font22;
	private final String strPause = "请触屏继续";
	private float strPauseX;
	private float strPauseY;
	// 循环线程 - 包含从逻辑更新到渲染的完整游戏一次帧的工作
    public void run() {
    	// When exit() clears the flag, the current pass finishes and the loop falls through to the
    	// activity's exit(), which kills the process.
    	while (bRunning) {
    		// 循环开始
    		loopBeginTime = System.currentTimeMillis();
    		// 记录游戏中自从上一个循环后的触屏事件并放入公共触屏队列
    		Common.processTouchEvent();
    		// 逻辑更新层处理 视觉渲染
    		if (bPause) {
        		// Touches are still handled while paused so that a finger lift can end the pause;
        		// cycle() is skipped, which freezes game logic.
        		handleEvent();
        		if (gameView != null) {
        			// 同步绘图
        			synchronized (gameView.getSurfaceHolder()) {
        				// lockCanvas returns null while the surface is not ready, and the frame is
        				// skipped. The unlock sits in finally so the surface is released even if
        				// drawing throws.
        				viewCanvas = gameView.getSurfaceHolder().lockCanvas(gameView.dirtyRect);
        				if (viewCanvas != null) {
        					// 设置抗齿距
        					viewCanvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
        					// 背景黑
        					viewCanvas.drawColor(Color.BLACK);
        					// 开始渲染
        					try {
        						font22.drawString(viewCanvas, strPause, strPauseX, strPauseY, Color.WHITE);
        					} catch (Exception e) {
        						e.printStackTrace();
        					} finally {
        						// 结束渲染
        						gameView.getSurfaceHolder().unlockCanvasAndPost(viewCanvas);
        					}
        				}
        			}
        		}
    		}
    		else {
        		// 触屏事件处理
        		handleEvent();
        		// 逻辑更新
        		cycle();
        		// 视图渲染
        		if (gameView != null) {
        			synchronized (gameView.getSurfaceHolder()) {
        				viewCanvas = gameView.getSurfaceHolder().lockCanvas(gameView.dirtyRect);
        				if (viewCanvas != null) {
        					// 设置抗齿距
        					viewCanvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
        					// 背景黑
        					viewCanvas.drawColor(Color.BLACK);
        					// 开始渲染
        					try {
        						draw(viewCanvas);
        					} catch (Exception e) {
        						e.printStackTrace();
        					} finally {
        						// 结束渲染
        						gameView.getSurfaceHolder().unlockCanvasAndPost(viewCanvas);
        					}
        				}
        			}
        		}
    		}
    		// 一个循环周期，就是帧间隔(两帧之间的时间)。
    		// 帧间隔 = 游戏一次循环的工作 + 安排(线程睡眠)的时间
    		// 本游戏的主线程会在每次循环中总是检查是否需要休眠一段时间。
    		// 如果需要休眠，则控制主线程睡眠，以控制游戏逻辑更新，绘图渲染的步伐。
    		// 原则：
    		// 如果一次循环的工作(游戏逻辑更新 + 游戏画面渲染)，已经花费的时间
    		// 比安排的间隔时间要长，则这次循环只休眠1毫秒。
    		// 否则睡眠时间=需要的间隔时间
    		sleepTime = FruitData.INTERVAL_UPDATE -  
    			(System.currentTimeMillis() - loopBeginTime);
    		// With a 40 ms interval and 25 ms of work, it sleeps 15 ms; with 45 ms of work the
    		// result is negative and is raised to 1 ms.
    		if (sleepTime < 1) sleepTime = 1;
    		try {
    			Thread.sleep(sleepTime);//休眠一段时间，等待下一个循环
    		} catch (Exception e) {}
    		
    		// 每执行LOOP_RECORD_NUM次循环记录一次
    		loopRecordCount++;
    		// 计算游戏真实的帧率
    		loopRecordTime += System.currentTimeMillis() - loopBeginTime;
    		// 一定数目循环花费的时间
    		if (loopRecordCount == LOOP_RECORD_NUM) {
    			// 单位毫秒，而时间下标是秒
    			fps = (int)(1000 * LOOP_RECORD_NUM / loopRecordTime);
    			// loopRecordTime includes the sleeps, so it is the real time of LOOP_RECORD_NUM
    			// passes: 10 passes in 400 ms give 1000 * 10 / 400 = 25.
    			fpsStr = "fps: " + fps; 
    			loopRecordCount = 0;
    			loopRecordTime = 0;
    		}
    	}
    	// 进程退出
    	FruitActivity.getInstance().exit();
    }
	
	// 逻辑循环
	public void cycle() {
		// 全局游戏元素循环
		Utilities.cycle();
		// UI运动管理器控制界面动画
		XMotionManager.sharedActionManager().
			update(XMOTION_UPDATE_INTERVAL);
		// 自己状态的循环
		if (curGameState != null) {
			// The state steps after the global elements and the motion manager. The motion manager
			// always gets the fixed 0.033 s step, whatever time really passed.
			curGameState.cycle();
		}
	}
    
	// 绘图层
	public void draw(Canvas canvas) {
		// Shifts the origin by the view offset and clips to the view size, so states draw in game
		// coordinates; the global drawing comes after the state and appears on top.
		if (canvas != null) {
			// 视口偏移
			canvas.translate(Common.viewOffX, Common.viewOffY);
			// 裁减边线外
			canvas.clipRect(0, 0, Common.viewWidth, Common.viewHeight);
			// 自己状态的绘图
			if (curGameState != null) {
				curGameState.draw(canvas, XTool.mainPaint);
			}
			// 游戏中全局性的绘图
			Utilities.draw(canvas, XTool.mainPaint);
		}
	}
  
	// 触屏事件处理
	public void handleEvent() {
		// 新的触屏事件事件
		XMotionEvent event = Common.getLastEvent();
		if (event != null) {
			// Global handlers see each touch first; only when they decline does it reach the pause
			// check or the current state.
			if (Utilities.handleEvent(event)) {
				// 触屏事件被全局 事件['处理器'(窗口,按钮等)]处理了，因此要清除。
				Common.clearLastEvent();
			}
			else if (bPause) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Utilities.startMusic();
					// Ending the pause needs a finger lift, which also restarts the music that
					// pause() stopped.
					bPause = false;
				}
			}
			else if (curGameState != null) {
				// 里面已经处理过对象/事件,只需清除事件
				curGameState.handleEvent(event);
				Common.clearLastEvent();
			}
		}
	}
	
	public void pause() {
		// 游戏暂停时暂停音乐
		Utilities.pauseMusic();
		// 控制游戏停止更新/渲染
		bPause = true;
	}
	
	/**
	 * Leaves bPause set, so after onResume the pause screen stays up until a touch is lifted.
	 */
	public void resume() {
		// 音乐在暂停后触屏时恢复
	}
	
	public A5GameState getCurGameState() {
		return curGameState;
	}
}
