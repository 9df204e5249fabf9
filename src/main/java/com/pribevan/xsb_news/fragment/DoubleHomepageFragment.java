package com.pribevan.xsb_news.fragment;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.news_title.NewsTitleTabBean;
import com.pribevan.xsb_news.R;

/**
 * The news home with two title levels (the home tab's new_top_nav shown): the top tabs of
 * new_top_nav; the news home's own tab shows the news page with its channel strip, the others
 * their links' pages.
 */
public class DoubleHomepageFragment extends NewsTitleTabFragment {
    @Override
    public int layoutId() {
        return R.layout.news_title_tab_fragment;
    }

    @Override
    protected Fragment createPage(NewsTitleTabBean tab) {
        if (tab.url != null && getString(R.string.news_fragment_route).equalsIgnoreCase(Uri.parse(tab.url).getPath())) {
            NewsFragment<?> newsFragment = new NewsFragment<>();
            newsFragment.setMainTabBean(mainTabBean);
            newsFragment.setTitleBottomContent(titleBottomContent);
            return newsFragment;
        }
        return super.createPage(tab);
    }
}
