/*
 * Supplies the pages of a card pager from the popup activity's entry list, inflating one card
 * layout per entry and handing it to the activity's bindCard to fill. Each created page is also
 * registered with the JazzyViewPager by position, so setPager must be called before the pager asks
 * for any item. Because getItemPosition always answers POSITION_NONE, every data-set change makes
 * the pager discard and rebuild its pages instead of keeping old ones.
 */
package com.welveto.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.LayoutRes;
import com.welveto.service.QueueEntry;

final class CardPagerAdapter extends PagerAdapter {
    private JazzyViewPager pager;
    final PopupActivity activity;

    CardPagerAdapter(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        RelativeLayout view = null;
        // A position at or past the end of the list yields no view, and the pager's stored object
        // for that position is cleared to null instead.
        if (this.activity.getEntries().size() > position) {
            view = (RelativeLayout) ((LayoutInflater) this.activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.card, null);
            this.activity.bindCard(view, (QueueEntry) this.activity.getEntries().get(position));
            this.pager.setObjectForPosition(view, position);
            ((ViewPager) container).addView(view);
        } else {
            this.pager.setObjectForPosition(null, position);
        }
        return view;
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        return this.activity.getEntries().size();
    }

    public final void setPager(JazzyViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the inflated card itself, so a reference
        // comparison is enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
