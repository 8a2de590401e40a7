/*
 * Stand-in for the licence server client (no licence server can be reached here); see README.
 * It always answers "not licensed".
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    public LicenseChecker(Context context) {
    }

    /** Asks the licence server; this stand-in refuses every copy. */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(LicenseCheckerCallback.NOT_LICENSED);
    }
}
