package com.welveto.service;

import com.welveto.model.BaseNotification;

/**
 * Pairs a notification with how many times it arrived. count starts at 1; NotificationQueue raises
 * it by replacing the entry rather than mutating it.
 */
public final class QueueEntry {
    final NotificationQueue owner;
    private int count;
    private BaseNotification notification;

    public QueueEntry(final NotificationQueue nq,
                      final BaseNotification no) {
        owner = nq;
        notification = no;
        count = 1;
    }

    public QueueEntry(final NotificationQueue nq,
                      final BaseNotification no,
                      final int i) {
        owner = nq;
        notification = no;
        count = i;
    }

    public final int getCount() {
        return count;
    }

    public final BaseNotification getNotification() {
        return notification;
    }
}
