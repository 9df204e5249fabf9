package com.pribevan.mvp.view;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The view side of the MVP base: what a presenter and the network layer call on a screen.
 */
public interface IBaseView {
    void showProgressDialog(String title);

    void showProgressDialog(String title, boolean isEnableBack);

    void disMissProgress();

    void disMissProgressError(String errorMessage, int code);

    Context getMyContext();

    /**
     * A screen may hand out its own presenter; null lets ClassUtils build the one its type names.
     */
    <P extends IBasePresenter> P initPresenter();
}
