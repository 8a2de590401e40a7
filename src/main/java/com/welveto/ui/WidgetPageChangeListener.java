/*
 * Reacts to page selections in the lockscreen's inner pager, while scroll callbacks do nothing. On
 * each selection it shows or hides the hint image in the top layout. On landing on the widget page
 * it may show the widget panel dialog.
 */
package com.welveto.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welveto.IdRes;
import com.welveto.preferences.AppSettings;
import com.welveto.service.NotificationBannerManager;
import com.welveto.utils.AppChecks;

final class WidgetPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockscreenActivity activity;

    WidgetPageChangeListener(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // activity.topLayout is assigned when LockscreenPagerAdapter builds page 1, so a selection
        // arriving before then would find it null.
        ImageView hintImage = (ImageView) this.activity.topLayout.findViewById(IdRes.hintImage);
        // The hint shows only on the card list's page (1 with the shortcut panel, else 0) and
        // only while banners exist.
        if (((AppSettings.getLockscreenShortcutPanel(this.activity.context) && position == 1)
                || (!AppSettings.getLockscreenShortcutPanel(this.activity.context) && position == 0))
                && NotificationBannerManager.getBanners().size() > 0) {
            hintImage.setVisibility(View.VISIBLE);
        } else {
            hintImage.setVisibility(View.GONE);
        }
        // Position 2 always counts as the widget page, and so does position 1 with the panel off,
        // matching LockscreenFragmentAdapter. The dialog is skipped once
        // "widget_panel_dialog_shown" is true; this listener only reads that flag and never sets
        // it, so without it being set elsewhere the dialog would reappear on each such selection.
        if ((position == 2 || (!AppSettings.getLockscreenShortcutPanel(this.activity.context) && position == 1))
                && !AppChecks.getSettingsPrefs(this.activity.context).getBoolean("widget_panel_dialog_shown", false)) {
            LockscreenActivity.showWidgetPanelDialog(this.activity);
        }
    }
}
