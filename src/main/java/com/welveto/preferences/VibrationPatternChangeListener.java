/*
 * Handles a new vibration pattern choice by storing it and updating the list summary. It then
 * plays the pattern through VibrationUtils so the user feels it right away.
 */
package com.welveto.preferences;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.welveto.utils.VibrationUtils;

final class VibrationPatternChangeListener implements OnPreferenceChangeListener
{

    final SoundPreferencesActivity activity;

    VibrationPatternChangeListener(SoundPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        AppSettings.setStringPreference(activity.context, "vibration_pattern", newValue.toString());
        // The cast requires this listener to be attached only to a ListPreference; any other
        // preference type throws ClassCastException here.
        ListPreference listPreference = (ListPreference) preference;
        preference.setSummary(SoundPreferencesActivity.getListSummary(listPreference, newValue.toString())); 
        VibrationUtils.vibratePattern(activity.context, String.valueOf(newValue));
        // Returning true lets the framework accept the new value.
        return true;
    }
}
