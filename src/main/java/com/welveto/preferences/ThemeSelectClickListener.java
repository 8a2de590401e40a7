package com.welveto.preferences;

import android.content.SharedPreferences;
import android.view.View;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;

/**
 * Saves the theme at the activity's selectedIndex, then closes the activity.
 */
final class ThemeSelectClickListener implements View.OnClickListener {
	final ThemePagerAdapter adapter;

	ThemeSelectClickListener(final ThemePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		// A null or empty monitorKey means a global setting stored under prefKey. Otherwise the
		// value goes into that monitor's saved settings.
		if (adapter.activity.monitorKey == null
				|| "".equals(adapter.activity.monitorKey)) {
			final SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(
					adapter.activity.context).edit();
			editor.putString(adapter.activity.prefKey,
					adapter.activity.themes.get(adapter.activity.selectedIndex));
			editor.commit();
		} else {
			// Get notification monitor
			final NotificationSettings monitor = MonitorStore.loadMonitor(
					adapter.activity.context, adapter.activity.monitorKey);
			// Update notification settings and save
			if (AppChecks.isIphoneNotifications(adapter.activity.context)) {
				// The same theme name goes to the banner theme for banners and to the alert theme for alerts.
				// Any other type changes nothing, but the monitor is still saved.
				if (adapter.activity.notificationType.equals("banner")) {
					monitor.setBannerTheme(adapter.activity.themes
							.get(adapter.activity.selectedIndex));
				} else if (adapter.activity.notificationType.equals("alert")) {
					monitor.setAlertTheme(adapter.activity.themes
							.get(adapter.activity.selectedIndex));
				}
			} else {
				monitor.setTheme(adapter.activity.themes
						.get(adapter.activity.selectedIndex));
			}
			MonitorStore.saveMonitor(adapter.activity.context,
					adapter.activity.monitorKey, monitor);
		}
		adapter.activity.finish();
	}
}
