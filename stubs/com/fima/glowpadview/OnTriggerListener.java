/*
 * Stand-in for the GlowPadView listener (the glow-pad unlock library is not served by any
 * registry); see README. Same callbacks as the library's.
 */
package com.fima.glowpadview;

import android.view.View;

public interface OnTriggerListener {
    int NO_HANDLE = 0;
    int CENTER_HANDLE = 1;

    void onGrabbed(View v, int handle);

    void onReleased(View v, int handle);

    void onTrigger(View v, int target);

    void onGrabbedStateChange(View v, int handle);

    void onFinishFinalAnimation();
}
