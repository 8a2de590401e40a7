/*
 * Opens the URL held in the aboutUrl string resource with an ACTION_VIEW intent when the
 * preference is clicked.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class OpenUrlClickListener implements Preference.OnPreferenceClickListener {

    final AboutActivity activity;

    OpenUrlClickListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // clicked, open the configured url
        Uri uri = Uri.parse(activity.context
                .getString(StringRes.aboutUrl));
        // ACTION_VIEW on the parsed URI lets the system choose the app that handles it, such as a
        // browser for a web address.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
    }
}
