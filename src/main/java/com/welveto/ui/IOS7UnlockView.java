package com.welveto.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveto.StringRes;

/**
 * The iOS 7 slider's "slide to unlock" label; the lockscreen animates the area around it. A
 * horizontal drag that comes into the last tenth of the way to the right end unlocks.
 */
public class IOS7UnlockView extends TextView {
    private float downX;
    private LockscreenCloseCallback unlockListener;

    public IOS7UnlockView(Context context) {
        super(context);
        setText(StringRes.slide_to_unlock);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setUnlockListener(LockscreenCloseCallback listener) {
        this.unlockListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && this.unlockListener != null
                && (ev.getX() - this.downX) * 100 / Math.max(1, getWidth() - this.downX) >= 90) {
            this.unlockListener.onUnlock();
        }
        return true;
    }
}
