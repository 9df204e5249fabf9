/*
 * Closes BaseVBPFragment's presenter-taking initView by forwarding to the binding-only one, so
 * subclasses implement initView(VB) alone.
 */
package com.pribevan.mvp;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * BaseVBPFragment without a presenter of its own: the fragment gets only its binding.
 */
public abstract class BaseVBFragment<VB extends ViewBinding> extends BaseVBPFragment<VB, IBasePresenter> {

    @Override
    public void initView(VB mViewBinding, IBasePresenter presenter) {
        initView(mViewBinding);
    }

    public abstract void initView(VB mViewBinding);
}
