/*
 * Binds the point-mall list item layout through the data-binding runtime: one mapBindings pass
 * fills a three-slot array with the tagged root, the name TextView and the icon ImageView. The
 * layout has no variables, so binding reduces to one dirty bit. The constructor sets it through
 * invalidateAll, executeBindings clears it, and hasPendingBindings reads it under the same lock.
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
 * Binding of layout xsb_mine_bottom_common_point_mall_reclcyer_item (root tag "layout/xsb_mine_bottom_common_point_mall_reclcyer_item_0"), in the form the data-binding
 * compiler generates; the layout has no variables.
 */
public class XsbMineBottomCommonPointMallReclcyerItemBinding extends ViewDataBinding {
    /**
     * The name view sits in slot 1 and the icon in slot 2; the constructor's casts rely on these
     * exact numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.icon, 2);
    }

    public final TextView name;
    public final ImageView icon;
    /**
     * Initial value -1 keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public XsbMineBottomCommonPointMallReclcyerItemBinding(DataBindingComponent bindingComponent, View root) {
        // The length 3 counts slot 0 for the root plus the two entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private XsbMineBottomCommonPointMallReclcyerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.name = (TextView) bindings[1];
        this.icon = (ImageView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static XsbMineBottomCommonPointMallReclcyerItemBinding bind(@NonNull View view) {
        // Goes through the runtime with this layout's id and casts the result to this class.
        return (XsbMineBottomCommonPointMallReclcyerItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.xsb_mine_bottom_common_point_mall_reclcyer_item);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 0x1 under the lock keeps this in step with executeBindings, which clears the
            // flags under the same monitor.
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
        // Always false: there are no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
