/*
 * Builds a feedback email from AboutActivity. It gathers the device maker, model and OS release,
 * the enabled accessibility services, and every app setting except "monitoring", then sends them
 * through a chooser as an ACTION_SEND intent. The app version goes into the subject line.
 */
package com.welveto.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.welveto.utils.AppChecks;
import com.welveto.utils.ServiceStateUtils;

import java.util.Iterator;
import java.util.Map.Entry;

final class SendFeedbackClickListener implements Preference.OnPreferenceClickListener {

    final AboutActivity activity;

    SendFeedbackClickListener(AboutActivity activity){
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference){
        Context context = activity;
        String versionName;
        try{
            // If the app's own package can't be found, the version is left empty, so the subject
            // ends with a bare space.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            versionName = "";
        }
        // The leading blank lines come before the device details in the message text.
        String body = "\n\n\n\n\nPhone information : \n" + android.os.Build.MANUFACTURER + "\n" + android.os.Build.MODEL + "\nOS version : " + android.os.Build.VERSION.RELEASE + "\n\nActive services : " + ServiceStateUtils.getEnabledAccessibilityServices(context) + "\n\nApp information : ";
        Iterator iterator = AppChecks.getSettingsPrefs(context).getAll().entrySet().iterator();
        // Appends one "key: value" line per stored setting until the iterator runs out; the intent
        // is built and sent in the else branch.
        while (true){
            if (iterator.hasNext()){
                Entry entry = (Entry)iterator.next();
                // Only the "monitoring" entry is skipped. Every other value is written using its
                // toString.
                if (!((String)entry.getKey()).equals("monitoring")){
                    body = body + "\n" + entry.getKey() + ": " + entry.getValue().toString();
                }
            } else{
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.welveto.StringRes.feedbackSubject) + " " + versionName);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(com.welveto.StringRes.feedbackEmail)});
                intent.putExtra(Intent.EXTRA_TEXT, body);
                // The message/rfc822 type restricts the chooser to apps that handle email.
                intent.setType("message/rfc822");
                // The chooser is given an empty title.
                context.startActivity(Intent.createChooser(intent, ""));
                return true;
            }
        }
    }
}
