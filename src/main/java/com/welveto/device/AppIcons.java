/*
 * Resolves icons for notification sources and answers a few device queries as static helpers.
 * getPackageIcon maps two pseudo-names to the messaging and phone icon helpers, and sends any
 * other name to PackageManager. The messaging and phone helpers fall back to a bundled drawable
 * when their system app is absent.
 */
package com.welveto.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welveto.DrawableRes;

public final class AppIcons {
	
	public static Drawable getPackageIcon(final Context context, final String packageName) {        
	    
        Drawable icon = null;
	    
        PackageManager pm = context.getPackageManager();

		// "sms" and "missedcalls" are not package names; they select the helpers below, which
		// always end with a drawable because of their bundled fallbacks. A real package that is
		// not installed leaves icon null, so callers must handle a null result.
		if (packageName.equals("sms")) {
		    icon = AppIcons.getMmsIcon(context);
		} else if (packageName.equals("missedcalls")){
            icon = AppIcons.getPhoneIcon(context);		    
		} else {
		    try {
                icon = pm.getApplicationIcon(packageName);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }		    
		}
		
		return  icon;		
	
	}
	
	public static boolean isSamsungSmtInstalled(final Context context) {
        
		// Returns true only when running below API 18 and the named package is found; on API 18
		// and later it returns false without looking.
		boolean installed = false;
		
		// Only checked on releases before Jelly Bean MR2
		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				context.getPackageManager().getApplicationInfo("com.samsung.SMT", 0);
				installed = true;
            } catch (NameNotFoundException e) {}			
		}
		
		return installed;
	}
	
	public static String getNextAlarmText(final Context context) {

		String alarmAtStr = android.provider.Settings.System.getString(context.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);

		// TextUtils.isEmpty already covers null, so both null and "" give null, and callers see
		// either a non-empty string or null.
		return (alarmAtStr == null || TextUtils.isEmpty(alarmAtStr)) ? null : alarmAtStr;

	}	
  
    public static Drawable getMmsIcon(final Context context) {

        Drawable icon = null;

        PackageManager pm = context.getPackageManager();

        try {
            icon = pm.getApplicationIcon("com.android.mms");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // getApplicationIcon throws rather than returning null for a missing package, so this
        // fallback is what covers the not-found case caught above.
        if (icon == null) {
            icon = context.getResources().getDrawable(DrawableRes.sms_fallback_icon);
        }

        return icon;

    }

    public static Drawable getPhoneIcon(final Context context) {

        Drawable icon = null;

        PackageManager pm = context.getPackageManager();

        try {
            icon = pm.getApplicationIcon("com.android.phone");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        if (icon == null) {
            icon = context.getResources().getDrawable(DrawableRes.phone_fallback_icon);
        }

        return icon;

    }	

}
