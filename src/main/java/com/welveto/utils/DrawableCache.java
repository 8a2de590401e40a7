package com.welveto.utils;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** App icons by package name; filled from background tasks, read on the UI thread. */
public final class DrawableCache {
	private final Map<String, Drawable> drawables = new HashMap<String, Drawable>();

	public synchronized Drawable get(final String packageName) {
		return this.drawables.get(packageName);
	}

	public synchronized void put(final String packageName, final Drawable drawable) {
		this.drawables.put(packageName, drawable);
	}
}
