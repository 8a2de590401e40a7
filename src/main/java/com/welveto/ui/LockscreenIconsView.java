/*
 * Inflates the lockscreen_icons layout into a horizontal row and switches its battery, signal and
 * Wi-Fi icons and its banner on or off. Each icon comes as a light and a dark view. A hidden icon
 * hides both, while a shown icon uses the light view for Locker Pro and the dark view otherwise,
 * so at most one view of each pair is visible after a setter runs. The boolean fields only record
 * the last requested state; nothing here reads them back.
 */
package com.welveto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.utils.AppChecks;

public class LockscreenIconsView extends LinearLayout {
    private Context context;
    /**
     * These start true and change only through the setters below; the icons' initial visibility
     * comes from the inflated layout, not from these values.
     */
    boolean batteryVisible = true;
    boolean signalVisible = true;
    boolean wifiVisible = true;
    boolean bannerVisible = true;

    public LockscreenIconsView(Context context) {
        this(context, null);
    }
    
    public LockscreenIconsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The three-argument constructor has already set context by this point, so this assignment
        // leaves it unchanged.
        this.context = context;
    }

    /**
     * Every constructor ends here, so inflation happens once per instance.
     */
    public LockscreenIconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the icons directly to this view, letting the setters find them
        // with findViewById on this view.
        inflater.inflate(LayoutRes.lockscreen_icons, this,
                true);
    }

    /**
     * GONE also removes the banner's space from the row, and no method here shows it again.
     */
    public final void hideBanner() {
        bannerVisible = false;
        findViewById(IdRes.banner).setVisibility(View.GONE);
    }

    /**
     * Example: visible true on Locker Pro hides battery_icon_dark and shows battery_icon_light.
     * For the other variant, setupTopLayout's setBatteryVisible(true) shows the dark view instead.
     */
    public final void setBatteryVisible(boolean visible) {
        batteryVisible = visible;
        if (!batteryVisible) {
            findViewById(IdRes.battery_icon_light)
                    .setVisibility(View.GONE);
            findViewById(IdRes.battery_icon_dark)
                    .setVisibility(View.GONE);
        } else if (AppChecks.isLockerPro(context)) {
            findViewById(IdRes.battery_icon_dark)
                    .setVisibility(View.GONE);
            findViewById(IdRes.battery_icon_light)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(IdRes.battery_icon_dark)
                    .setVisibility(View.VISIBLE);
            findViewById(IdRes.battery_icon_light)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same light and dark rule as setBatteryVisible, using the signal pair of views.
     */
    public final void setSignalVisible(boolean visible) {
        signalVisible = visible;
        if (!signalVisible) {
            findViewById(IdRes.signal_icon_light)
                    .setVisibility(View.GONE);
            findViewById(IdRes.signal_icon_dark)
                    .setVisibility(View.GONE);
        } else if (AppChecks.isLockerPro(context)) {
            findViewById(IdRes.signal_icon_dark)
                    .setVisibility(View.GONE);
            findViewById(IdRes.signal_icon_light)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(IdRes.signal_icon_dark)
                    .setVisibility(View.VISIBLE);
            findViewById(IdRes.signal_icon_light)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same rule for the Wi-Fi pair; the non-Pro branch sets the two views in the opposite
     * order, but the final state is the same.
     */
    public final void setWifiVisible(boolean visible) {
        wifiVisible = visible;
        if (!wifiVisible) {
            findViewById(IdRes.wifi_icon_light)
                    .setVisibility(View.GONE);
            findViewById(IdRes.wifi_icon_dark)
                    .setVisibility(View.GONE);
        } else if (AppChecks.isLockerPro(context)) {
            findViewById(IdRes.wifi_icon_dark)
                    .setVisibility(View.GONE);
            findViewById(IdRes.wifi_icon_light)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(IdRes.wifi_icon_light)
                    .setVisibility(View.GONE);
            findViewById(IdRes.wifi_icon_dark)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
