/*
 * Each product check compares the running package name with one entry of FLAVOURS, either exactly
 * or with ".lite" appended. The notification checks ask the system instead. One looks for the
 * posting package among the foreground processes. The other reads the secure setting of enabled
 * notification listeners to find another family member.
 */
package com.welveto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.welveto.model.BaseNotification;
import com.welveto.model.SystemNotification;

import java.util.List;

/**
 * Tells the products ("flavours") built from this code base apart by the app's package name, and
 * opens the one settings file every screen shares.
 */
public final class AppChecks {

	/**
	 * The isX methods reach entries by index, so the order is fixed. isAnyCompanionRunning walks
	 * every entry.
	 */
	private static final String[] FLAVOURS = { "com.welveto.lockerpro", "com.welveto.ilock",
			"com.welveto.locky", "com.welveto.iphonenotifications", "com.welveto.popupnotifier",
			"com.welveto.notifierpro", "com.welveto.wp7notifications" };

	private AppChecks() {
	}

	public static SharedPreferences getSettingsPrefs(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The lite edition: the package ends in ".lite". */
	public static boolean isSettingDisabled(final Context context) {
		// Any package ending in ".lite" counts, whatever its base name.
		return context.getPackageName().endsWith(".lite");
	}

	private static boolean isFlavour(final Context context, final String flavourPackage) {
		final String packageName = context.getPackageName();
		// For example, "com.welveto.locky.lite" matches the locky entry, but "com.welveto.lockyx"
		// matches none.
		return packageName.equals(flavourPackage) || packageName.equals(flavourPackage + ".lite");
	}

	public static boolean isLockerPro(final Context context) {
		return isFlavour(context, FLAVOURS[0]);
	}

	public static boolean isIlock(final Context context) {
		return isFlavour(context, FLAVOURS[1]);
	}

	public static boolean isLocky(final Context context) {
		return isFlavour(context, FLAVOURS[2]);
	}

	public static boolean isIphoneNotifications(final Context context) {
		return isFlavour(context, FLAVOURS[3]);
	}

	public static boolean isPopupNotifier(final Context context) {
		return isFlavour(context, FLAVOURS[4]);
	}

	public static boolean isNotifierPro(final Context context) {
		return isFlavour(context, FLAVOURS[5]);
	}

	public static boolean isWp7Notifications(final Context context) {
		return isFlavour(context, FLAVOURS[6]);
	}

	public static boolean isLockerProOrIlock(final Context context) {
		return isLockerPro(context) || isIlock(context);
	}

	/** True when the app that posted the notification is the one in the foreground. */
	public static boolean isNotificationAppRunning(final Context context, final BaseNotification notification) {
		// Only system notifications carry the posting package. Null and every other kind give
		// false.
		if (notification == null || !notification.isSystem()) {
			return false;
		}
		final String source = ((SystemNotification) notification).getKey();
		final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, and a notification without a key has nothing to
		// compare.
		if (source == null || processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// One process can host several packages, so its whole pkgList is searched.
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.pkgList != null) {
				for (String pkg : process.pkgList) {
					if (source.equals(pkg)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True when another product of this family has its notification listener enabled, so that a
	 * notification is not shown twice.
	 */
	public static boolean isAnyCompanionRunning(final Context context) {
		// This setting lists enabled listener components as package/class names separated by ':'.
		final String listeners = Settings.Secure.getString(context.getContentResolver(),
				"enabled_notification_listeners");
		if (listeners == null) {
			return false;
		}
		for (String flavour : FLAVOURS) {
			// The app's own flavour, full or lite, is skipped so its own listener never counts.
			// The trailing '/' keeps "com.welveto.ilock/" from matching
			// "com.welveto.ilock.lite/…", which the second test covers.
			if (!isFlavour(context, flavour)
					&& (listeners.contains(flavour + "/") || listeners.contains(flavour + ".lite/"))) {
				return true;
			}
		}
		return false;
	}
}
