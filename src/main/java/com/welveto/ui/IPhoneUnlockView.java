package com.welveto.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.DrawableRes;
import com.welveto.StringRes;

/**
 * "Slide to unlock" bar. The knob at the left is dragged as a DragShadow along the bar; let go in
 * the hot zone at the right end it unlocks, anywhere else the knob shows where it was let go and
 * springs back.
 */
public class IPhoneUnlockView extends SwipeToUnlockLayout implements DragSource, DropView {
    private final DragController dragController;
    private final ImageView knob;
    private final Rect knobRect = new Rect();
    private LockscreenDismissCallbackImpl unlockListener;

    public IPhoneUnlockView(Context context) {
        super(context);
        // Across the whole bottom area, so the hot zone is at the screen's right edge.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.knob = new ImageView(context);
        this.knob.setImageResource(DrawableRes.slider_knob);
        TextView label = new TextView(context);
        label.setText(StringRes.slide_to_unlock);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(this.knob.getDrawable().getIntrinsicHeight());
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
        addView(this.knob, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
        this.dragController = new DragController(context, null);
        this.dragController.addListener(this);
    }

    public final void setHapticFeedback(boolean hapticFeedback) {
        this.dragController.setVibrateOnStart(hapticFeedback);
    }

    public final void setUnlockListener(LockscreenDismissCallbackImpl listener) {
        this.unlockListener = listener;
    }

    /**
     * A down on the knob starts the drag; from then on the events come to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean dragging = this.dragController.onInterceptTouch(ev);
        this.knob.getHitRect(this.knobRect);
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && this.knobRect.contains((int) ev.getX(), (int) ev.getY())) {
            this.dragController.setWindowToken(getWindowToken());
            this.dragController.startDrag(this.knob, this, null);
            return this.dragController.isDragging();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.dragController.onTouchEvent(ev);
    }

    @Override
    public final void onDrop(int x, DragShadow shadow, Object dragData) {
        if (shadow.isInHotZone()) {
            if (this.unlockListener != null) {
                this.unlockListener.onUnlock();
            }
        } else {
            LayoutParams params = (LayoutParams) this.knob.getLayoutParams();
            params.x = Math.max(0, Math.min(x - this.knob.getWidth() / 2, getWidth() - this.knob.getWidth()));
            updateViewLayout(this.knob, params);
            new LayoutUpdateTimer(this, this.knob,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0)).start();
        }
    }
}
