/*
 * Builds a horizontal digital clock row by inflating the digital_clock layout into itself, then
 * styling and filling its text views with the current hour, minutes and date, plus an AM/PM marker
 * when the device uses a 12-hour format. The constructor shows the first reading. It shows the
 * next-alarm line and its icon only when an alarm text exists and the lockscreen next-alarm
 * setting is on; otherwise both are GONE. Later readings come only from outside calls to
 * updateTime, which rewrites the same fields. The timer the view owns is cancelled and released
 * when the view leaves its window.
 */
package com.welveto.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.FontRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.device.AppIcons;
import com.welveto.preferences.AppSettings;
import com.welveto.utils.DateTimeUtils;
import com.welveto.utils.FontLoader;

import java.util.Date;
import java.util.Timer;

public class JBClockView extends LinearLayout {

  private TextView timeView;
  private TextView secondsView;
  private TextView dateView;
  /**
   * Holds the next-alarm text in the shown code, and carrierIcon is shown or hidden together with
   * it.
   */
  private TextView carrierView;
  private TextView amPmView;
  private Context context;
  private Timer clockTimer;
  private ImageView carrierIcon;

  public JBClockView(Context context) {
    this(context, null);
  }
  
  public JBClockView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors chain here, so inflation, styling and the first reading happen once
   * per instance.
   */
  public JBClockView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing true attaches the inflated children directly to this layout, which is why the
    // findViewById calls below can find them on this view.
    inflater.inflate(LayoutRes.digital_clock, this, true);
    Typeface timeFont = FontLoader.loadFontFromResource(context,
        FontRes.time_font);
    Typeface secondsFont = FontLoader.loadFontFromResource(context,
        FontRes.seconds_font);
    Typeface labelFont = FontLoader.loadFontFromResource(context,
        FontRes.label_font);
    timeView = (TextView) findViewById(IdRes.time_text);
    secondsView = (TextView) findViewById(IdRes.seconds_text);
    dateView = (TextView) findViewById(IdRes.date_text);
    carrierView = (TextView) findViewById(IdRes.carrier_text);
    carrierIcon = (ImageView) findViewById(IdRes.carrier_icon);
    amPmView = (TextView) findViewById(IdRes.am_pm_text);
    timeView.setTypeface(timeFont);
    secondsView.setTypeface(secondsFont);
    dateView.setAllCaps(true);
    dateView.setTypeface(labelFont);
    carrierView.setAllCaps(true);
    carrierView.setTypeface(labelFont);
    amPmView.setTypeface(labelFont);
    amPmView.setAllCaps(true);
    String nextAlarm = AppIcons.getNextAlarmText(context);
    // Both conditions must hold: an empty alarm text hides the line even when the setting is on,
    // and the setting being off hides it even when an alarm exists.
    if (!TextUtils.isEmpty(nextAlarm)
        && AppSettings.getLockscreenNextAlarm(context)) {
      carrierView.setVisibility(View.VISIBLE);
      carrierView.setText(nextAlarm);
      carrierIcon.setVisibility(View.VISIBLE);
    } else {
      carrierView.setVisibility(View.GONE);
      carrierIcon.setVisibility(View.GONE);
    }
    timeView.setText(DateTimeUtils.formatHour(context,
        new Date().getTime()));
    // The seconds view holds the minutes part, so whatever formatMinutes returns is shown after a
    // colon, next to the hour in timeView.
    secondsView.setText(":" + DateTimeUtils.formatMinutes(new Date().getTime()));
    dateView.setText(DateTimeUtils.formatCurrentDate(context));
    // With a 24-hour format the AM/PM view is never written here, so it keeps whatever text the
    // layout gives it.
    if (DateTimeUtils.usesAmPm(context)) {
      amPmView.setText(DateTimeUtils.formatAmPm(new Date().getTime()));
    }
    clockTimer = new Timer("DigitalClock");
  }

  /**
   * Repeats the constructor's text updates but leaves the alarm line alone, so a changed alarm or
   * setting shows only in a newly built view. It sets TextView text, so callers must be on the UI
   * thread.
   */
  public final void updateTime() {
    timeView.setText(DateTimeUtils.formatHour(context,
        new Date().getTime()));
    secondsView.setText(":" + DateTimeUtils.formatMinutes(new Date().getTime()));
    dateView.setText(DateTimeUtils.formatCurrentDate(context));
    if (DateTimeUtils.usesAmPm(context)) {
      amPmView.setText(DateTimeUtils.formatAmPm(new Date().getTime()));
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Nulling the field after cancel means a second detach skips this block instead of cancelling
    // again.
    if (clockTimer != null) {
      clockTimer.cancel();
      clockTimer.purge();
      clockTimer = null;
    }
  }

}
