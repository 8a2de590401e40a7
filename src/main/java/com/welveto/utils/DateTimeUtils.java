package com.welveto.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.welveto.preferences.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time and date texts of the clocks, the banners and the quiet-hours summaries. The hour follows
 * lockscreen_timeformat (its part before ':'), or the system 12/24-hour choice when it is empty.
 */
public final class DateTimeUtils {

	private DateTimeUtils() {
	}

	private static String hourPattern(final Context context) {
		final String format = AppSettings.getLockscreenTimeFormat(context);
		if (TextUtils.isEmpty(format)) {
			return DateFormat.is24HourFormat(context) ? "H" : "h";
		}
		final int colon = format.indexOf(':');
		return colon > 0 ? format.substring(0, colon) : format;
	}

	public static String formatHour(final Context context, final long millis) {
		return new SimpleDateFormat(hourPattern(context)).format(new Date(millis));
	}

	public static String formatMinutes(final long millis) {
		return new SimpleDateFormat("mm").format(new Date(millis));
	}

	public static boolean usesAmPm(final Context context) {
		final String pattern = hourPattern(context);
		return pattern.indexOf('h') >= 0 || pattern.indexOf('K') >= 0;
	}

	public static String formatAmPm(final long millis) {
		return new SimpleDateFormat("a").format(new Date(millis));
	}

	public static String formatCurrentDate(final Context context) {
		return DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
	}

	/** The notification's time on a banner, in the system's time format. */
	public static String formatDateWithPattern(final Context context, final long millis) {
		return DateFormat.getTimeFormat(context).format(new Date(millis));
	}

	/** "H:M" as stored by the quiet-hours pickers, shown as "h:mm AM/PM". */
	public static String convert24To12(final String time) {
		try {
			return new SimpleDateFormat("h:mm a").format(new SimpleDateFormat("H:m").parse(time));
		} catch (ParseException e) {
			return time;
		}
	}
}
