package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

/**
 * Presenter of 我的学习; the course and class pages load their own lists.
 */
public class MineMyStudyPresent extends IBasePresenter<IBaseView> {
}
