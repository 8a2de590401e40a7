/*
 * Checks the status icons at the top of the lockscreen. The signal icon's drawable follows the GSM
 * level reported by TelephonyManager, and the ringer icon shows a drawable only in vibrate and
 * silent modes. shown reads the first child ImageView of an icon view and returns the resource id
 * its drawable was created from, or 0 when the image is not visible, so both tests compare
 * resource ids. tearDown clears the activity's static lockscreen state between tests.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.utils.AppChecks;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class LockscreenIconsViewTest {
    private LockscreenActivity activity;
    private ViewGroup icons;

    @Before
    public void setUp() {
        AppChecks.getSettingsPrefs(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstlockscreendisplay", false).commit();
        activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        icons = (ViewGroup) activity.findViewById(IdRes.top_icons);
    }

    @After
    public void tearDown() {
        LockscreenActivity.clearLockscreenState();
    }

    private static int shown(View icon) {
        ImageView image = (ImageView) ((ViewGroup) icon).getChildAt(0);
        // Returning 0 for a hidden image lets "no icon" be compared the same way as any resource
        // id.
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    /**
     * Builds a signal strength whose only cell entry is GSM with the given RSSI in dBm, hands it
     * to the shadow TelephonyManager and reads the icon straight away without idling the looper.
     */
    private int barsAt(int gsmRssi) {
        CellSignalStrength gsm = CellSignalStrengthGsmBuilder.newBuilder().setRssi(gsmRssi).build();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(gsm)).build());
        return shown(icons.findViewById(IdRes.signal_icon_light));
    }

    @Test
    public void signalBarsFollowTheGsmLevelAndUnknownShowsNone() {
        // -73 dBm is expected to show four bars, and -107 dBm one bar.
        assertEquals(DrawableRes.signal4, barsAt(-73));
        assertEquals(DrawableRes.signal1, barsAt(-107));
        // no GSM value: getGsmSignalStrength() is 99, "unknown"
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        // An unknown strength shows the zero-bar drawable rather than hiding the icon.
        assertEquals(DrawableRes.signal0, shown(icons.findViewById(IdRes.signal_icon_light)));
    }

    @Test
    public void ringerIconShowsVibrateAndSilentOnly() {
        View ringer = null;
        // The ringer icon is found by its type; if several match, the last one is used.
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof RingerModeView) {
                ringer = icons.getChildAt(i);
            }
        }
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Before any change, the default ringer mode shows no drawable.
        assertEquals(0, shown(ringer));
        // Each row pairs a ringer mode with the expected drawable id; normal mode comes last with
        // 0, so the icon must hide again after being shown.
        for (int[] modeIcon : new int[][] {{AudioManager.RINGER_MODE_VIBRATE, DrawableRes.ringerVibrate},
                {AudioManager.RINGER_MODE_SILENT, DrawableRes.ringerSilent}, {AudioManager.RINGER_MODE_NORMAL, 0}}) {
            audio.setRingerMode(modeIcon[0]);
            // After each setRingerMode the test sends the change broadcast and idles the looper,
            // so the receiver runs before the check.
            activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(modeIcon[1], shown(ringer));
        }
    }
}
