/*
 * Stand-in for the licence server client's callback (not served by any registry); see README.
 */
package com.google.android.vending.licensing;

/** What the licence client answers. */
public interface LicenseCheckerCallback {
    int NOT_LICENSED = 0x0231;

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
