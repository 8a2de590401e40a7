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
 * Galaxy-style clock: bold time with the date under it, both at the left. The other text clocks
 * differ only in layout and fonts.
 */
public class GalaxyClockView extends LinearLayout {
    private final TextView timeView;
    private final TextView dateView;
    private final String datePattern;

    public GalaxyClockView(Context context) {
        this(context, Gravity.LEFT, 56, Typeface.DEFAULT_BOLD, 16, "EEE, d MMMM");
    }

    protected GalaxyClockView(Context context, int gravity, float timeSize, Typeface timeFace, float dateSize,
            String datePattern) {
        super(context);
        this.datePattern = datePattern;
        setOrientation(VERTICAL);
        setGravity(gravity);
        this.timeView = new TextView(context);
        this.timeView.setTextColor(Color.WHITE);
        this.timeView.setTextSize(timeSize);
        this.timeView.setTypeface(timeFace);
        this.dateView = new TextView(context);
        this.dateView.setTextColor(Color.WHITE);
        this.dateView.setTextSize(dateSize);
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
        this.dateView.setText(DateFormat.format(this.datePattern, now));
    }
}
