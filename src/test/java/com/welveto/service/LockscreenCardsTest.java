/*
 * Posts notifications through the NotificationCenter while the lockscreen activity is showing,
 * then checks the card views and the banner list that NotificationBannerManager keeps statically.
 * setUp creates the center before building the activity and then calls settle, which lays out,
 * draws and idles the looper several times so pagers and animations reach their end state. post
 * and swipe call settle after each change for the same reason. Swiping a card right finishes the
 * lockscreen and starts activities, swiping left removes one card, and clicking the hint image
 * clears every card. The static settle helper is shared with LockscreenIlockTest.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.welveto.IdRes;
import com.welveto.api.ApiNotification;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Notifications posted while the lockscreen is up become cards; swipe, open, dismiss, clear. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenCardsTest {
    private Application app;
    private ActivityController<LockscreenActivity> controller;
    private LockscreenActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NotificationCenter.instance = null;
        AppChecks.getSettingsPrefs(app).edit().putBoolean("firstlockscreendisplay", false).commit();
        // The center is created before the activity, so the activity finds it already present when
        // it starts.
        NotificationCenter.getInstance(app);
        controller = Robolectric.buildActivity(LockscreenActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        if (LockscreenActivity.getInstance() != null) {
            LockscreenActivity.getInstance().runBackground();
        }
    }

    private void post(String title) {
        ApiNotification n = new ApiNotification();
        n.setTitle(title);
        n.setSubtitle("text");
        n.setPackageName(app.getPackageName());
        // This action is the one the right-swipe test later expects to see started.
        n.setAction("com.example.OPEN");
        NotificationCenter.getInstance(app).postNotification(n);
        settle();
    }

    private void settle() {
        settle(activity);
    }

    /** Lays the screen out and draws it, so that pagers and animators finish. */
    static void settle(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A single pass may leave animators or pager scrolling part-way; eight rounds of measure,
        // layout, draw and 100 ms of looper time give them time to complete.
        for (int i = 0; i < 8; i++) {
            // A fixed 480x800 screen in EXACTLY mode gives every view a real size, which the fake
            // drags and visibility checks depend on.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // Drawing into an off-screen bitmap runs the draw-time work that layout alone does not
            // trigger.
            root.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void swipe(float dx) {
        // Only the first banner is dragged, so callers must have posted at least one notification
        // beforehand.
        ViewPager pager = NotificationBannerManager.getBanners().get(0).getPager();
        pager.beginFakeDrag();
        pager.fakeDragBy(dx);
        pager.endFakeDrag();
        settle();
    }

    private ViewGroup cards() {
        return (ViewGroup) activity.findViewById(IdRes.card_container);
    }

    @Test
    public void swipeRightOpensAfterUnlock() {
        post("one");
        assertEquals(1, cards().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.hint_image).getVisibility());
        // Clearing the queue first leaves only the activities started by the swipe for the loop
        // below.
        shadowOf(app).clearNextStartedActivities();
        swipe(300);
        assertTrue(activity.isFinishing());
        // Running the lifecycle through to destroy lets work that waits for the lockscreen to go
        // away run before the started intents are read.
        controller.pause().stop().destroy();
        List<String> started = new ArrayList<String>();
        // Intents with a component are recorded by class name and the rest by action, and the loop
        // drains the queue until it returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        // newest first: the intent runs once the lockscreen is gone, after the unlock request
        assertEquals("[com.example.OPEN, com.welveto.device.UnlockActivity]", started.toString());
        assertEquals(0, NotificationBannerManager.getBanners().size());
    }

    @Test
    public void swipeLeftDismisses() {
        post("one");
        swipe(-300);
        assertEquals(0, cards().getChildCount());
        assertEquals(0, NotificationBannerManager.getBanners().size());
        // Dismissing a card must not unlock the screen.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void hintClearsAll() {
        post("one");
        post("two");
        assertEquals(2, cards().getChildCount());
        activity.findViewById(IdRes.hint_image).performClick();
        assertEquals(0, cards().getChildCount());
        assertEquals(0, NotificationBannerManager.getBanners().size());
        // Once no cards are left, the hint image is hidden as well.
        assertEquals(View.GONE, activity.findViewById(IdRes.hint_image).getVisibility());
    }
}
