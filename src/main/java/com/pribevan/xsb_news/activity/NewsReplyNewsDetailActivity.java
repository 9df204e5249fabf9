package com.pribevan.xsb_news.activity;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The base of the comment reply pages (route NewsReplyNewsDetailActivity). A session that ends while
 * one is open sends the user to login with code 1002, the muted-comment case (MainActivityPresenter.loginOut).
 */
public abstract class NewsReplyNewsDetailActivity extends BaseActivity<IBasePresenter> {
}
