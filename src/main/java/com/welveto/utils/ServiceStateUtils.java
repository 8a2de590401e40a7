package com.welveto.utils;

import android.content.Context;
import android.provider.Settings;

/** Reads which of the app's services the user has switched on in the system settings. */
public final class ServiceStateUtils {

	private ServiceStateUtils() {
	}

	public static boolean isNotificationListenerEnabled(final Context context) {
		final String listeners = Settings.Secure.getString(context.getContentResolver(),
				"enabled_notification_listeners");
		return listeners != null && listeners.contains(context.getPackageName() + "/");
	}

	public static String getEnabledAccessibilityServices(final Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
	}
}
