/*
 * Handles the glow pad of JBUnlockView, choosing the action by the drawable id of the triggered
 * target. Camera and web search start as new tasks and then unlock like any other target. The
 * ringer targets cycle the ringer mode and swap the target set so the pad shows the new mode, and
 * they do not unlock. Releasing the handle restarts the wave animation.
 */
package com.welveto.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.View;

import com.fima.glowpadview.OnTriggerListener;
import com.welveto.ArrayRes;
import com.welveto.DrawableRes;

/**
 * The glow-pad targets: unlock, camera and Google open and unlock, the ringer target steps the
 * ringer mode (normal, vibrate, silent) and stays on the lockscreen.
 */
final class GlowPadTriggerListener implements OnTriggerListener {
    final JBUnlockView owner;
    private final Context context;

    GlowPadTriggerListener(JBUnlockView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onTrigger(View v, int target) {
        // Targets are told apart by the drawable they show, not by their index, so the same action
        // follows a drawable wherever it sits in the target array.
        int resource = this.owner.glowPad.getResourceIdForTarget(target);
        if (resource == DrawableRes.target_camera) {
            startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        } else if (resource == DrawableRes.target_google) {
            startActivity(new Intent(Intent.ACTION_WEB_SEARCH));
        } else if (resource == DrawableRes.target_ringer_normal
                || resource == DrawableRes.target_ringer_vibrate
                || resource == DrawableRes.target_ringer_silent) {
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // Normal goes to vibrate, vibrate goes to silent, and silent or any other mode goes
            // back to normal; each step loads the target set matching the new mode.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                this.owner.glowPad.setTargetResources(ArrayRes.ringer_vibrate_targets);
            } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                this.owner.glowPad.setTargetResources(ArrayRes.ringer_silent_targets);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                this.owner.glowPad.setTargetResources(ArrayRes.ringer_normal_targets);
            }
            // Returning here keeps the lockscreen up after a ringer change.
            return;
        }
        // With no listener set, camera and Google still start their activity but the lockscreen is
        // not unlocked.
        if (this.owner.unlockListener != null) {
            this.owner.unlockListener.onUnlock();
        }
    }

    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    @Override
    public final void onReleased(View v, int handle) {
        this.owner.glowPad.startWaveAnimation();
    }

    @Override
    public final void onGrabbed(View v, int handle) {
    }

    @Override
    public final void onGrabbedStateChange(View v, int handle) {
    }

    @Override
    public final void onFinishFinalAnimation() {
    }
}
