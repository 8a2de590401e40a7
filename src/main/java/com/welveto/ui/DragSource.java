package com.welveto.ui;

/**
 * The view a drag starts from. DragController only stores it for the drop.
 */
interface DragSource {
}
