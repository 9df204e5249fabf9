/*
 * The page receives the cache size as already formatted text; its other view methods come from
 * IBaseView.
 */
package com.pribevan.xsb.settings.view;

import com.pribevan.mvp.view.IBaseView;

/** The settings page as its presenter sees it. */
public interface SettingsView extends IBaseView {
    void showCacheSize(String cacheSize);
}
