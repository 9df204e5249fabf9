/*
 * Binds the mall-goods layout through the data-binding runtime rather than with findViewById. The
 * constructor has mapBindings walk the tree once and collect the root plus the three views listed
 * in sViewsWithIds. The layout declares no variables, so the dirty flags only ever hold one
 * full-invalidation bit. The constructor's invalidateAll sets it and schedules a rebind, and
 * executeBindings simply clears it.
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
 * Binding of layout xsb_mine_bottom_common_mall_goods (root tag "layout/xsb_mine_bottom_common_mall_goods_0"), in the form the data-binding
 * compiler generates; the layout has no variables.
 */
public class XsbMineBottomCommonMallGoodsBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, which
     * mapBindings finds by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.point, 3);
    }

    public final ImageView thumb;
    public final TextView title;
    public final TextView point;
    /**
     * Starts as -1, with every bit set, so the binding counts as pending until executeBindings
     * runs, even before invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public XsbMineBottomCommonMallGoodsBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is root slot 0 plus slots 1 to 3 from sViewsWithIds. The number and the map must
        // grow together if a view is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private XsbMineBottomCommonMallGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.thumb = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.point = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static XsbMineBottomCommonMallGoodsBinding bind(@NonNull View view) {
        // The default component and this layout's id go to the runtime, which chooses the binding
        // class. The cast assumes that class is this one.
        return (XsbMineBottomCommonMallGoodsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.xsb_mine_bottom_common_mall_goods);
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
        // Every variable id is refused, since the layout defines no variables.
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
