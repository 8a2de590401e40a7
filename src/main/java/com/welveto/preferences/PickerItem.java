package com.welveto.preferences;

import android.graphics.drawable.Drawable;

/**
 * The item label, icon and an integer index used to report the selection.
 */
public final class PickerItem {
    
    final AppPickerDialog dialog;
    public final CharSequence label;
    public final Drawable icon;
    public final int index;

    public PickerItem(final AppPickerDialog dialog, final CharSequence label, final Drawable icon, final int index) {
        this.dialog = dialog;
        this.label = label;
        this.icon = icon;
        this.index = index;
    }
}
