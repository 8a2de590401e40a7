/*
 * Hides a dragged view 50 ms after a drag starts, but only if the DragController still reports a
 * drag in progress then, so a drag that ended sooner leaves the view visible.
 */
package com.welveto.ui;

import android.view.View;

import com.welveto.utils.TimeoutTimer;

final class HideViewTimer extends TimeoutTimer {
    final DragController dragController;
    private final View view;

    HideViewTimer(DragController controller, View view) {
        super(50L);
        this.dragController = controller;
        this.view = view;
    }

    @Override
    protected final void onTimeout() {
        if (this.dragController.dragging) {
            this.view.setVisibility(View.GONE);
        }
    }
}
