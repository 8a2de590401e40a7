/*
 * Redraws the widgets and handles their row clicks. onReceive turns UPDATE_ACTION into onUpdate
 * for every widget id of this provider. It turns OPEN_ACTION, sent by the shared click template
 * plus a row's fill-in position, into an action on the WidgetQueue entry at that position.
 * onUpdate gives each widget a list adapter bound to NotificationsWidgetService, an empty view,
 * that click template and at most one visible clock.
 */
package com.welveto.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.BannerSlot;
import com.welveto.preferences.AppSettings;
import com.welveto.service.WidgetQueue;
import com.welveto.utils.NotificationUtils;

import java.util.List;

/**
 * The Locky home-screen widget: a clock in the chosen style above the list of notifications that
 * NotificationsWidgetService serves. A row click opens its notification.
 */
public class NotificationWidgetProvider extends AppWidgetProvider {
	/**
	 * Received by this provider to redraw every placed widget with its current style.
	 */
	public static final String UPDATE_ACTION = "com.welveto.widget.UPDATE";
	static final String OPEN_ACTION = "com.welveto.widget.OPEN";
	/**
	 * The row index carried by each row's fill-in intent; -1 below stands for a missing extra.
	 */
	static final String EXTRA_POSITION = "position";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The superclass call comes first so the standard widget broadcasts still reach onUpdate
		// and the other callbacks; the two custom actions are checked after it.
		super.onReceive(context, intent);
		if (UPDATE_ACTION.equals(intent.getAction())) {
			final AppWidgetManager manager = AppWidgetManager.getInstance(context);
			onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, NotificationWidgetProvider.class)));
		} else if (OPEN_ACTION.equals(intent.getAction())) {
			final List<BannerSlot> entries = WidgetQueue.getWidgetEntries();
			final int position = intent.getIntExtra(EXTRA_POSITION, -1);
			// The position is checked against the queue as it is now, so an index past its end is
			// ignored, e.g. position 3 when only 2 entries remain does nothing.
			if (position >= 0 && position < entries.size()) {
				NotificationUtils.performAction(context, entries.get(position).getItem());
			}
		}
	}

	@Override
	public void onUpdate(final Context context, final AppWidgetManager manager, final int[] ids) {
		for (final int id : ids) {
			final RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.widget);
			final Intent service = new Intent(context, NotificationsWidgetService.class);
			service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			// Using the intent's own URI as its data makes the intents for different widget ids
			// unequal under filterEquals, so the system keeps a separate adapter for each widget.
			service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
			views.setRemoteAdapter(IdRes.widgetList, service);
			views.setEmptyView(IdRes.widgetList, IdRes.widgetEmpty);
			// Request code 0 with FLAG_UPDATE_CURRENT gives one broadcast template shared by all
			// rows and widgets; each row adds only its position.
			views.setPendingIntentTemplate(IdRes.widgetList, PendingIntent.getBroadcast(context, 0,
					new Intent(context, NotificationWidgetProvider.class).setAction(OPEN_ACTION),
					PendingIntent.FLAG_UPDATE_CURRENT));
			// The widget's own mode, else the clock style chosen in the appearance settings.
			String style = AppSettings.getWidgetMode(context, id);
			// getWidgetMode must not return null here; an empty string is what marks the widget's
			// own mode as unset.
			if (style.length() == 0) {
				style = AppSettings.getClockStyle(context);
			}
			// Exactly one clock shows for "clock0", "clock1" or "clock2"; any other style hides
			// all three.
			views.setViewVisibility(IdRes.widgetClockClassic, style.equals("clock0") ? View.VISIBLE : View.GONE);
			views.setViewVisibility(IdRes.widgetClockBold, style.equals("clock1") ? View.VISIBLE : View.GONE);
			views.setViewVisibility(IdRes.widgetClockThin, style.equals("clock2") ? View.VISIBLE : View.GONE);
			// Each id gets a freshly built RemoteViews, which replaces that widget's previous
			// views as a whole.
			manager.updateAppWidget(id, views);
		}
	}
}
