package com.welveto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Copy of the dragged view in its own window over the dragging window. It moves along x only,
 * from where it was shown to the right edge of the screen; the last tenth is the hot zone.
 */
final class DragShadow extends ImageView {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int offsetX;
    private final int offsetY;
    private int startX;
    private DragCompleteListener callback;

    DragShadow(Context context, Bitmap bitmap, int offsetX, int offsetY, int width, int height) {
        super(context);
        // DragController recycles its bitmap right after show().
        setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        this.params.gravity = Gravity.LEFT | Gravity.TOP;
    }

    final void show(IBinder token, int x, int y) {
        this.params.token = token;
        this.params.x = x - this.offsetX;
        this.params.y = y - this.offsetY;
        this.startX = this.params.x;
        this.windowManager.addView(this, this.params);
    }

    final void moveTo(int rawX) {
        this.params.x = Math.max(this.startX, Math.min(rawX - this.offsetX, getEndX()));
        this.windowManager.updateViewLayout(this, this.params);
    }

    private int getEndX() {
        return getResources().getDisplayMetrics().widthPixels - this.params.width;
    }

    /**
     * How far the shadow has come, 0 at its start to 100 at the right edge.
     */
    final int getPosition() {
        return (this.params.x - this.startX) * 100 / Math.max(1, getEndX() - this.startX);
    }

    final boolean isInHotZone() {
        return getPosition() >= 90;
    }

    final void showHotZone() {
        setAlpha(0.5f);
    }

    final void setCallback(DragCompleteListener callback) {
        this.callback = callback;
    }

    final void hide() {
        this.windowManager.removeView(this);
        if (this.callback != null) {
            this.callback.onDragComplete();
        }
    }
}
