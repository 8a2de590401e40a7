package com.welveto.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveto.model.BaseNotification;
import com.welveto.preferences.AppSettings;

/**
 * Target of the repeating reminder alarm set by ReminderScheduler: while enabled, each alarm plays
 * the notification's sound and vibration again, timesLeft times (-1 = until cancelled). The
 * alarm's first run comes at once, together with the notification itself, so it is skipped.
 */
public class ReminderReceiver extends BroadcastReceiver {

	public static boolean enabled = false;
	public static int timesLeft = -1;
	public static BaseNotification reminderNotification;

	private static boolean firstAlarm;

	public static void init(final Context context) {
		cancelReminder(context);
		firstAlarm = true;
	}

	public static void cancelReminder(final Context context) {
		final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class), 0));
		enabled = false;
		reminderNotification = null;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (firstAlarm) {
			firstAlarm = false;
			return;
		}
		if (!enabled || reminderNotification == null || timesLeft == 0) {
			cancelReminder(context);
			return;
		}
		if (timesLeft > 0) {
			timesLeft--;
		}
		SoundPlayer.playNotificationSound(context, reminderNotification);
		if (AppSettings.getVibrationNotification(context)) {
			VibrationUtils.vibratePattern(context, AppSettings.getVibrationPattern(context));
		}
	}
}
