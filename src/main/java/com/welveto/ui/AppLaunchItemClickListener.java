/*
 * Launches an app picked from the host's list. The host closes first. If the package has a launch
 * intent and a lockscreen instance exists, feedback is played. The launch is then wrapped in an
 * AppLaunchRunnable thread, which is set on the lockscreen before runBackground is called.
 */
package com.welveto.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welveto.model.StringPair;
import com.welveto.service.NotificationCenter;

final class AppLaunchItemClickListener implements AdapterView.OnItemClickListener {
    final AppLaunchActivity host;

    AppLaunchItemClickListener(AppLaunchActivity host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int appPosition, long id) {
        // The list closes first; the clicked position indexes apps directly.
        this.host.close();
        // The pair's second string holds the package name that is passed to the package manager.
        String packageName = ((StringPair) this.host.apps.get(appPosition)).getSecond();
        Intent intent = this.host.packageManager.getLaunchIntentForPackage(packageName);
        // With no launch intent or no lockscreen instance, the click does nothing beyond closing
        // the host.
        if (intent != null && LockscreenActivity.getInstance() != null) {
            NotificationCenter.getInstance(this.host.context).getAlertNotifier().showFeedback(3);
            // The runnable gets the lockscreen's application context rather than the host's
            // context.
            Context runnableContext = LockscreenActivity.getInstance().getApplicationContext();
            // The app is launched once the lockscreen has been unlocked
            LockscreenActivity.getInstance()
                    .setThread(new Thread(new AppLaunchRunnable(this, runnableContext, intent)));
            LockscreenActivity.getInstance().runBackground();
        }
    }
}
