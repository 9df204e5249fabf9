/*
 * Binds the point-mall banner item layout through the data-binding runtime: mapBindings collects
 * the tagged root and the icon and content views in one pass over the tree. No variables exist, so
 * binding state is a single dirty bit. The constructor's invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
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
 * Binding of layout xsb_mine_bottom_common_point_mall_banner_item (root tag "layout/xsb_mine_bottom_common_point_mall_banner_item_0"), in the form the data-binding
 * compiler generates; the layout has no variables.
 */
public class XsbMineBottomCommonPointMallBannerItemBinding extends ViewDataBinding {
    /**
     * Slot numbers start at 1 because mapBindings puts the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    public final ImageView icon;
    public final TextView content;
    /**
     * -1 sets all bits, so the binding is pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public XsbMineBottomCommonPointMallBannerItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array length 3 is the root plus the two mapped views, matching the highest index in
        // sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private XsbMineBottomCommonPointMallBannerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.content = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static XsbMineBottomCommonPointMallBannerItemBinding bind(@NonNull View view) {
        // The runtime builds the binding from the layout id; the cast expects this class back.
        return (XsbMineBottomCommonPointMallBannerItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.xsb_mine_bottom_common_point_mall_banner_item);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so scheduling a rebind does not happen while holding
        // this object's monitor.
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
        // No variable is accepted, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
