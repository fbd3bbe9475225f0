/*
 * Plays a bundled message sound with a 200 ms vibration; the constructor acquires both, and a null
 * Activity leaves them null, so playMessage then does nothing.
 */
package com.elnolin.firewaiter.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.elnolin.firewaiter.R;

import java.io.IOException;

/**
 * 声音工具类
 */
public class SoundUtil {

	private MediaPlayer messagePlayer;
	private Vibrator vibrator;

	public SoundUtil(Activity context) {
		if (context != null) {
			messagePlayer = MediaPlayer.create(context, R.raw.message);
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	public void playMessage() {
		if (messagePlayer != null) {
			// A sound already playing is not restarted, but the vibration below still fires on
			// every call.
			if (!messagePlayer.isPlaying()) {
				try {
					// Prepare failures are only printed, and start is still called afterwards.
					messagePlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				messagePlayer.start();
			}
		}

		if (vibrator != null) {
			vibrator.vibrate(200);
		}
	}

}
