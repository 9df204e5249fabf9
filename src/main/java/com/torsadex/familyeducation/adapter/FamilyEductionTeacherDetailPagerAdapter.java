/*
 * Shows a fixed list of fragments as pager pages: page i is fragments.get(i), and the page count
 * is the list size. The adapter keeps the caller's list itself, so the list must not change
 * without telling the pager.
 */
package com.torsadex.familyeducation.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torsadex.familyeducation.fragment.FamilyEducationCourseClassifiesFragment;

import java.util.List;

/**
 * The teacher page's tabs (courses, classes).
 */
public class FamilyEductionTeacherDetailPagerAdapter extends FragmentPagerAdapter {
    private final List<FamilyEducationCourseClassifiesFragment> fragments;

    public FamilyEductionTeacherDetailPagerAdapter(FragmentManager fm, List<FamilyEducationCourseClassifiesFragment> fragments) {
        // Only the page on screen is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
