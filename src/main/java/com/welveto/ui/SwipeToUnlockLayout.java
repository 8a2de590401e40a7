package com.welveto.ui;

import android.content.Context;
import android.widget.AbsoluteLayout;

/**
 * Layout of the slide-to-unlock bar: children sit at x/y positions, so the knob can be moved
 * (LayoutUpdateTimer).
 */
class SwipeToUnlockLayout extends AbsoluteLayout {

    SwipeToUnlockLayout(Context context) {
        super(context);
    }
}
