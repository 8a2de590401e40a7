/*
 * Opens the activity's menu when it times out; with a delay of 0 it fires as soon as TimeoutTimer
 * allows.
 */
package com.welveto.ui;

import com.welveto.utils.TimeoutTimer;

final class LongPressTimer extends TimeoutTimer {
    final LongPressListener owner;

    LongPressTimer(LongPressListener owner) {
        super(0L);
        this.owner = owner;
    }

    @Override
    protected final void onTimeout() {
        this.owner.activity.showMenu(this.owner.activity.context);
    }
}
