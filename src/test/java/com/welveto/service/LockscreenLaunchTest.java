package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.TestLicence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The screen-off task of the background service starts the lockscreen. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenLaunchTest {

    static Intent screenOff(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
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
        Robolectric.buildService(BackgroundService.class).create();
        shadowOf(app).clearNextStartedActivities();
        assertNull(screenOff(app));
        TestLicence.grant();
        AppChecks.getSettingsPrefs(app).edit().putBoolean("settings_lockscreen_enable", false).commit();
        assertNull(screenOff(app));
        AppChecks.getSettingsPrefs(app).edit().putBoolean("settings_lockscreen_enable", true).commit();
        assertEquals(LockscreenActivity.class.getName(), screenOff(app).getComponent().getClassName());
    }
}
