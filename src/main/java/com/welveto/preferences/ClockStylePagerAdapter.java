/*
 * Supplies the clock style pages of a JazzyViewPager. The page count comes from the activity's
 * pageCount. Each page is inflated from the clock style layout and filled by the activity with the
 * entry of clockStyles at its position. Each created page is also registered with the
 * JazzyViewPager under that position, so setJazzyPager must run before the pager creates any page.
 */
package com.welveto.preferences;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.LayoutRes;

final class ClockStylePagerAdapter extends android.support.v4.view.PagerAdapter {
    
    final LockyClockStyleSelectorActivity activity;

    private JazzyViewPager jazzyPager;

    ClockStylePagerAdapter(final LockyClockStyleSelectorActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Must be called before any page is created, since instantiateItem uses jazzyPager.
     */
    public void setJazzyPager(JazzyViewPager v) {
        this.jazzyPager = v;
    }

    @Override
    public int getCount() {
        // pageCount must not exceed the length of clockStyles, because instantiateItem indexes
        // that array by position.
        return this.activity.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The object instantiateItem returns for a page is the page view itself.
        return view == obj;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so it destroys and re-creates all of them.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        // inflate the page and set it up with the clock style at this position
        LinearLayout holder = (LinearLayout) this.activity.getLayoutInflater().inflate(
                LayoutRes.clockStylePage, null);
        this.activity.fillPage(this.activity.clockStyles[position], holder);
        this.jazzyPager.setObjectForPosition(holder, position);
        ((ViewPager) collection).addView(holder);
        return holder;
    }
    
}
