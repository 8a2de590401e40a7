/*
 * Wraps a GlowPadView unlock control inflated from the unlock_view layout and picks its target set
 * from the lockscreen_lefthandle preference: camera (the default), google, or ringer, where the
 * ringer set follows the current AudioManager ringer mode. Trigger events go to a
 * GlowPadTriggerListener built with this view. The caller supplies the close callback through
 * setUnlockListener and the haptic flag through setHapticFeedback. With the nexus theme the view
 * starts the wave animation and keeps a screen-on receiver registered only while attached. Other
 * themes hide the point cloud and use the plain handle drawable.
 */
package com.welveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fima.glowpadview.GlowPadView;
import com.welveto.ArrayRes;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.preferences.AppSettings;
import com.welveto.utils.AppChecks;

public class JBUnlockView extends LinearLayout {

    GlowPadView glowPad;

    private Context context;
    private BroadcastReceiver screenReceiver;
    private boolean hapticFeedback;
    /**
     * Null until setUnlockListener is called; this class only stores it.
     */
    LockscreenCloseCallback unlockListener;

    public JBUnlockView(Context context) {
        this(context, null, 0);
    }

    public JBUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JBUnlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.unlock_view, this, true);

        glowPad = (GlowPadView) findViewById(IdRes.glow_pad);
        // Read from the settings preferences with "camera" as the fallback, so an unset preference
        // gives the camera targets.
        String leftHandleAction = AppChecks.getSettingsPrefs(context).getString(
                "lockscreen_lefthandle", "camera");
        // A value other than camera, google or ringer matches no branch and leaves
        // setTargetResources uncalled.
        if (leftHandleAction.equals("camera")) {
            glowPad.setTargetResources(ArrayRes.camera_targets);
        } else if (leftHandleAction.equals("google")) {
            glowPad.setTargetResources(ArrayRes.google_targets);
        } else if (leftHandleAction.equals("ringer")) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A ringer mode other than the three constants also skips setTargetResources.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    glowPad.setTargetResources(ArrayRes.ringer_silent_targets);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    glowPad.setTargetResources(ArrayRes.ringer_vibrate_targets);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    glowPad.setTargetResources(ArrayRes.ringer_normal_targets);
                    break;
            }
        }

        // The listener gets both this view and the context, so trigger handling can reach this
        // view's fields such as unlockListener.
        glowPad.setOnTriggerListener(new GlowPadTriggerListener(this, context));

        // Only the "nexus" theme animates the wave and listens for screen-on, so screenReceiver is
        // non-null only in this branch; attach and detach rely on that.
        if (AppSettings.getLockscreenTheme(context).equals("nexus")) {
            glowPad.startWaveAnimation();
            // Registered while the view is attached: onAttachedToWindow registers it and
            // onDetachedFromWindow unregisters it on this same context.
            screenReceiver = new ScreenOnReceiver(this);
        } else {
            glowPad.setPointCloudVisible(false);
            glowPad.setHandleResource(DrawableRes.handle);
        }

    }

    public final void setUnlockListener(LockscreenCloseCallback listener) {
        unlockListener = listener;
    }

    /**
     * The flag is forwarded straight to the pad. The null check covers a layout without glow_pad,
     * where findViewById returns null.
     */
    public final void setHapticFeedback(boolean feedback) {
        hapticFeedback = feedback;
        if (glowPad != null) {
            glowPad.setHapticFeedback(hapticFeedback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers the same receiver object and the matching detach unregisters it,
        // so repeated attach and detach cycles stay paired.
        if (screenReceiver != null) {
            context.registerReceiver(screenReceiver, new IntentFilter(
                    Intent.ACTION_SCREEN_ON));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same context field as registration, since a receiver must be unregistered from
        // the context that registered it.
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }

}
