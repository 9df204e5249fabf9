/*
 * Same shape as the one-item image binding, for a different layout: a single ImageView taken from
 * slot 1 of the mapBindings array, no variables, and passes that only clear the dirty flag. Any
 * image content goes through the public img field.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_news_list_service_module_item_img_layout (root tag "layout/news_item_news_list_service_module_item_img_layout_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class NewsItemNewsListServiceModuleItemImgLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // img maps to slot 1; with the root in slot 0, mapBindings is asked for two slots.
        sViewsWithIds.put(R.id.img, 1);
    }

    public final ImageView img;
    private long mDirtyFlags = -1;

    public NewsItemNewsListServiceModuleItemImgLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NewsItemNewsListServiceModuleItemImgLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.img = (ImageView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules a first pass, so hasPendingBindings stays true until that pass runs.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; no view here gets data from the binding.
            mDirtyFlags = 0;
        }
    }
}
