package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The banner's message text. Emoji arrive as ordinary characters and are drawn by the system font.
 */
public class EmojiTextView extends TextView {

	public EmojiTextView(final Context context) {
		super(context);
	}

	public EmojiTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(final String text) {
		setText(text);
	}
}
