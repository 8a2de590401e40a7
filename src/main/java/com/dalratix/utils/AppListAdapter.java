/*
 * Supplies the rows of the app-choice list, each showing an app label from the given list and an
 * icon for the alert style saved for that app. The package for a row is read from
 * ListChoixApplisActivity.valeurs at the same position, so that array and the label list must stay
 * in the same order. The style map is deserialized from shared preferences again on every getView
 * call, so a row drawn after a change shows the saved choice.
 */
package com.dalratix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.iphonenotifications.R;
import com.dalratix.notifications.commons.image.ImageHelper;
import com.welveto.utils.ObjectCodec;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private List<String> entrees;
	
	public AppListAdapter(Context context, List<String> entrees) {
		this.context = context;
		this.entrees = entrees;
	}

	@Override
	public int getCount() {
		return entrees.size();
	}

	@Override
	public Object getItem(int position) {
		return entrees.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	//Construit la vue avec le xml et l'icone du type d'alerte
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A recycled row view is reused as is; only when none is given is a new one inflated.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listchoixapplis, null);
		}
		
		String packageAppliCourante = ListChoixApplisActivity.valeurs[position];
		TextView tv = (TextView)convertView.findViewById(R.id.text);
		ImageView iv = (ImageView)convertView.findViewById(R.id.image);
		
		tv.setText(entrees.get(position));
		
		// Recuperation du type d'alerte choisi pour chaque appli
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);
		String packagesInclus = prefs.getString(context.getString(R.string.prefs_choixApplis), "");
		
		HashMap<String, Integer> mapPackageTypeAlerte = null;
		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectCodec.deserialize(packagesInclus);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When decoding throws IOException or yields null, an empty map is used, so every row
		// shows the blank icon.
		if(mapPackageTypeAlerte == null) {
			mapPackageTypeAlerte = new HashMap<String, Integer>();
		}
		
		// 0 = banniere, 1 = popup, 2 = aucune
		int typeAlerte = 2;
		if(mapPackageTypeAlerte.containsKey(packageAppliCourante)) {
			typeAlerte = mapPackageTypeAlerte.get(packageAppliCourante);
		}
		
		// Any value other than 0 or 1, and any package with no entry, gets the blank drawable; the
		// banner and popup icons are scaled to 100 by 100.
		if(typeAlerte == 0) {
			iv.setImageDrawable(ImageHelper.resizeImage(((BitmapDrawable)context.getResources().getDrawable(R.drawable.iconbanner)).getBitmap(), 100, 100));
		} else if(typeAlerte == 1) {
			iv.setImageDrawable(ImageHelper.resizeImage(((BitmapDrawable)context.getResources().getDrawable(R.drawable.iconpopup)).getBitmap(), 100, 100));
		} else {
			iv.setImageDrawable(context.getResources().getDrawable(R.drawable.vide));
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
}
