/*
 * Writes a list row's checkbox state into that app's stored monitor settings as the enabled flag,
 * then redraws the list.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.CheckBox;

import com.welveto.model.NotificationSettings;
import com.welveto.model.StringPair;
import com.welveto.utils.MonitorStore;

final class AppCheckChangeListener implements View.OnClickListener {
    private final StringPair info;
    private final CheckBox checkBox;
    final AppListAdapter adapter;

    AppCheckChangeListener(AppListAdapter adapter, StringPair info, CheckBox checkBox) {
        this.adapter = adapter;
        this.info = info;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // The settings are reloaded on every click rather than cached, so other stored fields such
        // as the group are saved back unchanged.
        NotificationSettings appNotSettings = MonitorStore.loadMonitor(this.adapter.context,
                this.info.getSecond());
        if (this.checkBox.isChecked()) {
            appNotSettings.setEnabled(true);
        } else {
            appNotSettings.setEnabled(false);
        }
        MonitorStore.saveMonitor(this.adapter.context, this.info.getSecond(), appNotSettings);
        // The redraw lets getView show or hide the group label to match the new flag.
        this.adapter.notifyDataSetChanged();
    }
}
