package com.welveto.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welveto.FlavourTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("ilock")
public class AppChecksIlockTest {
    @Test
    public void iLockIsItsOwnFlavour() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppChecks.isIlock(context));
        assertTrue(AppChecks.isLockerProOrIlock(context));
        assertFalse(AppChecks.isLockerPro(context));
    }
}
