package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

/** The settings web page's presenter: the page makes its own requests. */
public class SettingsWebPresenter extends IBasePresenter<IBaseView> {
}
