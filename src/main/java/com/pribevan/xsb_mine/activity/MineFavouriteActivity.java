/*
 * Fills two parallel lists, fragments and titles, in initView and serves them through a
 * FragmentStatePagerAdapter; the tab strip is then set up from that pager. The two lists must keep
 * the same length and order, because one position indexes both.
 */
package com.pribevan.xsb_mine.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.fragment.MineFavouriteDjhFragment;
import com.pribevan.xsb_mine.fragment.MineFavouriteNewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the member's favourites, a tab a kind: the news articles (MineFavouriteNewsFragment) and
 * what the reader collected on DJH pages (MineFavouriteDjhFragment).
 */
public class MineFavouriteActivity extends BaseActivity<IBasePresenter> {
    /**
     * The fragment instances are made once here, and the adapter hands out these same objects
     * rather than new ones.
     */
    final List<BaseFragment<?>> pages = new ArrayList<>();
    final List<String> titles = new ArrayList<>();

    @Override
    public void initView(IBasePresenter presenter) {
        // Each page is added together with its title, so index 0 is the news tab and index 1 is
        // the DJH tab.
        pages.add(new MineFavouriteNewsFragment());
        titles.add(getString(R.string.xsb_mine_favourite_news));
        pages.add(new MineFavouriteDjhFragment());
        titles.add(getString(R.string.xsb_mine_favourite_djh));
        ViewPagerTabLayout tabs = findViewById(R.id.vtl_vTab);
        ViewPager pager = findViewById(R.id.vp_container);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Runs after setAdapter, so the pager already has its pages and titles when the tabs are
        // set up.
        tabs.setupWithViewPager(pager);
    }
}
