/*
 * Learns which view ids the platform's notification layouts use, then reads title, subtitle and
 * body text out of real notifications through those ids. The constructor builds sample
 * notifications whose fields carry numbered placeholders "1" to "19", inflates their RemoteViews
 * and records the id of each TextView showing a placeholder; these ids must be set before
 * extractText reads anything. extractNotificationText runs extractText on the normal view and then
 * the expanded view, so the later pass overwrites what it finds. parseTitleAndText splits one text
 * into title and subtitle for apps listed in resources, and getNotificationActions reads action
 * buttons by reflection.
 */
package com.welveto.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.support.v4.app.NotificationCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welveto.ArrayRes;
import com.welveto.DrawableRes;
import com.welveto.model.NotificationAction;
import com.welveto.model.SystemNotification;

public final class NotificationParser {
	private Context context;

	/**
	 * Set by mapViewIds from placeholder matches; an id whose placeholder never appears keeps 0.
	 */
	public int iconViewId = 0;
	public int titleViewId = 0;
	public int subtitleViewId = 0;
	public int summaryViewId = 0;
	public int contentViewId = 0;
	public int timeViewId = 0;
	public int actionViewId = 0;
	public int dateViewId = 0;
	public int bigTitleViewId = 0;
	public int tickerViewId = 0;
	public int line1ViewId = 0;
	public int line2ViewId = 0;
	public int line3ViewId = 0;
	public int line4ViewId = 0;
	public int line5ViewId = 0;
	public int line6ViewId = 0;
	public int line7ViewId = 0;
	public int line8ViewId = 0;
	public int line9ViewId = 0;
	public int line10ViewId = 0;

	/**
	 * Scanning happens here, so every new parser inflates the sample layouts again.
	 */
	public NotificationParser(Context context) {
		this.context = context;
		inflateAndScanViews();
	}

	// Builds sample notifications with numbered placeholder texts so the ids of the
	// system layout's views can be learned from where each placeholder ends up.
	private void inflateAndScanViews() {
		// Placeholders here: 1 content title, 2 content text, 3 content info, 4 sub text.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
				.setSmallIcon(DrawableRes.notificationIcon).setContentTitle("1")
				.setContentText("2").setContentInfo("3")
				.setSubText("4");

		Notification n = builder.build();

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating the layout and reapplying the RemoteViews puts the placeholder strings into
		// the real TextViews, which mapViewIds then reads.
		ViewGroup localView = (ViewGroup) inflater.inflate(n.contentView.getLayoutId(), null);
		n.contentView.reapply(this.context, localView);

		mapViewIds(localView);

		// Below Jelly Bean the big-style and line ids are never set and stay 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.setSummaryText("5");
			bigTextStyle.setBigContentTitle("6");
			bigTextStyle.bigText("7");

			// In the big-text layout: 5 summary, 6 big title, 7 big text, 8 content title; the new
			// title tells this layout's title view apart from the normal one.
			builder.setContentTitle("8");
			builder.setStyle(bigTextStyle);
			n = builder.build();
			scanBigLayout(n);

			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			String[] lines = new String[] { "10", "11", "12", "13", "14", "15", "16", "17", "18", "19" };
			inboxStyle.setBigContentTitle("6");
			builder.setContentTitle("9");
			inboxStyle.setSummaryText("5");
			for (int i = 0; i < lines.length; i++) {
				inboxStyle.addLine(lines[i]);
			}
			builder.setStyle(inboxStyle);
			n = builder.build();
			scanBigLayout(n);
		}
	}

	/**
	 * Relies on build() having filled bigContentView for the styled notification.
	 */
	private void scanBigLayout(Notification n) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup localView = (ViewGroup) inflater.inflate(n.bigContentView.getLayoutId(), null);
		n.bigContentView.reapply(this.context, localView);

		mapViewIds(localView);
	}

	/**
	 * Depth-first walk: nested groups are searched instead of matched. A later view with the same
	 * text overwrites an earlier id, and the last ImageView holding a drawable sets iconViewId.
	 */
	private void mapViewIds(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if ((child instanceof ViewGroup)) {
				mapViewIds((ViewGroup) child);
			} else if ((child instanceof TextView)) {
				String text = ((TextView) child).getText().toString();
				int id = child.getId();
				// Mapping by placeholder: 3 (content info) goes to summaryViewId, 4 (sub text) to
				// contentViewId, 5 to timeViewId, 6 to dateViewId, 7 (big text) to bigTitleViewId,
				// and 8 and 9, the titles of the two big layouts, to actionViewId and
				// tickerViewId.
				if (text.equals("1")) {
					this.titleViewId = id;
				} else if (text.equals("2")) {
					this.subtitleViewId = id;
				} else if (text.equals("3")) {
					this.summaryViewId = id;
				} else if (text.equals("4")) {
					this.contentViewId = id;
				} else if (text.equals("5")) {
					this.timeViewId = id;
				} else if (text.equals("6")) {
					this.dateViewId = id;
				} else if (text.equals("7")) {
					this.bigTitleViewId = id;
				} else if (text.equals("8")) {
					this.actionViewId = id;
				} else if (text.equals("9")) {
					this.tickerViewId = id;
				} else if (text.equals("10")) {
					this.line1ViewId = id;
				} else if (text.equals("11")) {
					this.line2ViewId = id;
				} else if (text.equals("12")) {
					this.line3ViewId = id;
				} else if (text.equals("13")) {
					this.line4ViewId = id;
				} else if (text.equals("14")) {
					this.line5ViewId = id;
				} else if (text.equals("15")) {
					this.line6ViewId = id;
				} else if (text.equals("16")) {
					this.line7ViewId = id;
				} else if (text.equals("17")) {
					this.line8ViewId = id;
				} else if (text.equals("18")) {
					this.line9ViewId = id;
				} else if (text.equals("19")) {
					this.line10ViewId = id;
				}
			} else if (((child instanceof ImageView)) && (
					((ImageView)child).getDrawable() != null)) {
				this.iconViewId = child.getId();
			}
		}
	}

	private void extractText(RemoteViews n, SystemNotification ntf, boolean removeLines) {
		boolean isLayout = false;
		CharSequence t = null;
		CharSequence subtitle = null;
		CharSequence text = null;
		ViewGroup localView = null;
		// Any failure while inflating, including a null RemoteViews, leaves isLayout false, and
		// ntf is left unchanged.
		try {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			localView = (ViewGroup) inflater.inflate(n.getLayoutId(), null);
			n.reapply(this.context, localView);
			isLayout = true;
		} catch (Exception e) {
		}

		if (isLayout) {
			// The big-text view (placeholder 7) becomes the subtitle.
			View bigtitleView = localView.findViewById(this.bigTitleViewId);
			if ((bigtitleView != null) && ((bigtitleView instanceof TextView))) {
				subtitle = ((TextView)bigtitleView).getText();
			}

			View titleView = localView.findViewById(this.titleViewId);
			View actionView = localView.findViewById(this.actionViewId);
			View tickerView = localView.findViewById(this.tickerViewId);
			// Title comes from the normal title view, else the big-text layout's title, else the
			// inbox layout's title.
			if ((titleView != null) && ((titleView instanceof TextView))) {
				t = ((TextView)titleView).getText();
			} else if ((actionView != null) && ((actionView instanceof TextView))) {
				t = ((TextView)actionView).getText();
			} else if ((tickerView != null) && ((tickerView instanceof TextView))) {
				t = ((TextView)tickerView).getText();
			}

			View line1View = localView.findViewById(this.line1ViewId);
			if ((line1View != null) && ((line1View instanceof TextView))) {
				text = ((TextView)line1View).getText();
				if (!text.equals("")) {
					if (TextUtils.isEmpty(text));
				} else {
					text = null;
				}
			}
			// Remaining lines are appended in order, joined by newlines, skipping empty ones; e.g.
			// lines "a", "", "b" give "a\nb".
			if (!removeLines) {
				View line2View = localView.findViewById(this.line2ViewId);
				if ((line2View != null) && ((line2View instanceof TextView))) {
					CharSequence value = ((TextView)line2View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line3View = localView.findViewById(this.line3ViewId);
				if ((line3View != null) && ((line3View instanceof TextView))) {
					CharSequence value = ((TextView)line3View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line4View = localView.findViewById(this.line4ViewId);
				if ((line4View != null) && ((line4View instanceof TextView))) {
					CharSequence value = ((TextView)line4View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line5View = localView.findViewById(this.line5ViewId);
				if ((line5View != null) && ((line5View instanceof TextView))) {
					CharSequence value = ((TextView)line5View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line6View = localView.findViewById(this.line6ViewId);
				if ((line6View != null) && ((line6View instanceof TextView))) {
					CharSequence value = ((TextView)line6View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line7View = localView.findViewById(this.line7ViewId);
				if ((line7View != null) && ((line7View instanceof TextView))) {
					CharSequence value = ((TextView)line7View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line8View = localView.findViewById(this.line8ViewId);
				if ((line8View != null) && ((line8View instanceof TextView))) {
					CharSequence value = ((TextView)line8View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line9View = localView.findViewById(this.line9ViewId);
				if ((line9View != null) && ((line9View instanceof TextView))) {
					CharSequence value = ((TextView)line9View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
				View line10View = localView.findViewById(this.line10ViewId);
				if ((line10View != null) && ((line10View instanceof TextView))) {
					CharSequence value = ((TextView)line10View).getText();
					if (!value.equals("")) {
						text = text == null ? value : TextUtils.concat(new CharSequence[] { text, "\n", value });
					}
				}
			}
			// When no line text was found, the body falls back to the content view ("4"), then to the
			// subtitle view ("2").
			CharSequence summaryTxt = text;
			if (text == null) {
				View contentView = localView.findViewById(this.contentViewId);
				if ((contentView != null) && ((contentView instanceof TextView))) {
					summaryTxt = ((TextView)contentView).getText();
					if (summaryTxt.equals("")) {
						summaryTxt = text;
					}
				}
				else
					summaryTxt = text;
			}
			text = summaryTxt;
			// On platforms that put the sub text in the header, the content text sits in the view
			// that held placeholder "2".
			if (text == null) {
				View subtitleView = localView.findViewById(this.subtitleViewId);
				if ((subtitleView instanceof TextView) && (!((TextView)subtitleView).getText().toString().equals(""))) {
					text = ((TextView)subtitleView).getText();
				}
			}
		}
		else
		{
			subtitle = null;
			t = null;
		}

		// Values are stored as plain strings, so any styling spans are dropped.
		if (t != null) {
			ntf.setTitle(t.toString());
		}

		if (subtitle != null) {
			ntf.setSubtitle(subtitle.toString());
		}

		if (text != null)
			ntf.setBodyText(text.toString());
	}

	/**
	 * Takes the subtitle, or the ticker text when the subtitle is empty or useTextOnly is set and
	 * the ticker is non-empty, and splits it at the first separator. Only a split writes back, so
	 * with no split the item is unchanged.
	 */
	public final void parseTitleAndText(SystemNotification item, boolean useTextOnly)
	{
		String ntfText = item.getSubtitle();
		if ((TextUtils.isEmpty(ntfText)) || (useTextOnly)) {
			if (!TextUtils.isEmpty(item.getNotification().tickerText)) {
				ntfText = item.getNotification().tickerText.toString();
			}
		}
		// Colon splitting needs the item's key in this resource list and a colon in the text; it
		// takes precedence over the newline and comma lists.
		String[] splitOnColon = this.context.getResources().getStringArray(ArrayRes.colonSeparatedApps);
		boolean split = false;
		for (String s : splitOnColon) {
		if ((item.getKey().equals(s)) && (!TextUtils.isEmpty(ntfText)) && (ntfText.contains(":")))
		{
			split = true;
		}
		}

		boolean splitOnNewLine = Arrays.asList(this.context.getResources().getStringArray(ArrayRes.newlineSeparatedApps)).contains(item.getKey());
		boolean splitOnComma = Arrays.asList(this.context.getResources().getStringArray(ArrayRes.commaSeparatedApps)).contains(item.getKey());

		if ((!TextUtils.isEmpty(ntfText)) && 
				(split))
		{
			// E.g. "Team: hi" becomes title "Team" and subtitle " hi"; the space after the colon
			// is kept.
			int separator = ntfText.indexOf(":");
			item.setTitle(ntfText.substring(0, separator));
			item.setSubtitle(ntfText.substring(separator + 1));
		}
		else if ((!TextUtils.isEmpty(ntfText)) && 
				(splitOnNewLine))
		{
			// Text without a newline leaves the item as it was; the comma branch behaves the same
			// way.
			int separator = ntfText.indexOf("\n");
			if (separator >= 0) {
				item.setTitle(ntfText.substring(0, separator));
				item.setSubtitle(ntfText.substring(separator + 1));
			}
		} else if ((!TextUtils.isEmpty(ntfText)) && 
				(splitOnComma))
		{
			int separator = ntfText.indexOf(",");
			if (separator >= 0) {
				item.setTitle(ntfText.substring(0, separator));
				item.setSubtitle(ntfText.substring(separator + 1));
			}
		}
	}

	public final void extractNotificationText(String packageName, Notification n, SystemNotification ntf, boolean removeLines)
	{
		RemoteViews contentView = n.contentView;
		boolean contentOnly = true;
		if (packageName.equals("com.google.android.talk")) {
			contentOnly = false;
		}
		if (packageName.equals("com.whatsapp")) {
			removeLines = true;
		}

		extractText(contentView, ntf, removeLines);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (contentOnly) {
				RemoteViews bigView = n.bigContentView;
				if (n.bigContentView == null) {
					bigView = n.contentView;
				}

				extractText(bigView, ntf, removeLines);
			}
		}
	}

	/**
	 * Reads the private actions array by reflection and copies each element's icon, title and
	 * intent; the icon bitmap is decoded from pkg's resources, or null when the package manager
	 * cannot find pkg. Any other failure ends the loop and returns only the actions collected so
	 * far, possibly an empty array.
	 */
	public final NotificationAction[] getNotificationActions(Notification n, String pkg)
	{
		List actions = new ArrayList();
		try {
			Field actionsField = n.getClass().getDeclaredField("actions");
			Object[] actionVal = null;
			if (actionsField != null) {
				actionsField.setAccessible(true);
				actionVal = (Object[])actionsField.get(n);
			}
			if (actionVal != null) {
				for (int i = 0; i < actionVal.length; i++) {
					NotificationAction action = new NotificationAction();
					Class clsActionNotification = Class.forName("android.app.Notification$Action");
					int icon = clsActionNotification.getDeclaredField("icon").getInt(actionVal[i]);
					action.setIcon(icon);

					CharSequence actionTitle = (CharSequence)clsActionNotification.getDeclaredField("title").get(actionVal[i]);
					action.setTitle(actionTitle);

					PendingIntent actionIntent = (PendingIntent)clsActionNotification.getDeclaredField("actionIntent").get(actionVal[i]);
					action.setIntent(actionIntent);
					try
					{
						Resources res = this.context.getPackageManager().getResourcesForApplication(pkg);
						Bitmap icn = BitmapFactory.decodeResource(res, action.getIcon());
						action.setBitmap(icn);
					} catch (PackageManager.NameNotFoundException e) {
						action.setBitmap(null);
					}

					actions.add(action);
				}
			}
		} catch (Exception e) {
		}
		NotificationAction[] actionsArray = new NotificationAction[actions.size()];
		actions.toArray(actionsArray);
		return actionsArray;
	}
}
