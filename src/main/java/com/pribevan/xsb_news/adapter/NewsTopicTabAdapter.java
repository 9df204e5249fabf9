/*
 * Serves the topic page's groups, fixed when the adapter is made, to a state pager, with one
 * NewsTopicGroupFragment per group titled by the group's name.
 */
package com.pribevan.xsb_news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.fragment.NewsTopicGroupFragment;

import java.util.List;

/** the topic page's groups, one page each (its articles), titled with the group's name. */
public class NewsTopicTabAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is kept as given and never replaced, so the number of pages comes from whatever
     * this list holds.
     */
    private final List<NewsTopicGroup> groups;

    public NewsTopicTabAdapter(FragmentManager fm, List<NewsTopicGroup> groups) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.groups = groups;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A state pager may call this again to recreate a destroyed page, and each call makes a
        // new fragment for that group.
        return NewsTopicGroupFragment.getInstance(groups.get(position));
    }

    @Override
    public int getCount() {
        return Utils.getSize(groups);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).group_name;
    }
}
