/*
 * Shows the phone network's signal bars in an ImageView child, starting from the signal0 image.
 * The listener is registered with TelephonyManager for signal-strength changes when the view is
 * attached and is switched off when it is detached, so the icon only changes while the view is on
 * screen.
 */
package com.welveto.ui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welveto.DrawableRes;

/**
 * Signal bars of the phone network, kept current by SignalStrengthListener while attached.
 */
public class SignalIconView extends FrameLayout {
    private final SignalStrengthListener listener;

    public SignalIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        // The empty-bars image stays until the listener reports a strength after attach.
        imageView.setImageResource(DrawableRes.signal0);
        addView(imageView);
        this.listener = new SignalStrengthListener(this, imageView);
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same listener object is used for both calls, so the detach call below switches off
        // exactly this registration.
        getTelephonyManager().listen(this.listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // LISTEN_NONE stops all callbacks to this listener, so a detached view is no longer
        // updated.
        getTelephonyManager().listen(this.listener, PhoneStateListener.LISTEN_NONE);
    }
}
