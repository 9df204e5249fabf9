/*
 * Binds layout dialog_open_other_app, which has no variables: the constructor finds the three text
 * views by id and exposes them as fields, and the dirty flag only records whether a rebind is
 * pending. executeBindings has nothing to write, so it just clears that flag.
 */
package com.pribevan.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.view.R;

/**
 * Binding of layout dialog_open_other_app (root tag "layout/dialog_open_other_app_0"), in the form
 * the data-binding compiler generates; the layout has no variables.
 */
public class DialogOpenOtherAppBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtContent, 1);
        sViewsWithIds.put(R.id.confirm, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }

    public final TextView txtContent;
    public final TextView confirm;
    public final TextView cancel;
    /**
     * Starts at -1, all bits set, so the binding counts as dirty before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public DialogOpenOtherAppBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogOpenOtherAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtContent = (TextView) bindings[1];
        this.confirm = (TextView) bindings[2];
        this.cancel = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this lock, so it stays consistent across threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // true from invalidateAll until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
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
