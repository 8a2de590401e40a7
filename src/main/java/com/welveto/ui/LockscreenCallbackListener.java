/*
 * Relays card-list events to the lockscreen, calling the static showOverlay when cards become
 * available and hideOverlay when the card list empties.
 */
package com.welveto.ui;

import com.welveto.fragment.CardListener;

final class LockscreenCallbackListener implements CardListener {
    final LockscreenActivity activity;

    LockscreenCallbackListener(LockscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCardsAvailable() {
        LockscreenActivity.showOverlay(this.activity);
    }

    @Override
    public final void onCardsEmpty() {
        LockscreenActivity.hideOverlay(this.activity);
    }
}
