package a5game.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Music from a res/raw id; loops unless told otherwise.
 */
public class XMediaPlayer {
	private final MediaPlayer player;

	public XMediaPlayer(Context context, int resId) {
		this(context, resId, true);
	}

	public XMediaPlayer(Context context, int resId, boolean loop) {
		player = MediaPlayer.create(context, resId);
		player.setLooping(loop);
	}

	// Starts, or resumes where pause() left off
	public void play() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	// Also releases the player; it is dropped afterwards
	public void stop() {
		player.stop();
		player.release();
	}
}
