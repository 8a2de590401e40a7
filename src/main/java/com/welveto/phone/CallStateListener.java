package com.welveto.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tracks whether a call is off-hook. When a call ends, it starts a delayed missed-call check.
 */
public final class CallStateListener extends PhoneStateListener {

	Context context;

	private static boolean inCall = false;

	/**
	 * Defaults to 0, which equals CALL_STATE_IDLE, so an initial IDLE event triggers nothing.
	 */
	private static int lastCallState;

	static int missedCallCount;

	public CallStateListener(final Context context) {

		this.context = context;
		
		String[] projection = new String[] 
		{
		    Calls.CACHED_NAME, Calls.NUMBER, Calls.TYPE	    
		};

		// Baseline missed-call count. CallLogWatcher posts only when the log count rises above it.
		final Cursor baseline = context.getContentResolver().query(Calls.CONTENT_URI, projection, "type=" + Calls.MISSED_TYPE, null, "date DESC ");
		missedCallCount = baseline.getCount();
		baseline.close();

	}

	public static boolean isInCall() {
		return CallStateListener.inCall;
	}

	@Override
	public void onCallStateChanged(final int state, final String incomingNumber) {
	    
		super.onCallStateChanged(state, incomingNumber);

		switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK: {
				CallStateListener.inCall = true;
				break;
			}
			case TelephonyManager.CALL_STATE_RINGING: {
				// Ringing counts as not in call, unlike CallUtils.isInCall.
				CallStateListener.inCall = false;
				// The baseline is taken again as a call comes in, so call-log entries deleted since
				// the last check cannot hide this call if it is missed.
				final Cursor missedCalls = context.getContentResolver().query(Calls.CONTENT_URI, null, "type=" + Calls.MISSED_TYPE, null, null);
				missedCallCount = missedCalls.getCount();
				missedCalls.close();
				break;
			}
			case TelephonyManager.CALL_STATE_IDLE: {

				CallStateListener.inCall = false;

				// Ensure we have a previous state to prevent taking action on startup
				if (CallStateListener.lastCallState != TelephonyManager.CALL_STATE_IDLE) {

					// Start a delay thread to check the call log for a new missed call
					new CallLogWatcher(this).start();

				}

				break;
			}
			default: {
				CallStateListener.inCall = false;
			}
		}

		// Recorded after the switch, so the IDLE case compares against the previous state.
		CallStateListener.lastCallState = state;

	}

}
