/*
 * Waits off the main thread for the user to leave the keyguard, then closes UnlockActivity and
 * carries out the response stored in KeyguardHelper's static fields. doInBackground polls the
 * keyguard state. onPostExecute acts on the main thread only when the wait ended with the device
 * unlocked rather than the screen off.
 */
package com.welveto.device;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;

import com.welveto.phone.CallUtils;
import com.welveto.utils.NotificationUtils;

final class UnlockWaitTask extends AsyncTask {
    
    final UnlockActivity activity;

    UnlockWaitTask(final UnlockActivity activity) {
        super();
        this.activity = activity;
    }
    
    @SuppressWarnings("deprecation")
    private Boolean waitForUnlock() {
        
        // Returns true at once if the keyguard is not showing. Otherwise it re-checks every 100 ms
        // and returns false as soon as the screen is found off.
        boolean running = ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();

        while (running) {
        
            try {
                Thread.sleep(100L);
            } catch (Exception e) {}

            running = ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();

            // The screen check runs after the keyguard is re-read, so if the screen goes off in
            // the same 100 ms slice as the unlock, the result is still false.
            if (!((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                return false;
            }            
            
        }
        
        return true;
                    
    }    

    @Override
    protected final Object doInBackground(Object... params) {
        return this.waitForUnlock();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        
        final Boolean unlocked = (Boolean) result;
        
        // The activity is finished on both outcomes, before any response is started.
        activity.finish();
        
        // A cancelled PendingIntent is reported and the later steps still run; any other
        // exception is reported and skips the steps after the failing one.
        try {
            
            if (unlocked) {
    
                if (KeyguardHelper.callInfo != null) {
                    NotificationUtils.performAction(activity.getApplicationContext(), KeyguardHelper.callInfo);
                }
    
                if (KeyguardHelper.pendingIntent != null) {
                    try {
                        KeyguardHelper.pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
    
                // As in KeyguardHelper, isEmpty rules out null and "", so only "-2" opens the call
                // log and any other number is dialed.
                if (!TextUtils.isEmpty(KeyguardHelper.callNumber)) {
                    if (KeyguardHelper.callNumber == null || KeyguardHelper.callNumber.equals("") || KeyguardHelper.callNumber.equals("-2")) {
                        Intent callLogIntent = new Intent();
                        callLogIntent.setAction(Intent.ACTION_VIEW);
                        callLogIntent.setType("vnd.android.cursor.dir/calls");
                        callLogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.context.startActivity(callLogIntent);          
                    } else {
                        CallUtils.dialNumber(activity.context, KeyguardHelper.callNumber);
                    }
                }
    
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

}
