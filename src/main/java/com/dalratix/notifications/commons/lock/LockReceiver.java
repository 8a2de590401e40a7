package com.dalratix.notifications.commons.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Releases the full wake lock that Lock.acquireFull took, once its timeout has passed.
 */
public class LockReceiver extends BroadcastReceiver {

	/**
	 * Schedules the release in timeout seconds; a later call replaces the pending one.
	 */
	public static void setCancel(Context context, int timeout) {
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, LockReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeout * 1000L, pi);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Lock.releaseFull();
	}
}
