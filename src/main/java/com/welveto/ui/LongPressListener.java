/*
 * On a long press, gives feedback and restarts the menu timer: any pending timer is cancelled
 * before a new one is stored on the activity and started. Returning true consumes the long press.
 */
package com.welveto.ui;

import android.view.View;

final class LongPressListener implements View.OnLongClickListener {
    final PopupActivity activity;

    LongPressListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.activity.getController().showFeedback(3);
        if (this.activity.longPressTimer != null) {
            this.activity.longPressTimer.cancel();
        }
        this.activity.longPressTimer = new LongPressTimer(this);
        this.activity.longPressTimer.start();
        return true;
    }
}
