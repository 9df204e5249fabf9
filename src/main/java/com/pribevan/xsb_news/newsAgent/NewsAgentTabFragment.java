package com.pribevan.xsb_news.newsAgent;

import com.pribevan.xsb_news.fragment.NewsTabFragment;

/**
 * The agent channel (the tab named newsTab_use_newsAgentName): its articles come from the agent
 * rather than a local CMS column (tab kind 1024, so no ads), listed like any channel.
 */
public class NewsAgentTabFragment extends NewsTabFragment {
}
