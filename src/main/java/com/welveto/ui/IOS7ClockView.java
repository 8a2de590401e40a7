package com.welveto.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * iOS 7-style clock: large thin time with the day and date under it, centred.
 */
public class IOS7ClockView extends LinearLayout {
    private final TextView timeView;
    private final TextView dateView;

    public IOS7ClockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.timeView = new TextView(context);
        this.timeView.setTextColor(Color.WHITE);
        this.timeView.setTextSize(72);
        this.timeView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        this.dateView = new TextView(context);
        this.dateView.setTextColor(Color.WHITE);
        this.dateView.setTextSize(18);
        addView(this.timeView);
        addView(this.dateView);
        updateTime();
    }

    /**
     * Touches views, so it runs on the UI thread.
     */
    public final void updateTime() {
        Date now = new Date();
        this.timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
        this.dateView.setText(DateFormat.format("EEEE d MMMM", now));
    }
}
