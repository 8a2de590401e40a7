/*
 * Preference click that opens the system app-details screen for a fixed package, then shows the
 * talkbackFixToast message for a long duration.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.Toast;

import com.welveto.StringRes;

final class SamsungTalkbackFixClickListener implements OnPreferenceClickListener
{

    final TalkbackFixPreferencesActivity activity;

    SamsungTalkbackFixClickListener(TalkbackFixPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        // The intent names no target class; the system resolves
        // ACTION_APPLICATION_DETAILS_SETTINGS against the package URI set below.
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts builds a package: URI, which is the form the app-details action expects;
        // the null fragment adds nothing.
        i.setData(Uri.fromParts("package", "com.samsung.SMT", null));
        activity.startActivity(i);
        Toast.makeText(activity.context, activity.context.getString(StringRes.talkbackFixToast), Toast.LENGTH_LONG).show();
        // Returning true marks the click as handled.
        return true;
    }
}
