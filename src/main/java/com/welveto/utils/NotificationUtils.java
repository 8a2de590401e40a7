package com.welveto.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.welveto.ArrayRes;
import com.welveto.StringRes;
import com.welveto.api.ApiNotification;
import com.welveto.model.BaseNotification;
import com.welveto.model.ContactUriSource;
import com.welveto.model.SystemNotification;
import com.welveto.preferences.AppSettings;
import com.welveto.service.NotificationListener;
import com.welveto.service.NotificationParser;
import com.welveto.sms.ContactLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Miscellaneous methods for notification parsing
 */
public final class NotificationUtils {

	/**
	 * Build a model notification from an accessibility event or a status bar
	 * notification
	 * 
	 * @param context
	 *            the caller's context
	 * @param ev
	 *            an accessibility event
	 * @param sbn
	 *            a system notification
	 * @return a {@link SystemNotification} notification or null if it cannot
	 *         parse
	 */
	public static SystemNotification buildNotification(final Context context,
			final AccessibilityEvent ev, final StatusBarNotification sbn) {
		// Takes the notification from the event first; the status bar notification is used only
		// when there is no event.
		Notification notification = null;
		SystemNotification sysNotification = null;
		// grab the notification from the event or the status bar notification
		if (ev != null) {
			notification = (Notification) ev.getParcelableData();
		} else if (sbn != null) {
			notification = sbn.getNotification();
		}
		// proceed if not null
		if (notification != null) {
			// skip ongoing, non-clearable and foreground service notifications
			final boolean running;
			// If any one of these flags is set, the notification is treated as a running state
			// rather than a message.
			if (((notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT)
					|| ((notification.flags & Notification.FLAG_NO_CLEAR) == Notification.FLAG_NO_CLEAR)
					|| ((notification.flags & Notification.FLAG_FOREGROUND_SERVICE) == Notification.FLAG_FOREGROUND_SERVICE)) {
				running = true;
			} else {
				running = false;
			}
			if (!running) {
				// only handle notifications with a contentIntent
				final String packageName;
				if (ev != null) {
					// Here the event's package is used, since the event was the source of the
					// notification.
					packageName = ev.getPackageName().toString();
				} else if (sbn != null) {
					packageName = sbn.getPackageName();
				} else {
					packageName = "";
				}
				// filter out packages from the blacklist
				boolean notifierMustContinue = false;
				// The contentIntent must be present because performAction later sends it without a
				// null check.
				if (notification.contentIntent != null) {
					notifierMustContinue = true;
				}
				if (notifierMustContinue) {
					final String[] BLACKLIST_PACKAGES = context
							.getResources()
							.getStringArray(ArrayRes.blacklistpackages);
					boolean blacklisted = false;
					// Entries are compared by exact string equality, so a blacklist entry never
					// matches package prefixes.
					for (String blackPackage : BLACKLIST_PACKAGES) {
						if (blackPackage.equals(packageName)) {
							blacklisted = true;
						}
					}
					// the apps the user put on the blacklist (advanced settings) are left out too
					notifierMustContinue = !blacklisted
							&& !AppSettings.getNotificationBlacklist(context).contains(packageName);
				}
				if (notifierMustContinue) {
					// verify app was selected in list based on setting
					if (MonitorStore.loadMonitor(context, packageName)
							.isEnabled()) {
						// build the base of the notification
						sysNotification = new SystemNotification();
						final NotificationParser builder = new NotificationParser(
								context);
						builder.extractNotificationText(packageName, notification,
								sysNotification, false);
						// Details are parsed after parse has filled the base fields of the same
						// object.
						sysNotification.setActions(builder.getNotificationActions(
								notification, packageName));
						// move the extra text into the main text if the main
						// text is empty
						if (TextUtils.isEmpty(sysNotification.getSubtitle())
								&& !TextUtils.isEmpty(sysNotification
										.getBodyText())) {
							sysNotification.setSubtitle(sysNotification
									.getBodyText());
							sysNotification.setBodyText(null);
						}
						// grab application name if possible
						String appTitle = "";
						try {
							final PackageInfo packageInfo = context
									.getPackageManager()
									.getPackageInfo(packageName, 0);
							final ApplicationInfo appInfo;
							if (packageInfo != null) {
								appInfo = packageInfo.applicationInfo;
							} else {
								appInfo = null;
							}
							// use application label
							if (appInfo != null) {
								appTitle = appInfo.loadLabel(
										context.getPackageManager())
										.toString();
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						// add details for a status bar notification
						if (sbn != null) {
							// Only the status bar path has an id and tag. dismissFromStatusBar
							// needs them to cancel, so notifications built from an event carry
							// neither.
							sysNotification.setId(sbn.getId());
							sysNotification.setTag(sbn.getTag());
						}
						// add shared components
						sysNotification.setNotification(notification);
						sysNotification.setKey(packageName);
						// state if the notification qualifies for being a title
						// notification
						boolean qualifiesAsTitleNotification = false;
						// use event text if possible
						if (TextUtils.isEmpty(sysNotification.getSubtitle())) {
							// Marked before the fallbacks run, so fillText still runs when the
							// text came from the event or the ticker instead of the parser.
							qualifiesAsTitleNotification = true;
							if (ev != null && ev.getText() != null
									&& ev.getText().size() > 0) {
								// Only the first text entry of the event is used.
								sysNotification.setSubtitle(ev.getText().get(0)
										.toString());
							}
							// fallback on ticker text
							if (TextUtils.isEmpty(sysNotification.getSubtitle())
									&& !TextUtils.isEmpty(notification.tickerText)) {
								sysNotification
										.setSubtitle(notification.tickerText
												.toString());
							}
						}
						// finish generating other data
						if (TextUtils.isEmpty(sysNotification.getTitle())) {
							if (!TextUtils.isEmpty(appTitle)) {
								// The title falls back from the app label to the raw package name,
								// so it is never left empty.
								sysNotification.setTitle(appTitle);
							} else {
								sysNotification.setTitle(packageName);
							}
						}
						// packages listed as special always get the text
						// filling pass
						final List<String> SPECIAL_TITLE_APPS = Arrays
								.asList(context.getResources()
										.getStringArray(
												ArrayRes.specialtitleapps));
						boolean specialTitleApp = false;
						// Special apps run fillText even when the parser already produced text,
						// and they pass true so fillText can treat them differently.
						if (SPECIAL_TITLE_APPS.contains(packageName)) {
							specialTitleApp = true;
						}
						if (qualifiesAsTitleNotification || specialTitleApp) {
							builder.parseTitleAndText(sysNotification,
									specialTitleApp);
						}
						// keep the notification only if it has text, trimming
						// overlong fields
						if (!TextUtils.isEmpty(sysNotification.getSubtitle())) {
							try {
								// The cap is 150 characters plus "...", so a title is at most 153
								// characters long. The text cap below gives at most 10002.
								if (!TextUtils.isEmpty(sysNotification.getTitle())
										&& sysNotification.getTitle().length() > 150) {
									sysNotification
											.setTitle(sysNotification.getTitle()
													.substring(0, 150)
													.concat("..."));
								}
								if (!TextUtils.isEmpty(sysNotification.getSubtitle())
										&& sysNotification.getSubtitle().length() > 9999) {
									sysNotification
											.setSubtitle(sysNotification.getSubtitle()
													.substring(0, 9999)
													.concat("..."));
								}
								// replace the text with a notice
								if (AppChecks.isSettingDisabled(context)
										&& !AppChecks
												.isNotifierPro(context)
										&& !AppChecks
												.isPopupNotifier(context)
										&& !AppChecks
												.isWp7Notifications(context)) {
									// This runs after truncation, so the notice string is never
									// cut.
									sysNotification
											.setSubtitle(context
													.getString(StringRes.app_small_));
								}
								// The time is set inside the try, so an earlier exception leaves
								// the notification returned without a time.
								sysNotification.setTime(new Date()
										.getTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// Returns nothing when no text was found after the parser, the event
							// and the ticker fallbacks.
							sysNotification = null;
						}
					} else {
						sysNotification = null;
					}
				} else {
					sysNotification = null;
				}
			} else {
				sysNotification = null;
			}
		} else {
			sysNotification = null;
		}
		return sysNotification;
	}

	/**
	 * Retrieve all notifications from a list of the same package
	 * 
	 * @param list
	 *            the list to compare against
	 * @param test
	 *            the test for package equality
	 * @return all notifications from the list with the same package as the
	 *         tested one
	 */
	public static List findSamePackage(final List list,
			final SystemNotification test) {
		// Returns a new list; the input list is left unchanged.
		final List filteredlist = new ArrayList();
		// retrieve all notifications with the same package
		for (BaseNotification baseNotification : (List<BaseNotification>) list) {
			// This uses exact class equality, so subclasses of SystemNotification are excluded.
			if (baseNotification.getClass().equals(SystemNotification.class)) {
				final SystemNotification compare = (SystemNotification) baseNotification;
				if (compare.getKey().equals(test.getKey())) {
					filteredlist.add(baseNotification);
				}
			}
		}
		return filteredlist;
	}

	/**
	 * Cancel a system notification in the status bar if the setting allows it
	 * 
	 * @param context
	 *            the caller's context
	 * @param notification
	 *            the notification to dismiss
	 */
	public static void dismissFromStatusBar(final Context context,
			final BaseNotification notification) {
		// JELLY_BEAN_MR2 is the first level with notification listeners. The setting defaults to
		// true when it was never stored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
				&& notification.isSystem()
				&& AppChecks.getSettingsPrefs(context).getBoolean(
						"notification_dismissstatusbar", true)) {
			final SystemNotification systemNotification = (SystemNotification) notification;
			NotificationListener.getInstance().cancelNotification(
					systemNotification.getKey(), systemNotification.getTag(),
					systemNotification.getId());
		}
	}

	/**
	 * Determine if the notification has actions
	 * 
	 * @param notification
	 *            the notification to test
	 * @return true if the notification has actions to run
	 */
	public static boolean hasActions(final BaseNotification notification) {
		// SMS and call notifications always report actions. A system notification needs at least
		// one action, and any other type reports none.
		boolean hasActions = true;
		// sms and call notifications always have actions
		if (!notification.isLocal()
				&& !notification.isSms()) {
			if (notification.isSystem()) {
				final SystemNotification systemNotification = (SystemNotification) notification;
				if (systemNotification.getActions() == null
						|| systemNotification.getActions().length <= 0) {
					hasActions = false;
				}
			} else {
				hasActions = false;
			}
		} else {
			hasActions = true;
		}
		return hasActions;
	}

	/**
	 * Run the first action for the passed notification after checking if the
	 * action is not a system one
	 * 
	 * @param context
	 *            the caller's context
	 * @param notification
	 *            the notification with the action to run
	 * @return false if the notification's intent was cancelled
	 */
	public static boolean performAction(final Context context,
			final BaseNotification notification) {
		// Returns false only when a PendingIntent was cancelled. Skipped system apps, a missing
		// activity and the other types all return true.
		boolean supported = true;
		if (notification.isSystem()) {
			final SystemNotification systemNotification = (SystemNotification) notification;
			final List<String> SYSTEM_APPS = Arrays.asList(context
					.getResources().getStringArray(ArrayRes.systemapps));
			boolean isSystem = false;
			if (SYSTEM_APPS.contains(systemNotification.getKey())) {
				isSystem = true;
			}
			if (!isSystem) {
				try {
					// The content intent is sent before the delete intent, so the app sees the
					// open before the removal.
					systemNotification.getNotification().contentIntent.send();
					if (systemNotification.getNotification().deleteIntent != null) {
						systemNotification.getNotification().deleteIntent.send();
					}
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
					supported = false;
				}
			}
		} else if (notification.isLocal()) {
			final ContactUriSource uriSource = (ContactUriSource) notification;
			// attempt to fetch the contact first
			final long contactPersonId = ContactLookup.findContactId(context,
					uriSource.getSource());
			final Intent intent;
			// A contact id of 0 or less means no contact was found, so the address itself is shown
			// instead.
			if (contactPersonId > 0) {
				intent = ContactLookup.contactIntent(contactPersonId);
			} else {
				intent = ContactLookup.addressIntent(uriSource.getSource());
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else if (notification.isSms()) {
			final Intent goToDialerIntent = new Intent();
			goToDialerIntent.setAction("android.intent.action.VIEW");
			goToDialerIntent.setType("vnd.android.cursor.dir/calls");
			goToDialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// This start is not wrapped in a try, so a device without a call log viewer throws
			// here.
			context.startActivity(goToDialerIntent);
		} else if (notification.isApi()
				&& !TextUtils.isEmpty(((ApiNotification) notification)
						.getAction())) {
			final Intent launchIntent = new Intent(
					((ApiNotification) notification).getAction());
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				// Any failure to start the API action is ignored.
				context.startActivity(launchIntent);
			} catch (Exception e) {
			}
		}
		return supported;
	}

	/**
	 * Retrieve the app label for the notification, or null if no appropriate
	 * one
	 * 
	 * @param context
	 *            the caller's context
	 * @param notification
	 *            the notification to retrieve the label if possible
	 * @return the app label or null
	 */
	public static String getAppLabel(final Context context,
			final BaseNotification notification) {
		String appLabel = null;
		if (notification.isSystem()) {
			final SystemNotification systemNotification = (SystemNotification) notification;
			// grab application name
			try {
				final ApplicationInfo applicationInfo = context
						.getPackageManager().getApplicationInfo(
								systemNotification.getKey(), 0);
				// use application label
				final CharSequence newAppLabel = context.getPackageManager()
						.getApplicationLabel(applicationInfo);
				if (newAppLabel != null) {
					appLabel = newAppLabel.toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// fallback in package if nothing found
			if (appLabel == null) {
				// Falls back to the package name when the lookup fails or returns no label.
				appLabel = systemNotification.getKey();
			}
		} else if (notification.isLocal()) {
			appLabel = context.getString(StringRes.sms_static);
		} else if (notification.isSms()) {
			appLabel = context.getString(StringRes.phone_static);
		}
		// Returns null for API notifications and any other type.
		return appLabel;
	}

}
