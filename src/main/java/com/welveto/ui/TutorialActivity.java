package com.welveto.ui;

import android.app.Activity;
import android.os.Bundle;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.preferences.AppSettings;

/**
 * First-run guide: how the lockscreen and its cards work. Done closes it and opens the
 * lockscreen in the lockscreen flavours.
 */
public class TutorialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.tutorial);
        AppSettings.setBooleanPreference(this, "firstactivation", false);
        findViewById(IdRes.tutorial_done).setOnClickListener(new TutorialDoneListener(this));
    }
}
