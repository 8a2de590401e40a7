package com.welveto.utils;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Keeps the licence server's answer: licensed only when it allowed.
 */
final class LicenseResultCallback implements LicenseCheckerCallback {

	@Override
	public void allow(final int reason) {
		LicenseChecker.licensed = true;
	}

	@Override
	public void dontAllow(final int reason) {
		LicenseChecker.licensed = false;
	}

	@Override
	public void applicationError(final int errorCode) {
		LicenseChecker.licensed = false;
	}
}
