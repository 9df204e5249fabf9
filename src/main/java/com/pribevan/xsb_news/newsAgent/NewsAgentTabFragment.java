/*
 * Keeps NewsTabFragment's list behaviour unchanged and only supplies the layout it inflates,
 * news_tab_fragment, the same layout NewsOtherSdkTabFragment returns.
 */
package com.pribevan.xsb_news.newsAgent;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

/**
 * The agent channel (the tab named newsTab_use_newsAgentName): its articles come from the agent
 * rather than a local CMS column (tab kind 1024, so no ads), listed like any channel.
 */
public class NewsAgentTabFragment extends NewsTabFragment {
    /** The list page's layout. */
    @Override
    public int layoutId() {
        return R.layout.news_tab_fragment;
    }
}
