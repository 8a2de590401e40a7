/*
 * Robolectric tests of MonitoringListActivity, the launcher screen that lists monitorable rows.
 * AsyncTasks go to the paused BACKGROUND executor and run only when runAll is called, so launch
 * decides when the app list loads. Before each test, three packages are installed, one of them
 * blacklisted. Tests then check row order, that a checkbox change survives a relaunch through
 * MonitorStore, search filtering, menu targets, and the licence and listener dialogs. The licence
 * flag that TestLicence.grant sets is reset after every test.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;

import com.welveto.IdRes;
import com.welveto.StringRes;
import com.welveto.model.StringPair;
import com.welveto.preferences.AboutActivity;
import com.welveto.preferences.MonitoringSettingsActivity;
import com.welveto.preferences.SettingsPreferencesActivity;
import com.welveto.preferences.TalkbackFixPreferencesActivity;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.TestLicence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MonitoringListActivityTest {
    /**
     * Static, so it is shared by all tests. launch drains anything still queued before it starts a
     * new activity.
     */
    private static final PausedExecutorService BACKGROUND = new PausedExecutorService();

    @Before
    public void installApps() {
        // From here on, AsyncTask work is queued on BACKGROUND instead of running by itself.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        install("com.example.zeta", "Zeta");
        install("com.example.alpha", "Alpha");
        install("com.android.systemui", "System UI"); // in monitorBlacklist
    }

    @After
    public void revoke() {
        TestLicence.revoke();
    }

    /**
     * Registers a minimal package. nonLocalizedLabel gives the label with no resource lookup,
     * which is the text the search test filters on.
     */
    private static void install(String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the screen as the launcher does and lets the app list load. */
    private static MonitoringListActivity launch() {
        // Runs tasks left from an earlier launch in the same test, so they cannot finish during
        // this one.
        BACKGROUND.runAll();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves this package's MAIN/LAUNCHER intent and checks that it points at
        // MonitoringListActivity, so the test starts the same screen the launcher would.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(MonitoringListActivity.class.getName(), info.activityInfo.name);
        ActivityController<MonitoringListActivity> controller = Robolectric.buildActivity(MonitoringListActivity.class, main);
        MonitoringListActivity activity = controller.setup().get();
        // Runs the list load queued during setup, then idles the main looper so its result reaches
        // the adapter.
        BACKGROUND.runAll();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Keeps only the keys these tests control, in adapter order and separated by single spaces.
     * Other rows the environment adds are skipped, trim drops the last space, and an empty list
     * gives an empty string.
     */
    private static String rows(MonitoringListActivity activity) {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            String key = ((StringPair) activity.adapter.getItem(i)).getSecond();
            if (key.equals("sms") || key.equals("missedcalls") || key.startsWith("com.example.") || key.equals("com.android.systemui")) {
                keys.append(key).append(' ');
            }
        }
        return keys.toString().trim();
    }

    /** The first activation opens the tutorial. */
    private static void skipTutorial(MonitoringListActivity activity) {
        // Each call takes one recorded start off the queue, and the loop ends at null. Later
        // checks then see only the starts the test itself causes.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /**
     * Builds a fresh row view (no convertView), so it reflects the adapter's data at the moment of
     * the call.
     */
    private static View row(MonitoringListActivity activity, int position) {
        return activity.adapter.getView(position, null, activity.getListView());
    }

    @Test
    public void listsPseudoRowsFirstThenEnabledAppsAndKeepsACheckboxChange() {
        MonitoringListActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(IdRes.loadingView).getVisibility());
        // The pseudo rows sms and missedcalls come first, then alpha before zeta while neither is
        // enabled. com.android.systemui never appears.
        assertEquals("sms missedcalls com.example.alpha com.example.zeta", rows(activity));

        // The index in apps is used as the adapter position, which works only while no search
        // filter is applied.
        int zeta = activity.apps.indexOf(find(activity, "com.example.zeta"));
        CheckBox check = (CheckBox) row(activity, zeta).findViewById(IdRes.appCheck);
        // Clicking the box must save an enabled monitor for zeta.
        check.performClick();
        assertTrue(MonitorStore.loadMonitor(activity, "com.example.zeta").isEnabled());

        // After relaunch, the enabled zeta moves ahead of alpha. Position 2, just after the two
        // pseudo rows, must be zeta's row with its box checked.
        MonitoringListActivity again = launch();
        assertEquals("sms missedcalls com.example.zeta com.example.alpha", rows(again));
        assertTrue(((CheckBox) row(again, 2).findViewById(IdRes.appCheck)).isChecked());
    }

    /**
     * Throws an AssertionError naming the key when no row matches, so callers never pass -1 to
     * indexOf-based positions.
     */
    private static StringPair find(MonitoringListActivity activity, String key) {
        for (StringPair pair : activity.apps) {
            if (pair.getSecond().equals(key)) {
                return pair;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void searchFiltersByLabel() {
        MonitoringListActivity activity = launch();
        // A fake menu. Item 0 must carry the SearchView as its action view.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.getItem(0).getActionView();
        // With submit false, the filter runs on the text change alone. "zet" matches only the Zeta
        // label, and an empty query brings back every row in apps.
        search.setQuery("zet", false);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("com.example.zeta", ((StringPair) activity.adapter.getItem(0)).getSecond());
        search.setQuery("", false);
        assertEquals(activity.apps.size(), activity.adapter.getCount());
    }

    @Test
    public void theMenuOpensSettingsAndAbout() {
        MonitoringListActivity activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Item 1 opens the settings screen and item 2 the about screen. Building AboutActivity
        // from item 2's intent checks that it can be created from that intent.
        assertEquals(SettingsPreferencesActivity.class.getName(), menu.getItem(1).getIntent().getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), menu.getItem(2).getIntent().getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, menu.getItem(2).getIntent()).create();
    }

    @Test
    public void rowTapWithoutLicenceShowsTheLicenceDialog() {
        MonitoringListActivity activity = launch();
        // Drains the tutorial start first, so the null check below sees only starts caused by the
        // tap.
        skipTutorial(activity);
        ListView list = activity.getListView();
        // Without a licence, tapping row 0 (sms) shows the licence dialog and starts nothing.
        list.performItemClick(row(activity, 0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(StringRes.license_title), shadowOf(dialog).getTitle());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void licensedRowTapNeedsTheListenerForApps() {
        TestLicence.grant();
        MonitoringListActivity activity = launch();
        int alpha = activity.apps.indexOf(find(activity, "com.example.alpha"));
        // With a licence, tapping a real app's row asks for the listener, because listenerEnabled
        // is false.
        activity.getListView().performItemClick(row(activity, alpha), alpha, alpha);
        assertEquals(activity.getString(StringRes.listener_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(activity.listenerEnabled);
        skipTutorial(activity);
        // The neutral button of the listener dialog opens TalkbackFixPreferencesActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TalkbackFixPreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the built-in rows open their settings without the listener
        activity.getListView().performItemClick(row(activity, 0), 0, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonitoringSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The row's key is passed as the packageName extra.
        assertEquals("sms", settings.getStringExtra("packageName"));
    }
}
