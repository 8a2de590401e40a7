/*
 * Preference click that calls AppActions.sendNotificationBroadcast with the activity's context and
 * the argument 0, without opening any screen.
 */
package com.welveto.preferences;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.welveto.utils.AppActions;

final class NotificationUtilityClickListener implements OnPreferenceClickListener
			{

				final NotificationPreferencesActivity activity;

				NotificationUtilityClickListener(NotificationPreferencesActivity activity)
				{
					this.activity = activity;
				}

				@Override
				public final boolean onPreferenceClick(Preference preference)
				{
					AppActions.sendNotificationBroadcast(activity.context, 0);
					// Returning true marks the click as handled.
					return true;
				}
			}
