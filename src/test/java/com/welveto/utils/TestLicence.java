package com.welveto.utils;

/** Test-only: lets a test begin behind the licence check, as an allowed check would. */
public final class TestLicence {
    private TestLicence() {
    }

    public static void grant() {
        LicenseChecker.licensed = true;
    }

    public static void revoke() {
        LicenseChecker.licensed = false;
    }
}
