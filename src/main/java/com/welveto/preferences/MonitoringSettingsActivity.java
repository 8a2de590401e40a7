/*
 * Edits the settings of one monitored entry. onCreate reads the package extra, titles the screen,
 * inflates the XML, adds the action-bar switch, attaches listeners and drops other flavours'
 * entries. refreshPreferences then fills every remaining entry from the NotificationSettings that
 * MonitorStore loads. The listeners get this activity, so they can read monitoredPackage and call
 * refreshPreferences again.
 */
package com.welveto.preferences;

import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.RingtonePreference;
import android.widget.Switch;

import com.welveto.StringRes;
import com.welveto.model.NotificationSettings;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;

/**
 * The settings of one monitored app (extra "packageName": a package or "sms"/"missedcalls"). Its
 * preferences are not persistent: values are read from and saved to MonitorStore. The action-bar
 * switch turns the monitoring of the app on or off.
 */
public final class MonitoringSettingsActivity extends CustomPreferenceActivity {
	/**
	 * Taken from the "packageName" extra; it is either a real package or one of the pseudo-ids
	 * "sms" and "missedcalls".
	 */
	String monitoredPackage;
	RingtonePreference ringtonePreference;
	Switch enableSwitch;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.monitoredPackage = getIntent().getStringExtra("packageName");
		// The title only needs monitoredPackage, so it can be set before the XML is inflated.
		setTitle(getAppLabel());
		addPreferencesFromResource(com.welveto.R.xml.monitoring_settings);

		// Must exist before refreshPreferences, which sets its checked state and its listener.
		this.enableSwitch = addActionBarSwitch();

		// Kept in a field because refreshPreferences rewrites its summary on every refresh.
		this.ringtonePreference = (RingtonePreference) findPreference("monitor_ringtone");
		this.ringtonePreference.setOnPreferenceChangeListener(new RingtoneChangeListener(this));
		findPreference("monitor_ringtone_default").setOnPreferenceClickListener(new RingtoneResetClickListener(this));
		findPreference("monitor_group").setOnPreferenceChangeListener(new StringValueChangeListener(this));
		findPreference("monitor_bannertheme").setOnPreferenceClickListener(new BannerThemeClickListener(this));
		findPreference("monitor_alerttheme").setOnPreferenceClickListener(new AlertThemeClickListener(this));
		findPreference("monitor_theme").setOnPreferenceClickListener(new ThemeSelectorClickListener(this));
		findPreference("monitor_sound").setOnPreferenceChangeListener(new IntListChangeListener(this));
		findPreference("monitor_vibrate").setOnPreferenceChangeListener(new IntOptionChangeListener(this));
		findPreference("monitor_vibration_pattern").setOnPreferenceChangeListener(new StringOptionChangeListener(this));
		findPreference("monitor_privacy").setOnPreferenceChangeListener(new DefaultSummaryChangeListener(this));
		findPreference("monitor_timeout").setOnPreferenceChangeListener(new MonitoringIntervalChangeListener(this));
		findPreference("monitor_wake").setOnPreferenceChangeListener(new IntValueChangeListener(this));
		findPreference("monitor_reminder").setOnPreferenceChangeListener(new BooleanChangeListener(this));
		findPreference("monitor_stack").setOnPreferenceChangeListener(new FlagChangeListener(this));
		findPreference("monitor_note").setOnPreferenceChangeListener(new MonitoringStringChangeListener(this));
		findPreference("monitor_color").setOnPreferenceChangeListener(new StringListChangeListener(this));
		findPreference("monitor_customcolors").setOnPreferenceChangeListener(new ToggleChangeListener(this));

		// flavour-only preferences: display style and banner/alert themes (iPhone), one theme
		// (the other banner flavours), merging (popups), colours (Windows Phone)
		final boolean iphone = AppChecks.isIphoneNotifications(this);
		final boolean wp7 = AppChecks.isWp7Notifications(this);
		if (!iphone) {
			// A removed entry makes findPreference return null afterwards. This is why showList
			// and the stack and colour lookups in refreshPreferences check for null.
			remove("monitor_group", "monitor_bannertheme", "monitor_alerttheme");
		}
		if (iphone || wp7) {
			remove("monitor_theme");
		}
		// The stack entry stays for the first flavour check and for the popup flavour; all others
		// drop it.
		if (!iphone && !AppChecks.isPopupNotifier(this)) {
			remove("monitor_stack");
		}
		if (!wp7) {
			remove("monitor_color", "monitor_customcolors", "monitor_accent", "monitor_textcolor");
		}
		// Runs after the removals so that it only fills entries still on the screen.
		refreshPreferences();
	}

	/**
	 * The two pseudo-ids get fixed labels. A real package gets its label from the PackageManager,
	 * or the raw package name when it is not installed.
	 */
	private String getAppLabel() {
		if ("sms".equals(this.monitoredPackage)) {
			return getString(StringRes.smsLabel);
		}
		if ("missedcalls".equals(this.monitoredPackage)) {
			return getString(StringRes.missedCallsLabel);
		}
		try {
			final PackageManager pm = getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(this.monitoredPackage, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return this.monitoredPackage;
		}
	}

	/** Shows the stored monitor and re-binds the listeners that keep a copy of it. */
	void refreshPreferences() {
		final NotificationSettings settings = MonitorStore.loadMonitor(this.context, this.monitoredPackage);
		// The listener is removed before setChecked so that showing the stored state does not fire
		// CheckedChangeListener as a user toggle. It is attached again right after.
		this.enableSwitch.setOnCheckedChangeListener(null);
		this.enableSwitch.setChecked(settings.isEnabled());
		this.enableSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
		// Greys out every entry while monitoring is off. The switch lives in the action bar,
		// outside the preference screen, so it stays usable.
		getPreferenceScreen().setEnabled(settings.isEnabled());

		showList("monitor_group", settings.getGroup());
		// Int settings are shown through their string form; for example, sound mode 2 sets the
		// value "2", and the summary is the matching entry, or "2" if the list has none.
		showList("monitor_sound", String.valueOf(settings.getSoundMode()));
		showList("monitor_vibrate", String.valueOf(settings.getVibrateMode()));
		showList("monitor_vibration_pattern", settings.getVibrationPattern());
		showList("monitor_privacy", settings.getPrivacy());
		// For "default" privacy the summary also names the global privacy setting's label in
		// brackets.
		if (settings.getPrivacy().equals("default")) {
			findPreference("monitor_privacy").setSummary(getString(StringRes.defaultLabel) + " ("
					+ AppSettings.getLabelForKey(this.context, AppSettings.getNotificationPrivacy(this.context)) + ")");
		}
		showList("monitor_timeout", String.valueOf(settings.getTimeout()));
		showList("monitor_wake", String.valueOf(settings.getWakeMode()));
		showList("monitor_color", settings.getColorScheme());
		((CheckBoxPreference) findPreference("monitor_reminder")).setChecked(settings.isReminder());
		final EditTextPreference note = (EditTextPreference) findPreference("monitor_note");
		note.setText(settings.getKeywords());
		note.setSummary(settings.getKeywords());
		// An empty ringtone means the global one applies, so its title is shown in brackets after
		// the default label.
		if (settings.getRingtone().equals("")) {
			this.ringtonePreference.setSummary(getString(StringRes.defaultLabel) + " ("
					+ getRingtoneTitle(AppSettings.getRingtone(this.context)) + ")");
		} else {
			this.ringtonePreference.setSummary(getRingtoneTitle(settings.getRingtone()));
		}

		final CheckBoxPreference stack = (CheckBoxPreference) findPreference("monitor_stack");
		if (stack != null) {
			stack.setChecked(settings.isStacked());
		}
		final CheckBoxPreference customColors = (CheckBoxPreference) findPreference("monitor_customcolors");
		if (customColors != null) {
			// Only the value 1 counts as on; any other value shows the box unchecked.
			customColors.setChecked(settings.getCustomColors() == 1);
			// Bound only when the colour entries survive, since monitor_accent and
			// monitor_textcolor are removed together with monitor_customcolors.
			findPreference("monitor_accent").setOnPreferenceClickListener(new ColorPickClickListener(this, settings));
			findPreference("monitor_textcolor").setOnPreferenceClickListener(
					new SecondaryColorPickClickListener(this, settings));
		}
	}

	/**
	 * Sets both the value the list dialog marks and the summary; keys removed for this flavour are
	 * skipped.
	 */
	private void showList(final String key, final String value) {
		final ListPreference preference = (ListPreference) findPreference(key);
		if (preference != null) {
			preference.setValue(value);
			// getListSummary falls back to the raw value when the list has no such entry.
			preference.setSummary(getListSummary(preference, value));
		}
	}

	private String getRingtoneTitle(final String uri) {
		// RingtoneManager returns null when it cannot resolve the uri; the title is then empty.
		final Ringtone ringtone = RingtoneManager.getRingtone(this.context, Uri.parse(uri));
		return ringtone != null ? ringtone.getTitle(this.context) : "";
	}
}
