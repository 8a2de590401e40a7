/*
 * Runs under FlavourTestRunner to check what AppChecks reports for the default build, and that the
 * app's licence check refuses.
 */
package com.welveto.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welveto.FlavourTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The default build is the paid Locker Pro. */
@RunWith(FlavourTestRunner.class)
public class AppChecksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultBuildIsLockerProPaid() {
        assertTrue(AppChecks.isLockerPro(context));
        assertTrue(AppChecks.isLockerProOrIlock(context));
        // None of the other flavour checks may be true, and settings must not be disabled.
        assertFalse(AppChecks.isIlock(context) || AppChecks.isLocky(context) || AppChecks.isIphoneNotifications(context)
                || AppChecks.isPopupNotifier(context) || AppChecks.isNotifierPro(context)
                || AppChecks.isWp7Notifications(context));
        assertFalse(AppChecks.isSettingDisabled(context));
    }

    @Test
    public void licenceCheckRefusesAndStaysRefused() {
        // After a check, isLicensed must still be false.
        LicenseChecker.checkLicense(context);
        assertFalse(LicenseChecker.isLicensed(context));
    }
}
