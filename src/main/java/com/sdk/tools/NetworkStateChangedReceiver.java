/*
 * Declares a broadcast receiver that ignores every broadcast, along with preference and asset-name
 * constants and a stream-copy helper that counts bytes.
 */
package com.sdk.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.io.OutputStream;

public class NetworkStateChangedReceiver extends BroadcastReceiver {
	private static final String DEBUG_TAG = NetworkStateChangedReceiver.class.getSimpleName();
	public static final String Preferences_Name = "boxwan_preferences";
	public static final String Preferences_key_firstStart = "firstStart";
	public static final String Preferences_key_isNeedToShowMessage = "isNeedToShowMessage";
	private static final String Preferences_key_showTimes = "showTimes";	
	private static final String Preferences_key_lastShowTime = "lastShowTime";
	private static SharedPreferences preferences;
	public static final String AssetsConfig = "boxwan.config";

	/**
	 * The body is empty, so delivered intents have no effect.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
	// Copies the stream; on error returns the number of bytes written so far
	public static long readFully(InputStream in, OutputStream out) {
		long sumCount = 0;
		try {
			// Copies in 1024-byte chunks; a 2500-byte stream takes reads of 1024, 1024 and 452
			// bytes.
			byte[] buffer = new byte[1024];
			int count = 0;

			// Stops when read returns -1 at end of stream, and also on a zero-byte read.
			while ((count = in.read(buffer)) > 0) {
				sumCount += count;
				out.write(buffer, 0, count);
			}
			return sumCount;
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return sumCount;
	}
}
