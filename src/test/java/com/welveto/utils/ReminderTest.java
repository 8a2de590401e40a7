/*
 * Sets reminder_times to "1" with vibration on and pattern "0,300", schedules a reminder for an
 * empty ApiNotification, then fires the scheduled alarm three times by hand and checks the state
 * after each firing.
 */
package com.welveto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Vibrator;

import com.welveto.api.ApiNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The reminder alarm re-alerts reminder_times times after the notification itself, then stops. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void remindsOnceThenCancels() {
        Application app = RuntimeEnvironment.getApplication();
        AppChecks.getSettingsPrefs(app).edit().putString("reminder_times", "1")
                .putBoolean("vibration_notification", true).putString("vibration_pattern", "0,300").commit();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ReminderScheduler.scheduleReminder(app, new ApiNotification());

        // The first firing must not vibrate, so no pattern is recorded.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app.getSystemService(Vibrator.class)).getPattern());

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        // The second firing vibrates with "0,300" parsed into {0, 300}.
        assertArrayEquals(new long[] { 0, 300 }, shadowOf(app.getSystemService(Vibrator.class)).getPattern());

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        // The third firing turns the receiver off and leaves no alarm scheduled.
        assertFalse(ReminderReceiver.enabled);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
