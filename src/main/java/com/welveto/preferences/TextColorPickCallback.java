package com.welveto.preferences;

import android.content.SharedPreferences;

import com.welveto.utils.AppChecks;

import yuku.ambilwarna.i;

/**
 * Stores a reported color under "notification_textcolor", the key the click listener reads.
 */
final class TextColorPickCallback implements i {

    final TextColorPickClickListener parent;

    TextColorPickCallback(TextColorPickClickListener parent){
        this.parent = parent;
    }

    public final void a(int color){
        SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(parent.activity.context).edit();
        editor.putInt("notification_textcolor", color);
        // commit writes synchronously and returns whether the write succeeded.
        editor.commit();
    }
}
