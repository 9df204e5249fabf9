/*
 * Binds a layout with a single RecyclerView through the data-binding runtime rather than by
 * findViewById. mapBindings fills slot 0 with the tagged root and slot 1 with the list. With no
 * variables declared, binding state is one dirty bit: invalidateAll in the constructor sets it and
 * schedules a rebind, and executeBindings clears it.
 */
package com.pribevan.xsb_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pribevan.xsb_mine.R;

/**
 * Binding of layout xsb_mine_bottom_old_data_recycler_view (root tag "layout/xsb_mine_bottom_old_data_recycler_view_0"), in the form the data-binding
 * compiler generates; the layout has no variables.
 */
public class XsbMineBottomOldDataRecyclerViewBinding extends ViewDataBinding {
    /**
     * Only one entry: the list goes in slot 1, next to the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public final RecyclerView recyclerView;
    /**
     * -1 makes the binding pending from the moment the field is set until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public XsbMineBottomOldDataRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        // Length 2 equals the root slot plus the single mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private XsbMineBottomOldDataRecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static XsbMineBottomOldDataRecyclerViewBinding bind(@NonNull View view) {
        // The runtime picks the binding class from the layout id; the cast expects this one.
        return (XsbMineBottomOldDataRecyclerViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.xsb_mine_bottom_old_data_recycler_view);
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
            // True from construction until executeBindings has run once after the latest
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects all variable ids, since the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there is no expression to evaluate or view to update.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
