/*
 * Lets a java.util.Timer drive UI work: each run posts the wrapped Runnable to the lockscreen
 * activity's UI thread.
 */
package com.welveto.ui;

import java.util.TimerTask;

final class RunOnUiTimerTask extends TimerTask {
    private final Runnable runnable;
    final LockscreenActivity activity;

    RunOnUiTimerTask(LockscreenActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(this.runnable);
    }
}
