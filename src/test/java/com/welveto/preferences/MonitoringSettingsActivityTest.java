/*
 * Runs against the iphonenotifications flavour's resources, with a test licence granted on each
 * open and revoked after each test. The test saves NotificationSettings for "sms" through
 * MonitorStore, edits them through the activity's preference listeners, then switches the monitor
 * off. Reading the monitor back checks that each edit was stored and that switching off keeps them
 * while disabling the other preferences.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.preference.Preference;

import com.welveto.FlavourTestRunner;
import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.TestLicence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("iphonenotifications")
public class MonitoringSettingsActivityTest {
    @After
    public void revoke() {
        // Revoked after each test so the grant made in openFromList does not reach other tests.
        TestLicence.revoke();
    }

    /** The settings screen of the list's "sms" row, started as the row tap starts it. */
    static MonitoringSettingsActivity openFromList() {
        // The grant is in force before setup, so the activity is created with a licence.
        TestLicence.grant();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitoringSettingsActivity.class);
        return Robolectric.buildActivity(MonitoringSettingsActivity.class, intent.putExtra("packageName", "sms"))
                .setup().get();
    }

    static Preference change(MonitoringSettingsActivity activity, String key, String value) {
        Preference preference = activity.findPreference(key);
        // Only the listener runs, as a user edit would trigger it; the returned preference lets
        // callers read the summary it sets.
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
        return preference;
    }

    @Test
    public void editsGoToTheMonitorAndTheEnableSwitchKeepsThem() {
        NotificationSettings own = new NotificationSettings();
        own.setEnabled(true);
        // A non-empty ringtone, so that clearing it with the default entry shows below as "".
        own.setRingtone("content://media/internal/audio/media/1");
        MonitorStore.saveMonitor(RuntimeEnvironment.getApplication(), "sms", own);
        MonitoringSettingsActivity activity = openFromList();
        assertEquals("Banner", change(activity, "monitor_group", "banner").getSummary());
        assertEquals("Off", change(activity, "monitor_vibrate", "2").getSummary());
        assertEquals("Default (Show everything)", change(activity, "monitor_privacy", "default").getSummary());
        assertEquals("Hide the title", change(activity, "monitor_privacy", "hidetitle").getSummary());

        // The default entry clears the app's own ringtone to "", which SoundPlayer treats as unset
        // and replaces with the app-wide ringtone.
        Preference reset = activity.findPreference("monitor_ringtone_default");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);

        // Switching off stores enabled as false but keeps group, vibrate and privacy, and disables
        // the other preferences.
        activity.enableSwitch.setChecked(false);
        NotificationSettings stored = MonitorStore.loadMonitor(activity, "sms");
        assertFalse(stored.isEnabled());
        assertEquals("banner", stored.getGroup());
        // The vibrate value "2", shown as "Off", is stored as mode 2.
        assertEquals(2, stored.getVibrateMode());
        assertEquals("hidetitle", stored.getPrivacy());
        assertEquals("", stored.getRingtone());
        assertFalse(activity.findPreference("monitor_group").isEnabled());
    }
}
