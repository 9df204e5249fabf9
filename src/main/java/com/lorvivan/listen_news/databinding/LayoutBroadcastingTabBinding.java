/*
 * Gives typed access to a tab's name text and its sticker view. It has no variables, so a binding
 * pass only clears the pending flag.
 */
package com.lorvivan.listen_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.lorvivan.listen_news.R;

/**
 * Binding of layout layout_broadcasting_tab (root tag "layout/layout_broadcasting_tab_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class LayoutBroadcastingTabBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps a view id to its slot in the bindings array; slot 0 is the root, and slots 1 and 2
        // fill tabName and tabSticker.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabName, 1);
        sViewsWithIds.put(R.id.tabSticker, 2);
    }

    public final TextView tabName;
    public final View tabSticker;
    /**
     * A single dirty bit, 0x1. The field starts with all bits set, and the constructor's
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1;

    public LayoutBroadcastingTabBinding(DataBindingComponent bindingComponent, View root) {
        // An array of 3: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutBroadcastingTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabName = (TextView) bindings[1];
        this.tabSticker = (View) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Ties the root view to this binding once its layout tag has been cleared.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
