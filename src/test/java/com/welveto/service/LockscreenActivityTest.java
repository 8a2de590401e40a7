/*
 * Drives the lockscreen activity under Robolectric and checks three behaviours. The glow pad's
 * unlock gesture finishes the activity and clears its static instance. The volume-up key is
 * consumed only while a stored preference allows blocking. The system screen-off timeout is
 * replaced while the activity runs and is put back on pause. Each test resets the
 * NotificationCenter singleton and marks the first display as done before building the activity,
 * and tearDown sends any surviving instance to the background so the static reference does not
 * carry into the next test.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fima.glowpadview.GlowPadView;
import com.welveto.IdRes;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockscreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the singleton makes each test build a fresh notification center instead of
        // reusing state left by an earlier test in the same process.
        NotificationCenter.instance = null;
        // With this flag false the activity is built as if it had been shown before; commit writes
        // synchronously, so the value is in place before setup runs.
        AppChecks.getSettingsPrefs(app).edit().putBoolean("firstlockscreendisplay", false).commit();
    }

    @After
    public void tearDown() {
        if (LockscreenActivity.getInstance() != null) {
            LockscreenActivity.getInstance().runBackground();
        }
    }

    @Test
    public void unlockTargetFinishes() {
        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        GlowPadView pad = (GlowPadView) activity.findViewById(IdRes.glow_pad);
        // Views in a Robolectric test have no size until they are laid out; a 400x400 frame puts
        // the pad's centre at (200, 200), where the down event lands.
        pad.layout(0, 0, 400, 400);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // Releasing 180 pixels to the right of the centre, still inside the 400-wide pad, is
        // expected to select the unlock target.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 380, 200, 0));
        assertTrue(activity.isFinishing());
        // Unlocking also clears the static instance, so tearDown skips runBackground for this
        // test.
        assertNull(LockscreenActivity.getInstance());
    }

    @Test
    public void volumeKeysBlockedWhenSet() {
        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // No value for this key is written before this assertion, so blocking is on by default.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        // Writing false makes onKeyDown return false for the same key, letting it through to the
        // system.
        AppChecks.getSettingsPrefs(app).edit().putBoolean("lockscreen_blockvolume", false).commit();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
    }

    @Test
    public void screenTimeoutSavedAndRestored() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        ActivityController<LockscreenActivity> controller = Robolectric.buildActivity(LockscreenActivity.class).setup();
        // While the activity is resumed, the stored 30000 ms timeout is replaced by 15001; pausing
        // must restore the earlier value.
        assertEquals(15001, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        controller.pause();
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }
}
