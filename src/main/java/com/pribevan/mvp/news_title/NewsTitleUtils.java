package com.pribevan.mvp.news_title;

import com.pribevan.mvp.BaseTitleFragment;

/** Hands the fragment that shows a home tab that tab's configuration. */
public class NewsTitleUtils {
    private static final NewsTitleUtils INSTANCE = new NewsTitleUtils();

    public static NewsTitleUtils getInstance() {
        return INSTANCE;
    }

    public void put(MainTabBean tab, BaseTitleFragment fragment) {
        fragment.setMainTabBean(tab);
    }
}
