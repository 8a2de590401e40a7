/*
 * Builds and shows a long toast at the bottom of the screen that says whether a service is on or
 * off. Its layout, view ids, icon, strings, background and text color all come from the package
 * named by packageAppli, looked up by name through ContextUtils. The inflated view is filled in
 * place: first the icon, then the two texts chosen by the active flag, then an optional background
 * and a text color. Only after that is it handed to a Toast.
 */
package com.dalratix.notifications.commons.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalratix.notifications.commons.context.ContextUtils;
import com.dalratix.notifications.commons.image.ImageHelper;

public class ServiceHelper {
	
	/**
	 * Width and height passed to ImageHelper.resizeImage for the toast icon.
	 */
	private static final int TAILLE_ICONE = 80;
	
	public static void toastService(Context context, String packageAppli, boolean actif) {

		// Creates inflater
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflate the Layout
		View layout = inflater.inflate(
				ContextUtils.getRemoteLayout(context, packageAppli, "toastservice"),
				null);

		// Sets the app icon
		ImageView image = (ImageView) layout.findViewById(
				ContextUtils.getIdentifier(context, packageAppli, "imagewidget"));
		// The package's "icon" drawable must be a BitmapDrawable, or this cast throws and no toast
		// is shown.
		image.setImageDrawable(ImageHelper.resizeImage(
				((BitmapDrawable)ContextUtils.getRemoteDrawable(context, packageAppli, "icon")).getBitmap(),
				TAILLE_ICONE,
				TAILLE_ICONE));

		// Get the TextViews
		TextView textView = (TextView)layout.findViewById(
				ContextUtils.getIdentifier(context, packageAppli, "nomapp"));
		TextView subTextView = (TextView)layout.findViewById(
				ContextUtils.getIdentifier(context, packageAppli, "soustextewidget"));

		if(!actif) {
			textView.setText(ContextUtils.getRemoteString(context, packageAppli, "serviceInactif_titre"));
			subTextView.setText(ContextUtils.getRemoteString(context, packageAppli, "serviceInactif_sstitre"));
		} else {
			textView.setText(ContextUtils.getRemoteString(context, packageAppli, "serviceActif_titre"));
			subTextView.setText(ContextUtils.getRemoteString(context, packageAppli, "serviceActif_sstitre"));
		}


		View toastView = layout.findViewById(
				ContextUtils.getIdentifier(context, packageAppli, "toastLayout"));
		try {
			// Resources.getIdentifier takes a fully qualified "package:type/entry" name and
			// returns 0 when no such resource exists. The background is therefore replaced only
			// when the package defines drawable/toastservice; on any exception the layout keeps
			// its own background.
			final int background = context.getResources().getIdentifier(
					packageAppli + ":" + "drawable/toastservice", null, null);
			if (background != 0) {
				toastView.setBackgroundResource(background);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// White stays as the text color when looking up toastservice_textColor throws.
		int toastColor = Color.WHITE;
		try {
			toastColor = ContextUtils.getRemoteColor(context, packageAppli, "toastservice_textColor");
		} catch(Exception e) {
			e.printStackTrace();
		}
		textView.setTextColor(toastColor);
		subTextView.setTextColor(toastColor);

		// Create the Toast
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);

		// Show it
		toast.show();

	}

}
