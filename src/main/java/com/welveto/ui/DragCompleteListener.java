/*
 * Callback that DragController hands to each drag shadow it creates.
 */
package com.welveto.ui;

public interface DragCompleteListener {
    void onDragComplete();
}
