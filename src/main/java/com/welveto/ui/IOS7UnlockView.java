package com.welveto.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveto.StringRes;

/**
 * The iOS 7 slider's "slide to unlock" label; the lockscreen animates the area around it.
 */
public class IOS7UnlockView extends TextView {

    public IOS7UnlockView(Context context) {
        super(context);
        setText(StringRes.slide_to_unlock);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
