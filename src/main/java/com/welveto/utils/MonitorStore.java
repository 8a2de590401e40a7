package com.welveto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welveto.api.ApiNotification;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.model.SystemNotification;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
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

	/** The key of a notification's monitor: "sms", "missedcalls" or the posting app's package. */
	public static String getKey(final BaseNotification notification) {
		if (notification.isLocal()) {
			return "sms";
		}
		if (notification.isSms()) {
			return "missedcalls";
		}
		if (notification.isApi()) {
			return ((ApiNotification) notification).getPackageName();
		}
		return ((SystemNotification) notification).getKey();
	}

	/** The monitor that rules a notification; an app's API notification is enabled unless set. */
	public static NotificationSettings getMonitorFor(final Context context, final BaseNotification notification) {
		final String stored = loadAll(context).get(getKey(notification));
		final NotificationSettings settings = NotificationSettings.parse(stored);
		if (stored == null && notification.isApi()) {
			settings.setEnabled(true);
		}
		return settings;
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

	/** The backup of the monitors: a file in the app's files folder. */
	static File getBackupFile(final Context context) {
		return new File(context.getFilesDir(), "monitoring.backup");
	}

	public static void exportBackup(final Context context, final SharedPreferences preferences) {
		try {
			final FileOutputStream out = new FileOutputStream(getBackupFile(context));
			try {
				out.write(preferences.getString(KEY, "").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts the backed-up monitors back; nothing happens without a backup. */
	public static void importBackup(final Context context, final SharedPreferences preferences) {
		final File file = getBackupFile(context);
		if (!file.exists()) {
			return;
		}
		try {
			final byte[] data = new byte[(int) file.length()];
			final FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < data.length) {
					read += in.read(data, read, data.length - read);
				}
			} finally {
				in.close();
			}
			preferences.edit().putString(KEY, new String(data, "UTF-8")).commit();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** When the backup was written, or null without one. */
	public static Date getBackupDate(final Context context) {
		final File file = getBackupFile(context);
		return file.exists() ? new Date(file.lastModified()) : null;
	}

	/** Forgets every per-app setting; only the built-in rows stay, monitored. */
	public static void saveDefaults(final Context context) {
		saveAll(context, new HashMap<String, String>());
		ensureDefaults(context);
	}
}
