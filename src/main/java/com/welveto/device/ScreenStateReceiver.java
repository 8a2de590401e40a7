package com.welveto.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered at run time for SCREEN_ON, SCREEN_OFF and USER_PRESENT. Keeps the screen flags and
 * runs the tasks handed to it on the receiving thread. The screen-off task stays; the others run
 * once.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	public static boolean screenOn = true;
	public static boolean unlocked = true;
	public static boolean userPresent = true;
	public static boolean userAction = false;

	private static Thread screenOffTask;
	private static Thread screenOffThread;
	private static Thread screenOnTask;
	private static Thread userPresentTask;
	private static Thread backgroundTask;

	public static void setScreenOffTask(final Thread task) {
		screenOffTask = task;
	}

	/** Runs the thread once, at the next screen-off, beside the screen-off task. */
	public static void setScreenOffThread(final Thread thread) {
		screenOffThread = thread;
	}

	public static void setScreenOnTask(final Thread task) {
		screenOnTask = task;
	}

	public static void setUserPresentTask(final Thread task) {
		userPresentTask = task;
	}

	/** Runs the task once the user is present (after unlock). */
	public static void runInBackground(final Thread task) {
		backgroundTask = task;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			screenOn = true;
			final Thread task = screenOnTask;
			screenOnTask = null;
			if (task != null) {
				task.run();
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			screenOn = false;
			unlocked = false;
			userPresent = false;
			userAction = false;
			final Thread thread = screenOffThread;
			screenOffThread = null;
			if (screenOffTask != null) {
				screenOffTask.run();
			}
			if (thread != null) {
				thread.run();
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			unlocked = true;
			userPresent = true;
			final Thread task = userPresentTask;
			final Thread background = backgroundTask;
			userPresentTask = null;
			backgroundTask = null;
			if (task != null) {
				task.run();
			}
			if (background != null) {
				background.run();
			}
		}
	}
}
