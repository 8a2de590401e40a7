/*
 * Backs the popup activity by recording each incoming notification in an ordered list of
 * QueueEntry objects, then starting or refreshing PopupActivity to show them. showNotification
 * wakes or unlocks the device as the settings ask, merges repeats only for stacked monitors, and
 * schedules a reminder. replyNotification always appends and opens the popup with the reply extra.
 * popupShown is set whenever the popup is launched and cleared only by resetPopupShown, and stop
 * silences the current sound and vibration.
 */
package com.welveto.service;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.welveto.device.KeyguardHelper;
import com.welveto.device.WakeLockHelper;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.preferences.AppSettings;
import com.welveto.ui.PopupActivity;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.ReminderScheduler;
import com.welveto.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationQueue extends NotificationRenderer {
    /**
     * getEntries hands out this same list. clearEntries swaps in a new list rather than clearing
     * this one, so a reference taken earlier keeps the old entries.
     */
    private List entries;
    private int hiddenCount;
    private boolean popupShown;

    public NotificationQueue(final Context ctx) {
        entries = new ArrayList();
        popupShown = false;
        context = ctx;
    }

    public final void clearEntries() {
        entries = new ArrayList();
    }

    @SuppressWarnings("unchecked")
    public final void showNotification(final BaseNotification notification) {
        // hiddenCount goes back to 0 with each new notification.
        hiddenCount = 0;
        if (notification != null) {
            final NotificationSettings m = MonitorStore
                    .getMonitorFor(context, notification);
            // In "unlock" mode the screen may be woken and a non-secure keyguard is dismissed; in
            // any other mode only the wake applies.
            if (AppSettings
                    .getNotificationPopupDisplay(context)
                    .equals(
                            "unlock")) {
                if (AppSettings
                        .shouldWakeForApp(
                                context, notification)) {
                    WakeLockHelper
                            .acquireWakeLock(context);
                }
                if (!KeyguardHelper.isSecure(context)) {
                    KeyguardHelper.unlock(context);
                }
            } else if (AppSettings
                    .shouldWakeForApp(context,
                            notification)) {
                WakeLockHelper
                        .acquireWakeLock(context);
            }
            QueueEntry qe = null;

            // If more than one entry matches, the last match wins.
            Iterator i = entries.iterator();
            while (i.hasNext()) {
                final QueueEntry q = (QueueEntry) i
                        .next();
                if (q.getNotification()
                        .isSameNotification(notification)) {
                    qe = q;
                }
            }
            // Merging happens only for stacked monitors. The match is replaced in place with count
            // plus one, e.g. 2 becomes 3. Otherwise a new entry with count 1 is appended even when
            // a match exists.
            if (qe != null
                    && m.isStacked()) {
                final QueueEntry updated = new QueueEntry(this,
                        notification,
                        qe.getCount() +
                                1);
                entries.set(entries
                        .indexOf(qe),
                        updated);
            } else {
                qe = new QueueEntry(this,
                        notification);
                entries.add(qe);
            }
            // The popup is started every time, even when it is already showing, and an instance
            // that already exists is also refreshed at once.
            final Intent intent = new Intent(
                    context, PopupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            popupShown = true;
            if (PopupActivity.getInstance() != null) {
                PopupActivity.getInstance().refresh();
            }

            // Monitors with the reminder on get a reminder unless the notification is already dismissed.
            // getMonitorFor must not return null.
            if (m.isReminder() &&
                    !notification.isDismissed()) {
                ReminderScheduler
                        .scheduleReminder(
                                context, notification);
            }
        }
    }

    public final int getHiddenCount() {
        return hiddenCount;
    }

    @SuppressWarnings("unchecked")
    public final void replyNotification(final BaseNotification notification) {
        if (notification != null) {
            hiddenCount = 0;
            if (!KeyguardHelper.isSecure(context)) {
                KeyguardHelper.unlock(context);
            }
            // A reply never merges with an existing entry and schedules no reminder.
            entries.add(new QueueEntry(this, notification));
            final Intent i = new Intent(context,
                    PopupActivity.class);
            i.putExtra("reply", true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i);
            popupShown = true;
        }
    }

    public final List getEntries() {
        return entries;
    }

    public final boolean isPopupShown() {
        return popupShown;
    }

    public final void resetHiddenCount() {
        hiddenCount = 0;
    }

    public final void resetPopupShown() {
        popupShown = false;
    }

    /** Stops the alert of the notifications shown: their sound and vibration. */
    public final void stop() {
        SoundPlayer.stopNotificationSound();
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }
}
