/*
 * Robolectric tests for the settings screens. Entries are driven by calling their click and change
 * listeners directly, and the activity each entry starts is rebuilt from the intent it sent.
 * Values are then read back from the settings preferences and from AppSettings. Static state that
 * the tests alter, the screen flag and the AsyncTask executor, is restored after each test.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.welveto.IdRes;
import com.welveto.StringRes;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.model.BannerSlot;
import com.welveto.model.NotificationSettings;
import com.welveto.service.NotificationBannerManager;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @After
    public void tearDown() {
        // Both values are static and outlive a test: the card test sets screenOn to false and the
        // blacklist test replaces the executor.
        ScreenStateReceiver.screenOn = true;
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Calls the entry's click listener directly rather than clicking a view; a missing key or a
     * preference with no listener ends in a NullPointerException.
     */
    static Preference click(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return preference;
    }

    /** The screen an entry opens, started with the intent the entry sent. */
    static <T extends Activity> T open(PreferenceActivity from, String key, Class<T> type) {
        click(from, key);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the entry started a different activity, and throws when it started none,
        // since the intent is then null.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only create runs, so the returned screen has its preferences but has not been started or
        // resumed.
        return Robolectric.buildActivity(type, intent).create().get();
    }

    static Preference change(PreferenceActivity activity, String key, Object value) {
        Preference preference = activity.findPreference(key);
        // The listener's return value says whether the new value is accepted; false fails the
        // test.
        assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        return preference;
    }

    @Test
    public void everyScreenOpensFromItsEntryAndStoresWhatAppSettingsReads() {
        SettingsPreferencesActivity hub = Robolectric.setupActivity(SettingsPreferencesActivity.class);
        // The nested call reaches the reminder screen through the notifications screen, as a user
        // would.
        open(open(hub, "settings_notifications", NotificationPreferencesActivity.class), "notification_reminder",
                ReminderPreferencesActivity.class);
        open(hub, "settings_sound", SoundPreferencesActivity.class);
        AdvancedPreferencesActivity advanced = open(hub, "settings_advanced", AdvancedPreferencesActivity.class);
        open(advanced, "advanced_blacklist", BlackListActivity.class);
        open(advanced, "advanced_backup", BackupPreferencesActivity.class);
        open(advanced, "advanced_talkback", TalkbackFixPreferencesActivity.class);
        SleepPreferencesActivity sleep = open(advanced, "advanced_sleep", SleepPreferencesActivity.class);

        // The summary comes from the change listener: 23:30 is shown as 11:30 PM, while the
        // preference keeps the 24-hour text.
        assertEquals("11:30 PM", change(sleep, "service_sleep_start", "23:30").getSummary());
        assertEquals("23:30", AppChecks.getSettingsPrefs(sleep).getString("service_sleep_start", ""));
        // The value 40 is summarised as "40 %" and read back through AppSettings.
        assertEquals("40 %", change(advanced, "notification_alpha", 40).getSummary());
        assertEquals(40, AppSettings.getNotificationAlpha(advanced));
        change(advanced, "notification_disableduringcalls", false);
        // The default passed here is true, so reading false proves the write happened.
        assertEquals(false, AppChecks.getSettingsPrefs(advanced).getBoolean("notification_disableduringcalls", true));
    }

    @Test
    public void theTestNotificationBecomesACard() {
        // With the screen off the test notification goes to the lockscreen card list. The list is
        // static, so it is emptied first and index 0 is this test's card.
        ScreenStateReceiver.screenOn = false;
        NotificationBannerManager.getBanners().clear();
        NotificationPreferencesActivity screen = Robolectric.setupActivity(NotificationPreferencesActivity.class);
        click(screen, "notification_test");
        // Three seconds of main-looper time let delayed posting finish before the card is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        BannerSlot card = NotificationBannerManager.getBanners().get(0);
        assertEquals(screen.getString(StringRes.check_phone), card.getItem().getSubtitle());
    }

    @Test
    public void restoreBringsBackTheBackedUpMonitor() {
        BackupPreferencesActivity backup = Robolectric.setupActivity(BackupPreferencesActivity.class);
        NotificationSettings monitor = new NotificationSettings();
        monitor.setGroup("alert");
        MonitorStore.saveMonitor(backup, "com.example.mail", monitor);
        click(backup, "backup_run");
        assertTrue(backup.backupPreference.getSummary().toString().startsWith(backup.getString(StringRes.last_backup)));
        // Overwriting with defaults makes the group "default", so the restore below must be what
        // brings back "alert".
        MonitorStore.saveDefaults(backup);
        assertEquals("default", MonitorStore.loadMonitor(backup, "com.example.mail").getGroup());
        click(backup, "backup_restore");
        assertEquals("alert", MonitorStore.loadMonitor(backup, "com.example.mail").getGroup());
    }

    @Test
    public void aCheckedAppIsOnTheBlacklist() {
        // Any AsyncTask the screen starts runs inline, so its work has finished once the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // created only: no layout pass, so the rows are drawn here alone
        BlackListActivity blackList = Robolectric.buildActivity(BlackListActivity.class).create().get();
        ShadowLooper.idleMainLooper();
        View row = blackList.adapter.getView(0, null, new FrameLayout(blackList));
        ((CheckBox) row.findViewById(IdRes.app_checkbox)).performClick();
        // Checking the first row must put the second value of the first installed-app pair at the
        // head of the blacklist.
        assertEquals(blackList.installedApps.get(0).getSecond(), AppSettings.getNotificationBlacklist(blackList).get(0));
    }
}
