/*
 * Saves monitors through MonitorStore and reads them back through getMonitorFor for three
 * notification types, sms content, system notifications and API notifications. It also checks that
 * a semicolon in a text setting does not corrupt the saved record.
 */
package com.welveto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welveto.api.ApiNotification;
import com.welveto.model.ContactUriSource;
import com.welveto.model.NotificationSettings;
import com.welveto.model.SystemNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonitorStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notificationsAreRuledByTheirOwnMonitor() {
        NotificationSettings on = new NotificationSettings();
        on.setEnabled(true);
        MonitorStore.saveMonitor(context, "sms", on);
        MonitorStore.saveMonitor(context, "com.example.chat", on);

        // A ContactUriSource with an sms content URI is ruled by the monitor saved under "sms".
        assertTrue(MonitorStore.getMonitorFor(context, new ContactUriSource("content://sms/1", "555")).isEnabled());
        SystemNotification chat = new SystemNotification();
        chat.setKey("com.example.chat");
        assertTrue(MonitorStore.getMonitorFor(context, chat).isEnabled());
        SystemNotification other = new SystemNotification();
        other.setKey("com.example.other");
        // A key with no saved monitor gives disabled settings.
        assertFalse(MonitorStore.getMonitorFor(context, other).isEnabled());
        // an app's API notification is shown unless that app was set otherwise
        ApiNotification api = new ApiNotification();
        api.setPackageName("com.example.sender");
        assertTrue(MonitorStore.getMonitorFor(context, api).isEnabled());
    }

    @Test
    public void aSemicolonInATextSettingShiftsNoField() {
        NotificationSettings settings = new NotificationSettings();
        settings.setGroup("Work; home");
        MonitorStore.saveMonitor(context, "com.example.chat", settings);
        // The semicolon is dropped on save while the space stays, so "Work; home" loads back as
        // "Work home".
        assertEquals("Work home", MonitorStore.loadMonitor(context, "com.example.chat").getGroup());
    }
}
