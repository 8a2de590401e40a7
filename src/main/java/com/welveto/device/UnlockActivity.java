package com.welveto.device;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        new UnlockWaitTask(this).execute();
    }
}
