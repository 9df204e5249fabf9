package com.pribevan.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.widget.TitleView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A BaseActivity whose content is a view binding: the VB named in the subclass's declaration is
 * inflated (its static inflate(LayoutInflater)), shown in the swipe-back pane and handed to
 * initView. A non-null getTitleViewTitle() puts a title bar with that title above it.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseActivity<IBasePresenter> {
    public VB mViewBinding;

    public abstract void initView(VB mViewBinding);

    @Override
    public final void initView(IBasePresenter presenter) {
        initView(mViewBinding);
    }

    /** The title of the bar above the content; null shows no bar. */
    public CharSequence getTitleViewTitle() {
        return null;
    }

    @Override
    public void butterKnifeBind() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void layoutAnnInitBind() {
        try {
            Class<?> vbClass = bindingClass(getClass());
            mViewBinding = (VB) vbClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate the view binding of " + getClass().getName(), e);
        }
        View content = mViewBinding.getRoot();
        CharSequence title = getTitleViewTitle();
        if (title != null) {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            TitleView bar = new TitleView(this);
            bar.setTitle(title.toString());
            column.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            column.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content = column;
            setContentView(createSwipeBackView(content));
            setTitleView(bar);
        } else {
            setContentView(createSwipeBackView(content));
        }
    }

    private static Class<?> bindingClass(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == BaseVBActivity.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        throw new IllegalStateException("no view binding type");
    }
}
