/*
 * Base preference screen whose helpers attach behaviour to a preference, looked up by key, once
 * the hierarchy is loaded. Most helpers save each change into the SharedPreferences file named
 * prefsName, opened with MODE_PRIVATE, and return true so the widget also accepts the new value. A
 * helper disables its preference instead when typeVersion is exactly "lite" and its flag asks for
 * it. Variants taking preferenceMere read a parent boolean from that file once, at setup, and
 * disable the child if it is false. The preferencesLiees variant enables or disables dependent
 * preferences whenever its checkbox is toggled. handleFaq and handleContact open a fixed web page.
 */
package com.dalratix.notifications.commons.preference;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;

public class NotifierPreferenceActivity extends PreferenceActivity {
	/**
	 * findPreference returns null for an unknown key, so a wrong preferenceString makes this
	 * method throw NullPointerException.
	 */
	public void handleCheckBox(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, String typeVersion) {
		Preference pref=findPreference(preferenceString);
		boolean versionLite;
		// typeVersion must not be null. Only the exact string "lite" counts, so "Lite" is treated
		// as the full version.
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		// A disabled preference gets no listener, so in lite builds its value never reaches the
		// prefsName file.
		if (versionLite==true&&desactiverEnVersionLite==true) pref.setEnabled(false);
		else
		{
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						// The stored boolean comes from the value's text: Boolean.TRUE gives
						// "true" and is saved as true, and any other value is saved as false.
						if (newValue.toString().equals("true")) {
							editor.putBoolean(preferenceString, true);
						}
						else {
							editor.putBoolean(preferenceString, false);
						}
						// commit writes synchronously on the calling thread before the listener
						// returns.
						editor.commit();
						return true;
					}
			});
		}
	}

	public void handleCheckBox(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, final String[] preferencesLiees, String typeVersion){
		Preference pref=findPreference(preferenceString);
		boolean versionLite;
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		if (versionLite==true&&desactiverEnVersionLite==true) pref.setEnabled(false);
		else
		{
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						if (newValue.toString().equals("true")) {
							editor.putBoolean(preferenceString, true);
							Preference prefLiee;
							for (String preferenceLiee : preferencesLiees) {
								prefLiee=findPreference(preferenceLiee);
								// Turning the box on re-enables linked preferences only outside
								// lite, while turning it off disables them in every version. Their
								// enabled state is not set at setup; it changes only when the box
								// is toggled. A linked key that does not resolve throws
								// NullPointerException here.
								if (versionLite==false) prefLiee.setEnabled(true);
							}
						}
						else {
							editor.putBoolean(preferenceString, false);
							for (String preferenceLiee : preferencesLiees) {
								findPreference(preferenceLiee).setEnabled(false);
							}
						}
						editor.commit();
						return true;
					}
			});
		}
	}

	public void handleCheckBox(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, final String preferenceMere, String typeVersion) {
		final Preference pref=findPreference(preferenceString);
		boolean versionLite;
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
		boolean prefMereBoolean;
		// The parent value is read once and defaults to false, so a parent key that has never been
		// saved disables the child. Changing the parent later does not re-enable the child through
		// this method.
		prefMereBoolean=customSharedPreference.getBoolean(preferenceMere, false);

		// && binds tighter than ||, so this reads as (lite and desactiverEnVersionLite) or parent
		// off. For example, the full version with the flag set and the parent true leaves the
		// preference enabled; the same call with the parent false disables it.
		if (versionLite==true&&desactiverEnVersionLite==true||prefMereBoolean==false) pref.setEnabled(false);
		else
		{
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						if (newValue.toString().equals("true")) {
							editor.putBoolean(preferenceString, true);
						}
						else {
							editor.putBoolean(preferenceString, false);
						}

						editor.commit();
						return true;
					}
			});
		}
	}

	public void handleList(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, String typeVersion) {
		Preference pref=findPreference(preferenceString);
		boolean versionLite;
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		if (versionLite==true&&desactiverEnVersionLite==true) pref.setEnabled(false);
		else
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						// List values are stored as strings through toString, so callers must read
						// them back with getString.
						editor.putString(preferenceString, newValue.toString());
						editor.commit();
						return true;
					}
			});
    }

	public void handleList(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, String preferenceMere, String typeVersion) {
		final Preference pref=findPreference(preferenceString);
		boolean versionLite;
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
		boolean prefMereBoolean;
		prefMereBoolean=customSharedPreference.getBoolean(preferenceMere, false);

		if (versionLite==true&&desactiverEnVersionLite==true||prefMereBoolean==false) pref.setEnabled(false);
		else
		{
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						editor.putString(preferenceString, newValue.toString());
						editor.commit();
						return true;
					}
			});
		}
	}

	public void handleFaq(String prefsName, final String preferenceString) {
			Preference pref=findPreference(preferenceString);
			// FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. If no app can handle
			// ACTION_VIEW for the URL, startActivity throws ActivityNotFoundException.
			pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						String url="http://www.notifier.example/faq";
						Intent i=new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						return true;
					}
			});
    }

	public void handleContact(String prefsName, final String preferenceString) {
		Preference pref=findPreference(preferenceString);
		pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

				public boolean onPreferenceClick(Preference preference) {
					String url="http://www.notifier.example/contact";
					Intent i=new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					return true;
				}
		});
	}

	public void handleTimePicker(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, String preferenceMere, String typeVersion) {
		final Preference pref=findPreference(preferenceString);
		boolean versionLite;
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
		boolean prefMereBoolean;
		prefMereBoolean=customSharedPreference.getBoolean(preferenceMere, false);

		if (versionLite==true&&desactiverEnVersionLite==true||prefMereBoolean==false) pref.setEnabled(false);
		else
		{
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						// The picker's new value is saved as its string form, whatever type the
						// preference passes in.
						editor.putString(preferenceString, newValue.toString());
						editor.commit();
						return true;
					}
			});
		}
	}

	public void handleRingtone(final String prefsName, final String preferenceString, boolean desactiverEnVersionLite, final String preferenceMere, String typeVersion) {
		final Preference pref=findPreference(preferenceString);
		Log.e("", "hdnleRingtone");
		boolean versionLite;
		if (typeVersion.equals("lite")) versionLite=true; else versionLite=false;
		SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
		boolean prefMereBoolean;
		// Here the parent defaults to true, unlike the other preferenceMere variants, so a parent
		// key that has never been saved leaves the ringtone preference enabled.
		prefMereBoolean=customSharedPreference.getBoolean(preferenceMere, true);

		if (versionLite==true&&desactiverEnVersionLite==true||prefMereBoolean==false) pref.setEnabled(false);
		else
		{
			pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

					public boolean onPreferenceChange(Preference preference, Object newValue) {
						SharedPreferences customSharedPreference = getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
						Editor editor = customSharedPreference.edit();
						// The chosen ringtone is saved as the string form of the new value, and it
						// is logged at error level on every change.
						editor.putString(preferenceString, newValue.toString());
						Log.e("COUCOUTEST", newValue.toString());
						editor.commit();
						return true;
					}
			});
		}
	}
}
