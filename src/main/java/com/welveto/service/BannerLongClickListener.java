/*
 * Toggles a banner's action panel on long press: a closed panel opens through showActionPanel when
 * the pro check passes, the notification has actions and actions are enabled in settings, and an
 * open panel is closed again through refreshBanner.
 */
package com.welveto.service;

import android.view.View;

import com.welveto.IdRes;
import com.welveto.model.BannerSlot;
import com.welveto.preferences.AppSettings;
import com.welveto.utils.AppChecks;
import com.welveto.utils.NotificationUtils;

final class BannerLongClickListener implements View.OnLongClickListener {
    final NotificationBannerManager owner;
    private final BannerSlot item;
    private final View view;

    BannerLongClickListener(NotificationBannerManager owner, BannerSlot item, View view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The panel state is read from the view captured at construction, not from the view passed
        // in, and returning true consumes the long press.
        if (AppChecks.isLockerPro(this.owner.context)
                && NotificationUtils.hasActions(this.item.getItem())
                && AppSettings.getNotificationActions(this.owner.context)
                && this.view.findViewById(IdRes.actionPanel).getVisibility() != View.VISIBLE) {
            NotificationBannerManager.showActionPanel(this.owner, this.item);
        } else if (this.view.findViewById(IdRes.actionPanel).getVisibility() == View.VISIBLE) {
            this.owner.refreshBanner(this.item);
        }
        return true;
    }
}
