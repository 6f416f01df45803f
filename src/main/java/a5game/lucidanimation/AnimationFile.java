package a5game.lucidanimation;

import a5game.fruit.port10086.FruitActivity;
import a5game.fruit.port10086.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Animations read from a ".am" text file, one directive a line (# starts a comment):
 * "anim" starts the next animation (numbered from 0), "frame ticks bx by bw bh" adds a frame
 * shown for ticks game frames with its hit box, "part img sx sy sw sh dx dy" adds to the frame
 * the source rect of images[img] drawn with its top-left at origin + (dx, dy).
 */
public class AnimationFile {
	private final ArrayList<ArrayList<AnimationFrame>> anims = new ArrayList<ArrayList<AnimationFrame>>();
	private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private static final Rect src = new Rect(), dst = new Rect();

	// Reads path from the folder XTool.createImage(path) reads; a missing file throws
	public void load(String path) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(FruitActivity
				.getInstance().getAssets().open(FruitData.PATH_PRE + path), "UTF-8"))) {
			ArrayList<AnimationFrame> anim = null;
			AnimationFrame frame = null;
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] t = line.split("\\s+");
				int[] v = new int[t.length];
				for (int i = 1; i < t.length; i++) {
					v[i] = Integer.parseInt(t[i]);
				}
				if (t[0].equals("anim")) {
					anims.add(anim = new ArrayList<AnimationFrame>());
				} else if (t[0].equals("frame")) {
					anim.add(frame = new AnimationFrame());
					frame.ticks = v[1];
					frame.bodyRect.x = v[2];
					frame.bodyRect.y = v[3];
					frame.bodyRect.width = v[4];
					frame.bodyRect.height = v[5];
				} else if (t[0].equals("part")) {
					frame.parts.add(v);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// The length of animation index in game frames
	public int getAnimationTime(int index) {
		int n = 0;
		for (AnimationFrame f : anims.get(index)) {
			n += f.ticks;
		}
		return n;
	}

	// Frame index of animation 0
	public AnimationFrame getFrame(int index) {
		return anims.get(0).get(index);
	}

	public void drawAnimationCycle(Canvas c, Bitmap[] imgs, int anim, int time, float x, float y,
			float scale) {
		drawAnimationCycle(c, imgs, anim, time, x, y, scale, scale, 0, false, 1);
	}

	/**
	 * Draws the frame of animation anim due at time modulo its length, with the origin at (x, y).
	 * Scale, rotation (degrees) and the mirror are about the origin.
	 */
	public void drawAnimationCycle(Canvas c, Bitmap[] imgs, int anim, int time, float x, float y,
			float scaleX, float scaleY, float rotate, boolean flipX, float alpha) {
		ArrayList<AnimationFrame> frames = anims.get(anim);
		int t = time % getAnimationTime(anim), i = 0;
		while (t >= frames.get(i).ticks) {
			t -= frames.get(i++).ticks;
		}
		c.save();
		c.translate(x, y);
		c.rotate(rotate);
		c.scale(flipX ? -scaleX : scaleX, scaleY);
		paint.setAlpha(Math.round(alpha * 255));
		for (int[] p : frames.get(i).parts) {
			src.set(p[2], p[3], p[2] + p[4], p[3] + p[5]);
			dst.set(p[6], p[7], p[6] + p[4], p[7] + p[5]);
			c.drawBitmap(imgs[p[1]], src, dst, paint);
		}
		c.restore();
	}
}
