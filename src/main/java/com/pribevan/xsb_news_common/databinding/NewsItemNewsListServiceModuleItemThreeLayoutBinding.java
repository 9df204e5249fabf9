/*
 * Holds direct references to three views of one list item, a plain background view, an image and a
 * title text, so callers can fill them without searching the hierarchy. The public constructor has
 * the base class walk the root once and collect the marked views into an array. The private
 * constructor casts array slots into the fields. The layout has no variables, so the dirty-flag
 * cycle only moves between pending and clean: construction marks it pending and the scheduled pass
 * clears it without writing to any view.
 */
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news_common.R;

/**
 * Binding of layout news_item_news_list_service_module_item_three_layout (root tag "layout/news_item_news_list_service_module_item_three_layout_0"), in the form the data-binding compiler
 * generates; the layout has no variables.
 */
public class NewsItemNewsListServiceModuleItemThreeLayoutBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 belongs to the
     * root, so these ids take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgroot, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public final View bgroot;
    public final ImageView img;
    public final TextView title;
    /**
     * -1 sets every bit, so hasPendingBindings reports true from the moment the field is set.
     */
    private long mDirtyFlags = -1;

    public NewsItemNewsListServiceModuleItemThreeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 4 is the root plus the three mapped views; null passes no included-layout
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NewsItemNewsListServiceModuleItemThreeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bgroot = (View) bindings[1];
        this.img = (ImageView) bindings[2];
        this.title = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
