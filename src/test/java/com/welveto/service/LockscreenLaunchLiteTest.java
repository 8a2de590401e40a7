/*
 * Under the "lockerprolite" flavour, starts the background service with no licence granted and
 * checks that a screen-off broadcast still starts the lockscreen activity, using
 * LockscreenLaunchTest's helpers for both steps.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welveto.FlavourTestRunner;
import com.welveto.ui.LockscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The lite edition starts the lockscreen without a licence. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("lockerprolite")
public class LockscreenLaunchLiteTest {
    @Test
    public void liteNeedsNoLicence() {
        Application app = RuntimeEnvironment.getApplication();
        LockscreenLaunchTest.startService(app);
        assertEquals(LockscreenActivity.class.getName(),
                LockscreenLaunchTest.screenOff(app).getComponent().getClassName());
    }
}
