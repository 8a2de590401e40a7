/*
 * Saves, sets and restores the system screen-off timeout, keeping the saved value in the
 * "systemscreentimeout" app preference.
 */
package com.welveto.device;

import android.content.Context;
import android.provider.Settings;

import com.welveto.preferences.AppSettings;
import com.welveto.utils.AppChecks;

public final class ScreenTimeout {

	public static void saveSystemTimeout(final Context context) {

		// If the setting is missing, 60 is read and then saved.
		final int currentTimeout = android.provider.Settings.System.getInt(context.getContentResolver(),
		                                                                   Settings.System.SCREEN_OFF_TIMEOUT, 60);

		// A value whose decimal form ends in 1 is never saved. For example, 60000 is stored, while
		// 30001 is skipped and the earlier saved value is kept.
		if (!String.valueOf(currentTimeout).endsWith("1")) {
			AppSettings.setIntPreference(context, "systemscreentimeout", currentTimeout);			
		}

	}

	public static void setSystemTimeout(final Context context, final int timeout) {

		android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
		                                        timeout);

	}

	public static void restoreSystemTimeout(final Context context) {

		// Defaults to 60000 when nothing was saved, and the same ends-in-1 rule keeps such values
		// from being written back.
		final int previousTimeout = AppChecks.getSettingsPrefs(context).getInt("systemscreentimeout", 60000);

		if (!String.valueOf(previousTimeout).endsWith("1")) {
			android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
			                                        previousTimeout);			
		}

	}

}
