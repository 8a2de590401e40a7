/*
 * Handles a ringtone choice by storing its URI string under ringtone and showing the ringtone's
 * title as the preference summary.
 */
package com.welveto.preferences;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

final class SoundRingtoneChangeListener implements OnPreferenceChangeListener
{

    final SoundPreferencesActivity activity;

    SoundRingtoneChangeListener(SoundPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        AppSettings.setStringPreference(activity.context, "ringtone", newValue.toString());
        Uri uri = Uri.parse(newValue.toString());
        Ringtone ringtone = RingtoneManager.getRingtone(activity.context, uri);
        // getRingtone gives null for a URI it cannot resolve; the summary then keeps its old text
        // while the new value is still stored.
        if (ringtone != null)
        {
            String title = ringtone.getTitle(activity.context);
            activity.ringtonePreference.setSummary(title);
        }
        RingtoneManager ringtonemanager = new RingtoneManager(activity.context);
        ringtonemanager.stopPreviousRingtone();
        // Returning true lets the framework accept the new value as well.
        return true;
    }
}
