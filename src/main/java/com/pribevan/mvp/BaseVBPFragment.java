/*
 * layoutAnnInitBind inflates VB through ViewBindingUtils against the container and returns its
 * root as the fragment's view. With no binding, it falls back to the superclass and mViewBinding
 * stays null. initView(View, P) ignores the view it gets and passes mViewBinding instead.
 */
package com.pribevan.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ViewBindingUtils;

/**
 * A fragment whose layout comes from its ViewBinding class (VB) and which has a presenter (P); the
 * binding root's view with the title id, if any, is the title bar.
 */
public abstract class BaseVBPFragment<VB extends ViewBinding, P extends IBasePresenter> extends BaseFragment<P> {
    public VB mViewBinding;

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = ViewBindingUtils.inflate(this, inflater, container);
        if (mViewBinding == null) {
            return super.layoutAnnInitBind(inflater, container, savedInstanceState);
        }
        // Unlike the activity, no title bar is added when the layout lacks the title view.
        View title = mViewBinding.getRoot().findViewById(R.id.xsb_view_title);
        if (title != null) {
            setTitleView(title);
        }
        return mViewBinding.getRoot();
    }

    @Override
    public void initView(View view, P presenter) {
        initView(mViewBinding, presenter);
    }

    public abstract void initView(VB mViewBinding, P presenter);
}
