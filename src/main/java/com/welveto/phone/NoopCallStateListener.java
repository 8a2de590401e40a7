/*
 * Call-state listener that only passes each change to the PhoneStateListener base behavior.
 */
package com.welveto.phone;

import android.telephony.PhoneStateListener;

final class NoopCallStateListener extends PhoneStateListener {
    
    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
    }

}
