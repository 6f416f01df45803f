/*
 * Hosts the game on Android. It builds a full-screen, always-on window holding a FruitView, and
 * keeps itself in a static field so game code can reach it. Pause and resume are forwarded to the
 * game held by FruitView, and Back asks for confirmation. Quitting passes through the game loop:
 * the dialog stops the loop, and the loop thread then calls exit() here.
 */
package a5game.fruit.port10086;

import a5game.common.XTool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FruitActivity extends Activity {

	public static FruitActivity instance;
	public static String rootPath;
	
	//-------------------------------
	//创建
	//-------------------------------
	
	public FruitActivity() {
		// Set at construction, before onCreate, so getInstance() returns this activity as soon as
		// Android creates it.
		instance = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化目录
		initPath();
		
		// 全屏，不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView below, since Android rejects it
		// once content is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 主布局
		frameLayout = new FrameLayout(this);
		setContentView(frameLayout);
		
		// 游戏视图
		gameView = new FruitView(this);
		frameLayout.addView(gameView);
		
		// 音量键控制媒体音量
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		XTool.init(instance, frameLayout);
	}
	void initPath() {
		rootPath = this.getFilesDir().getAbsolutePath();
	}
	
	public static FruitActivity getInstance() {
		return instance;
	}
	
	protected void onResume() { 
		super.onResume();
		if (FruitView.fruitGame != null) {
			FruitView.fruitGame.resume();
		}
	}

	protected void onPause() { 
		super.onPause();
		if (FruitView.fruitGame != null) {
			FruitView.fruitGame.pause();
		}
	}

	/**
	 *
	 * 打开url的快捷函数
	 *
	 */
	public final void gotoURL(String url) {
		try { 
			platformRequest(url); 
		} catch(Exception ex) { 
			ex.printStackTrace(); 
		} 
	}
	/**
	 *
	 * 请求系统打开URL
	 *
	 */
	public final boolean platformRequest(String URL)  
	{ 
		Uri uri = Uri.parse(URL); 
		Intent it = new Intent(Intent.ACTION_VIEW, uri); 
		startActivity(it); 

		// Always reports true; if no app can handle the URI, startActivity throws instead, and
		// gotoURL catches and prints that.
		return true; 
	}
	/**
	 * 关闭程序
	 */
	public final void exit() {
		if (!this.isFinishing()) {
			try {
				this.finish();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when the activity is already finishing, so the process is ended in both cases.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	//---------------------------------------------
	//系统方法/系统变量
	//---------------------------------------------
	
	private static View gameView;
	private static FrameLayout frameLayout;
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("提示");
			adb.setMessage("确定退出游戏？");
			adb.setNegativeButton("返回", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			adb.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int i) {
					// Only stops the game loop; that thread then calls exit() on this activity to
					// close the app.
					FruitView.fruitGame.exit();
				}
			});
			adb.show();
		}
		// 其它键
		else {
			return super.onKeyDown(keyCode, event);
		}
		
		// Back is consumed here so the system never finishes the activity itself; the negative
		// button just dismisses the dialog.
		return true;
	}
}
