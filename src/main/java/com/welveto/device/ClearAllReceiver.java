package com.welveto.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Safety net of the old unlock paths: some seconds after an untimed wake lock or a disabled
 * keyguard, an alarm releases both.
 */
public final class ClearAllReceiver extends BroadcastReceiver {

    public static void scheduleClearAll(Context context, int seconds) {
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ClearAllReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + seconds * 1000L, intent);
    }

    public static void clearAll() {
        WakeLockHelper.releaseWakeLock();
        KeyguardHelper.releaseKeyguard();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clearAll();
    }
}
