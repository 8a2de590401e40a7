/*
 * Updates a signal icon from GSM signal strength reports, turning the ASU value into one of five
 * images. The level works out to ASU times 5, so 1 to 3 ASU gives signal1, 4 to 7 signal2, 8 to 11
 * signal3, and 12 or more signal4. For example, 10 ASU gives 1000 / 20 = 50, which selects
 * signal3.
 */
package com.welveto.ui;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.widget.ImageView;

import com.welveto.DrawableRes;

final class SignalStrengthListener extends PhoneStateListener {
    private ImageView imageView;
    final SignalIconView owner;

    public SignalStrengthListener(SignalIconView owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int asu = signalStrength.getGsmSignalStrength();
        // 99 is "unknown" (so on every CDMA/LTE-only phone): no bars, not full ones.
        if (asu == 99) {
            asu = 0;
        }
        // Multiplying before dividing keeps the integer result exact; 31 ASU gives 3100 / 20 =
        // 155.
        asu *= 100;
        int level = asu / 20;
        // Only 0 selects signal0. The other bands are under 20, 20–39, 40–59, and 60 or more.
        if (level == 0) {
            this.imageView.setImageResource(DrawableRes.signal0);
        } else if (level < 20) {
            this.imageView.setImageResource(DrawableRes.signal1);
        } else if (level >= 20 && level < 40) {
            this.imageView.setImageResource(DrawableRes.signal2);
        } else if (level >= 40 && level < 60) {
            this.imageView.setImageResource(DrawableRes.signal3);
        } else if (level >= 60) {
            this.imageView.setImageResource(DrawableRes.signal4);
        }
    }
}
