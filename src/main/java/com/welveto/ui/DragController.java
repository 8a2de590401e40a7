/*
 * Tracks one drag at a time: a snapshot of a view moves across the screen, and the drop is
 * delivered to registered DropView listeners. The host feeds touches to onInterceptTouch, which
 * records the down point and screen size and ends any drag on up or cancel, and to onTouchEvent,
 * which while dragging moves the shadow horizontally and hit-tests the listeners. startDrag places
 * its shadow at the last recorded down point, so an ACTION_DOWN must have been seen first. The
 * tmpLocation array is shared scratch space that carries coordinates from hit-testing to drop
 * delivery.
 */
package com.welveto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public final class DragController {
    public static int MODE_DRAG = 1;
    public static int MODE_NONE = 0;
    private boolean vibrateOnStart;
    private Context context;
    /**
     * Copy of the last hit location, used as the drop x when the pointer leaves a listener it was
     * over.
     */
    private int[] dropLocation = new int[2];
    private DisplayMetrics metrics = new DisplayMetrics();
    private ArrayList listeners = new ArrayList();
    private Vibrator vibrator;
    private float offsetX;
    private float offsetY;
    private DragShadow dragImage;
    boolean dragging;
    private float downX;
    private float downY;
    /**
     * Listener that was under the pointer on the previous move; onInterceptTouch clears it on each
     * ACTION_DOWN.
     */
    private DropView hoverView;
    private Rect hitRect = new Rect();
    private final int[] tmpLocation = new int[2];
    private DragCompleteListener callback;
    /**
     * Copied from the shadow after every move; it picks finishDrop's branch and decides whether
     * leaving a listener drops or highlights.
     */
    private boolean inHotZone;
    private DropTarget dropTarget;
    private DragSource dropHandler;
    private View focusRoot;
    private IBinder windowToken;
    private View dragView;
    private Object dragData;

    public DragController(Context context, DragCompleteListener callback) {
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.callback = callback;
        this.inHotZone = false;
    }

    /**
     * Forces n into 0 to max-1: with max 1080, -5 becomes 0 and 1080 becomes 1079. With max 0, as
     * before any ACTION_DOWN has filled the metrics, a negative n becomes 0 and any other value
     * -1.
     */
    private static int clamp(int n, int max) {
        if (n < 0) {
            n = 0;
        } else if (n >= max) {
            n = max - 1;
        }
        return n;
    }

    /**
     * Acts only while a drag is active: the source view is shown again and the shadow is hidden
     * and released, so getDragProgress returns 0 afterward. dragData and dropHandler keep their
     * values.
     */
    private void cancelDrag() {
        if (this.dragging) {
            this.dragging = false;
            if (this.dragView != null) {
                this.dragView.setVisibility(View.VISIBLE);
            }
            if (this.dropTarget != null) {
                DropTarget target = this.dropTarget;
            }
            if (this.dragImage != null) {
                this.dragImage.hide();
                this.dragImage = null;
            }
        }
    }

    /**
     * Delivers the drop to the first registered listener, passing the x held in tmpLocation
     * together with the shadow and the drag data. In the hot zone it returns false after the call;
     * otherwise it returns true when that listener is non-null. At least one listener must be
     * registered, since get(0) on an empty list throws.
     */
    private boolean finishDrop() {
        int[] tmpCoords = this.tmpLocation;
        if (this.inHotZone) {
            DropView hotView = (DropView) this.listeners.get(0);
            hotView.onDrop(tmpCoords[0], this.dragImage, this.dragData);
        } else {
            DropView target = (DropView) this.listeners.get(0);
            if (target != null) {
                target.onDrop(tmpCoords[0], this.dragImage, this.dragData);
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots v through its drawing cache, shows the snapshot as a DragShadow and marks the drag
     * as active; the source view is hidden shortly afterward.
     */
    public final void startDrag(View v, DragSource source, Object dragInfo) {
        this.dragView = v;
        // Focus and pressed state are cleared, and caching is forced on with a background of 0,
        // before the cache is built.
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A non-zero old background means any existing cache was drawn over that colour, so it is
        // discarded and rebuilt.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap bitmap;
        // When no cache bitmap can be produced, the method returns without starting a drag.
        if (cacheBitmap == null) {
            bitmap = null;
        } else {
            // The cache is copied before destroyDrawingCache releases it, and the view's caching
            // settings are then put back.
            bitmap = Bitmap.createBitmap(cacheBitmap);
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
        }
        if (bitmap != null) {
            int[] location = this.tmpLocation;
            v.getLocationOnScreen(location);
            int screenX = location[0];
            int screenY = location[1];
            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();
            if (this.dropTarget != null) {
                DropTarget target = this.dropTarget;
            }
            // The offsets are the touch point relative to the view's top-left corner: a press at
            // (300, 500) on a view at (100, 450) gives (200, 50).
            int shadowX = ((int) this.downX) - screenX;
            int shadowY = ((int) this.downY) - screenY;
            this.offsetX = this.downX - ((float) screenX);
            this.offsetY = this.downY - ((float) screenY);
            this.dragging = true;
            this.dropHandler = source;
            this.dragData = dragInfo;
            DragShadow dragShadow = new DragShadow(this.context, bitmap, shadowX, shadowY, bmWidth, bmHeight);
            this.dragImage = dragShadow;
            // The shadow is shown at the recorded down point, which comes from the latest
            // ACTION_DOWN.
            dragShadow.show(this.windowToken, (int) this.downX, (int) this.downY);
            if (this.vibrateOnStart) {
                this.vibrator.vibrate(20);
            }
            dragShadow.setCallback(this.callback);
            // The source view is hidden 50 ms later, and only if the drag is still active by then.
            new HideViewTimer(this, v).start();
            bitmap.recycle();
        }
    }

    public final void addListener(DropView listener) {
        this.listeners.add(listener);
    }

    public final void setVibrateOnStart(boolean vibrateOnStart) {
        this.vibrateOnStart = vibrateOnStart;
    }

    /**
     * The window the shadow is shown over; set it before startDrag.
     */
    public final void setWindowToken(IBinder windowToken) {
        this.windowToken = windowToken;
    }

    public final boolean isDragging() {
        return this.dragging;
    }

    /**
     * Display metrics are refreshed only on ACTION_DOWN, so both touch methods clamp against the
     * screen size as of the last press. The return value is dragging, so the host intercepts the
     * rest of a gesture only after startDrag has run.
     */
    public final boolean onInterceptTouch(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.metrics);
        }
        // Raw coordinates outside the display, such as -3, are pulled to the nearest edge.
        int x = clamp((int) ev.getRawX(), this.metrics.widthPixels);
        int y = clamp((int) ev.getRawY(), this.metrics.heightPixels);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (float) x;
                this.downY = (float) y;
                this.hoverView = null;
                break;
            // An up or cancel seen here also ends the drag, delivering it to the first listener
            // before resetting.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    finishDrop();
                }
                cancelDrag();
                break;
        }
        return this.dragging;
    }

    public final boolean dispatchMove(View v, int direction) {
        return this.focusRoot != null && this.focusRoot.dispatchUnhandledMove(v, direction);
    }

    public final int getDragProgress() {
        return this.dragImage != null ? this.dragImage.getPosition() : 0;
    }

    /**
     * Returns false when no drag is active, so the event is left for other handling; while
     * dragging, every event is consumed.
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean finished = true;
        if (this.dragging) {
            int action = ev.getAction();
            int x = clamp((int) ev.getRawX(), this.metrics.widthPixels);
            int y = clamp((int) ev.getRawY(), this.metrics.heightPixels);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (float) x;
                    this.downY = (float) y;
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.dragging) {
                        finishDrop();
                    }
                    cancelDrag();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the raw x moves the shadow, and the hot-zone state is read back from
                    // the shadow right after the move.
                    int rawX = (int) ev.getRawX();
                    ev.getRawY();
                    this.dragImage.moveTo(rawX);
                    this.inHotZone = this.dragImage.isInHotZone();
                    int[] xy = this.tmpLocation;
                    if (xy[0] != 40) {
                        this.dropLocation[0] = xy[0];
                        this.dropLocation[1] = xy[1];
                    }
                    Rect frame = this.hitRect;
                    ArrayList clist = this.listeners;
                    DropView target = null;
                    // Listeners are checked from the last added to the first, so a later listener
                    // wins where hit rectangles overlap. Each parent-relative hit rect is shifted
                    // to screen coordinates: with a screen x of 110 and getLeft 10, it moves right
                    // by 100.
                    for (int index = clist.size() - 1; index >= 0; index--) {
                        DropView candidate = (DropView) clist.get(index);
                        candidate.getHitRect(frame);
                        candidate.getLocationOnScreen(xy);
                        frame.offset(xy[0] - candidate.getLeft(), xy[1] - candidate.getTop());
                        if (frame.contains(x, y)) {
                            // On a hit, tmpLocation is overwritten with the touch point relative
                            // to that listener, and this x is what finishDrop passes on.
                            xy[0] = x - xy[0];
                            xy[1] = y - xy[1];
                            target = candidate;
                            break;
                        }
                    }
                    // When the pointer has just left a listener and the shadow is outside the hot
                    // zone, the drop goes to that listener at the saved location and the drag ends
                    // at once. With a previous hover inside the hot zone, the shadow shows its
                    // hot-zone state and vibrates if enabled.
                    if (target == null) {
                        if (this.hoverView == null || this.inHotZone) {
                            if (this.hoverView != null && this.inHotZone) {
                                this.dragImage.showHotZone();
                                if (this.vibrateOnStart) {
                                    this.vibrator.vibrate(20);
                                }
                            }
                        } else {
                            DropView dropView = this.hoverView;
                            int dropX = this.dropLocation[0];
                            dropView.onDrop(dropX, this.dragImage, this.dragData);
                            cancelDrag();
                        }
                    }
                    // The listener under the pointer, or null, is kept for comparison on the next
                    // move.
                    this.hoverView = target;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelDrag();
                    break;
            }
        } else {
            finished = false;
        }
        return finished;
    }
}
