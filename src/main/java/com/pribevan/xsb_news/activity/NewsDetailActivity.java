package com.pribevan.xsb_news.activity;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The base of the article detail pages (photo, video, audio details). A session that ends while one
 * is open sends the user to login with code 1001 (MainActivityPresenter.loginOut).
 */
public abstract class NewsDetailActivity<P extends IBasePresenter> extends BaseActivity<P> {
}
