/*
 * Decides whether an incoming notification is shown and, if so, vibrates, plays its sound, applies
 * the privacy mode to its text and hands it to one display path: popup queue, banner, alert list
 * or widget queue. postNotificationOfType runs a chain of filters that share one ntfAllowed flag,
 * then picks a display path by the app mode reported by AppChecks. The blacklist links posting and
 * removal: posting skips blacklisted items, and removeMatchingNotifications clears them and drops
 * matches from the banner and widget lists. Display helpers are created lazily and held by one
 * process-wide instance.
 */
package com.welveto.service;

import android.content.Context;
import android.text.TextUtils;

import com.welveto.device.KeyguardHelper;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.model.BannerSlot;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.phone.CallStateListener;
import com.welveto.phone.CallUtils;
import com.welveto.preferences.AppSettings;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.KeywordMatcher;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.NotificationUtils;
import com.welveto.utils.SoundPlayer;
import com.welveto.utils.VibrationUtils;
import com.welveto.widget.NotificationsWidgetService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.welveto.StringRes;

public final class NotificationCenter
{
	/**
	 * Created by the first getInstance call; later calls return it and ignore their own context
	 * argument.
	 */
	protected static NotificationCenter instance = null;
	private Context context;
	private NotificationQueue popupNotifier;
	private NotificationBannerManager alertNotifier;
	private BannerNotifier bannerNotifier;
	private WidgetQueue widgetNotifier;
	/**
	 * Nothing here adds entries; getBlacklist returns this field itself, so additions made through
	 * that list take effect here.
	 */
	private final List<BaseNotification> blacklist = new ArrayList<BaseNotification>();

	private NotificationCenter(Context context) {
		this.context = context;
	}

	public static NotificationCenter getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationCenter(context);
		}
		return instance;
	}

	/**
	 * Built on first use with the stored context and reused afterwards; getAlertNotifier and
	 * getPopupNotifier follow the same pattern.
	 */
	final BannerNotifier getBannerNotifier() {
		if (this.bannerNotifier == null) {
			this.bannerNotifier = new BannerNotifier(this.context);
		}
		return this.bannerNotifier;
	}

	/** Long-pressed notifications: not shown again until dismissed or removed by their app. */
	public final List<BaseNotification> getBlacklist() {
		return this.blacklist;
	}

	public final NotificationBannerManager getAlertNotifier() {
		if (this.alertNotifier == null) {
			this.alertNotifier = new NotificationBannerManager(this.context);
		}
		return this.alertNotifier;
	}

	/**
	 * Posts with no group name, so in isIphoneNotifications mode the per-app group setting picks
	 * popup or banner.
	 */
	public final void postNotification(BaseNotification ntf) {
		postNotificationOfType(ntf, null);
	}

	/**
	 * A null ntf skips every filter and is never shown, though the in-call check still runs. After
	 * the first decision each filter only clears ntfAllowed; the lockscreen-only step sets it true
	 * only where it already was.
	 */
	public final void postNotificationOfType(BaseNotification ntf, String groupName) {
		boolean ntfAllowed = false;
		NotificationSettings nSettings = null;

		if (ntf != null) {
			boolean ntfOnLockscreen = AppSettings.getLockscreenEnable(this.context);
			// Quiet hours: nothing is shown between the configured start and end time
			boolean bSkip = false;
			// Times are stored as "H:M" strings and split at the first colon; the defaults give a
			// window from 2:00 to 5:00.
			if (AppChecks.getSettingsPrefs(this.context).getBoolean("service_sleep_enable", false)) {
				String serviceBegin = AppChecks.getSettingsPrefs(this.context).getString("service_sleep_start", "2:0");
				String serviceEnd = AppChecks.getSettingsPrefs(this.context).getString("service_sleep_end", "5:0");

				int hBegin = Integer.parseInt(serviceBegin.substring(0, serviceBegin.indexOf(':')));
				int mBegin = Integer.parseInt(serviceBegin.substring(serviceBegin.indexOf(':') + 1));
				int hEnd = Integer.parseInt(serviceEnd.substring(0, serviceEnd.indexOf(':')));
				int mEnd = Integer.parseInt(serviceEnd.substring(serviceEnd.indexOf(':') + 1));

				// One Calendar is reused: it first yields today's start time, then today's end
				// time, with seconds and milliseconds kept from the current moment.
				Calendar calTimeStart = Calendar.getInstance();
				calTimeStart.set(Calendar.HOUR_OF_DAY, hBegin);
				calTimeStart.set(Calendar.MINUTE, mBegin);
				Date dtStart = calTimeStart.getTime();

				calTimeStart.set(Calendar.HOUR_OF_DAY, hEnd);
				calTimeStart.set(Calendar.MINUTE, mEnd);
				Date dtEnd = calTimeStart.getTime();

				Date dtNow = new Date();
				// Read after the end time was set, so this is today's day of year, used below to
				// rebuild the window that began yesterday.
				int diffDay = calTimeStart.get(Calendar.DAY_OF_YEAR);
				// A window that crosses midnight, e.g. 22:00 to 6:00, has its end moved to
				// tomorrow, giving today 22:00 to tomorrow 6:00.
				if (dtEnd.before(dtStart)) {
					calTimeStart.set(Calendar.HOUR_OF_DAY, hEnd);
					calTimeStart.set(Calendar.MINUTE, mEnd);
					calTimeStart.set(Calendar.DAY_OF_YEAR, calTimeStart.get(Calendar.DAY_OF_YEAR) + 1);

					dtEnd = calTimeStart.getTime();
				}

				// Both bounds are exclusive: a notification at exactly the start or end time is
				// not skipped.
				if ((dtNow.after(dtStart)) && (dtNow.before(dtEnd))) {
					bSkip = true;
				}
				else {
					// Also check the period that began on the previous day
					calTimeStart.set(Calendar.HOUR_OF_DAY, hBegin);
					calTimeStart.set(Calendar.MINUTE, mBegin);
					calTimeStart.set(Calendar.DAY_OF_YEAR, diffDay - 1);
					dtStart = calTimeStart.getTime();

					calTimeStart.set(Calendar.HOUR_OF_DAY, hEnd);
					calTimeStart.set(Calendar.MINUTE, mEnd);
					calTimeStart.set(Calendar.DAY_OF_YEAR, diffDay - 1);
					dtEnd = calTimeStart.getTime();

					// At 3:00 with a 22:00 to 6:00 window the first check fails; this step builds
					// yesterday 22:00 to yesterday 6:00, whose end then moves to today 6:00, so
					// 3:00 falls inside.
					if (dtEnd.before(dtStart)) {
						calTimeStart.set(Calendar.HOUR_OF_DAY, hEnd);
						calTimeStart.set(Calendar.MINUTE, mEnd);
						calTimeStart.set(Calendar.DAY_OF_YEAR, diffDay);
						dtEnd = calTimeStart.getTime();
					}

					if ((dtNow.after(dtStart)) && (dtNow.before(dtEnd))) {
						bSkip = true;
					}

				}
			}

			if (bSkip) {
				ntfAllowed = false;
			}
			else if (KeywordMatcher.matchesNotificationKeywords(this.context, ntf)) {
				ntfAllowed = false;
			}
			else {
				nSettings = MonitorStore.getMonitorFor(this.context, ntf);
				// Shown only if the per-app monitor is enabled and the lockscreen feature is on.
				ntfAllowed =  (nSettings.isEnabled()) && (ntfOnLockscreen) ? true : false;
			}

			// With the foreground-app setting on and the device unlocked, a notification is
			// dropped while its app is running; in LockerPro or Ilock mode this applies only while
			// no LockscreenActivity instance exists.
			if ((AppChecks.getSettingsPrefs(this.context).getBoolean("notification_notwhenappinforeground2", false)) && 
					(!KeyguardHelper.isLocked(this.context)) && (
							((!AppChecks.isLockerPro(this.context)) && 
									(!AppChecks.isIlock(this.context))) || 
									(LockscreenActivity.getInstance() == null))) {
				boolean bAppRunning = AppChecks.isNotificationAppRunning(this.context, ntf);
				if (bAppRunning) {
					ntfAllowed = false;
				}
			}

			if (AppChecks.isAnyCompanionRunning(this.context)) {
				ntfAllowed = false;
			}
			// Every entry is checked with no early exit; one match is enough to suppress.
			for (BaseNotification blocked : this.blacklist) {
				if (blocked.isSameNotification(ntf)) {
					ntfAllowed = false;
				}
			}
			// In popup mode with lockscreen-only on, notifications are dropped while
			// ScreenStateReceiver reports unlocked, except those whose isApi() holds.
			if ((ntfAllowed) && 
					(AppChecks.isPopupNotifier(this.context)) && 
					(AppChecks.getSettingsPrefs(this.context).getBoolean("notification_lockscreenonly", false))) {
				if ((ScreenStateReceiver.unlocked) && (!ntf.isApi()))
					ntfAllowed = false;
				else {
					ntfAllowed = true;
				}
			}

		}

		// The preference defaults to the inverse of isSettingDisabled, so an unset value follows
		// that check.
		if ((AppChecks.getSettingsPrefs(this.context).getBoolean("notification_disableduringcalls", !AppChecks.isSettingDisabled(this.context))) && 
				(CallStateListener.isInCall())) {
			ntfAllowed = false;
		}

		if (ntfAllowed) {
			// Vibration, sound and privacy all run before display, so they still happen when a
			// banner-display check below returns without showing anything.
			boolean vibrateNotification = AppSettings.getVibrationNotification(this.context);
			NotificationSettings nSettingsVibrate = MonitorStore.getMonitorFor(this.context, ntf);
			// Vibrate mode 1 forces vibration on, 2 forces it off, and any other value keeps
			// the global setting.
			if (nSettingsVibrate.getVibrateMode() == 1) {
				vibrateNotification = true;
			} else if (nSettingsVibrate.getVibrateMode() == 2) {
				vibrateNotification = false;
			}
			if (vibrateNotification) {
				String vPattern = AppSettings.getVibrationPattern(this.context);
				NotificationSettings nVibSettings = MonitorStore.getMonitorFor(this.context, ntf);
				// A per-app vibration pattern other than "default" is used.
				if (!nVibSettings.getVibrationPattern().equals("default")) {
					vPattern = nVibSettings.getVibrationPattern();
				}

				VibrationUtils.vibratePattern(this.context, vPattern);
			}

			SoundPlayer.playNotificationSound(this.context, ntf);
			// Privacy rewrites the notification object in place, so whichever notifier receives it
			// shows the changed title and subtitle.
			String notificationPrivacy = AppSettings.getNotificationPrivacy(this.context);
			NotificationSettings nSettingsPrivacy = MonitorStore.getMonitorFor(this.context, ntf);
			// A per-app privacy mode overrides the global one unless it is empty or
			// "default".
			if ((!TextUtils.isEmpty(nSettingsPrivacy.getPrivacy())) && (!nSettingsPrivacy.getPrivacy().equals("default"))) {
				notificationPrivacy = nSettingsPrivacy.getPrivacy();
			}

			// "none" keeps the text; "hidetitle" swaps the title for the app label when one is
			// found; the two screen-locked modes act only while the keyguard is locked or a
			// LockerPro lockscreen activity exists.
			if (!notificationPrivacy.equals("none")) {
				if (notificationPrivacy.equals("hidetitle")) {
					String label = NotificationUtils.getAppLabel(this.context, ntf);
					if (label != null)
						ntf.setTitle(label);
				}
				else if (notificationPrivacy.equals("hidewhenscreenlocked")) {
					if ((KeyguardHelper.isLocked(this.context)) || (
							(AppChecks.isLockerPro(this.context)) && 
							(LockscreenActivity.getInstance() != null))) {
						ntf.setSubtitle(this.context.getString(StringRes.hiddenContent));
					}
				}
				else if (notificationPrivacy.equals("hideallwhenscreenlocked"))
					if ((KeyguardHelper.isLocked(this.context)) || (
							(AppChecks.isLockerPro(this.context)) && 
							(LockscreenActivity.getInstance() != null))) {
						ntf.setTitle(NotificationUtils.getAppLabel(this.context, ntf));
						ntf.setSubtitle(this.context.getString(StringRes.hiddenContent));
					}
			}
			// Outside LockerPro and Ilock modes, the first mode that holds among
			// isIphoneNotifications, popup, NotifierPro, Wp7 and Locky picks the display path.
			if ((!AppChecks.isLockerPro(this.context)) &&
					(!AppChecks.isIlock(this.context)))
			{
				if (AppChecks.isIphoneNotifications(this.context))
				{
					// An explicit group name wins over the per-app group; a name other than
					// "alert" or "banner" shows nothing.
					if (!TextUtils.isEmpty(groupName)) {
						if ((groupName.equals("alert")))
							getPopupNotifier().showNotification(ntf);
						else if (groupName.equals("banner")) {
							getBannerNotifier().showNotification(ntf);
						}
					}
					else if (nSettings.getGroup().equals("default")) {
						// For the "default" group the popup is used while locked or while a popup
						// is already up; otherwise a banner.
						if ((KeyguardHelper.isLocked(this.context)) || (
								(getPopupNotifier().isPopupShown())))
							getPopupNotifier().showNotification(ntf);
						else
							getBannerNotifier().showNotification(ntf);
					}
					else if (nSettings.getGroup().equals("banner"))
						getBannerNotifier().showNotification(ntf);
					else if (nSettings.getGroup().equals("alert")) {
						getPopupNotifier().showNotification(ntf);
					}

				}
				else if (AppChecks.isPopupNotifier(this.context)) {
					getPopupNotifier().showNotification(ntf);
				}
				else if (AppChecks.isNotifierPro(this.context)) {
					// "lockscreen" banners are skipped while unlocked and "unlocked" banners while
					// the keyguard is locked; any other value shows in both states.
					String bannerDisplay = AppSettings.getNotificationBannerDisplay(this.context);
					if ((ScreenStateReceiver.unlocked) && 
							(bannerDisplay.equals("lockscreen"))) {
						return;
					}
					if ((KeyguardHelper.isLocked(this.context)) && 
							(bannerDisplay.equals("unlocked"))) {
						return;
					}
					getBannerNotifier().showNotification(ntf);
				}
				else if (AppChecks.isWp7Notifications(this.context)) {
					String bannerDisplay = AppSettings.getNotificationBannerDisplay(this.context);
					if ((ScreenStateReceiver.unlocked) && 
							(bannerDisplay.equals("lockscreen"))) {
						return;
					}
					if ((KeyguardHelper.isLocked(this.context)) && 
							(bannerDisplay.equals("unlocked"))) {
						return;
					}
					getBannerNotifier().showNotification(ntf);
				} else {
					// Items go to the widget queue only while its service runs; the queue is
					// created on first use.
					if ((AppChecks.isLocky(this.context)) && (NotificationsWidgetService.isRunning)) {
						if (this.widgetNotifier == null) {
							this.widgetNotifier = new WidgetQueue(this.context);
						}
						this.widgetNotifier.addNotification(ntf);
					}
				}
			}
			else
			{
				// In LockerPro or Ilock mode, with the screen on and no lockscreen activity, or
				// during a call, only a banner may appear, governed by this setting; otherwise the
				// item joins the alert list.
				boolean showBanners = AppChecks.getSettingsPrefs(this.context).getBoolean("notification_bannerswhenscreenon", !AppChecks.isSettingDisabled(this.context));

				if ((((ScreenStateReceiver.screenOn) && 
						(LockscreenActivity.getInstance() == null)) || (
								(CallUtils.isInCall(this.context)))))
				{
					if (showBanners)
						getBannerNotifier().showNotification(ntf);
				}
				else
					getAlertNotifier().addNotification(ntf);
			}
		}
	}

	public final NotificationQueue getPopupNotifier()
	{
		if (this.popupNotifier == null) {
			this.popupNotifier = new NotificationQueue(context);
		}
		return this.popupNotifier;
	}

	/**
	 * Undoes blacklisting, then drops matching entries from the banner list (LockerPro or Ilock,
	 * system notifications only) or else from the Locky widget list.
	 */
	public final void removeMatchingNotifications(BaseNotification ntf) {
		// a removed notification is no longer kept away: posted anew, it shows again
		for (Iterator<BaseNotification> i = this.blacklist.iterator(); i.hasNext();) {
			if (ntf.isSameNotification(i.next())) {
				i.remove();
			}
		}
		if (((AppChecks.isLockerPro(this.context)) || 
				(AppChecks.isIlock(this.context))) && 
				(ntf.isSystem())) {
			if (NotificationBannerManager.getBanners() != null) {
				// Matches are collected first and removed afterwards, so the static banner list is
				// not changed while it is being iterated.
				List<BannerSlot> match = new ArrayList<BannerSlot>();
				for (BannerSlot item : NotificationBannerManager.getBanners()) {
					if (ntf.isSameNotification(item.getItem())) {
						match.add(item);
					}
				}
				for (BannerSlot item : match)
					NotificationBannerManager.getBanners().remove(item);
			}
		}
		else if (AppChecks.isLocky(this.context))
			if (WidgetQueue.getWidgetEntries() != null) {
				// Same two-pass removal on the widget entries, followed by updateWidgets with the
				// stored context.
				List<BannerSlot> match = new ArrayList<BannerSlot>();
				for (BannerSlot item : WidgetQueue.getWidgetEntries()) {
					if (ntf.isSameNotification(item.getItem())) {
						match.add(item);
					}
				}
				for (BannerSlot item : match)
					WidgetQueue.getWidgetEntries().remove(item);
				WidgetQueue.updateWidgets(this.context);
			}
	}
}
