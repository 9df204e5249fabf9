/*
 * Keeps all of NewsTabFragment's loading and listing and only overrides layoutId. It returns the
 * shared news_tab_fragment layout, the same one NewsAgentTabFragment returns.
 */
package com.pribevan.xsb_news.newsOtherSdkFragment;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

/**
 * A channel whose route (args_tab_path) an outside content SDK serves
 * (NewsApplication.getOtherSdkManager()). None is set up in this app, so the factory never makes
 * one; it lists the channel like any other.
 */
public class NewsOtherSdkTabFragment extends NewsTabFragment {
    /** The list page's layout. */
    @Override
    public int layoutId() {
        return R.layout.news_tab_fragment;
    }
}
