/*
 * Runs the lockscreen: onCreate swaps in the lockscreen screen timeout, publishes the activity
 * through the static instance, picks the Locker Pro or iLock layout, flags the window to show over
 * the keyguard, and builds that variant's views. Locker Pro gets a clock and status icons on top,
 * a pager of card, shortcut and widget fragments, and an unlock slider below; iLock gets an
 * overlay and a widget pager. Banners reach the card list through addBannerView, addWidgetView and
 * addPanelView, and the hint image follows whether NotificationBannerManager holds any. A timer
 * ticks the clock each second between onStart and onStop.
 */
package com.welveto.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welveto.AnimatorRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.device.ScreenTimeout;
import com.welveto.device.WakeLockHelper;
import com.welveto.fragment.BlankFragment;
import com.welveto.fragment.CardListFragment;
import com.welveto.phone.CallUtils;
import com.welveto.preferences.AppSettings;
import com.welveto.service.NotificationBannerManager;
import com.welveto.service.NotificationCenter;
import com.welveto.utils.AppChecks;
import com.welveto.utils.ResourceLookup;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Calendar;
import java.util.Timer;

import mobi.intuitit.android.stock.launcher.WidgetPanelFragment;

public class LockscreenActivity extends FragmentActivity {
    /**
     * Assigned only in setupPager, which runs only on the Locker Pro path, so it stays null for
     * iLock; updatePagerPosition checks for that.
     */
    private ContainerViewPager pager;
    /**
     * Set through setThread and kept until onDestroy, which invokes its run method; when it is
     * null nothing runs.
     */
    private Thread thread;
    /**
     * Created in onStart and cancelled and nulled in onStop, so it exists only while the activity
     * is started.
     */
    private Timer clockTimer;
    /**
     * Assigned in onCreate for static access through getInstance; clearLockscreenState sets it
     * back to null when the lockscreen finishes.
     */
    static LockscreenActivity instance = null;
    Context context;
    View clockView;
    View overlayView;
    RelativeLayout rootLayout;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;
    /**
     * Each panel fragment is created only when its panel setting is on and stays null otherwise.
     */
    BlankFragment shortcutPanel;
    WidgetPanelFragment widgetFragment;
    CardListFragment cardList;
    /**
     * Set by setupPager: 1 when neither shortcut nor widget panel is enabled, 2 when exactly one
     * is, 3 when both are.
     */
    int pageMode;

    void setupTopLayout(RelativeLayout topLayout) {
        String theme = AppSettings.getLockscreenTheme(context);

        LinearLayout clockHolder = (LinearLayout) topLayout.findViewById(IdRes.clock_container);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            topLayout.getLayoutTransition().enableTransitionType(7);
        }
        ImageView hintImage = (ImageView) this.topLayout.findViewById(IdRes.hint_image);
        // The hint image is made visible only if banners already exist at setup; otherwise it
        // keeps the layout's visibility until updateBannerVisibility changes it.
        if (NotificationBannerManager.getBanners().size() > 0) {
            hintImage.setVisibility(View.VISIBLE);
        }
        hintImage.setOnClickListener(new DismissHintClickListener(this, hintImage));
        // The background drawable is looked up by name, so theme "nexus" resolves
        // lockscreen_top_background_nexus.
        topLayout.setBackgroundResource(ResourceLookup.getDrawableId(context, "lockscreen_top_background_" + theme));

        // Clock style "nexus" gives JBClockView, "galaxy" GalaxyClockView and "ios7"
        // IOS7ClockView; the view is added to the clock_container holder.
        if (AppSettings.getLockscreenClock(context).equals("nexus")) {
            clockView = new JBClockView(this);
        } else if (AppSettings.getLockscreenClock(context).equals("galaxy")) {
            clockView = new GalaxyClockView(this);
        } else if (AppSettings.getLockscreenClock(context).equals("ios7")) {
            clockView = new IOS7ClockView(this);
        }

        clockHolder.addView(clockView);

        LockscreenIconsView topIcons = (LockscreenIconsView) topLayout
                .findViewById(IdRes.top_icons);
        LockscreenIconsView bottomIcons = (LockscreenIconsView) topLayout
                .findViewById(IdRes.bottom_icons);
        // For Locker Pro each top icon follows its preference, defaulting to the negation of
        // isSettingDisabled; for example, with no stored value and isSettingDisabled true,
        // battery, Wi-Fi and signal are all hidden. The bottom row is removed entirely.
        if (AppChecks.isLockerPro(context)) {
            topIcons.setBatteryVisible(AppChecks.getSettingsPrefs(context)
                    .getBoolean("lockscreen_icons_battery",
                            !AppChecks.isSettingDisabled(context)));
            topIcons.setWifiVisible(AppChecks.getSettingsPrefs(context)
                    .getBoolean("lockscreen_icons_wifi",
                            !AppChecks.isSettingDisabled(context)));
            topIcons.setSignalVisible(AppChecks
                    .getSettingsPrefs(context)
                    .getBoolean("lockscreen_icons_signal",
                            !AppChecks.isSettingDisabled(context)));
            bottomIcons.setVisibility(View.GONE);
        } else {
            // The other variant splits the icons: battery on the top row, signal and Wi-Fi on the
            // bottom row, with both banners hidden.
            topIcons.setBatteryVisible(true);
            topIcons.hideBanner();
            topIcons.setSignalVisible(false);
            topIcons.setWifiVisible(false);
            bottomIcons.hideBanner();
            bottomIcons.setBatteryVisible(false);
            bottomIcons.setSignalVisible(true);
            bottomIcons.setWifiVisible(true);
        }
    }

    /**
     * The "ios7" slider gets no haptic setting here and also plays the ios7_unlock animator on
     * the whole bottom area.
     */
    void setupBottomLayout(RelativeLayout bottomLayout) {
        boolean hapticFeedback = AppSettings.getLockscreenHaptic(context);
        bottomLayout.setBackgroundResource(ResourceLookup.getDrawableId(context,
                "lockscreen_bottom_background_"
                        + AppSettings.getLockscreenTheme(context)));

        // The "iphone" slider gets this activity and a LockscreenDismissCallbackImpl. The "jb" and
        // "ios7" sliders get the application context and a LockscreenCloseCallbackImpl. Any other
        // slider value adds no unlock view.
        if (AppSettings.getLockscreenSlider(context).equals("iphone")) {
            IPhoneUnlockView unlockView = new IPhoneUnlockView(this);
            unlockView.setHapticFeedback(hapticFeedback);
            unlockView.setUnlockListener(new LockscreenDismissCallbackImpl(this));
            bottomLayout.addView(unlockView);
        } else if (AppSettings.getLockscreenSlider(context).equals("jb")) {
            JBUnlockView unlockView = new JBUnlockView(context);
            unlockView.setHapticFeedback(hapticFeedback);
            unlockView.setUnlockListener(new LockscreenCloseCallbackImpl(this));
            bottomLayout.addView(unlockView);
        } else if (AppSettings.getLockscreenSlider(context).equals("ios7")) {
            IOS7UnlockView unlockView = new IOS7UnlockView(context);
            unlockView.setUnlockListener(new LockscreenCloseCallbackImpl(this));
            bottomLayout.addView(unlockView);
            AnimatorSet animation = (AnimatorSet) AnimatorInflater
                    .loadAnimator(this, AnimatorRes.ios7_unlock);
            animation.setTarget(bottomLayout);
            animation.start();
        }
    }

    /**
     * cardList is created only by setupPager, so this needs the Locker Pro path. The banners are
     * dismissed before updateBannerVisibility re-reads the banner count, letting it hide the hint
     * once the count reaches zero.
     */
    static void clearNotifications(LockscreenActivity activity) {
        activity.cardList.clearCards();
        AppSettings.resetNotifications(activity.context);
        activity.getService().dismissAll();
        activity.updateBannerVisibility();
    }

    public static LockscreenActivity getInstance() {
        return instance;
    }

    static void clearLockscreenState() {
        instance = null;
    }

    /**
     * overlayView is assigned only on the iLock path in onCreate, so the overlay methods need that
     * path. The overlay is made visible as its fade-in animation starts.
     */
    static void showOverlay(LockscreenActivity activity) {
        AnimatorSet animation = (AnimatorSet) AnimatorInflater
                .loadAnimator(activity.context, AnimatorRes.overlay_in);
        animation.setTarget(activity.overlayView);
        animation.start();
        activity.overlayView.setVisibility(View.VISIBLE);
        activity.overlayView.setAlpha(255.0F);
    }

    static void hideOverlay(LockscreenActivity activity) {
        AnimatorSet animation = (AnimatorSet) AnimatorInflater
                .loadAnimator(activity.context, AnimatorRes.overlay_out);
        animation.setTarget(activity.overlayView);
        animation.start();
        activity.overlayView.setAlpha(255.0F);
    }

    /**
     * Fetched fresh on each call from the NotificationCenter built for the application context
     * rather than cached in a field.
     */
    final NotificationBannerManager getService() {
        return NotificationCenter.getInstance(context).getAlertNotifier();
    }

    /**
     * Example: shortcut panel off and widget panel on gives pageMode 2 with only widgetFragment
     * created. The indicator then starts on page 0, the same page updatePagerPosition returns to.
     */
    final void setupPager() {
        pager = (ContainerViewPager) findViewById(IdRes.pager);
        cardList = new CardListFragment();
        UnderlinePageIndicator pageIndicator = (UnderlinePageIndicator) findViewById(IdRes.page_indicator);
        if (!AppSettings.getLockscreenShortcutPanel(context)
                && !AppSettings.getLockscreenWidgetPanel(context)) {
            pageMode = 1;
        } else if (!AppSettings.getLockscreenShortcutPanel(context)) {
            pageMode = 2;
            widgetFragment = new WidgetPanelFragment();
        } else if (!AppSettings.getLockscreenWidgetPanel(context)) {
            pageMode = 2;
            shortcutPanel = new BlankFragment();
        } else {
            pageMode = 3;
            shortcutPanel = new BlankFragment();
            widgetFragment = new WidgetPanelFragment();
        }

        // For iLock the card list reports through LockscreenCallbackListener and the page
        // indicator is hidden.
        if (AppChecks.isIlock(context)) {
            cardList.setListener(new LockscreenCallbackListener(this));
        }

        if (AppChecks.isIlock(context)) {
            pageIndicator.setVisibility(View.GONE);
        }

        LockscreenFragmentAdapter adapter = new LockscreenFragmentAdapter(this,
                getSupportFragmentManager());
        pager.setAdapter(adapter);
        pageIndicator.setViewPager(pager);
        // The start page is 0 without a shortcut panel and 1 with one, matching
        // updatePagerPosition.
        if (!AppSettings.getLockscreenShortcutPanel(context)) {
            pageIndicator.setCurrentItem(0);
        } else {
            pageIndicator.setCurrentItem(1);
        }
        if (AppChecks.isLockerPro(context)) {
            pageIndicator.setOnPageChangeListener(new WidgetPageChangeListener(this));
        }
    }

    /**
     * The current system timeout must be saved before the lockscreen value replaces it, because
     * restoreSystemTimeout in onPause and onDestroy puts the saved value back.
     */
    private void applyDeviceSettings() {
        ScreenTimeout.saveSystemTimeout(context);
        int timeoutValue = AppSettings.getLockscreenTimeout(context);
        ScreenTimeout.setSystemTimeout(context, timeoutValue);
    }

    /**
     * The shown flag is stored before the dialog opens, so it is recorded even if the dialog is
     * dismissed without pressing OK.
     */
    static void showWidgetPanelDialog(LockscreenActivity activity) {
        AppSettings.setBooleanPreference(activity.context, "widget_panel_dialog_shown", true);
        // The builder gets the activity rather than the application context, since an AlertDialog
        // needs an activity window to attach to.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.context.getString(StringRes.widget_panel_dialog_title));
        dialog.setMessage(activity.context.getString(StringRes.widget_panel_dialog_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(android.R.string.ok),
                new WidgetPanelDialogClickListener(activity, dialog));
        dialog.show();
    }

    /**
     * Moves the pager to its home page before adding the card, so a new banner lands on the page
     * in view; addWidgetView replaces a card without moving the pager.
     */
    public final void addBannerView(View view,
                                    android.widget.LinearLayout.LayoutParams params) {
        updatePagerPosition();
        cardList.addCard(view, params);
    }

    public final void setThread(Thread thread) {
        this.thread = thread;
    }

    public final void addWidgetView(View view,
                                    android.widget.LinearLayout.LayoutParams params) {
        cardList.replaceCard(view, params);
    }

    public final void addPanelView(View widget,
                                   android.widget.LinearLayout.LayoutParams params) {
        updatePagerPosition();
        cardList.updateCard(widget, params);
    }

    public final void runBackground() {
        new Thread(new LockscreenFinisher(this)).run();
    }

    /**
     * Does nothing before setupPager has run. Otherwise it shows page 0, or page 1 when a shortcut
     * panel exists; for example, with both panels on (pageMode 3) it shows page 1.
     */
    public final void updatePagerPosition() {
        if (pager != null) {
            if (!AppSettings.getLockscreenShortcutPanel(context)) {
                pager.showPage(0);
            } else {
                pager.showPage(1);
            }
        }
    }

    /**
     * Acts only for Locker Pro. It shows the hint when the hint is GONE and banners exist, and
     * hides it when it is VISIBLE and none exist; an INVISIBLE hint is left unchanged.
     */
    public final void updateBannerVisibility() {
        if (AppChecks.isLockerPro(context)) {
            ImageView hintImage = (ImageView) topLayout.findViewById(IdRes.hint_image);
            if (hintImage.getVisibility() == View.GONE
                    && NotificationBannerManager.getBanners().size() > 0) {
                if (NotificationBannerManager.getBanners().size() > 0) {
                    hintImage.setVisibility(View.VISIBLE);
                }
            } else if (hintImage.getVisibility() == View.VISIBLE
                    && NotificationBannerManager.getBanners().size() == 0) {
                hintImage.setVisibility(View.GONE);
            }
        }
    }

    public final void applyDisplayMode() {
        WakeLockHelper.acquireWakeLock(context);
    }

    /**
     * Does not call super, so the back key never closes the lockscreen; it only returns the pager
     * to its home page.
     */
    @Override
    public void onBackPressed() {
        updatePagerPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Banners are redrawn after a configuration change that the activity handles itself, such
        // as rotation.
        getService().refreshAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The application context is kept for preferences, system services and resource lookups
        // throughout the activity.
        context = getApplicationContext();
        applyDeviceSettings();
        // Published before the layout is built, so getInstance can return this activity while
        // onCreate is still running.
        instance = this;
        if (AppChecks.isLockerPro(context)) {
            setContentView(LayoutRes.lockscreen);
        } else if (AppChecks.isIlock(context)) {
            setContentView(LayoutRes.lockscreen_alt);
        }
        // show over the keyguard and dismiss it
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setType(2004);
        // The status bar is hidden when lockscreen_hidestatusbar is set; when it is unset, the
        // default is the negation of isSettingDisabled.
        if (AppChecks
                .getSettingsPrefs(context)
                .getBoolean("lockscreen_hidestatusbar",
                        !AppChecks.isSettingDisabled(context))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (AppSettings.getLockscreenDim(context)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // The topLayout field must be assigned before setupTopLayout runs, because the hint image
        // is looked up through the field rather than the parameter.
        if (AppChecks.isLockerPro(context)) {
            rootLayout = (RelativeLayout) findViewById(IdRes.root_layout);
            topLayout = (RelativeLayout) rootLayout.findViewById(IdRes.top_layout);
            bottomLayout = (RelativeLayout) findViewById(IdRes.bottom_layout);
            setupTopLayout(topLayout);
            setupPager();
            setupBottomLayout(bottomLayout);
            ImageView wallpaper = (ImageView) findViewById(IdRes.wallpaper);
            if (AppChecks.getSettingsPrefs(context).getBoolean(
                    "lockscreen_alternatewallpaper", false)) {
                // Loads customlockscreen.png from the app's files directory and center-crops it
                // over the layout's wallpaper image.
                Bitmap bm = BitmapFactory.decodeFile(context.getFilesDir()
                        .getPath() + "/customlockscreen.png");
                BitmapDrawable replaceWallpaper = new BitmapDrawable(bm);
                wallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
                wallpaper.setImageDrawable(replaceWallpaper);
            }
        } else if (AppChecks.isIlock(context)) {
            overlayView = findViewById(IdRes.overlay);
            ContainerViewPager widgetPager = (ContainerViewPager) findViewById(IdRes.widget_pager);
            widgetPager
                    .setOnPageChangeListener(new LockscreenPageChangeListener(this, widgetPager));
            LockscreenPagerAdapter pagerAdapter = new LockscreenPagerAdapter(
                    this);
            widgetPager.setAdapter(pagerAdapter);
            // The widget pager starts on item 1 rather than the first item.
            widgetPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the timeout saved by applyDeviceSettings before running any thread handed over
        // through setThread.
        ScreenTimeout.restoreSystemTimeout(context);
        if (thread != null) {
            thread.run();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When volume blocking is on, both key down and key up are consumed for either volume key,
        // so neither event reaches the default handling; all other keys pass through.
        if (AppSettings.getLockscreenBlockVolume(context)
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (AppSettings.getLockscreenBlockVolume(context)
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenTimeout.restoreSystemTimeout(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the lockscreen timeout that onPause restored, and re-adds the dim flag
        // because system UI visibility can be reset while paused.
        applyDeviceSettings();

        if (AppSettings.getLockscreenDim(context)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // The keyguard flags are re-added only when no call is in progress.
        if (!CallUtils.isInCall(context)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A cancelled Timer cannot be scheduled again, so a fresh one is built on every start.
        clockTimer = new Timer("DigitalClock");
        Calendar calendar = Calendar.getInstance();
        ClockUpdateRunnable updateRunnable = new ClockUpdateRunnable(this);
        // first tick lands on the next full second
        int millisToDelay = 999 - calendar.get(Calendar.MILLISECOND);
        clockTimer.scheduleAtFixedRate(new RunOnUiTimerTask(this,
                        updateRunnable), millisToDelay, 1000l
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Purging after cancel drops queued tasks, and nulling the field lets onStart build a
        // replacement.
        clockTimer.cancel();
        clockTimer.purge();
        clockTimer = null;
    }

    public void removeBanner(View view) {
        cardList.removeCard(view);
    }

}
