package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

/**
 * The three-page pager of one banner: page 1 holds the banner, a swipe to page 0 or 2 settles it
 * away.
 */
public class BannerViewPager extends JazzyViewPager {

	public BannerViewPager(final Context context) {
		super(context);
	}

	public BannerViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
