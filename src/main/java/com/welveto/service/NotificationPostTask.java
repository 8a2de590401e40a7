/*
 * Moves a posted status-bar notification to the main thread: doInBackground only passes it
 * through, and onPostExecute converts it with NotificationUtils and hands it to the listener's
 * NotificationCenter.
 */
package com.welveto.service;

import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.welveto.model.SystemNotification;
import com.welveto.utils.NotificationUtils;

final class NotificationPostTask extends AsyncTask<StatusBarNotification, Void, StatusBarNotification> {
	final NotificationListener listener;

	NotificationPostTask(NotificationListener listener) {
		this.listener = listener;
	}

	@Override
	protected final StatusBarNotification doInBackground(StatusBarNotification... params) {
		return params[0];
	}

	@Override
	protected final void onPostExecute(StatusBarNotification sbn) {
		super.onPostExecute(sbn);
		// A null result is passed on as is; postNotification then shows nothing.
		SystemNotification item = NotificationUtils.buildNotification(this.listener.getApplicationContext(), null, sbn);

		this.listener.getNotificationCenter().postNotification(item);
	}
}
