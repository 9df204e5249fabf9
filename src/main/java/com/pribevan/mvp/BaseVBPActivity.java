package com.pribevan.mvp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ViewBindingUtils;
import com.pribevan.mvp.widget.TitleView;

/**
 * An activity whose layout comes from its ViewBinding class (VB) and which has a presenter (P).
 * The binding's root is the page content (with swipe back); its view with the title id, if any,
 * is the title bar; without one, a non-null getTitleViewTitle() puts a title bar above it.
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
        View content = mViewBinding.getRoot();
        View title = content.findViewById(R.id.xsb_view_title);
        CharSequence text = getTitleViewTitle();
        if (title == null && text != null) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            title = new TitleView(this);
            column.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            column.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content = column;
        }
        setContentView(createSwipeBackView() ? createSwipeBackView(content) : content);
        if (title != null) {
            setTitleView(title);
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
}
