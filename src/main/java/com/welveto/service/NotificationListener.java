package com.welveto.service;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Receives the status-bar notifications of other apps (API 18+). A posted one is built and posted
 * to NotificationCenter; a removed one cancels its reminder and takes its entries away.
 */
public class NotificationListener extends NotificationListenerService {

	private static NotificationListener instance;

	Context context;

	public static NotificationListener getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	NotificationCenter getNotificationCenter() {
		return NotificationCenter.getInstance(context);
	}

	@Override
	public void onNotificationPosted(final StatusBarNotification sbn) {
		new NotificationPostTask(this).execute(sbn);
	}

	@Override
	public void onNotificationRemoved(final StatusBarNotification sbn) {
		new NotificationRemovedTask(this).execute(sbn);
	}
}
