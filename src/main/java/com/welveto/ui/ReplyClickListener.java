package com.welveto.ui;

import android.view.View;

import com.welveto.service.QueueEntry;

/**
 * Reply on an SMS card: that card, and only that one, is shown in reply mode.
 */
final class ReplyClickListener implements View.OnClickListener {
    final PopupActivity activity;
    private final QueueEntry session;

    ReplyClickListener(PopupActivity activity, QueueEntry session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onClick(View v) {
        this.activity.replyEntry = this.session;
        this.activity.refreshCards();
    }
}
