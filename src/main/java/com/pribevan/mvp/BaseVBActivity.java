/*
 * Closes BaseVBPActivity's presenter-taking initView. It merges the launch link's query parameters
 * and the intent extras into one Bundle and passes it to onArgumentsHandle. Only then does it call
 * the binding-only initView, so subclasses read their arguments before building views. The loading
 * helpers bind a LoadingView, and optionally a SmartRefreshLayout, to the view model's loading
 * LiveData, observed with this activity as lifecycle owner.
 */
package com.pribevan.mvp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lorvivan.base.BaseViewModel;
import com.lorvivan.base.LoadingType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.LoadingView;

/**
 * BaseVBPActivity without a presenter of its own: the screen gets only its binding (and, before
 * it, its arguments).
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseVBPActivity<VB, IBasePresenter> {

    @Override
    public void initView(VB mViewBinding, IBasePresenter presenter) {
        Bundle extras = new Bundle();
        Uri data = getIntent().getData();
        // Opaque URIs such as mailto: make getQueryParameterNames throw, hence the hierarchical
        // check; query values always arrive as strings.
        if (data != null && data.isHierarchical()) {
            for (String key : data.getQueryParameterNames()) {
                extras.putString(key, data.getQueryParameter(key));
            }
        }
        if (getIntent().getExtras() != null) {
            // Extras go in after the query, so they win on shared keys: a link with id=5 and an
            // int extra id=7 yield the int 7.
            extras.putAll(getIntent().getExtras());
        }
        onArgumentsHandle(extras);
        initView(mViewBinding);
    }

    public abstract void initView(VB mViewBinding);

    /** The screen's arguments (the link's query, the intent's extras over it), before initView. */
    public void onArgumentsHandle(Bundle bundle) {
    }

    /** The loading view follows the view model's loading state; its retry runs reloadClickListener. */
    protected void initLoadingView(BaseViewModel viewModel, LoadingView loadingView, View.OnClickListener reloadClickListener) {
        if (viewModel == null || loadingView == null) {
            return;
        }
        loadingView.setReloadListener(v -> {
            reloadClickListener.onClick(v);
            return true;
        });
        // States outside the four cases, NO_MORE among them, leave the loading view unchanged
        // here.
        viewModel.getLoadingLiveData().observe(this, loadingType -> {
            switch (loadingType) {
                case NONE:
                    loadingView.stopLoading();
                    break;
                case LOADING:
                    loadingView.startLoading();
                    break;
                case EMPTY:
                    loadingView.stopLoadingError(R.mipmap.default_page_empty_data, "暂无数据", false);
                    break;
                case ERROR:
                    loadingView.stopLoadingError(R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true);
                    break;
                default:
                    break;
            }
        });
    }

    /** As above, and the refresh layout's spinners stop with each state; NO_MORE ends its paging, NONE opens it again. */
    protected void initLoadingView(BaseViewModel viewModel, LoadingView loadingView, SmartRefreshLayout refreshLayout, View.OnClickListener reloadClickListener) {
        // After this call, two observers watch the same LiveData and both run on each state. A
        // SmartRefreshLayout argument selects this overload over BaseVBPActivity's RefreshLayout
        // one.
        initLoadingView(viewModel, loadingView, reloadClickListener);
        if (viewModel == null || refreshLayout == null) {
            return;
        }
        viewModel.getLoadingLiveData().observe(this, loadingType -> {
            // NO_MORE also stops the loading view, which the first observer leaves alone, and
            // closes paging until a later NONE.
            if (loadingType == LoadingType.NO_MORE) {
                if (loadingView != null) {
                    loadingView.stopLoading();
                }
                refreshLayout.setNoMoreData(true);
            } else if (loadingType == LoadingType.NONE) {
                refreshLayout.setNoMoreData(false);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        });
    }
}
