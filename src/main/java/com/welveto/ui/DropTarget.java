/*
 * An empty marker interface; DragController keeps a reference of this type.
 */
package com.welveto.ui;

interface DropTarget {
}
