/*
 * Shows a bottom tab whose title view supplies a tab strip, with the matching pages below it.
 * initView registers this fragment as the title view's InitTitleTabLayout. The pager gets its
 * adapter only in initTitleTab, so it stays empty until that callback arrives. Each title tab
 * becomes a list page from NewsTabFragmentFactory. A page-change listener asks the selected page
 * to load, and a delayed call does the same for the first page.
 */
package com.pribevan.xsb_news.fragment;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.NewsTitleTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

/**
 * A bottom tab whose title bar holds a tab strip (layout news_title_tab_fragment): the strip's
 * tabs (the bar's tab item) each show the page of their link below the bar.
 */
public class NewsTitleTabFragment extends BaseTitleFragment<IBasePresenter> implements NewsTitleView.InitTitleTabLayout {
    /**
     * Null until initView runs, and initTitleTab uses it, so that callback must come after
     * initView.
     */
    protected ViewPager vp_content;

    @Override
    public boolean isNewsTitleTabFragment() {
        return true;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        vp_content = view.findViewById(R.id.vp_content);
        newsTitleView = view.findViewById(R.id.ntv_newsTitle);
        newsTitleView.baseFragment = this;
        newsTitleView.initTitleTabLayout = this;
        newsTitleView.setMainTabBean(mainTabBean);
    }

    @Override
    public void initTitleTab(ViewPagerTabLayout tabLayout, List<NewsTitleTabBean> tabs) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps all pages except the current one below the
        // resumed state. The state adapter may also destroy off-screen pages and keep only their
        // saved state.
        vp_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createPage(tabs.get(position));
            }

            @Override
            public int getCount() {
                // A null tab list gives an empty pager. getItem and getPageTitle are asked only
                // for positions below this count.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }
        });
        tabLayout.setupWithViewPager(vp_content);
        // the page shown asks for its list, as the news page's pager has its pages do; the first
        // page gets no onPageSelected, so it is selected once the pager has made it
        ViewPager.SimpleOnPageChangeListener loader = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Object page = vp_content.getAdapter().instantiateItem(vp_content, position);   // the page the pager holds
                if (page instanceof NewsTabFragment) {
                    NewsTabFragment tabPage = (NewsTabFragment) page;
                    // A page that is not yet attached, or has no presenter yet, gets a single
                    // retry 300 ms later. The retry loads only if the page is attached by then;
                    // otherwise no load happens for that selection.
                    if (tabPage.isAdded() && tabPage.presenter != null) {
                        tabPage.loadData(LoadType.LOAD);
                    } else {
                        new Handler().postDelayed(() -> {
                            if (tabPage.isAdded()) tabPage.loadData(LoadType.LOAD);
                        }, 300);
                    }
                }
            }
        };
        vp_content.addOnPageChangeListener(loader);
        new Handler().postDelayed(() -> {
            // The isAdded check keeps the delayed call from acting on a fragment that was removed
            // during those 200 ms.
            if (isAdded()) loader.onPageSelected(vp_content.getCurrentItem());
        }, 200);
    }

    /** The page of a title tab: the news list of its link. */
    protected Fragment createPage(NewsTitleTabBean tab) {
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = 2;
        newsTab.name = tab.title;
        newsTab.nav_parameter = tab.url;
        // The page's code is the link's code query parameter. For example, a link ending in
        // ?code=abc gives abc. A null link is parsed as empty and yields a null code.
        newsTab.code = Uri.parse(tab.url == null ? "" : tab.url).getQueryParameter("code");
        return NewsTabFragmentFactory.createTabFragment(newsTab, null, true);
    }
}
