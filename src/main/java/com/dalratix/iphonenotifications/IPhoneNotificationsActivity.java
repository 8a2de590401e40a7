/*
 * Shows a popup that presents pending notifications one at a time from a static list shared with
 * other code, using a static current index and a static flag for whether the popup is up. onCreate
 * builds the layout and calls update, which reads preferences, styles the views, sets the paging
 * arrows, wires the two buttons and fills in the text for the entry at currentIndex. Every click
 * that changes the index or removes an entry calls update again. Each exit path clears the flag
 * and, when the wake preference is on (default true), calls Lock.verouiller.
 */
package com.dalratix.iphonenotifications;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalratix.notifications.commons.Constants;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.lock.Lock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IPhoneNotificationsActivity extends Activity {
	/**
	 * Static, so it outlives each popup instance; the dismiss handler swaps in a fresh list once
	 * the last entry is gone.
	 */
	public static List<NotificationBean> notifications = new ArrayList<NotificationBean>();
	private Vibrator vibrator;
	/**
	 * Position in notifications of the entry on screen; static, so a new popup opens at the index
	 * the previous one left.
	 */
	public static int currentIndex = 0;
	private SharedPreferences prefs;
	/**
	 * Set to true only at the end of onCreate; every close, key, pause, stop, destroy and
	 * focus-loss path sets it back to false.
	 */
	public static boolean popupAffichee = false;

	/**
	 * Assigned in onCreate; the button handlers and onKeyDown finish the popup through it rather
	 * than through this.
	 */
	private static IPhoneNotificationsActivity instance = null;

	/**
	 * Returns null until the first onCreate has run.
	 */
	public static IPhoneNotificationsActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (vibrator == null) {
			vibrator = (Vibrator) this.getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
		}
		instance = this;
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup);
		update(this);
		popupAffichee = true;
	}

	/**
	 * The prefs field is assigned here before the helpers run, because updatePaging,
	 * updateButtonBehavior and updateView read the field rather than taking it as an argument.
	 */
	public void update(Context context) {
		boolean isLite = false;
		String typeVersion = getString(R.string.typeVersion);
		// A lite build hides both arrows and the page counter whatever the paging preference says.
		if (typeVersion.equals("lite")) {
			isLite = true;
		}
		prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);
		updateTheme(context, prefs);
		updateSize(context, prefs);
		updatePaging(context, isLite);
		updateButtonBehavior(context);
		updateView(context);
	}

	/**
	 * Example: with sameapp on and an entry whose cptTitre is 3, the header reads "Title (3)". The
	 * detail line shows the subtitle with its counter when samecounter is on and the count is
	 * above 1, even if fulldetails is off. Otherwise it shows the bare subtitle only with
	 * fulldetails, and a generic string without it.
	 */
	private void updateView(Context context) {
		boolean prefSamecounter = prefs.getBoolean(getString(R.string.prefs_samecounter), false);
		boolean prefSameapp = prefs.getBoolean(getString(R.string.prefs_sameapp), false);
		boolean prefFulldetails = prefs.getBoolean(getString(R.string.prefs_fulldetails), false);

		TextView headerText = (TextView) findViewById(R.id.nomapp);
		TextView subHeaderText = (TextView) findViewById(R.id.soustextewidget);
		TextView detailText = (TextView) findViewById(R.id.textenotification);

		if (notifications.size() > 0) {
			// An index past the end leaves all three texts as they were.
			if (currentIndex < notifications.size()) {
				if (notifications.get(currentIndex).getCptTitre() > 1 && prefSameapp) {
					headerText.setText(notifications.get(currentIndex).getTitre() + " ("
							+ notifications.get(currentIndex).getCptTitre() + ")");
				} else {
					headerText.setText(notifications.get(currentIndex).getTitre());
				}
				subHeaderText.setText(notifications.get(currentIndex).getHeure());
				if (notifications.get(currentIndex).getCptSousTitre() > 1 && prefSamecounter) {
					detailText.setText(notifications.get(currentIndex).getSousTitre() + " ("
							+ notifications.get(currentIndex).getCptSousTitre() + ")");
				} else {
					if (prefFulldetails) {
						detailText.setText(notifications.get(currentIndex).getSousTitre());
					} else {
						detailText.setText(context.getString(R.string.nouvelle_notification));
					}
				}
			}
		} else {
			// With an empty list, the header tells apart a stopped service from a running one with
			// nothing to show; the detail text is not touched.
			if (!IPhoneNotificationsService.running) {
				headerText.setText(context.getString(R.string.serviceInactif_titre));
				subHeaderText.setText(context.getString(R.string.serviceInactif_sstitre));
			} else {
				headerText.setText(context.getString(R.string.configurer_titre));
				subHeaderText.setText(context.getString(R.string.configurer_sstitre));
			}
		}
	}

	/**
	 * Example: with 3 entries and index 0, previous is hidden, next is shown and the counter reads
	 * "1/3"; at index 2 next is hidden and it reads "3/3". An empty list reads "1/1". The paging
	 * preference only shows or hides the container.
	 */
	private void updatePaging(Context context, boolean isLite) {
		boolean prefPaging = prefs.getBoolean(context.getString(R.string.prefs_paging), false);
		final boolean prefVibrate = prefs.getBoolean(getString(R.string.prefs_vibrate), false);

		View pagingLayout = findViewById(R.id.layoutNumPage);
		if (prefPaging) {
			pagingLayout.setVisibility(View.VISIBLE);
		} else {
			pagingLayout.setVisibility(View.GONE);
		}
		ImageView previousButton = (ImageView) findViewById(R.id.buttonPrev);
		ImageView nextButton = (ImageView) findViewById(R.id.buttonNext);
		TextView pageText = (TextView) findViewById(R.id.numPage);
		if (isLite) {
			previousButton.setVisibility(View.INVISIBLE);
		} else {
			if (currentIndex > 0) {
				previousButton.setVisibility(View.VISIBLE);
			} else {
				previousButton.setVisibility(View.INVISIBLE);
			}
		}
		if (isLite) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			if (currentIndex < notifications.size() - 1) {
				nextButton.setVisibility(View.VISIBLE);
			} else {
				nextButton.setVisibility(View.INVISIBLE);
			}
		}
		if (isLite) {
			pageText.setVisibility(View.INVISIBLE);
		}
		if (notifications.size() == 0) {
			pageText.setText("1/1");
		} else {
			pageText.setText((currentIndex + 1) + "/" + notifications.size());
		}

		// Listeners are set again on every update, so prefVibrate reflects the preferences read at
		// the last update.
		previousButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The bound is checked again at click time because the list may have changed since
				// the arrows were shown.
				if (currentIndex > 0) {
					currentIndex--;
					if (prefVibrate) {
						vibrator.vibrate(IPhoneNotificationsConstants.DUREE_VIBRATION_BOUTON);
					}
					update(getBaseContext());
				}
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (currentIndex < notifications.size() - 1) {
					currentIndex++;
					if (prefVibrate) {
						vibrator.vibrate(IPhoneNotificationsConstants.DUREE_VIBRATION_BOUTON);
					}
					update(getBaseContext());
				}
			}
		});
	}

	/**
	 * Dismiss removes the current entry and stays open while entries remain; the action button
	 * always closes the popup.
	 */
	private void updateButtonBehavior(Context context) {
		View dismissButton = findViewById(R.id.buttonMarkAsRead);
		View actionButton = findViewById(R.id.buttonClic);
		final boolean prefVibrate = prefs.getBoolean(getString(R.string.prefs_vibrate), false);
		final boolean prefWake = prefs.getBoolean(getString(R.string.prefs_wake), true);

		OnClickListener dismissAction = new OnClickListener() {
			public void onClick(View v) {
				if (prefVibrate) {
					vibrator.vibrate(IPhoneNotificationsConstants.DUREE_VIBRATION_BOUTON);
				}
				if (notifications.size() > 0) {

					supprimerNotification(notifications.get(currentIndex));
					// la notification a été supprimée. si c'était celle de la fin, on décale currentIndex en conséquence
					if (currentIndex >= notifications.size()) {
						currentIndex--;
					}
				}
				// The next notification is shown while any remain; the popup closes after the last.
				if (!notifications.isEmpty()) {
					update(getBaseContext());
					return;
				}
				// The list and index are reset before finish, so the next popup starts from an
				// empty list at index 0.
				notifications = new ArrayList<NotificationBean>();
				currentIndex = 0;
				popupAffichee = false;
				IPhoneNotificationsActivity.getInstance().finish();
				if (prefWake) {
					Lock.verouiller();
				}
			}
		};
		dismissButton.setOnClickListener(dismissAction);

		OnClickListener actionAction = new OnClickListener() {
			public void onClick(View v) {
				// With the service not running, the button opens the system accessibility settings
				// in a new task instead of acting on an entry.
				if (!IPhoneNotificationsService.running) {
					Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					popupAffichee = false;
					if (prefVibrate) {
						vibrator.vibrate(IPhoneNotificationsConstants.DUREE_VIBRATION_BOUTON);
					}
					if (prefWake) {
						Lock.verouiller();
					}
					IPhoneNotificationsActivity.getInstance().finish();
				} else {

					if (!notifications.isEmpty()) {
						// The Notification is read before removal because supprimerNotification
						// takes the entry out of the list.
						Notification notification = notifications.get(currentIndex).getNotification();
						supprimerNotification(notifications.get(currentIndex));

						boolean alarme = false;
						// An entry whose content intent targets a package in
						// Constants.PACKAGES_ALARME is still removed, but its intent is not sent.
						for (String packageAlarme : Constants.PACKAGES_ALARME) {
							if (notification.contentIntent != null && packageAlarme.equals(notification.contentIntent.getTargetPackage())) {
								alarme = true;
							}
						}
						if (!alarme && notification.contentIntent != null) {
							try {
								// The delete intent is sent only after the content intent
								// succeeds; a CanceledException from either is only logged.
								notification.contentIntent.send();
								if (notification.deleteIntent != null) {
									notification.deleteIntent.send();
								}
							} catch (PendingIntent.CanceledException e) {
								Log.e(IPhoneNotificationsConstants.LOG_TAG, e.toString());
							}
						}
					}
					// Reached whether or not entries remain, so this button closes the popup even
					// when more notifications are pending.
					popupAffichee = false;
					if (prefVibrate) {
						vibrator.vibrate(IPhoneNotificationsConstants.DUREE_VIBRATION_BOUTON);
					}
					IPhoneNotificationsActivity.getInstance().finish();
					if (prefWake) {
						Lock.verouiller();
					}
				}
			}
		};
		actionButton.setOnClickListener(actionAction);
	}

	/**
	 * The theme name is fixed, so resources are looked up by name, for example
	 * "<packageAppli>:drawable/defaut_back". Each lookup has its own try, so one failure does not
	 * stop the rest.
	 */
	private void updateTheme(Context context, SharedPreferences prefs) {
		View layout = findViewById(R.id.mainLayout);
		View toastLayout = findViewById(R.id.toastLayout);
		View rowLayout = findViewById(R.id.relativeLayout2);
		View butonLayout = findViewById(R.id.RelativeLayout1);
		TextView headerText = (TextView) findViewById(R.id.nomapp);
		TextView subHeaderText = (TextView) findViewById(R.id.soustextewidget);
		TextView detailText = (TextView) findViewById(R.id.textenotification);
		final Button boutonGoTo = (Button) findViewById(R.id.buttonClic);
		Button boutonDismiss = (Button) findViewById(R.id.buttonMarkAsRead);
		TableRow layoutButtonText = (TableRow) findViewById(R.id.layoutButtonText);
		String theme = "defaut";

		try {
			int resID = context.getResources().getIdentifier(
					context.getString(R.string.packageAppli) + ":" + "drawable/" + theme + "_back", null,
					null);
			layout.setBackgroundResource(resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int resID = context.getResources().getIdentifier(
					context.getString(R.string.packageAppli) + ":" + "drawable/" + theme, null, null);
			toastLayout.setBackgroundResource(resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int resID = context.getResources().getIdentifier(
					context.getString(R.string.packageAppli) + ":" + "drawable/" + theme + "_header", null, null);
			rowLayout.setBackgroundResource(resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int resID = context.getResources().getIdentifier(
					context.getString(R.string.packageAppli) + ":" + "drawable/" + theme + "_footer", null, null);
			butonLayout.setBackgroundResource(resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays 0 if the colour lookup throws, and that value is then applied to every text and
		// button.
		int couleur = 0;
		try {
			couleur = context.getResources().getColor(
					context.getResources().getIdentifier(
							context.getString(R.string.packageAppli) + ":" + "color/" + theme + "_textColor", null,
							null));

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		headerText.setTextColor(couleur);
		subHeaderText.setTextColor(couleur);
		detailText.setTextColor(couleur);

		// row showing the buttons' descriptive text
		layoutButtonText.setVisibility(View.VISIBLE);

		// The two button images are looked up outside the theme name and without a try.
		int boutonDrawable = 0;
		int boutonDrawableOff = 0;
		boutonDrawable = context.getResources().getIdentifier(context.getString(R.string.packageAppli) + ":"
				+ "drawable/clic", null, null);
		boutonDrawableOff = context.getResources().getIdentifier(
				context.getString(R.string.packageAppli) + ":" + "drawable/dismiss", null, null);

		boutonGoTo.setBackgroundResource(boutonDrawable);
		boutonDismiss.setBackgroundResource(boutonDrawableOff);
		boutonGoTo.setTextColor(couleur);
		boutonDismiss.setTextColor(couleur);
	}

	private void updateSize(Context context, SharedPreferences prefs) {
		TextView headerText = (TextView) findViewById(R.id.nomapp);
		TextView subHeaderText = (TextView) findViewById(R.id.soustextewidget);
		TextView detailText = (TextView) findViewById(R.id.textenotification);

		headerText.setTextSize(IPhoneNotificationsConstants.POPUP_TAILLE_TITRE);
		subHeaderText.setTextSize(IPhoneNotificationsConstants.POPUP_TAILLE_SOUSTITRE);
		detailText.setTextSize(IPhoneNotificationsConstants.POPUP_TAILLE_TEXTE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back and home: closes the popup, runs the wake lock step and moves the task to
		// the back instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			SharedPreferences prefs = getBaseContext().getSharedPreferences(
					getBaseContext().getString(R.string.prefsName), Context.MODE_PRIVATE);
			final boolean prefWake = prefs.getBoolean(getString(R.string.prefs_wake), true);
			popupAffichee = false;
			IPhoneNotificationsActivity.getInstance().finish();
			if (prefWake) {
				Lock.verouiller();
			}
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				getBaseContext().getString(R.string.prefsName), Context.MODE_PRIVATE);
		final boolean prefWake = prefs.getBoolean(getString(R.string.prefs_wake), true);
		popupAffichee = false;
		if (prefWake) {
			Lock.verouiller();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				getBaseContext().getString(R.string.prefsName), Context.MODE_PRIVATE);
		final boolean prefWake = prefs.getBoolean(getString(R.string.prefs_wake), true);
		popupAffichee = false;
		if (prefWake) {
			Lock.verouiller();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				getBaseContext().getString(R.string.prefsName), Context.MODE_PRIVATE);
		final boolean prefWake = prefs.getBoolean(getString(R.string.prefs_wake), true);
		popupAffichee = false;
		if (prefWake) {
			Lock.verouiller();
		}
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only losing focus closes out the popup state; gaining focus just passes through to the
		// superclass.
		if (!hasFocus) {
			SharedPreferences prefs = getBaseContext().getSharedPreferences(
					getBaseContext().getString(R.string.prefsName), Context.MODE_PRIVATE);
			final boolean prefWake = prefs.getBoolean(getString(R.string.prefs_wake), true);
			popupAffichee = false;
			if (prefWake) {
				Lock.verouiller();
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Example: three entries share a package and title and each has cptTitre 3. Every match, the
	 * removed one included, is set to 3 - 1 = 2, then the given entry is removed, leaving two
	 * entries at 2. The new count comes from the removed entry, not from each match's own count.
	 */
	private void supprimerNotification(NotificationBean notification) {
		int nbNotificationsMemeApplication = notification.getCptTitre();
		Iterator<NotificationBean> it = notifications.iterator();
		while (it.hasNext()) {
			NotificationBean tmpNotification = it.next();
			if (tmpNotification.getPackageAppli().equals(notification.getPackageAppli())) {
				if (tmpNotification.getTitre().equals(notification.getTitre())) {
					tmpNotification.setCptTitre(nbNotificationsMemeApplication - 1);
				}
			}
		}
		notifications.remove(notification);
	}

	/**
	 * Adds nothing to the bundle; the popup's state lives in the static fields instead.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
