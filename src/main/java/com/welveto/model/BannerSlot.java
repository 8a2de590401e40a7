/*
 * Mutable holder that ties one banner's view, its notification, its pager and its timers together;
 * callers fill it through setters and read it back through getters, and it runs no logic itself.
 */
package com.welveto.model;

import android.view.View;

import com.welveto.ui.BannerViewPager;
import com.welveto.utils.TimeoutTimer;

/**
 * Holds the ui elements of a single banner notification.
 * 
 */
public final class BannerSlot {
	
	private View           view;
	/**
	 * The notification this banner displays, which may be any BaseNotification subtype.
	 */
	private BaseNotification item;
	private BannerViewPager  pager;
	private TimeoutTimer headerInfo;
	private TimeoutTimer footerInfo;
	/**
	 * Starts at 1, so a slot reads as holding one item until setCount changes it.
	 */
	private int count = 1;
	
	public final BannerViewPager getPager() {
		return pager;
	}
	
	public final void setCount(final int count) {
		this.count = count;
	}
	
	public final void setView(final View view) {
		this.view = view;
	}
	
	public final void setItem(final BaseNotification item) {
		this.item = item;
	}
	
	public final void setPager(final BannerViewPager pager) {
		this.pager = pager;
	}
	
	public final void setHeaderInfo(final TimeoutTimer headerInfo) {
		this.headerInfo = headerInfo;
	}
	
	public final BaseNotification getItem() {
		return this.item;
	}
	
	public final View getView() {
		return this.view;
	}
	
	public final TimeoutTimer getHeaderInfo() {
		return this.headerInfo;
	}
	
	public final TimeoutTimer getFooterInfo() {
		return this.footerInfo;
	}
	
	public final int getCount() {
		return this.count;
	}
}
