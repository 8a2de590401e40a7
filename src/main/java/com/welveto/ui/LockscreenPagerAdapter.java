/*
 * Outer two-page pager of the lockscreen. Only position 1 gets a view: it inflates the lockscreen
 * page, adds it to the pager and stores its root, top and bottom layouts on the activity. It then
 * sets up the top layout, the inner pager and the bottom layout, in that order. Position 0 yields
 * null, so that page has no view of its own.
 */
package com.welveto.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welveto.DimenIds;
import com.welveto.IdRes;
import com.welveto.LayoutRes;

final class LockscreenPagerAdapter extends PagerAdapter {
    final LockscreenActivity activity;

    LockscreenPagerAdapter(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (position == 1) {
            view = this.activity.getLayoutInflater().inflate(LayoutRes.lockscreenPage, null);
            ((ViewPager) container).addView(view, 0);
            this.activity.rootLayout = (RelativeLayout) view.findViewById(IdRes.rootLayout);
            this.activity.topLayout = (RelativeLayout) view.findViewById(IdRes.topLayout);
            this.activity.bottomLayout = (RelativeLayout) view.findViewById(IdRes.bottomLayout);
            // The invisible bottom frame's height is set at runtime from bottomInvisHeight,
            // overriding the height in the layout.
            FrameLayout frameLayout = (FrameLayout) view.findViewById(IdRes.bottomInvisLayout);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(DimenIds.bottomInvisHeight);
            frameLayout.setLayoutParams(layoutParams);
            // The layout fields are assigned before these setup calls because the setup methods
            // and WidgetPageChangeListener read them from the activity.
            this.activity.setupTopLayout(this.activity.topLayout);
            this.activity.setupPager();
            this.activity.setupBottomLayout(this.activity.bottomLayout);
        }
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The cast needs the page root to be a RelativeLayout; page 0's null object casts without
        // error and matches no view.
        return view == ((RelativeLayout) object);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
