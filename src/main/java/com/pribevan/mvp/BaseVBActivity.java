package com.pribevan.mvp;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * BaseVBPActivity without a presenter of its own: the screen gets only its binding.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseVBPActivity<VB, IBasePresenter> {

    @Override
    public void initView(VB mViewBinding, IBasePresenter presenter) {
        initView(mViewBinding);
    }

    public abstract void initView(VB mViewBinding);
}
