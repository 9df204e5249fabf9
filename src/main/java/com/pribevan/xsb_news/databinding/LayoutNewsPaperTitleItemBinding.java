/*
 * Exposes the index text and the content container of a newspaper title item. mapBindings assigns
 * index to slot 1 and content to slot 2 of a three-slot array. The private constructor reads them
 * back, then tags the root and schedules the first pass. The content LinearLayout is handed to
 * callers as is, and this binding writes nothing into it or into index.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news.R;

/**
 * Binding of layout layout_news_paper_title_item (root tag "layout/layout_news_paper_title_item_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class LayoutNewsPaperTitleItemBinding extends ViewDataBinding {
    /**
     * Slot assignments used by mapBindings; the order here fixes the indices the constructor
     * reads.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.index, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    public final TextView index;
    public final LinearLayout content;
    private long mDirtyFlags = -1;

    public LayoutNewsPaperTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root, index and content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutNewsPaperTitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.index = (TextView) bindings[1];
        // Throws ClassCastException if the content view is not a LinearLayout.
        this.content = (LinearLayout) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and requests a rebind; that pass only clears the bit again.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
