package com.dalratix.notifications.commons.widget;

/**
 * Holds the extra key of the word LoremActivity shows; the widget itself is not part of this version.
 */
public class WidgetProvider {
	public static final String EXTRA_WORD = "word";
}
