/*
 * Hosts the top-level tabs of the home page. Each tab's page comes from NewsTitleTabFragment,
 * except the tab whose link path equals news_fragment_route: that one gets a NewsFragment carrying
 * the host's mainTabBean and titleBottomContent. After the parent sets up the tab strip, the tab
 * list is kept and the pager jumps to the tab whose url matches the one stored under HOME_TAB_KEY.
 */
package com.pribevan.xsb_news.fragment;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.news_title.NewsTitleTabBean;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

import java.util.List;

/**
 * The news home with two title levels (the home tab's new_top_nav shown): the top tabs of
 * new_top_nav; the news home's own tab shows the news page with its channel strip, the others
 * their links' pages. It opens on the tab the settings' 首页位置 kept (HOME_TAB_KEY).
 */
public class DoubleHomepageFragment extends NewsTitleTabFragment {
    public static final String HOME_TAB_KEY = "double_home_tab";
    private List<NewsTitleTabBean> topTabs;

    @Override
    public int layoutId() {
        return R.layout.news_title_tab_fragment;
    }

    @Override
    protected Fragment createPage(NewsTitleTabBean tab) {
        // Only the path of the tab's url is compared, ignoring case, so query parameters on the
        // link don't prevent the match.
        if (tab.url != null && getString(R.string.news_fragment_route).equalsIgnoreCase(Uri.parse(tab.url).getPath())) {
            NewsFragment<?> newsFragment = new NewsFragment<>();
            newsFragment.setMainTabBean(mainTabBean);
            newsFragment.setTitleBottomContent(titleBottomContent);
            return newsFragment;
        }
        return super.createPage(tab);
    }

    @Override
    public void initTitleTab(ViewPagerTabLayout tabLayout, List<NewsTitleTabBean> tabs) {
        super.initTitleTab(tabLayout, tabs);
        topTabs = tabs;
        // A missing stored value gives null, and showTab then leaves the pager on its current
        // page.
        showTab(SPUtil.get().getString(HOME_TAB_KEY, null));
    }

    private void showTab(String url) {
        // The first tab whose url equals the stored one wins and is shown without a swipe
        // animation; no match leaves the selection unchanged.
        for (int i = 0; url != null && i < topTabs.size(); i++) {
            if (TextUtils.equals(url, topTabs.get(i).url)) {
                vp_content.setCurrentItem(i, false);
                return;
            }
        }
    }
}
