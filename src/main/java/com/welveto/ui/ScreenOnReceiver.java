package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the glow-pad wave each time the screen comes on.
 */
final class ScreenOnReceiver extends BroadcastReceiver {
    final JBUnlockView owner;

    ScreenOnReceiver(JBUnlockView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.glowPad.startWaveAnimation();
    }
}
