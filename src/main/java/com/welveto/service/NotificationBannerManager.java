/*
 * Keeps the lock-screen notification banners in a static list of slots that every instance shares;
 * each slot holds a notification, its inflated view, a pager and an update count. addNotification
 * creates or updates a slot and hands its view to LockscreenActivity. bindHeader and bindItem
 * attach the click, long-click and swipe listeners, which call back into the static helpers here.
 * The dismiss, open and action paths end in removeBanner, which cancels the slot's timers, drops
 * it from the list and, when the activity exists, detaches its view.
 */
package com.welveto.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.welveto.AnimationIds;
import com.welveto.DimenIds;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.device.KeyguardHelper;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.model.BaseNotification;
import com.welveto.model.BannerSlot;
import com.welveto.model.SmsNotification;
import com.welveto.model.SystemNotification;
import com.welveto.phone.CallUtils;
import com.welveto.preferences.AppSettings;
import com.welveto.ui.BannerViewPager;
import com.welveto.ui.LockscreenActivity;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

public final class NotificationBannerManager extends NotificationRenderer {
    public static BannerSlot currentItem = null;
    /**
     * Shared by all instances and their listeners; constructing a manager replaces it with an
     * empty list, dropping any slots held before.
     */
    static List banners = null;
    private LayoutInflater inflater;

    public NotificationBannerManager(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        banners = new ArrayList();
    }

    /**
     * Creates the list lazily so callers get a non-null list even before any manager is
     * constructed.
     */
    public static List<BannerSlot> getBanners() {
        if (banners == null) {
            banners = new ArrayList();
        }
        return banners;
    }

    /**
     * Removes the slot whose view is bannerView, then launches the given intent, unlocking first
     * when the keyguard is locked; if several slots share the view, the last one in list order is
     * removed.
     */
    static void launchPendingIntent(NotificationBannerManager owner, PendingIntent pendingIntent, View bannerView,
            BaseNotification notification) {
        BannerSlot bannerItem = new BannerSlot();
        bannerItem.setView(bannerView);
        bannerItem.setItem(notification);
        BannerSlot existingItem = null;
        for (BannerSlot item : (List<BannerSlot>) banners) {
            if (item.getView().equals(bannerView)) {
                existingItem = item;
            }
        }
        if (existingItem != null) {
            // removeBanner repeats the list removal but is still needed to cancel the slot's
            // timers and detach its view from the activity.
            banners.remove(existingItem);
            removeBanner(existingItem);
        }
        // Flags the coming unlock or launch as a user action for ScreenStateReceiver before either
        // happens.
        ScreenStateReceiver.userAction = true;
        if (KeyguardHelper.isLocked(owner.context)) {
            // When locked, the intent (even a null one) goes to unlockWithIntent instead of being
            // sent here.
            KeyguardHelper.unlockWithIntent(owner.context, pendingIntent);
        } else if (pendingIntent != null) {
            try {
                // A cancelled intent is ignored, and the banner stays removed.
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // The intent was cancelled; there is nothing left to launch.
            }
        }
    }

    /**
     * Removes the slot the same way launchPendingIntent does, then acts on the sender address; the
     * notification must be an SmsNotification or the cast fails.
     */
    static void callBack(NotificationBannerManager owner, View bannerView, BaseNotification notification) {
        BannerSlot bannerItem = new BannerSlot();
        bannerItem.setView(bannerView);
        bannerItem.setItem(notification);
        BannerSlot existingItem = null;
        for (BannerSlot item : (List<BannerSlot>) banners) {
            if (item.getView().equals(bannerView)) {
                existingItem = item;
            }
        }
        if (existingItem != null) {
            banners.remove(existingItem);
            removeBanner(existingItem);
        }
        String address = ((SmsNotification) notification).getAddress();
        ScreenStateReceiver.userAction = true;
        if (KeyguardHelper.isLocked(owner.context)) {
            // When locked, the address, possibly null, is handed to the unlock call instead of
            // being checked here.
            KeyguardHelper.unlockWithNumber(owner.context, address);
        } else if (address == null || address.equals("") || address.equals("-2")) {
            // No usable number: open the call log instead
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setType("vnd.android.cursor.dir/calls");
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
        } else {
            // Any other address is dialled directly.
            CallUtils.dialNumber(owner.context, ((SmsNotification) notification).getAddress());
        }
    }

    /**
     * Dismisses the notification from the status bar first, then removes its banner.
     */
    static void dismissBanner(NotificationBannerManager owner, BannerSlot item) {
        NotificationUtils.dismissFromStatusBar(owner.context, item.getItem());
        removeBanner(item);
    }

    /**
     * Header and footer info may each be null; only the ones present are cancelled.
     */
    private static void cancelTimers(BannerSlot item) {
        if (item.getHeaderInfo() != null) {
            item.getHeaderInfo().cancel();
        }
        if (item.getFooterInfo() != null) {
            item.getFooterInfo().cancel();
        }
    }

    /**
     * Queues UnlockRunnable through ScreenStateReceiver, hands ClearSimilarRunnable to the
     * lock-screen activity to run the notification's action, unlocks directly only on a non-secure
     * keyguard, and then removes the banner.
     */
    static void openNotification(NotificationBannerManager owner, BannerSlot item) {
        ScreenStateReceiver.runInBackground(new Thread(new UnlockRunnable(owner)));
        LockscreenActivity.getInstance().setThread(new Thread(new ClearSimilarRunnable(owner, item)));
        LockscreenActivity.getInstance().runBackground();
        if (!KeyguardHelper.isSecure(owner.context)) {
            KeyguardHelper.unlock(owner.context);
        }
        removeBanner(item);
    }

    /**
     * Timers are cancelled first, then the slot leaves the list; the view is detached and
     * visibility is updated only when the activity exists, so removal still updates the list with
     * no lock screen shown.
     */
    static void removeBanner(BannerSlot item) {
        cancelTimers(item);
        banners.remove(item);
        LockscreenActivity activity = LockscreenActivity.getInstance();
        if (activity != null) {
            activity.removeBanner(item.getView());
            activity.updateBannerVisibility();
        }
    }

    /**
     * Works only when the activity exists: shows and animates the panel, hides the hint, and
     * re-adds the view with the taller layout from createLayoutParams(true).
     */
    static void showActionPanel(NotificationBannerManager owner, BannerSlot item) {
        if (LockscreenActivity.getInstance() != null) {
            item.getView().findViewById(IdRes.actionPanel).setVisibility(View.VISIBLE);
            item.getView().findViewById(IdRes.actionPanel)
                    .startAnimation(AnimationUtils.loadAnimation(owner.context, AnimationIds.actionPanelIn));
            item.getView().findViewById(IdRes.actionHint).setVisibility(View.GONE);
            LockscreenActivity activity = LockscreenActivity.getInstance();
            View bannerView = item.getView();
            activity.addPanelView(bannerView, owner.createLayoutParams(true));
        }
    }

    /**
     * Reverses showActionPanel: hides the panel, shows the hint again only if actions are enabled,
     * the notification has actions and isSettingDisabled is false, and re-adds the view at the
     * height without the panel; a view with no panel is still re-added.
     */
    final void refreshBanner(BannerSlot item) {
        if (LockscreenActivity.getInstance() != null) {
            View actionLayout = item.getView().findViewById(IdRes.actionPanel);
            if (actionLayout != null) {
                actionLayout.setVisibility(View.GONE);
                if (AppSettings.getNotificationActions(this.context)
                        && NotificationUtils.hasActions(item.getItem())
                        && !AppChecks.isSettingDisabled(this.context)) {
                    item.getView().findViewById(IdRes.actionHint).setVisibility(View.VISIBLE);
                }
            }
            LockscreenActivity activity = LockscreenActivity.getInstance();
            View bannerView = item.getView();
            activity.addPanelView(bannerView, createLayoutParams(false));
        }
    }

    /**
     * The height is bannerHeight, or bannerHeightAlternate when isSettingDisabled is true, plus
     * actionPanelHeight when withMargin is true, and the width wraps content; for example, a 100
     * px base with a 40 px panel gives 140 with margin and 100 without.
     */
    public final LinearLayout.LayoutParams createLayoutParams(boolean withMargin) {
        int height = this.context.getResources().getDimensionPixelSize(DimenIds.bannerHeight);
        if (AppChecks.isSettingDisabled(this.context)) {
            height = this.context.getResources().getDimensionPixelSize(DimenIds.bannerHeightAlternate);
        }
        if (withMargin) {
            height += this.context.getResources().getDimensionPixelSize(DimenIds.actionPanelHeight);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
    }

    /**
     * Makes the banner non-clickable but long-clickable, and wires the action buttons only when
     * notification actions are enabled. System notifications get the left button for action 0 and
     * the right button for action 1 when present; local ones get dismiss and SMS ones get call
     * back, both on the left. A system notification with null or empty actions gets no button
     * listeners.
     */
    @Override
    protected final void bindHeader(View view, BannerSlot item) {
        LinearLayout actionLeft;
        LinearLayout actionRight;
        view.setClickable(false);
        view.setOnLongClickListener(new BannerLongClickListener(this, item, view));
        if (AppSettings.getNotificationActions(this.context)) {
            actionLeft = (LinearLayout) view.findViewById(IdRes.actionLeft);
            actionRight = (LinearLayout) view.findViewById(IdRes.actionRight);
            if (item.getItem().isSystem()) {
                SystemNotification multiItem = (SystemNotification) item.getItem();
                if (multiItem.getActions() != null && multiItem.getActions().length > 0) {
                    actionLeft.setOnClickListener(new FirstActionClickListener(this, multiItem, item));
                    if (multiItem.getActions().length > 1) {
                        actionRight.setOnClickListener(new SecondActionClickListener(this, multiItem, item));
                    }
                }
            } else if (item.getItem().isLocal()) {
                actionLeft.setOnClickListener(new DismissClickListener(this, item));
            } else if (item.getItem().isSms()) {
                actionLeft.setOnClickListener(new CallBackClickListener(this, item));
            }
        }
    }

    /**
     * Installs a swipe handler on the slot's pager; the handler receives this manager as both
     * owner and renderer.
     */
    @Override
    protected final void bindItem(BannerSlot item) {
        BannerPageListener pageListener = new BannerSwipeHandler(this, this, item);
        item.getPager().setOnPageChangeListener(pageListener);
    }

    /**
     * Runs only when the notification's monitor is enabled or isSettingDisabled is true; otherwise
     * the notification is dropped.
     */
    public final void addNotification(BaseNotification notification) {
        if (MonitorStore.getMonitorFor(this.context, notification).isEnabled()
                || AppChecks.isSettingDisabled(this.context)) {
            BannerSlot existingItem = null;
            // The loop does not stop at the first match, so the last matching slot in list order
            // is updated.
            for (BannerSlot item : (List<BannerSlot>) banners) {
                if (item.getItem().isSameNotification(notification)) {
                    existingItem = item;
                }
            }
            if (existingItem != null) {
                // Each update raises the count by one. A new banner starts at 1.
                existingItem.setCount(existingItem.getCount() + 1);
                existingItem.setItem(notification);
                // Re-set the adapter so the pager redraws the updated notification
                PagerAdapter adapter = existingItem.getPager().getAdapter();
                existingItem.getPager().setAdapter(null);
                existingItem.getPager().setAdapter(adapter);
                // Page 1 is the starting page, as it is for a new banner.
                existingItem.getPager().setCurrentItem(1);
                // Removing and re-adding moves the updated slot to the end of the list, so list
                // order follows the most recent update, which ClearSimilarRunnable relies on when
                // it picks the last match.
                banners.remove(existingItem);
                banners.add(existingItem);
                refreshBanner(existingItem);
                if (LockscreenActivity.getInstance() != null) {
                    // An update adds the view with addWidgetView and repositions the pager, and
                    // wakes the display only if the app is set to; every branch returns, so no
                    // second slot is created.
                    LockscreenActivity.getInstance().addWidgetView(existingItem.getView(), createLayoutParams(false));
                    LockscreenActivity.getInstance().updatePagerPosition();
                    if (AppSettings.shouldWakeForApp(this.context, notification)) {
                        LockscreenActivity.getInstance().applyDisplayMode();
                        return;
                    }
                    return;
                }
                return;
            }
            // The card is a slot holding the banner pager, as the overlay's; the pager's page is
            // notificationBanner.
            View bannerView = this.inflater.inflate(LayoutRes.banner, null);
            // The adapter gets both the pager and the slot before bindItem attaches the swipe
            // handler.
            NotificationPagerAdapter pagerAdapter = new NotificationPagerAdapter(this);
            pagerAdapter.setCompact(true);
            BannerViewPager bannerPager = (BannerViewPager) bannerView.findViewById(IdRes.bannerPager);
            pagerAdapter.setPager(bannerPager);
            bannerPager.setAdapter(pagerAdapter);
            bannerPager.setCurrentItem(1);
            BannerSlot newItem = new BannerSlot();
            newItem.setView(bannerView);
            newItem.setItem(notification);
            newItem.setCount(1);
            pagerAdapter.setItem(newItem);
            newItem.setPager(bannerPager);
            bindItem(newItem);
            // The slot is listed even when no activity exists, so a later refreshAll or dismissAll
            // still sees it.
            banners.add(newItem);
            if (LockscreenActivity.getInstance() != null) {
                LockscreenActivity.getInstance().addBannerView(bannerView, createLayoutParams(false));
                LockscreenActivity.getInstance().updateBannerVisibility();
                if (AppSettings.shouldWakeForApp(this.context, notification)) {
                    LockscreenActivity.getInstance().applyDisplayMode();
                }
                // The lock-screen activity is started only when an instance already exists and the
                // lock screen is enabled.
                if (AppSettings.getLockscreenEnable(this.context)) {
                    Intent lockscreenIntent = new Intent(this.context, LockscreenActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start the lock screen activity from this
                    // context.
                    lockscreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(lockscreenIntent);
                }
            }
        }
    }

    /**
     * Cancels every slot's timers, then dismisses each notification from the status bar and
     * removes its slot; copying into toRemove first keeps banners from being changed while it is
     * iterated.
     */
    public final void dismissAll() {
        List toRemove = new ArrayList();
        for (BannerSlot item : (List<BannerSlot>) banners) {
            cancelTimers(item);
            toRemove.add(item);
        }
        for (BannerSlot item : (List<BannerSlot>) toRemove) {
            NotificationUtils.dismissFromStatusBar(this.context, item.getItem());
            banners.remove(item);
        }
    }

    /**
     * Applies refreshBanner to each slot, closing any open action panels.
     */
    public final void refreshAll() {
        for (BannerSlot item : (List<BannerSlot>) banners) {
            refreshBanner(item);
        }
    }
}
