/*
 * Stand-in for GlowPadView (the Jelly Bean glow-pad unlock ring; not served by any registry);
 * see README. A plain view: a handle in the middle and the targets of a typed array on a ring
 * (target i at angle 2*pi*i/n, counter-clockwise from the right). Dragging the handle out past
 * half the radius and letting go triggers the target in that direction, if it has a drawable.
 */
package com.fima.glowpadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

public class GlowPadView extends View {
    private int[] targets = new int[0];
    private Drawable handle;
    private OnTriggerListener listener;
    private boolean vibrate;
    private float downX;
    private float downY;

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] attr = {android.R.attr.src};
        TypedArray a = context.obtainStyledAttributes(attrs, attr);
        handle = a.getDrawable(0);
        a.recycle();
    }

    public void setTargetResources(int resourceId) {
        TypedArray array = getResources().obtainTypedArray(resourceId);
        targets = new int[array.length()];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        invalidate();
    }

    public int getResourceIdForTarget(int index) {
        return index >= 0 && index < targets.length ? targets[index] : 0;
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    public void setHapticFeedback(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setHandleResource(int resourceId) {
        handle = getResources().getDrawable(resourceId);
        invalidate();
    }

    /** The library's dotted background; the stand-in draws none. */
    public void setPointCloudVisible(boolean visible) {
    }

    /** The library's wave that invites a drag; the stand-in only redraws. */
    public void startWaveAnimation() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (vibrate) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
            listener.onGrabbed(this, OnTriggerListener.CENTER_HANDLE);
            listener.onGrabbedStateChange(this, OnTriggerListener.CENTER_HANDLE);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = downY - event.getY();
            if (targets.length > 0 && Math.hypot(dx, dy) > radius() / 2) {
                double angle = (Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI);
                int target = (int) Math.round(angle / (2 * Math.PI / targets.length)) % targets.length;
                if (targets[target] != 0) {
                    listener.onTrigger(this, target);
                }
            }
            listener.onReleased(this, OnTriggerListener.CENTER_HANDLE);
            listener.onGrabbedStateChange(this, OnTriggerListener.NO_HANDLE);
            listener.onFinishFinalAnimation();
        }
        return true;
    }

    private float radius() {
        return Math.max(1, Math.min(getWidth(), getHeight()) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int size = (int) radius() / 4;
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != 0) {
                double angle = 2 * Math.PI * i / targets.length;
                int x = cx + (int) (Math.cos(angle) * radius() * 3 / 4);
                int y = cy - (int) (Math.sin(angle) * radius() * 3 / 4);
                draw(canvas, getResources().getDrawable(targets[i]), x, y, size);
            }
        }
        if (handle != null) {
            draw(canvas, handle, cx, cy, size);
        }
    }

    private static void draw(Canvas canvas, Drawable d, int x, int y, int size) {
        d.setBounds(x - size, y - size, x + size, y + size);
        d.draw(canvas);
    }
}
