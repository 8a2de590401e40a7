/*
 * Backs the picker dialog's list with PickerItem objects kept in insertion order. Rows are
 * inflated through the owning AppPickerDialog's inflater and reused when the list passes a
 * recycled view. Each row's id is the item's own index rather than its list position, and that
 * index is what the selection path reports back.
 */
package com.welveto.preferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;

import java.util.ArrayList;

/**
 * List adapter for the items of the picker dialog.
 * 
 */
public final class PickerAdapter extends BaseAdapter {
    
    final AppPickerDialog dialog;
    private ArrayList items = new ArrayList();

    public PickerAdapter(final AppPickerDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Add the item to the adapter.
     * 
     * @param item
     */
    public void addItem(final PickerItem item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        PickerItem item = (PickerItem) getItem(position);
        // For example, an item added with index 7 at position 0 reports id 7.
        return item.index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickerItem item = (PickerItem) getItem(position);
        // Reuses the recycled row when one is given, so only a missing row is inflated.
        if (convertView == null) {
            convertView = dialog.inflater.inflate(LayoutRes.pickerItem, null);
        }
        TextView name = (TextView) convertView.findViewById(IdRes.pickerItemLabel);
        ImageView icon = (ImageView) convertView.findViewById(IdRes.pickerItemIcon);
        name.setText(item.label);
        icon.setImageDrawable(item.icon);
        return convertView;
    }
}
