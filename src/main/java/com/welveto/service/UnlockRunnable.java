/*
 * Releases the keyguard only when KeyguardHelper reports that the device is not locked;
 * openNotification runs it in the background.
 */
package com.welveto.service;

import com.welveto.device.KeyguardHelper;

final class UnlockRunnable implements Runnable {
    final NotificationBannerManager owner;

    UnlockRunnable(NotificationBannerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!KeyguardHelper.isLocked(this.owner.context)) {
            KeyguardHelper.releaseKeyguard();
        }
    }
}
