package com.welveto.fragment;

import android.animation.LayoutTransition;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.api.ApiNotification;
import com.welveto.model.BannerSlot;
import com.welveto.preferences.AppSettings;
import com.welveto.service.NotificationBannerManager;
import com.welveto.service.NotificationCenter;
import com.welveto.ui.ViewPagerContainerScrollView;
import com.welveto.utils.AppChecks;

/**
 * Main Fragment for the Card list Tab view.
 */
public final class CardListFragment extends Fragment {
	
	// Main Parent LinearLayout used to wrap the cards
	private LinearLayout container;
	
	// Listener notified when cards become available or empty
	private CardListener listener;
	
	/**
	 * Returns the NotificationBannerManager Service.
	 * @return NotificationBannerManager notification service.
	 */
	private NotificationBannerManager getService() {
		return NotificationCenter.getInstance(getActivity()).getAlertNotifier();
	}
	
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutRes.fragment_card_list, null);
		final ViewPagerContainerScrollView containerScrollView = (ViewPagerContainerScrollView) view.findViewById(IdRes.card_scroll_view);
		container = (LinearLayout) containerScrollView.findViewById(IdRes.card_container);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
		}
		if(AppChecks.isIlock(getActivity())) {
			container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		}
		
		
		for (final BannerSlot bannerView : NotificationBannerManager.getBanners()) {
			addCard(bannerView.getView(), getService().createLayoutParams(false));
			bannerView.getView().clearAnimation();
		}
		
		/* 
		 * On the very first display of the Lockscreen,
		 * adds a hint card.
		 */
		final SharedPreferences settingsStore = AppChecks.getSettingsPrefs(getActivity());
		final boolean showHistoryHint = settingsStore.getBoolean("firstlockscreendisplay", true);
		if(showHistoryHint) {
			ApiNotification local = new ApiNotification();
			local.setTitle(getActivity().getString(StringRes.first_display_title));
			local.setSubtitle(getActivity().getString(StringRes.first_display_subtitle));
			local.setIcon(DrawableRes.first_display_icon);
			getService().addNotification(local);
			
			final SharedPreferences.Editor e = AppChecks.getSettingsPrefs(getActivity()).edit();
			e.putBoolean("firstlockscreendisplay", false);
			e.commit();
		}
		
		// Notifies the listener whether cards are present.
		if(NotificationBannerManager.getBanners().size() != 0) {
			if(listener != null) {
				listener.onCardsAvailable();
			}
		} else {
			if(listener != null) {
				listener.onCardsEmpty();
			}
		}
		return view;
	}
	
	/**
	 * Removes the card from the tab stack.
	 * @param view Child card element.
	 */
	public final void removeCard(final View view) {
		try {
			container.removeView(view);
		} catch(final Exception e) {}
		
		if(NotificationBannerManager.getBanners().size() == 0) {
			if(listener != null) {
				listener.onCardsEmpty();
			}
		}
	}
	
	/**
	 * Adds a card to the tab.
	 * @param view   Child card element.
	 * @param layout Layout parameters to inject the child notification element.
	 */
	public final void addCard(final View view, final LinearLayout.LayoutParams layout) {
		if(NotificationBannerManager.getBanners().size() == 1) {
			if(listener != null) {
				listener.onCardsAvailable();
			}
		}
		
        if(container != null) {
            // A card still held by a lockscreen that is going (finished, not yet destroyed) moves here.
            if(view.getParent() != null && view.getParent() != container) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if(NotificationBannerManager.currentItem == null || container.getChildCount() <= 0) {
            	if(view.getParent() == null) {
            		container.addView(view, 0, layout);
            	}
            } else {
                container.addView(view, 1, layout);
            }
        }
	}

	/**
	 * Sets the Event Listener.
	 * @param listener Event Listener for the CardListener
	 */
	public final void setListener(final CardListener listener) {
		this.listener = listener;
	}

	/**
	 * Moves the specified card to the top of the list with the given layout.
	 * @param view   View of the card to move.
	 * @param layout New Layout for the top child card element.
	 */
	public final void replaceCard(final View view, final LinearLayout.LayoutParams layout) {
		if(container != null) {
			container.removeView(view);
			container.addView(view, 0, layout);
		}
	}

    /**
     * Updates only the Layout parameters for the specified card.
     * @param view   View instance to modify.
     * @param layout New Layout parameters to use for the view.
     */
    public final void updateCard(final View view, final LinearLayout.LayoutParams layout) {
        if(container != null) {
            container.updateViewLayout(view, layout);
        }
    }
    
    /**
	 * Lifecycle callback: clears the cards and, if auto clear is enabled,
	 * dismisses all notifications.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		clearCards();
		
		if(AppSettings.getLockscreenAutoClear(getActivity())) {
			getService().dismissAll();
		} 
	}
	
	/**
	 * Clears all current child elements in the Tab.
	 */
	public final void clearCards() {
		if(container != null) {
			container.removeAllViews();
		}
		
		if(listener != null) {
			listener.onCardsEmpty();
		}
	}
}
