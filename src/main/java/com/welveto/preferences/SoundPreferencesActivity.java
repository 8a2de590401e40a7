/*
 * Loads sound_settings and shows the stored ringtone's title as the ringtone summary.
 * SoundRingtoneChangeListener saves a new choice and refreshes that summary.
 */
package com.welveto.preferences;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.RingtonePreference;

/**
 * Sound and vibration: ringtone, vibration pattern and the sound/vibration switches.
 */
public final class SoundPreferencesActivity extends CustomPreferenceActivity {
	/**
	 * Kept as a field so SoundRingtoneChangeListener can update its summary after a new pick.
	 */
	RingtonePreference ringtonePreference;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.welveto.R.xml.sound_settings);
		this.ringtonePreference = (RingtonePreference) findPreference("ringtone");
		this.ringtonePreference.setOnPreferenceChangeListener(new SoundRingtoneChangeListener(this));
		// When the stored URI resolves to no ringtone, getRingtone returns null and the summary
		// keeps its resource text.
		final Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(AppSettings.getRingtone(this)));
		if (ringtone != null) {
			this.ringtonePreference.setSummary(ringtone.getTitle(this));
		}
		setupStringList("vibration_pattern");
		findPreference("vibration_pattern").setOnPreferenceChangeListener(new VibrationPatternChangeListener(this));
		setupBoolean("sound_notification", false);
		setupBoolean("vibration_notification", false);
		setupBoolean("vibration_haptic2", false);
	}
}
