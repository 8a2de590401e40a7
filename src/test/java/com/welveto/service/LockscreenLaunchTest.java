/*
 * Checks when the background service's screen-off handling starts the lockscreen, and that its
 * proximity listener is removed when the service is destroyed. startService stubs the call log
 * cursor, creates the service and clears the activities started so far. screenOff then sends
 * ACTION_SCREEN_OFF, runs the main looper and returns the next recorded started activity, or null
 * if there is none. The licence granted through TestLicence is revoked after each test, so later
 * tests start unlicensed.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;

import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.TestLicence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The screen-off task of the background service starts the lockscreen. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenLaunchTest {

    /** Starts the background service (it counts the missed calls first). */
    static void startService(Application app) {
        // The service queries the call log while it is being created; an empty RoboCursor gives
        // that query a result with no rows.
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new RoboCursor());
        Robolectric.buildService(BackgroundService.class).create();
        // Discarding anything started during creation means screenOff sees only what the broadcast
        // starts.
        shadowOf(app).clearNextStartedActivities();
    }

    static Intent screenOff(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcast receivers run on the main looper, so it must be idled before the started
        // activities are read.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        TestLicence.revoke();
    }

    @Test
    public void onlyWhenEnabledAndLicensed() {
        Application app = RuntimeEnvironment.getApplication();
        startService(app);
        // Without a licence, nothing is started.
        assertNull(screenOff(app));
        TestLicence.grant();
        AppChecks.getSettingsPrefs(app).edit().putBoolean("settings_lockscreen_enable", false).commit();
        // A licence alone is not enough; the enable setting must also be true.
        assertNull(screenOff(app));
        AppChecks.getSettingsPrefs(app).edit().putBoolean("settings_lockscreen_enable", true).commit();
        assertEquals(LockscreenActivity.class.getName(), screenOff(app).getComponent().getClassName());
    }

    @Test
    public void proximityListenerLeavesWithTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // With this preference on, creating the service is expected to register the static sensor
        // listener.
        AppChecks.getSettingsPrefs(app).edit().putBoolean("notification_proximity2", true).commit();
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new RoboCursor());
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        // sensorManager and sensorListener are static fields, so they can be read from the class
        // after the service has been created.
        assertTrue(shadowOf(BackgroundService.sensorManager).hasListener(BackgroundService.sensorListener));
        service.destroy();
        assertFalse(shadowOf(BackgroundService.sensorManager).hasListener(BackgroundService.sensorListener));
    }
}
