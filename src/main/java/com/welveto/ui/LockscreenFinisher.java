/*
 * Ends the lockscreen: it clears the static lockscreen state, finishes the activity, then picks
 * the exit animation from the "lockscreen_unlockanimation" setting.
 */
package com.welveto.ui;

import com.welveto.AnimationIds;
import com.welveto.utils.AppChecks;

final class LockscreenFinisher implements Runnable {
    final LockscreenActivity activity;

    LockscreenFinisher(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LockscreenActivity.clearLockscreenState();
        this.activity.finish();
        String animationStr = AppChecks.getSettingsPrefs(this.activity.context).getString("lockscreen_unlockanimation",
                "default");
        // "fade" fades out and "none" turns off both transitions. Any other value, including the
        // "default" fallback, keeps the system animation for this finish.
        if (animationStr.equals("fade")) {
            this.activity.overridePendingTransition(0, AnimationIds.fadeOut);
        } else if (animationStr.equals("none")) {
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
