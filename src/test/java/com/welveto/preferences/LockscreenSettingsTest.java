/*
 * Walks settings screens with helpers from SettingsScreensTest and ThemeSelectorActivityTest:
 * open() follows a preference to the activity it starts, change() feeds a preference a new value
 * and click() taps one. Each test then reads the result back through AppSettings, the package
 * manager or the next started activity. The first test covers the slider and timeout, the second
 * the home helper's launcher choice, the third the clock style pager.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;

import com.welveto.IdRes;
import com.welveto.utils.HomeEnablerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockscreenSettingsTest {
    @Test
    public void sliderFromTheSelectorAndTimeoutAsAnInt() {
        LockscreenPreferencesActivity screen = SettingsScreensTest.open(Robolectric.setupActivity(SettingsPreferencesActivity.class),
                "settings_lockscreen", LockscreenPreferencesActivity.class);
        SettingsScreensTest.open(screen, "lockscreen_icons", LockscreenIconsPreferencesActivity.class);
        // Choosing entry 0 in the slider selector stores the slider "iphone".
        ThemeSelectorActivityTest.select(
                SettingsScreensTest.open(screen, "lockscreen_slider", ThemeSelectorActivity.class).getIntent(), 0);
        assertEquals("iphone", AppSettings.getLockscreenSlider(screen));

        ((ListPreference) SettingsScreensTest.change(screen, "lockscreen_timeout2", "30001")).setValue("30001");
        assertEquals(30001, AppSettings.getLockscreenTimeout(screen));
    }

    @Test
    public void homeWhileUnlockedOpensTheChosenLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        HomeHelperPreferencesActivity helper = SettingsScreensTest.open(Robolectric.setupActivity(LockscreenPreferencesActivity.class),
                "lockscreen_homehelper", HomeHelperPreferencesActivity.class);
        // Gives the launcher package an icon for the chooser; the second handler below gets none.
        shadowOf(helper.getPackageManager()).setApplicationIcon("com.example.launcher", new ColorDrawable());
        shadowOf(helper.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // a second handler whose package can no longer be looked up
        ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "com.example.gone";
        shadowOf(helper.getPackageManager()).addResolveInfoForIntent(home, gone);

        // Turning the helper on enables the HomeEnablerActivity component, as the next assertion
        // checks.
        SettingsScreensTest.change(helper, "homehelper_enable", Boolean.TRUE);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, helper.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(helper, HomeEnablerActivity.class)));
        SettingsScreensTest.click(helper, "homehelper_launcher");
        // Item 0 is the launcher added first; the enabler below shows that this is the stored
        // choice.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);

        HomeEnablerActivity enabler = Robolectric.setupActivity(HomeEnablerActivity.class);
        // When started, HomeEnablerActivity forwards to the chosen launcher's package.
        assertEquals("com.example.launcher", shadowOf(enabler).getNextStartedActivity().getPackage());
    }

    @Test
    public void theClockStyleSelectorStoresThePageStyle() {
        LockyAppearancePreferencesActivity appearance = Robolectric.setupActivity(LockyAppearancePreferencesActivity.class);
        LockyClockStyleSelectorActivity selector = SettingsScreensTest.open(appearance, "appearance_clockstyle",
                LockyClockStyleSelectorActivity.class);
        ((ViewPager) selector.findViewById(IdRes.clock_style_pager)).setCurrentItem(2);
        // Page 2 of the pager is stored as "clock2", the same style string the widget matches to
        // show its thin clock.
        selector.findViewById(IdRes.clock_style_select).performClick();
        assertEquals("clock2", AppSettings.getClockStyle(selector));
    }
}
