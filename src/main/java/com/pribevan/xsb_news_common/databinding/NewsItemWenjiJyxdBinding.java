// Generated-form data binding of layout news_item_wenji_jyxd (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.pribevan.xsb_news_common.R;

/** Binding of layout news_item_wenji_jyxd (root tag "layout/news_item_wenji_jyxd_0"), in the form the data-binding compiler generates. */
public class NewsItemWenjiJyxdBinding extends ViewDataBinding {
    /**
     * Maps the title to slot 1 and the list to slot 2; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jianyan_title, 1);
        sViewsWithIds.put(R.id.wenji_jianyan_list, 2);
    }

    public final android.widget.TextView jianyanTitle;
    public final androidx.recyclerview.widget.RecyclerView wenjiJianyanList;
    /**
     * -1 sets every bit, so the binding counts as pending from the start.
     */
    private long mDirtyFlags = -1;

    public NewsItemWenjiJyxdBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root, title, list; null passes no included-layout table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private NewsItemWenjiJyxdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.jianyanTitle = (android.widget.TextView) bindings[1];
        this.wenjiJianyanList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Run last, after the fields are assigned and this binding is stored as the root's tag.
        invalidateAll();
    }

    public static NewsItemWenjiJyxdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Unlike the other data bindings here, this class offers a static inflate; it relies on
        // DataBindingUtil finding the binding class for this layout id, and the result is cast to
        // this type.
        return DataBindingUtil.inflate(inflater, R.layout.news_item_wenji_jyxd, root, attachToRoot);
    }

    public static NewsItemWenjiJyxdBinding bind(View view) {
        // DataBindingUtil returns the binding already stored on the view's tag if one exists, so
        // calling bind twice on one root gives the same instance.
        return DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The pass this requests ends in executeBindings, which only clears the flag.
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
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole pass: no view has an expression to refresh.
            mDirtyFlags = 0;
        }
    }
}
