/*
 * Preference click that opens ReminderPreferencesActivity, using the notification settings
 * activity itself as the intent's context.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class NotificationReminderClickListener implements OnPreferenceClickListener
			{

				final NotificationPreferencesActivity activity;

				NotificationReminderClickListener(NotificationPreferencesActivity activity)
				{
					this.activity = activity;
				}

				@Override
				public final boolean onPreferenceClick(Preference preference)
				{
					Intent intent = new Intent(activity,
							ReminderPreferencesActivity.class);
					activity.startActivity(intent);
					// Returning true marks the click as handled by this listener.
					return true;
				}
			}
