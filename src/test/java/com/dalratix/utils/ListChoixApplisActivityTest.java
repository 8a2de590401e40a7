/*
 * Checks the per-app style picker. install() registers fake packages with plain labels in the
 * shadow package manager. openRow() starts a fresh activity, finds a package's row by its index in
 * the static valeurs array, clicks it and returns the dialog that opens. The test stores a choice
 * for one of two apps that share a label and checks it is kept per package name.
 */
package com.dalratix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.dalratix.iphonenotifications.R;
import com.welveto.utils.ObjectCodec;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListChoixApplisActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private AlertDialog openRow(String packageName) {
		ListView list = Robolectric.setupActivity(ListChoixApplisActivity.class).getListView();
		// The index is looked up only after setupActivity; a package that is not in valeurs gives
		// -1, which is not a row.
		int row = Arrays.asList(ListChoixApplisActivity.valeurs).indexOf(packageName);
		// getView builds the row that performItemClick reports, with the row index passed as both
		// position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void chosenStyleIsStoredAndShownAgainForAppsSharingALabel() throws Exception {
		install("p.z1", "Zed");
		install("p.clock", "Clock");
		install("p.z2", "Zed");
		// Clicking item 1 of the dialog stores the value 1, as asserted below.
		shadowOf(openRow("p.z2")).clickOnItem(1);

		List<String> valeurs = Arrays.asList(ListChoixApplisActivity.valeurs);
		// Each of the two "Zed" apps keeps its own row.
		assertTrue(valeurs.contains("p.z1") && valeurs.contains("p.z2"));
		Map<?, ?> stored = (Map<?, ?>) ObjectCodec.deserialize(app.getSharedPreferences(app.getString(R.string.prefsName),
				Context.MODE_PRIVATE).getString(app.getString(R.string.prefs_choixApplis), ""));
		// The map is keyed by package name, so only p.z2 holds the 1 and p.z1 has no entry.
		assertEquals(1, stored.get("p.z2"));
		assertNull(stored.get("p.z1"));
		// Reopened, p.z2 shows its stored item 1 checked, while p.z1, with nothing stored, shows
		// item 2.
		assertEquals(1, openRow("p.z2").getListView().getCheckedItemPosition());
		assertEquals(2, openRow("p.z1").getListView().getCheckedItemPosition());
	}
}
