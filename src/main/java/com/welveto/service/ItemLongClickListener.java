/*
 * On long press, blacklists the card's notification and dismisses the current card, returning true
 * so the long press is consumed.
 */
package com.welveto.service;

import android.view.View;

import com.welveto.model.BannerSlot;

final class ItemLongClickListener implements View.OnLongClickListener {
    final BannerNotifier owner;
    private final BannerSlot item;

    ItemLongClickListener(BannerNotifier owner, BannerSlot item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        NotificationCenter.getInstance(this.owner.context).getBlacklist().add(this.item.getItem());
        this.owner.dismissCurrent();
        return true;
    }
}
