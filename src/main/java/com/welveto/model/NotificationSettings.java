package com.welveto.model;

import android.graphics.Color;

public final class NotificationSettings {

	private String name = "";
	private boolean enabled = false;
	private int sortOrder = -1;
	private int position = -1;
	private String layout = "default";
	private String note = "";
	private String header = "";
	private boolean hidden = false;
	private String sound = "default";
	private String iconStyle = "default";
	private String ringtone = "default";
	private String priorityLevel = "default";
	private boolean silent = false;
	private int maxCount = -1;
	private String category = "default";
	private int importance = 2;
	private int accentColor = Color.parseColor("#8acf25");
	private int textColor = Color.parseColor("#FFFFFF");
	private String group = "default";
	private int limit = -1;
	
	public static NotificationSettings parse(final String input) {
		final NotificationSettings settings = new NotificationSettings();
		
		if(input != null) {
			final String[] items = input.split(";");
			if(items[0] != null && !"".equals(items[0]) && items[0].equals(Boolean.toString(true))) {
				settings.enabled = true;
			} else {
				settings.enabled = false;
			}
			
			// Index 1
			if(items.length > 1 && !"".equals(items[1])) {
				settings.sortOrder = Integer.parseInt(items[1]);
			} else {
				settings.sortOrder = -1;
			}
			
			// Index 2
			if(items.length > 2 && !"".equals(items[2])) {
				settings.position = Integer.parseInt(items[2]);
			} else {
				settings.position = -1;
			}
			
			// Index 3
			if(items.length > 3 && !"".equals(items[3])) {
				settings.layout = items[3];
			} else {
				settings.layout = "default";
			}
			
			// Index 4
			if(items.length > 4 && !"".equals(items[4])) {
				settings.note = items[4];
			} else {
				settings.note = "";
			}
			
			// Index 5
			if(items.length > 5 && !"".equals(items[5])) {
				settings.header = items[5];
			} else {
				settings.header = "";
			}
			
			// Index 6
			if(items.length > 6 && !"".equals(items[6]) && items[6].equals(Boolean.toString(true))) {
				settings.hidden = true;
			} else {
				settings.hidden = false;
			}
			
			// Index 7
			if(items.length > 7 && !"".equals(items[7])) {
				settings.sound = items[7];
			} else {
				settings.sound = "default";
			}
			
			// Index 8
			if(items.length > 8 && !"".equals(items[8])) {
				settings.priorityLevel = items[8];
			} else {
				settings.priorityLevel = "default";
			}
			
			// Index 9
			if(items.length > 9 && !"".equals(items[9]) && items[9].equals(Boolean.toString(true))) {
				settings.silent = true;
			} else {
				settings.silent = false;
			}
			
			// Index 10
			if(items.length > 10 && !"".equals(items[10])) {
				settings.maxCount = Integer.parseInt(items[10]);
			} else {
				settings.maxCount = -1;
			}
			
			// Index 11
			if(items.length > 11 && !"".equals(items[11])) {
				settings.category = items[11];
			} else {
				settings.category = "default";
			}
			
			// Index 12
			if(items.length > 12 && !"".equals(items[12])) {
				settings.importance = Integer.parseInt(items[12]);
			} else {
				settings.importance = 2;
			}
			
			// Index 13
			if(items.length > 13 && !"".equals(items[13])) {
				settings.accentColor = Integer.parseInt(items[13]);
			} else {
				settings.accentColor = Color.parseColor("#8acf25");
			}
			
			// Index 14
			if(items.length > 14 && !"".equals(items[14])) {
				settings.textColor = Integer.parseInt(items[14]);
			} else {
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
				settings.limit = Integer.parseInt(items[16]);
			} else {
				settings.limit = -1;
			}

			// Index 17
			if(items.length > 17 && !"".equals(items[17])) {
				settings.iconStyle = items[17];
			} else {
				settings.iconStyle = "default";
			}

            // Index 18
            if(items.length > 18 && !"".equals(items[18])) {
                settings.ringtone = items[18];
            } else {
                settings.ringtone = "default";
            }
		}
		
		return settings;
	}
	
	public static String serialize(final NotificationSettings ns) {
		final String serialized = ns.enabled + ";" +
				  					ns.sortOrder + ";" +
				  					ns.position + ";" +
				  					ns.layout.replaceAll(";", "") + ";" +
				  					ns.note.replaceAll(";", "") + ";" +
				  					ns.header.replaceAll(";", "") + ";" +
				  					ns.hidden + ";" +
				  					ns.sound.replaceAll(";", "") + ";" +
				  					ns.priorityLevel + ";" +
				  					ns.silent + ";" +
				  					ns.maxCount + ";" +
				  					ns.category.replaceAll(";", "") + ";" +
				  					ns.importance + ";" +
				  					ns.accentColor + ";" +
				  					ns.textColor + ";" +
				  					ns.group.replaceAll(";", "") + ";" +
				  					ns.limit + ";" +
				  					ns.iconStyle + ";" +
                                    ns.ringtone;
		return serialized;
	}

	public String getRingtone() {
		return ringtone;
	}

	public void setAccentColor(int accentColor) {
		this.accentColor = accentColor;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getIconStyle() {
		return iconStyle;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setRingtone(String ringtone) {
		this.ringtone = ringtone;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getCategory() {
		return category;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public void setIconStyle(String iconStyle) {
		this.iconStyle = iconStyle;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public int getAccentColor() {
		return accentColor;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getImportance() {
		return importance;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getName() {
		return name;
	}

	public void setPriorityLevel(String priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	public String getLayout() {
		return layout;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getPriorityLevel() {
		return priorityLevel;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getHeader() {
		return header;
	}

	public String getSound() {
		return sound;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public int getPosition() {
		return position;
	}

	public int getLimit() {
		return limit;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isSilent() {
		return silent;
	}

	/** Banner timeout in seconds; -1 = the global notification_timeout. */
	public int getTimeout() {
		return sortOrder;
	}

	/** 1 = wake the screen, 2 = don't, else the global notification_wake. */
	public int getWakeMode() {
		return maxCount;
	}
}
