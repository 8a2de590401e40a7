/*
 * Builds a three-page pager in which only the middle page, position 1, holds a banner view. The
 * banner is inflated and then styled and filled by the owning renderer through applyLayout,
 * bindContent and bindHeader, in that order. The other two positions register null with the Jazzy
 * pager and return null. setPager has to be called before any page is created, and setItem before
 * the middle page is created, because instantiateItem reads both.
 */
package com.welveto.service;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.LayoutRes;
import com.welveto.model.BannerSlot;

public final class NotificationPagerAdapter extends PagerAdapter {

    /**
     * Supplies the Context used for inflation and the three binding steps that style and fill the
     * banner.
     */
    final NotificationRenderer owner;
    /**
     * This one flag is passed both as applyLayout's lockscreen argument and as bindContent's big
     * argument, so it switches both behaviours together.
     */
    private boolean compact = false;
    private JazzyViewPager pager;
    private BannerSlot item;

    public NotificationPagerAdapter(NotificationRenderer renderer) {
        super();
        owner = renderer;
    }

    @Override
    public final Object instantiateItem(View collection, int position) {

        View bg = null;

        if (position == 1) {
            LayoutInflater inflater = (LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bg = inflater.inflate(LayoutRes.notificationBanner, null);

            owner.applyLayout(bg, item.getItem(), compact);
            owner.bindContent(bg, item.getItem(), item.getCount(), compact);
            owner.bindHeader(bg, item);

            ((ViewPager) collection).addView(bg, 0);
            // The view is registered with the Jazzy pager under its position. Blank positions
            // register null instead.
            pager.setObjectForPosition(bg, position);
        } else {
            pager.setObjectForPosition(null, position);
        }

        return bg;
    }

    public final void setPager(JazzyViewPager jazzy) {
        pager = jazzy;
    }

    public final void setItem(BannerSlot banner) {
        item = banner;
    }

    public final void setCompact(boolean comp) {
        compact = comp;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check is enough here, because instantiateItem returns the view itself as the
        // page key.
        return (view == object);
    }

    @Override
    public final int getCount() {
        // Three pages; only the center one holds the banner, the others stay blank

        return 3;
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }
}
