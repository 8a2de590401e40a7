package com.welveto.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

/**
 * iOS 7-style clock: large thin time with the day and date under it, centred.
 */
public class IOS7ClockView extends GalaxyClockView {

    public IOS7ClockView(Context context) {
        super(context, Gravity.CENTER_HORIZONTAL, 72, Typeface.create("sans-serif-thin", Typeface.NORMAL), 18,
                "EEEE d MMMM");
    }
}
