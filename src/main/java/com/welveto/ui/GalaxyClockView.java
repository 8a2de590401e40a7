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
 * Galaxy-style clock: bold time with the date under it, both at the left.
 */
public class GalaxyClockView extends LinearLayout {
    private final TextView timeView;
    private final TextView dateView;

    public GalaxyClockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        this.timeView = new TextView(context);
        this.timeView.setTextColor(Color.WHITE);
        this.timeView.setTextSize(56);
        this.timeView.setTypeface(Typeface.DEFAULT_BOLD);
        this.dateView = new TextView(context);
        this.dateView.setTextColor(Color.WHITE);
        this.dateView.setTextSize(16);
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
        this.dateView.setText(DateFormat.format("EEE, d MMMM", now));
    }
}
