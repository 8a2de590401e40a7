/*
 * Under the "locky" flavour, checks that notifications posted to the NotificationCenter appear as
 * rows in the widget's RemoteViews list, and that removing one broadcasts the widget update
 * action. It also checks that rows take the stored background opacity and that a placed widget
 * switches its clock layout when a style is picked. The widget service is created per test
 * instance in a field initializer and destroyed in tearDown. Each test asks it for a fresh factory
 * and calls onDataSetChanged to load the current notifications before reading rows.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.welveto.FlavourTestRunner;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.api.ApiNotification;
import com.welveto.preferences.LockyClockStyleSelectorActivity;
import com.welveto.utils.AppChecks;
import com.welveto.widget.NotificationWidgetProvider;
import com.welveto.widget.NotificationsWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** In Locky, notifications become rows of the widget's list, newest first. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("locky")
public class WidgetQueueLockyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own created service.
     */
    private final ServiceController<NotificationsWidgetService> service =
            Robolectric.buildService(NotificationsWidgetService.class).create();

    @Before
    public void setUp() {
        NotificationCenter.instance = null;
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private ApiNotification post(String title) {
        ApiNotification n = new ApiNotification();
        n.setTitle(title);
        n.setSubtitle("text of " + title);
        n.setPackageName(app.getPackageName());
        NotificationCenter.getInstance(app).postNotification(n);
        return n;
    }

    private String row(RemoteViewsService.RemoteViewsFactory rows, int position, int id) {
        // apply inflates the RemoteViews into a real view tree, so the row's children can be
        // inspected like ordinary views.
        View row = rows.getViewAt(position).apply(app, new FrameLayout(app));
        TextView view = (TextView) row.findViewById(id);
        // A hidden text view reads as "", which is how a missing count is asserted.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void postedNotificationsBecomeRows() {
        ApiNotification one = post("one");
        post("two");
        // Posting "one" again adds no row; instead its count rises to 2 and it sorts as row 0,
        // ahead of "two".
        post("one");
        RemoteViewsService.RemoteViewsFactory rows = service.get().onGetViewFactory(new Intent());
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        assertEquals("one", row(rows, 0, IdRes.widgetTitle));
        assertEquals("2", row(rows, 0, IdRes.widgetCount));
        assertEquals("text of two", row(rows, 1, IdRes.widgetText));
        // "two" was posted only once, so its count view is not visible.
        assertEquals("", row(rows, 1, IdRes.widgetCount));
        // Clearing the recorded broadcasts leaves only the ones sent by the removal below.
        shadowOf(app).clearBroadcastIntents();
        NotificationCenter.getInstance(app).removeMatchingNotifications(one);
        assertEquals(NotificationWidgetProvider.UPDATE_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The factory keeps its last loaded data until onDataSetChanged is called again.
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        assertEquals("two", row(rows, 0, IdRes.widgetTitle));
    }

    @Test
    public void rowsTakeTheStoredBackgroundOpacity() {
        AppChecks.getSettingsPrefs(app).edit().putInt("appearance_bannerbackgroundalpha", 40).commit();
        post("one");
        RemoteViewsService.RemoteViewsFactory rows = service.get().onGetViewFactory(new Intent());
        rows.onDataSetChanged();
        View row = rows.getViewAt(0).apply(app, new FrameLayout(app));
        // The stored opacity is a percentage mapped onto the drawable's 0 to 255 alpha: 40 gives
        // 40*255/100 = 102 in integer arithmetic.
        assertEquals(40 * 255 / 100, ((ColorDrawable) row.getBackground()).getAlpha());
    }

    @Test
    public void aPlacedWidgetShowsTheClockStyleAsItIsChosen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget places a widget of this provider with the given layout, and getViewFor
        // later returns its current views.
        int id = widgets.createWidget(NotificationWidgetProvider.class, LayoutRes.widget);
        // The classic clock is the one shown before any style is chosen.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(IdRes.widgetClockClassic).getVisibility());
        LockyClockStyleSelectorActivity selector = Robolectric.buildActivity(LockyClockStyleSelectorActivity.class).setup().get();
        ((ViewPager) selector.findViewById(IdRes.clock_style_pager)).setCurrentItem(2);
        selector.findViewById(IdRes.clock_style_select).performClick();
        // The widget update from the select click is processed when the main looper idles.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(IdRes.widgetClockThin).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(IdRes.widgetClockClassic).getVisibility());
    }
}
