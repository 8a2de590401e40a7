/*
 * Shows the popup notifier's queue as cards in a JazzyViewPager, one card per QueueEntry, and
 * handles each card's buttons. The entries belong to NotificationCenter's popup notifier: this
 * activity reads and removes them through getController and finishes once none is left. A static
 * instance lets other code reach the open popup and call refresh when an entry arrives, while
 * onNewIntent reads reply mode again. bindCard wires each card, and a card is in reply mode only
 * while it is replyEntry and its notification is local.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.AnimationIds;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationSettings;
import com.welveto.model.SystemNotification;
import com.welveto.preferences.AppSettings;
import com.welveto.service.NotificationCenter;
import com.welveto.service.NotificationQueue;
import com.welveto.service.QueueEntry;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.NotificationUtils;
import com.welveto.utils.ReminderReceiver;

import java.util.List;

/**
 * The popup alerts: one card per entry of the popup notifier's queue, in a pager, shown over the
 * lockscreen. In reply mode (extra "reply", or the Reply button) SMS cards take an answer.
 */
public final class PopupActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so
     * destroying an older popup does not wipe a newer one's instance.
     */
    private static PopupActivity instance = null;
    Context context;
    LongPressTimer longPressTimer;
    private JazzyViewPager pager;
    private CardPagerAdapter adapter;
    private View overlay;
    /** The card in reply mode, if any. */
    QueueEntry replyEntry;

    public static PopupActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        // "abovelockscreen" shows the cards over the keyguard, "unlock" also asks it to go. The screen
        // is woken (or not) per app by NotificationQueue's wake lock.
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Any other display value keeps only FLAG_SHOW_WHEN_LOCKED.
        if (AppSettings.getNotificationPopupDisplay(this).equals("unlock")) {
            flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        }
        getWindow().addFlags(flags);
        setContentView(LayoutRes.popupCards);
        overlay = findViewById(IdRes.popupRoot);
        pager = (JazzyViewPager) findViewById(IdRes.cardPager);
        adapter = new CardPagerAdapter(this);
        adapter.setPager(pager);
        // replyEntry is read before setAdapter, so it is already set when the cards are first
        // bound.
        replyEntry = getReplyEntry(getIntent());
        pager.setAdapter(adapter);
        // Opens on the newest entry, the last in the list; with three entries that is page 2.
        pager.setCurrentItem(getEntries().size() - 1);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the "reply" extra leaves reply mode, because getReplyEntry then
        // returns null.
        replyEntry = getReplyEntry(intent);
        refresh();
    }

    /** With the "reply" extra, the entry that NotificationQueue.replyNotification added last. */
    private QueueEntry getReplyEntry(final Intent intent) {
        // With the extra set, the entry list must hold at least one entry.
        return intent.getBooleanExtra("reply", false) ? (QueueEntry) getEntries().get(getEntries().size() - 1) : null;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        getController().resetPopupShown();
        super.onDestroy();
    }

    NotificationQueue getController() {
        // Looked up on each call through the application context; no controller is stored here.
        return NotificationCenter.getInstance(getApplicationContext()).getPopupNotifier();
    }

    List getEntries() {
        return getController().getEntries();
    }

    /** Rebuilds the cards; closes the popup when none is left. */
    void refreshCards() {
        // Notifies first, then finishes if nothing is left, so the pager is not left open with
        // zero cards.
        adapter.notifyDataSetChanged();
        if (getEntries().isEmpty()) {
            finish();
        }
    }

    /** A new entry arrived: show it. */
    public void refresh() {
        refreshCards();
        // Jumps to the last page, where a newly added entry sits.
        pager.setCurrentItem(getEntries().size() - 1);
    }

    void dismissEntry(final Context ctx, final QueueEntry entry) {
        getEntries().remove(entry);
        // Only removing the last entry cancels the reminder and stops the alert; an entry not in
        // the list removes nothing, but the cards are still refreshed.
        if (getEntries().isEmpty()) {
            ReminderReceiver.cancelReminder(ctx);
            getController().stop();
        }
        refreshCards();
    }

    /** Opens the entry: the card leaves, then DismissRunnable runs the notification. */
    void dismissWithAnimation(final QueueEntry entry, final RelativeLayout container) {
        // A pending long press must not fire on a card that is leaving.
        if (longPressTimer != null) {
            longPressTimer.cancel();
        }
        final Animation animation = AnimationUtils.loadAnimation(this, AnimationIds.cardExit);
        animation.setAnimationListener(new DismissAnimationListener(this, container, this, entry));
        container.startAnimation(animation);
    }

    /** Leaves reply mode (ResetClickListener has put the card back). */
    void resetCard(final QueueEntry entry, final RelativeLayout container) {
        replyEntry = null;
    }

    void showMenu(final Context ctx) {
        // A one-item list dialog; tapping its item runs CloseAllDialogListener.
        new AlertDialog.Builder(ctx).setItems(new CharSequence[] { getString(StringRes.popupCloseAll) },
                new CloseAllDialogListener(this)).show();
    }

    void bindCard(final RelativeLayout card, final QueueEntry entry) {
        final BaseNotification notification = entry.getNotification();
        // The notifier fills the card's content first; the rest of this method sets up only the
        // buttons and reply views.
        getController().bindContent(card, notification, entry.getCount(), false);
        final NotificationSettings config = MonitorStore.getMonitorFor(this, notification);
        final TextView status = (TextView) card.findViewById(IdRes.date);
        final FrameLayout inputLayout = (FrameLayout) card.findViewById(IdRes.inputLayout);
        final EditText input = (EditText) card.findViewById(IdRes.input);
        final Button send = (Button) card.findViewById(IdRes.sendButton);
        final Button sendOff = (Button) card.findViewById(IdRes.sendOffButton);
        final Button close = (Button) card.findViewById(IdRes.closeButton);
        final Button action = (Button) card.findViewById(IdRes.actionButton);
        final Button open = (Button) card.findViewById(IdRes.openButton);
        final View hint = card.findViewById(IdRes.cardHint);
        final View tip = card.findViewById(IdRes.cardTip);
        // One reset listener per card: in reply mode it becomes the Cancel button's listener,
        // otherwise DismissClickListener holds it.
        final ResetClickListener reset = new ResetClickListener(this, input, status, inputLayout, send, sendOff,
                close, action, open, config, hint, tip, entry, card);
        final View box = card.findViewById(IdRes.cardBox);
        box.setOnClickListener(new ItemClickListener(this, card, entry));
        box.setOnLongClickListener(new LongPressListener(this));
        card.findViewById(IdRes.iconWrapper).setOnClickListener(new PopupItemClickListener(this, entry, card));
        close.setOnClickListener(new CloseClickListener(this, card, card, entry, overlay));
        // The order of checks matters: local entries get Reply, SMS entries get Call back, system
        // notifications with actions get their first action's title, and any other entry hides the
        // button. A notification that is both local and SMS counts as local.
        if (notification.isLocal()) {
            action.setText(StringRes.popupReply);
            action.setOnClickListener(new ReplyClickListener(this, entry));
        } else if (notification.isSms()) {
            action.setText(StringRes.popupCallBack);
            action.setOnClickListener(new ReminderDismissListener(this, entry));
        } else if (notification.isSystem() && NotificationUtils.hasActions(notification)) {
            final SystemNotification system = (SystemNotification) notification;
            action.setText(system.getActions()[0].getTitle());
            action.setOnClickListener(new SystemReminderDismissListener(this, system, entry));
        } else {
            action.setVisibility(View.GONE);
        }
        // Reply mode needs both conditions; if replyEntry points at a card whose notification is
        // not local, that card binds normally.
        if (entry == replyEntry && notification.isLocal()) {
            status.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            sendOff.setVisibility(View.VISIBLE);
            input.addTextChangedListener(new EmptyTextWatcher(this, send, sendOff));
            send.setOnClickListener(new SendClickListener(this, input, entry, inputLayout));
            open.setText(StringRes.popupCancel);
            open.setOnClickListener(reset);
            new PopupKeyboardTask(this, input).start();
            // Returning here skips the normal open listener and the hint, so Open keeps acting as
            // Cancel.
            return;
        }
        open.setOnClickListener(new DismissClickListener(reset, entry, card));
        // Hint and tip appear only when the app's monitor settings are enabled; nothing here hides
        // them again.
        if (config.isEnabled()) {
            hint.setVisibility(View.VISIBLE);
            tip.setVisibility(View.VISIBLE);
        }
    }
}
