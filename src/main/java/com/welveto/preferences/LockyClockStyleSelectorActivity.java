/*
 * Clock style selector. onCreate loads the style ids, finds the page of the stored style and sets
 * up a pager whose pages are filled by fillPage. ClockStyleSelectClickListener stores
 * clockStyles[currentPage], so currentPage must match the page on screen.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.ArrayRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.ResourceLookup;

import java.util.Arrays;

/**
 * Pages through the clock styles; the select button stores the style of the page
 * (appearance_clockstyle).
 */
public final class LockyClockStyleSelectorActivity extends Activity {
	String[] clockStyles;
	int pageCount;
	int currentPage;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.clock_style_selector);
		this.clockStyles = getResources().getStringArray(ArrayRes.clockStyles);
		this.pageCount = this.clockStyles.length;
		// indexOf gives -1 when the stored style is not in the array, and max turns that into page
		// 0. For example, an unknown stored style opens on the first style.
		this.currentPage = Math.max(0, Arrays.asList(this.clockStyles).indexOf(AppSettings.getClockStyle(this)));
		final JazzyViewPager pager = (JazzyViewPager) findViewById(IdRes.clock_style_pager);
		final ClockStylePagerAdapter adapter = new ClockStylePagerAdapter(this);
		adapter.setJazzyPager(pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ClockStylePageChangeListener(this));
		// currentPage was already set above, so pressing select before any swipe stores the style
		// the pager opened on.
		pager.setCurrentItem(this.currentPage);
		findViewById(IdRes.clock_style_select).setOnClickListener(new ClockStyleSelectClickListener(this));
	}

	/** One page: the style's name and its preview. */
	void fillPage(final String style, final LinearLayout holder) {
		// The names array must run parallel to clockStyles, since the name is taken at the style's
		// index. The preview drawable is looked up as "appearance_" plus the style id.
		final String[] names = getResources().getStringArray(ArrayRes.clockStyleNames);
		((TextView) holder.findViewById(IdRes.clock_style_name)).setText(names[Arrays.asList(this.clockStyles).indexOf(style)]);
		((ImageView) holder.findViewById(IdRes.clock_style_preview))
				.setImageResource(ResourceLookup.getDrawableId(this, "appearance_" + style));
	}
}
