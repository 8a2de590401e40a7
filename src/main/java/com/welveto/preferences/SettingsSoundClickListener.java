/*
 * Preference click on the main settings screen that opens SoundPreferencesActivity.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class SettingsSoundClickListener implements OnPreferenceClickListener
			{

				final SettingsPreferencesActivity activity;

				SettingsSoundClickListener(SettingsPreferencesActivity activity)
				{
					this.activity = activity;
				}

				@Override
				public final boolean onPreferenceClick(Preference preference)
				{
					Intent intent = new Intent(activity.context,
							SoundPreferencesActivity.class);
					activity.startActivity(intent);
					// Returning true tells the preference framework the click was handled by this
					// listener.
					return true;
				}
			}
