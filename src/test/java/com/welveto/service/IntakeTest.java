/*
 * Tests the intake paths against the filters they pass through: API broadcasts, the status bar
 * listener, the accessibility service, the background service's call watching and direct posts to
 * NotificationCenter. Before each test the center and the static card list are cleared, the screen
 * flag is set off, AsyncTasks run inline and CHAT is monitored. After each test the licence is
 * revoked and those statics are reset. cards() lets three seconds of looper time pass and prints
 * the card list as title|subtitle strings, so each assertion states the cards in order.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;
import android.provider.CallLog.Calls;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import com.welveto.StringRes;
import com.welveto.api.ApiNotification;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.model.BannerSlot;
import com.welveto.model.NotificationSettings;
import com.welveto.utils.AppActions;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.TestLicence;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Lockerpro, screen off, no lockscreen up: what passes the filters becomes a lockscreen card. */
@RunWith(RobolectricTestRunner.class)
public class IntakeTest {
    private static final String CHAT = "com.example.chat";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NotificationCenter.instance = null;
        NotificationBannerManager.getBanners().clear();
        ScreenStateReceiver.screenOn = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Enabled with no keywords, so CHAT's notifications pass unless a test changes this.
        monitor(CHAT, true, "");
    }

    @After
    public void tearDown() {
        TestLicence.revoke();
        ScreenStateReceiver.screenOn = true;
        ShadowPausedAsyncTask.reset();
        NotificationBannerManager.getBanners().clear();
    }

    private void monitor(String key, boolean enabled, String keywords) {
        NotificationSettings settings = new NotificationSettings();
        settings.setEnabled(enabled);
        settings.setKeywords(keywords);
        MonitorStore.saveMonitor(app, key, settings);
    }

    private String cards() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> out = new ArrayList<String>();
        // Each card becomes "title|subtitle", and the list prints as, for example, "[Hello|text,
        // On|text]".
        for (BannerSlot slot : NotificationBannerManager.getBanners()) {
            out.add(slot.getItem().getTitle() + "|" + slot.getItem().getSubtitle());
        }
        return out.toString();
    }

    private void broadcast(String action, String title, String pkg) {
        // The switch broadcasts pass a null title and package, which go in as null extras.
        app.sendBroadcast(new Intent(action).putExtra("title", title).putExtra("subtitle", "text")
                .putExtra("package", pkg));
    }

    private void post(String title) {
        ApiNotification n = new ApiNotification();
        n.setTitle(title);
        n.setSubtitle("text");
        n.setPackageName(CHAT);
        NotificationCenter.getInstance(app).postNotification(n);
    }

    /** A message as chat apps post it: title and big text, read back from its views. */
    private Notification chatMessage() {
        return new Notification.Builder(app).setSmallIcon(android.R.drawable.star_on).setContentTitle("Bob")
                .setContentText("Lunch?").setStyle(new Notification.BigTextStyle().bigText("Lunch?"))
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), 0)).build();
    }

    @Test
    public void apiBroadcastAndItsSwitches() {
        broadcast("com.welveto.NOTIFICATION", "Hello", CHAT);
        assertEquals("[Hello|text]", cards());

        broadcast("com.welveto.DISABLE_SERVICE", null, null);
        // This is sent while the service is disabled, so "Off" gets no card; after ENABLE_SERVICE,
        // "On" does.
        broadcast("com.welveto.NOTIFICATION", "Off", CHAT);
        broadcast("com.welveto.ENABLE_SERVICE", null, null);
        broadcast("com.welveto.NOTIFICATION", "On", CHAT);
        assertEquals("[Hello|text, On|text]", cards());

        // with the API off, naming this app in the package extra is not enough
        AppChecks.getSettingsPrefs(app).edit().putBoolean("notification_disableapi", true).commit();
        broadcast("com.welveto.NOTIFICATION", "Other app", CHAT);
        broadcast("com.welveto.NOTIFICATION", "Claims to be own", app.getPackageName());
        // Only the app's own test notification still arrives, titled with the app name and
        // subtitled check_phone.
        AppActions.sendNotificationBroadcast(app, 0);
        assertEquals("[Hello|text, On|text, " + app.getString(StringRes.app_name) + "|"
                + app.getString(StringRes.check_phone) + "]", cards());
    }

    @Test
    public void postedAndRemovedStatusBarNotification() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        StatusBarNotification sbn = new StatusBarNotification(CHAT, CHAT, 7, null, 0, 0, chatMessage(),
                Process.myUserHandle(), null, 0);
        listener.onNotificationPosted(sbn);
        assertEquals("[Bob|Lunch?]", cards());
        // Removing the status bar notification takes its card away.
        listener.onNotificationRemoved(sbn);
        assertEquals("[]", cards());

        // The blacklist is a colon-separated package list; CHAT is its second entry and still
        // blocks the repost.
        AppChecks.getSettingsPrefs(app).edit().putString("notification_blacklist", "com.example.x:" + CHAT).commit();
        listener.onNotificationPosted(sbn);
        assertEquals("[]", cards());
    }

    @Test
    public void accessibilityEventOnlyWhenLicensed() {
        NotificationAccessibilityService service =
                Robolectric.buildService(NotificationAccessibilityService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(CHAT);
        event.setParcelableData(chatMessage());
        service.onAccessibilityEvent(event);
        // Unlicensed, the accessibility event yields no card; after the grant the same event does.
        assertEquals("[]", cards());
        TestLicence.grant();
        service.onAccessibilityEvent(event);
        assertEquals("[Bob|Lunch?]", cards());
    }

    private static String hourMinute(int addMinutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, addMinutes);
        // Hours and minutes are not zero-padded: five past nine in the evening gives "21:5".
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void quietHoursAcrossMidnight() {
        // Worked at 14:00: start 13:00 and end 12:00 give a window that wraps past midnight and
        // covers 14:00, so "Quiet" is dropped.
        AppChecks.getSettingsPrefs(app).edit().putBoolean("service_sleep_enable", true)
                .putString("service_sleep_start", hourMinute(-60)).putString("service_sleep_end", hourMinute(-120)).commit();
        post("Quiet");
        AppChecks.getSettingsPrefs(app).edit()
                .putString("service_sleep_start", hourMinute(60)).putString("service_sleep_end", hourMinute(-60)).commit();
        post("Awake");
        assertEquals("[Awake|text]", cards());
    }

    @Test
    public void disabledAppKeywordsAndPrivacy() {
        // Keywords are comma-separated. "Code" matches "code" in the first title and that
        // notification is dropped, while "Hi" passes.
        monitor(CHAT, true, "secret, Code");
        post("Your code is 1234");
        post("Hi");
        // A disabled monitor drops "Disabled".
        monitor(CHAT, false, "");
        post("Disabled");
        NotificationSettings own = new NotificationSettings();
        own.setEnabled(true);
        // hidetitle on this app's own monitor replaces the title "Sender" with the app label, as
        // the expected list shows.
        own.setPrivacy("hidetitle");
        MonitorStore.saveMonitor(app, app.getPackageName(), own);
        com.welveto.model.SystemNotification n = new com.welveto.model.SystemNotification();
        n.setKey(app.getPackageName());
        n.setTitle("Sender");
        n.setSubtitle("text");
        NotificationCenter.getInstance(app).postNotification(n);
        assertEquals("[Hi|text, " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + "|text]", cards());
    }

    /** The call-log cursors handed out and not closed yet. */
    private final List<BaseCursor> openCursors = new ArrayList<BaseCursor>();

    private BaseCursor missedCalls(final int count) {
        // A fake call log with count rows, where moveToFirst always succeeds. The NUMBER column is
        // index 1 and every other column is index 0, so a row reads "5550100" as its number and
        // "Alice" elsewhere.
        BaseCursor cursor = new BaseCursor() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return Calls.NUMBER.equals(column) ? 1 : 0;
            }

            @Override
            public String getString(int column) {
                return column == 1 ? "5550100" : "Alice";
            }

            @Override
            public void close() {
                openCursors.remove(this);
            }
        };
        openCursors.add(cursor);
        return cursor;
    }

    private String missedCall(boolean licensed) {
        // The log count goes 3 at service creation, 0 before the phone rings and 1 before it
        // returns to idle, which is one new entry after the log was cleared.
        shadowOf(app.getContentResolver()).setCursor(Calls.CONTENT_URI, missedCalls(3));
        Robolectric.buildService(BackgroundService.class).create();
        if (licensed) {
            // The licence is granted after the service exists and before the call rings.
            TestLicence.grant();
        }
        shadowOf(app.getContentResolver()).setCursor(Calls.CONTENT_URI, missedCalls(0));
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(app.getContentResolver()).setCursor(Calls.CONTENT_URI, missedCalls(1));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        return cards();
    }

    @Test
    public void missedCallAfterLogWasCleared() {
        // The card takes its title from the cursor's "Alice" and its subtitle "Missed call".
        assertEquals("[Alice|Missed call]", missedCall(true));
        // All three cursors set during the call must have been closed.
        assertEquals(0, openCursors.size());
    }

    @Test
    public void missedCallNotPostedUnlicensed() {
        assertEquals("[]", missedCall(false));
    }

    @Test
    public void inCallDropsNotificationsWhenSet() {
        // A count of 0, so the service starts with an empty log.
        shadowOf(app.getContentResolver()).setCursor(Calls.CONTENT_URI, missedCalls(0));
        Robolectric.buildService(BackgroundService.class).create();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        post("During call");
        // Off hook, with disableduringcalls at its default, the post leaves the banner notifier
        // without a current entry.
        assertEquals(null, NotificationCenter.getInstance(app).getBannerNotifier().currentEntry);
        // With the setting false, the same kind of post becomes the current banner entry.
        AppChecks.getSettingsPrefs(app).edit().putBoolean("notification_disableduringcalls", false).commit();
        post("Banner");
        assertEquals("Banner", NotificationCenter.getInstance(app).getBannerNotifier().currentEntry.getItem().getTitle());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }
}
