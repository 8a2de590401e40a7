/*
 * Builds the toast view in code. A dark vertical panel holds a bold white title above a white
 * message, and the panel is set as the view of a long toast.
 */
package com.welveto.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A long toast with a bold title line above its message.
 */
public final class CustomToast {

	private CustomToast() {
	}

	public static void showCustomToast(final Context context, final String title, final String message) {
		// 12 dp turned into pixels. At density 2.0 this gives 24 px on every side.
		final int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// An ARGB value: a high alpha byte over dark grey, so the panel is almost opaque.
		layout.setBackgroundColor(0xE0303030);
		layout.setPadding(padding, padding, padding, padding);
		final TextView titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setText(title);
		layout.addView(titleView);
		final TextView messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setText(message);
		layout.addView(messageView);
		// A bare Toast with setView shows only this layout, with none of the default toast
		// styling.
		final Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
