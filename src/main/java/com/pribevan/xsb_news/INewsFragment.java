package com.pribevan.xsb_news;

import com.pribevan.xsb_news.adapter.NewsTabWithSecondTabPagerAdapter;

/**
 * A news home holding a pager of channel pages (NewsFragment and its variants): its pages find it
 * among their parents, and its pager listener asks it for the pages.
 */
public interface INewsFragment {
    /** The pager's adapter, which holds the channel pages. */
    NewsTabWithSecondTabPagerAdapter getPagerAdapter();

    /** The page shown before the one just selected. */
    int getBeforeIndex();
}
