/*
 * Runs in the wp7notifications flavour and checks the custom colour entry of the notification
 * screen. Opening its dialog and pressing the positive button without picking anything must store
 * #8acf25 under notification_customcolorcode.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.graphics.Color;

import com.welveto.FlavourTestRunner;
import com.welveto.utils.AppChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("wp7notifications")
public class NotificationColoursWp7Test {
    @Test
    public void thePickedBackgroundColourIsStored() {
        NotificationPreferencesActivity screen = Robolectric.setupActivity(NotificationPreferencesActivity.class);
        SettingsScreensTest.click(screen, "notification_customcolorcode");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main thread before the stored value is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#8acf25"), AppChecks.getSettingsPrefs(screen).getInt("notification_customcolorcode", 0));
    }
}
