package com.welveto.api;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welveto.service.NotificationCenter;
import com.welveto.utils.AppChecks;

import java.util.Date;

public class ApiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if(intent.getAction().equals("com.welveto.NOTIFICATION")) {
			/*
			 * Parcel data for the incoming message.
			 * 	> title:   Main display text.
			 *  > subtitle Sub/Secondary display text.
			 */
			final String title   = intent.getStringExtra("title");
			final String subtitle = intent.getStringExtra("subtitle");
			final int icon       = intent.getIntExtra("icon", 0);
			final String action  = intent.getStringExtra("action");
			final String pack = intent.getStringExtra("package");
			final String display = intent.getStringExtra("display");

			// If the API is disabled, only accept notifications sent by this package: the "sender"
			// pending intent names its creator, which the sender cannot choose
			if((AppChecks.getSettingsPrefs(context).getBoolean("notification_disableapi", false))) {
				final PendingIntent sender = intent.getParcelableExtra("sender");
				if(sender == null) {
					return;
				}
				if(!context.getPackageName().equals(sender.getTargetPackage())) {
					return;
				}
			}

			/*
			 * Check to make sure data is valid.
			 */
			if((title != null && !title.equals("")) && (subtitle != null && !subtitle.equals(""))) {
				/*
				 * Add a notification of API type.
				 */
				final ApiNotification notification = new ApiNotification();
				notification.setTitle(title);
				notification.setSubtitle(subtitle);
				notification.setTime(new Date().getTime());
				notification.setIcon(icon);
				notification.setPackageName(pack);
				notification.setAction(action);

				/*
				 * Check and see if custom display is needed
				 */
				if(!TextUtils.isEmpty(display)) {
					NotificationCenter.getInstance(context).postNotificationOfType(notification, display);
				} else {
					NotificationCenter.getInstance(context).postNotification(notification);
				}
			}
		}
		else if(intent.getAction().equals("com.welveto.ENABLE_SERVICE")) {
			final SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(context).edit();
			editor.putBoolean("settings_lockscreen_enable", true);
			editor.commit();
		}
		else if(intent.getAction().equals("com.welveto.DISABLE_SERVICE")) {
			final SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(context).edit();
			editor.putBoolean("settings_lockscreen_enable", false);
			editor.commit();
		}
	}

}
