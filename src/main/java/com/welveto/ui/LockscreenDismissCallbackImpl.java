package com.welveto.ui;

/**
 * Unlock of the iPhone slider: the lockscreen finishes.
 */
final class LockscreenDismissCallbackImpl {
    final LockscreenActivity activity;

    LockscreenDismissCallbackImpl(LockscreenActivity activity) {
        this.activity = activity;
    }

    final void onUnlock() {
        this.activity.runBackground();
    }
}
