/*
 * Receives notification events through the accessibility framework. When the app is licensed, each
 * event becomes a SystemNotification that is posted to NotificationCenter. On platforms older than
 * Ice Cream Sandwich the event filter is set in code when the service connects, and a toast then
 * confirms the connection.
 */
package com.welveto.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.welveto.StringRes;
import com.welveto.model.SystemNotification;
import com.welveto.utils.CustomToast;
import com.welveto.utils.LicenseChecker;
import com.welveto.utils.NotificationUtils;

public class NotificationAccessibilityService extends AccessibilityService {

    protected Context context;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // context is reset to the service itself on every event, replacing the application context
        // set in onCreate.
        context = this;

        if (LicenseChecker.isLicensed(context)) {
            SystemNotification sysNo = NotificationUtils
                    .buildNotification(context, event, null);
            NotificationCenter.getInstance(context).postNotification(sysNo);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onServiceConnected() {
        // Only older platforms get this filter: notification-state events only, generic feedback,
        // and a timeout of 0, so events are delivered without waiting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();
            info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
            info.notificationTimeout = 0;
            info.flags = AccessibilityServiceInfo.DEFAULT;
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
            setServiceInfo(info);
        }

        CustomToast.showCustomToast(context, context.getString(StringRes.accessibilityConnectedTitle),
                context.getString(StringRes.accessibilityConnectedMessage));
    }
}
