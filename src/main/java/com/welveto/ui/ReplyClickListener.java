package com.welveto.ui;

import android.view.View;

import com.welveto.service.QueueEntry;

/**
 * Reply on an SMS card: that card, and only that one, is shown in reply mode.
 */
final class ReplyClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final QueueEntry entry;

    ReplyClickListener(PopupActivity activity, QueueEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        this.activity.replyEntry = this.entry;
        this.activity.refreshCards();
    }
}
