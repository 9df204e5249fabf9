/*
 * Holds direct references to three images and a grid list inside one list item, so an adapter can
 * load pictures and attach a RecyclerView adapter without lookups. The public constructor lets the
 * base class map the root's views into a five-slot array once, and the private constructor casts
 * each slot into a field. After that, the binding only tracks whether a rebind is pending. Since
 * no variables exist, executeBindings clears that flag and touches no view.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_news_list_service_module_item_two_layout (root tag "layout/news_item_news_list_service_module_item_two_layout_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class NewsItemNewsListServiceModuleItemTwoLayoutBinding extends ViewDataBinding {
    /**
     * Ids map to slots 1 to 4; a view whose id is absent from the inflated layout leaves its slot,
     * and so its field, null.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.img2, 2);
        sViewsWithIds.put(R.id.img3, 3);
        sViewsWithIds.put(R.id.gridrecycle, 4);
    }

    public final ImageView img;
    public final ImageView img2;
    public final ImageView img3;
    public final RecyclerView gridrecycle;
    private long mDirtyFlags = -1;

    public NewsItemNewsListServiceModuleItemTwoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: slot 0 for the root, slots 1 to 4 for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NewsItemNewsListServiceModuleItemTwoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.img = (ImageView) bindings[1];
        this.img2 = (ImageView) bindings[2];
        this.img3 = (ImageView) bindings[3];
        // The cast throws ClassCastException if the view with this id is not a RecyclerView.
        this.gridrecycle = (RecyclerView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass through the base class that ends in executeBindings, where the flag set
        // just above is cleared.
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
