/*
 * Builds a QuKan channel page from a channel id, a type and a loadData flag, and derives from
 * these arguments the NewsTab the page works with. getTab prefers a tab stored under the NewsTab
 * key. Otherwise it builds a tab of type 2 whose id and nav_parameter are both the channel id.
 * initView starts the first load only when loadData was set.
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
 * A QuKan channel's page (type 1 a column, 2 a live room; args_id its id): its list, loaded at once
 * when loadData is set (a bottom tab or NewsQuKanChannelActivity), otherwise when selected.
 */
public class NewsQuKanTabFragment extends NewsTabFragment {
    /** The list page's layout. */
    @Override
    public int layoutId() {
        return R.layout.news_tab_fragment;
    }

    public static NewsQuKanTabFragment getInstance(String channelId, int type, boolean loadData) {
        NewsQuKanTabFragment fragment = new NewsQuKanTabFragment();
        Bundle bundle = new Bundle();
        // A page made by this factory holds no NewsTab entry, so getTab builds its tab from
        // args_id.
        bundle.putString("args_id", channelId);
        bundle.putInt("args_type", type);
        bundle.putBoolean("loadData", loadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The tab given with it, else a channel tab of args_id. */
    @Override
    public NewsTab getTab() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(NewsTab.class.getSimpleName())) {
            NewsTab tab = bundle.getParcelable(NewsTab.class.getSimpleName());
            // A stored tab with an empty id takes args_id as its id, and its nav_parameter is left
            // as it was.
            if (TextUtils.isEmpty(tab.id)) {
                tab.id = bundle.getString("args_id");
            }
            return tab;
        }
        NewsTab tab = new NewsTab();
        tab.tab_type = 2;
        // With no arguments, both id and nav_parameter are null. args_type is not read here.
        tab.id = tab.nav_parameter = bundle == null ? null : bundle.getString("args_id");
        return tab;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        super.initView(view, presenter);
        if (getArguments() != null && getArguments().getBoolean("loadData")) {
            loadData(LoadType.LOAD);
        }
    }
}
