package com.welveto.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welveto.FlavourTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("lockerprolite")
public class AppChecksLiteTest {
    @Test
    public void liteEditionDisablesSettings() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppChecks.isSettingDisabled(context));
        assertTrue(AppChecks.isLockerPro(context));
    }
}
