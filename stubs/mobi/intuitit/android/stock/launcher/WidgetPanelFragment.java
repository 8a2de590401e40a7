/*
 * Stand-in for WidgetPanelFragment (the lockscreen's app-widget page; no registry serves it); see
 * README. It hosts one app widget: "Add widget" lets the user pick one, later visits show it.
 */
package mobi.intuitit.android.stock.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class WidgetPanelFragment extends Fragment implements View.OnClickListener {
    private static final int HOST_ID = 1024;
    private static final int PICK = 1;
    private static final String KEY = "widget_panel_id";
    private AppWidgetHost host;
    private FrameLayout frame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = new AppWidgetHost(getActivity(), HOST_ID);
        frame = new FrameLayout(getActivity());
        if (!show(prefs().getInt(KEY, -1))) {
            Button add = new Button(getActivity());
            add.setText("Add widget");
            add.setOnClickListener(this);
            frame.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return frame;
    }

    @Override
    public void onStart() {
        super.onStart();
        host.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        host.stopListening();
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, host.allocateAppWidgetId()), PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK || data == null) {
            return;
        }
        int id = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (resultCode == Activity.RESULT_OK && show(id)) {
            prefs().edit().putInt(KEY, id).apply();
        } else if (id != -1) {
            host.deleteAppWidgetId(id);
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /** Shows the widget in place of anything else; false if there is no such widget. */
    private boolean show(int id) {
        AppWidgetProviderInfo info = id == -1 ? null
                : AppWidgetManager.getInstance(getActivity()).getAppWidgetInfo(id);
        if (info == null) {
            return false;
        }
        frame.removeAllViews();
        frame.addView(host.createView(getActivity().getApplicationContext(), id, info));
        return true;
    }
}
