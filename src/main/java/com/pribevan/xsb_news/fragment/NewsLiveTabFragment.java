/*
 * Builds a live-channel list page and decides whether its first load starts in initView or waits
 * for the host. The factory folds the stream id into the NewsTab it stores in the arguments, under
 * the tab class's simple name. initView then reads the loadData flag from the same arguments.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A live channel's page: the list of its live streams (the channel liveStreamingId names). On its
 * own (a bottom tab, NewsChannelLiveActivity) it loads at once; as a page of a pager it loads
 * when selected.
 */
public class NewsLiveTabFragment extends NewsTabFragment {

    /** The list page's layout. */
    @Override
    public int layoutId() {
        return R.layout.news_tab_fragment;
    }

    /**
     * @param isHomeTab a bottom tab of its own
     * @param loadData  load at once instead of waiting to be selected
     */
    public static NewsLiveTabFragment getInstance(NewsTab newsTab, String liveStreamingId, boolean isHomeTab, boolean loadData) {
        NewsLiveTabFragment fragment = new NewsLiveTabFragment();
        // A null tab becomes an empty one, so the stream id can still be carried.
        if (newsTab == null) {
            newsTab = new NewsTab();
        }
        if (!TextUtils.isEmpty(liveStreamingId)) {
            // A non-empty liveStreamingId always replaces the tab's id, but it fills nav_parameter
            // only when the tab had none. An empty stream id leaves the tab exactly as given.
            newsTab.id = liveStreamingId;
            if (TextUtils.isEmpty(newsTab.nav_parameter)) {
                newsTab.nav_parameter = liveStreamingId;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
        bundle.putBoolean("isHomeTab", isHomeTab);
        bundle.putBoolean("loadData", loadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        // Without loadData the page waits for the host to call loadData. NewsTitleTabFragment's
        // pager, for example, does this when a page is selected.
        if (getArguments() != null && getArguments().getBoolean("loadData")) {
            loadData(LoadType.LOAD);
        }
    }
}
