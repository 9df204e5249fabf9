/*
 * Binds the service item layout through the data-binding runtime: one mapBindings pass puts the
 * tagged root in slot 0, the title in slot 1 and the image in slot 2. Without variables, binding
 * state is a single bit. The constructor sets it through invalidateAll, executeBindings clears it,
 * and hasPendingBindings reads it under the shared lock.
 */
package com.pribevan.xsb_mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_mine.R;

/**
 * Binding of layout xsb_mine_bottom_service_other_item (root tag "layout/xsb_mine_bottom_service_other_item_0"), in the form the data-binding
 * compiler generates; the layout has no variables.
 */
public class XsbMineBottomServiceOtherItemBinding extends ViewDataBinding {
    /**
     * The slot numbers here must match the indices the constructor casts from.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.image, 2);
    }

    public final TextView title;
    public final ImageView image;
    /**
     * Holding -1 at first keeps hasPendingBindings true before and after invalidateAll, until
     * executeBindings resets it.
     */
    private long mDirtyFlags = -1;

    public XsbMineBottomServiceOtherItemBinding(DataBindingComponent bindingComponent, View root) {
        // Length 3 is the root plus the title and image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private XsbMineBottomServiceOtherItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.image = (ImageView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static XsbMineBottomServiceOtherItemBinding bind(@NonNull View view) {
        // The default component and this layout's id are passed to the runtime, and the result is
        // cast to this class.
        return (XsbMineBottomServiceOtherItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.xsb_mine_bottom_service_other_item);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the synchronized block.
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
        // No variables are defined, so nothing is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
