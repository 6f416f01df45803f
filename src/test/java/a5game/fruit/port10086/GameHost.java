package a5game.fruit.port10086;

import static org.robolectric.Shadows.shadowOf;

import a5game.common.Common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game's host under Robolectric: does what a device does for the app and no more. Robolectric
 * creates the Application from the manifest and sets up FruitActivity; the host gives the audio
 * its media info, lays the view out at a screen size and calls the surface callbacks with the
 * host's surface, after which FruitView builds FruitGame and the game's own thread draws its frames
 * into that surface. Input goes in through the view's and the activity's entry points on the main
 * thread.
 *
 * Start the game with a script: mvn test -Dtest=GameHost -Dscript=FILE
 * Lines: size w h | wait ms | tap x y | down x y | move x y | up x y | swipe x1 y1 x2 y2 |
 * key back | button text | pause | resume | shot name  (screen pixels; # starts a comment)
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	public ActivityController<FruitActivity> controller;
	public FruitActivity activity;
	public FruitView view;
	HostSurface surface;
	public Thread thread;
	int width, height;
	long downTime;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		if (script == null) {
			throw new IllegalArgumentException("give a script: -Dscript=FILE");
		}
		boolean started = false;
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] a = line.trim().split("\\s+");
			if (a[0].isEmpty() || a[0].startsWith("#")) continue;
			if (a[0].equals("size")) {
				start(num(a, 1), num(a, 2));
				started = true;
				continue;
			}
			if (!started) {
				start(800, 480);
				started = true;
			}
			switch (a[0]) {
			case "wait": waitMs(num(a, 1)); break;
			case "tap": tap(num(a, 1), num(a, 2)); break;
			case "down": touch(MotionEvent.ACTION_DOWN, num(a, 1), num(a, 2)); break;
			case "move": touch(MotionEvent.ACTION_MOVE, num(a, 1), num(a, 2)); break;
			case "up": touch(MotionEvent.ACTION_UP, num(a, 1), num(a, 2)); break;
			case "swipe": swipe(num(a, 1), num(a, 2), num(a, 3), num(a, 4)); break;
			case "key": keyBack(); break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			case "shot": shot(a[1]); break;
			case "button": button(a[1]); break;
			default: throw new IllegalArgumentException("unknown script line: " + line);
			}
			if (!thread.isAlive()) {
				System.out.println("the game has ended");
				return;
			}
		}
	}

	static int num(String[] a, int i) {
		return Integer.parseInt(a[i]);
	}

	/**
	 * Starts the app with a screen of w x h pixels and waits until the game runs. From here until
	 * stop, System.exit only ends the game's thread: the game ends by killing the process.
	 */
	public void start(int w, int h) {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		width = w;
		height = h;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(FruitActivity.class).setup();
		activity = controller.get();
		android.view.ViewGroup content = activity.findViewById(android.R.id.content);
		view = (FruitView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0);
		view.measure(android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(h, android.view.View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		surface = new HostSurface(view.getHolder());
		for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface);
			cb.surfaceChanged(surface, PixelFormat.RGBA_8888, w, h);
		}
		thread = (Thread) field(FruitView.fruitGame, "thread");
		// the game thread's end through System.exit is expected: its exception is not reported
		thread.setUncaughtExceptionHandler((t, e) -> {
			if (!(e instanceof SecurityException)) e.printStackTrace();
		});
	}

	/** Lets the game run for ms milliseconds of real time, running the main thread's messages. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		waitMs(40);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A stroke from (x1,y1) to (x2,y2) over ten frames. */
	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void keyBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitMs(40);
	}

	/**
	 * Writes the frame the game last posted, scaled to the screen size, into target/shots/NAME.png,
	 * and prints the game state and a dialog that is showing.
	 */
	public void shot(String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLACK);
		synchronized (surface) {
			if (surface.front != null) {
				c.drawBitmap(surface.front, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
			}
		}
		File f = new File("target/shots/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot " + f + ": " + state().getClass().getSimpleName());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			StringBuilder buttons = new StringBuilder();
			for (Button button : buttons(d)) {
				buttons.append(" [").append(button.getText()).append("]");
			}
			System.out.println("dialog " + shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage() + buttons);
		}
	}

	static java.util.List<Button> buttons(AlertDialog d) {
		java.util.List<Button> list = new java.util.ArrayList<>();
		for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
			Button b = d.getButton(which);
			if (b != null && b.getText().length() > 0) list.add(b);
		}
		return list;
	}

	/** Presses the showing dialog's button with that text; returns whether the game then ended. */
	public boolean button(String text) throws Exception {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			for (Button b : buttons(d)) {
				if (b.getText().toString().equals(text)) {
					return endGame(() -> {
						b.performClick();
						shadowOf(Looper.getMainLooper()).idle();
					});
				}
			}
		}
		throw new IllegalArgumentException("no dialog button " + text);
	}

	public Object state() {
		return FruitView.fruitGame.getCurGameState();
	}

	/** Waits up to ms for the current game state to be of the given class, and returns it. */
	public <T> T waitFor(Class<T> type, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!type.isInstance(state()) && System.currentTimeMillis() < end) {
			waitMs(50);
		}
		if (!type.isInstance(state())) {
			throw new AssertionError("state " + state().getClass().getSimpleName() + ", not " + type.getSimpleName());
		}
		return type.cast(state());
	}

	/** Waits up to ms for cond to hold, letting the game run between checks. */
	public void waitUntil(String what, BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			waitMs(20);
		}
	}

	/** A private field of one of the game's objects. */
	public static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Screen pixels of a point of the game's virtual view. */
	public float sx(float x) {
		return (x + Common.viewOffX) * Common.viewScaleX;
	}

	public float sy(float y) {
		return (y + Common.viewOffY) * Common.viewScaleY;
	}

	/**
	 * Runs an action that may end the game at once and, if it does, waits for the game's thread
	 * to end. Returns whether the game ended.
	 */
	public boolean endGame(Runnable action) throws Exception {
		action.run();
		boolean ended = !(Boolean) field(FruitView.fruitGame, "bRunning");
		if (ended) {
			thread.join(5000);
		}
		return ended;
	}

	/** Ends the game through its own exit, if it still runs, so that the next start builds a new game. */
	@After
	public void stop() throws Exception {
		if (FruitView.fruitGame != null) {
			endGame(FruitView.fruitGame::exit);
			FruitView.fruitGame = null;
		}
		System.setSecurityManager(null);
	}

	/**
	 * The surface the host gives the game, as a device does: wraps the view's own holder, keeps the
	 * buffer size that setFixedSize asks for, hands out a Canvas on a Bitmap of that size and keeps
	 * the frame given to unlockCanvasAndPost as the front buffer.
	 */
	static class HostSurface implements SurfaceHolder {
		final SurfaceHolder holder;
		int w = 1, h = 1;
		Bitmap back, front;

		HostSurface(SurfaceHolder holder) {
			this.holder = holder;
		}

		public synchronized void setFixedSize(int width, int height) {
			w = width;
			h = height;
			holder.setFixedSize(width, height);
		}

		public synchronized Canvas lockCanvas(Rect dirty) {
			if (back == null || back.getWidth() != w || back.getHeight() != h) {
				back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			Bitmap drawn = back;
			back = front;
			front = drawn;
		}

		public void addCallback(Callback callback) {
			holder.addCallback(callback);
		}

		public void removeCallback(Callback callback) {
			holder.removeCallback(callback);
		}

		public boolean isCreating() {
			return holder.isCreating();
		}

		public void setType(int type) {
			holder.setType(type);
		}

		public void setSizeFromLayout() {
			holder.setSizeFromLayout();
		}

		public void setFormat(int format) {
			holder.setFormat(format);
		}

		public void setKeepScreenOn(boolean screenOn) {
			holder.setKeepScreenOn(screenOn);
		}

		public Surface getSurface() {
			return holder.getSurface();
		}

		public Rect getSurfaceFrame() {
			return holder.getSurfaceFrame();
		}
	}
}
