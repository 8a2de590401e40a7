/*
 * Adds or removes one app in the notification blacklist when its row is clicked, based on the
 * checkbox state after the click. It then refreshes the adapter so the rows reflect the change.
 */
package com.welveto.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.welveto.model.StringPair;

import java.util.List;

final class NotificationBlacklistClickListener implements android.view.View.OnClickListener {

    final BlackListAdapter adapter;
    private final CheckBox checkBox;
    private final StringPair appInfo;

    NotificationBlacklistClickListener(final BlackListAdapter adapter, final CheckBox checkBox,
            final StringPair appInfo) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        // if checked, add the package to the blacklist
        if (this.checkBox.isChecked()) {
            Context context = adapter.context;
            String packageName = appInfo.getSecond();
            List<String> blackList = AppSettings.getNotificationBlacklist(context);
            // Keeps the package from being listed twice.
            if (!blackList.contains(packageName)) {
                blackList.add(packageName);
            }
            // Rebuilds the setting as a colon-separated string and skips empty entries. For
            // example, ["a", "", "b"] becomes ":a:b" and then "a:b".
            String newList = "";
            for (String item : blackList) {
                if (!TextUtils.isEmpty(item)) {
                    newList += ":" + item;
                }
            }
            // Drops the colon that precedes the first item. If no item was appended, there is
            // nothing to strip.
            newList = newList.startsWith(":") ? newList.substring(1) : newList;
            AppSettings.setStringPreference(context, "notification_blacklist", newList);
        } else {
            // remove it from the blacklist
            AppSettings.removeFromBlacklist(adapter.context, appInfo.getSecond());
        }
        adapter.notifyDataSetChanged();
    }
}
