package com.welveto.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot delay that calls onTimeout on the main thread. start() (re)starts it, cancel() stops
 * it; the same timer may be started again.
 */
public abstract class TimeoutTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long delay;
	private final Runnable runnable = new TimeoutRunnable(this);

	public TimeoutTimer(final long delay) {
		this.delay = delay;
	}

	public void start() {
		this.handler.removeCallbacks(this.runnable);
		this.handler.postDelayed(this.runnable, this.delay);
	}

	public void cancel() {
		this.handler.removeCallbacks(this.runnable);
	}

	protected abstract void onTimeout();
}
