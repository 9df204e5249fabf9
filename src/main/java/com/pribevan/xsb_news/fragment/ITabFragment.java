package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A channel page of a tab pager: it knows its channel and loads its content when selected.
 */
public interface ITabFragment extends View.OnClickListener {
    NewsTab getTab();

    void loadData(LoadType loadType);

    /** True when the page is a list (not a web page or a pager of its own). */
    boolean isRecyclerViewFragment();
}
