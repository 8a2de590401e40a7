/*
 * Saves the color picked in the dialog that TextColorPickClickListener opens under the app-wide
 * key "notification_textcolor". Cancelling leaves the key unchanged.
 */
package com.welveto.preferences;

import android.content.SharedPreferences;

import com.welveto.utils.AppChecks;

import yuku.ambilwarna.AmbilWarnaDialog;

final class TextColorPickCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final TextColorPickClickListener parent;

    TextColorPickCallback(TextColorPickClickListener parent){
        this.parent = parent;
    }

    public final void onCancel(AmbilWarnaDialog dialog){
    }
    public final void onOk(AmbilWarnaDialog dialog, int color){
        SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(parent.activity.context).edit();
        editor.putInt("notification_textcolor", color);
        // commit() writes the change before returning.
        editor.commit();
    }
}
