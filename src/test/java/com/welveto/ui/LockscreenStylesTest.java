/*
 * Robolectric tests that build LockscreenActivity with chosen clock and slider styles and check
 * the result. Each test stores the style names in the settings prefs through start, builds the
 * activity, then checks which view classes sit in clockView and in the first child of
 * bottomLayout. Unlock tests send swipes through the window's decor view, so the touches reach the
 * slider the same way real touches would. The last test also turns on the shortcut and widget
 * panels, and checks the pager, the first-visit dialog, and when a picked app is started.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welveto.IdRes;
import com.welveto.model.StringPair;
import com.welveto.utils.AppChecks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockscreenStylesTest {
    /**
     * The Robolectric application whose settings prefs and package manager the tests change before
     * each activity is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears LockscreenActivity's static lockscreen state after every test, because several tests
     * build more than one activity in the same process.
     */
    @After
    public void tearDown() {
        LockscreenActivity.clearLockscreenState();
    }

    /**
     * Stores the clock and slider style names, with firstlockscreendisplay set to false, using a
     * synchronous commit. It then runs the activity through setup (create, start, resume, visible)
     * and idles the main looper so posted work has run before any view is measured or touched.
     */
    private ActivityController<LockscreenActivity> start(String clock, String slider) {
        AppChecks.getSettingsPrefs(app).edit().putBoolean("firstlockscreendisplay", false)
                .putString("lockscreen_clock", clock).putString("lockscreen_slider", slider).commit();
        ActivityController<LockscreenActivity> controller = Robolectric.buildActivity(LockscreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Down time and event time are both now, and metaState is 0. The event is recycled after
     * dispatch because obtain takes it from a shared pool.
     */
    private static void touch(View root, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The move jumps straight to toX in one event, so the slider sees a single large step rather
     * than a gradual slide.
     */
    private static void drag(View root, int fromX, int toX, int y) {
        touch(root, MotionEvent.ACTION_DOWN, fromX, y);
        touch(root, MotionEvent.ACTION_MOVE, toX, y);
        touch(root, MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void galaxyAndIos7StylesBuildAndTheIos7SliderUnlocks() {
        // The galaxy clock with the ios7 slider.
        LockscreenActivity activity = start("galaxy", "ios7").get();
        assertTrue(activity.clockView instanceof GalaxyClockView);
        View slider = activity.bottomLayout.getChildAt(0);
        assertTrue(slider instanceof IOS7UnlockView);
        // Touch y is the slider's vertical middle in window coordinates. Touch x starts 5 px from
        // the left edge.
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        int y = at[1] + slider.getHeight() / 2;
        View root = activity.getWindow().getDecorView();
        // Stopping halfway must leave the activity running. Going to the last pixel must finish
        // it: on a 320 px wide root, x=160 keeps it and x=319 unlocks.
        drag(root, 5, root.getWidth() / 2, y);
        assertFalse(activity.isFinishing());
        drag(root, 5, root.getWidth() - 1, y);
        assertTrue(activity.isFinishing());
        // A second activity is built while the first is finishing, to check the ios7 clock with
        // the iphone slider.
        activity = start("ios7", "iphone").get();
        assertTrue(activity.clockView instanceof IOS7ClockView);
        assertTrue(activity.bottomLayout.getChildAt(0) instanceof IPhoneUnlockView);
    }

    @Test
    public void iphoneSliderDraggedToItsEndUnlocks() {
        // The nexus clock with the iphone slider.
        LockscreenActivity activity = start("nexus", "iphone").get();
        // Child 1 of the slider group is used as the knob. Every drag starts 5 px inside its
        // top-left corner so the down event lands on it.
        ViewGroup slider = (ViewGroup) activity.bottomLayout.getChildAt(0);
        int[] knob = new int[2];
        slider.getChildAt(1).getLocationInWindow(knob);
        int y = knob[1] + 5;
        View root = activity.getWindow().getDecorView();
        drag(root, knob[0] + 5, root.getWidth() / 2, y);
        assertFalse(activity.isFinishing());
        drag(root, knob[0] + 5, root.getWidth() - 1, y);
        assertTrue(activity.isFinishing());
        // Once the slider has finished the activity, getInstance gives null.
        assertNull(LockscreenActivity.getInstance());
    }

    @Test
    public void jbSliderDetachedAttachedAndDetachedAgain() {
        // The jb slider must build a JBUnlockView.
        LockscreenActivity activity = start("nexus", "jb").get();
        View slider = activity.bottomLayout.getChildAt(0);
        assertTrue(slider instanceof JBUnlockView);
        // Removing, re-adding and removing again runs the view's detach and attach callbacks
        // twice. The only check is that the layout ends up empty, so the test fails only if a
        // callback throws or leaves a child behind.
        activity.bottomLayout.removeView(slider);
        activity.bottomLayout.addView(slider);
        activity.bottomLayout.removeView(slider);
        assertEquals(0, activity.bottomLayout.getChildCount());
    }

    @Test
    public void bothPanelsGiveThreePagesAndAnAppStartsAfterUnlock() {
        // Registers another app with a MAIN/LAUNCHER filter so it can be listed in the shortcut
        // panel.
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
        // Both panels are enabled before start, so the pager is built with them.
        AppChecks.getSettingsPrefs(app).edit().putBoolean("lockscreen_enableshortcutpanel", true)
                .putBoolean("lockscreen_enablewidgetpanel", true).commit();
        ActivityController<LockscreenActivity> controller = start("nexus", "jb");
        LockscreenActivity activity = controller.get();
        ContainerViewPager pager = (ContainerViewPager) activity.findViewById(IdRes.pager);
        // There are three pages, and the activity opens on page 1, the middle one. Page 0 holds
        // the shortcut panel and page 2 the widget panel.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // the first visit of the widget panel explains it, once
        pager.setCurrentItem(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button must close the dialog and store widget_panel_dialog_shown as true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppChecks.getSettingsPrefs(app).getBoolean("widget_panel_dialog_shown", false));

        pager.setCurrentItem(0);
        // The shortcut panel's view is an AppLaunchActivity. The loop has no bound, so if the
        // other app is missing from apps, get throws out of range.
        AppLaunchActivity apps = (AppLaunchActivity) activity.shortcutPanel.getView();
        int position = 0;
        while (!((StringPair) apps.apps.get(position)).getSecond().equals("com.example.other")) {
            position++;
        }
        // Tapping the app finishes the lockscreen, but no start is recorded yet. The app's start
        // appears only after pause, stop and destroy.
        apps.performItemClick(null, position, 0);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        controller.pause().stop().destroy();
        assertEquals(other, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
