/*
 * Opens the web page whose address is stored in the aboutLinkUrl string resource. It does this by
 * sending an ACTION_VIEW intent from the about screen, and returns true so the preference click
 * counts as handled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.welveto.StringRes;

final class AboutLinkClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final AboutActivity activity;

    AboutLinkClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        String url = activity.context.getString(StringRes.aboutLinkUrl);
        Uri linkUri = Uri.parse(url);
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, linkUri);
        activity.startActivity(viewIntent);
        return true;
    }
}
