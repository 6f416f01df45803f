package a5game.resmanager;

import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Loads images and animations once and keeps them by path until clean().
 */
public class ResManager {
	private static final ResManager instance = new ResManager();
	private final HashMap<String, Object> res = new HashMap<String, Object>();

	public static ResManager sharedInstance() {
		return instance;
	}

	// type 1 is an image, 2 an animation (".am"); a path already loaded is kept
	public void loadRes(int type, String path) {
		if (res.containsKey(path)) {
			return;
		}
		if (type == 1) {
			res.put(path, XTool.createImage(path));
		} else {
			AnimationFile file = new AnimationFile();
			file.load(path);
			res.put(path, file);
		}
	}

	public Bitmap getImage(String path) {
		loadRes(1, path);
		return (Bitmap) res.get(path);
	}

	public AnimationFile getAnimation(String path) {
		loadRes(2, path);
		return (AnimationFile) res.get(path);
	}

	public void clean() {
		res.clear();
	}
}
