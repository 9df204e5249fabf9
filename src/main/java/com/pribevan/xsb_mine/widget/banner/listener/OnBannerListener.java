/*
 * Set on a banner adapter through setBannerListener; it receives the tapped page's item.
 */
package com.pribevan.xsb_mine.widget.banner.listener;

/** A tap on a banner page: its data and its real position. */
public interface OnBannerListener<T> {
    void onBannerClick(T data, int position);
}
