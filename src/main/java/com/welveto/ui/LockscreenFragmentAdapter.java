/*
 * Supplies the fragments for the lockscreen's inner pager, which has activity.pageMode pages. The
 * shortcut panel setting is read again on every getItem call, so the page order follows its
 * current value.
 */
package com.welveto.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welveto.preferences.AppSettings;

final class LockscreenFragmentAdapter extends FragmentPagerAdapter {
    final LockscreenActivity activity;

    LockscreenFragmentAdapter(LockscreenActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            // With the shortcut panel on, 0 is shortcutPanel and 1 the card list; with it
            // off, 0 is the card list and 1 widgetFragment.
            return !AppSettings.getLockscreenShortcutPanel(this.activity.context) ? this.activity.cardList
                    : this.activity.shortcutPanel;
        } else if (position == 2) {
            return this.activity.widgetFragment;
        } else {
            if (position == 1) {
                return !AppSettings.getLockscreenShortcutPanel(this.activity.context)
                        ? this.activity.widgetFragment
                        : this.activity.cardList;
            } else {
                // Positions other than 0, 1 and 2 yield no fragment.
                return null;
            }
        }
    }

    @Override
    public final int getCount() {
        // With the panel on and a pageMode of 2, only shortcutPanel and cardList are shown.
        return this.activity.pageMode;
    }
}
