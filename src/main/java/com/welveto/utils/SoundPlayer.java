package com.welveto.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.preferences.AppSettings;

/**
 * Plays the notification sound when sound_notification is on, or when the app's own sound mode
 * (1 on, 2 off) says so. The app's ringtone wins over the global ringtone; none
 * set means the system notification sound.
 */
public final class SoundPlayer {
	/** The sound played last, so that the popup can stop it. */
	private static Ringtone playing;

	private SoundPlayer() {
	}

	public static void stopNotificationSound() {
		if (playing != null) {
			playing.stop();
			playing = null;
		}
	}

	public static void playNotificationSound(final Context context, final BaseNotification notification) {
		final NotificationSettings settings = MonitorStore.getMonitorFor(context, notification);
		boolean play = AppSettings.getSoundNotification(context);
		if (settings.getSoundMode() == 1) {
			play = true;
		} else if (settings.getSoundMode() == 2) {
			play = false;
		}
		if (!play) {
			return;
		}
		String sound = settings.getRingtone();
		if (TextUtils.isEmpty(sound)) {
			sound = AppSettings.getRingtone(context);
		}
		final Uri uri = TextUtils.isEmpty(sound)
				? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(sound);
		final Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
		if (ringtone != null) {
			ringtone.play();
			playing = ringtone;
		}
	}
}
