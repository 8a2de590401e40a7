package com.welveto.utils;

import android.content.Context;

import com.welveto.model.BaseNotification;

import java.util.Locale;

/**
 * Per-app keywords: the monitor's keywords hold words separated by commas. A notification whose
 * title or text contains one of them (any case) is not shown.
 */
public final class KeywordMatcher {

	private KeywordMatcher() {
	}

	public static boolean matchesNotificationKeywords(final Context context, final BaseNotification notification) {
		final String note = MonitorStore.getMonitorFor(context, notification).getKeywords();
		if (note == null) {
			return false;
		}
		final String text = (notification.getTitle() + "\n" + notification.getSubtitle()).toLowerCase(Locale.getDefault());
		for (String keyword : note.split(",")) {
			final String word = keyword.trim().toLowerCase(Locale.getDefault());
			if (word.length() > 0 && text.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
