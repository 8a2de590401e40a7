/*
 * Runs the lockscreen under the "ilock" flavour, where an overlay view tracks whether any
 * notification cards exist and the widget pager unlocks when it reaches page 0. Setup matches
 * LockscreenCardsTest and reuses its settle helper, so layout and animations finish before each
 * assertion. The first test posts one card and dismisses it with a left drag, checking the
 * overlay's visibility and alpha at each step. The second drags the widget pager from its starting
 * page 1 to page 0 and expects the activity to finish.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welveto.FlavourTestRunner;
import com.welveto.IdRes;
import com.welveto.api.ApiNotification;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The iLock layout: an overlay while cards exist, a pager whose page 0 unlocks. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("ilock")
public class LockscreenIlockTest {
    private Application app;
    private LockscreenActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NotificationCenter.instance = null;
        AppChecks.getSettingsPrefs(app).edit().putBoolean("firstlockscreendisplay", false).commit();
        activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        settle();
    }

    private void settle() {
        LockscreenCardsTest.settle(activity);
    }

    private static void drag(ViewPager pager, float dx) {
        pager.beginFakeDrag();
        pager.fakeDragBy(dx);
        pager.endFakeDrag();
    }

    @Test
    public void overlayComesWithTheFirstCardAndGoesWithTheLast() {
        View overlay = activity.findViewById(IdRes.overlay);
        // The overlay starts INVISIBLE rather than GONE, so it keeps its place in the layout
        // before any card arrives.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        ApiNotification n = new ApiNotification();
        n.setTitle("one");
        n.setPackageName(app.getPackageName());
        NotificationCenter.getInstance(app).postNotification(n);
        settle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1f, overlay.getAlpha(), 0.01f);
        drag(NotificationBannerManager.getBanners().get(0).getPager(), -300);
        settle();
        assertEquals(0, NotificationBannerManager.getBanners().size());
        // After the last card goes, the overlay is checked by alpha reaching 0 rather than by a
        // change in visibility.
        assertEquals(0f, overlay.getAlpha(), 0.01f);
        // This class has no tearDown, so the test sends the activity to the background itself.
        activity.runBackground();
    }

    @Test
    public void pagingToPageZeroUnlocks() {
        ViewPager pager = (ViewPager) activity.findViewById(IdRes.widget_pager);
        // The pager starts on page 1, which leaves page 0 to its left.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // A positive fake drag pulls the content right, toward the previous page, so 400 pixels
        // carries the pager from page 1 to page 0.
        drag(pager, 400);
        settle();
        assertTrue(activity.isFinishing());
    }
}
