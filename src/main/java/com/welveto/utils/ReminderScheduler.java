package com.welveto.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.welveto.model.BaseNotification;

/**
 * Utility class for scheduling reminders through the {@link AlarmManager}
 */
public final class ReminderScheduler {

	/**
	 * Set a repeating alarm based on settings to present a notification as a
	 * reminder
	 * 
	 * @param context
	 *            the caller's context
	 * @param notification
	 *            the notification to display in the reminder
	 */
	public static void scheduleReminder(final Context context,
			final BaseNotification notification) {
		// prepare the receiver
		ReminderReceiver.init(context);
		// The receiver's static fields are set before the alarm is scheduled, because the first
		// alarm fires immediately.
		ReminderReceiver.enabled = true;
		// grab settings properties
		final String WARNING_DELAY = AppChecks.getSettingsPrefs(context)
				.getString("reminder_delay", "300000");
		final String WARNING_TIMES = AppChecks.getSettingsPrefs(context)
				.getString("reminder_times", "-1");
		// Both settings are stored as strings. A value that is not numeric throws
		// NumberFormatException here.
		final int warningTimes = Integer.parseInt(WARNING_TIMES);
		// The delay is in milliseconds; the default of 300000 is 5 minutes between reminders.
		final int warningDelay = Integer.parseInt(WARNING_DELAY);
		ReminderReceiver.timesLeft = warningTimes;
		// set the receiver with the notification
		final AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(context,
				ReminderReceiver.class);
		// Only one notification is held at a time, so each call replaces the previous reminder's
		// notification.
		ReminderReceiver.reminderNotification = notification;
		// With request code 0 and no flags, every call matches the same PendingIntent, so
		// setRepeating replaces any earlier reminder alarm.
		final PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
				0, intent, 0);
		// fire immediately and run at intervals
		alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), warningDelay, alarmIntent);
	}

}
