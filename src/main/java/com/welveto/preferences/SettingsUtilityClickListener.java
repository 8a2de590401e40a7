/*
 * Preference click that hands the settings activity itself to AppActions.openNotificationSettings.
 */
package com.welveto.preferences;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.welveto.utils.AppActions;

final class SettingsUtilityClickListener implements OnPreferenceClickListener
			{

				final SettingsPreferencesActivity activity;

				SettingsUtilityClickListener(SettingsPreferencesActivity activity)
				{
					this.activity = activity;
				}

				@Override
				public final boolean onPreferenceClick(Preference preference)
				{
					AppActions.openNotificationSettings(activity);
					// Returning true tells the preference framework that the click was handled.
					return true;
				}
			}
