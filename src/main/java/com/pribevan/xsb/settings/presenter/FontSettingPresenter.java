package com.pribevan.xsb.settings.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

/** The font page's presenter: the page keeps its choices itself. */
public class FontSettingPresenter extends IBasePresenter<IBaseView> {
}
