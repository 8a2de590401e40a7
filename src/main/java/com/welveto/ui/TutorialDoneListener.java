/*
 * Closes the tutorial when its done control is tapped and, when AppChecks.isLockerProOrIlock is
 * true for the activity, starts LockscreenActivity. finish runs first, and the finishing activity
 * is then used as the context for that start.
 */
package com.welveto.ui;

import android.content.Intent;
import android.view.View;

import com.welveto.utils.AppChecks;

final class TutorialDoneListener implements View.OnClickListener {
    final TutorialActivity activity;

    TutorialDoneListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
        if (AppChecks.isLockerProOrIlock(this.activity)) {
            this.activity.startActivity(new Intent(this.activity, LockscreenActivity.class));
        }
    }
}
