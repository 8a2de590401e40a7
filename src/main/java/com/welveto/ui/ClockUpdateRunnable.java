package com.welveto.ui;

/**
 * One clock tick, run on the UI thread: the clock of the chosen style shows the current time.
 */
final class ClockUpdateRunnable implements Runnable {
    final LockscreenActivity activity;

    ClockUpdateRunnable(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.clockView instanceof JBClockView) {
            ((JBClockView) this.activity.clockView).updateTime();
        } else if (this.activity.clockView instanceof GalaxyClockView) {
            // also the iOS 7 clock
            ((GalaxyClockView) this.activity.clockView).updateTime();
        }
    }
}
