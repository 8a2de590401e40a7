/*
 * Unlocks the keyguard and then carries out one pending response: running a notification action,
 * sending a PendingIntent, or dialing or opening the call log. Every public unlock method funnels
 * into unlockAndRespond, which first stores the response in the public static fields. From API 16
 * it starts UnlockActivity, and UnlockWaitTask reads those fields after the user unlocks. Below
 * API 16 it disables the keyguard itself and responds at once. keyguardManager is fetched lazily
 * and cached.
 */
package com.welveto.device;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welveto.model.BaseNotification;
import com.welveto.phone.CallUtils;
import com.welveto.utils.NotificationUtils;

public final class KeyguardHelper {

	private static KeyguardManager keyguardManager = null;
	private static KeyguardManager.KeyguardLock keyguardLock = null;
	public static BaseNotification callInfo = null;
	public static PendingIntent pendingIntent = null;
	public static String callNumber = "";

	/**
	 * keyguardLock is set only on the pre-API-16 path, so on newer releases this does nothing.
	 */
	public synchronized static void releaseKeyguard() {
		if (keyguardManager != null) {
			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard();
				keyguardLock = null;
			}
		}
	}
	
	public synchronized static void unlock(Context context) {
		KeyguardHelper.unlockAndRespond(context, null, null, null);
	}

	public synchronized static void unlockWithIntent(final Context context, final PendingIntent intent) {
		KeyguardHelper.unlockAndRespond(context, null, intent, null);
	}
	
	public synchronized static void unlockWithInfo(final Context context, final BaseNotification callInfo) {
	    KeyguardHelper.unlockAndRespond(context, callInfo, null, null);
	}

	public synchronized static void unlockWithNumber(final Context context, final String number) {
		KeyguardHelper.unlockAndRespond(context, null, null, number);
	}

	private synchronized static void unlockAndRespond(final Context context, final BaseNotification callInfo, final PendingIntent intent, final String number) {

		// All three fields are overwritten on each call, so a response still pending from an
		// earlier unlock is replaced. The wrappers pass null for the unused fields, which also
		// clears callNumber.
		KeyguardHelper.callInfo = callInfo;
		KeyguardHelper.pendingIntent = intent;
		KeyguardHelper.callNumber = number;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			Intent i = new Intent(context, UnlockActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
			context.startActivity(i);

		} else {

			KeyguardHelper.ensureKeyguardManager(context);

			// If the device is not locked, no lock is taken and keyguardLock is cleared, so
			// releaseKeyguard later has nothing to re-enable.
			if (keyguardManager.inKeyguardRestrictedInputMode()) {

				keyguardLock = keyguardManager.newKeyguardLock("ExampleApp");
				keyguardLock.disableKeyguard();

				// Two later calls into ClearAllReceiver follow a disable: one is scheduled with
				// the value 30, and ReenableKeyguardTask is handed to
				// ScreenStateReceiver.setScreenOffThread.
				ClearAllReceiver.scheduleClearAll(context, 30);				
				
				Thread reenableTask = new Thread(new ReenableKeyguardTask());
				ScreenStateReceiver.setScreenOffThread(reenableTask);
							
			} else {
				keyguardLock = null;
			}

			if (callInfo != null) {
				NotificationUtils.performAction(context, KeyguardHelper.callInfo);
			}

			if (KeyguardHelper.pendingIntent != null) {
				try {
					KeyguardHelper.pendingIntent.send();
				} catch (CanceledException e) {
					e.printStackTrace();
				}
			}

			// TextUtils.isEmpty already excludes null and "", so inside this block only "-2" opens
			// the call log. Any other number, such as "5551234", goes to CallUtils.dialNumber.
			if (!TextUtils.isEmpty(KeyguardHelper.callNumber)) {
				if (KeyguardHelper.callNumber == null || KeyguardHelper.callNumber.equals("") || KeyguardHelper.callNumber.equals("-2")) {
					Intent callLogIntent = new Intent();
					callLogIntent.setAction(Intent.ACTION_VIEW);
					callLogIntent.setType("vnd.android.cursor.dir/calls");
					callLogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(callLogIntent);			
				} else {
					CallUtils.dialNumber(context, KeyguardHelper.callNumber);
				}
			}

		}
	}

	public static boolean isSecure(final Context context) {

		ensureKeyguardManager(context);

		boolean secured = false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			secured = keyguardManager.isKeyguardSecure();
		} else {
			// Below API 16 only the pattern-lock setting is read, defaulting to 0, so a device
			// without that setting counts as not secure.
			secured = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.LOCK_PATTERN_ENABLED, 0) == 1;
		}

		return secured;

	}

	public static boolean isLocked(final Context context) {
		
		ensureKeyguardManager(context);
		
		boolean locked = false;
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			locked = keyguardManager.isKeyguardLocked();
		} else {
			locked = keyguardManager.inKeyguardRestrictedInputMode();
		}
		
		return locked;

	}
	
	/**
	 * Synchronized so that concurrent first calls fetch the service once; the manager from
	 * whichever context calls first is reused afterwards.
	 */
	private static synchronized void ensureKeyguardManager(final Context context) {
	    if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);	        
	    }
	}

}
