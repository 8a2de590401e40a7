/*
 * Renders the banner layout for each theme value in three settings arrays, in both banner and
 * lockscreen mode. The banner and icon background views must then have a drawable, with the theme
 * name as the assertion message. render is also used by the flavour accent test.
 */
package com.welveto.service;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.welveto.ArrayRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.api.ApiNotification;
import com.welveto.utils.AppChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every theme the settings offer has its banner and lockscreen card drawables. */
@RunWith(RobolectricTestRunner.class)
public class BannerThemesTest {
    /**
     * Inflates without a parent and styles the page through BannerNotifier.applyLayout for an
     * otherwise empty notification from this app, using the current settings.
     */
    static View render(Application app, boolean lockscreen) {
        ApiNotification n = new ApiNotification();
        n.setPackageName(app.getPackageName());
        View page = LayoutInflater.from(app).inflate(LayoutRes.notificationBanner, null);
        new BannerNotifier(app).applyLayout(page, n, lockscreen);
        return page;
    }

    @Test
    public void everyThemeResolves() {
        Application app = RuntimeEnvironment.getApplication();
        for (int array : new int[] { ArrayRes.themes, ArrayRes.notificationThemes, ArrayRes.lockscreenThemes }) {
            for (String theme : app.getResources().getStringArray(array)) {
                // Both keys get the same value, so one loop covers banner and lockscreen themes.
                AppChecks.getSettingsPrefs(app).edit().putString("notification_theme", theme)
                        .putString("lockscreen_theme", theme).commit();
                for (boolean lockscreen : new boolean[] { false, true }) {
                    View page = render(app, lockscreen);
                    assertNotNull(theme, page.findViewById(IdRes.banner).getBackground());
                    assertNotNull(theme, page.findViewById(IdRes.iconBackground).getBackground());
                }
            }
        }
    }
}
