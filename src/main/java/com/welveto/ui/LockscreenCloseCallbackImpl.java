/*
 * Passes a slider's unlock on to LockscreenActivity.runBackground, the same step
 * LockscreenDismissCallbackImpl takes.
 */
package com.welveto.ui;

final class LockscreenCloseCallbackImpl implements LockscreenCloseCallback {
    final LockscreenActivity activity;

    LockscreenCloseCallbackImpl(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnlock() {
        this.activity.runBackground();
    }
}
