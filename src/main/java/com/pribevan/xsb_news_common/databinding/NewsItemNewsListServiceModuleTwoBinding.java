/*
 * Exposes a header view and a content list of one module layout as final fields for direct use.
 * The base class maps the root's views into an array once; the private constructor copies slots
 * into fields, clears the root's layout tag and stores this binding as the root's tag. Because the
 * layout declares no variables, setVariable and onFieldChange always return false. The rebind pass
 * only sets the dirty flag back to zero.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.pribevan.xsb_news_common.widget.NewsHeadView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_news_list_service_module_two (root tag "layout/news_item_news_list_service_module_two_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class NewsItemNewsListServiceModuleTwoBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headView, 1);
        sViewsWithIds.put(R.id.contentrecycle, 2);
    }

    public final NewsHeadView headView;
    public final RecyclerView contentrecycle;
    private long mDirtyFlags = -1;

    public NewsItemNewsListServiceModuleTwoBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root, headView, contentrecycle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NewsItemNewsListServiceModuleTwoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headView = (NewsHeadView) bindings[1];
        this.contentrecycle = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // The root's layout tag serves only for mapping, so the line above clears it before this
        // binding becomes the tag through which the root leads back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first rebind pass runs, since construction ends with invalidateAll
            // setting the flag to 1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base constructor got 0), so changes never
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
