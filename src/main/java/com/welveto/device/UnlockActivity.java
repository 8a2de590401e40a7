package com.welveto.device;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Invisible: asks for the keyguard to go, waits until the user has unlocked, then runs the
 * request stored in KeyguardHelper (UnlockWaitTask).
 */
public class UnlockActivity extends Activity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // 4194304 is FLAG_DISMISS_KEYGUARD, 524288 FLAG_SHOW_WHEN_LOCKED
        getWindow().addFlags(4194304 | 524288);
        new UnlockWaitTask(this).execute();
    }
}
