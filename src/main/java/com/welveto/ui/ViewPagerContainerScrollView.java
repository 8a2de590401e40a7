package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll view of the cards page. Sideways drags stay with the pager around it: a
 * ScrollView claims a gesture only once it moves upright.
 */
public class ViewPagerContainerScrollView extends ScrollView {

    public ViewPagerContainerScrollView(Context context) {
        super(context);
    }

    public ViewPagerContainerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
