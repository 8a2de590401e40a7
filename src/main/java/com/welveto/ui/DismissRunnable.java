/*
 * Completes the dismissal of one card: it hides the container, unlocks with the entry's
 * notification, removes the entry from the activity's list and refreshes the cards, then stops the
 * controller, gives feedback and finishes the popup. The entry is removed before refreshCards
 * runs, so the refresh sees the list without it.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.device.KeyguardHelper;
import com.welveto.service.QueueEntry;

final class DismissRunnable implements Runnable {
    private final RelativeLayout container;
    private final Context context;
    private final QueueEntry entry;
    final DismissAnimationListener owner;

    DismissRunnable(DismissAnimationListener owner, RelativeLayout container, Context context, QueueEntry entry) {
        this.owner = owner;
        this.container = container;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public final void run() {
        container.setVisibility(View.INVISIBLE);
        KeyguardHelper.unlockWithInfo(this.context, this.entry.getNotification());
        this.owner.activity.getEntries().remove(this.entry);
        this.owner.activity.refreshCards();
        this.owner.activity.getController().stop();
        this.owner.activity.getController().showFeedback(3);
        PopupActivity.getInstance().finish();
    }
}
