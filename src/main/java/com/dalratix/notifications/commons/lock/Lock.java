/*
 * Wakes the screen through two static wake locks and works with KeyGuard to lift the lock screen
 * while the full lock is held. acquireFull disables the keyguard, takes a screen wake lock that
 * turns the display on, and passes the timeout to LockReceiver.setCancel. acquirePartial takes a
 * separate bright lock and does not touch the keyguard. Every entry point synchronizes on
 * Lock.class, and each acquire does nothing while its own lock is held, so repeated calls do not
 * stack. reveillerEtDeverouiller hands over from the partial lock to the full one; verouiller
 * releases both and asks the system to dismiss the keyguard.
 */
package com.dalratix.notifications.commons.lock;

import android.content.Context;
import android.os.PowerManager;

public class Lock {

    /**
     * This constant is true, so ACQUIRE_CAUSES_WAKEUP is always added to the full lock.
     */
    private static final boolean SCREEN_ON = true;
    private static PowerManager.WakeLock wakeLock = null;
    private static PowerManager.WakeLock partialWakeLock = null;
    /**
     * It is public and not final, so other code can reassign it. It is text, whereas acquireFull
     * takes its timeout as an int.
     */
    public static String TIMEOUT = "30";


    public static void acquireFull(Context mContext, boolean dimScreen, int timeout) {
        synchronized (Lock.class) {
            if (wakeLock == null) {
                PowerManager mPm = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE));
                // Dim or bright only sets the screen level; both keep the display on while the
                // lock is held.
                int flags = dimScreen ? PowerManager.SCREEN_DIM_WAKE_LOCK : PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
                if (SCREEN_ON) {
                    flags |= PowerManager.ACQUIRE_CAUSES_WAKEUP;
                }
                // The keyguard is disabled before the wake lock is taken. releaseFull does not
                // undo this; only verouiller, through KeyGuard.exitKeyguardSecurely, leads to it
                // being re-enabled.
                KeyGuard.disableKeyguard(mContext);
                wakeLock = mPm.newWakeLock(flags, "TAG.full");
                // With reference counting off, a single release() frees the lock no matter how
                // many times acquire() ran.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();

                LockReceiver.setCancel(mContext, timeout); //On le réveillera qu'un certain temps
            }
        }
    }

    public static void acquirePartial(Context mContext) {
        synchronized (Lock.class) {
            if (partialWakeLock == null) {
                // This is a bright-screen lock that also wakes the device. Unlike acquireFull, it
                // leaves the keyguard alone and attaches no timeout.
                partialWakeLock = ((PowerManager)mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG.partial");
                partialWakeLock.setReferenceCounted(false);
                partialWakeLock.acquire();
            }
        }
    }

    public static void releaseFull() {
        synchronized (Lock.class) {
            if (wakeLock != null) {
                wakeLock.release();
                // Setting the field to null lets the next acquireFull build a new lock instead of
                // returning early.
                wakeLock = null;
            }
        }
    }

    public static void releasePartial() {
        synchronized (Lock.class) {
            if (partialWakeLock != null) {
                partialWakeLock.release();
                partialWakeLock = null;
            }
        }
    }

    public static void releaseAll() {
        synchronized (Lock.class) {
            // These nested calls take the same reentrant monitor again, so both releases happen as
            // one step with no other caller between them.
            releaseFull();
            releasePartial();
        }
    }

    /**
     * Doit être appelée à partir d'un thread UI.
     * @param context
     */
    public static void reveillerEtDeverouiller(Context context, boolean dimScreen, int timeout) {
        synchronized (Lock.class) {
            // The full lock is taken before the partial one is released, so the screen is never
            // left without a wake lock during the handover.
            acquireFull(context, dimScreen, timeout);
            releasePartial();
        }
    }

    /**
     * Doit être appelée à partir d'un thread UI.
     */
    public static void verouiller() {
        synchronized (Lock.class) {
            // The wake locks are dropped first. The keyguard is re-enabled later, when the
            // system's exit callback calls KeyGuard.reenableKeyguard.
            releaseAll();
            KeyGuard.exitKeyguardSecurely();
        }
    }
}
