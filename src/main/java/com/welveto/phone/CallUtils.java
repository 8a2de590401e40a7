/*
 * Static phone helpers that start a call, report the telephony call state and register a listener
 * for call-state changes.
 */
package com.welveto.phone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class CallUtils {
    
	public static void dialNumber(final Context context, final String phoneNumber) {

		try {
			// ACTION_CALL places the call directly, and FLAG_ACTIVITY_NEW_TASK allows starting it
			// from a non-activity context. If no activity handles it, the request is dropped
			// silently.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callIntent);
		} catch (ActivityNotFoundException e) {
			// Do nothing
		}

	}		
	
    public static boolean isInCall(final Context context) {
        // Ringing and off-hook both count as in a call here, unlike CallStateListener.isInCall,
        // which is true only while off-hook.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }	

    
    public static void listenForCallState(final Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(new NoopCallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }    

}
