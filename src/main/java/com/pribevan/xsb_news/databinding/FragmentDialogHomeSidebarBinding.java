/*
 * Holds the two views of the home sidebar dialog layout, a back view and a RecyclerView, found
 * through mapBindings by the ids in sViewsWithIds. The layout binds no expressions, so
 * executeBindings only clears the dirty flag, and hasPendingBindings turns false after the first
 * pass.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout fragment_dialog_home_sidebar (root tag "layout/fragment_dialog_home_sidebar_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class FragmentDialogHomeSidebarBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    public final View back;
    public final RecyclerView recycler;
    private long mDirtyFlags = -1;

    public FragmentDialogHomeSidebarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, back at 1 and recycler at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDialogHomeSidebarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because nothing in this layout is observed.
        super(bindingComponent, root, 0);
        this.back = (View) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 only records that a pass is pending; no code tests which bit is
            // set.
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
        // No variables exist, so every id is rejected.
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
