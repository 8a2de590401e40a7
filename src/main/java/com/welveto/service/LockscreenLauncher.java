/*
 * Starts the lockscreen activity when run from the screen-off hook. It does so only if the
 * lockscreen is enabled, the license holds or the check is switched off, and the SIM is not
 * waiting for a PIN or PUK. A fresh launch clears the task. If the activity already exists, its
 * pager position is updated and the current banner dismissed before the activity is brought up
 * again.
 */
package com.welveto.service;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welveto.preferences.AppSettings;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.LicenseChecker;

final class LockscreenLauncher implements Runnable {
    final BackgroundService service;

    LockscreenLauncher(final BackgroundService backgroundService) {
        service = backgroundService;
    }

    @Override
    public final void run() {
        if (
                AppSettings.getLockscreenEnable(
                        service.context) &&
                        (LicenseChecker.isLicensed(service.context) ||
                                AppChecks.isSettingDisabled(service.context))) {
            TelephonyManager tm = (TelephonyManager) service.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int sim = tm.getSimState();
            // Stay out of the way while the SIM asks for its PIN or PUK.
            if (sim != TelephonyManager.SIM_STATE_PIN_REQUIRED
                    && sim != TelephonyManager.SIM_STATE_PUK_REQUIRED) {
                final Intent intent = new Intent(
                        service.context,
                        LockscreenActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TASK is added only on a fresh launch, so an existing instance is not
                // wiped.
                if (LockscreenActivity
                        .getInstance() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    LockscreenActivity
                            .getInstance()
                            .updatePagerPosition();
                    NotificationCenter
                            .getInstance(
                                    service.context)
                            .getBannerNotifier().dismissCurrent();
                }
                service.context
                        .startActivity(intent);
            }
        }
    }
}
