package com.welveto.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Serves the rows of the widget's list. While it exists, Locky notifications go to WidgetQueue.
 */
public class NotificationsWidgetService extends RemoteViewsService {
	public static boolean isRunning = false;

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		super.onDestroy();
	}

	@Override
	public RemoteViewsFactory onGetViewFactory(final Intent intent) {
		return new NotificationRowFactory(this);
	}
}
