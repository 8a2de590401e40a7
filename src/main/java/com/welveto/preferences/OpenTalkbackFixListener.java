/*
 * Starts TalkbackFixPreferencesActivity with a boolean "disclaimer" extra set to true, building
 * the intent from the application context and starting it from the activity. Returns true to mark
 * the click handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;

final class OpenTalkbackFixListener implements
Preference.OnPreferenceClickListener {
	final AdvancedPreferencesActivity activity;

	OpenTalkbackFixListener(final AdvancedPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference p) {
		final Intent openTalkbackPreferences = new Intent(activity.
				getApplicationContext(), TalkbackFixPreferencesActivity.class);
		openTalkbackPreferences.putExtra("disclaimer", true);
		activity.startActivity(openTalkbackPreferences);
		return true;
	}
}
