/*
 * Receives the color chosen in the dialog that ColorPickClickListener opens and saves it as the
 * package's accent color. Cancelling changes nothing.
 */
package com.welveto.preferences;

import com.welveto.model.NotificationSettings;
import com.welveto.utils.MonitorStore;

import yuku.ambilwarna.AmbilWarnaDialog;

final class ColorPickCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final ColorPickClickListener parent;

    ColorPickCallback(ColorPickClickListener parent){
        this.parent = parent;
    }

    public final void onCancel(AmbilWarnaDialog dialog){
    }
    public final void onOk(AmbilWarnaDialog dialog, int color){
        NotificationSettings settings = MonitorStore.loadMonitor(parent.activity.context, parent.activity.monitoredPackage);
        settings.setAccentColor(color);
        MonitorStore.saveMonitor(parent.activity.context, parent.activity.monitoredPackage, settings);
        // Also updates the listener's captured settings, so the next click opens the dialog at
        // this color rather than the one read at construction.
        parent.settings.setAccentColor(color);
    }
}
