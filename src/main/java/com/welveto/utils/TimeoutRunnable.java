package com.welveto.utils;

/**
 * The delayed call of a PlayerTimeoutTimer.
 */
final class TimeoutRunnable implements Runnable {
	final PlayerTimeoutTimer timer;

	TimeoutRunnable(final PlayerTimeoutTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		this.timer.onTimeout();
	}
}
