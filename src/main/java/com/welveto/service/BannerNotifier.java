/*
 * Shows incoming notifications one at a time as overlay banners added directly to the
 * WindowManager. showNotification does one of three things: it opens a banner through showBanner,
 * it folds a repeat into the visible slot or a queued one by raising its count, or it appends a
 * new slot to the queue. currentEntry is the shared state, and null means no banner is up. Each
 * dismiss path (dismissCurrent, acceptCurrent, onDismissed, clearQueue) calls removeCurrentView,
 * and most then pull the next slot through showNextQueued. Banner pagers rest on page 1, so a
 * swipe can go either way.
 */
package com.welveto.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welveto.AnimationIds;
import com.welveto.DimenIds;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.device.KeyguardHelper;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.device.WakeLockHelper;
import com.welveto.model.BannerSlot;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.preferences.AppSettings;
import com.welveto.ui.BannerViewPager;
import com.welveto.utils.AppChecks;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.NotificationUtils;
import com.welveto.utils.ReminderReceiver;
import com.welveto.utils.ReminderScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BannerNotifier extends
        NotificationRenderer {

    /**
     * The slot on screen, or null when no banner is shown; the merge and dismiss paths read its
     * pager, view and count.
     */
    BannerSlot currentEntry;
    /**
     * Waiting slots in arrival order. Each slot's count holds its repeats.
     */
    private List queue;
    private WindowManager windowManager;
    private LayoutInflater inflater;

    public BannerNotifier(final Context ctx) {
        queue = new ArrayList();
        context = ctx;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Per-app timeout if one is set, else the global "notification_timeout" preference.
    static int getTimeout(final BannerNotifier notifier, final BaseNotification notification) {
        final NotificationSettings settings = MonitorStore.getMonitorFor(notifier.context, notification);
        // -1 marks a monitor with no timeout of its own. For example, a monitor timeout of 10
        // gives 10, while -1 with no stored preference parses the default "5" and gives 5. A
        // non-numeric preference makes parseInt throw NumberFormatException.
        return settings.getTimeout() != -1 ? settings.getTimeout()
                : Integer.parseInt(AppChecks.getSettingsPrefs(notifier.context)
                        .getString("notification_timeout", "5"));
    }

    @SuppressWarnings("unchecked")
    private void showBanner(final Context ctx, final BaseNotification header, final int count) {
        // Each banner gets its own inflated view, adapter and pager; nothing is reused from an
        // earlier slot.
        View slot = inflater.inflate(LayoutRes.banner, null);
        final NotificationPagerAdapter adapter = new NotificationPagerAdapter(this);
        adapter.setCompact(false);
        final BannerViewPager pager = (BannerViewPager) slot.findViewById(IdRes.bannerPager);
        adapter.setPager(pager);
        pager.setAdapter(adapter);
        // Page 1 is the resting page; BannerPageListener reacts when the pager settles on page 0
        // or 2.
        pager.setCurrentItem(1);

        // currentEntry is set before the window is added, so bindItem and any later dismiss path
        // see the new slot.
        currentEntry = new BannerSlot();
        currentEntry.setView(slot);
        currentEntry.setItem(header);
        currentEntry.setCount(count);
        adapter.setItem(currentEntry);
        final String animation = AppChecks.getSettingsPrefs(context)
                .getString("notification_animation", "simple");
        final String position = AppSettings.getNotificationPosition(context);
        Animation anim = null;

        // Position and style together pick the entry animation, and "top" and "belowstatusbar"
        // share the top animations. An unknown position or style leaves anim null, and the banner
        // then appears without an animation.
        if (position.equals("top") || position.equals("belowstatusbar")) {
            if (animation.equals("simple")) {
                anim = AnimationUtils.loadAnimation(context, AnimationIds.topSimpleIn);
            } else if (animation.equals("bounce")) {
                anim = AnimationUtils.loadAnimation(context, AnimationIds.topBounceIn);
            }
        } else if (position.equals("bottom")) {
            if (animation.equals("simple")) {
                anim = AnimationUtils.loadAnimation(context, AnimationIds.bottomSimpleIn);
            } else if (animation.equals("bounce")) {
                anim = AnimationUtils.loadAnimation(context, AnimationIds.bottomBounceIn);
            }
        } else if (position.equals("center")) {
            if (animation.equals("simple")) {
                anim = AnimationUtils.loadAnimation(context, AnimationIds.centerSimpleIn);
            } else if (animation.equals("bounce")) {
                anim = AnimationUtils.loadAnimation(context, AnimationIds.centerBounceIn);
            }
        }
        if (anim != null) {
            pager.setAnimation(anim);
        }
        currentEntry.setPager(pager);
        bindItem(currentEntry);
        String pos = AppSettings.getNotificationPosition(context);
        String size = AppSettings.getNotificationSize(context);
        int dimen = 0;

        int width = ViewGroup.LayoutParams.FILL_PARENT;

        // The height comes from the size preference; an unrecognised value leaves dimen at 0.
        if (size.equals("normal")) {
            dimen = context.getResources().getDimensionPixelSize(DimenIds.bannerHeightNormal);
        } else if (size.equals("small")) {
            dimen = context.getResources().getDimensionPixelSize(DimenIds.bannerHeightSmall);
        } else if (size.equals("big")) {
            dimen = context.getResources().getDimensionPixelSize(DimenIds.bannerHeightBig);
        }

        // TYPE_SYSTEM_ERROR places the banner in a system overlay window on top of other windows.
        // FLAG_NOT_FOCUSABLE lets key input pass to the window behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width, dimen,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);

        if (pos.equals("top")) {
            params.gravity = Gravity.TOP | Gravity.CENTER;
        } else {
            // For "belowstatusbar" the params are rebuilt with FLAG_FULLSCREEN in place of
            // FLAG_LAYOUT_IN_SCREEN, and top gravity is kept.
            if (pos.equals("belowstatusbar")) {
                params = new WindowManager.LayoutParams(
                        width, dimen,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.CENTER;
            } else {
                if (pos.equals("bottom")) {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                } else {
                    // An unknown position keeps the default gravity of the params.
                    if (pos.equals("center")) {
                        params.gravity = Gravity.CENTER;
                    }
                }
            }
        }
        params.y = 0;
        windowManager.addView(slot, params);
        // DelayedTimerTask is built for this header and RefreshRunnable for the notifier; the
        // branches below decide whether each one runs now or is handed to a ScreenStateReceiver
        // hook.
        final Thread timerThread = new Thread(new DelayedTimerTask(this, header));
        final Thread refreshThread = new Thread(new RefreshRunnable(this));

        // Locker products run the timer at once and re-run the refresh when the screen turns on.
        if (AppChecks.isLockerPro(ctx) || AppChecks.isIlock(ctx)) {
            timerThread.run();
            ScreenStateReceiver.setScreenOnTask(refreshThread);
        } else if (!ScreenStateReceiver.userPresent) {
            if (AppChecks.isNotifierPro(ctx) ||
                    AppChecks.isWp7Notifications(ctx) ||
                    AppChecks.isIphoneNotifications(ctx)) {
                String notificationShow = AppSettings.getNotificationBannerDisplay(ctx);
                final boolean reappear =
                        AppChecks.getSettingsPrefs(ctx).getBoolean("notification_keeponlockscreen", false);

                if (notificationShow.equals("lockscreen") && reappear) {
                    ScreenStateReceiver.setUserPresentTask(refreshThread);
                } else if (notificationShow.equals("lockscreen")) {
                    ScreenStateReceiver.setUserPresentTask(refreshThread);
                    timerThread.run();
                } else if (reappear) {
                    ScreenStateReceiver.setUserPresentTask(timerThread);
                } else {
                    timerThread.run();
                }
            }
        } else {
            timerThread.run();
        }
    }

    /**
     * Drops the visible banner and every queued slot; nothing further is shown.
     */
    final void clearQueue() {
        removeCurrentView();
        queue = new ArrayList();
    }

    @SuppressWarnings("unchecked")
    final void dismissCurrent() {
        // Closes the visible banner together with any queued repeats of the same notification,
        // then shows the next slot; showNextQueued runs even when no banner was up.
        if (currentEntry != null) {
            final List existing = new ArrayList();
            // Matches are collected first and removed in a second loop, because removing from
            // queue inside the for-each would throw ConcurrentModificationException.
            for (Object aQueue : queue) {
                final BannerSlot e = (BannerSlot) aQueue;
                if (e.getItem().isSameNotification(currentEntry.getItem())) {
                    existing.add(e);
                }
            }
            for (Object anExisting : existing) {
                final BannerSlot e = (BannerSlot) anExisting;
                queue.remove(e);
            }
            removeCurrentView();
        }
        showNextQueued();
    }

    // On a secure lock the banner is put back on its middle page; otherwise the notification is opened.
    static void acceptOrReset(final BannerNotifier notifier) {
        if (notifier.currentEntry != null) {
            if (KeyguardHelper.isLocked(notifier.context)) {
                if (KeyguardHelper.isSecure(notifier.context)) {
                    notifier.currentEntry.getPager().setCurrentItem(1);
                } else {
                    notifier.acceptCurrent();
                }
            } else {
                notifier.acceptCurrent();
            }
        }
    }

    /**
     * Stops the slot's header and footer info objects, takes its view out of the window and clears
     * currentEntry. Any exception from removeView, such as for a view that is no longer attached,
     * is swallowed so that currentEntry is still reset.
     */
    final void removeCurrentView() {
        if (currentEntry != null) {
            if (currentEntry.getHeaderInfo() != null) {
                currentEntry.getHeaderInfo().cancel();
            }
            if (currentEntry.getFooterInfo() != null) {
                currentEntry.getFooterInfo().cancel();
            }
            try {
                windowManager.removeView(currentEntry.getView());
            } catch (Exception e) {
            }
            currentEntry = null;
        }
    }

    /**
     * Clears the shown notification from the status bar, closes its banner and queued repeats,
     * moves on to the next slot and cancels the pending reminder.
     */
    static void dismissCurrentNotification(final BannerNotifier notifier) {
        if (notifier.currentEntry != null && notifier.currentEntry.getItem() != null) {
            NotificationUtils.dismissFromStatusBar(notifier.context, notifier.currentEntry.getItem());
        }
        notifier.dismissCurrent();
        ReminderReceiver.cancelReminder(notifier.context);
    }

    /**
     * The notification is read before dismissCurrent, because dismissCurrent sets currentEntry to
     * null. A locked device is unlocked with the notification's info; otherwise the notification's
     * action runs directly.
     */
    final void acceptCurrent() {
        if (currentEntry != null) {
            final BaseNotification notification = currentEntry.getItem();
            dismissCurrent();
            if (KeyguardHelper.isLocked(context)) {
                KeyguardHelper.unlockWithInfo(context, notification);
            } else {
                NotificationUtils.performAction(context, notification);
            }
        }
    }

    /**
     * Works like dismissCurrentNotification, but empties the whole queue instead of moving on to
     * the next slot.
     */
    static void dismissAllNotifications(final BannerNotifier notifier) {
        if (notifier.currentEntry != null && notifier.currentEntry.getItem() != null) {
            NotificationUtils.dismissFromStatusBar(notifier.context, notifier.currentEntry.getItem());
        }
        notifier.clearQueue();
        ReminderReceiver.cancelReminder(notifier.context);
    }

    /**
     * Shows the head of the queue with its stored count and then removes it. Unlike the direct
     * path in showNotification, no reminder is scheduled here.
     */
    final void showNextQueued() {
        if (!queue.isEmpty()) {
            showBanner(context, ((BannerSlot) queue.get(0)).getItem(), ((BannerSlot) queue.get(0)).getCount());
            queue.remove(0);
        }
    }

    /**
     * Plays the exit animation for the configured position; CardAnimationListener takes over
     * from there.
     */
    static void hideCurrent(final BannerNotifier notifier) {
        if (notifier.currentEntry != null) {
            Animation anim = null;
            final String position = AppSettings.getNotificationPosition(notifier.context);
            if (position.equals("top") || position.equals("belowstatusbar")) {
                anim = AnimationUtils.loadAnimation(notifier.context, AnimationIds.topOut);
            } else if (position.equals("bottom")) {
                anim = AnimationUtils.loadAnimation(notifier.context, AnimationIds.bottomOut);
            } else if (position.equals("center")) {
                anim = AnimationUtils.loadAnimation(notifier.context, AnimationIds.centerOut);
            }
            anim.setAnimationListener(new CardAnimationListener(notifier));
            notifier.currentEntry.getPager().startAnimation(anim);
        }
    }

    /**
     * Cancels the reminder, clears the status bar entry, removes the view and moves on to the next
     * queued slot.
     */
    protected final void onDismissed() {
        ReminderReceiver.cancelReminder(context);
        if (currentEntry != null && currentEntry.getItem() != null) {
            NotificationUtils.dismissFromStatusBar(context, currentEntry.getItem());
        }
        removeCurrentView();
        showNextQueued();
    }

    @Override
    protected final void bindHeader(final View vi, final BannerSlot item) {

        // blockClick turns off both tap and long press on the header. Otherwise a tap runs the
        // click animation and a long press goes to ItemLongClickListener.
        final boolean blockClick =
                AppChecks.getSettingsPrefs(context)
                        .getBoolean("notification_blockclick", false);
        final boolean clickOnLockscreen =
                AppChecks.getSettingsPrefs(context)
                        .getBoolean("notification_clickonlockscreen", false);

        if (blockClick) {
            vi.setClickable(false);
        } else {
            vi.setOnClickListener(new BannerClickListener(this, vi, clickOnLockscreen));
            vi.setOnLongClickListener(new ItemLongClickListener(this, item));
        }
    }

    @Override
    protected final void bindItem(final BannerSlot item) {
        // Swipe handling is bound to the pager rather than to the header view.
        item.getPager().setOnPageChangeListener(new SwipeActionHandler(this, this));
    }

    @SuppressWarnings("unchecked")
    public final void showNotification(final BaseNotification notification) {
        // The screen is woken only when this app's settings ask for it and the screen is currently
        // off.
        if (AppSettings.shouldWakeForApp(context, notification)) {
            if (!ScreenStateReceiver.screenOn) {
                WakeLockHelper.acquireWakeLock(context);
            }
        }

        if (currentEntry != null) {
            final View viewSlot = inflater.inflate(LayoutRes.banner, null);
            final BannerSlot newEntry = new BannerSlot();
            newEntry.setItem(notification);
            newEntry.setView(viewSlot);
            BannerSlot queued = null;

            // If more than one queued slot matches, the loop keeps the last match.
            Iterator i = queue.iterator();
            while (i.hasNext()) {
                final BannerSlot q = (BannerSlot) i
                        .next();
                if (q.getItem().isSameNotification(notification)) {
                    queued = q;
                }
            }

            // A repeat of the visible notification raises its count, for example from 1 to 2, and
            // swaps in the newest content. It also restarts the header info and resets the
            // adapter, so the pager rebuilds its pages before returning to page 1. A repeat of a
            // queued notification only bumps that slot, and anything else joins the end of the
            // queue.
            if (currentEntry.getItem().isSameNotification(notification)) {
                if (currentEntry != null) {
                    currentEntry.setCount(currentEntry.getCount() + 1);
                    currentEntry.setItem(notification);
                    if (currentEntry.getHeaderInfo() != null) {
                        currentEntry.getHeaderInfo().cancel();
                        currentEntry.getHeaderInfo().start();
                    }
                    final PagerAdapter adapter = currentEntry.getPager().getAdapter();
                    currentEntry.getPager().setAdapter(null);
                    currentEntry.getPager().setAdapter(adapter);
                    currentEntry.getPager().setCurrentItem(1);
                }
            } else if (queued != null) {
                queued.setCount(queued.getCount() + 1);
                queued.setItem(notification);
            } else {
                queue
                        .add(newEntry);
            }
        } else {
            // With nothing on screen, the notification is shown now with count 1. A reminder is
            // scheduled when its monitor asks for one and the notification isn't already
            // dismissed.
            showBanner(context, notification, 1);
            final NotificationSettings m = MonitorStore.getMonitorFor(context, notification);

            if (m.isReminder() && !notification.isDismissed()) {
                ReminderScheduler.scheduleReminder(context, notification);
            }
        }
    }
}
