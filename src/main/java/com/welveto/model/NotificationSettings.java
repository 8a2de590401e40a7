/*
 * Per-notification settings record with a flat text form: parse turns a semicolon-separated string
 * into an instance, and serialize writes one back in the same positional order, so the two must
 * change together. Positions 0 to 18 map to fixed fields, and a missing or empty position keeps
 * that field's default. The name field takes no part in either form, and parse leaves it at its
 * empty default. The remaining methods are plain accessors.
 */
package com.welveto.model;

import android.graphics.Color;

public final class NotificationSettings {

	private String name = "";
	private boolean enabled = false;
	/**
	 * -1 marks an int setting as unset; parse falls back to this same value for empty positions of
	 * timeout, vibrateMode, wakeMode and soundMode.
	 */
	private int timeout = -1;
	private int vibrateMode = -1;
	private String vibrationPattern = "default";
	private String keywords = "";
	private String ringtone = "";
	private boolean stacked = false;
	private String theme = "default";
	private String bannerTheme = "default";
	private String alertTheme = "default";
	private String privacy = "default";
	private boolean reminder = false;
	private int wakeMode = -1;
	private String colorScheme = "default";
	private int customColors = 2;
	/**
	 * Colours are held as packed ARGB ints and travel through the string as signed decimals, so
	 * opaque colours become negative numbers.
	 */
	private int accentColor = Color.parseColor("#8acf25");
	private int textColor = Color.parseColor("#FFFFFF");
	private String group = "default";
	private int soundMode = -1;
	
	/**
	 * Null input returns a fresh instance with every field at its default. Otherwise String.split
	 * drops trailing empty parts, so "true;5;;" becomes ["true","5"]: enabled is true, timeout is
	 * 5, and every later field takes its default through the length checks.
	 */
	public static NotificationSettings parse(final String input) {
		final NotificationSettings settings = new NotificationSettings();
		
		if(input != null) {
			final String[] items = input.split(";");
			// Only the exact lowercase text "true" enables; an empty input splits to one empty
			// item, so "" leaves enabled false.
			if(items[0] != null && !"".equals(items[0]) && items[0].equals(Boolean.toString(true))) {
				settings.enabled = true;
			} else {
				settings.enabled = false;
			}
			
			// Index 1
			if(items.length > 1 && !"".equals(items[1])) {
				// Integer.parseInt throws NumberFormatException on a non-numeric value here and at
				// every other int position, so a malformed number ends the whole parse instead of
				// falling back to the default.
				settings.timeout = Integer.parseInt(items[1]);
			} else {
				settings.timeout = -1;
			}
			
			// Index 2
			if(items.length > 2 && !"".equals(items[2])) {
				settings.vibrateMode = Integer.parseInt(items[2]);
			} else {
				settings.vibrateMode = -1;
			}
			
			// Index 3
			if(items.length > 3 && !"".equals(items[3])) {
				settings.vibrationPattern = items[3];
			} else {
				settings.vibrationPattern = "default";
			}
			
			// Index 4
			if(items.length > 4 && !"".equals(items[4])) {
				settings.keywords = items[4];
			} else {
				settings.keywords = "";
			}
			
			// Index 5
			if(items.length > 5 && !"".equals(items[5])) {
				settings.ringtone = items[5];
			} else {
				settings.ringtone = "";
			}
			
			// Index 6
			if(items.length > 6 && !"".equals(items[6]) && items[6].equals(Boolean.toString(true))) {
				// As at position 0, anything other than the exact text "true" reads as false.
				settings.stacked = true;
			} else {
				settings.stacked = false;
			}
			
			// Index 7
			if(items.length > 7 && !"".equals(items[7])) {
				settings.theme = items[7];
			} else {
				settings.theme = "default";
			}
			
			// Index 8
			if(items.length > 8 && !"".equals(items[8])) {
				settings.privacy = items[8];
			} else {
				settings.privacy = "default";
			}
			
			// Index 9
			if(items.length > 9 && !"".equals(items[9]) && items[9].equals(Boolean.toString(true))) {
				settings.reminder = true;
			} else {
				settings.reminder = false;
			}
			
			// Index 10
			if(items.length > 10 && !"".equals(items[10])) {
				settings.wakeMode = Integer.parseInt(items[10]);
			} else {
				settings.wakeMode = -1;
			}
			
			// Index 11
			if(items.length > 11 && !"".equals(items[11])) {
				settings.colorScheme = items[11];
			} else {
				settings.colorScheme = "default";
			}
			
			// Index 12
			if(items.length > 12 && !"".equals(items[12])) {
				settings.customColors = Integer.parseInt(items[12]);
			} else {
				settings.customColors = 2;
			}
			
			// Index 13
			if(items.length > 13 && !"".equals(items[13])) {
				// Reads back the signed decimal that serialize writes, not a "#rrggbb" string; an
				// empty position restores the field's initial accent colour.
				settings.accentColor = Integer.parseInt(items[13]);
			} else {
				settings.accentColor = Color.parseColor("#8acf25");
			}
			
			// Index 14
			if(items.length > 14 && !"".equals(items[14])) {
				settings.textColor = Integer.parseInt(items[14]);
			} else {
				// Color.parseColor packs opaque "#FFFFFF" as 0xFFFFFFFF, which as a Java int is
				// -1, so this fallback gives the same colour the field starts with.
				settings.textColor = -1;
			}
			
			// Index 15
			if(items.length > 15 && !"".equals(items[15])) {
				settings.group = items[15];
			} else {
				settings.group = "default";
			}
			
			// Index 16
			if(items.length > 16 && !"".equals(items[16])) {
				settings.soundMode = Integer.parseInt(items[16]);
			} else {
				settings.soundMode = -1;
			}

			// Index 17
			if(items.length > 17 && !"".equals(items[17])) {
				// Positions 17 and 18 sit after soundMode at the end of the string, so a string
				// holding only 17 fields still parses, leaving bannerTheme and alertTheme at
				// "default".
				settings.bannerTheme = items[17];
			} else {
				settings.bannerTheme = "default";
			}

            // Index 18
            if(items.length > 18 && !"".equals(items[18])) {
                settings.alertTheme = items[18];
            } else {
                settings.alertTheme = "default";
            }
		}
		
		return settings;
	}
	
	/**
	 * Joins the fields with ";" in the positions parse reads, booleans as "true"/"false" and ints
	 * as signed decimals. A new instance serializes to a string that parse turns back into the
	 * same field values, since each default written out is also the default parse restores.
	 */
	public static String serialize(final NotificationSettings ns) {
		final String serialized = ns.enabled + ";" +
				  					ns.timeout + ";" +
				  					ns.vibrateMode + ";" +
				  					ns.vibrationPattern.replaceAll(";", "") + ";" +
				  					ns.keywords.replaceAll(";", "") + ";" +
				  					ns.ringtone.replaceAll(";", "") + ";" +
				  					ns.stacked + ";" +
				  					ns.theme.replaceAll(";", "") + ";" +
				  					ns.privacy + ";" +
				  					ns.reminder + ";" +
				  					ns.wakeMode + ";" +
				  					ns.colorScheme.replaceAll(";", "") + ";" +
				  					ns.customColors + ";" +
				  					ns.accentColor + ";" +
				  					ns.textColor + ";" +
				  					ns.group.replaceAll(";", "") + ";" +
				  					ns.soundMode + ";" +
				  					ns.bannerTheme + ";" +
                                    ns.alertTheme;
		return serialized;
	}

	public String getAlertTheme() {
		return alertTheme;
	}

	public void setAccentColor(int accentColor) {
		this.accentColor = accentColor;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getBannerTheme() {
		return bannerTheme;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setAlertTheme(String alertTheme) {
		this.alertTheme = alertTheme;
	}

	public void setStacked(boolean stacked) {
		this.stacked = stacked;
	}

	public String getColorScheme() {
		return colorScheme;
	}

	public void setCustomColors(int customColors) {
		this.customColors = customColors;
	}

	public void setBannerTheme(String bannerTheme) {
		this.bannerTheme = bannerTheme;
	}

	public void setReminder(boolean reminder) {
		this.reminder = reminder;
	}

	public int getAccentColor() {
		return accentColor;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setColorScheme(String colorScheme) {
		this.colorScheme = colorScheme;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setWakeMode(int wakeMode) {
		this.wakeMode = wakeMode;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	public void setVibrateMode(int vibrateMode) {
		this.vibrateMode = vibrateMode;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getCustomColors() {
		return customColors;
	}

	public void setSoundMode(int soundMode) {
		this.soundMode = soundMode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setVibrationPattern(String vibrationPattern) {
		this.vibrationPattern = vibrationPattern;
	}

	public String getName() {
		return name;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public String getVibrationPattern() {
		return vibrationPattern;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}

	public String getPrivacy() {
		return privacy;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	/** Banner timeout in seconds; -1 = the global notification_timeout. */
	public int getTimeout() {
		return timeout;
	}

	public String getRingtone() {
		return ringtone;
	}

	public String getTheme() {
		return theme;
	}

	/** 1 = wake the screen, 2 = don't, else the global notification_wake. */
	public int getWakeMode() {
		return wakeMode;
	}

	public int getVibrateMode() {
		return vibrateMode;
	}

	public int getSoundMode() {
		return soundMode;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isStacked() {
		return stacked;
	}

	public boolean isReminder() {
		return reminder;
	}
}
