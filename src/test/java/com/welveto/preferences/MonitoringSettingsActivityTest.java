package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;

import com.welveto.FlavourTestRunner;
import com.welveto.model.NotificationSettings;
import com.welveto.ui.MonitoringListActivity;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.TestLicence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("iphonenotifications")
public class MonitoringSettingsActivityTest {
    @After
    public void revoke() {
        TestLicence.revoke();
    }

    /** The settings screen of the list's first row ("sms"), opened by a tap on it. */
    static MonitoringSettingsActivity openFromList() {
        TestLicence.grant();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MonitoringListActivity list = Robolectric.setupActivity(MonitoringListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        list.getListView().performItemClick(null, 0, 0);
        return Robolectric.buildActivity(MonitoringSettingsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static Preference change(MonitoringSettingsActivity activity, String key, String value) {
        Preference preference = activity.findPreference(key);
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
        return preference;
    }

    @Test
    public void editsGoToTheMonitorAndTheEnableSwitchKeepsThem() {
        MonitoringSettingsActivity activity = openFromList();
        assertEquals("Banner", change(activity, "monitor_group", "banner").getSummary());
        assertEquals("Off", change(activity, "monitor_vibrate", "2").getSummary());
        assertEquals("Default (Show everything)", change(activity, "monitor_privacy", "default").getSummary());
        assertEquals("Hide the title", change(activity, "monitor_privacy", "hidetitle").getSummary());

        activity.enableSwitch.setChecked(true);
        activity.enableSwitch.setChecked(false);
        NotificationSettings stored = MonitorStore.loadMonitor(activity, "sms");
        assertFalse(stored.isEnabled());
        assertEquals("banner", stored.getGroup());
        assertEquals(2, stored.getPosition());
        assertEquals("hidetitle", stored.getPriorityLevel());
        assertFalse(activity.findPreference("monitor_group").isEnabled());
    }
}
