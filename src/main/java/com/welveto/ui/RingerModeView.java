package com.welveto.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Ringer icon: vibrate or silent, nothing in normal mode. RingerModeReceiver keeps it current
 * while attached.
 */
public class RingerModeView extends FrameLayout {
    private final RingerModeReceiver receiver;

    public RingerModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        addView(imageView);
        this.receiver = new RingerModeReceiver(this, imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(this.receiver,
                new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // The current mode, before any change is broadcast.
        this.receiver.onReceive(getContext(), null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(this.receiver);
    }
}
