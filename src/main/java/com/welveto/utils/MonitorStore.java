package com.welveto.utils;

import android.content.Context;

import com.welveto.api.ApiNotification;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.model.SystemNotification;

import java.io.IOException;
import java.util.HashMap;

/**
 * The per-app settings ("monitors"): a map of key to NotificationSettings.serialize, kept with
 * ObjectCodec under the settings key "monitoring". Keys are package names and the pseudo keys
 * "sms" and "missedcalls".
 */
public final class MonitorStore {

	static final String KEY = "monitoring";

	private MonitorStore() {
	}

	@SuppressWarnings("unchecked")
	static HashMap<String, String> loadAll(final Context context) {
		try {
			final Object map = ObjectCodec.deserialize(AppChecks.getSettingsPrefs(context).getString(KEY, ""));
			if (map instanceof HashMap) {
				return (HashMap<String, String>) map;
			}
		} catch (IOException e) {
			// an unreadable store counts as empty
		}
		return new HashMap<String, String>();
	}

	static void saveAll(final Context context, final HashMap<String, String> map) {
		try {
			AppChecks.getSettingsPrefs(context).edit().putString(KEY, ObjectCodec.serialize(map)).commit();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Never null: an unknown key gives the default monitor. */
	public static NotificationSettings loadMonitor(final Context context, final String key) {
		return NotificationSettings.parse(loadAll(context).get(key));
	}

	public static void saveMonitor(final Context context, final String key, final NotificationSettings settings) {
		final HashMap<String, String> map = loadAll(context);
		map.put(key, NotificationSettings.serialize(settings));
		saveAll(context, map);
	}

	/** The monitor that rules a notification; an app's API notification is enabled unless set. */
	public static NotificationSettings getMonitorFor(final Context context, final BaseNotification notification) {
		if (notification.isLocal()) {
			return loadMonitor(context, "sms");
		}
		if (notification.isSms()) {
			return loadMonitor(context, "missedcalls");
		}
		if (notification.isApi()) {
			final String stored = loadAll(context).get(((ApiNotification) notification).getPackageName());
			final NotificationSettings settings = NotificationSettings.parse(stored);
			if (stored == null) {
				settings.setEnabled(true);
			}
			return settings;
		}
		return loadMonitor(context, ((SystemNotification) notification).getKey());
	}

	/** Seeds the built-in rows "sms" and "missedcalls" as monitored on the first start. */
	public static void ensureDefaults(final Context context) {
		final HashMap<String, String> map = loadAll(context);
		if (!map.containsKey("sms") || !map.containsKey("missedcalls")) {
			final NotificationSettings enabled = new NotificationSettings();
			enabled.setEnabled(true);
			for (String key : new String[] { "sms", "missedcalls" }) {
				if (!map.containsKey(key)) {
					map.put(key, NotificationSettings.serialize(enabled));
				}
			}
			saveAll(context, map);
		}
	}
}
