/*
 * Keeps the notification list shown by the home-screen widget, newest first, in a static list that
 * widget code reads through getWidgetEntries. addNotification merges a repeat or adds a new slot
 * at the front, then calls updateWidgets. updateWidgets tells every placed widget to reload its
 * list and broadcasts the provider's update action. Finally the screen is woken when the app's
 * settings ask for it.
 */
package com.welveto.service;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welveto.IdRes;
import com.welveto.device.WakeLockHelper;
import com.welveto.model.BannerSlot;
import com.welveto.model.BaseNotification;
import com.welveto.preferences.AppSettings;
import com.welveto.widget.NotificationWidgetProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WidgetQueue extends NotificationRenderer {
    /**
     * Static so widget code can read it without an instance; each new WidgetQueue starts it over
     * as an empty list.
     */
    private static List widgetEntries = null;

    public WidgetQueue(final Context ctx) {
        widgetEntries = new ArrayList();
        context = ctx;
    }

    public static List<BannerSlot> getWidgetEntries() {
        // Creates the list on first use when no WidgetQueue has been built yet, so callers never
        // get null.
        if (widgetEntries == null) {
            widgetEntries = new ArrayList();
        }
        return widgetEntries;
    }

    @SuppressWarnings("unchecked")
    public final void addNotification(final BaseNotification notification) {
        BannerSlot slot = null;

        final Iterator i = widgetEntries.iterator();
        while (i.hasNext()) {
            final BannerSlot entry = (BannerSlot) i
                    .next();
            if (entry.getItem()
                    .isSameNotification(notification)) {
                slot = entry;
            }
        }
        // A repeat arrival raises the slot's count and moves it to the
        // front. New slots also go to index 0, so the list is newest first.
        if (slot != null) {
            slot.setCount(slot.getCount() + 1);
            slot.setItem(notification);
            widgetEntries.remove(slot);
            widgetEntries.add(0, slot);
        } else {
            slot = new BannerSlot();
            slot.setItem(notification);
            widgetEntries.add(0, slot);
        }
        updateWidgets(context);
        if (AppSettings.shouldWakeForApp(context,
                notification)) {
            WakeLockHelper
                    .acquireWakeLock(context);
        }
    }

    public static void updateWidgets(final Context context) {
        final int[] ids = AppWidgetManager
                .getInstance(context).getAppWidgetIds(
                        new ComponentName(context,
                                NotificationWidgetProvider.class));

        // notifyAppWidgetViewDataChanged makes each widget's collection reload its data for the
        // view IdRes.widgetList.
        for (int idv : ids) {
            AppWidgetManager
                    .getInstance(
                            context)
                    .notifyAppWidgetViewDataChanged(
                            idv,
                            IdRes.widgetList);
        }

        context.sendBroadcast(new Intent(
                NotificationWidgetProvider.UPDATE_ACTION));
    }
}
