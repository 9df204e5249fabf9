// Generated-form data binding of layout news_item_wenji_zzzj (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_item_wenji_zzzj (root tag "layout/news_item_wenji_zzzj_0"), in the form the data-binding compiler generates. */
public class NewsItemWenjiZzzjBinding extends ViewDataBinding {
    /**
     * Slots in the mapBindings array: zzzj_title goes to 1 and zzzj_list to 2, with slot 0 for the
     * layout's top view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zzzj_title, 1);
        sViewsWithIds.put(R.id.zzzj_list, 2);
    }

    public final android.widget.TextView zzzjTitle;
    public final androidx.recyclerview.widget.RecyclerView zzzjList;
    /**
     * -1 sets every bit, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1;

    public NewsItemWenjiZzzjBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the top view and the two ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NewsItemWenjiZzzjBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts assume zzzj_title is a TextView and zzzj_list a RecyclerView; this binding
        // gives neither any content, so the list's adapter and layout manager are left to whoever
        // holds it.
        this.zzzjTitle = (android.widget.TextView) bindings[1];
        this.zzzjList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil find this binding from the root later instead of making another.
        setRootTag(root);
        invalidateAll();
    }

    public static NewsItemWenjiZzzjBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout id, so the result is this type.
        return DataBindingUtil.inflate(inflater, R.layout.news_item_wenji_zzzj, root, attachToRoot);
    }

    public static NewsItemWenjiZzzjBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used; any nonzero value reads as pending.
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
        // The super call registered zero observable fields, so no field change can arrive to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass has nothing to bind and only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
