package com.welveto.preferences;

/**
 * Selection callback for the picker dialog
 *
 */
public interface ItemSelectionListener {
    /**
     * index is the value given to addItem for the chosen item.
     */
    void onItemSelected(int index);
}
