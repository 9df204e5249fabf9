package com.pribevan.xsb_news.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a row of channel tabs (the news home's channels, or a channel's second-level tabs):
 * one page per tab, made by NewsTabFragmentFactory; the tab's name is the page title. Pages are kept
 * by tab, so a new tab list keeps the pages of the tabs it still has.
 */
public class NewsTabWithSecondTabPagerAdapter extends FragmentPagerAdapter {
    private final List<NewsTab> tabs = new ArrayList<>();
    private final Map<Integer, NewsTabFragment> fragments = new HashMap<>();
    private NewsListResponse response;
    private boolean isSecondTab;

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * @param response    the list answer the tabs came with (the factory hands it to the pages)
     * @param firstRadios the lists' first item has rounded corners (the pages read it themselves)
     * @param isSecondTab the tabs are a channel's second-level tabs (their pages show no banner)
     */
    public void setData(List<NewsTab> tabs, NewsListResponse response, boolean firstRadios, boolean isSecondTab) {
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        this.response = response;
        this.isSecondTab = isSecondTab;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NewsTabFragment fragment = NewsTabFragmentFactory.createTabFragment(tabs.get(position), response, isSecondTab);
        if (isSecondTab) {
            Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            args.putBoolean(NewsTabFragment.IS_SECOND_TAB, true);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof NewsTabFragment) {
            fragments.put(tabs.get(position).hashCode(), (NewsTabFragment) item);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = tabs.indexOf(object instanceof NewsTabFragment ? ((NewsTabFragment) object).getTab() : null);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    /** The page of the tab at position, once the pager has made it; else null. */
    public NewsTabFragment getFragment(int position) {
        return position < 0 || position >= tabs.size() ? null : fragments.get(tabs.get(position).hashCode());
    }

    public Fragment findFragment(int position) {
        return getFragment(position);
    }

    /** Forgets the pages (their host is going away). */
    public void clearFragments() {
        fragments.clear();
    }
}
