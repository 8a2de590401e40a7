/*
 * Saves the color picked in the dialog that CustomColorPickClickListener opens under the app-wide
 * key "notification_customcolorcode". Cancelling leaves the key unchanged.
 */
package com.welveto.preferences;

import android.content.SharedPreferences;

import com.welveto.utils.AppChecks;

import yuku.ambilwarna.AmbilWarnaDialog;

final class CustomColorPickCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final CustomColorPickClickListener parent;

    CustomColorPickCallback(CustomColorPickClickListener parent){
        this.parent = parent;
    }

    public final void onCancel(AmbilWarnaDialog dialog){
    }
    public final void onOk(AmbilWarnaDialog dialog, int color){
        SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(parent.activity.context).edit();
        editor.putInt("notification_customcolorcode", color);
        // commit() writes the change before returning.
        editor.commit();
    }
}
