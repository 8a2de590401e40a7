/*
 * Holds at most one screen-waking wake lock in a static field, releasing any held lock before a
 * new one is acquired.
 */
package com.welveto.device;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.welveto.preferences.AppSettings;

public final class WakeLockHelper {

	private static PowerManager.WakeLock wakeLock = null;
	
	public static float wakeThreshold = 10.0f;

	public static void releaseWakeLock() {
		if (WakeLockHelper.wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@SuppressWarnings("deprecation")
	public static void acquireWakeLock(final Context context) {
		
		// With the default threshold of 10 this is always true. Acquiring is skipped only when the
		// threshold is 0 or less and the proximity setting returns true.
		if (WakeLockHelper.wakeThreshold > 0 || !AppSettings.getNotificationProximity(context)) {

			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}

			// Acquire new wake lock
			PowerManager pw = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);

			int wakeFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;

			wakeLock = pw.newWakeLock(wakeFlags, "Wake");

			wakeLock.setReferenceCounted(true);

			// From API 17 the lock releases itself after 1000 ms. Older releases hold it with no
			// timeout and instead schedule a ClearAllReceiver clear-all with the value 10.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wakeLock.acquire(1000);
			} else {
				wakeLock.acquire();
			}

			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ClearAllReceiver.scheduleClearAll(context, 10);
			}

		}

	}

}
