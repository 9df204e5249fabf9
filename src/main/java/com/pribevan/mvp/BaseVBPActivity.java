package com.pribevan.mvp;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ViewBindingUtils;

/**
 * An activity whose layout comes from its ViewBinding class (VB) and which has a presenter (P).
 * The binding's root is the page content (with swipe back); its view with the title id, if any,
 * is the title bar.
 */
public abstract class BaseVBPActivity<VB extends ViewBinding, P extends IBasePresenter> extends BaseActivity<P> {
    public VB mViewBinding;

    @Override
    public void layoutAnnInitBind() {
        mViewBinding = ViewBindingUtils.inflate(this, getLayoutInflater(), null);
        if (mViewBinding == null) {
            super.layoutAnnInitBind();
            return;
        }
        setContentView(createSwipeBackView(mViewBinding.getRoot()));
        View title = mViewBinding.getRoot().findViewById(R.id.xsb_view_title);
        if (title != null) {
            setTitleView(title);
        }
    }

    @Override
    public void initView(P presenter) {
        initView(mViewBinding, presenter);
    }

    public abstract void initView(VB mViewBinding, P presenter);
}
