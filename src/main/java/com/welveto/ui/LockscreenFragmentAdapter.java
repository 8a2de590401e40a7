package com.welveto.ui;

import android.support.v4.app.Fragment;

import com.welveto.preferences.AppSettings;

final class LockscreenFragmentAdapter extends android.support.v4.app.q {
    final LockscreenActivity activity;

    LockscreenFragmentAdapter(LockscreenActivity activity, android.support.v4.app.l fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment a(int i) {
        if (i == 0) {
            // With the shortcut panel on, 0 is appWidgetPanel and 1 the panel manager; with it
            // off, 0 is the panel manager and 1 widgetFragment.
            return !AppSettings.getLockscreenShortcutPanel(this.activity.context) ? this.activity.panelManager
                    : this.activity.appWidgetPanel;
        } else if (i == 2) {
            return this.activity.widgetFragment;
        } else {
            if (i == 1) {
                return !AppSettings.getLockscreenShortcutPanel(this.activity.context)
                        ? this.activity.widgetFragment
                        : this.activity.panelManager;
            } else {
                // Positions outside 0..2 give null.
                return null;
            }
        }
    }

    @Override
    public final int b() {
        return this.activity.pageMode;
    }
}
