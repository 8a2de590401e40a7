package com.welveto.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates a pattern given as comma-separated milliseconds ("0,1000,500": wait, on, off, ...).
 * A value that is not such a list ("default", empty) does nothing.
 */
public final class VibrationUtils {

	private VibrationUtils() {
	}

	public static void vibratePattern(final Context context, final String pattern) {
		final long[] timings;
		try {
			final String[] parts = pattern.split(",");
			timings = new long[parts.length];
			for (int i = 0; i < parts.length; i++) {
				timings[i] = Long.parseLong(parts[i].trim());
			}
		} catch (RuntimeException e) {
			return;
		}
		final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(timings, -1);
		}
	}
}
