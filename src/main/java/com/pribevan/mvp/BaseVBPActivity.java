/*
 * layoutAnnInitBind replaces the annotation-based layout step with a ViewBinding one:
 * ViewBindingUtils inflates VB into mViewBinding. When that gives null, the superclass binding
 * runs instead, and initView(VB, P) later receives a null binding. initView(P) only forwards the
 * stored binding with the presenter. The loading helper ties a LoadingView and an optional
 * RefreshLayout to the view model's loading LiveData.
 */
package com.pribevan.mvp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorvivan.base.BaseViewModel;
import com.lorvivan.base.LoadingType;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ViewBindingUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * An activity whose layout comes from its ViewBinding class (VB) and which has a presenter (P).
 * The binding's root is the page content (with swipe back); its view with the title id, if any,
 * is the title bar; without one, a non-null getTitleViewTitle() puts a title bar above it.
 */
public abstract class BaseVBPActivity<VB extends ViewBinding, P extends IBasePresenter> extends BaseActivity<P> {
    public VB mViewBinding;

    @Override
    public void layoutAnnInitBind() {
        // Inflated with no parent, since the root may be wrapped in a title column or the
        // swipe-back pane before it is set.
        mViewBinding = ViewBindingUtils.inflate(this, getLayoutInflater(), null);
        if (mViewBinding == null) {
            super.layoutAnnInitBind();
            return;
        }
        View content = mViewBinding.getRoot();
        View title = content.findViewById(R.id.xsb_view_title);
        CharSequence text = getTitleViewTitle();
        // A layout with its own title view keeps it; only a layout without one, and with a
        // non-null title, gets the added bar.
        if (title == null && text != null) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            title = new TitleView(this);
            column.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Height 0 with weight 1 lets the content take all the height left under the title
            // bar.
            column.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content = column;
        }
        // When the hook is overridden to false, the content, with any added title column, is set
        // directly.
        setContentView(createSwipeBackView() ? createSwipeBackView(content) : content);
        if (title != null) {
            setTitleView(title);
            // Only a TitleView receives the text; a title view of any other type keeps its own.
            if (text != null && title instanceof TitleView) {
                ((TitleView) title).setTitle(text.toString());
            }
        }
    }

    /** Whether the content sits in the swipe-back pane; a screen returns false to turn swipe back off. */
    public boolean createSwipeBackView() {
        return true;
    }

    /** The title of the bar above the content; null shows no bar. */
    public CharSequence getTitleViewTitle() {
        return null;
    }

    @Override
    public void initView(P presenter) {
        initView(mViewBinding, presenter);
    }

    public abstract void initView(VB mViewBinding, P presenter);

    protected void initLoadingView(BaseViewModel viewModel, LoadingView loadingView, View.OnClickListener reloadClickListener) {
        initLoadingView(viewModel, loadingView, null, reloadClickListener);
    }

    /**
     * The loading view follows the view model's loading state (reload runs the listener); the
     * refresh layout, if any, stops refreshing and loading more at every state change.
     */
    protected void initLoadingView(BaseViewModel viewModel, LoadingView loadingView, RefreshLayout refreshLayout,
                                   View.OnClickListener reloadClickListener) {
        // Without a view model or loading view nothing is observed, so a refresh layout passed
        // along is never stopped either.
        if (viewModel == null || loadingView == null) {
            return;
        }
        loadingView.setReloadListener(v -> {
            reloadClickListener.onClick(v);
            return true;
        });
        viewModel.getLoadingLiveData().observe(this, loadingType -> {
            if (loadingType == LoadingType.NONE) {
                loadingView.stopLoading();
            } else if (loadingType == LoadingType.LOADING) {
                loadingView.startLoading();
            } else if (loadingType == LoadingType.EMPTY) {
                loadingView.stopLoadingError(R.mipmap.default_page_empty_data, "暂无数据", false);
            } else if (loadingType == LoadingType.ERROR) {
                loadingView.stopLoadingError(R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true);
            }
            // Runs for every state, unknown ones included, so both spinners stop whatever the
            // result.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
