/*
 * Shows a channel's list in a two-column grid, reusing HomeNewsTabFragment's list page and layout
 * and only swapping the layout manager.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A channel listed in two columns (tab_type 0); like HomeNewsTabFragment it loads as it opens.
 */
public class NewsDoubleColumnsFragment extends HomeNewsTabFragment<Object> {
    /** The list page's layout. */
    @Override
    public int layoutId() {
        return R.layout.home_news_tab_fragment;
    }

    /**
     * The tab goes into the arguments under NewsTab's simple class name.
     */
    public static NewsDoubleColumnsFragment getInstance(NewsTab newsTab, boolean loadData) {
        NewsDoubleColumnsFragment fragment = new NewsDoubleColumnsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(NewsTab.class.getSimpleName(), newsTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setRecyclerViewLayoutManager() {
        // Two spans per row; nothing is done when the list view is not there.
        if (xrv_news_tab != null) {
            xrv_news_tab.setLayoutManager(new GridLayoutManager(xrv_news_tab.getContext(), 2));
        }
    }
}
