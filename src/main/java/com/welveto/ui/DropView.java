package com.welveto.ui;

import android.graphics.Rect;

/**
 * A view that takes drops from DragController. The last four methods are View's own.
 */
interface DropView {
    void onDrop(int x, DragShadow shadow, Object dragData);

    void getHitRect(Rect outRect);

    void getLocationOnScreen(int[] location);

    int getLeft();

    int getTop();
}
