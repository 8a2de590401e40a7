package com.welveto.utils;

/**
 * The delayed call of a TimeoutTimer.
 */
final class TimeoutRunnable implements Runnable {
	final TimeoutTimer timer;

	TimeoutRunnable(final TimeoutTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		this.timer.onTimeout();
	}
}
