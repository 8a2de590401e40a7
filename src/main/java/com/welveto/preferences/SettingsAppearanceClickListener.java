/*
 * Preference click on the main settings screen that opens LockyAppearancePreferencesActivity.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class SettingsAppearanceClickListener implements OnPreferenceClickListener
			{

				final SettingsPreferencesActivity activity;

				SettingsAppearanceClickListener(SettingsPreferencesActivity activity)
				{
					this.activity = activity;
				}

				@Override
				public final boolean onPreferenceClick(Preference preference)
				{
					Intent intent = new Intent(activity, LockyAppearancePreferencesActivity.class);
					activity.startActivity(intent);
					// Returning true tells the preference framework that the click was handled by
					// this listener.
					return true;
				}
			}
