/*
 * Takes down the lock screen while it is showing and puts it back afterwards. The system
 * KeyguardManager and the current KeyguardLock are held in static fields shared by every caller,
 * and each method synchronizes on KeyGuard.class. initialize or disableKeyguard must run first:
 * until then inKeyguardRestrictedInputMode reports false and reenableKeyguard does nothing.
 * exitKeyguardSecurely asks the system to dismiss the keyguard and re-enables the lock from the
 * result callback, whether or not the dismissal succeeded.
 */
package com.dalratix.notifications.commons.lock;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Classe usine à déverrouiller l'écran (la lockscreen !), et à le rendre dans son état initial précédent en partant.
 *
 *
 */
public class KeyGuard {

    /**
     * Assigned only in initialize and never reset, so the Context passed on the first call
     * supplies the manager for the rest of the process.
     */
    private static KeyguardManager keyguardManager = null;
    /**
     * Non-null only while this class is holding the keyguard off: disableKeyguard sets it, and
     * reenableKeyguard or a disableKeyguard call that finds no keyguard clears it.
     */
    private static KeyguardManager.KeyguardLock keyguardLock = null;


    public interface LaunchOnKeyguardExit {
        public void LaunchOnKeyguardExitSuccess();
    }

    /**
     * The monitor is reentrant, so disableKeyguard can call this while it already holds the same
     * lock.
     */
    public static void initialize(Context context) {
        synchronized (KeyGuard.class) {
            if (keyguardManager == null) {
                keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            }
        }
    }

    public static void disableKeyguard(Context context) {
        synchronized (KeyGuard.class) {
            initialize(context);

            // A lock is created only when the keyguard is actually showing. Otherwise the field is
            // cleared, so a later reenableKeyguard has nothing to restore.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                keyguardLock = keyguardManager.newKeyguardLock("TAG");
                keyguardLock.disableKeyguard();
            }
            else {
                keyguardLock = null;
            }
        }
    }

    public static boolean inKeyguardRestrictedInputMode() {
        synchronized (KeyGuard.class) {
            return keyguardManager != null ? keyguardManager.inKeyguardRestrictedInputMode() : false;
        }
    }

    public static void reenableKeyguard() {
        synchronized (KeyGuard.class) {
            // Checking for null makes repeated calls harmless, and clearing the field stops a
            // second call from re-enabling the keyguard again.
            if (keyguardManager != null && keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            }
        }
    }

    public static void exitKeyguardSecurely() {
        synchronized (KeyGuard.class) {
            // While this class holds the keyguard disabled, it no longer reports as showing.
            if (keyguardLock != null || inKeyguardRestrictedInputMode()) {
                // The callback runs later, on the system's schedule and outside this synchronized
                // block. It ignores success, so the keyguard is re-enabled even when the user
                // cancels.
                keyguardManager.exitKeyguardSecurely(new KeyguardManager.OnKeyguardExitResult() {
                    @Override
                    public void onKeyguardExitResult(boolean success) {
                        reenableKeyguard();
                    }
                });
            }
        }
    }

}
