/*
 * Pairs a notification with the number of times it has arrived, for NotificationQueue. The count
 * can't change after construction, so a repeat is recorded by replacing the entry with one built
 * from count plus one.
 */
package com.welveto.service;

import com.welveto.model.BaseNotification;

public final class QueueEntry {
    final NotificationQueue owner;
    private int count;
    private BaseNotification notification;

    public QueueEntry(final NotificationQueue queue,
                      final BaseNotification notification) {
        owner = queue;
        this.notification = notification;
        count = 1;
    }

    public QueueEntry(final NotificationQueue queue,
                      final BaseNotification notification,
                      final int count) {
        owner = queue;
        this.notification = notification;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final BaseNotification getNotification() {
        return notification;
    }
}
