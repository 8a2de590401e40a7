package com.welveto.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.model.BannerSlot;
import com.welveto.service.WidgetQueue;
import com.welveto.utils.AppChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per WidgetQueue entry, newest first: title, text and, from two on, the count.
 */
final class NotificationRowFactory implements RemoteViewsService.RemoteViewsFactory {
	private final Context context;
	private List<BannerSlot> rows = new ArrayList<BannerSlot>();

	NotificationRowFactory(final Context context) {
		this.context = context;
	}

	@Override
	public void onCreate() {
	}

	// A copy, since the queue changes on the main thread while rows are read on a binder thread.
	@Override
	public void onDataSetChanged() {
		rows = new ArrayList<BannerSlot>(WidgetQueue.getWidgetEntries());
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public RemoteViews getViewAt(final int position) {
		final BannerSlot row = rows.get(position);
		final RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.widgetRow);
		views.setTextViewText(IdRes.widgetTitle, row.getItem().getTitle());
		views.setTextViewText(IdRes.widgetText, row.getItem().getSubtitle());
		views.setTextViewText(IdRes.widgetCount, String.valueOf(row.getCount()));
		views.setViewVisibility(IdRes.widgetCount, row.getCount() > 1 ? View.VISIBLE : View.GONE);
		// the row's background takes the opacity (percent) of the Locky appearance settings
		views.setInt(IdRes.widgetRow, "setBackgroundColor",
				Color.argb(AppChecks.getSettingsPrefs(context).getInt("appearance_bannerbackgroundalpha", 100) * 255 / 100, 0, 0, 0));
		views.setOnClickFillInIntent(IdRes.widgetRow,
				new Intent().putExtra(NotificationWidgetProvider.EXTRA_POSITION, position));
		return views;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
