/*
 * Keeps two lists, tabs and fragments, always the same length and aligned by index. setData
 * rebuilds both lists and reuses the fragment of any tab that equals one in the previous list, so
 * only new tabs get a fragment from NewsTabFragmentFactory. getItemId is the tab's hashCode, which
 * gives FragmentPagerAdapter a tag tied to the tab rather than to its position. getItemPosition
 * reports each page's new index, or POSITION_NONE for a page whose tab is gone. instantiateItem
 * writes back whichever fragment the pager actually shows, so getFragment returns the live page.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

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
 * one page per tab, made by NewsTabFragmentFactory when the tabs are set (a tab kept from the last
 * list keeps its page); the tab's name is the page title.
 */
public class NewsTabWithSecondTabPagerAdapter extends FragmentPagerAdapter {
    private final List<NewsTab> tabs = new ArrayList<>();
    private final List<NewsTabFragment> fragments = new ArrayList<>();

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * @param response    the list answer the tabs came with (the factory hands it to the pages)
     * @param firstRadios the lists' first item has rounded corners (the pages read it themselves)
     * @param isSecondTab the tabs are a channel's second-level tabs (their pages show no banner)
     */
    public void setData(List<NewsTab> tabs, NewsListResponse response, boolean firstRadios, boolean isSecondTab) {
        // Old pages are looked up by NewsTab, so reuse depends on NewsTab's equals and hashCode.
        Map<NewsTab, NewsTabFragment> old = new HashMap<>();
        for (int i = 0; i < this.tabs.size(); i++) {
            old.put(this.tabs.get(i), fragments.get(i));
        }
        this.tabs.clear();
        fragments.clear();
        // A null tab list is treated as empty, which clears every page.
        for (NewsTab tab : tabs == null ? new ArrayList<NewsTab>() : tabs) {
            NewsTabFragment fragment = old.get(tab);
            if (fragment == null) {
                fragment = NewsTabFragmentFactory.createTabFragment(tab, response, isSecondTab);
                if (isSecondTab) {
                    // Only newly made pages are flagged, and the factory's own arguments are kept
                    // alongside the new flag.
                    Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
                    args.putBoolean(NewsTabFragment.IS_SECOND_TAB, true);
                    fragment.setArguments(args);
                }
            }
            this.tabs.add(tab);
            fragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** The pager shows a page the fragment manager still holds for the same tab (made by an earlier adapter) in place of getItem's: that one is the tab's page. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        // FragmentPagerAdapter returns a fragment already held under the tab's tag instead of
        // calling getItem, so that fragment replaces the stored one at this position.
        fragments.set(position, (NewsTabFragment) page);
        return page;
    }

    @Override
    public long getItemId(int position) {
        // Equal tabs give the same id and therefore the same fragment tag: a tab moved from
        // position 3 to position 1 keeps its page.
        return tabs.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // For example, a page that was third and is now first returns 0, while a page whose tab
        // was dropped returns POSITION_NONE and is removed by the pager.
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

    /** The page of the tab at position; null outside the tabs. */
    public NewsTabFragment getFragment(int position) {
        // A position of -1 or one at the list size returns null instead of throwing.
        return position < 0 || position >= fragments.size() ? null : fragments.get(position);
    }

    public Fragment findFragment(int position) {
        return getFragment(position);
    }

    /** Forgets the pages (their host is going away). */
    public void clearFragments() {
        // The pager is not notified, so the caller must not let it ask for pages again before
        // setData.
        tabs.clear();
        fragments.clear();
    }
}
