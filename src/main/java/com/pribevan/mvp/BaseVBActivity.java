package com.pribevan.mvp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorvivan.base.BaseViewModel;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ViewBindingUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;

/**
 * BaseVBPActivity without a presenter of its own: the screen gets only its binding (and, before
 * it, its arguments). A non-null getTitleViewTitle() puts a title bar with that title above the
 * binding's content.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseVBPActivity<VB, IBasePresenter> {

    @Override
    public void initView(VB mViewBinding, IBasePresenter presenter) {
        Bundle extras = getIntent().getExtras();
        onArgumentsHandle(extras != null ? extras : new Bundle());
        initView(mViewBinding);
    }

    public abstract void initView(VB mViewBinding);

    /** The screen's arguments (the intent's extras), before initView. */
    public void onArgumentsHandle(Bundle bundle) {
    }

    /** The title of the bar above the content; null shows no bar. */
    public CharSequence getTitleViewTitle() {
        return null;
    }

    @Override
    public void layoutAnnInitBind() {
        CharSequence title = getTitleViewTitle();
        if (title == null) {
            super.layoutAnnInitBind();
            return;
        }
        mViewBinding = ViewBindingUtils.inflate(this, getLayoutInflater(), null);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TitleView bar = new TitleView(this);
        bar.setTitle(title.toString());
        column.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        column.addView(mViewBinding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(createSwipeBackView(column));
        setTitleView(bar);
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
}
