package com.welveto.ui;

/**
 * Told by an unlock slider that the user unlocked.
 */
public interface LockscreenCloseCallback {
    void onUnlock();
}
