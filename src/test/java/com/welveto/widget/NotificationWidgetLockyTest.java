package com.welveto.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.welveto.FlavourTestRunner;
import com.welveto.IdRes;
import com.welveto.api.ApiNotification;
import com.welveto.service.NotificationCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** In Locky, notifications become rows of the widget's list, newest first. */
@RunWith(FlavourTestRunner.class)
@FlavourTestRunner.Flavour("locky")
public class NotificationWidgetLockyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<NotificationsWidgetService> service =
            Robolectric.buildService(NotificationsWidgetService.class).create();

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
        View row = rows.getViewAt(position).apply(app, new FrameLayout(app));
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void postedNotificationsBecomeRows() {
        ApiNotification one = post("one");
        post("two");
        post("one");
        RemoteViewsService.RemoteViewsFactory rows = service.get().onGetViewFactory(new Intent());
        rows.onDataSetChanged();
        assertEquals(2, rows.getCount());
        assertEquals("one", row(rows, 0, IdRes.widgetTitle));
        assertEquals("2", row(rows, 0, IdRes.widgetCount));
        assertEquals("text of two", row(rows, 1, IdRes.widgetText));
        assertEquals("", row(rows, 1, IdRes.widgetCount));
        NotificationCenter.getInstance(app).removeMatchingNotifications(one);
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        assertEquals("two", row(rows, 0, IdRes.widgetTitle));
    }
}
