/*
 * Keeps a ringer-mode icon in step with the audio system. On each broadcast it receives, it reads
 * the current mode from AudioManager and ignores the intent's contents. It then shows the vibrate
 * or silent image, or hides the icon in normal mode. The image is always set before the icon is
 * made visible.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.welveto.DrawableRes;

final class RingerModeReceiver extends BroadcastReceiver {
    final RingerModeView owner;
    private final ImageView imageView;

    RingerModeReceiver(RingerModeView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Normal hides the icon, and any other value leaves it as it is.
        switch (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                this.imageView.setImageResource(DrawableRes.ringerVibrate);
                this.imageView.setVisibility(View.VISIBLE);
                return;
            case AudioManager.RINGER_MODE_NORMAL:
                this.imageView.setVisibility(View.GONE);
                return;
            case AudioManager.RINGER_MODE_SILENT:
                this.imageView.setImageResource(DrawableRes.ringerSilent);
                this.imageView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
