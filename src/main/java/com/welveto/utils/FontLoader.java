/*
 * Creates typefaces from raw font resources. Each resource is copied once into a cache file named
 * after its id, and every later call reads that file instead of copying again.
 */
package com.welveto.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Typefaces kept as raw .ttf resources: copied once to the cache folder, then read from there.
 */
public final class FontLoader {

    public static Typeface loadFontFromResource(Context context, int fontResId) {
        // One file per resource id, so different fonts never overwrite each other.
        File file = new File(context.getCacheDir(), "font_" + fontResId + ".ttf");
        // An existing file is reused as it is, without checking its contents.
        if (!file.exists()) {
            try {
                InputStream in = context.getResources().openRawResource(fontResId);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                // The partial file is removed so the next call copies again instead of reading a
                // truncated font. This call falls back to the default typeface.
                file.delete();
                return Typeface.DEFAULT;
            }
        }
        return Typeface.createFromFile(file);
    }
}
