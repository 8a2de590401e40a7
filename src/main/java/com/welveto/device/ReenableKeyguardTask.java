/*
 * Runnable that calls ClearAllReceiver.clearAll; KeyguardHelper installs it as
 * ScreenStateReceiver's screen-off thread.
 */
package com.welveto.device;

final class ReenableKeyguardTask implements Runnable {
    
    @Override
    public final void run() {
        ClearAllReceiver.clearAll();
    }
}
