/*
 * Lets the user choose, app by app, the alert style (banner, alert or none) used for
 * notifications, and stores the choices as a serialized package-to-code map in shared preferences.
 * onCreate builds two parallel arrays: labels in entrees and packages in the static valeurs. Fixed
 * rows for the messaging and missed-calls packages (when known), Gmail and Talk come first,
 * followed by the other installed apps sorted by label. Clicking a row records that row's view and
 * package and opens a single-choice dialog; picking an option updates the row's icon and rewrites
 * the whole map to preferences.
 */
package com.dalratix.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalratix.iphonenotifications.IPhoneNotificationsService;
import com.dalratix.iphonenotifications.R;
import com.dalratix.notifications.commons.image.ImageHelper;
import com.welveto.utils.ObjectCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ListChoixApplisActivity extends ListActivity{

	private String[] entrees = {};
	/**
	 * Package for each row, shared statically with AppListAdapter, which reads it by list
	 * position, so it must be filled before the list draws its rows.
	 */
	public static String[] valeurs;
	private Context context;
	/**
	 * View and package of the last clicked row; the dialog's choice listener reads both when an
	 * option is picked.
	 */
	private View currentView;
	private String currentPackage;
	/**
	 * Number of fixed rows placed before the sorted apps: 2, plus one each for a non-null
	 * messaging package and missed-calls package, so 2 to 4.
	 */
	private static int nbApplisSpeciales;
	/**
	 * Package-to-code map (0 banner, 1 alert, 2 none), reloaded from preferences by initListApps,
	 * initView and onCreateDialog.
	 */
	private HashMap<String, Integer> mapPackageTypeAlerte;
	private SharedPreferences prefs;
	protected ProgressDialog mProgressDialog;
	
	private static ListChoixApplisActivity instance = null;
	
	public static ListChoixApplisActivity getInstance() {
		return instance;
	}
	
	@Override
	protected void onPause() {
		// Leaving the screen finishes the activity, so each visit rebuilds the app list and
		// rereads the saved choices.
		super.onPause();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getApplicationContext();
		currentPackage = "";
		
		prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);
		
		// Must run before the adapter is set, since it fills the entrees and valeurs arrays that
		// the adapter reads.
		initListApps();
		
		ArrayList<String> entreesArray = new ArrayList<String>();
		for(String entry : entrees) {
			entreesArray.add(entry);
		}
		
		setListAdapter(new AppListAdapter(this, entreesArray));
		ListView lv = getListView();
		
		initView(context, valeurs);
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentView = view;
				currentPackage = valeurs[position];
				// The row position doubles as the dialog id, so each row gets its own managed
				// dialog.
				showDialog(position);
			}
		});
	}
	
	private void initListApps() {
		PackageManager pm = getApplicationContext().getPackageManager();
		
		// Recuperation du type d'alerte choisi pour chaque appli
		String packagesInclus = prefs.getString(getApplicationContext().getString(R.string.prefs_choixApplis), "");
		
		ArrayList<String> packagesDefautArray = new ArrayList<String>();
		if(IPhoneNotificationsService.messagingPackage != null) {
			packagesDefautArray.add(IPhoneNotificationsService.messagingPackage);
		}
		if(IPhoneNotificationsService.missedCallsPackage != null) {
			packagesDefautArray.add(IPhoneNotificationsService.missedCallsPackage);
		}
		packagesDefautArray.add("com.google.android.gm");
		packagesDefautArray.add("com.google.android.gsf");
		// This count sizes entrees and valeurs and gives the index where the sorted apps start.
		nbApplisSpeciales = packagesDefautArray.size();
		
		String[] packagesDefaut = new String[packagesDefautArray.size()];
		int j = 0;
		for(String packageAppli : packagesDefautArray) {
			packagesDefaut[j] = packageAppli;
			j++;
		}
		
		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectCodec.deserialize(packagesInclus);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// With no readable saved map, getPackagesDefaut builds the defaults and also writes them
		// to preferences.
		if(mapPackageTypeAlerte == null) {
			mapPackageTypeAlerte = getPackagesDefaut(context);
		}
		
		List<ApplicationInfo> appInfo = pm.getInstalledApplications(0);
		// Les applis speciales ne sont pas forcement installees
		CharSequence[] entries = new CharSequence[appInfo.size()];
	    CharSequence[] entryValues = new CharSequence[appInfo.size()];
	    
	    ArrayList<CharSequence> entriesArray = new ArrayList<CharSequence>();
	    ArrayList<CharSequence> valuesArray = new ArrayList<CharSequence>();
	    int i = 0;
	    		
	    // An exception while reading an app stops the scan; apps collected up to that point are
	    // still listed.
	    try {
		    for (ApplicationInfo p : appInfo) {
		    	boolean trouve = false;
		    	// Fixed-row packages are skipped here so that each one appears only once, at the
		    	// top.
		    	for(String packageAppliDefaut : packagesDefaut) {
		    		if(p.packageName.toString().equals(packageAppliDefaut)) {
		    			trouve = true;
		    		}
		    	}
		    	if(!trouve) {
			    	entries[i] = p.loadLabel(pm).toString();
			    	entryValues[i] = p.packageName.toString();
			    	entriesArray.add(p.loadLabel(pm).toString());
			    	valuesArray.add(p.packageName.toString());
			    	i++;
		    	}
		    }
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	    
	    Object[] sortedEntries = entriesArray.toArray();
		// Labels are sorted by String natural order, which is case-sensitive: every upper-case
		// initial comes before any lower-case one.
		Arrays.sort(sortedEntries);
		ArrayList<CharSequence> sortedEntriesArray = new ArrayList<CharSequence>();
		ArrayList<CharSequence> sortedValuesArray = new ArrayList<CharSequence>();
		for(Object cle : sortedEntries) {
			sortedEntriesArray.add((CharSequence)cle);
			// Each sorted label is paired with its package by finding the label's first unused index
			// in the unsorted lists, so apps sharing a label keep their own packages.
			int index = entriesArray.indexOf(cle);
			sortedValuesArray.add(valuesArray.get(index));
			// Clearing the used slot makes a later equal label find the next match. For example,
			// labels [Maps, Chrome, Maps] with packages [a, b, c] become Chrome-b, Maps-a, Maps-c.
			entriesArray.set(index, null);
		}
		
	    // Example: with both service packages known and 10 other apps, each array has 14 slots.
	    // Rows 0 to 3 are messaging, missed calls, Gmail and Talk, and rows 4 to 13 are the sorted
	    // apps.
	    entrees = new String[sortedEntriesArray.size() + nbApplisSpeciales];
		valeurs = new String[sortedEntriesArray.size() + nbApplisSpeciales];
	    
	    int k = 0;
	    if(IPhoneNotificationsService.messagingPackage != null) {
	    	entrees[k] = context.getString(R.string.messaging);
	    	valeurs[k] = IPhoneNotificationsService.messagingPackage;
	    	k++;
	    }
	    
	    if(IPhoneNotificationsService.missedCallsPackage != null) {
			entrees[k] = context.getString(R.string.missedcalls);
	    	valeurs[k] = IPhoneNotificationsService.missedCallsPackage;
	    	k++;
	    }
	    
	    entrees[k] = "Gmail";
    	valeurs[k] = "com.google.android.gm";
    	k++;
    	entrees[k] = "Talk";
    	valeurs[k] = "com.google.android.gsf";
    	
    	// i - nbApplisSpeciales maps each row back to its index in the sorted package list.
    	i = nbApplisSpeciales;
	    for(Object cle : sortedEntriesArray) {
			entrees[i] = cle.toString();
			valeurs[i] = sortedValuesArray.get(i - nbApplisSpeciales).toString();
			i++;
		}
	}
	
	/**
	 * Charge les types d'alerte deja choisis par l'utilisateur
	 * @param context
	 * @param valeurs
	 */
	private void initView(Context context, String[] valeurs) {
		// Recuperation du type d'alerte choisi pour chaque appli
		String packagesInclus = prefs.getString(getApplicationContext().getString(R.string.prefs_choixApplis), "");

		// If decoding throws, the map loaded by initListApps is kept; a null result is replaced by
		// an empty map.
		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectCodec.deserialize(packagesInclus);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(mapPackageTypeAlerte == null) {
			mapPackageTypeAlerte = new HashMap<String, Integer>();
		}
		
		
	}
	
	/**
	 * Android calls this only the first time showDialog is used with a given id in this activity.
	 * The checked option therefore reflects the saved choice at that moment.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final CharSequence[] items = { "Banner", "Alert", "None" };

		// Recuperation du type d'alerte choisi pour chaque appli
		String packagesInclus = prefs.getString(getApplicationContext().getString(R.string.prefs_choixApplis), "");

		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectCodec.deserialize(packagesInclus);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(mapPackageTypeAlerte == null) {
			mapPackageTypeAlerte = new HashMap<String, Integer>();
		}
		
		// Items are ordered so that an item's index equals its stored code, which lets the saved
		// code be used directly as the checked index; an unknown package starts on None.
		int choixCourant = 2;
		if(mapPackageTypeAlerte.containsKey(currentPackage)) {
			choixCourant = mapPackageTypeAlerte.get(currentPackage);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert Style");
		builder.setSingleChoiceItems(items, choixCourant, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	
		    	// Only the clicked row's icon changes at once; other rows show saved choices when
		    	// the adapter redraws them.
		    	ImageView iv = (ImageView)currentView.findViewById(R.id.image);
		    	int res = 2;
		    	
		        if(items[item].equals("Banner")) {
		        	res = 0;
		        	iv.setImageDrawable(ImageHelper.resizeImage(((BitmapDrawable)context.getResources().getDrawable(R.drawable.iconbanner)).getBitmap(), 100, 100));
		        } else if(items[item].equals("Alert")) {
		        	res = 1;
		        	iv.setImageDrawable(ImageHelper.resizeImage(((BitmapDrawable)context.getResources().getDrawable(R.drawable.iconpopup)).getBitmap(), 100, 100));
		        } else {
		        	iv.setImageDrawable(context.getResources().getDrawable(R.drawable.vide));
		        }
		        
		        if(mapPackageTypeAlerte != null) {
		        	if(mapPackageTypeAlerte.containsKey(currentPackage)) {
		        		mapPackageTypeAlerte.remove(currentPackage);
		        	}
		        }
		        mapPackageTypeAlerte.put(currentPackage, res);
		        
		        // If serialization throws, an empty string is stored, which getNotificationBean
		        // treats as no saved choices and replaces with the defaults.
		        String packagesTypeAlerte = "";
			    try {
			    	packagesTypeAlerte = ObjectCodec.serialize(mapPackageTypeAlerte);
				} catch (IOException e) {
					e.printStackTrace();
				}			
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(getApplicationContext().getString(R.string.prefs_choixApplis), packagesTypeAlerte);
				editor.commit();
		        
		        dialog.dismiss();
		    }
		});
		return builder.create();
	}

	/**
	 * Builds the default styles: popup for the phone package and for the messaging package when
	 * known, banner for the Talk and Gmail packages. It writes them to preferences and returns
	 * them; if serialization fails, the commit leaves the stored value unchanged.
	 */
	public static HashMap<String, Integer> getPackagesDefaut(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);
		
		// 0 = banniere, 1 = popup
		HashMap<String, Integer> mapTypeAlerte = new HashMap<String, Integer>();
		mapTypeAlerte.put("com.android.phone", 1);
		if(IPhoneNotificationsService.messagingPackage != null) {
			mapTypeAlerte.put(IPhoneNotificationsService.messagingPackage, 1);
		}
		mapTypeAlerte.put("com.google.android.gsf", 0);
		mapTypeAlerte.put("com.google.android.gm", 0);
		
		SharedPreferences.Editor editor = prefs.edit();
		String packagesTypeAlerte;
		try {
			packagesTypeAlerte = ObjectCodec.serialize(mapTypeAlerte);
			editor.putString(context.getString(R.string.prefs_choixApplis), packagesTypeAlerte);
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
		
		return mapTypeAlerte;
	}
}
