/*
 * Flavour tests for wp7notifications. The first renders a banner once per accent value in the
 * settings array and compares its background and title colours with the colour resources named
 * after that accent. Each accent string is passed as the assertion message, so a failure names the
 * accent. The other two check that the test notification is titled "WP7 notifications" and that
 * the rate entry opens this flavour's store page.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.widget.TextView;

import com.welveto.ArrayRes;
import com.welveto.FlavourTestRunner;
import com.welveto.IdRes;
import com.welveto.preferences.AboutActivity;
import com.welveto.preferences.NotificationPreferencesActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.ResourceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** WP7 banners take the accent and text colours of every accent the settings offer. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("wp7notifications")
public class BannerAccentsWp7Test {
    @Test
    public void everyAccentResolves() {
        Application app = RuntimeEnvironment.getApplication();
        for (String accent : app.getResources().getStringArray(ArrayRes.accentValues)) {
            // commit, not apply, so the value is written before render reads it.
            AppChecks.getSettingsPrefs(app).edit().putString("notification_accent", accent).commit();
            android.view.View page = BannerThemesTest.render(app, false);
            // Each accent needs two colour resources, named notification_accent_ and
            // notification_textcolor_ followed by the accent value.
            assertEquals(accent, app.getResources().getColor(ResourceLookup.getColorId(app, "notification_accent_" + accent)),
                    ((ColorDrawable) page.findViewById(IdRes.banner).getBackground()).getColor());
            assertEquals(accent, app.getResources().getColor(ResourceLookup.getColorId(app, "notification_textcolor_" + accent)),
                    ((TextView) page.findViewById(IdRes.title)).getCurrentTextColor());
        }
    }

    @Test
    public void theTestNotificationBannerIsTitledWithTheProductName() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance below build a fresh center, so currentEntry
        // belongs to this test.
        NotificationCenter.instance = null;
        NotificationPreferencesActivity screen = Robolectric.setupActivity(NotificationPreferencesActivity.class);
        Preference test = screen.findPreference("notification_test");
        test.getOnPreferenceClickListener().onPreferenceClick(test);
        ShadowLooper.idleMainLooper();
        assertEquals("WP7 notifications", NotificationCenter.getInstance(app).getBannerNotifier().currentEntry.getItem().getTitle());
    }

    @Test
    public void rateThisAppOpensTheProductsOwnStorePage() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        Preference rate = about.findPreference("about_rate");
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        // The store URI carries the flavour's own package name.
        assertEquals("market://details?id=com.welveto.wp7notifications",
                Shadows.shadowOf(about).getNextStartedActivity().getDataString());
    }
}
