/*
 * Tests the theme selector. It is started with an intent that names where the choice goes, the
 * pager is moved to a page and the select button is pressed. The activity must then finish, and
 * the choice must be stored either as a global setting or in one app's monitor.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welveto.ArrayRes;
import com.welveto.IdRes;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.TestLicence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectorActivityTest {
    @After
    public void revoke() {
        // The licence is static test state, so it is revoked after each test.
        TestLicence.revoke();
    }

    static ThemeSelectorActivity select(Intent intent, int page) {
        // setup drives the activity through create, start and resume, so its views exist before
        // the pager is moved.
        ThemeSelectorActivity selector = Robolectric.buildActivity(ThemeSelectorActivity.class, intent).setup().get();
        ((ViewPager) selector.findViewById(IdRes.theme_pager)).setCurrentItem(page);
        selector.findViewById(IdRes.theme_select).performClick();
        assertTrue(selector.isFinishing());
        return selector;
    }

    @Test
    public void aGlobalThemeGoesToItsSetting() {
        Intent intent = new Intent().putExtra("setting", "lockscreen_slider")
                .putExtra("theme_resource", ArrayRes.sliderThemes).putExtra("theme_names_resource", ArrayRes.sliderThemeNames);
        select(intent, 2);
        assertEquals("ios7", AppSettings.getLockscreenSlider(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anAppThemeGoesToItsMonitorAfterTheDefaultPage() {
        MonitoringSettingsActivity settings = MonitoringSettingsActivityTest.openFromList();
        settings.findPreference("monitor_theme").getOnPreferenceClickListener()
                .onPreferenceClick(settings.findPreference("monitor_theme"));
        ThemeSelectorActivity selector = select(shadowOf(settings).getNextStartedActivity(), 2);
        // The per-app list begins with a "default" entry, and page 2 still lands on "ios7" in the
        // sms monitor.
        assertEquals("default", selector.themes.get(0));
        assertEquals("ios7", MonitorStore.loadMonitor(settings, "sms").getTheme());
    }
}
