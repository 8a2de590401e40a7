/*
 * Handles a removed status-bar notification on the main thread: it is rebuilt as a
 * SystemNotification, a pending reminder for the same system notification is cancelled, and
 * NotificationCenter drops matching entries from its blacklist and its banner or widget lists.
 */
package com.welveto.service;

import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.welveto.model.SystemNotification;
import com.welveto.utils.NotificationUtils;
import com.welveto.utils.ReminderReceiver;

final class NotificationRemovedTask extends AsyncTask<StatusBarNotification, Void, StatusBarNotification> {
	final NotificationListener listener;

	NotificationRemovedTask(NotificationListener listener) {
		this.listener = listener;
	}

	@Override
	protected final StatusBarNotification doInBackground(StatusBarNotification... params)
	{
		return params[0];
	}

	@Override
	protected final void onPostExecute(StatusBarNotification sbn) {
		super.onPostExecute(sbn);
		SystemNotification item = NotificationUtils.buildNotification(this.listener.getApplicationContext(), null, sbn);

		// A null conversion is ignored.
		if (item != null) {
			// The reminder is cancelled only for a system notification matching the stored
			// reminder notification.
			if ((ReminderReceiver.reminderNotification != null) && (
					(item.isSystem())) && 
					(item.isSameNotification(ReminderReceiver.reminderNotification))) {
				ReminderReceiver.cancelReminder(this.listener.context);
			}
			this.listener.getNotificationCenter().removeMatchingNotifications(item);
		}
	}
}
