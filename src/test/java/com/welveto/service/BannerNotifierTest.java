/*
 * Tests the overlay banners. Notifications enter either through
 * NotificationCenter.postNotification or through NotificationListener.onNotificationPosted, and
 * the result is read from the views the shadow window manager holds. settle measures, lays out and
 * draws each of those windows at 480 by 150 while stepping the main looper in 100 ms steps, so
 * pagers and timeouts advance. Before each test the center singleton is cleared and AsyncTasks are
 * set to run inline.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.api.ApiNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** Notifications posted while the screen is on and no lockscreen is up become overlay banners. */
@RunWith(RobolectricTestRunner.class)
public class BannerNotifierTest {
    private static final String CHAT = "com.example.chat";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh center per test, so no queued banner from an earlier test shows up.
        NotificationCenter.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private void post(String title) {
        ApiNotification n = new ApiNotification();
        n.setTitle(title);
        n.setSubtitle("text of " + title);
        n.setTime(System.currentTimeMillis());
        n.setPackageName(app.getPackageName());
        n.setAction("com.example.OPEN");
        NotificationCenter.getInstance(app).postNotification(n);
        // One settle step lets the post reach the window before the caller reads it.
        settle(100);
    }

    private List<View> windows() {
        // These are all root views the app has added to the window manager, and a shown banner is
        // one of them.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Lays out and draws the banner window for ms milliseconds, so pagers and animations finish. */
    private void settle(int ms) {
        // A single off-screen 480 by 150 bitmap is the target of every draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 150, Bitmap.Config.ARGB_8888));
        // The loop runs ms / 100 + 1 times and idles 100 ms each time. So settle(2500) draws 26
        // times and advances the clock by 2.6 s, and settle(100) runs twice.
        for (int t = 0; t <= ms; t += 100) {
            for (View root : windows()) {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 150);
                root.draw(canvas);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private String shown(int id) {
        // Also asserts that exactly one window is up, so a leftover or missing banner fails here.
        assertEquals(1, windows().size());
        return ((TextView) windows().get(0).findViewById(id)).getText().toString();
    }

    private void swipe(float dx) {
        ViewPager pager = (ViewPager) windows().get(0).findViewById(IdRes.bannerPager);
        // A fake drag moves the pager as a finger would; a negative dx drags towards the left.
        pager.beginFakeDrag();
        pager.fakeDragBy(dx);
        pager.endFakeDrag();
        settle(1000);
    }

    @Test
    public void bannerShowsTheNotificationAndTimesOutToTheNext() {
        // With a timeout of "1", 2.6 s of looper time is enough for the first banner to give way
        // to the second, and after another 2.6 s no window is left.
        AppChecks.getSettingsPrefs(app).edit().putString("notification_timeout", "1").commit();
        post("one");
        post("two");
        assertEquals("one", shown(IdRes.title));
        assertEquals("text of one", shown(IdRes.text));
        assertEquals(View.VISIBLE, windows().get(0).findViewById(IdRes.secondaryIcon).getVisibility());
        assertNotNull(((ImageView) windows().get(0).findViewById(IdRes.secondaryIcon)).getDrawable());
        assertEquals(false, shown(IdRes.date).isEmpty());
        settle(2500);
        assertEquals("two", shown(IdRes.title));
        settle(2500);
        assertEquals(0, windows().size());
    }

    @Test
    public void aRepeatRaisesTheCount() {
        post("one");
        post("one");
        // The same title posted twice is counted on one banner, not queued as two.
        assertEquals("2", shown(IdRes.countText));
    }

    @Test
    public void swipesRunTheConfiguredActions() {
        // The left swipe must launch the notification's action intent and move on to "two". The
        // right swipe clears all, including the queued "three", and closes the window.
        AppChecks.getSettingsPrefs(app).edit().putString("notification_leftswipe2", "launch")
                .putString("notification_rightswipe2", "clearall").commit();
        post("one");
        post("two");
        swipe(-300);
        assertEquals("com.example.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("two", shown(IdRes.title));
        post("three");
        swipe(300);
        assertEquals(0, windows().size());
    }

    /** A notification as the system hands it to the listener: title and text only. */
    private StatusBarNotification posted(NotificationListener listener, int id, String title, Bitmap largeIcon) {
        Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.star_on).setContentTitle(title)
                .setContentText("text of " + title).setLargeIcon(largeIcon)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)).build();
        // Both packages are CHAT and the tag is null, so only the id tells these notifications
        // apart.
        StatusBarNotification sbn = new StatusBarNotification(CHAT, CHAT, id, null, 0, 0, n, Process.myUserHandle(), null, 0);
        listener.onNotificationPosted(sbn);
        settle(100);
        return sbn;
    }

    @Test
    public void plainNotificationShowsItsTextAndLargeIcon() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        posted(listener(), 1, "Bob", picture);
        assertEquals("Bob", shown(IdRes.title));
        assertEquals("text of Bob", shown(IdRes.text));
        ImageView icon = (ImageView) windows().get(0).findViewById(IdRes.primaryIcon);
        // The picture is an 8 by 8 red bitmap, so a red centre pixel shows that the large icon is
        // what is drawn.
        assertEquals(Color.RED, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(4, 4));
    }

    private NotificationListener listener() {
        NotificationSettings monitored = new NotificationSettings();
        monitored.setEnabled(true);
        // CHAT is saved as monitored and enabled before the service is built, so its notifications
        // reach the banner.
        MonitorStore.saveMonitor(app, CHAT, monitored);
        return Robolectric.buildService(NotificationListener.class).create().get();
    }

    @Test
    public void longPressKeepsTheNotificationAwayUntilItsAppRemovesIt() {
        NotificationListener listener = listener();
        StatusBarNotification one = posted(listener, 1, "one", null);
        ((ViewPager) windows().get(0).findViewById(IdRes.bannerPager)).getChildAt(0).performLongClick();
        assertEquals(0, windows().size());
        posted(listener, 1, "one", null);
        assertEquals(0, windows().size());
        posted(listener, 2, "two", null);
        assertEquals("two", shown(IdRes.title));
        // Six seconds let the banner for "two" end. Once CHAT removes id 1, posting it again shows
        // it.
        settle(6000);
        listener.onNotificationRemoved(one);
        posted(listener, 1, "one", null);
        assertEquals("one", shown(IdRes.title));
    }
}
