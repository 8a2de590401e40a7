/*
 * Reads and writes the app's settings through the SharedPreferences that
 * AppChecks.getSettingsPrefs returns, using static methods that hold no state of their own. Each
 * getter pairs a key with a default, and a stored value wins over that default. Several defaults
 * or results depend on AppChecks checks (isSettingDisabled, isIlock, isIphoneNotifications), and
 * the isIlock overrides ignore stored values entirely. The set methods write one key per call with
 * commit. Label lookups map codes to text through parallel string-array resources, and the
 * blacklist lives in one colon-joined string that getNotificationBlacklist splits and
 * removeFromBlacklist rebuilds.
 */
package com.welveto.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welveto.ArrayRes;
import com.welveto.model.BaseNotification;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.ReminderReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppSettings
{

	public static boolean getContactPicture(Context context)
	{
		// The default is the inverse of AppChecks.isSettingDisabled, so an unset key reads true
		// unless that check holds; once a value is stored, it is returned as is.
		return AppChecks.getSettingsPrefs(context).getBoolean(
				"notification_contactpicture", !AppChecks.isSettingDisabled(context));
	}

	public static boolean getFirstActivation(Context context)
	{
		// Reads true until false is stored under firstactivation, for example through
		// setBooleanPreference.
		return AppChecks.getSettingsPrefs(context).getBoolean("firstactivation", true);
	}

	public static String getLabelForFlag(Context context, boolean booleanValue) {
		// Only entries 1 and 2 of the array are read: true gives labels[1] and false gives
		// labels[2]. Entry 0 is never used, so the array needs at least three entries.
		String labels[] = context.getResources().getStringArray(ArrayRes.flagLabels);
		String label;
		if (booleanValue) 
			label = labels[1];
		else
			label = labels[2];
		
		return label;
	}
	
	public static String getLabelForKey(Context context, String key) {
		String keys[] = context.getResources().getStringArray(ArrayRes.labelKeys);
		String labels[] = context.getResources().getStringArray(ArrayRes.keyLabels);
		String label = "";
		// Linear scan over parallel arrays that takes the label at the index of a matching key.
		// The loop does not stop on a match, so a key listed twice returns the later label. No
		// match, or a null key, returns the empty string; labels must be at least as long as keys.
		for (int j = 0; j < keys.length; j++)
		{
			if (keys[j].equals(key)) {
				label = labels[j];
			}
		}
		return label;
	}

	public static String getLabelForValue(Context context, String value) {
		String values[] = context.getResources().getStringArray(ArrayRes.labelValues);
		String labels[] = context.getResources().getStringArray(ArrayRes.valueLabels);
		String label = "";
		// Same parallel-array scan as getLabelForKey, over the value arrays: a value found at
		// index 3 of labelValues yields entry 3 of valueLabels.
		for (int j = 0; j < values.length; j++)
		{
			if (values[j].equals(value)) {
				label = labels[j];
			}
		}
		return label;
	}
	
	public static boolean getHideSmallIcon(Context context){
		// An isIlock install always hides the small icon, whatever is stored.
		if (AppChecks.isIlock(context))
			return true;
		else
			return AppChecks.getSettingsPrefs(context).getBoolean(
					"notification_hidesmallicon", false);
	}

	public static int getLockscreenTimeout(Context context)
	{
		int timeout = 15001;
		// The initial value and the getInt default are both 15001, so a missing key and a non-int
		// stored value give the same result.
		try {
			timeout = AppChecks.getSettingsPrefs(context).getInt(
				"lockscreen_timeout2", 15001);
		} catch (ClassCastException cce) {
			// Stored value is not an int, keep the default
		}
		return timeout;
	}

	public static boolean getLockscreenShortcutPanel(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean(
				"lockscreen_enableshortcutpanel", false);
	}

	public static boolean getLockscreenWidgetPanel(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean(
				"lockscreen_enablewidgetpanel", false);
	}

	/**
	 * "Clear all" on the lockscreen: no reminder goes on for the cleared notifications.
	 */
	public static void resetNotifications(Context context)
	{
		// Only ReminderReceiver.cancelReminder runs here; no preference is written.
		ReminderReceiver.cancelReminder(context);
	}

	public static void setBooleanPreference(Context context, String key,
			boolean value)
	{	
		SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(context).edit();
		editor.putBoolean(key, value);
		// commit writes before returning, so a read right after this call sees the new value; the
		// int and string setters below work the same way.
		editor.commit();
	}

	public static void setIntPreference(Context context, String key, int value)
	{
		SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setStringPreference(Context context, String key,
			String value)
	{
		SharedPreferences.Editor editor = AppChecks.getSettingsPrefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getNotificationTheme(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString("notification_theme", "nexus");
	}
	
	public static String getNotificationAlertTheme(Context context)
	{
		// With isIphoneNotifications, alerts have their own theme key; otherwise they follow
		// notification_theme, so changing the main theme also changes alerts.
		if (AppChecks.isIphoneNotifications(context)) {
			return AppChecks.getSettingsPrefs(context).getString("notification_alert_theme", "nexus");
		} else {
			return getNotificationTheme(context);
		}
	}
	
	public static String getNotificationBannerTheme(Context context)
	{
		// Same split as the alert theme: its own key under isIphoneNotifications, else the shared
		// notification_theme value, both defaulting to nexus.
		if (AppChecks.isIphoneNotifications(context)) {
			return AppChecks.getSettingsPrefs(context).getString("notification_banner_theme", "nexus");
		} else {
			return AppChecks.getSettingsPrefs(context).getString("notification_theme", "nexus");
		}
	}
	
	public static String getClockStyle(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString("appearance_clockstyle", "clock0");
	}

	public static String getLockscreenClock(Context context)
	{
		// isIlock forces ios7 here and in the theme and slider getters below, ignoring any stored
		// choice.
		if (AppChecks.isIlock(context))
			return "ios7";
		else
			return AppChecks.getSettingsPrefs(context).getString("lockscreen_clock", "nexus");
	}

	public static String getLockscreenTheme(Context context)
	{
		if (AppChecks.isIlock(context))
			return "ios7";
		else
			return AppChecks.getSettingsPrefs(context).getString("lockscreen_theme", "nexus");
	}

	public static String getLockscreenSlider(Context context)
	{
		if (AppChecks.isIlock(context))
			return "ios7";
		else
			return AppChecks.getSettingsPrefs(context).getString("lockscreen_slider", "jb");
	}

	public static String getLockscreenTimeFormat(Context context)
	{
		String defaultFormat = "h:mm";
		// Only the default changes: under isIphoneNotifications an unset key reads as an empty
		// string instead of h:mm, and a stored format is returned either way.
		if (AppChecks.isIphoneNotifications(context)) {
			defaultFormat = "";
		}
		return AppChecks.getSettingsPrefs(context).getString("lockscreen_timeformat", defaultFormat);
	}

	public static String getNotificationBannerDisplay(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString(
				"notification_bannerdisplay", "default");
	}

	public static String getNotificationPosition(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString(
				"notification_position", "top");
	}

	public static String getNotificationPopupDisplay(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString(
				"notification_popupdisplay", "abovelockscreen");
	}

	public static boolean getNotificationActions(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean(
				"notification_actions", !AppChecks.isSettingDisabled(context));
	}

	public static String getNotificationSize(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString("notification_size",
				"normal");
	}

	public static String getNotificationPrivacy(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getString("notification_privacy",
				"none");
	}

	public static String getNotificationAccent(Context context)
	{
		// A stored accent that is not in the accentValues array is replaced by defaut, so callers
		// get either a listed value or that fallback.
		String[] validAccents = context.getResources().getStringArray(ArrayRes.accentValues);
		String selectedAccent = AppChecks.getSettingsPrefs(context).getString(
				"notification_accent", "defaut");
		return Arrays.asList(validAccents).contains(selectedAccent) ? selectedAccent : "defaut";
	}

	public static boolean getNotificationCustomColor(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("notification_customcolor",
				false);
	}

	public static List getNotificationBlacklist(Context context)
	{
		String temp = AppChecks.getSettingsPrefs(context).getString(
				"notification_blacklist", "");
		// The stored list is colon-joined, and empty pieces are dropped: an empty setting gives an
		// empty list, and "a::b" gives [a, b].
		String list[] = temp.split(":");
		ArrayList result = new ArrayList();
		for (String element : list)
			if (!TextUtils.isEmpty(element))
				result.add(element);

		return result;
	}
	
	public static boolean getLockscreenHaptic(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("lockscreen_haptic",
				true);
	}

	public static boolean getLockscreenAutoClear(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("lockscreen_autoclear",
				false);
	}

	public static boolean getLockscreenDim(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("lockscreen_dim",
				!AppChecks.isSettingDisabled(context));
	}

	public static boolean getSoundNotification(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("sound_notification", false);
	}

	public static boolean getVibrationNotification(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("vibration_notification", false);
	}

	public static boolean getVibrationHaptic(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("vibration_haptic2", false);
	}

	public static boolean getNotificationProximity(Context context)
	{
		return AppChecks.getSettingsPrefs(context).getBoolean("notification_proximity2", false);
	}
	
	public static boolean getNotificationHideIcon(Context context) {
		return AppChecks.getSettingsPrefs(context).getBoolean("notification_hideicon", false);
	}

	public static boolean getLockscreenBlockVolume(Context context) {
		return AppChecks.getSettingsPrefs(context).getBoolean("lockscreen_blockvolume", true);
	}
	
	public static boolean getLockscreenNextAlarm(Context context) {
		// As with the contact picture, the next-alarm and battery defaults are true unless
		// isSettingDisabled holds.
		return AppChecks.getSettingsPrefs(context).getBoolean("lockscreen_nextalarm", !AppChecks.isSettingDisabled(context));
	}
	
	public static boolean getLockscreenBattery(Context context) {
		return AppChecks.getSettingsPrefs(context).getBoolean("lockscreen_battery", !AppChecks.isSettingDisabled(context));
	}
	
	public static int getNotificationAlpha(Context context) {
		// The default is 100, and stored values are returned without any range check.
		return AppChecks.getSettingsPrefs(context).getInt("notification_alpha", 100);
	}
	
	public static boolean getLockscreenEnable(Context context) {
		return AppChecks.getSettingsPrefs(context).getBoolean("settings_lockscreen_enable", true);
	}
	
	public static boolean shouldWakeForApp(Context context, BaseNotification n) {
		boolean wake = true;
		boolean defaultVal = AppChecks.getSettingsPrefs(context).getBoolean("notification_wake", true);
		// The monitor for this notification decides first: mode 2 never wakes, mode 1 always
		// wakes, and any other value falls back to the global notification_wake setting, which
		// defaults to true. getMonitorFor must return a non-null monitor, since its result is used
		// directly.
		int mode = MonitorStore.getMonitorFor(context, n).getWakeMode();
		if (mode == 2) {
			wake = false;
		} else if (mode == 1) {
			wake = true;
		} else {
			wake = defaultVal;
		}
		return wake;
	}
	
	public static String getWidgetMode(Context context, int widgetId) {
		// Each widget id has its own key, so id 7 reads widget_mode.7, and an unconfigured widget
		// gets an empty string.
		return AppChecks.getSettingsPrefs(context).getString("widget_mode."+widgetId, "");
	}

	public static String getRingtone(Context context) {
		return AppChecks.getSettingsPrefs(context).getString("ringtone", "");
	}

	public static String getVibrationPattern(Context context) {
		// The pattern is kept and returned as a comma-separated string; nothing is parsed here.
		return AppChecks.getSettingsPrefs(context).getString("vibration_pattern", "0,1000,500");
	}
	
	public static String getSummaryForValue(Context context, String value) {
		// Same scan as getLabelForKey over accentValues and accentNames, turning an accent value
		// such as those getNotificationAccent returns into its display name. An unmatched value
		// gives an empty string.
		String values[] = context.getResources().getStringArray(ArrayRes.accentValues);
		String labels[] = context.getResources().getStringArray(ArrayRes.accentNames);
		String label = "";
		for (int j = 0; j < values.length; j++)
		{
			if (values[j].equals(value)) {
				label = labels[j];
			}
		}
		return label;
	}
	
	public static void removeFromBlacklist(Context context, String notfPkg) {
		// List.remove(Object) drops only the first matching entry, so a package stored twice stays
		// listed once.
		List<String> current = getNotificationBlacklist(context);
		if (current.contains(notfPkg)) current.remove(notfPkg);
		// Rebuilds the string by prefixing each entry with a colon and then stripping the leading
		// one: [a, b, c] minus b gives ":a:c", then "a:c", which is the format
		// getNotificationBlacklist splits.
		String temp = "";
		for (String i : current) {
			if (!TextUtils.isEmpty(i))
				temp += ":" + i;
		}
		if (temp.startsWith(":")) {
			temp = temp.substring(1);
		}
		// Writes the rebuilt list back through setStringPreference, so the change is committed
		// before returning.
		setStringPreference(context, "notification_blacklist", temp);
	}
}
