/*
 * Builds the notification settings screen from notification_settings, then prunes it per flavour.
 * It first attaches click listeners to the theme, test, reminder and colour entries and runs
 * setupStringList or setupBoolean on the rest. Only after that are the flavour-specific entries
 * removed, so every findPreference call here runs against the full resource. The AppChecks results
 * are read once into locals and reused for every removal decision.
 */
package com.welveto.preferences;

import android.os.Bundle;

import com.welveto.utils.AppChecks;

/**
 * Notifications: themes or colours, position, size, timeout, privacy, swipe actions, display
 * modes, test notifications and reminders. Flavour-only entries show only in their flavour.
 */
public final class NotificationPreferencesActivity extends CustomPreferenceActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.notification_settings);
		final boolean disabled = AppChecks.isSettingDisabled(this);
		final boolean iphone = AppChecks.isIphoneNotifications(this);
		final boolean wp7 = AppChecks.isWp7Notifications(this);
		final boolean popup = iphone || AppChecks.isPopupNotifier(this);

		// Notifier Pro and the popup notifier get NotifierThemeClickListener, which opens
		// ThemeSelectorActivity with the notification theme arrays and the store link shown. Every
		// other flavour gets NotificationThemeClickListener.
		findPreference("notification_theme").setOnPreferenceClickListener(AppChecks.isNotifierPro(this)
				|| AppChecks.isPopupNotifier(this) ? new NotifierThemeClickListener(this)
				: new NotificationThemeClickListener(this));
		findPreference("notification_banner_theme").setOnPreferenceClickListener(new NotificationBannerThemeClickListener(this));
		findPreference("notification_alert_theme").setOnPreferenceClickListener(new NotificationAlertThemeClickListener(this));
		findPreference("notification_test").setOnPreferenceClickListener(new NotificationModeNoneClickListener(this));
		findPreference("notification_test_banner").setOnPreferenceClickListener(new SecondModeClickListener(this));
		findPreference("notification_test_alert").setOnPreferenceClickListener(new ThirdModeClickListener(this));
		findPreference("notification_reminder").setOnPreferenceClickListener(new ReminderOpenClickListener(this));
		findPreference("notification_customcolorcode").setOnPreferenceClickListener(new CustomColorPickClickListener(this));
		findPreference("notification_textcolor").setOnPreferenceClickListener(new TextColorPickClickListener(this));
		for (String key : new String[] { "notification_accent", "notification_position", "notification_size",
				"notification_timeout", "notification_animation", "notification_width", "notification_privacy",
				"notification_bannerdisplay", "notification_popupdisplay", "notification_leftswipe2",
				"notification_rightswipe2" }) {
			setupStringList(key);
		}
		setupBoolean("notification_customcolor", false);
		// This entry, actions and bannerswhenscreenon are passed !disabled, so their setup flips
		// with AppChecks.isSettingDisabled. The other booleans get fixed values.
		setupBoolean("notification_contactpicture", !disabled);
		setupBoolean("notification_actions", !disabled);
		setupBoolean("notification_hideicon", false);
		setupBoolean("notification_hidesmallicon", false);
		setupBoolean("notification_wake", true);
		setupBoolean("notification_keeponlockscreen", false);
		setupBoolean("notification_blockclick", false);
		setupBoolean("notification_clickonlockscreen", false);
		setupBoolean("notification_bannerswhenscreenon", !disabled);
		setupBoolean("notification_lockscreenonly", false);

		// The iPhone style splits themes and tests into banner and alert variants, so the single
		// theme and test go. Any other style keeps the single ones and drops the split pairs.
		if (iphone) {
			remove("notification_theme", "notification_test");
		} else {
			remove("notification_banner_theme", "notification_alert_theme", "notification_test_banner",
					"notification_test_alert");
		}
		// Under wp7 the theme entry goes even if the iPhone branch kept it, and only wp7 keeps the
		// custom colour, text colour and accent entries.
		if (wp7) {
			remove("notification_theme");
		} else {
			remove("notification_customcolor", "notification_customcolorcode", "notification_textcolor",
					"notification_accent");
		}
		if (!wp7 && !AppChecks.isNotifierPro(this)) {
			remove("notification_bannerdisplay");
		}
		// popup is true for the iPhone style as well as the popup notifier, so both keep these two
		// entries.
		if (!popup) {
			remove("notification_popupdisplay", "notification_lockscreenonly");
		}
		if (AppChecks.isIlock(this)) {
			remove("notification_hidesmallicon");
		}
	}
}
