/*
 * Checks the call log once a delayed timer fires after a call ends, and posts a notification if a
 * new missed call appeared. It compares the count of missed-call rows with the baseline in
 * CallStateListener.missedCallCount, raises that baseline, and builds an SmsNotification from the
 * newest row.
 */
package com.welveto.phone;

import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.welveto.StringRes;
import com.welveto.model.SmsNotification;
import com.welveto.service.NotificationCenter;
import com.welveto.sms.Contact;
import com.welveto.sms.ContactLookup;
import com.welveto.utils.AppChecks;
import com.welveto.utils.LicenseChecker;
import com.welveto.utils.TimeoutTimer;

import java.util.Date;

final class CallLogWatcher extends TimeoutTimer {
    
    final CallStateListener listener;

    CallLogWatcher(CallStateListener listener) {
        super(2000L);
        this.listener = listener;
    }

    @Override
    protected final void onTimeout() {

        String[] projection = new String[] 
        {
            Calls.CACHED_NAME, Calls.NUMBER, Calls.TYPE         
        };

        final Cursor callCursor = listener.context.getContentResolver().query(Calls.CONTENT_URI, projection, "type=" + Calls.MISSED_TYPE, null, "date DESC ");

        // Only growth counts. For example, with a baseline of 3 and 4 missed rows, the first row
        // (newest, given date DESC) is reported and the baseline becomes 4. A later check still
        // seeing 4 posts nothing, and deletions that lower the count also post nothing.
        if (callCursor.getCount() > CallStateListener.missedCallCount) {
            
            // The baseline is raised before the license check, so an unlicensed run still consumes
            // the new call and it is not reported later.
            CallStateListener.missedCallCount = callCursor.getCount();

            callCursor.moveToFirst();

            final Contact contact = ContactLookup.lookupContact(listener.context, callCursor.getString(callCursor.getColumnIndex(Calls.NUMBER)));

            final SmsNotification notification = new SmsNotification();
            
			final String name = callCursor.getString(callCursor.getColumnIndex(Calls.CACHED_NAME));

			// The title falls back from the cached contact name to the raw number, and to the
			// no-caller-id text when the number is null, empty or "-2".
			if (name == null || name.equals("")) {
				final String phoneNumber = callCursor.getString(callCursor.getColumnIndex(Calls.NUMBER));
				if (phoneNumber == null || phoneNumber.equals("") || phoneNumber.equals("-2")) {
					notification.setTitle(listener.context.getText(StringRes.no_caller_id).toString());
				} else {
					notification.setTitle(phoneNumber);
				}					
		    } else {
		        notification.setTitle(name);
            }

			if (AppChecks.isSettingDisabled(listener.context) && !AppChecks.isNotifierPro(listener.context) && !AppChecks.isPopupNotifier(listener.context) && !AppChecks.isWp7Notifications(listener.context)) {
                notification.setSubtitle(listener.context.getString(StringRes.missed_call_alt));
			} else {
                notification.setSubtitle(listener.context.getString(StringRes.missed_call)); 
			}

	        notification.setTime(new Date().getTime());
	        // The body holds the cached name, which may be null or empty for unknown callers.
	        notification.setBody(callCursor.getString(callCursor.getColumnIndex(Calls.CACHED_NAME)));
	        notification.setAddress(callCursor.getString(callCursor.getColumnIndex(Calls.NUMBER)));
            notification.setContact(contact);
            
            if (LicenseChecker.isLicensed(listener.context)) {
                NotificationCenter.getInstance(listener.context).postNotification(notification);
            }
            
        }

        // Reached on both branches, so the cursor is always closed once the query returns.
        callCursor.close();

    }

}
