package a5game.common;

import a5game.fruit.port10086.FruitData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Image loading, drawing and maths helpers. Drawing is in the canvas's current coordinates;
 * alpha is 0..1. The helpers draw with their own Paint, so mainPaint is never changed here.
 */
public class XTool {
	// The Paint handed to every state's draw
	public static final Paint mainPaint = new Paint();
	public static final DrawFilter ALIAS_DRAW_FILTER = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static final Rect src = new Rect();
	private static final RectF dst = new RectF();
	private static final Random random = new Random();
	private static Context context;

	public static void init(Context ctx, FrameLayout layout) {
		context = ctx;
	}

	// The same as createImage(true, path)
	public static Bitmap createImage(String path) {
		return createImage(true, path);
	}

	/**
	 * Decodes an asset: from the resolution folder FruitData.PATH_PRE when inResFolder is true,
	 * from the asset root otherwise.
	 */
	public static Bitmap createImage(boolean inResFolder, String path) {
		try (InputStream in = context.getAssets().open(inResFolder ? FruitData.PATH_PRE + path : path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// ---------------------------------------------------------------
	// drawImage: (x,y) is the top-left of the unscaled image; rotate is in degrees; flipX
	// mirrors the image within its own rectangle. Without a flag, scale is about the centre
	// and rotation about (x,y).
	// ---------------------------------------------------------------
	public static void drawImage(Canvas c, Bitmap img, float x, float y, float scaleX, float scaleY,
			float rotate, boolean flipX, float alpha) {
		drawImage(c, img, x, y, scaleX, scaleY, true, rotate, false, flipX, alpha);
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float scaleX, float scaleY,
			boolean scaleAroundCenter, float rotate, boolean flipX, float alpha) {
		drawImage(c, img, x, y, scaleX, scaleY, scaleAroundCenter, rotate, false, flipX, alpha);
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float scaleX, float scaleY,
			float rotate, boolean rotateAroundCenter, boolean flipX, float alpha) {
		drawImage(c, img, x, y, scaleX, scaleY, true, rotate, rotateAroundCenter, flipX, alpha);
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float rotate,
			boolean rotateAroundCenter, boolean flipX) {
		drawImage(c, img, x, y, 1, 1, true, rotate, rotateAroundCenter, flipX, 1);
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float rotate, boolean flipX) {
		drawImage(c, img, x, y, 1, 1, true, rotate, false, flipX, 1);
	}

	public static void drawImage(Canvas c, Bitmap img, float x, float y, float scaleX, float scaleY,
			boolean scaleAroundCenter, float rotate, boolean rotateAroundCenter, boolean flipX,
			float alpha) {
		transform(c, x, y, img.getWidth(), img.getHeight(), scaleX, scaleY, scaleAroundCenter, rotate,
				rotateAroundCenter, flipX);
		c.drawBitmap(img, x, y, paint(alpha));
		c.restore();
	}

	// Saves the canvas and applies the drawImage transform of the box (x,y,w,h)
	private static void transform(Canvas c, float x, float y, float w, float h, float scaleX,
			float scaleY, boolean scaleAroundCenter, float rotate, boolean rotateAroundCenter,
			boolean flipX) {
		float cx = x + w / 2, cy = y + h / 2;
		c.save();
		c.scale(scaleX, scaleY, scaleAroundCenter ? cx : x, scaleAroundCenter ? cy : y);
		c.rotate(rotate, rotateAroundCenter ? cx : x, rotateAroundCenter ? cy : y);
		if (flipX) {
			c.scale(-1, 1, cx, cy);
		}
	}

	private static Paint paint(float alpha) {
		paint.setAlpha(Math.round(Math.max(0, Math.min(1, alpha)) * 255));
		return paint;
	}

	/**
	 * Draws cell index of a sheet cut into tileW x tileH cells, counted along rows.
	 */
	public static void drawTile(Canvas c, Bitmap img, int index, int tileW, int tileH, float x, float y) {
		drawTile(c, img, index, tileW, tileH, x, y, 1);
	}

	private static void drawTile(Canvas c, Bitmap img, int index, int tileW, int tileH, float x, float y,
			float alpha) {
		int cols = img.getWidth() / tileW;
		int sx = index % cols * tileW, sy = index / cols * tileH;
		src.set(sx, sy, sx + tileW, sy + tileH);
		dst.set(x, y, x + tileW, y + tileH);
		c.drawBitmap(img, src, dst, paint(alpha));
	}

	// ---------------------------------------------------------------
	// Numbers: digits is a strip of the ten glyphs 0..9; y is the top; gap is extra space
	// between glyphs.
	// ---------------------------------------------------------------
	public static void drawNum(Canvas c, Bitmap digits, int num, float x, float y, float gap) {
		drawNum(c, digits, String.valueOf(num), x, y, gap);
	}

	public static void drawNum(Canvas c, Bitmap digits, String num, float x, float y, float gap) {
		drawNum(c, digits, num, x, y, gap, 1);
	}

	private static void drawNum(Canvas c, Bitmap digits, String num, float x, float y, float gap,
			float alpha) {
		int w = digits.getWidth() / 10;
		for (int i = 0; i < num.length(); i++) {
			drawTile(c, digits, num.charAt(i) - '0', w, digits.getHeight(), x + i * (w + gap), y, alpha);
		}
	}

	// Centred horizontally on x
	public static void drawNumCenter(Canvas c, Bitmap digits, int num, float x, float y, float gap) {
		drawNumCenter(c, digits, num, x, y, gap, 1, 1, true, 0, false, 1);
	}

	// The number as one image, transformed like drawImage
	public static void drawNumCenter(Canvas c, Bitmap digits, int num, float x, float y, float gap,
			float scaleX, float scaleY, boolean scaleAroundCenter, float rotate, boolean flipX,
			float alpha) {
		String s = String.valueOf(num);
		float w = s.length() * (digits.getWidth() / 10 + gap) - gap;
		transform(c, x - w / 2, y, w, digits.getHeight(), scaleX, scaleY, scaleAroundCenter, rotate,
				false, flipX);
		drawNum(c, digits, s, x - w / 2, y, gap, alpha);
		c.restore();
	}

	// Shapes: rgb's alpha byte is ignored, the opacity is alpha
	public static void fillRect(Canvas c, float x, float y, float w, float h, int rgb, float alpha) {
		c.drawRect(x, y, x + w, y + h, shapePaint(rgb, alpha));
	}

	public static void drawOval(Canvas c, float x, float y, float w, float h, int rgb, float alpha) {
		dst.set(x, y, x + w, y + h);
		c.drawOval(dst, shapePaint(rgb, alpha));
	}

	private static Paint shapePaint(int rgb, float alpha) {
		paint.setColor(rgb | 0xff000000);
		return paint(alpha);
	}

	// ---------------------------------------------------------------
	// Geometry and random numbers
	// ---------------------------------------------------------------
	public static boolean isPointInRect(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	// Edges touching count, so zero-width boxes can meet
	public static boolean isRectIntersected(float x1, float y1, float w1, float h1, float x2, float y2,
			float w2, float h2) {
		return x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h2 && y2 <= y1 + h1;
	}

	public static float getLineLong(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	public static float getAbs(float v) {
		return Math.abs(v);
	}

	// Both ends inclusive, in either order
	public static int getNextRnd(int min, int max) {
		int lo = Math.min(min, max);
		return lo + random.nextInt(Math.abs(max - min) + 1);
	}

	public static float getNextFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public static boolean getNextRndBoolean() {
		return random.nextBoolean();
	}
}
