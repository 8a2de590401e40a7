/*
 * Applies stored absolute layout params to a view in a SwipeToUnlockLayout once 250 ms have
 * passed, so the layout change happens after a delay and not when the timer is created.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.welveto.utils.TimeoutTimer;

final class LayoutUpdateTimer extends TimeoutTimer {
    final SwipeToUnlockLayout layout;
    private final AbsoluteLayout.LayoutParams params;
    private final View view;

    LayoutUpdateTimer(SwipeToUnlockLayout layout, View view, AbsoluteLayout.LayoutParams params) {
        super(250L);
        this.layout = layout;
        this.view = view;
        this.params = params;
    }

    @Override
    protected final void onTimeout() {
        this.layout.updateViewLayout(this.view, this.params);
    }
}
