/*
 * Wraps the picture-share sheet, exposing its RecyclerView and its cancel button as fields.
 * mapBindings places the two id-mapped views into slots 1 and 2 of a three-slot array, and the
 * private constructor casts them into the fields and tags the root with the binding. The layout
 * declares no variables, so the rebind cycle only sets and clears a single dirty bit.
 */
package com.pribevan.xsb_news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;

/**
 * Binding of layout new_pic_share_layout (root tag "layout/new_pic_share_layout_0"),
 * in the form the data-binding compiler generates; the layout has no variables.
 */
public class NewPicShareLayoutBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // recyclerView takes slot 1 and cancelBtn slot 2; slot 0 belongs to the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.cancelBtn, 2);
    }

    public final RecyclerView recyclerView;
    public final TextView cancelBtn;
    private long mDirtyFlags = -1;

    public NewPicShareLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NewPicShareLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Throws ClassCastException if the view with this id is not a RecyclerView.
        this.recyclerView = (RecyclerView) bindings[1];
        this.cancelBtn = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Raises the dirty bit and asks for a rebind; that pass writes no view.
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
        // Every variable id is refused because none are declared.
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
