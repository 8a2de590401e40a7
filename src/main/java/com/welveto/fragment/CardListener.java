package com.welveto.fragment;

/**
*
* Event Listener to determine when the Lockscreen has active cards.
*
*/
public interface CardListener {

    /**
     * Fires when cards are added to the list.
     */
    void onCardsAvailable();

    /**
     * Fires when all cards are removed from the list.
     */
    void onCardsEmpty();
}
