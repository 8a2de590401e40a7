package com.welveto.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app picked in the shortcut panel; LockscreenActivity runs it once it is gone.
 */
final class AppLaunchRunnable implements Runnable {
    final AppLaunchItemClickListener listener;
    private final Context context;
    private final Intent intent;

    AppLaunchRunnable(AppLaunchItemClickListener listener, Context context, Intent intent) {
        this.listener = listener;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(this.intent);
    }
}
